/*
 * Static helpers that wrap plain Java numbers and strings in protobuf well-known wrapper messages,
 * each built fresh through its builder with no shared state.
 */
package common.system.mod4.util;

import com.google.protobuf.Duration;
import com.google.protobuf.FloatValue;
import com.google.protobuf.Int32Value;
import com.google.protobuf.StringValue;

import common.system.mod4.logger.Logger;
import common.system.mod4.logger.LoggerUtil;

public class ProtobufFactories {

    private final static Logger LOGGER = LoggerUtil.getLogger(ProtobufFactories.class);

    public static Int32Value createInt32Value(int value) {
        return Int32Value.newBuilder().setValue(value).build();
    }

    /**
     * Clamps a long into the int range instead of letting the narrowing cast wrap around; e.g.
     * 3000000000 becomes 2147483647 with a warning, and 5 passes through unchanged.
     */
    public static Int32Value createInt32ValueFromLong(long value) {
        int intValue;
        if(value > Integer.MAX_VALUE) {
            LOGGER.warn("Creating int wrapper from value: {0} that exceeds MAX value: {1}. It will be trimmed to that value.", value, Integer.MAX_VALUE);
            intValue = Integer.MAX_VALUE;
        } else if (value < Integer.MIN_VALUE) {
            LOGGER.warn("Creating int wrapper from value: {0} that exceeds MIN value: {1}. It will be trimmed to that value.", value, Integer.MIN_VALUE);
            intValue = Integer.MIN_VALUE;
        } else {
            // Both range checks have failed here, so the cast keeps the value exactly.
            intValue = (int)(value);
        }

        return Int32Value.newBuilder().setValue(intValue).build();
    }

    /**
     * Protobuf builders reject null, so value must be non-null.
     */
    public static StringValue createStringValue(String value) {
        return StringValue.newBuilder().setValue(value).build();
    }

    /**
     * The value is taken as whole seconds; the nanos field stays at zero.
     */
    public static Duration createDuration(long value) {
        return Duration.newBuilder().setSeconds(value).build();
    }

    /**
     * The int widens to float implicitly; magnitudes above 2^24 may be rounded.
     */
    public static FloatValue createFloatValue(int value) {
        return FloatValue.newBuilder().setValue(value).build();
    }

    public static FloatValue createFloatValue(double value) {
        // Narrowing to float keeps only about seven significant digits.
        return FloatValue.newBuilder().setValue((float) value).build();
    }
}
