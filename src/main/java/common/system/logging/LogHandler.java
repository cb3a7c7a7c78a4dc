package common.system.logging;

import common.system.models.LogContent;
import common.system.models.OnlineServiceName;

/**
 * The <code>LogHandler</code> interface is implemented
 * to receive log statements from loggers.
 */
public interface LogHandler {

    /**
     * Handle log statements from loggers. This method
     * logs the given content as it is to the own destination.
     * @param component the component that sends the log.
     * @param logContent the instance of LogContent that contains
     * the content to be logged.
     * @param t the stack trace information of the Throwable object.
     */
    public void log(OnlineServiceName component,
                     LogContent logContent,
                     Throwable t);


    /**
     * Set custom property that is utilized by this handler to do
     * log.
     * @param propName the property name of implemented handler.
     * @param value the value of the property.
     */
    public void setProperty(String propName,
                             String value);

}
