/*
 * Creates loggers tagged with LOG_TAG's value at the moment of creation.
 */
package common.system.mod4.logger;

public class LoggerUtil {

    public static String LOG_TAG = "CommonSystem";

    public static Logger getLogger(final Class<?> clazz) {
        return Logger.getLogger(clazz, LOG_TAG);
    }
}
