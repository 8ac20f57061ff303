/*
 * Routes a single device to the camera-style panel that matches it. route first confirms the
 * device is present in the SDK's cached device data and sends Zigbee-Wi-Fi devices to the
 * PanelLauncher. Other devices get a panel route chosen by their UI name, with the device id and
 * other fields passed to UrlRouter. It returns 4 when the device is missing or its camera version
 * is flagged unsupported, 1 when a panel was opened, and 2 when no camera panel matched.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.panelcaller.R;
import com.tuya.smart.sdk.bean.DeviceBean;

public class CameraPanelHandler extends PanelRouteHandler<DeviceBean> {
    private Activity activity;
    /**
     * Created once per handler and used only for Zigbee-Wi-Fi devices.
     */
    PanelLauncher router;

    public CameraPanelHandler(Activity activity) {
        this.activity = activity;
        this.router = new PanelLauncher();
    }

    @Override
    int route(DeviceBean deviceBean) {
        // Starts at 1 so each branch that opens a panel returns 1 without assigning it; only the
        // unsupported and no-match branches overwrite it.
        int count = 1;
        // A non-null bean is not enough: its id must also resolve in the cached device data,
        // otherwise the device is treated as gone and the toast is shown.
        if (deviceBean == null || TuyaHomeSdk.getDataInstance().getDeviceBean(deviceBean.getDevId()) == null) {
            ToastUtil.showToast(this.activity, R.string.no_device_found);
            return 4;
        } else if (deviceBean.isZigBeeWifi()) {
            this.router.launch(this.activity, deviceBean.devId);
            return 1;
        } else {
            if (!TextUtils.isEmpty(deviceBean.getUiName()) && deviceBean.getUiName().equals("commonCamera")) {
                openCameraPanel(deviceBean);
            } else if (!TextUtils.isEmpty(deviceBean.getUiName()) && deviceBean.getUiName().equals("CameraPbList")) {
                openDoorbellPanel(deviceBean);
            } else if (!TextUtils.isEmpty(deviceBean.getUiName()) && deviceBean.getUiName().equals("TOSEECamera")) {
                openToCoPanel(deviceBean);
            } else if ((deviceBean.getAttribute() & 32) != 0) {
                ToastUtil.showMessage(this.activity.getBaseContext(), "camera version not support.");
                count = 4;
            } else if (!TextUtils.isEmpty(deviceBean.getUiName()) && deviceBean.getUiName().equals("commonCamera2")) {
                openCamera2Panel(deviceBean);
            } else {
                // No UI name or flag matched, so 2 signals that no camera panel was chosen.
                count = 2;
            }
            return count;
        }
    }

    @Override
    public void release() {
    }

    private void openToCoPanel(DeviceBean deviceBean) {
        // Only the device id is passed to this route, unlike the camera panels, which also get
        // name, product id, share flag and local key.
        UrlRouter.execute(UrlRouter.makeBuilder(this.activity, "toco_camera_panel").putString("extra_camera_uuid", deviceBean.getDevId()));
    }

    private void openCameraPanel(DeviceBean deviceBean) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_camera_uuid", deviceBean.getDevId());
        bundle.putString("extra_camera_name", deviceBean.getName());
        bundle.putString("extra_camera_product_id", deviceBean.getProductId());
        bundle.putBoolean("extra_camera_is_share", deviceBean.getIsShare());
        bundle.putString("extra_camera_local_key", deviceBean.getLocalKey());
        UrlRouter.execute(UrlRouter.makeBuilder(this.activity, "camera_panel").putExtras(bundle));
    }

    /**
     * Same extras as openCameraPanel; only the route name differs.
     */
    private void openCamera2Panel(DeviceBean deviceBean) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_camera_uuid", deviceBean.getDevId());
        bundle.putString("extra_camera_name", deviceBean.getName());
        bundle.putString("extra_camera_product_id", deviceBean.getProductId());
        bundle.putBoolean("extra_camera_is_share", deviceBean.getIsShare());
        bundle.putString("extra_camera_local_key", deviceBean.getLocalKey());
        UrlRouter.execute(UrlRouter.makeBuilder(this.activity, "camera_panel_2").putExtras(bundle));
    }

    private void openDoorbellPanel(DeviceBean deviceBean) {
        UrlRouter.execute(UrlRouter.makeBuilder(this.activity, "doorbell_camera_panel").putString("extra_camera_uuid", deviceBean.getDevId()));
    }
}
