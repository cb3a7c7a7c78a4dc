// Stand-in for mindroid's Context (the application framework the services run on): gives the
// SharedPreferences store of a name, one store per name in the process.
package mindroid.content;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Context {
    private static final Map<String, SharedPreferences> STORES = new ConcurrentHashMap<>();

    /**
     * Stores live only in memory in this stub and the mode is ignored, unlike mindroid, which also
     * writes each named store to a file.
     */
    public SharedPreferences getSharedPreferences(String name, int mode) {
        return STORES.computeIfAbsent(name, n -> new Store());
    }

    private static final class Store implements SharedPreferences {
        private final Map<String, Object> mValues = new ConcurrentHashMap<>();

        @Override
        public String getString(String key, String defValue) {
            Object value = mValues.get(key);
            return value instanceof String ? (String) value : defValue;
        }

        @Override
        public int getInt(String key, int defValue) {
            Object value = mValues.get(key);
            return value instanceof Integer ? (Integer) value : defValue;
        }

        @Override
        public Editor edit() {
            Map<String, Object> changes = new HashMap<>();
            return new Editor() {
                @Override
                public Editor putString(String key, String value) {
                    changes.put(key, value);
                    return this;
                }

                @Override
                public Editor putInt(String key, int value) {
                    changes.put(key, value);
                    return this;
                }

                @Override
                public boolean commit() {
                    mValues.putAll(changes);
                    return true;
                }
            };
        }
    }
}
