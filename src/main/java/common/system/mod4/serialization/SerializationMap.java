/*
 * Registry of field serializers keyed by exact Class. put returns the map for chaining and
 * replaces any earlier entry for the same class. get throws NullPointerException naming the class
 * when none is registered, with no fallback to a superclass.
 */
package common.system.mod4.serialization;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class SerializationMap {

    private Map<Class<?>, IFieldSerializer<?>> mSerializers = new HashMap<>();

    public <T> SerializationMap put(Class<T> clazz, IFieldSerializer<T> serializer) {
        mSerializers.put(clazz, serializer);
        return this;
    }

    /**
     * The unchecked cast holds because put only stores a serializer typed for its own key class.
     */
    public <T> IFieldSerializer<T> get(Class<T> type) {
        IFieldSerializer<T> serializer = (IFieldSerializer<T>) mSerializers.get(type);
        Objects.requireNonNull(serializer, () -> "Serializer for class not found :" + type);
        return serializer;
    }

}
