/*
 * Picks the launch view for a page from the config's type code, passing the device, group or page
 * id that each kind needs.
 */
package unnamed;

import android.app.Activity;

public class LauncherViewFactory {

    public static LaunchView createView(LaunchConfig config, Activity activity) {
        LaunchView launcherView = null;
        // Types 1 and 2 go through LauncherFactory, and type 2 adds the group id. Type 3 builds a
        // ProxyLauncher. Any other code, including unknown ones, reaches the fallback.
        switch (config.getType()) {
            case 1:
                launcherView = LauncherFactory.createLaunchView(activity, config.getDeviceId());
                break;
            case 2:
                launcherView = LauncherFactory.createLaunchView(activity, config.getDeviceId(), config.getGroupId());
                break;
            case 3:
                launcherView = new ProxyLauncher(activity, config.getGroupId(), config.getDeviceId());
                break;
            default:
                launcherView = new FallbackLauncher(activity, config.getDeviceId(), config.getPageId());
                break;
        }
        return launcherView;
    }


}
