/*
 * Helpers for filling report fields with fallbacks: a null-tolerant map lookup and a current UTC
 * timestamp read from the realtime clock.
 */
package common.system.mod4.util;

import com.google.protobuf.Timestamp;

import coreservices.time.Clock;

import java.util.Calendar;
import java.util.Map;
import java.util.Optional;
import java.util.TimeZone;
import java.util.function.Function;

public class ReportDefaultValueUtils {

    private static final String UTC_TIME_ZONE_ID = "UTC";

    /**
     * Returns defaultValue when parent is null, when the mapper yields null, or when the map holds
     * no entry or a null entry for that key.
     */
    public static <T, K, V> V nullsafeFromMap(Map<K, V> sourceMap, T parent, Function<T, K> toChildMapper, V defaultValue) {
        return Optional.ofNullable(parent).map(toChildMapper).map(sourceMap::get).orElse(defaultValue);
    }

    public static Timestamp createUtcTimestamp() {
        final Calendar now = Calendar.getInstance(TimeZone.getTimeZone(UTC_TIME_ZONE_ID));
        now.setTimeInMillis(Clock.getRealtimeClock().getTime());

        // Integer division truncates to whole seconds and nanos stay zero, so 1500 ms gives 1
        // second.
        return Timestamp.newBuilder().setSeconds(now.getTimeInMillis()/ 1000).build();
    }
}
