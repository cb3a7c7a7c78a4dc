/*
 * Tests the ValComQueue singleton, which sends the requests of several services to VAL one at a
 * time. Services publish from one LooperThread. A fake VAL on a second LooperThread subscribes to
 * each request id on the vehicle channel and publishes a reply on the matching response id. The
 * listeners and the fake VAL append to one shared log in order. Each test awaits the expected log
 * size and then compares the whole sequence.
 */
package common.system.electricvehicle;

import static common.system.testing.LooperThread.await;
import static org.junit.jupiter.api.Assertions.assertEquals;

import common.system.electricvehicle.ValComQueue.ValComListener;
import common.system.electricvehicle.ValComQueue.ValComMessageObject;
import common.system.testing.LooperThread;
import common.system.testing.TestService;

import coreservices.pubsub.Channel;
import coreservices.pubsub.Messenger;
import coreservices.pubsub.PubSubId;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.UnaryOperator;

import mindroid.content.Context;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ValComQueueTest {
    private final LooperThread mServices = new LooperThread();
    private final LooperThread mValThread = new LooperThread();
    /** What VAL took and what the listeners heard, in order. */
    private final List<String> mLog = new CopyOnWriteArrayList<>();
    private final TestService mFirst = new TestService("first");
    private final TestService mSecond = new TestService("second");
    /**
     * Gives this test instance its own ids, so that leftover subscriptions from other tests on the
     * vehicle channel cannot answer its requests.
     */
    private final String mPrefix = "val-" + System.nanoTime() + "-";

    @AfterEach
    void tearDown() throws Exception {
        // The queue is a shared static instance, so it is cleared on the services thread before
        // the threads close; otherwise queued elements would carry into the next test.
        mServices.run(ValComQueue.INSTANCE::clear);
        mServices.close();
        mValThread.close();
    }

    private PubSubId id(String name) {
        return new PubSubId(mPrefix + name);
    }

    /** VAL answers each request with its response, from its own thread. */
    private void valAnswers(String... requests) {
        // Matches the default response id used by message(request, goOn), so each request is
        // answered on the id its message waits for.
        valAnswers(request -> request + " response", requests);
    }

    private void valAnswers(UnaryOperator<String> response, String... requests) {
        mValThread.run(() -> {
            Messenger val = new Messenger(new Context());
            for (String request : requests) {
                val.subscribe(Channel.VEHICLE_CHANNEL, id(request), (channel, id, message) -> {
                    mLog.add("VAL took " + request);
                    // For request "a1" with payload "a1", VAL publishes "a1 done" on id "a1
                    // response", and the listener then logs "a1 heard a1 done".
                    val.publish(Channel.VEHICLE_CHANNEL, id(response.apply(request)), message + " done");
                });
            }
        });
    }

    private ValComMessageObject message(String request, boolean goOn) {
        return message(request, request + " response", goOn);
    }

    private ValComMessageObject message(String request, String response, boolean goOn) {
        // The request name serves both as payload and as customData, which is why every listener
        // log line starts with the request name.
        return new ValComMessageObject(id(request), request, id(response), new ValComListener() {
            @Override
            public boolean onResponse(Object response, Object customData) {
                mLog.add(customData + " heard " + response);
                // The tests use this return value to decide whether the service's remaining
                // messages are sent.
                return goOn;
            }

            @Override
            public void onTimeout(Object customData) {
                mLog.add(customData + " timed out");
            }
        }, request);
    }

    private void publish(TestService service, ValComMessageObject... messages) {
        mServices.run(() -> ValComQueue.INSTANCE.publish(service, messages));
    }

    /**
     * The expected log shows that a request reaches VAL only after the previous response was
     * heard, even across the two services.
     */
    @Test
    void messagesGoOutOneAtATimeEachWaitingForItsResponse() {
        valAnswers("a1", "a2", "b1");
        publish(mFirst, message("a1", true), message("a2", true));
        publish(mSecond, message("b1", true));
        await(() -> mLog.size() == 6);

        assertEquals(List.of("VAL took a1", "a1 heard a1 done", "VAL took a2", "a2 heard a2 done",
                "VAL took b1", "b1 heard b1 done"), mLog);
    }

    @Test
    void messagesExpectingTheSameResponseEachGetTheirOwnInOrder() {
        // Every request is answered on the same "h response" id, yet each response reaches the
        // listener of the request that is outstanding.
        valAnswers(request -> "h response", "h1", "h2", "h3");
        publish(mFirst, message("h1", "h response", true), message("h2", "h response", true),
                message("h3", "h response", true));
        await(() -> mLog.size() == 6);

        assertEquals(List.of("VAL took h1", "h1 heard h1 done", "VAL took h2", "h2 heard h2 done",
                "VAL took h3", "h3 heard h3 done"), mLog);
    }

    /**
     * VAL never answers a1, so a1 times out after 100 ms. The expected log shows that a2 is not
     * sent after that timeout and b2 is not sent after b1's listener returns false.
     */
    @Test
    void aTimeoutMovesOnAndAListenerReturningFalseDropsTheRest() {
        valAnswers("a2", "b1", "b2");
        mFirst.setValResponseTimeout(100);
        publish(mFirst, message("a1", true), message("a2", true));
        publish(mSecond, message("b1", false), message("b2", true));
        await(() -> mLog.size() == 3);

        assertEquals(List.of("a1 timed out", "VAL took b1", "b1 heard b1 done"), mLog);
    }

    /**
     * The queue waits up to 300 ms on the unanswered a1 while b1 sits queued past its service's 50
     * ms timeout.
     */
    @Test
    void aQueuedElementExpiresAfterItsServicesTimeout() throws Exception {
        mFirst.setValResponseTimeout(300);
        mSecond.setValResponseTimeout(50);
        valAnswers("b1");
        publish(mFirst, message("a1", true));
        publish(mSecond, message("b1", true));
        await(() -> mLog.size() == 1);
        // Leaves time for b1 to reach VAL if it were sent after a1 timed out; the expected log
        // shows it expired without being sent or reporting a timeout.
        Thread.sleep(200);

        assertEquals(List.of("a1 timed out"), mLog);
    }
}
