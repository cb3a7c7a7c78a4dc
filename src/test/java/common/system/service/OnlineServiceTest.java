/*
 * Exercises OnlineService through TestService and an anonymous subclass. It covers receiving
 * vehicle events while created, caching published values, reporting subscription changes, running
 * queued jobs and writing state codes to diagnostics. Subscribing services are created and
 * destroyed on a LooperThread, while events come from a separate Messenger. The job queue and
 * active job are shared by all service instances. A job queued by one service can therefore be
 * processed, and the active job cleared, through another. Each test uses a fresh event id, so
 * subscriptions left by other tests do not see its messages.
 */
package common.system.service;

import static common.system.testing.LooperThread.await;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import common.system.models.OnlineServiceName;
import common.system.testing.LooperThread;
import common.system.testing.TestService;

import coreservices.configuration.ConfigurationManager;
import coreservices.configuration.OnlineServiceId;
import coreservices.diagnostics.DiagnosticManager;
import coreservices.pubsub.Channel;
import coreservices.pubsub.Messenger;
import coreservices.pubsub.PubSubId;

import domain.backend.mbb.v1.models.coreservices.coreservicecommunication.jobmechanism.abstractjob.AbstractJob;
import domain.vehicle.v1.models.DateTime;

import java.util.ArrayList;
import java.util.List;

import mindroid.content.Context;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class OnlineServiceTest {
    private final PubSubId mEvent = new PubSubId("event-" + System.nanoTime());
    private final Messenger mVehicle = new Messenger(new Context());
    private final LooperThread mLooper = new LooperThread();

    @AfterEach
    void tearDown() throws Exception {
        mLooper.close();
    }

    private TestService create() {
        // Construction and onCreate both run on the looper thread through call, which returns the
        // service to the test.
        return mLooper.call(() -> {
            TestService service = new TestService("service", mEvent);
            service.onCreate();
            return service;
        });
    }

    @Test
    void aCreatedServiceHandlesItsEventsUntilDestroyed() {
        TestService service = create();
        mVehicle.publish(Channel.VEHICLE_CHANNEL, mEvent, "first");
        // Handled entries have the form id=message.
        await(() -> service.handled.size() == 1);
        // The service's own publish also stores the value in its cache, which is read back below.
        service.publish(Channel.VEHICLE_CHANNEL, PubSubId.Vehicle.TIME, "noon");

        mLooper.run(service::onDestroy);
        // Published after onDestroy; the empty looper task lets it be dispatched, yet handled
        // still holds only first.
        mVehicle.publish(Channel.VEHICLE_CHANNEL, mEvent, "after destroy");
        mLooper.run(() -> { });

        assertEquals(List.of(mEvent + "=first"), service.handled);
        assertEquals("noon", service.getFromCache(PubSubId.Vehicle.TIME));
    }

    @Test
    void aSubscriptionChangeIsPassedOnButTheLicenceCheckStaysInForce() {
        TestService service = create();
        ConfigurationManager configuration = service.getConfigurationManager();

        // The service is enabled twice and another service's id is changed. The expected list has
        // one entry with state false, so the licence check keeps the subscription inactive.
        configuration.setSubscriptionEnabled(service.getOnlineServiceId(), true);
        configuration.setSubscriptionEnabled(service.getOnlineServiceId(), true);
        configuration.setSubscriptionEnabled(new OnlineServiceId("other"), false);

        assertEquals(List.of("subscription active false"), service.handled);
    }

    @Test
    void queuedJobsAreHandledOneAtATimeInArrivalOrder() {
        // A service whose handleMessage only records messages, so the queue order can be checked
        // directly.
        var plain = new OnlineService(OnlineServiceName.RPC_OBJ, new OnlineServiceId("plain")) {
            final List<Object> handled = new ArrayList<>();

            @Override
            protected void init() {
            }

            @Override
            protected void handleMessage(Channel channel, PubSubId id, Object message) {
                handled.add(message);
            }

            @Override
            protected void onSubscriptionActiveStateChange() {
            }
        };
        plain.addJobEventToQueue(new MessageObject(Channel.VEHICLE_CHANNEL, mEvent, "a"));
        plain.addJobEventToQueue(new MessageObject(Channel.VEHICLE_CHANNEL, mEvent, "b"));

        // Each call handles one queued job: a after the first call, b after the second, and the
        // third, on an empty queue, changes nothing.
        plain.processNextJob();
        assertEquals(List.of("a"), plain.handled);
        plain.processNextJob();
        plain.processNextJob();
        assertEquals(List.of("a", "b"), plain.handled);
    }

    @Test
    void theSynchronizedQueueAndActiveJobAreSharedByAllServices() {
        TestService first = new TestService("first");
        TestService second = new TestService("second");
        // A job and a null entry go into the shared queue through first.
        first.addJobEventToQueue(new MessageObject(Channel.VEHICLE_CHANNEL, mEvent, "job of first"));
        first.addJobEventToQueue(null);
        // The active job set through second is visible through first.
        second.setActiveJob(new AbstractJob());
        assertTrue(first.hasActiveJob());

        // second takes first's job from the shared queue. The job is handled by first's
        // handleMessage and the active job is cleared.
        second.processNextJob();

        assertFalse(first.hasActiveJob());
        assertEquals(List.of(mEvent + "=job of first"), first.handled);
        assertEquals(List.of(), second.handled);
        // The null entry that remains adds nothing to either list.
        second.processNextJob();
        assertEquals(1, first.handled.size());
    }

    @Test
    void stateCodesAreWrittenToDiagnosticsWithTheInstrumentClusterTime() {
        TestService service = create();
        String id = service.getOnlineServiceId().toString();
        // This instrument cluster time becomes the diagnostic time.
        mVehicle.publish(Channel.VEHICLE_CHANNEL, PubSubId.Vehicle.INSTRUMENTAL_CLUSTER_TIME, new DateTime(2010, 7, 15, 9, 15, 0));

        // Code 0 counts as success; code 7 below counts as failure and is kept as the code.
        service.sendStatusToDiagnostics(0);
        assertTrue(DiagnosticManager.getLastState(id).success);
        // The DateTime above read as UTC, in epoch milliseconds.
        assertEquals(1279185300000L, DiagnosticManager.getLastState(id).diagnosticTime);

        mVehicle.publish(Channel.VEHICLE_CHANNEL, PubSubId.Vehicle.INSTRUMENTAL_CLUSTER_TIME, new DateTime(1960, 1, 1, 0, 0, 0));
        service.sendStatusToDiagnostics(7);
        assertFalse(DiagnosticManager.getLastState(id).success);
        assertEquals(7, DiagnosticManager.getLastState(id).code);
        // A cluster time before the epoch is recorded as 0.
        assertEquals(0, DiagnosticManager.getLastState(id).diagnosticTime);
    }
}
