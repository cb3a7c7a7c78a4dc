/*
 * Debounces clamp15 StatefulBool updates and reports them through a Clamp15Generalizer supplied on
 * each call. A valid, changed value is stored in the state data and the debounce timer event is
 * passed to sendDebounced. The first change of a burst also schedules a last-report timer. When
 * the debounce event comes back, the report is sent and the last-report timer removed; when the
 * last-report event comes back, the report is sent and that timer scheduled again. The helper
 * keeps no state of its own, so the caller must keep the returned flag.
 */
package common.system.mod4.handler.helpers;

import common.system.mod4.handler.CloudJobData;
import common.system.mod4.handler.SelfSender;
import common.system.mod4.logger.Logger;
import common.system.mod4.logger.LoggerUtil;
import common.system.mod4.mindroid.RemovableEvent;

import domain.vehicle.v1.models.StatefulBool;

import java.time.Duration;

public class Clamp15Helper<T extends CloudJobData> {

    private static final Logger LOG = LoggerUtil.getLogger(Clamp15Helper.class);

    /**
     * Returns the debouncing flag after this event: true after an accepted value, false after the
     * debounce timer event, otherwise the flag read from the generalizer.
     */
    public boolean handleDebouncing(Object event, T stateData, Clamp15Generalizer<T> clamp15Generalizer ) {
        LOG.info("Clamp15Helper was started");
        SelfSender selfSender = clamp15Generalizer.getSelfSender();

        boolean debouncingOngoing = clamp15Generalizer.isDebouncingOngoing();
        RemovableEvent clamp15DebouncingTimeoutEvent = clamp15Generalizer.getDebouncingTimeoutEvent();
        RemovableEvent clamp15LastReportSentEvent = clamp15Generalizer.getLastReportSentEvent();
        Duration clamp15DebouncingTimeout = clamp15Generalizer.getDebouncingTimeout();
        Duration clamp15LastReportSentTimeout = clamp15Generalizer.getLastReportSentTimeout();

        if (event instanceof StatefulBool) {
            StatefulBool receivedEvent = (StatefulBool) event;
            // state 0 marks a valid value
            if (receivedEvent.getState() == 0 && !isClamp15StateIsTheSameAsPrevious(stateData.getClamp15(), receivedEvent)) {
                stateData.setClamp15(receivedEvent);
                selfSender.sendDebounced(clamp15DebouncingTimeoutEvent, clamp15DebouncingTimeout);
                // During a burst the last-report timer is left as scheduled at the first change.
                if (!debouncingOngoing) {
                    selfSender.sendRemovableEvent(clamp15LastReportSentEvent, clamp15LastReportSentTimeout);
                }
                LOG.info("Debouncing ongoing.");
                debouncingOngoing = true;
            } else {
                LOG.warn("event is not vaild or value is the same as previously. Request is abandoned. event: " + event);
            }

        } else if (event.equals(clamp15DebouncingTimeoutEvent)) {
            LOG.info("Debouncing has finished due to timeout (duration = " + clamp15DebouncingTimeout.getSeconds() + "sec.) " +
                    "Only valid and non-repetitive reports will be sent. ");
            clamp15Generalizer.sendReport(stateData);
            debouncingOngoing = false;
            selfSender.removeEvent(clamp15LastReportSentEvent);

        } else if (event.equals(clamp15LastReportSentEvent)) {
            LOG.info(clamp15LastReportSentTimeout.getSeconds() + " sec. passed from last sent report. Only valid and non-repetitive reports will be sent. ");
            clamp15Generalizer.sendReport(stateData);
            selfSender.sendRemovableEvent(clamp15LastReportSentEvent, clamp15LastReportSentTimeout);

        } else {
            LOG.error("Invalid event received. Expected StatefulBool or Clamp15DebouncingTimeoutEvent or Clamp15LastReportSentEvent." +
                    " Ignored event: " + event);
        }

        return debouncingOngoing;
    }

    private boolean isClamp15StateIsTheSameAsPrevious(StatefulBool currentValue, StatefulBool newValue) {
        // A missing previous value always counts as a change.
        return currentValue != null &&
                newValue.getState() == currentValue.getState() && newValue.getValue() == currentValue.getValue();
    }

    /**
     * Both this and isClamp15SetToOn return false when no clamp15 value is stored.
     */
    public boolean isClamp15SetToOff(CloudJobData cloudJobData) {
        StatefulBool currentValue = cloudJobData.getClamp15();
        return currentValue != null && !currentValue.getValue();
    }

    public boolean isClamp15SetToOn(CloudJobData cloudJobData) {
        StatefulBool currentValue = cloudJobData.getClamp15();
        return currentValue != null && currentValue.getValue();
    }
}
