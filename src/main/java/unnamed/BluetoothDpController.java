/*
 * Controller for single Bluetooth devices that reuses CommonDpController unchanged and adds
 * getBleInfo. getBleInfo returns the device id from the bean field inherited from the parent.
 */
package unnamed;

import com.tuya.smart.homepage.model.manager.FamilyHomeDataManager;
import com.tuya.smart.sdk.bean.DeviceBean;

/**
 * 单点蓝牙设备: 离线时由 HomeUiCache 连接
 */
public class BluetoothDpController extends CommonDpController {
    public BluetoothDpController(BaseItemDataManager<DeviceBean> manager, FamilyHomeDataManager.OnDataGetListener dataListener, DeviceBean deviceBean) {
        super(manager, dataListener, deviceBean);
    }

    /** 要连接的设备 id, 交给 HomeUiCache.connectDevices */
    public String getBleInfo() {
        return bean.getDevId();
    }
}
