/*
 * Opens the camera panel route with the device id passed as the camera uuid extra.
 */
package unnamed;

import android.app.Activity;

/**
 * Zigbee 网关摄像头：打开摄像头面板
 */
public class PanelLauncher {
    public void launch(Activity activity, String devId) {
        UrlRouter.execute(UrlRouter.makeBuilder(activity, "camera_panel").putString("extra_camera_uuid", devId));
    }
}
