/*
 * Tests Clamp15Helper. The module's unhandled handler passes every event, clamp 15 values and
 * timeout events alike, to handleDebouncing along with the state and the module. The module
 * supplies the two timeouts, their removable events, its self sender and sendReport. The helper
 * stores values in TestJobData and decides when sendReport runs; its return value is kept as the
 * debouncing flag.
 */
package common.system.mod4.handler.helpers;

import static common.system.testing.LooperThread.await;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import common.system.mod4.handler.EventHandlerDispatcher;
import common.system.mod4.handler.SelfSender;
import common.system.mod4.mindroid.HandlerSelfSender;
import common.system.mod4.mindroid.RemovableEvent;
import common.system.mod4.mindroid.RemovableEventsUniqueId;
import common.system.testing.DispatchingHandler;
import common.system.testing.LooperThread;
import common.system.testing.TestJobData;

import domain.vehicle.v1.models.StatefulBool;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class Clamp15HelperTest {
    private static final RemovableEvent DEBOUNCING_TIMEOUT =
            () -> RemovableEventsUniqueId.RBC_CLAMP_15_DEBOUNCING_TIMEOUT_EVENT_ID;
    private static final RemovableEvent LAST_REPORT_SENT =
            () -> RemovableEventsUniqueId.RBC_CLAMP_15_LAST_REPORT_SENT_EVENT_ID;

    /** A module that reports its clamp 15 state, debounced by Clamp15Helper. */
    static class Module extends EventHandlerDispatcher<TestJobData> implements Clamp15Generalizer<TestJobData> {
        final List<Boolean> reports = new CopyOnWriteArrayList<>();
        final Clamp15Helper<TestJobData> helper = new Clamp15Helper<>();
        /**
         * Written on the looper thread by the handler and read by the test thread.
         */
        volatile boolean debouncing;
        SelfSender selfSender;

        Module() {
            setInitializationHandler(TestJobData::new);
            // No class-specific handlers are registered, so clamp 15 values and timeout events
            // alike go through here.
            setUnhandledHandler((event, bundle, state) -> debouncing = helper.handleDebouncing(event, state, this));
            initialize();
        }

        @Override
        public boolean isDebouncingOngoing() {
            return debouncing;
        }

        @Override
        public RemovableEvent getDebouncingTimeoutEvent() {
            return DEBOUNCING_TIMEOUT;
        }

        @Override
        public RemovableEvent getLastReportSentEvent() {
            return LAST_REPORT_SENT;
        }

        @Override
        public Duration getDebouncingTimeout() {
            // 200 ms debouncing against a 300 ms last-report timeout; the tests send changes every
            // 50 ms, well inside both.
            return Duration.ofMillis(200);
        }

        @Override
        public Duration getLastReportSentTimeout() {
            return Duration.ofMillis(300);
        }

        @Override
        public void sendReport(TestJobData stateData) {
            reports.add(stateData.getClamp15().getValue());
        }

        @Override
        public SelfSender getSelfSender() {
            return selfSender;
        }
    }

    private final Module mModule = new Module();
    private final LooperThread mLooper = new LooperThread();

    Clamp15HelperTest() {
        // The self sender is made on the looper thread so its handler runs there; the constructor
        // cannot make it, since the module exists first.
        mModule.selfSender = mLooper.call(() -> new HandlerSelfSender(new DispatchingHandler(mModule)));
    }

    @AfterEach
    void tearDown() throws Exception {
        mLooper.close();
    }

    private static StatefulBool clamp15(boolean on, int state) {
        return new StatefulBool(on, (short) state);
    }

    @Test
    void aSettledChangeIsReportedOnce() throws Exception {
        mModule.selfSender.send(clamp15(true, 0));
        await(() -> mModule.reports.size() == 1);
        // 500 ms is past both timeouts; only one report must exist afterwards, and debouncing must
        // be over.
        Thread.sleep(500);

        assertEquals(List.of(true), mModule.reports);
        assertFalse(mModule.debouncing);
    }

    @Test
    void changesFasterThanTheDebouncingAreReportedEveryLastReportTimeout() throws Exception {
        // Sixteen alternating values 50 ms apart, about 800 ms of changes that never settle for
        // 200 ms.
        for (int i = 0; i < 16; i++) {
            mModule.selfSender.send(clamp15(i % 2 == 0, 0));
            Thread.sleep(50);
        }
        int reportsWhileChanging = mModule.reports.size();
        // After the changes stop, at least one more report must follow.
        await(() -> mModule.reports.size() > reportsWhileChanging);

        assertTrue(reportsWhileChanging >= 1);
    }

    @Test
    void invalidOrUnchangedValuesAreDropped() {
        TestJobData state = new TestJobData();
        StatefulBool on = clamp15(true, 0);
        state.setClamp15(on);

        // The first call passes a non-zero state and the second the value already stored; both
        // return false and leave the stored object in place.
        assertFalse(mModule.helper.handleDebouncing(clamp15(false, 1), state, mModule));
        assertFalse(mModule.helper.handleDebouncing(clamp15(true, 0), state, mModule));
        assertSame(on, state.getClamp15());
        assertTrue(mModule.helper.isClamp15SetToOn(state));
    }
}
