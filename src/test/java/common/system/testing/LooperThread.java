/*
 * Gives tests a thread with its own Looper so that code needing a Looper runs on it, as it would
 * in a module. The constructor blocks until the Looper and Handler exist. call and run post work
 * to that thread and wait for it, await polls a condition from the test thread, and close stops
 * the Looper.
 */
package common.system.testing;

import static org.junit.jupiter.api.Assertions.fail;

import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import mindroid.os.Handler;
import mindroid.os.Looper;

/**
 * The host's part in tests: a thread with a prepared Looper, running until closed.
 */
public final class LooperThread implements AutoCloseable {
    private final Thread mThread;
    private Looper mLooper;
    private Handler mHandler;

    public LooperThread() {
        CompletableFuture<Void> ready = new CompletableFuture<>();
        mThread = new Thread(() -> {
            Looper.prepare();
            mLooper = Looper.myLooper();
            mHandler = new Handler();
            ready.complete(null);
            Looper.loop();
        }, "looper");
        mThread.start();
        // Waiting for ready ensures mLooper and mHandler are assigned before any caller uses them.
        ready.join();
    }

    /**
     * Runs the task on the Looper thread and returns its result.
     */
    public <T> T call(Callable<T> task) {
        CompletableFuture<T> result = new CompletableFuture<>();
        // A zero delay queues the task behind anything already posted, so earlier work on the
        // thread runs first.
        mHandler.postDelayed(() -> {
            try {
                result.complete(task.call());
            } catch (Throwable t) {
                result.completeExceptionally(t);
            }
        }, 0);
        try {
            // Waits at most five seconds. A timeout or interrupt becomes an AssertionError, and an
            // exception thrown by the task is rethrown as the AssertionError's cause.
            return result.get(5, TimeUnit.SECONDS);
        } catch (ExecutionException e) {
            throw new AssertionError(e.getCause());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    public void run(Runnable task) {
        call(() -> {
            task.run();
            return null;
        });
    }

    @Override
    public void close() throws InterruptedException {
        // Quitting ends Looper.loop, so the thread can finish; join waits up to five seconds for
        // that.
        mLooper.quit();
        mThread.join(5000);
    }

    /**
     * Waits up to ten seconds for the condition.
     */
    public static void await(BooleanSupplier condition) {
        // Checks every 10 ms and fails once ten seconds have passed without the condition holding.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("condition not met in time");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
