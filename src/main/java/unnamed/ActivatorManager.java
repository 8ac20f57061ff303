/*
 * Runs device network pairing for the pairing-progress pages, as one shared instance, and reports
 * progress on the app event bus. startConfig picks the pairing mode from the fragment's class and
 * reads the Wi-Fi credentials, uuid and token from its arguments. When no token is given it first
 * requests one for the current home. start() then builds and starts the SDK activator, whose
 * listener posts found, activated and error events and collects the ids of activated devices.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.syteno.stencil.event.EventSender;
import com.syteno.stencil.event.type.DeviceConfigStatusModel;
import com.syteno.stencil.manager.FamilyManager;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.builder.ActivatorBuilder;
import com.tuya.smart.sdk.api.ITuyaActivator;
import com.tuya.smart.sdk.api.ITuyaActivatorGetToken;
import com.tuya.smart.sdk.api.ITuyaSmartActivatorListener;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.enums.ActivatorModelEnum;
import com.tuya.smart.tuyaconfig.base.fragment.APBindDeviceFragment;
import com.tuya.smart.tuyaconfig.base.fragment.QCBindDeviceFragment;
import com.tuya.smart.tuyaconfig.base.fragment.QRCodeBindDeviceFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 配网执行：按配网进度页面的方式（快连、热点、二维码、设备码）和参数运行 SDK 的配网，
 * 把设备发现、激活、失败发到事件总线
 */
public class ActivatorManager {
    /**
     * Passed unchanged to the builder's setTimeOut.
     */
    private static final long TIMEOUT = 100;
    /**
     * Lazily created in the synchronized getInstance, so all callers share one activator and one
     * id list.
     */
    private static ActivatorManager instance;

    private ITuyaActivator activator;
    /**
     * Ids of devices activated in the current run; startConfig clears it and getDevIds returns the
     * live list.
     */
    private final List<String> devIds = new ArrayList<>();

    public static synchronized ActivatorManager getInstance() {
        if (instance == null) {
            instance = new ActivatorManager();
        }
        return instance;
    }

    public void startConfig(Activity activity, Fragment fragment) {
        // Stops and destroys any previous run before starting, so only one activator runs at a
        // time.
        release();
        devIds.clear();
        final Bundle args = fragment.getArguments();
        // The AP, QC and QR-code fragments map to their modes; any other fragment gets EZ mode.
        final ActivatorModelEnum mode = fragment instanceof APBindDeviceFragment ? ActivatorModelEnum.TY_AP
                : fragment instanceof QCBindDeviceFragment ? ActivatorModelEnum.TY_QC
                : fragment instanceof QRCodeBindDeviceFragment ? ActivatorModelEnum.TY_QR : ActivatorModelEnum.TY_EZ;
        String token = args.getString("INTENT_CONFIG_DEV_TOKEN");
        // With a token already in the arguments, pairing starts at once; without one, it waits for
        // the token request.
        if (token != null) {
            start(mode, args, token);
            return;
        }
        // 设备码配网：先取配网 token
        TuyaHomeSdk.getActivatorInstance().getActivatorToken(FamilyManager.getInstance().getCurrentHomeId(), null,
                new ITuyaActivatorGetToken() {
                    @Override
                    public void onSuccess(String token) {
                        start(mode, args, token);
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMsg) {
                        // A failed token request is reported as a pairing error with no device id.
                        post(DeviceConfigStatusModel.ERROR, null, errorCode, errorMsg);
                    }
                });
    }

    private void start(ActivatorModelEnum mode, Bundle args, String token) {
        activator = TuyaHomeSdk.getActivatorInstance().newActivator(new ActivatorBuilder()
                .setSsid(args.getString("INTENT_CONFIG_DEV_SSID"))
                .setPassword(args.getString("INTENT_CONFIG_DEV_PASSWORD"))
                .setUuid(args.getString("INTENT_CONFIG_DEV_UUID"))
                .setToken(token)
                .setActivatorModel(mode)
                .setTimeOut(TIMEOUT)
                .setListener(new ITuyaSmartActivatorListener() {
                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        post(DeviceConfigStatusModel.ERROR, null, errorCode, errorMsg);
                    }

                    @Override
                    public void onActiveSuccess(DeviceBean devResp) {
                        // The id is stored before the event is posted, so a listener that reads
                        // getDevIds on ACTIVATED already sees it.
                        devIds.add(devResp.getDevId());
                        post(DeviceConfigStatusModel.ACTIVATED, devResp.getDevId(), null, null);
                    }

                    @Override
                    public void onStep(String step, Object data) {
                        // Of the step callbacks, only "device_find" is forwarded, with its data
                        // taken as the device id.
                        if ("device_find".equals(step)) {
                            post(DeviceConfigStatusModel.FOUND, (String) data, null, null);
                        }
                    }
                }));
        activator.start();
    }

    private static void post(int status, String devId, String errorCode, String error) {
        EventSender.send(new DeviceConfigStatusModel(status, devId, errorCode, error));
    }

    /** 本次配网激活的设备 */
    public List<String> getDevIds() {
        return devIds;
    }

    public void stopConfig() {
        // Stopping keeps the activator object, so it can still be destroyed afterwards; release()
        // runs this first.
        if (activator != null) {
            activator.stop();
        }
    }

    public void release() {
        stopConfig();
        if (activator != null) {
            // Destroyed after stopping and then cleared, so later stopConfig or release calls do
            // nothing.
            activator.onDestroy();
            activator = null;
        }
    }
}
