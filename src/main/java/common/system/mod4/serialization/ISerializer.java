/*
 * Converts a whole object to a string and back into a requested class.
 */
package common.system.mod4.serialization;

public interface ISerializer {

    <T> T deserialize(String serialized, Class<T> type);

    String serialize(Object obj);
}
