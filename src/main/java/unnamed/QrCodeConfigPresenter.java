/*
 * QC-type presenter that opens the QR code bind page as soon as it is built, using the uuid from
 * the host Activity's intent; tips and help links come from a QC status model.
 */
package unnamed;

import android.content.Context;

import com.tuya.smart.tuyaconfig.base.model.IDeviceStatusModel;
import com.tuya.smart.tuyaconfig.base.view.IDeviceConfigView;

public class QrCodeConfigPresenter extends DeviceConfigPresenter {
    public QrCodeConfigPresenter(Context context, IDeviceConfigView view) {
        super(context, view);
        gotoQrCodeBind();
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
