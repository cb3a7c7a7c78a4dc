package common.system.exceptions;

import common.system.models.LogContent;
import common.system.models.OnlineServiceName;

/**
 * Interface of exception handler. It is used to handle exceptions in
 * registered exception catcher.
 */
public interface ExceptionHandler {

    /**
     * Handle a <code>Throwable</code> object. This <code>Throwable</code>
     * object is converted to an instance of LogContent and handed
     * down to this method.
     * @param component where the exception is thrown.
     * @param logContent logging content.
     * @param t the throwable object which is thrown.
     */
    public void handleException(OnlineServiceName component,
                                  LogContent logContent,
                                  Throwable t);

}
