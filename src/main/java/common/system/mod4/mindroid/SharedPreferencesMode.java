/*
 * Maps each preference mode to the integer flag value handed to mindroid through getMindroidValue.
 */
package common.system.mod4.mindroid;

public enum SharedPreferencesMode {

    MODE_PRIVATE (0x0000),
    MODE_TEMPORARY(0x4000),
    MODE_APPEND (0x8000);

    int mMindroidValue;

    SharedPreferencesMode(int mindroidValue) {
        this.mMindroidValue = mindroidValue;
    }

    public int getMindroidValue() {
        return mMindroidValue;
    }
}
