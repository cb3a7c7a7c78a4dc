/*
 * Serializes a Duration as its whole minutes, so 90 seconds is written as "1" and read back as one
 * minute; null is written as "null" and the text "null" reads back as null.
 */
package common.system.mod4.serialization;

import java.time.Duration;

public class DurationMappings {
    public static String toString(Duration value) {
        return SerializationUtil.nullable(value, Duration::toMinutes, String::valueOf);
    }

    public static Duration fromString(String value) {
        return SerializationUtil.ofNullable(value, Long::valueOf, Duration::ofMinutes);
    }
}
