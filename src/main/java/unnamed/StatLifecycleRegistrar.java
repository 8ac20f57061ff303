/*
 * Registers one stat lifecycle callback object with the application and keeps it in a static field
 * so the same object can be unregistered later.
 */
package unnamed;

import android.app.Application;

import com.tuya.smart.stat.lifecycle.StatActivityLifecycleCallbacks;

/**
 * 绑定生命周期
 */
public class StatLifecycleRegistrar {

    private static StatActivityLifecycleCallbacks callbacks;

    public static void registerLifecycle(Application application) {
        // Each call creates a new callback object and replaces the stored one, so only the latest
        // registration can be undone by uninstall.
        application.registerActivityLifecycleCallbacks(callbacks = new StatActivityLifecycleCallbacks());
    }

    /**
     * 解绑生命周期
     */
    public static void uninstall(Application application) {
        application.unregisterActivityLifecycleCallbacks(callbacks);
    }
}
