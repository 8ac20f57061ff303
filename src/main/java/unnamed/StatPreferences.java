/*
 * Wraps one private SharedPreferences file for the stat module, builds each key from the file
 * name, and reads and writes boolean flags in it.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public class StatPreferences {

    private static String PREFS_NAME = "syteNo_stat";
    public static String SWITCH_KEY = PREFS_NAME + "_switch";
    public static String DEBUG_KEY = PREFS_NAME + "_isdebug";
    public static final String INSTALL_KEY = PREFS_NAME + "_install";

    public static SharedPreferences getPrefs(){
        // Uses TuyaStat.application, so TuyaStat.init must have set it before any call.
        return TuyaStat.application.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static Boolean getBoolean2(String key, boolean defValue) {
        return getPrefs().getBoolean(key,defValue);
    }

    public static void putBoolean(String key, boolean value) {
        SharedPreferences prefs = getPrefs();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        // apply saves to disk asynchronously, while the new value is visible to readers of the
        // same preferences at once.
        editor.apply();
    }

}
