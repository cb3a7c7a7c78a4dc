/*
 * Callback run for a registered, current timeout with the dispatcher's state data.
 */
package common.system.mod4.handler;

@FunctionalInterface
public interface TimeoutHandler<D> {
    void handle(Timeout event, D stateData);
}
