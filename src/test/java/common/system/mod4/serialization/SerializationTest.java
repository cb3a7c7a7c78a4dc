/*
 * Checks the text mappings that turn numbers, enums and durations into strings and back, and the
 * null marker they share. It also checks the failures on bad text and on a class missing from a
 * SerializationMap. Round trips go through the plain overloads and through overloads that take an
 * extractor and a factory, so wrapper types such as AtomicInteger use the same number format.
 */
package common.system.mod4.serialization;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.Duration;
import java.time.temporal.ChronoUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import org.junit.jupiter.api.Test;

class SerializationTest {

    @Test
    void valuesMakeTheRoundTripThroughTheirMappings() {
        assertEquals(-12, NumericalMappings.stringToInt(NumericalMappings.intToString(-12)));
        assertEquals(2.5, NumericalMappings.stringToDouble(NumericalMappings.doubleToString(2.5)));
        assertEquals((short) 300, NumericalMappings.stringToShort(NumericalMappings.shortToString((short) 300)));
        assertEquals(1L << 40, NumericalMappings.stringToLong(NumericalMappings.longToString(1L << 40)));
        // intToString reads the int with AtomicInteger::get, and stringToInt builds the result
        // with AtomicInteger::new.
        assertEquals(42, NumericalMappings.stringToInt(
                NumericalMappings.intToString(new AtomicInteger(42), AtomicInteger::get), AtomicInteger::new).get());
        assertEquals(7L, NumericalMappings.stringToLong(
                NumericalMappings.longToString(new AtomicLong(7), AtomicLong::get), AtomicLong::new).get());
        assertEquals(ChronoUnit.HOURS, EnumMappings.fromString(EnumMappings.toString(ChronoUnit.HOURS), ChronoUnit.class));
        // Durations are kept in whole minutes: 90 seconds truncates to 1, and 1 reads back as one
        // minute, so the round trip loses the 30 seconds.
        assertEquals("1", DurationMappings.toString(Duration.ofSeconds(90)));
        assertEquals(Duration.ofMinutes(1), DurationMappings.fromString("1"));
    }

    @Test
    void nullIsWrittenAndReadAsTheNullMarker() {
        assertEquals("null", NumericalMappings.intToString(null, AtomicInteger::get));
        // An extractor returning null is also written as the null marker.
        assertEquals("null", NumericalMappings.doubleToString("x", s -> null));
        assertEquals("null", EnumMappings.toString(null));
        assertEquals("null", DurationMappings.toString(null));
        // The marker text reads back as null for numbers and enums, and EMPTY_VALUE does so for
        // durations.
        assertNull(NumericalMappings.stringToShort("null", Short::valueOf));
        assertNull(EnumMappings.fromString("null", ChronoUnit.class));
        assertNull(DurationMappings.fromString(SerializationConsts.EMPTY_VALUE));
    }

    @Test
    void badTextAndAMissingSerializerFail() {
        // 40000 exceeds the short maximum of 32767.
        assertThrows(NumberFormatException.class, () -> NumericalMappings.stringToShort("40000"));
        // Only an exact constant name is accepted.
        assertThrows(IllegalArgumentException.class, () -> EnumMappings.fromString("WEEKS_AND_DAYS", ChronoUnit.class));
        SerializationMap map = new SerializationMap().put(String.class, new IFieldSerializer<String>() {
            @Override
            public String serialize(String value) {
                return value;
            }

            @Override
            public String deserialize(String value) {
                return value;
            }
        });

        assertEquals("text", map.get(String.class).deserialize("text"));
        // get on a missing class throws NullPointerException, and its message names the class.
        NullPointerException missing = assertThrows(NullPointerException.class, () -> map.get(Integer.class));
        assertTrue(missing.getMessage().contains("java.lang.Integer"));
    }
}
