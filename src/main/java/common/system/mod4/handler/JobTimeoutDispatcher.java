/*
 * Extends the pub/sub dispatcher so that Timeout events are routed to handlers registered per
 * Timeout class, and every other event falls through to the parent dispatch chain. A timeout runs
 * its handler only if a handler is registered for its exact class and its timeout id equals the
 * one currently held in the state data. Otherwise it is logged and dropped, and an empty id in
 * state counts as outdated. After a handler runs, the current job for this dispatcher's class is
 * removed from the state data.
 */
package common.system.mod4.handler;

import common.system.mod4.logger.Logger;
import common.system.mod4.logger.LoggerUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class JobTimeoutDispatcher<D extends CloudJobData> extends PubSubHandlerDispatcher<D> {
    private static final Logger LOG = LoggerUtil.getLogger(JobTimeoutDispatcher.class);

    /**
     * Keyed by the event's runtime class, so a handler registered for a supertype does not match
     * an instance of a subclass.
     */
    private final Map<Class<? extends Timeout>, TimeoutHandler<D>> mTimeoutHandlers = new HashMap<>();


    @Override
    public void handle(Object event) {
        if (isServiceInitialized()) {
            if (event instanceof Timeout) {
                handleTimeout((Timeout) event);
            } else {
                super.handle(event);
            }
        }
    }

    protected final void setTimeoutHandler(Class<? extends Timeout> timeout, TimeoutHandler<D> timeoutHandler) {
        Objects.requireNonNull(timeout);
        Objects.requireNonNull(timeoutHandler);

        mTimeoutHandlers.put(timeout, timeoutHandler);
    }

    private void handleTimeout(Timeout event) {

        if (!mTimeoutHandlers.containsKey(event.getClass())) {
            LOG.error("Received timeout: {0} but there is no handler for it. Ignoring", event);
        } else if (shouldIgnoreTimeout(event)) {
            LOG.debug("Received outdated timeout: {0}. Ignoring", event);
        } else {
            TimeoutHandler<D> timeoutHandler = mTimeoutHandlers.get(event.getClass());
            LOG.info("Handling timeout: {0} with: {1}", event, timeoutHandler.getClass().getName());
            // callTimeoutHandler catches handler exceptions, so the current job below is removed
            // even when the handler failed.
            callTimeoutHandler(event, timeoutHandler);
            // the handled timeout finishes the current job
            getStateData().removeCurrentJob(getClass());
        }
    }


    private boolean shouldIgnoreTimeout(Timeout event) {
        return !getStateData().timeoutId()
                .filter(stateTransactionId -> stateTransactionId.equals(event.getTimeoutId()))
                .isPresent();
    }

    private void callTimeoutHandler(Timeout event, TimeoutHandler<D> timeoutHandler) {
        try {
            timeoutHandler.handle(event, getStateData());
        } catch (Exception ex) {
            LOG.error("Error calling handling: {0} for timeout: {1} in state: {2}", timeoutHandler.getClass().getName(),
                    event,
                    getStateData());
            LOG.error("Reason: ", ex);
        }
    }
}
