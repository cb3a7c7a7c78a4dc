/*
 * Pairs a to-text and a from-text conversion for values of one type.
 */
package common.system.mod4.serialization;

public interface IFieldSerializer<T> {
    String serialize(T value);
    T deserialize(String value);
}
