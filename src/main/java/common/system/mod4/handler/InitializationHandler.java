package common.system.mod4.handler;

import java.util.function.Supplier;

/**
 * Handler, implementing module's initialization code.
 * @param <D> class for module-related state data
 */
@FunctionalInterface
public interface InitializationHandler<D> extends Supplier<D> {
    /**
     * Returns the initial state; null leaves the dispatcher uninitialized.
     */
    D handle();

    @Override
    default D get(){
        return handle();
    }
}
