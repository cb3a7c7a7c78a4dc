/*
 * Runs a HandlerSelfSender on a LooperThread and checks which self-sent events come back to the
 * module: immediate, delayed, debounced and removable events, and unacknowledged reports. The
 * sender is built inside mLooper.call, so its handler is created on the looper thread. It wraps
 * the module in a DispatchingHandler, so delivered events are recorded in seen. Each test first
 * waits for the expected count. It then sleeps past the delay, so an event that should have been
 * suppressed has time to appear.
 */
package common.system.mod4.mindroid;

import static common.system.testing.LooperThread.await;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.protobuf.StringValue;

import common.system.mod4.acknowledgement.UnacknowledgedReport;
import common.system.mod4.handler.EventHandlerDispatcher;
import common.system.testing.DispatchingHandler;
import common.system.testing.LooperThread;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import pubsub.PubSubTopic;

class HandlerSelfSenderTest {
    private static final Duration SHORT = Duration.ofMillis(200);

    static class Module extends EventHandlerDispatcher<Object> {
        /**
         * Written on the looper thread and read by the test thread, hence the copy-on-write list.
         */
        final List<Object> seen = new CopyOnWriteArrayList<>();

        Module() {
            setInitializationHandler(Object::new);
            // Records each event the dispatcher passes to its unhandled handler; the expected
            // lists in both tests are read from here.
            setUnhandledHandler((event, bundle, state) -> seen.add(event));
            // Runs after both handlers are set.
            initialize();
        }
    }

    /**
     * Each constant carries its own RemovableEventsUniqueId, returned by getId.
     */
    enum Event implements RemovableEvent {
        DEBOUNCED(RemovableEventsUniqueId.RPC_CLAMP_15_DEBOUNCING_TIMEOUT_EVENT_ID),
        REMOVED(RemovableEventsUniqueId.RPC_CLAMP_15_LAST_REPORT_SENT_EVENT_ID);

        private final RemovableEventsUniqueId mId;

        Event(RemovableEventsUniqueId id) {
            mId = id;
        }

        @Override
        public RemovableEventsUniqueId getId() {
            return mId;
        }
    }

    private final Module mModule = new Module();
    private final LooperThread mLooper = new LooperThread();
    private final HandlerSelfSender mSelfSender = mLooper.call(() -> new HandlerSelfSender(new DispatchingHandler(mModule)));

    @AfterEach
    void tearDown() throws Exception {
        mLooper.close();
    }

    @Test
    void eventsComeBackThroughTheHandler() throws Exception {
        mSelfSender.sendDelayed("delayed", SHORT);
        mSelfSender.send("now");
        // Two debounced sends within the delay are expected to yield a single delivery.
        mSelfSender.sendDebounced(Event.DEBOUNCED, SHORT);
        mSelfSender.sendDebounced(Event.DEBOUNCED, SHORT);
        // Removed before its delay runs out, so it never arrives.
        mSelfSender.sendRemovableEvent(Event.REMOVED, SHORT);
        mSelfSender.removeEvent(Event.REMOVED);
        await(() -> mModule.seen.size() == 3);
        // Leaves time past the 200 ms delay for a second debounced copy or the removed event to
        // show up.
        Thread.sleep(300);

        // now comes first because it has no delay; delayed precedes DEBOUNCED because it was
        // scheduled first with the same delay.
        assertEquals(List.of("now", "delayed", Event.DEBOUNCED), mModule.seen);
    }

    @Test
    void anUnacknowledgedReportComesBackUnlessRemoved() throws Exception {
        PubSubTopic topic = new PubSubTopic("topic");
        UnacknowledgedReport kept = UnacknowledgedReport.build("topic_1", StringValue.of("kept"), topic);
        UnacknowledgedReport removed = UnacknowledgedReport.build("topic_2", StringValue.of("removed"), topic);
        mSelfSender.sendUnacknowledgedReport(kept, SHORT);
        mSelfSender.sendUnacknowledgedReport(removed, SHORT);

        // The first removal finds the pending report; the second finds nothing and returns false.
        assertTrue(mSelfSender.removeUnacknowledgedReport(removed));
        assertFalse(mSelfSender.removeUnacknowledgedReport(removed));
        await(() -> mModule.seen.size() == 1);
        // Waits past the delay so that the removed report would show up if it were still pending.
        Thread.sleep(300);

        assertEquals(List.of(kept), mModule.seen);
    }
}
