// Stand-in for mindroid's Looper (the application framework the services run on): one message queue per
// thread, run in order of due time until quit() is called.
package mindroid.os;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public final class Looper {
    private static final ThreadLocal<Looper> sThreadLocal = new ThreadLocal<>();

    private final List<Message> mQueue = new ArrayList<>();
    private boolean mQuitting;

    private Looper() {
    }

    public static void prepare() {
        if (sThreadLocal.get() != null) {
            throw new IllegalStateException("Only one Looper may be created per thread");
        }
        sThreadLocal.set(new Looper());
    }

    public static Looper myLooper() {
        return sThreadLocal.get();
    }

    /**
     * Runs the current thread's messages until {@link #quit()}.
     */
    public static void loop() {
        Looper looper = myLooper();
        if (looper == null) {
            throw new IllegalStateException("No Looper; Looper.prepare() wasn't called on this thread");
        }
        Message message;
        while ((message = looper.next()) != null) {
            message.target.dispatchMessage(message);
        }
    }

    public synchronized void quit() {
        mQuitting = true;
        mQueue.clear();
        notifyAll();
    }

    synchronized void enqueue(Message message, long when) {
        if (mQuitting) {
            return;
        }
        message.when = when;
        int i = 0;
        // Messages due at the same time keep the order they were sent in.
        while (i < mQueue.size() && mQueue.get(i).when <= when) {
            i++;
        }
        mQueue.add(i, message);
        notifyAll();
    }

    synchronized boolean remove(Predicate<Message> filter) {
        return mQueue.removeIf(filter);
    }

    private synchronized Message next() {
        while (!mQuitting) {
            // Due times are read from the wall clock here, unlike mindroid, which uses
            // SystemClock.uptimeMillis().
            long now = System.currentTimeMillis();
            if (!mQueue.isEmpty() && mQueue.get(0).when <= now) {
                return mQueue.remove(0);
            }
            try {
                wait(mQueue.isEmpty() ? 0 : mQueue.get(0).when - now);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return null;
            }
        }
        return null;
    }
}
