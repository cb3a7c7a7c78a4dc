/*
 * Tests how the actuator-test helper turns requests and service results into a single UInt16
 * published on the vehicle channel's actuator-test-result id. A listener on that id collects each
 * published value in mResults. The test thread has no Looper, so the stub Messenger calls it at
 * once and the list can be checked straight after each call. Services are TestService instances
 * that have already been created.
 */
package common.system.service;

import static org.junit.jupiter.api.Assertions.assertEquals;

import common.system.testing.TestService;

import coreservices.pubsub.Channel;
import coreservices.pubsub.Messenger;
import coreservices.pubsub.PubSubId;

import domain.vehicle.v1.models.ActuatorTestRequest;
import domain.vehicle.v1.models.UInt16;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import mindroid.content.Context;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class TransmissionConfigurationDataUtilTest {
    private final TransmissionConfigurationDataUtil mUtil = TransmissionConfigurationDataUtil.getInstance();
    private final Messenger mVehicle = new Messenger(new Context());
    /**
     * CopyOnWriteArrayList because the listener can in principle be called from another thread.
     */
    private final List<Integer> mResults = new CopyOnWriteArrayList<>();
    private final coreservices.pubsub.MessageListener mDiagnosis =
            (channel, id, result) -> mResults.add(((UInt16) result).getValue());

    @BeforeEach
    void setUp() {
        // The stub bus is shared by the whole process, so each test adds its listener here and
        // removes it in tearDown; otherwise a later publish would also reach listeners left over
        // from earlier tests.
        mVehicle.subscribe(Channel.VEHICLE_CHANNEL, PubSubId.Diagnostics.ACTUATOR_TEST_RESULT, mDiagnosis);
    }

    @AfterEach
    void tearDown() {
        mVehicle.unsubscribe(Channel.VEHICLE_CHANNEL, PubSubId.Diagnostics.ACTUATOR_TEST_RESULT, mDiagnosis);
    }

    /**
     * Runs onCreate so that the service's init, and its subscriptions, happen before the test uses
     * it.
     */
    private TestService created(String name) {
        TestService service = new TestService(name);
        service.onCreate();
        return service;
    }

    @Test
    void aRequestOfAServiceWithoutActiveSubscriptionFails() {
        TestService service = created("rbc");
        // Enabling the subscription notifies the service, but the stub Subscription always fails
        // its licence check, so the service records "subscription active false" and counts as
        // inactive.
        service.getConfigurationManager().setSubscriptionEnabled(service.getOnlineServiceId(), true);

        mUtil.handleActuatorTestRequest(new ActuatorTestRequest(TransmissionConfigurationDataUtil.RUN_RBC), service);

        // A single-service request for an inactive service publishes the failure code once.
        assertEquals(List.of(TransmissionConfigurationDataUtil.ACTUATOR_TEST_FAILED), mResults);
        assertEquals(List.of("subscription active false"), service.handled);
    }

    @Test
    void runAllWaitsForThreeServicesAndFailsWhenNoneIsActive() {
        ActuatorTestRequest runAll = new ActuatorTestRequest(TransmissionConfigurationDataUtil.RUN_ALL);
        TestService rbc = created("rbc");

        // The same service asks twice. No result appears until a third, different service asks, so
        // the repeat is not counted as a second service.
        mUtil.handleActuatorTestRequest(runAll, rbc);
        mUtil.handleActuatorTestRequest(runAll, rbc);
        mUtil.handleActuatorTestRequest(runAll, created("rdt"));
        assertEquals(List.of(), mResults);
        mUtil.handleActuatorTestRequest(runAll, created("rpc"));

        assertEquals(List.of(TransmissionConfigurationDataUtil.ACTUATOR_TEST_FAILED), mResults);
        // The run-all path leaves the service's own handlers untouched: no message and no
        // subscription change is recorded.
        assertEquals(List.of(), rbc.handled);
    }

    @Test
    void aResultWithNoTestRunningPublishesTheCombinedResult() {
        // A result that arrives when no test is running is still published, here as the pass code
        // even though the argument is false.
        mUtil.handleResult(created("rbc"), false);

        assertEquals(List.of(TransmissionConfigurationDataUtil.ACTUATOR_TEST_PASS), mResults);
    }
}
