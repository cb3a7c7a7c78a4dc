package common.system.mod4.handler;

import common.system.mod4.logger.Logger;
import common.system.mod4.logger.LoggerUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Timer;
import java.util.TimerTask;

import mindroid.os.Bundle;
import mindroid.util.Pair;

/**
 * Connects some type of events with corresponding handlers.
 * Keeps {@link EventHandler}s in a list and dispatches the received events to corresponding handlers.
 *
 * @param <D> class for module-related state data
 */
public abstract class EventHandlerDispatcher<D> {

    private static final Logger LOG = LoggerUtil.getLogger(EventHandlerDispatcher.class);

    private D mStateData;
    private volatile boolean initialized = false;
    private InitializationHandler<D> mInitializationHandler = new DefaultInitializationHandler();
    private DestructionHandler<D> mDestructionHandler = new DefaultDestructionHandler();
    private final List<Pair<Class<?>, EventHandler<D>>> mEventHandlers = new ArrayList<>();
    private EventHandler<D> mUnhandledHandler = new UnhandledEventHandler();

    // delay between initialization checks (in seconds)
    private final int SECONDS_TO_WAIT_FOR_INITIALIZATION = 15;
    private final int MAX_NUMBER_OF_TRIES = 6;
    private volatile int currentNumberOfTries = 1;

    /**
     * Links certain type of events with corresponding {@link EventHandler} to process them.
     * @param clazz The class of the received message.
     * @param handler Event handler.
     * @see UnhandledEventHandler
     */
    protected final void setEventHandler(Class<?> clazz, EventHandler<D> handler) {
        Objects.requireNonNull(clazz);
        Objects.requireNonNull(handler);
        // A second handler for the same class is logged and ignored; the first one wins.
        if (checkIfNotExists(clazz)) {
            mEventHandlers.add(Pair.create(clazz, handler));
        }
    }

    protected final void setUnhandledHandler(EventHandler<D> handler) {
        Objects.requireNonNull(handler);
        mUnhandledHandler = handler;
    }

    protected final void setInitializationHandler(InitializationHandler<D> initializationHandler) {
        Objects.requireNonNull(initializationHandler);
        mInitializationHandler = initializationHandler;
    }

    protected final void setDestructionHandler(DestructionHandler<D> destructionHandler) {
        Objects.requireNonNull(destructionHandler);
        mDestructionHandler = destructionHandler;
    }

    public void initialize() {
        LOG.info("Initialization of: {0} using: {1}", getClass().getName(), mInitializationHandler.getClass().getName());
        // The dispatcher counts as initialized only when the handler returns non-null state, so
        // the default handler never initializes it.
        try {
            mStateData = mInitializationHandler.handle();
        } catch (Exception ex) {
            LOG.error("Error during initialisation", ex);
            return;
        } finally {
            // Runs even after an exception, but mStateData is still null then unless it held state
            // from before.
            if (mStateData != null){
                initialized = true;
                currentNumberOfTries = 1;
                LOG.info("Initialization completed");
            }
        }
    }

    public final void destroy() {
        LOG.info("Destruction of: {0} using: {1}", getClass().getName(), mDestructionHandler.getClass().getName());
        try {
            // If destruction throws, the state is kept, but initialized is cleared either way.
            mDestructionHandler.handle(mStateData);
            mStateData = null;
        } catch (Exception ex) {
            LOG.error("Error during destruction", ex);
            return;
        } finally {
            initialized = false;
        }
    }

    /**
     * Each check creates a new daemon Timer, cancelled when its check runs.
     */
    protected void triggerNextCheck(int secs) {
        Timer timer = new Timer(true);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                isServiceInitialized();
            }
        }, secs * 1000);
    }

    /**
     * Returns false while not initialized, so events do not reach handlers with null state, and
     * always after MAX_NUMBER_OF_TRIES failed checks until initialize() succeeds.
     */
    protected final boolean isServiceInitialized() {
        LOG.info("Checking the status of Service Initialization: {0} attempt number: {1}", getClass().getName(), currentNumberOfTries);
        // The counter starts at 1, grows only on failed checks and is reset by a successful
        // initialize(); once five checks have failed, retries stop, even if concurrent checks
        // skip past the limit.
        if (currentNumberOfTries >= MAX_NUMBER_OF_TRIES) {
            return false;
        }

        if (!this.initialized) {
            LOG.error("Cannot handle events in not initialized state. First call `initialize`");
            currentNumberOfTries++;
            // Every failed check, from an event or a timer, schedules another check in 15 seconds.
            triggerNextCheck(SECONDS_TO_WAIT_FOR_INITIALIZATION);
            return false;
        }
        return true;
    }

    public void handle(Object event) {
        if(isServiceInitialized()) {
            handleEvent(event);
        }
    }

    public final D getStateData() {
        return mStateData;
    }

    private void handleEvent(Object event) {
        // Matching is by exact class; subclasses of a registered type fall to the unhandled
        // handler.
        final Optional<EventHandler<D>> handler = mEventHandlers.stream()
            .filter(p -> p.first.equals(event.getClass()))
            .map(p -> p.second)
            .findFirst();

        if (handler.isPresent()) {
            handler.ifPresent(eh -> callEventHandler(event, eh));
        } else {
            LOG.debug("Event {0} has no handler. Calling default one.", event);
            callEventHandler(event, mUnhandledHandler);
        }
    }

    private void callEventHandler(Object event, EventHandler<D> eh) {
        LOG.info("Handling event: {0} with: {1}", event, eh.getClass().getName());
        // Handler exceptions are logged and swallowed, so one failing event does not stop
        // dispatching.
        try {
            eh.handle(event, new Bundle(), mStateData);
        } catch (Exception ex) {
            LOG.error("Error calling handling: {0} for event: {1} in state: {2}", eh.getClass().getName(), event, mStateData);
            LOG.error("Reason: ", ex);
        }
    }

    private boolean checkIfNotExists(Class<?> clazz) {
        if (mEventHandlers.stream().anyMatch(
                p -> p.first == clazz)){
            LOG.error("Event handler for event of type: " + clazz + " is already defined.");
            return false;
        }
        return true;
    }

    /**
     * Handler, used when there is no handler associated with event type, from which EventHandlerDispatcher received a
     * message.
     */
    private class UnhandledEventHandler implements EventHandler<D> {
        @Override
        public void handle(Object event, Bundle bundle, D stateData) {
            LOG.error("Received unhandled type of event: {0}", event);
        }
    }

    private class DefaultInitializationHandler implements InitializationHandler<D> {

        @Override
        public D handle() {
            LOG.warn("Default initialization is used. First state set to null.");
            return null;
        }
    }

    private class DefaultDestructionHandler implements DestructionHandler<D> {

        @Override
        public void handle(D data) {
            LOG.warn("Default destruction implementation. Doing nothing.");
        }
    }
}
