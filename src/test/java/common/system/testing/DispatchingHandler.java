package common.system.testing;

import common.system.mod4.handler.EventHandlerDispatcher;

import mindroid.os.Handler;
import mindroid.os.Message;

/**
 * A module's Handler: hands each message's obj to the module's dispatcher.
 */
public class DispatchingHandler extends Handler {
    private final EventHandlerDispatcher<?> mDispatcher;

    public DispatchingHandler(EventHandlerDispatcher<?> dispatcher) {
        mDispatcher = dispatcher;
    }

    @Override
    public void handleMessage(Message msg) {
        mDispatcher.handle(msg.obj);
    }
}
