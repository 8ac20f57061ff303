/*
 * Supplies the tip texts for the camera QR-code setup page. For each tip, it passes a key and a
 * string resource to the inherited value lookup.
 */
package unnamed;

import android.content.Context;

import com.tuya.smart.tuyaconfig.R;

/**
 * 摄像头二维码配网页面配置
 */
public class QcStatusModel extends DeviceStatusModel {

    public QcStatusModel(Context context) {
        super(context);
    }

    @Override
    public String getTip() {
        return value("tip", R.string.config_qc_tip);
    }

    @Override
    public String getTipExtra() {
        return value("tipExtra", R.string.config_qc_tip_extra);
    }
}
