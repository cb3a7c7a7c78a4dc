/*
 * Coordinates actuator tests across online services through one shared instance. A single-type
 * request is forwarded straight to the requesting service if its subscription is active, and fails
 * at once otherwise. A run-all request waits until enough services have registered, then is
 * forwarded to each active one. Services report back through handleResult, which combines the
 * outcomes and publishes one pass or fail code once no test is pending.
 */
package common.system.service;

import coreservices.pubsub.Channel;
import coreservices.pubsub.PubSubId;

import domain.vehicle.v1.models.ActuatorTestRequest;
import domain.vehicle.v1.models.UInt16;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TransmissionConfigurationDataUtil {

    /**
     * Result codes published as UInt16 under ACTUATOR_TEST_RESULT.
     */
    public static final int ACTUATOR_TEST_PASS = 500;
    public static final int ACTUATOR_TEST_FAILED = 501;

    /**
     * Lazy singleton, created under the class lock so that all services share one instance.
     */
    private static TransmissionConfigurationDataUtil instance = null;

    /**
     * AND of every result reported since the last publish; reset to true after each publish.
     */
    private boolean preliminaryResult = true;

    /**
     * Services with a pending test; while a service is listed, further requests from it are
     * ignored.
     */
    private final List runningTests = new ArrayList();

    /**
     * Only RUN_ALL is compared against request.getType(); any other value takes the single-service
     * path.
     */
    public static final int RUN_ALL = 0;
    public static final int RUN_RBC = 1;
    public static final int RUN_RDT = 2;
    public static final int RUN_RPC = 3;

    /**
     * A run-all test starts when the list of registered services reaches exactly this size.
     */
    public static final int RUN_ALL_SERVICE_AMOUNT = 3;

    /**
     * Private constructor to avoid instantiation.
     */
    private TransmissionConfigurationDataUtil() {

    }

    /**
     * Returns the singleton instance of the TransmissionConfigurationDataUtil.
     *
     * @return The singleton instance
     */
    public static synchronized TransmissionConfigurationDataUtil getInstance() {
        if (instance == null) {
            instance = new TransmissionConfigurationDataUtil();
        }

        return instance;
    }

    public synchronized void handleActuatorTestRequest(final ActuatorTestRequest request, final OnlineService requestingService) {
        if (!runningTests.contains(requestingService)) {

            if (request.getType() != RUN_ALL) {
                if (requestingService.isSubscriptionActive()) {
                    runningTests.add(requestingService);
                    requestingService.handleMessage(Channel.MOD_SYSTEM_CHANNEL,
                            PubSubId.Diagnostics.ACTUATOR_TEST_TRANSMISSION_CONFIGURATION_DATA,
                            request);
                } else {
                    requestingService.publish(Channel.VEHICLE_CHANNEL,
                            PubSubId.Diagnostics.ACTUATOR_TEST_RESULT,
                            new UInt16(ACTUATOR_TEST_FAILED));
                }
            } else {
                runningTests.add(requestingService);

                // start once all services have registered for the run-all test
                if (runningTests.size() == RUN_ALL_SERVICE_AMOUNT) {
                    // Inactive services are dropped so that handleResult waits only for those
                    // actually started; with one of three inactive, the result is published after
                    // the other two report.
                    boolean isTestRunning = false;
                    for (Iterator it = runningTests.iterator(); it.hasNext(); ) {
                        OnlineService onlineService = (OnlineService) it.next();
                        if (onlineService.isSubscriptionActive()) {
                            onlineService.handleMessage(Channel.MOD_SYSTEM_CHANNEL,
                                    PubSubId.Diagnostics.ACTUATOR_TEST_TRANSMISSION_CONFIGURATION_DATA, request);
                            isTestRunning = true;
                        } else {
                            it.remove();
                        }
                    }

                    // When all registered services were inactive, emptying the list lets a later
                    // run-all request register afresh.
                    if (!isTestRunning) {
                        // no test running -> error
                        requestingService.publish(Channel.VEHICLE_CHANNEL,
                                PubSubId.Diagnostics.ACTUATOR_TEST_RESULT,
                                new UInt16(ACTUATOR_TEST_FAILED));
                        runningTests.clear();
                    }
                }
            }
        }
    }

    public synchronized void handleResult(final OnlineService oneServicesResult, final boolean result) {
        if (runningTests.contains(oneServicesResult)) {
            // A single false makes the whole run fail: true then false gives false.
            preliminaryResult &= result;
            runningTests.remove(oneServicesResult);
        }

        if (runningTests.isEmpty()) {
            oneServicesResult.publish(Channel.VEHICLE_CHANNEL,
                    PubSubId.Diagnostics.ACTUATOR_TEST_RESULT,
                    new UInt16(preliminaryResult ? ACTUATOR_TEST_PASS : ACTUATOR_TEST_FAILED));
            preliminaryResult = true;
        }
    }
}
