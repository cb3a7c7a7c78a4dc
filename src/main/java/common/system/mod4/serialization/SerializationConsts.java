/*
 * Holds a comma delimiter and the "null" token that SerializationUtil writes for, and reads back
 * as, an absent value.
 */
package common.system.mod4.serialization;

public class SerializationConsts {
    public static final String DELIMITER = ",";
    public static final String EMPTY_VALUE = "null";
}
