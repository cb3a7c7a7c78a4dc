// Stand-in for mindroid's Handler (the application framework the services run on): sends messages and
// runnables to the Looper of the thread that created it.
package mindroid.os;

public class Handler {
    private final Looper mLooper;

    public Handler() {
        mLooper = Looper.myLooper();
        if (mLooper == null) {
            throw new RuntimeException("Can't create handler inside thread that has not called Looper.prepare()");
        }
    }

    /**
     * Subclasses override this to receive messages.
     */
    public void handleMessage(Message msg) {
    }

    void dispatchMessage(Message msg) {
        if (msg.callback != null) {
            msg.callback.run();
        } else {
            handleMessage(msg);
        }
    }

    public final void postDelayed(Runnable r, long delayMillis) {
        Message message = Message.obtain();
        message.callback = r;
        sendMessageDelayed(message, delayMillis);
    }

    public final void removeCallbacks(Runnable r) {
        mLooper.remove(m -> m.target == this && m.callback == r);
    }

    public final void sendMessageDelayed(Message msg, long delayMillis) {
        // Adds the delay to the wall clock, unlike mindroid, which adds it to
        // SystemClock.uptimeMillis().
        sendMessageAtTime(msg, System.currentTimeMillis() + Math.max(0, delayMillis));
    }

    /**
     * Queues the message to run at the given time of the Looper's clock; at time 0 it runs before
     * every pending message, after those sent the same way before it.
     */
    public final void sendMessageAtTime(Message msg, long uptimeMillis) {
        msg.target = this;
        mLooper.enqueue(msg, uptimeMillis);
    }

    public final void removeMessages(int what) {
        mLooper.remove(m -> m.target == this && m.callback == null && m.what == what);
    }

    /**
     * Removes the pending messages with this code whose obj equals the given one.
     *
     * @return true if a pending message was removed
     */
    public final boolean removeMessages(int what, Object obj) {
        return mLooper.remove(m -> m.target == this && m.callback == null && m.what == what
                && (obj == null || obj.equals(m.obj)));
    }
}
