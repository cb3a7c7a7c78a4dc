package common.system.logging;

import common.system.models.LogContent;
import common.system.models.Logging;
import common.system.models.OnlineServiceName;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Factory for E-Care Loggers and registry for LogHandlers.
 */

public class OCULoggerFactory {

    /**
     * One cached logger per service, including a null key; access goes through synchronized
     * getLogger.
     */
    private final static Map OCULOGGERS = new HashMap();
    /**
     * A Set, so adding the same handler twice registers it only once.
     */
    private final static Set LOGHANDLERS = new HashSet();
    public static final long MSG_ID_INTERNAL = -1;

    static {
        // Registered during class initialisation, so developer logging is active until
        // clearHandlers is called.
        addLogHandler(new DeveloperLogHandler());
    }

    /**
     * Get Logger for given service.
     * @param service for this logger.
     * @return OCULogger instance for given service.
     * @should create logger if necessary and store it
     * @should return same logger for same service
     */
    public static synchronized OCULogger getLogger(final OnlineServiceName service) {
        OCULogger result = (OCULogger) OCULOGGERS.get(service);
        if (result == null) {
            result = new OCULogger(service);
            OCULOGGERS.put(service, result);
        }
        return result;
    }


    /**
     * Register an <code>LogHandler</code> object to E-Care LoggerFactory.
     * @param logHandler the LogHandler implementation to register.
     * @should add log handler
     */
    public static synchronized void addLogHandler(final LogHandler logHandler) {
        LOGHANDLERS.add(logHandler);
    }

    /**
     * Remove all log handlers from the factory.
     */
    public static synchronized void clearHandlers() {
        LOGHANDLERS.clear();
    }

    /**
     * Get a copy of all registered log handlers.
     * @return the Set of LogHandlers.
     * @should create defensive copy
     */
    public static synchronized Set listHandlers() {
        // Returns a copy, so callers can change the result without touching the registry.
        return new HashSet(LOGHANDLERS);
    }

    /**
     * Log the LogContent instance to all registered LogHandlers.
     * @param service causing the log message, if this is null, the logged service is the component in logContent.
     * @param logContent LogContent instance to log.
     * @param t log message caused by this Throwable object.
     * @should do nothing if log content is null
     * @should distribute content to handlers
     */
    public static void log(final OnlineServiceName service, final LogContent logContent, final Throwable t) {

        if(logContent == null) {
            return;
        }

        // Iterates over a copy, so handlers may be added or cleared from another thread meanwhile.
        Iterator it = listHandlers().iterator();
        while (it.hasNext()) {
            LogHandler logHandler = (LogHandler) it.next();
            logHandler.log(service, logContent, t);
        }
    }

    /**
     * Create a log message using the given information and log it with all registered LogHandlers
     * @param service the component that causes the log.
     * @param logLevel the log level of the message.
     * @param msgId the ID of the error msg.
     * @param msg the information message.
     * @param t the Throwable object that triggered the error.
     * @should log with given information
     */
    static void log(final OnlineServiceName service, final Logging logLevel,
                    final long msgId, final String msg, final Throwable t) {

        LogContent logContent = new LogContent();
        // Calls service.ordinal() directly, so a null service throws here, unlike the exception
        // catcher path, which records -1.
        logContent.setComponent(service.ordinal());
        logContent.setLevel(logLevel.ordinal());
        logContent.setMsg(msg);
        logContent.setMsgId(msgId);

        log(service, logContent, t);
    }

}
