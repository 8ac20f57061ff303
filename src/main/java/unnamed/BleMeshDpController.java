/*
 * Controller for Bluetooth mesh devices that adds nothing to CommonDpController; it passes the
 * manager, data listener and device straight to the parent constructor.
 */
package unnamed;

import com.tuya.smart.homepage.model.manager.FamilyHomeDataManager;
import com.tuya.smart.sdk.bean.DeviceBean;

/**
 * 蓝牙 mesh 设备: 也经设备监听上报
 */
public class BleMeshDpController extends CommonDpController {
    public BleMeshDpController(BaseItemDataManager<DeviceBean> manager, FamilyHomeDataManager.OnDataGetListener dataListener, DeviceBean deviceBean) {
        super(manager, dataListener, deviceBean);
    }
}
