/*
 * Supplies pairing-page texts and links. The constructor parses the saved
 * "device_type_config_json" once, and each getter reads its key from that object, falling back to
 * a string resource when the key is missing or empty.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.syteno.stencil.utils.PreferencesUtil;
import com.tuya.smart.tuyaconfig.R;
import com.tuya.smart.tuyaconfig.base.model.IDeviceStatusModel;

/**
 * 配网页面配置：选中设备类型的展示配置（"device_type_config_json"），缺省时用本地文案
 */
public class DeviceStatusModel implements IDeviceStatusModel {
    protected final Context context;
    private final JSONObject display;

    public DeviceStatusModel(Context context) {
        this.context = context;
        String json = PreferencesUtil.getString("device_type_config_json");
        // A missing or empty preference, or JSON that parses to null, leaves an empty object, so
        // the getters never see a null map.
        JSONObject parsed = TextUtils.isEmpty(json) ? null : JSONObject.parseObject(json);
        display = parsed == null ? new JSONObject() : parsed;
    }

    protected String value(String key, int defRes) {
        String value = display.getString(key);
        return TextUtils.isEmpty(value) ? context.getString(defRes) : value;
    }

    @Override
    public String getTip() {
        return value("tip", R.string.config_ez_tip);
    }

    @Override
    public String getTipExtra() {
        return value("tipExtra", R.string.config_ez_tip_extra);
    }

    @Override
    public String getScrollBottomTip() {
        return value("scrollBottomTip", R.string.config_ez_bottom_tip);
    }

    @Override
    public String getImageGuide() {
        // No fallback here: a missing key returns null.
        return display.getString("imageGuide");
    }

    @Override
    public String getHelpUrl() {
        return value("helpUrl", R.string.config_help_url);
    }

    @Override
    public HelpUrls getHelpUrls() {
        // The AP and EZ help links both fall back to the same resource, config_help_url.
        return new HelpUrls(value("apHelpUrl", R.string.config_help_url), value("ezHelpUrl", R.string.config_help_url));
    }
}
