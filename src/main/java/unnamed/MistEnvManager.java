/*
 * Lazily creates one shared Mist Env whose packageName is the SDK application's package name;
 * MistRenderer passes it to every template download and render.
 */
package unnamed;

import com.tuya.android.mist.api.Env;
import com.tuya.smart.android.base.TuyaSmartSdk;

public class MistEnvManager {

    private Env env = new Env();

    public Env getEnv() {
        return env;
    }

    private MistEnvManager() {
        env.packageName = TuyaSmartSdk.getApplication().getPackageName();
    }

    private static MistEnvManager instance;

    public static MistEnvManager getInstance() {
        if (instance == null) {
            synchronized (MistEnvManager.class) {
                instance = new MistEnvManager();
            }
        }
        return instance;
    }


}
