/*
 * Mutable holder for one log entry: a level, a component, a message text and a numeric message id.
 */
package common.system.models;

public class LogContent {

    /*
     * Constants
     */

    public static final int MAX_SIZE = 30;
    public static final int MSG_LENGTH = 16;

    /*
     * Outer contents
     */

    private short level;
    private short component;
    private String msg;
    private long   msgId;

    /*
     * Constructors
     */

    public LogContent() {}

    /**
     * The empty constructor leaves the numbers at zero and msg null; this one sets all four
     * fields, storing the values as given with no length or range check.
     */
    public LogContent(short level, short component, String msg, long msgId) {
        this.level = level;
        this.component = component;
        this.msg = msg;
        this.msgId = msgId;
    }

    public void setLevel(short value) {
        level = value;
    }

    public short getLevel() {
        return level;
    }

    public void setComponent(short value) {
        component = value;
    }

    public short getComponent() {
        return component;
    }

    public void setMsg(String value) {
        msg = value;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsgId(long value) {
        msgId = value;
    }

    public long getMsgId() {
        return msgId;
    }
}
