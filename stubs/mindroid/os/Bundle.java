// Stand-in for mindroid's Bundle (the application framework the services run on): a map of named values.
package mindroid.os;

import java.util.HashMap;
import java.util.Map;

public class Bundle {
    private final Map<String, Object> mMap = new HashMap<>();

    public void putAll(Bundle bundle) {
        mMap.putAll(bundle.mMap);
    }

    public void putString(String key, String value) {
        mMap.put(key, value);
    }

    public String getString(String key) {
        return (String) mMap.get(key);
    }

    @Override
    public String toString() {
        return "Bundle" + mMap;
    }
}
