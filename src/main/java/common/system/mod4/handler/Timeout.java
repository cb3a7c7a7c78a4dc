/*
 * Marks an event as a timeout and exposes the id used to detect outdated ones.
 */
package common.system.mod4.handler;

public interface Timeout {
    CloudJobData.TimeoutId getTimeoutId();
}
