package common.system.mod4.handler;

import common.system.mod4.util.Consumer3;

import mindroid.os.Bundle;

/**
 * Represents a Handler for an event of some type.
 *
 * @param <D> class for module-related state data
 */
@FunctionalInterface
public interface EventHandler<D> extends Consumer3<Object, Bundle, D> {
    /**
     * Defines a set of actions associated with the event.
     *
     * @param event    signal, received from component.
     * @param bundle   container for additional parameters.
     * @param stateData container for values, related to a module.
     */
    void handle(Object event, Bundle bundle, D stateData);

    /**
     * Lets the handler be used as a generic three-argument consumer.
     */
    @Override
    default void accept(Object event, Bundle bundle, D stateData) {
        handle(event, bundle, stateData);
    }
}
