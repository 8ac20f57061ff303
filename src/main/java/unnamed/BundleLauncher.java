/*
 * Launcher that opens a device panel at a given page. It takes the default launch options and adds
 * the page id read from the activity under "pageId". The bundle from super.getLaunchOptions must
 * not be null.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

/**
 * 打开面板中指定页面
 */
public class BundleLauncher extends DefaultLauncher {
    public BundleLauncher(Activity activity, String deviceId) {
        super(activity, deviceId);
    }

    @Override
    public Bundle getLaunchOptions() {
        Bundle options = super.getLaunchOptions();
        options.putString("pageId", ActivityParams.getPageId(activity));
        return options;
    }
}
