/*
 * Presenter for QC pairing: it keeps the base start path to the Wi-Fi choose page, reports QC as
 * its type and takes tips and help links from a QC status model.
 */
package unnamed;

import android.content.Context;

import com.tuya.smart.tuyaconfig.base.model.IDeviceStatusModel;
import com.tuya.smart.tuyaconfig.base.view.IDeviceConfigView;

public class QcConfigPresenter extends DeviceConfigPresenter {
    public QcConfigPresenter(Context context, IDeviceConfigView view) {
        super(context, view);
    }

    @Override
    public IDeviceStatusModel createStatusModel(Context context) {
        return new QcStatusModel(context);
    }

    @Override
    public ConfigType getConfigType() {
        return ConfigType.QC;
    }

}
