/*
 * Drives pairing of sub-devices through a gateway. init stores the gateway id, startConfig hands
 * it to a binding fragment, and status events then decide whether the base presenter shows success
 * or failure. Tip texts come from the gateway model but use the sub-device defaults.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.tuya.smart.tuyaconfig.R;
import com.tuya.smart.tuyaconfig.base.fragment.gateway.GatewaySubDevBindFragment;
import com.tuya.smart.tuyaconfig.base.model.IDeviceStatusModel;
import com.tuya.smart.tuyaconfig.base.view.IDeviceConfigView;

/**
 * 网关子设备配网引导页：下一步由网关搜索子设备（2001 开始，2002 成功，2003 失败）
 */
public class DeviceGWSubConfigPresenter extends DeviceConfigPresenter {
    /**
     * Gateway id passed to the binding fragment. It stays null until init runs, so init must be
     * called before startConfig.
     */
    private String devId;

    public DeviceGWSubConfigPresenter(Context context, IDeviceConfigView view) {
        super(context, view);
    }

    /** 网关的 devId */
    public void init(String devId) {
        this.devId = devId;
    }

    @Override
    public IDeviceStatusModel createStatusModel(Context context) {
        // The anonymous subclass swaps only the two tip texts; the stored config can still
        // override them under "tip" and "tipExtra".
        return new GatewayStatusModel(context) {
            @Override
            public String getTip() {
                return value("tip", R.string.config_gateway_sub_tip);
            }

            @Override
            public String getTipExtra() {
                return value("tipExtra", R.string.config_gateway_sub_tip_extra);
            }
        };
    }

    @Override
    public ConfigType getConfigType() {
        return ConfigType.GW_CHILD;
    }

    @Override
    public void startConfig() {
        GatewaySubDevBindFragment fragment = new GatewaySubDevBindFragment();
        Bundle bundle = new Bundle();
        // The fragment reads the gateway id under the lowercase key "devid".
        bundle.putString("devid", devId);
        fragment.setArguments(bundle);
        view.addFragmentWithDefaultAnimation(fragment);
        view.hideConfigTipsView();
    }

    @Override
    public void onEventMainThread(ConfigStatusEvent event) {
        switch (event.getStatus()) {
            case 2002:
                showSuccess();
                break;
            case 2003:
                // The binding fragment is removed before the failure dialog appears; on 2002 it is
                // left in place.
                view.clearFragments();
                showFailureDialog();
                break;
            // Any other status, 2001 included, is ignored here.
            default:
                break;
        }
    }
}
