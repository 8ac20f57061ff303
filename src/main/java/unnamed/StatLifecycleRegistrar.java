package unnamed;

import android.app.Application;

import com.tuya.smart.stat.lifecycle.StatActivityLifecycleCallbacks;

/**
 * 绑定生命周期
 */
public class StatLifecycleRegistrar {

    public static void registerLifecycle(Application application) {
        application.registerActivityLifecycleCallbacks(new StatActivityLifecycleCallbacks());
    }
}
