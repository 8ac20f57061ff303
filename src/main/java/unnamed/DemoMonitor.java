/*
 * Config.Monitor implementation whose monitor callback ignores every event it receives.
 */
package unnamed;

import com.tuya.android.mist.api.Config;

import java.util.Map;

public class DemoMonitor implements Config.Monitor {
    @Override
    public void monitor(String tag, String id, Object event, Map extraInfo, String... arguments) {
    }
}
