/*
 * Writes debug and error logs, tagged with a TuyaStat- prefix, only while debug mode is on; the
 * flag is kept in StatPreferences and loaded when the class first initialises.
 */
package unnamed;

import android.util.Log;

public class StatLogger {

    /**
     * Read during class initialisation, which needs TuyaStat.application already set because
     * StatPreferences reads it.
     */
    private static boolean debugEnabled = StatPreferences.getBoolean2(StatPreferences.DEBUG_KEY,false);

    /**
     * 是否debug模式
     */
    public static void setDebug(boolean enable) {
        StatPreferences.putBoolean(StatPreferences.DEBUG_KEY, enable);
        debugEnabled = enable;
    }

    public static boolean isDebug() {
        return debugEnabled;
    }

    public static void logDebug(String name, String message) {
        if (debugEnabled) {
            // For example, the name FileCore logs under the tag TuyaStat-FileCore.
            Log.d("TuyaStat-" + name, message);
        }
    }

    public static void logError(String name, String message) {
        if (debugEnabled) {
            Log.e("TuyaStat-" + name, message);
        }
    }

}
