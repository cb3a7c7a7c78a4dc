/*
 * Checks the helpers that build protobuf wrapper values, the current UTC timestamp and map lookups
 * with a default, as used for report values.
 */
package common.system.mod4.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;

import org.junit.jupiter.api.Test;

class ReportValuesTest {

    @Test
    void factoriesWrapValuesAndClampLongsToTheIntRange() {
        assertEquals(5, ProtobufFactories.createInt32Value(5).getValue());
        assertEquals(-7, ProtobufFactories.createInt32ValueFromLong(-7L).getValue());
        // 3,000,000,000 is above Integer.MAX_VALUE (2,147,483,647), so it is clamped; the next
        // line clamps the negative to MIN_VALUE.
        assertEquals(Integer.MAX_VALUE, ProtobufFactories.createInt32ValueFromLong(3_000_000_000L).getValue());
        assertEquals(Integer.MIN_VALUE, ProtobufFactories.createInt32ValueFromLong(-3_000_000_000L).getValue());
        assertEquals("id", ProtobufFactories.createStringValue("id").getValue());
        assertEquals(90, ProtobufFactories.createDuration(90).getSeconds());
        // The int 16777217 is 2^24 + 1, which a float cannot represent exactly, so it rounds to
        // 16777216.
        assertEquals(16777216f, ProtobufFactories.createFloatValue(16777217).getValue());
        assertEquals(2.5f, ProtobufFactories.createFloatValue(2.5d).getValue());
    }

    @Test
    void theTimestampIsThePlatformClockInWholeSeconds() {
        // Both bounds are taken in whole seconds, because the timestamp is truncated to seconds
        // with zero nanos.
        long before = System.currentTimeMillis() / 1000;
        com.google.protobuf.Timestamp timestamp = ReportDefaultValueUtils.createUtcTimestamp();

        assertTrue(timestamp.getSeconds() >= before && timestamp.getSeconds() <= System.currentTimeMillis() / 1000);
        assertEquals(0, timestamp.getNanos());
    }

    @Test
    void mapLookupFallsBackToTheDefault() {
        Map<String, Integer> codes = Map.of("on", 1);

        // The key is passed through the function before the lookup: ON becomes on and maps to 1,
        // while OFF becomes off, which is absent, so the default 0 is returned.
        assertEquals(1, ReportDefaultValueUtils.nullsafeFromMap(codes, "ON", String::toLowerCase, 0));
        assertEquals(0, ReportDefaultValueUtils.nullsafeFromMap(codes, "OFF", String::toLowerCase, 0));
        // A null key, or a function returning null, also yields the default.
        assertEquals(0, ReportDefaultValueUtils.nullsafeFromMap(codes, (String) null, String::toLowerCase, 0));
        assertEquals(0, ReportDefaultValueUtils.nullsafeFromMap(codes, "ON", s -> null, 0));
    }
}
