/*
 * Sends page-view duration reports to the event analysis singleton, and holds static activity
 * lifecycle hooks whose bodies are empty, so calling them has no effect.
 */
package unnamed;

import android.app.Activity;

import com.tuya.smart.stat.analysis.EventAnalysis;

import java.util.HashMap;
import java.util.Map;

public class ActivityStatHelper {

    /**
     * The duration is sent as decimal text under the key duration, so 1500 becomes the string 1500
     * and a null Long becomes the text null instead of failing.
     */
    public static void reportDuration(Long duration,String pageName) {
        Map<String, String> params = new HashMap<>();
        params.put("duration", String.valueOf(duration));
        EventAnalysis.getInstance().reportPv(pageName, params);
    }

    public static void onActivityCreated(Activity activity) {

    }

    public static void onActivityStarted(Activity activity) {

    }

    public static void onActivityResumed(Activity activity) {

    }

    public static void onActivityPaused(Activity activity) {

    }

    public static void onActivityStopped(Activity activity) {

    }

    public static void onActivitySaveInstanceState(Activity activity) {

    }

    public static void onActivityDestroyed(Activity activity) {

    }
}
