/*
 * Configures the gateway pairing guide. The status model supplies the gateway texts, and the
 * config type reported to the base presenter is GW; every other step comes from
 * DeviceConfigPresenter.
 */
package unnamed;

import android.content.Context;

import com.tuya.smart.tuyaconfig.base.model.IDeviceStatusModel;
import com.tuya.smart.tuyaconfig.base.view.IDeviceConfigView;

/**
 * Zigbee 网关配网引导页：网关接网线，下一步到局域网搜索
 */
public class DeviceGWConfigPresenter extends DeviceConfigPresenter {

    public DeviceGWConfigPresenter(Context context, IDeviceConfigView view) {
        super(context, view);
    }

    @Override
    public IDeviceStatusModel createStatusModel(Context context) {
        return new GatewayStatusModel(context);
    }

    @Override
    public ConfigType getConfigType() {
        return ConfigType.GW;
    }
}
