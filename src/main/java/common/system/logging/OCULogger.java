package common.system.logging;

import common.system.diagnosis.IPreferencesConstants;
import common.system.models.Logging;
import common.system.models.OnlineServiceName;

import mindroid.content.SharedPreferences;

/**
 * Logging utility for E-Care Sub-Components.
 * This is the Sub-Component specific logger class.
 */
public class OCULogger {

    private final OnlineServiceName service;
    private Logging logLevel;


    /**
     * Standard Constructor.
     * Use {@link OCULoggerFactory#getLogger(OnlineServiceName)} instead.
     * @param serviceName the Sub-Component for which this logger logs.
     * @should forward service to field
     */
    OCULogger(final OnlineServiceName serviceName) {
        // New loggers start at DEBUG_OBJ, so all levels up to debug pass canLog until the level is
        // changed.
        this.logLevel = Logging.DEBUG_OBJ;
        this.service = serviceName;
    }

    /**
     * Set logging level.
     * Logging is only done, if it is at this level or more severe (compare {@link Logging}).
     * With other words: {@link Logging#ERROR_OBJ} logs only errors,
     * {@link Logging#INFO_OBJ} logs errors and warnings and info messages, and so on.
     * @param logging The logging level.
     * @should applied as logging level
     */
    public void setLoggingLevel(final Logging logging) {
        this.logLevel = logging;
    }

    /**
     * Set logging level from SharedPreferences based on service name
     * @param preferences shared preference instance
     */
    public void setLoggingLevelFromPreferences(SharedPreferences preferences) {
        setLoggingLevel(lookUpLoggingLevel(preferences, service));
    }

    private boolean canLog(final Logging logging) {
        // Lower ordinals are more severe: a message passes when its ordinal does not exceed the
        // configured one, so the configured level and everything more severe get through.
        return logging.ordinal() <= this.logLevel.ordinal();
    }

    /**
     * Get <code>OCULogger</code> instance for given service.
     * @param service the service to log with the OCULogger.
     * @return instance of OCULogger for given service.
     * @public @precondition none
     * @basicFlow 1. return <code>OCULoggerFactory#getLogger(OnlineServiceName)</code>
     */
    public static OCULogger getLogger(final OnlineServiceName service) {
        // Delegates to the factory, so the same service always gets the same cached instance.
        return OCULoggerFactory.getLogger(service);
    }

    /**
     * Get <code>OCULogger</code> instance for sys obj.
     * @return instance of OCULogger for given system service.
     * @public @precondition none
     * @basicFlow 1. return <code>OCULoggerFactory#getLogger(OnlineServiceName)</code>
     */
    public static OCULogger getLogger() {
        return OCULoggerFactory.getLogger(OnlineServiceName.SYS_OBJ);
    }

    /**
     * Log an error at E-Care log level with message and Throwable.
     * @param msgId message ID for this error.
     * @param msg short information of this error.
     * @param t occurred Throwable that caused the error or <code>null</code>.
     * @public @precondition none
     * @basicFlow 1. if {@link #canLog(Logging)}
     *                    invoke {@link OCULoggerFactory#log(OnlineServiceName, Logging, long, String, Throwable)}
     */
    public void error(final int msgId, final String msg, final Throwable t) {
        // The level check is done here, before any LogContent is built; the factory method does
        // not repeat it.
        if (canLog(Logging.ERROR_OBJ)) {
            OCULoggerFactory.log(service, Logging.ERROR_OBJ, msgId, msg, t);
        }
    }

    /**
     * Log an error at E-Care log level with message.
     * @param msgId message ID for this error.
     * @param msg short information of this error.
     * @public @precondition {@link #canLog(Logging)} returns <code>true</code>
     * @basicFlow 1. return {@link #error(int, String, Throwable)
     * error(<code>msgId</code>, <code>msg,</code> <code>null</code>)}
     */
    public void error(final int msgId, final String msg) {
        if (canLog(Logging.ERROR_OBJ)) {
            OCULoggerFactory.log(service, Logging.ERROR_OBJ, msgId, msg, null);
        }
    }

    /**
     * Log an error at E-Care log level with message.
     * @param msgId message ID for this error.
     * @public @precondition {@link #canLog(Logging)} returns <code>true</code>
     * @basicFlow 1. return {@link #error(int, String, Throwable)
     * error(<code>msgId</code>, <code>null,</code> <code>null</code>)}
     */
    public void error(final int msgId) {
        if (canLog(Logging.ERROR_OBJ)) {
            OCULoggerFactory.log(service, Logging.ERROR_OBJ, msgId, null, null);
        }
    }

    /**
     * Log a Throwable object at E-Care Log level <code>ERROR</code>
     * as Error with message.
     * @param msg information message for occurred error.
     * @param t the Throwable causes the error.
     * @public @precondition {@link #canLog(Logging)} returns <code>true</code>
     * @basicFlow 1. return {@link #error(int, String, Throwable)
     * error(MSG_ID_INTERNAL, <code>msg,</code> <code>t</code>)}
     */
    public void error(final String msg, final Throwable t) {
        if (canLog(Logging.ERROR_OBJ)) {
            OCULoggerFactory.log(service, Logging.ERROR_OBJ, OCULoggerFactory.MSG_ID_INTERNAL, msg, t);
        }
    }

    /**
     * Log a message at E-Care Log level <code>ERROR</code> as Error.
     * @param msg information message.
     * @public @precondition {@link #canLog(Logging)} returns <code>true</code>
     * @basicFlow 1. return {@link #error(int, String, Throwable)
     * error(MSG_ID_INTERNAL, <code>msg,</code> <code>null</code>)}
     */
    public void error(final String msg) {
        if (canLog(Logging.ERROR_OBJ)) {
            OCULoggerFactory.log(service, Logging.ERROR_OBJ, OCULoggerFactory.MSG_ID_INTERNAL, msg, null);
        }
    }

    /**
     * Log an information with message and Throwable object at
     * E-Care Log level <code>INFO</code>.
     * @param msgId message ID for this information.
     * @param msg information message.
     * @param t occurred Throwable that caused the information or <code>null</code>.
     * @public @precondition {@link #canLog(Logging)} returns <code>true</code>
     * @basicFlow 1. return <code>OCULoggerFactory#log(OnlineServiceName, Logging, long, String, Throwable)</code>
     * @should log using OCULoggerFactory
     */
    public void info(final int msgId, final String msg, final Throwable t) {
        if (canLog(Logging.INFO_OBJ)) {
            OCULoggerFactory.log(service, Logging.INFO_OBJ, msgId, msg, t);
        }
    }

    /**
     * Log an information with message at E-Care Log level INFO.
     * @param msgId message ID for this information.
     * @param msg information message.
     * @public @precondition {@link #canLog(Logging)} returns <code>true</code>
     * @basicFlow 1. return {@link #info(int, String, Throwable)
     * info(<code>msgId</code>, <code>msg,</code> <code>null</code>)}
     */
    public void info(final int msgId, final String msg) {
        if (canLog(Logging.INFO_OBJ)) {
            OCULoggerFactory.log(service, Logging.INFO_OBJ, msgId, msg, null);
        }
    }

    /**
     * Log an information at E-Care Log level INFO.
     * @param msgId message ID for this information.
     * @public @precondition none
     * @basicFlow 1. of {@link #info(int, String, Throwable)
     * info(<code>msgId</code>, <code>null,</code> <code>null</code>)}
     */
    public void info(final int msgId) {
        if (canLog(Logging.INFO_OBJ)) {
            OCULoggerFactory.log(service, Logging.INFO_OBJ, msgId, null, null);
        }
    }

    /**
     * Log an information with message and Throwable at E-Care Log level INFO.
     * @param msg information message.
     * @param t occurred Throwable that caused the error or <code>null</code>.
     * @public @precondition {@link #canLog(Logging)} returns <code>true</code>
     * @basicFlow 1. return {@link #info(int, String, Throwable) info(MSG_ID_INTERNAL, <code>msg,</code> <code>t</code>)}
     */
    public void info(final String msg, final Throwable t) {
        if (canLog(Logging.INFO_OBJ)) {
            OCULoggerFactory.log(service, Logging.INFO_OBJ, OCULoggerFactory.MSG_ID_INTERNAL, msg, t);
        }
    }

    /**
     * Log an information at E-Care Log level INFO as Information.
     * @param msg information message.
     * @public @precondition {@link #canLog(Logging)} returns <code>true</code>
     * @basicFlow 1. return by {@link #info(int, String)
     * info(MSG_ID_INTERNAL, <code>msg)</code>}
     */
    public void info(final String msg) {
        if (canLog(Logging.INFO_OBJ)) {
            OCULoggerFactory.log(service, Logging.INFO_OBJ, OCULoggerFactory.MSG_ID_INTERNAL, msg, null);
        }
    }

    /**
     * Log an warning condition at E-Care Log level WARNING.
     * @param msgId the message ID for this warning.
     * @param msg additional information.
     * @param t occurred Throwable that caused the warning or <code>null</code>.
     * @public @precondition {@link #canLog(Logging)} returns <code>true</code>
     * @basicFlow 1. return <code>OCULoggerFactory#log(service, Logging.WARNING_OBJ, msgId, msg, t)</code>
     */
    public void warn(final int msgId, final String msg, final Throwable t) {
        if (canLog(Logging.WARNING_OBJ)) {
            OCULoggerFactory.log(service, Logging.WARNING_OBJ, msgId, msg, t);
        }
    }

    /**
     * Log an warning condition at E-Care Log level <code>WARNING</code>.
     * @param msgId the message ID for this warning.
     * @param msg additional information.
     * @public @precondition {@link #canLog(Logging)} returns <code>true</code>
     * @basicFlow 1. return {@link #warn(int, String, Throwable)
     * warn(<code>msgId</code>, <code>msg,</code> <code>null</code>)}
     */
    public void warn(final int msgId, final String msg) {
        if (canLog(Logging.WARNING_OBJ)) {
            OCULoggerFactory.log(service, Logging.WARNING_OBJ, msgId, msg, null);
        }
    }

    /**
     * Log an warning condition at E-Care Log level WARNING.
     * @param msgId the message ID for this warning.
     * @public @precondition {@link #canLog(Logging)} returns <code>true</code>
     * @basicFlow 1. return {@link #warn(int, String)
     * warn(<code>msgId</code>, <code>null</code>)}
     */
    public void warn(final int msgId) {
        if (canLog(Logging.WARNING_OBJ)) {
            OCULoggerFactory.log(service, Logging.WARNING_OBJ, msgId, null, null);
        }
    }

    /**
     * Log a warning condition at E-Care Log level WARNING.
     * @param msg the message for this warning.
     * @param t occurred Throwable that caused the warning.
     * @public @precondition {@link #canLog(Logging)} returns <code>true</code>
     * @basicFlow 1. return by {@link #warn(int, String, Throwable)
     * warn(MSG_ID_INTERNAL, <code>msg</code>, <code>t</code>)}
     */
    public void warn(final String msg, final Throwable t) {
        if (canLog(Logging.WARNING_OBJ)) {
            OCULoggerFactory.log(service, Logging.WARNING_OBJ,
                    OCULoggerFactory.MSG_ID_INTERNAL, msg, t);
        }
    }

    /**
     * Log a warning condition at E-Care Log level WARNING.
     * @param msg information for this warning.
     * @public @precondition {@link #canLog(Logging)} returns <code>true</code>
     * @basicFlow 1. return {@link #warn(int, String, Throwable)
     * warn(MSG_ID_INTERNAL, <code>msg</code>, <code>null</code>)}
     */
    public void warn(final String msg) {
        if (canLog(Logging.WARNING_OBJ)) {
            OCULoggerFactory.log(service, Logging.WARNING_OBJ, OCULoggerFactory.MSG_ID_INTERNAL, msg, null);
        }
    }

    /**
     * Log a debugging information at E-Care Log level DEBUG.
     * @param msgId ID of this E-Care message.
     * @param msg information for this debugging.
     * @param t Throwable caused this debugging.
     * @public @precondition {@link #canLog(Logging)} returns <code>true</code>
     * @basicFlow 1. return <code>OCULoggerFactory#log(OnlineServiceName, Logging, long, String, Throwable)</code>
     */
    public void debug(final int msgId, final String msg, final Throwable t) {
        if (canLog(Logging.DEBUG_OBJ)) {
            OCULoggerFactory.log(service, Logging.DEBUG_OBJ, msgId, msg, t);
        }
    }

    /**
     * Log a debugging information at E-Care Log level DEBUG.
     * @param msgId ID of this E-Care message.
     * @param msg information for this debugging.
     * @public @precondition {@link #canLog(Logging)} returns <code>true</code>
     * @basicFlow 1. return {@link #debug(int, String, Throwable)
     *                debug(<code>msgId</code>, <code>msg,</code> <code>null</code>)}
     */
    public void debug(final int msgId, final String msg) {
        if (canLog(Logging.DEBUG_OBJ)) {
            OCULoggerFactory.log(service, Logging.DEBUG_OBJ, msgId, msg, null);
        }
    }

    /**
     * Log a debugging information at E-Care Log level DEBUG.
     * @param msgId ID of this E-Care message.
     * @public @precondition {@link #canLog(Logging)} returns <code>true</code>
     * @basicFlow 1. return {@link #debug(int, String, Throwable)
     *                debug(<code>msgId</code>, <code>null,</code> <code>null</code>)}
     */
    public void debug(final int msgId) {
        if (canLog(Logging.DEBUG_OBJ)) {
            OCULoggerFactory.log(service, Logging.DEBUG_OBJ, msgId, null, null);
        }
    }

    /**
     * Log a debugging information at E-Care Log level DEBUG.
     * @param msg information for this debugging.
     * @param t Throwable caused this debugging.
     * @public @precondition {@link #canLog(Logging)} returns <code>true</code>
     * @basicFlow 1. return {@link #debug(int, String, Throwable)
     * debug(MSG_ID_INTERNAL, <code>msg,</code> <code>t</code>)}
     */
    public void debug(final String msg, final Throwable t) {
        if (canLog(Logging.DEBUG_OBJ)) {
            OCULoggerFactory.log(service, Logging.DEBUG_OBJ, OCULoggerFactory.MSG_ID_INTERNAL, msg, t);
        }
    }

    /**
     * Log a debugging information at E-Care Log level DEBUG.
     * @param msg information for this debugging.
     * @public @precondition {@link #canLog(Logging)} returns <code>true</code>
     * @basicFlow 1. return {@link #debug(int, String, Throwable)
     * debug(MSG_ID_INTERNAL, <code>msg,</code> <code>null</code>)}
     */
    public void debug(final String msg) {
        if (canLog(Logging.DEBUG_OBJ)) {
            OCULoggerFactory.log(service, Logging.DEBUG_OBJ,
                    OCULoggerFactory.MSG_ID_INTERNAL, msg, null);
        }
    }

    /**
     * Generic logging that allows specifying the log level explicitly.
     * @param logLevel level for the message.
     * @param msgId ID for the message.
     * @param msg message content.
     * @public @precondition {@link #canLog(Logging)} returns <code>true</code>
     * @basicFlow 1. return {@link OCULoggerFactory#log(OnlineServiceName, Logging, long, String, Throwable)
     * OCULoggerFactory.log(service, logLevel, msgId, msg, null)}
     */
    public void log(final Logging logLevel,
                    final int msgId,
                    final String msg) {

        if (canLog(logLevel)) {
            OCULoggerFactory.log(service, logLevel, msgId, msg, null);
        }
    }

    /**
     * Generic logging that allows specifying the log level explicitly.
     * @param logLevel level for the message.
     * @param msgId ID for the message.
     * @public @precondition {@link #canLog(Logging)} returns <code>true</code>
     * @basicFlow 1. return {@link OCULoggerFactory#log(OnlineServiceName, Logging, long, String, Throwable)
     * OCULoggerFactory.log(service, logLevel, msgId, null, null)}
     */
    public void log(final Logging logLevel, final int msgId) {
        if (canLog(logLevel)) {
            OCULoggerFactory.log(service, logLevel, msgId, null, null);
        }
    }

    /**
     * Generic logging that allows specifying the log level explicitly.
     * @param logLevel level for the message.
     * @param msgId ID for the message.
     * @param msg message content.
     * @param t <code>Throwable</code> for stack trace.
     * @public @precondition {@link #canLog(Logging)} returns <code>true</code>
     * @basicFlow 1. return {@link OCULoggerFactory#log(OnlineServiceName, Logging, long, String, Throwable)
     * OCULoggerFactory.log(service, logLevel, msgId, msg, t)}
     */
    public void log(final Logging logLevel,
                    final int msgId,
                    final String msg,
                    final Throwable t) {

        if (canLog(logLevel)) {
            OCULoggerFactory.log(service, logLevel, msgId, msg, t);
        }
    }

    /**
     * Used to log E2E call flows.
     * @param diagnosticCode Diagnostic config {@link DiagnosticLog}
     * @public @precondition {@link #canLog(Logging)} returns <code>true</code>
     * @basicFlow 1. log the level, ID and name of <code>diagnosticCode</code>
     * through {@link OCULoggerFactory#log(OnlineServiceName, Logging, long, String, Throwable)}
     */
    public void e2eLog(final DiagnosticLog diagnosticCode) {

        // The level is rebuilt from the stored short on each call; the entry's name is sent as the
        // message text.
        if (canLog(diagnosticCode.getLogLevel())) {

            OCULoggerFactory.log(service, diagnosticCode.getLogLevel(),
                                 diagnosticCode.getLogId(),
                                 diagnosticCode.name(), null);

        }
    }

    /**
     * Reads a per-service level from preferences keyed by the service ordinal; services without a
     * key get LOG_LEVEL_DEFAULT, and a null service gets DEBUG_OBJ.
     */
    protected static Logging lookUpLoggingLevel(SharedPreferences sharedPreferences,
                                                       OnlineServiceName serviceName) {

        String propString = null;
        // Used when the service has no preference key, and also as the getInt default when the key
        // is missing.
        short defaultLogLevel = IPreferencesConstants.LOG_LEVEL_DEFAULT;

        if(serviceName != null) {

            // keyed by the service's ordinal value
            switch (serviceName.ordinal()) {
                case OnlineServiceName.RTS:
                    propString = IPreferencesConstants.RTS_LOG_LEVEL;
                    break;
                case OnlineServiceName.RVD:
                    propString = IPreferencesConstants.RVD_LOG_LEVEL;
                    break;
                case OnlineServiceName.MEC:
                    propString = IPreferencesConstants.MEC_LOG_LEVEL;
                    break;
                case OnlineServiceName.CSM:
                // CSM and RUR share one preference key.
                case OnlineServiceName.RUR:
                    propString = IPreferencesConstants.CSM_LOG_LEVEL;
                    break;
                case OnlineServiceName.DIP:
                    propString = IPreferencesConstants.POI_LOG_LEVEL;
                    break;
                case OnlineServiceName.VHR:
                    propString = IPreferencesConstants.VHR_LOG_LEVEL;
                    break;
                case OnlineServiceName.RLU:
                    propString = IPreferencesConstants.RLU_LOG_LEVEL;
                    break;
                case OnlineServiceName.DMS:
                    propString = IPreferencesConstants.DMS_LOG_LEVEL;
                    break;
                case OnlineServiceName.ROA:
                    propString = IPreferencesConstants.ROA_LOG_LEVEL;
                    break;
                case OnlineServiceName.RVS:
                    propString = IPreferencesConstants.RVS_LOG_LEVEL;
                    break;
                case OnlineServiceName.DWA:
                    propString = IPreferencesConstants.DWA_LOG_LEVEL;
                    break;
                case OnlineServiceName.GEO:
                    propString = IPreferencesConstants.GEO_LOG_LEVEL;
                    break;
                case OnlineServiceName.RHF:
                    propString = IPreferencesConstants.RHF_LOG_LEVEL;
                    break;
                case OnlineServiceName.OPR:
                    propString = IPreferencesConstants.IC_LOG_LEVEL;
                    break;
                case OnlineServiceName.RSA:
                    propString = IPreferencesConstants.RSA_LOG_LEVEL;
                    break;
                case OnlineServiceName.RDT:
                    propString = IPreferencesConstants.RDT_LOG_LEVEL;
                    break;
                case OnlineServiceName.RBC:
                    propString = IPreferencesConstants.RBC_LOG_LEVEL;
                    break;
                case OnlineServiceName.RPC:
                    propString = IPreferencesConstants.RPC_LOG_LEVEL;
                    break;
                case OnlineServiceName.RVT:
                    propString = IPreferencesConstants.RVT_LOG_LEVEL;
                    break;
                case OnlineServiceName.ACN:
                    propString = IPreferencesConstants.ACN_LOG_LEVEL;
                    break;
                case OnlineServiceName.EUACN:
                    propString = IPreferencesConstants.EUACN_LOG_LEVEL;
                    break;
                case OnlineServiceName.MOD:
                    propString = IPreferencesConstants.MOD_LOG_LEVEL;
                    break;
                default:
                    break;
            }

            if(propString!=null) {
                // The stored int is cast to short with no range check before Logging.valueOf.
                defaultLogLevel = (short) sharedPreferences.getInt(propString, IPreferencesConstants.LOG_LEVEL_DEFAULT);
            }
            return Logging.valueOf(defaultLogLevel);
        }

        return Logging.DEBUG_OBJ;
    }

}
