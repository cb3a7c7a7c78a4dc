/*
 * Reads a value for a topic from the message broker's cache. When that value is absent or of the
 * wrong class, it reads a string stored in SharedPreferences under a Name key instead, and the
 * serializer turns that string into the requested class.
 */
package common.system.mod4.persistence;

import common.system.mod4.logger.Logger;
import common.system.mod4.logger.LoggerUtil;
import common.system.mod4.serialization.ISerializer;

import java.util.Optional;

import mindroid.content.SharedPreferences;

import pubsub.PubSubTopic;
import pubsub.broker.MessageBroker;

/**
 * Persistence of generic retrieval of stored broadcast, settings, etc, no matter where the value is stored
 */
public final class Persistence {

    public static final Logger LOG = LoggerUtil.getLogger(Persistence.class);

    private MessageBroker mMessageBroker;

    private ISerializer mSerializer;

    private SharedPreferences mSharedPreferences;

    public Persistence(MessageBroker messageBroker, ISerializer serializer, SharedPreferences sharedPreferences) {
        mMessageBroker = messageBroker;
        mSerializer = serializer;
        mSharedPreferences = sharedPreferences;
    }

    public <T> Optional<T> retrieveFromCache(PubSubTopic topic) {
        // The cached object is returned as T without a check. Only retrieveFromCacheOrPersistence
        // compares its class.
        Optional<T> value = Optional.ofNullable(mMessageBroker.get(topic));
        if (value.isPresent()) {
            return value;
        } else {
            LOG.warn("Cannot retrieve value from cache.");
            return Optional.empty();
        }
    }
    public <T> Optional<T> retrieveFromPersistence(Class<T> clazz, final Persistence.Name name) {
        Optional<String> persistedValue = Optional.ofNullable(mSharedPreferences.getString(name.getName(), null));
        // A missing key gives null from getString and so an empty result. A null from the
        // serializer also ends up empty.
        return persistedValue.map(obj -> mSerializer.deserialize(obj, clazz));
    }

    public <T> Optional<T> retrieveFromCacheOrPersistence(PubSubTopic topic, Class<T> clazz, final Persistence.Name name) {
        try {
            Optional<T> value = retrieveFromCache(topic);
            // If the cache holds an Integer but a String is asked for, the cached value is ignored
            // and the preferences are read instead.
            if(value.isPresent() && clazz.isAssignableFrom(value.get().getClass())) {
                return value;
            } else {
                return retrieveFromPersistence(clazz, name);
            }
        } catch (RuntimeException e) {
            LOG.error("Error while reading value for " + name
                    + " from cache or persistence.", e);
            return Optional.empty();
        }
    }

    public <T> T retrieveFromCacheOrPersistenceOrNull(PubSubTopic topic, Class<T> clazz, final Persistence.Name name) {
        return retrieveFromCacheOrPersistence(topic, clazz, name).orElse(null);
    }

    public interface Name {
        String getName();
    }

}
