/*
 * Pairs a device picked by scanning. startScan asks the cloud for a pairing token for the current
 * home, then an EZ-mode activator sends it the Wi-Fi name and password. Results go to the shared
 * handler: 103 for token or pairing errors, and 104 once the expected device comes online.
 * onDestroy tears the activator down.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.syteno.stencil.bean.CommonDeviceBean;
import com.syteno.stencil.manager.FamilyManager;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.builder.ActivatorBuilder;
import com.tuya.smart.sdk.api.ITuyaActivator;
import com.tuya.smart.sdk.api.ITuyaActivatorGetToken;
import com.tuya.smart.sdk.api.ITuyaSmartActivatorListener;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.enums.ActivatorModelEnum;
import com.tuya.smart.tuyaconfig.base.model.IDeviceScanModel;

/**
 * 扫码绑定的设备：把 Wi-Fi 交给它，等它上线（104 设备，103 失败）
 */
public class DeviceScanModel extends BaseModel implements IDeviceScanModel {
    private final String devId;
    private ITuyaActivator activator;

    public DeviceScanModel(Context context, SafeHandler handler) {
        super(context, handler);
        // Expected device id, read from the launching Intent. The context must be an Activity or
        // this cast throws, and if the extra is absent no activated device will ever match.
        devId = ((Activity) context).getIntent().getStringExtra("extra_device_scan_bind_gwid");
    }

    @Override
    public void startScan(final String ssid, final String pwd) {
        TuyaHomeSdk.getActivatorInstance().getActivatorToken(FamilyManager.getInstance().getCurrentHomeId(), null,
                new ITuyaActivatorGetToken() {
                    @Override
                    public void onSuccess(String token) {
                        startActivator(ssid, pwd, token);
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMsg) {
                        resultError(103, errorCode, errorMsg);
                    }
                });
    }

    private void startActivator(String ssid, String pwd, String token) {
        // Tears down any activator from an earlier attempt before the field is replaced, so a
        // repeated startScan leaves only one activator running.
        onDestroy();
        activator = TuyaHomeSdk.getActivatorInstance().newActivator(new ActivatorBuilder()
                .setSsid(ssid).setPassword(pwd).setToken(token)
                .setActivatorModel(ActivatorModelEnum.TY_EZ)
                .setTimeOut(100)
                .setListener(new ITuyaSmartActivatorListener() {
                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        resultError(103, errorCode, errorMsg);
                    }

                    @Override
                    public void onActiveSuccess(DeviceBean devResp) {
                        // Other devices activated in the same session are ignored; only the
                        // scanned id stops the activator and reports 104.
                        if (devResp.getDevId().equals(devId)) {
                            activator.stop();
                            CommonDeviceBean bean = new CommonDeviceBean();
                            bean.setDevId(devResp.getDevId());
                            // The 104 message carries a new bean that holds only the device id.
                            mHandler.sendMessage(mHandler.obtainMessage(104, bean));
                        }
                    }

                    @Override
                    public void onStep(String step, Object data) {
                    }
                }));
        activator.start();
    }

    @Override
    public void onDestroy() {
        if (activator != null) {
            activator.onDestroy();
        }
    }
}
