/*
 * Checks the order in which Persistence reads a value. It first takes the latest message the
 * broker holds on a topic, then falls back to the string stored in SharedPreferences under a name,
 * parsed by the serializer. The serializer here handles only Duration, mapped through
 * DurationMappings as whole minutes, so other types have no field serializer. Topic and preference
 * names include System.nanoTime, so each test instance starts with no cached or stored value.
 */
package common.system.mod4.persistence;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import common.system.mod4.serialization.DurationMappings;
import common.system.mod4.serialization.IFieldSerializer;
import common.system.mod4.serialization.ISerializer;
import common.system.mod4.serialization.SerializationMap;

import java.time.Duration;
import java.util.Optional;

import mindroid.content.Context;
import mindroid.content.SharedPreferences;

import org.junit.jupiter.api.Test;

import pubsub.PubSubTopic;
import pubsub.broker.MessageBroker;

class PersistenceTest {
    /**
     * Persistence.Name is implemented by a lambda, giving the preference key delay.
     */
    private static final Persistence.Name DELAY = () -> "delay";

    /** The module's serializer: one field serializer per class, from a SerializationMap. */
    private static final SerializationMap SERIALIZERS = new SerializationMap().put(Duration.class,
            new IFieldSerializer<Duration>() {
                @Override
                public String serialize(Duration value) {
                    return DurationMappings.toString(value);
                }

                @Override
                public Duration deserialize(String value) {
                    return DurationMappings.fromString(value);
                }
            });
    /**
     * Picks the field serializer by the requested class on read and by the runtime class on write.
     * SerializationMap.get throws NullPointerException for a class it lacks, as SerializationTest
     * checks.
     */
    private static final ISerializer SERIALIZER = new ISerializer() {
        @Override
        public <T> T deserialize(String serialized, Class<T> type) {
            return SERIALIZERS.get(type).deserialize(serialized);
        }

        @Override
        @SuppressWarnings("unchecked")
        public String serialize(Object obj) {
            return SERIALIZERS.get((Class<Object>) obj.getClass()).serialize(obj);
        }
    };

    private final MessageBroker mBroker = new MessageBroker();
    private final PubSubTopic mTopic = new PubSubTopic("delay-" + System.nanoTime());
    private final SharedPreferences mPreferences = new Context().getSharedPreferences("persistence-" + System.nanoTime(), 0);
    private final Persistence mPersistence = new Persistence(mBroker, SERIALIZER, mPreferences);

    private void store(String value) {
        // Writes the raw string directly under the delay key, bypassing the serializer, so tests
        // can store text the serializer would reject.
        mPreferences.edit().putString(DELAY.getName(), value).commit();
    }

    @Test
    void theCachedValueComesFirstThenTheStoredOne() {
        // Seven minutes is stored as the text 7; with nothing published yet, the stored value is
        // returned.
        store(SERIALIZER.serialize(Duration.ofMinutes(7)));
        assertEquals(Optional.of(Duration.ofMinutes(7)), mPersistence.retrieveFromCacheOrPersistence(mTopic, Duration.class, DELAY));

        // Once the topic carries a message of the requested type, it wins over the stored seven
        // minutes.
        mBroker.publish(mTopic, Duration.ofMinutes(5));
        assertEquals(Duration.ofMinutes(5), mPersistence.retrieveFromCacheOrPersistenceOrNull(mTopic, Duration.class, DELAY));
    }

    @Test
    void aCachedValueOfAnotherTypeFallsBackToTheStoredOne() {
        // The cached String is not a Duration, so the lookup skips it and parses the stored 3 as
        // three minutes.
        mBroker.publish(mTopic, "not a duration");
        store("3");

        assertEquals(Duration.ofMinutes(3), mPersistence.retrieveFromCacheOrPersistenceOrNull(mTopic, Duration.class, DELAY));
    }

    @Test
    void noValueOrAFailingSerializerGivesEmpty() {
        assertEquals(Optional.empty(), mPersistence.retrieveFromCacheOrPersistence(mTopic, Duration.class, DELAY));

        // The text three cannot be parsed as minutes, so the null-returning variant gives null.
        store("three");
        assertNull(mPersistence.retrieveFromCacheOrPersistenceOrNull(mTopic, Duration.class, DELAY));
        // Integer has no entry in SERIALIZERS, and that lookup failure also ends as empty rather
        // than as an exception.
        assertEquals(Optional.empty(), mPersistence.retrieveFromCacheOrPersistence(mTopic, Integer.class, DELAY));
    }
}
