package common.system.mod4.handler;

import common.system.mod4.acknowledgement.UnacknowledgedReport;
import common.system.mod4.mindroid.RemovableEvent;

import java.time.Duration;

public interface SelfSender {

    void sendFirst(Object event);
    void send(Object event);

    void sendDelayed(Object event, Duration delay);

    /**
     * A repeated call with the same event is expected to restart its delay; Clamp15Helper calls it
     * on every accepted change.
     */
    void sendDebounced(RemovableEvent debounceEvent, Duration delay);

    void removeEvent(RemovableEvent event);

    void sendRemovableEvent(RemovableEvent serviceEvent, Duration delay);

    /**
     * Sends an event, that will be sent again, if not removed from delayed queue within given delay.
     */
    void sendUnacknowledgedReport(UnacknowledgedReport unacknowledgedReport, Duration delay);

    /**
     * Tries to remove Unacknowledged report from queue if it was not already moved from delayed queue
     * into first pending event queue and therefore handled.
     * @return true if report was found and removed, otherwise false.
     */
    boolean removeUnacknowledgedReport(UnacknowledgedReport unacknowledgedReport);

}
