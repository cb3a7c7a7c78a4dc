// Stand-in for mindroid's SharedPreferences (the application framework the services run on).
package mindroid.content;

public interface SharedPreferences {

    String getString(String key, String defValue);

    int getInt(String key, int defValue);

    Editor edit();

    interface Editor {
        Editor putString(String key, String value);

        Editor putInt(String key, int value);

        boolean commit();
    }
}
