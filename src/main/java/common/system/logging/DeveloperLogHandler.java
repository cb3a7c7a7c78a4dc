package common.system.logging;

import common.system.models.LogContent;
import common.system.models.Logging;
import common.system.models.OnlineServiceName;

import mindroid.util.Log;

/**
 * Default <code>LogHandler</code> interface implementation
 * that forwards all logs to mindroid util logs.
 */
public class DeveloperLogHandler implements LogHandler {

    @Override
    public void log(OnlineServiceName service, LogContent logContent, Throwable t) {
        String logTag  = "";
        // With a null service the tag is built from the numeric component in the content.
        if (service == null) {

            if(logContent.getMsgId() != OCULoggerFactory.MSG_ID_INTERNAL) {
                // Component and msgId joined: component 3 with msgId 10 gives the tag "3:10".
                logTag += (logContent.getComponent() + ":" + logContent.getMsgId());
            }
            else {
                logTag += logContent.getComponent();
            }

        }
        else {
            logTag = service.name();
        }



        int loggingLevel = convertToLogLevel(logContent.getLevel());
        // The message is followed by a newline and the trace only when that trace string is
        // non-empty.
        String exception = Log.getStackTraceString(t);

        Log.println(loggingLevel,
                logTag,
                logContent.getMsg()
                        + ((exception != null && exception.length() >= 1) ? ('\n' + exception) : ""));
    }

    /**
     * Reverses the level order: OFF maps to 5 and DEBUG maps to 1; any unknown value falls back to 2.
     */
    protected int convertToLogLevel(short valLogLevel)   {
        switch (valLogLevel) {
            case Logging.OFF:
                return 5;
            case Logging.ERROR:
                return 4;
            case Logging.WARNING:
                return 3;
            case Logging.INFO:
                return 2;
            case Logging.DEBUG:
                return 1;
            default:
                return 2;
        }
    }

    @Override
    public void setProperty(String name, String value) {
        // do nothing

    }
}
