/*
 * Wraps one SDK device for the controller base class: the constructor opens a device instance by
 * the bean's id and registers a listener that forwards dp updates, online changes and info updates
 * to the item manager, while removal asks the data listener to refresh. publishDps sends commands
 * through the same instance, and destroy unregisters the listener before destroying the instance.
 */
package unnamed;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.homepage.model.manager.FamilyHomeDataManager;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.bean.DeviceBean;

/**
 * 设备的 dp 控制: 经 ITuyaDevice 监听和下发
 */
public class CommonDpController extends DeviceDpController<DeviceBean> {
    private final ITuyaDevice device;

    public CommonDpController(final BaseItemDataManager<DeviceBean> manager, final FamilyHomeDataManager.OnDataGetListener dataListener, DeviceBean deviceBean) {
        super(manager, dataListener, deviceBean);
        device = TuyaHomeSdk.newDeviceInstance(deviceBean.getDevId());
        device.registerDevListener(new IDevListener() {
            @Override
            public void onDpUpdate(String devId, String dps) {
                manager.updateDpState(bean, dps);
            }

            @Override
            public void onRemoved(String devId) {
                dataListener.refreshData();
            }

            @Override
            public void onStatusChanged(String devId, boolean online) {
                manager.updateOnlineState(bean, online);
            }

            @Override
            public void onNetworkStatusChanged(String devId, boolean status) {
            }

            @Override
            public void onDevInfoUpdate(String devId) {
                manager.refreshItem(devId);
            }
        });
    }

    @Override
    public void publishDps(String dps, IResultCallback callback) {
        device.publishDps(dps, callback);
    }

    @Override
    public void destroy() {
        // The listener is removed first so no callback reaches the manager while the instance is
        // torn down.
        device.unRegisterDevListener();
        device.onDestroy();
    }
}
