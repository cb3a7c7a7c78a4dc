/*
 * Checks that timers fire on a LooperThread: a duration timer fires once unless it is cancelled,
 * and a cycle timer repeats until its run method cancels it. Timers are created through
 * looper.call so that they are made on the Looper thread.
 */
package common.system.timers;

import static common.system.testing.LooperThread.await;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import common.system.testing.LooperThread;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.Test;

class TimersTest {

    @Test
    void aDurationTimerFiresOnceUnlessCancelled() throws Exception {
        AtomicInteger fired = new AtomicInteger();
        try (LooperThread looper = new LooperThread()) {
            DurationTimer timer = looper.call(() -> new DurationTimer(30) {
                @Override
                public void run() {
                    fired.incrementAndGet();
                }
            });
            DurationTimer cancelled = looper.call(() -> new DurationTimer(30) {
                @Override
                public void run() {
                    fired.addAndGet(100);
                }
            });
            // A pending timer reports a non-zero scheduled time; cancelling it from the Looper
            // thread must stop its run, which would add 100.
            assertTrue(cancelled.scheduledExecutionTime() > 0);
            looper.run(cancelled::cancel);
            // A scheduled time of zero is taken to mean the timer has fired. The 100 ms sleep
            // gives the cancelled 30 ms timer time to fire if the cancel failed, so that fired
            // would then read 101.
            await(() -> timer.scheduledExecutionTime() == 0);
            Thread.sleep(100);
        }

        assertEquals(1, fired.get());
    }

    @Test
    void aCycleTimerRepeatsUntilCancelled() throws Exception {
        AtomicInteger fired = new AtomicInteger();
        try (LooperThread looper = new LooperThread()) {
            looper.run(() -> new CycleTimer(20) {
                @Override
                public void run() {
                    // Cancelling on the third run should stop the cycle; the sleep below spans
                    // several 20 ms periods, so any extra run would push the count past 3.
                    if (fired.incrementAndGet() == 3) {
                        cancel();
                    }
                }
            });
            await(() -> fired.get() == 3);
            Thread.sleep(100);
        }

        assertEquals(3, fired.get());
    }
}
