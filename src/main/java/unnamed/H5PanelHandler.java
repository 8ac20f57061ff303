/*
 * Opens a device's H5 panel from the cache directory when its UI files are present; otherwise it
 * downloads them and tries again. route records the device, which the PanelLoadManager listener
 * needs in order to match load results. onLoaded calls handle again with the same device, so the
 * second pass finds the UI and opens it. groupId, -1 unless given, is passed on to both the opener
 * and the loader.
 */
package unnamed;

import android.app.Activity;

import com.tuya.smart.panelcaller.manager.PanelLoadManager;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.syteno.stencil.utils.TYRCTFileUtil;
import com.syteno.stencil.utils.WebViewUtils;

public class H5PanelHandler extends PanelRouteHandler<DeviceBean> {
    private Activity activity;
    private DeviceBean device;
    /**
     * -1 means no group; PanelOpener adds extra_group_id only for other values.
     */
    private long groupId = -1;
    private PanelLoadManager panelLoadManager;

    public H5PanelHandler(Activity activity) {
        this.activity = activity;
        initLoadManager(activity);
    }

    public H5PanelHandler(Activity activity, long groupId) {
        this(activity);
        this.groupId = groupId;
    }

    private void initLoadManager(Activity activity) {
        this.panelLoadManager = new PanelLoadManager(new PanelLoadManager.OnPanelLoadListener() {
            @Override // com.tuya.smart.panelcaller.manager.PanelLoadManager.OnPanelLoadListener
            public boolean isLoadTarget(String uuid, Long meshId, int loadType) {
                // Relies on route having set device before any load result arrives.
                return H5PanelHandler.this.device.getDevId().equals(uuid);
            }

            @Override // com.tuya.smart.panelcaller.manager.PanelLoadManager.OnPanelLoadListener
            public void onLoaded() {
                H5PanelHandler.this.handle(H5PanelHandler.this.device);
            }

            @Override // com.tuya.smart.panelcaller.manager.PanelLoadManager.OnPanelLoadListener
            public void onDownload(DeviceBean deviceBean, long meshId, String uiId, String uiVersion) {
                PanelOpener.startDownload(deviceBean, meshId, uiId, uiVersion);
            }
        }, activity);
    }

    @Override
    int route(DeviceBean device) {
        this.device = device;
        String ui = device.getUi();
        // The UI string must contain an underscore, or reading index 1 throws. E.g. "abc_1.0"
        // gives uiId "abc" and uiVersion "1.0", and any parts after a second underscore are
        // ignored.
        String[] uiStrs = ui.split("_");
        String uiId = uiStrs[0];
        String uiVersion = uiStrs[1];
        TYRCTFileUtil.checkTheUi(ui, false);
        if (WebViewUtils.isH5UIExists(ui)) {
            PanelOpener.openH5Panel(this.activity, device, this.groupId);
            return 1;
        }
        this.panelLoadManager.load(device, this.groupId, uiId, uiVersion);
        // Returns 0 while the download runs; the final result comes from the second pass that
        // onLoaded starts.
        return 0;
    }

    @Override
    void release() {
        // Releases the loader created in the constructor.
        this.panelLoadManager.release();
    }
}
