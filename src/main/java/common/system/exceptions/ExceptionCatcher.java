package common.system.exceptions;

import common.system.logging.OCULoggerFactory;
import common.system.models.LogContent;
import common.system.models.Logging;
import common.system.models.OnlineServiceName;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Helper class to register exception handlers and handle exceptions.
 */
public class ExceptionCatcher {

    /**
     * Maps an exception class to the set of handlers registered for it; raw types, so keys are
     * expected to be Class objects and values Sets of ExceptionHandler.
     */
    private static final Map EXCEPTIONCONTROLLERS;

    static {
        // Filled before the default handler is registered below, so the registration finds a map
        // to write into.
        EXCEPTIONCONTROLLERS = new HashMap();
        // default handler for all exceptions:
        registerExceptionHandler(Throwable.class,
                                 new ExceptionLogger("Encountered exception: "));
    }

    /**
     * Handle an exception with given component.
     * @param service the origin component.
     * @param t exception to be handled.
     */
    public static void handleException(OnlineServiceName service, Throwable t) {
        // Without an explicit message the log text comes only from the handler's prefix, since the
        // message stays null.
        handleException(service, t, OCULoggerFactory.MSG_ID_INTERNAL, null);
    }

    /**
     * Handle an exception with given component and message ID and message
     * description.
     * @param service the origin component.
     * @param msgId message ID
     * @param msg info message.
     * @param t exception to be handled.
     */
    public static void handleException(OnlineServiceName service,
                                         Throwable t,
                                         long msgId,
                                         String msg) {

        // A single LogContent is shared by every matching handler, so a handler that changes it,
        // as ExceptionLogger does with the prefix, alters what later handlers see.
        LogContent logContent = new LogContent();
        // A null service is recorded as component -1 rather than failing, unlike
        // OCULoggerFactory.log, which calls ordinal() directly.
        logContent.setComponent(service != null ? service.ordinal() : -1);
        // Level is fixed at ERROR for every handled exception, whatever the caller passes.
        logContent.setLevel(Logging.ERROR);
        logContent.setMsg(msg);
        logContent.setMsgId(msgId);

        // Every registered class that the throwable is an instance of fires, so a subclass match
        // and the Throwable default both run; HashMap gives no order between them.
        Iterator entrySetIt = EXCEPTIONCONTROLLERS.entrySet().iterator();
        while (entrySetIt.hasNext()) {
            Map.Entry entry = (Map.Entry) entrySetIt.next();
            // A null throwable matches no class, so nothing is logged for it.
            if (((Class) entry.getKey()).isInstance(t)) {
                Set handlersSet = (Set) entry.getValue();
                Iterator handlersSetIt = handlersSet.iterator();
                while (handlersSetIt.hasNext()) {
                    ExceptionHandler exceptionHandler = (ExceptionHandler) handlersSetIt.next();
                    exceptionHandler.handleException(service, logContent, t);
                }
            }
        }
    }

    /**
     * Handle an exception with given component and message ID and message
     * description.
     * @param component the origin component.
     * @param msgId message ID.
     * @param t exception to be handled.
     */
    public static void handleException(OnlineServiceName component,
                                         Throwable t,
                                         long msgId) {
        handleException(component, t, msgId, null);
    }

    /**
     * Handle an exception with given component and message.
     * @param component the origin component.
     * @param msg info message.
     * @param t exception to be handled.
     */
    public static void handleException(OnlineServiceName component,
                                         String msg,
                                         Throwable t) {
        handleException(component, t, OCULoggerFactory.MSG_ID_INTERNAL, msg);
    }

    /**
     * Register an exception handler of specific exception class to the catcher.
     * @param exceptionClass the exception class this handler can handle.
     * @param exceptionHandler instance of a ExceptionHandler to handle exception.
     */
    public static void registerExceptionHandler(Class exceptionClass,
                                                  ExceptionHandler exceptionHandler) {
        // Registering the same handler instance twice for one class has no effect because the Set
        // drops duplicates.
        Set controllersSet = (Set) EXCEPTIONCONTROLLERS.get(exceptionClass);
        if (controllersSet == null) {
            controllersSet = new HashSet();
        }
        controllersSet.add(exceptionHandler);
        EXCEPTIONCONTROLLERS.put(exceptionClass, controllersSet);
    }


    /**
     * clear the set of registered exception handler.
     */
    public static void clearExceptionHandlers() {
        // This also removes the default Throwable logger, so exceptions go unhandled until a
        // handler is registered again.
        EXCEPTIONCONTROLLERS.clear();
    }

}
