/*
 * Scans for Bluetooth devices and pairs them into the current home. It reports to the page through
 * the BaseModel handler and to the rest of the app through events. Found devices collect in a
 * list, and each arrival is reported on its own. When a scan stops, the handler gets either the
 * devices not yet bound or a message that none were found. Pairing stops the scan, fetches a token
 * for the device's product, then starts an activator with timeout 60 in single Bluetooth or mesh
 * mode. Each outcome goes out as a BleConfigResultEvent keyed by scan id, and onDestroy shuts down
 * the scanner and every activator started.
 */
package unnamed;

import android.app.Activity;

import com.syteno.stencil.event.EventSender;
import com.syteno.stencil.manager.FamilyManager;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.bleconfig.bean.ScanDeviceBean;
import com.tuya.smart.bleconfig.model.BLEConfigScanner;
import com.tuya.smart.bleconfig.model.IBLEConfigModel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.builder.ActivatorBuilder;
import com.tuya.smart.sdk.api.ITuyaActivator;
import com.tuya.smart.sdk.api.ITuyaActivatorGetToken;
import com.tuya.smart.sdk.api.ITuyaSmartActivatorListener;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.enums.ActivatorModelEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * 蓝牙设备扫描（1013 发现设备，1015 列表更新，1018 没有扫到设备）与配网（结果发 BleConfigResultEvent）
 */
public class BleConfigModel extends BaseModel implements IBLEConfigModel, BLEConfigScanner.OnScanListener {
    private final BLEConfigScanner scanner = new BLEConfigScanner();
    /**
     * Holds every device seen since the last reset, bound or not; all access synchronizes on the
     * list itself.
     */
    private final List<ScanDeviceBean> devices = new ArrayList<>();
    /**
     * Every activator started is added here and never removed, so onDestroy reaches each one.
     */
    private final List<ITuyaActivator> activators = new ArrayList<>();
    private final String helpUrl;

    public BleConfigModel(Activity activity, String helpUrl, SafeHandler handler) {
        super(activity, handler);
        this.helpUrl = helpUrl;
        scanner.setOnScanListener(this);
    }

    @Override
    public void startScan(boolean reset) {
        // Without reset, a new scan adds to the devices already in the list.
        if (reset) {
            scanner.clearScannedIds();
            synchronized (devices) {
                devices.clear();
            }
        }
        scanner.startScan();
    }

    @Override
    public void stopScan() {
        scanner.stopScan();
    }

    @Override
    public void onDeviceFound(ScanDeviceBean bean) {
        synchronized (devices) {
            devices.add(bean);
        }
        resultSuccess(1013, bean);
    }

    @Override
    public void onSearchStopped2() {
        // getDeviceList leaves out bound devices, so a scan that found only already paired devices
        // also ends with 1018.
        if (getDeviceList().isEmpty()) {
            mHandler.sendEmptyMessage(1018);
        } else {
            resultSuccess(1015, getDeviceList());
        }
    }

    @Override
    public void configDevice(ScanDeviceBean device) {
        config(device, ActivatorModelEnum.TY_BLE);
    }

    private void config(final ScanDeviceBean device, final ActivatorModelEnum mode) {
        stopScan();
        TuyaHomeSdk.getActivatorInstance().getActivatorToken(FamilyManager.getInstance().getCurrentHomeId(), device.getProductId(),
                new ITuyaActivatorGetToken() {
                    @Override
                    public void onSuccess(String token) {
                        activate(device, token, mode);
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMsg) {
                        // A token failure ends pairing for this device, and the event carries no
                        // device id.
                        EventSender.send(new BleConfigResultEvent(device.getId(), null, BleConfigResultEvent.ResultStatus.FAILURE));
                    }
                });
    }

    @Override
    public void configDevices(List<ScanDeviceBean> list, String configType) {
        // mesh 设备（单个或一起）加入当前家庭的 mesh
        for (ScanDeviceBean device : list) {
            // Each device is paired separately, with its own token request and its own activator.
            config(device, ActivatorModelEnum.TY_MESH);
        }
    }

    private void activate(final ScanDeviceBean device, String token, final ActivatorModelEnum mode) {
        // A one-element array lets the listener, which is built before newActivator returns, reach
        // the activator it belongs to.
        final ITuyaActivator[] activator = new ITuyaActivator[1];
        activator[0] = TuyaHomeSdk.getActivatorInstance().newActivator(new ActivatorBuilder()
                .setUuid(device.getId()).setToken(token)
                .setActivatorModel(mode)
                .setTimeOut(60)
                .setListener(new ITuyaSmartActivatorListener() {
                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        EventSender.send(new BleConfigResultEvent(device.getId(), null, BleConfigResultEvent.ResultStatus.FAILURE));
                    }

                    @Override
                    public void onActiveSuccess(DeviceBean devResp) {
                        activator[0].stop();
                        if (mode == ActivatorModelEnum.TY_MESH) {
                            // After a mesh join the mesh manager is reset first and then reloaded.
                            MeshManager.getInstance().reset();
                            MeshManager.getInstance().reload();
                        }
                        // On success the event carries both the scan id, which markConfigured
                        // matches on, and the new device id.
                        EventSender.send(new BleConfigResultEvent(device.getId(), devResp.getDevId(), BleConfigResultEvent.ResultStatus.SUCCESS));
                    }

                    @Override
                    public void onStep(String step, Object data) {
                    }
                }));
        activators.add(activator[0]);
        activator[0].start();
    }

    @Override
    public void markConfigured(String id) {
        synchronized (devices) {
            for (ScanDeviceBean device : devices) {
                // Every entry with a matching scan id is marked, and an unknown id changes
                // nothing. Marked devices stay in the list but drop out of getDeviceList.
                if (device.getId().equals(id)) {
                    device.setIsbind(true);
                }
            }
        }
    }

    @Override
    public List<ScanDeviceBean> getDeviceList() {
        // Returns a fresh list built under the lock, so callers can iterate it without holding the
        // lock.
        List<ScanDeviceBean> list = new ArrayList<>();
        synchronized (devices) {
            for (ScanDeviceBean device : devices) {
                if (!device.getIsbind()) {
                    list.add(device);
                }
            }
        }
        return list;
    }

    @Override
    public void onDestroy() {
        stopScan();
        for (ITuyaActivator activator : activators) {
            activator.onDestroy();
        }
    }
}
