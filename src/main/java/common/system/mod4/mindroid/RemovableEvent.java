/*
 * Supplies the id whose value becomes the message code used for cancelling.
 */
package common.system.mod4.mindroid;

public interface RemovableEvent {
    RemovableEventsUniqueId getId();
}
