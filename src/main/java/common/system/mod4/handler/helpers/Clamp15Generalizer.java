/*
 * Supplies Clamp15Helper with the debouncing flag, the two removable timer events and their
 * delays, the sender that schedules them, and the report action run when a timer fires.
 */
package common.system.mod4.handler.helpers;

import common.system.mod4.handler.CloudJobData;
import common.system.mod4.handler.SelfSender;
import common.system.mod4.mindroid.RemovableEvent;

import java.time.Duration;

public interface Clamp15Generalizer<T extends CloudJobData> {

    boolean isDebouncingOngoing();
    RemovableEvent getDebouncingTimeoutEvent();
    RemovableEvent getLastReportSentEvent();
    Duration getDebouncingTimeout();
    Duration getLastReportSentTimeout();

    void sendReport(T stateData);
    SelfSender getSelfSender();

}
