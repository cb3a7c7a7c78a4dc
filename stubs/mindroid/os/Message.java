// Stand-in for mindroid's Message (the application framework the services run on).
package mindroid.os;

public final class Message {
    public int what;
    public Object obj;
    Handler target;
    Runnable callback;
    long when;

    /**
     * Always a new Message here; mindroid reuses pooled ones.
     */
    public static Message obtain() {
        return new Message();
    }

    public static Message obtain(Handler h, int what, Object obj) {
        Message message = new Message();
        message.target = h;
        message.what = what;
        message.obj = obj;
        return message;
    }

    public void sendToTarget() {
        target.sendMessageDelayed(this, 0);
    }
}
