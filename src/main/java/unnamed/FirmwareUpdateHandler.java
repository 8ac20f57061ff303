/*
 * Decides, from a device's gateway and protocol versions, whether to start the update check before
 * its panel opens.
 */
package unnamed;

import android.app.Activity;

import com.tuya.smart.android.common.utils.TuyaUtil;
import com.tuya.smart.android.hardware.bean.HgwBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.upgrade.TYRCTUpdateUtil;

public class FirmwareUpdateHandler extends PanelRouteHandler<DeviceBean> {
    private Activity activity;

    public FirmwareUpdateHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    int route(DeviceBean deviceBean) {
        HgwBean hgwBean = deviceBean.getHgwBean();
        // The ternary inverts the two checks: the method returns 2 only when neither the gateway
        // version check against 3.2 nor the protocol version check against 2.2 passes. A missing
        // gateway bean sends null as the version.
        if ((TuyaUtil.checkHgwLastVersion(hgwBean != null ? hgwBean.version : null, 3.2f) || TuyaUtil.checkPvLastVersion(deviceBean.getPv(), 2.2f)) ? false : true) {
            return 2;
        }
        // If either check passes, the update check starts and the result is 0.
        TYRCTUpdateUtil.getInstance(this.activity).check();
        return 0;
    }

    @Override
    void release() {
    }
}
