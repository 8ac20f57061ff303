/*
 * Stops a device whose runtime environment is production while the app runs in a non-online
 * environment, unless its gateway type is "v".
 */
package unnamed;

import android.text.TextUtils;

import com.tuya.smart.panelcaller.R;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.syteno.stencil.app.ApiConfig;
import com.syteno.stencil.app.Wgine;

public class EnvCheckHandler extends PanelRouteHandler<DeviceBean> {
    @Override
    int route(DeviceBean deviceBean) {
        ApiConfig.EnvConfig currentEnv = Wgine.getEnv();
        // All three must hold to stop routing: e.g. a gateway type other than "v", an app env
        // other than ONLINE and a runtime env of "prod" give the toast and 4; if any one fails,
        // the result is 2. The bean must be non-null.
        if (!TextUtils.equals("v", deviceBean.getGwType()) && !ApiConfig.EnvConfig.ONLINE.equals(currentEnv) && "prod".equals(deviceBean.getRuntimeEnv())) {
            ToastUtil.showToast(AppContextHolder.getContext(), R.string.env_wrong_tip);
            return 4;
        }
        return 2;
    }

    @Override
    void release() {
    }
}
