/*
 * Supplies the gateway setup page's tip texts, passing each key with a gateway-specific string
 * resource as its default to the inherited value lookup.
 */
package unnamed;

import android.content.Context;

import com.tuya.smart.tuyaconfig.R;

/**
 * 网关配网页面配置：缺省文案为网关接入路由器的引导
 */
public class GatewayStatusModel extends DeviceStatusModel {

    public GatewayStatusModel(Context context) {
        super(context);
    }

    @Override
    public String getTip() {
        return value("tip", R.string.config_gateway_tip);
    }

    @Override
    public String getTipExtra() {
        return value("tipExtra", R.string.config_gateway_tip_extra);
    }
}
