package common.system.exceptions;

import common.system.logging.OCULoggerFactory;
import common.system.models.LogContent;
import common.system.models.OnlineServiceName;

/**
 * Simple Exception Controller used for logging exceptions.
 * When an exception is logged, the stack trace is output together with
 * prefix string.
 */
public class ExceptionLogger implements ExceptionHandler {

    /**
     * Defaults to the empty string so that concatenation in handleException never produces a
     * "null" prefix from this field.
     */
    private String mMessagePrefix = "";

    /**
     * Construct an exception logger with default prefix string "".
     */
    public ExceptionLogger() {
        super();
    }

    /**
     * Construct an exception logger with customized prefix string.
     * @param prefix the prefix that printed before log messages.
     */
    public ExceptionLogger(String prefix) {
        super();
        mMessagePrefix = prefix;
    }

    /**
     * Get prefix string of this logger.
     * @return prefix string printed before log messages.
     */
    public String getMessagePrefix() {
        return mMessagePrefix;
    }

    /**
     * Set prefix string of this logger.
     * @param prefix prefix string printed before log messages.
     */
    public void setMessagePrefix(String prefix) {
        mMessagePrefix = prefix;
    }

    /**
     * Prefix the message content and log it via OCULoggerFactory,
     * stack trace of this exception is also output.
     *
     * @param component where the exception is thrown.
     * @param logContent logging content instance of LogContent, which is
     * generated from exception object.
     * @param t the throwable object which is thrown.
     */
    @Override
    public void handleException(OnlineServiceName component,
                                  LogContent logContent,
                                  Throwable t) {
        // This writes back into the shared LogContent; a null message becomes the prefix followed
        // by "null", and a second call with the same content adds the prefix again.
        logContent.setMsg(mMessagePrefix + logContent.getMsg());
        // Goes through the content-based log, which returns early only when the content is null.
        OCULoggerFactory.log(component, logContent, t);
    }

}
