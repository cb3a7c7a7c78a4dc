/*
 * Converts numbers to and from text in two layers: primitive converters, and overloads that route
 * them through SerializationUtil. Through the overloads, a null parent or a null extracted number
 * is written as "null", and the text "null" reads back as null. The primitive converters are the
 * ones the overloads pass in as method references.
 */
package common.system.mod4.serialization;

import java.util.function.Function;

public class NumericalMappings {

    /**
     * Applies mapper to parent, then formats the Integer; because Optional.map skips a null
     * result, a null Integer never reaches the int parameter and is never unboxed.
     */
    public static <T> String intToString(
            T parent,
            Function<T, Integer> mapper) {
        return SerializationUtil.nullable(parent, mapper, NumericalMappings::intToString);
    }

    public static <T> String doubleToString(
            T parent,
            Function<T, Double> mapper) {
        return SerializationUtil.nullable(parent, mapper, NumericalMappings::doubleToString);
    }

    /**
     * Parses first, then wraps: "42" gives factory.apply(42), while "null" returns null without
     * calling either the parser or factory.
     */
    public static <T> T stringToInt(
            String value,
            Function<Integer, T> factory) {
        return SerializationUtil.ofNullable(value, NumericalMappings::stringToInt, factory);
    }

    public static <T> T stringToDouble(
            String value,
            Function<Double, T> factory) {
        return SerializationUtil.ofNullable(value, NumericalMappings::stringToDouble, factory);
    }

    public static String intToString(int val) {
        return String.valueOf(val);
    }

    public static String doubleToString(double val) {
        return String.valueOf(val);
    }

    /**
     * Integer.valueOf throws NumberFormatException for text that is not a whole int, such as
     * "4.2".
     */
    public static int stringToInt(String val) {
        return Integer.valueOf(val);
    }

    /**
     * Double.valueOf reads the forms String.valueOf writes, so output such as "1.5" or "NaN" from
     * doubleToString parses back.
     */
    public static double stringToDouble(String val) {
        return Double.valueOf(val);
    }

    public static String shortToString(short val) {
        return String.valueOf(val);
    }
    /**
     * Short.valueOf throws NumberFormatException for values outside -32768..32767, such as
     * "40000".
     */
    public static short stringToShort(String val){
        return Short.valueOf(val);
    }

    public static String longToString(long value) {
        return Long.toString(value);
    }

    public static long stringToLong(String value) {
        return Long.valueOf(value);
    }

    /**
     * Same null handling as the Integer overload: a null parent or a null Long yields "null"
     * without unboxing.
     */
    public static <T> String longToString(
            T parent,
            Function<T, Long> mapper) {
        return SerializationUtil.nullable(parent, mapper, NumericalMappings::longToString);
    }

    public static <T> T stringToLong(
            String value,
            Function<Long, T> factory) {
        return SerializationUtil.ofNullable(value, NumericalMappings::stringToLong, factory);
    }

    public static <T> String shortToString(
            T parent,
            Function<T, Short> mapper) {
        return SerializationUtil.nullable(parent, mapper, NumericalMappings::shortToString);
    }

    public static <T> T stringToShort(
            String value,
            Function<Short, T> factory) {
        return SerializationUtil.ofNullable(value, NumericalMappings::stringToShort, factory);
    }
}
