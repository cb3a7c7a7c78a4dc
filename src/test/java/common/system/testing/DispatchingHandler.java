package common.system.testing;

import common.system.mod4.handler.EventHandlerDispatcher;

import mindroid.os.Handler;
import mindroid.os.Message;

/**
 * A module's Handler: hands each message's obj to the module's dispatcher.
 */
public class DispatchingHandler extends Handler {
    /**
     * Null after the no-argument constructor, so setDispatcher must run before the first message.
     */
    private EventHandlerDispatcher<?> mDispatcher;

    public DispatchingHandler() {
    }

    public DispatchingHandler(EventHandlerDispatcher<?> dispatcher) {
        mDispatcher = dispatcher;
    }

    /** For a dispatcher that needs the module's SelfSender before it exists. */
    public void setDispatcher(EventHandlerDispatcher<?> dispatcher) {
        mDispatcher = dispatcher;
    }

    @Override
    public void handleMessage(Message msg) {
        // Only msg.obj is passed on; the message's what is not read.
        mDispatcher.handle(msg.obj);
    }
}
