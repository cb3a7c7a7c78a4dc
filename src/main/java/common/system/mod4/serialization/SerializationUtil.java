/*
 * Null-aware conversion helpers shared by the mapping classes. nullable turns a value into text,
 * writing "null" when the value or the extracted child is null. ofNullable reverses this,
 * returning null for the text "null" and otherwise parsing and then wrapping the result. The
 * single-function overloads pass Function.identity() as the middle step.
 */
package common.system.mod4.serialization;

import java.util.Optional;
import java.util.function.Function;

public final class SerializationUtil {

    public static <T, U> String nullable(
            T parent,
            Function<T, U> toChild,
            Function<U, String> toString) {
        return Optional.ofNullable(parent)
                .map(toChild)
                .map(toString)
                .orElse(SerializationConsts.EMPTY_VALUE);
    }

    public static <T> String nullable(T parent, Function<T, String> toString) {
        return nullable(parent, Function.identity(), toString);
    }

    public static <T, U> T ofNullable(
            String value,
            Function<String, U> fromString,
            Function<U, T> fromParent) {
        // Only the exact text "null" counts as absent; a Java null reference does not equal it and
        // is handed to fromString unchanged.
        return SerializationConsts.EMPTY_VALUE.equals(value) ? null : fromParent.apply(fromString.apply(value));
    }

    public static <T> T ofNullable(
            String value,
            Function<String, T> fromString) {
        return ofNullable(value, Function.identity(), fromString);
    }
}
