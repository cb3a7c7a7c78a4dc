/*
 * Opens shared preferences by name and mode. The one-argument apply sets the mode to MODE_APPEND.
 */
package common.system.mod4.mindroid;

import java.util.function.BiFunction;

import mindroid.content.SharedPreferences;

public interface SharedPreferencesProvider extends BiFunction<String, SharedPreferencesMode ,
        SharedPreferences> {

    default SharedPreferences apply(String name) {
        return apply(name, SharedPreferencesMode.MODE_APPEND);
    }

}
