/*
 * Writes an enum constant by name() and reads it back with Enum.valueOf, which throws
 * IllegalArgumentException for a name the class lacks; null is written and read as "null".
 */
package common.system.mod4.serialization;

public class EnumMappings {
    public static String toString(Enum<?> value) {
        return SerializationUtil.nullable(value, Enum::name);
    }

    public static <T extends Enum<T>> T fromString(String val, Class<T> cl) {
        return SerializationUtil.ofNullable(val, e -> Enum.valueOf(cl, e));
    }
}
