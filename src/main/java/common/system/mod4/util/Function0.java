/*
 * Zero-argument action that may throw a checked Exception; andThen chains two such actions into
 * one.
 */
package common.system.mod4.util;

import java.util.Objects;

@FunctionalInterface
public interface Function0 {

    void apply() throws Exception;

    default Function0 andThen(Function0 after) {
        Objects.requireNonNull(after);
        // The composed action runs apply first; if it throws, after is never run and the exception
        // propagates.
        return () -> {
            apply();
            after.apply();
        };
    }
}
