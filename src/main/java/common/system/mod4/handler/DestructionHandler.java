package common.system.mod4.handler;

import java.util.function.Consumer;

/**
 * Handler, implementing behaviour, which is being executed before module will shutdown.
 *
 * @param <D> class for module-related state data
 */
public interface DestructionHandler<D> extends Consumer<D> {
    /**
     * Executes code on destruction of the module.
     *
     * @param data Container for a state data on a state of the module.
     */
    void handle(D data);

    /**
     * Lets the handler be passed wherever a Consumer is expected.
     */
    @Override
    default void accept(D data) {
        handle(data);
    }
}
