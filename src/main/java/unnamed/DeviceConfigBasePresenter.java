/*
 * Base presenter for pairing progress pages: it subscribes to the SDK event bus, turns each config
 * status event into found, activated or error handling, and keeps a set of activated devices and a
 * stopped flag that those handlers share. Subclasses override the protected hooks for success,
 * failure, tracking and cleanup.
 */
package unnamed;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.syteno.stencil.event.type.DeviceConfigStatusModel;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.tuyaconfig.base.view.IBindDeviceView;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * 配网进度页面的 presenter 基类：接收配网状态，发现、激活、失败
 */
public abstract class DeviceConfigBasePresenter extends BasePresenter {
    protected final Activity activity;
    protected final Fragment fragment;
    protected final IBindDeviceView bindDeviceView;
    /** 已激活的设备 */
    protected final Set<String> deviceIds = new LinkedHashSet<>();
    /**
     * Set once a failure has been shown or the user stops, and cleared by startActivator.
     */
    protected boolean stopped;

    public DeviceConfigBasePresenter(Activity activity, Fragment fragment, IBindDeviceView bindDeviceView) {
        super(activity);
        this.activity = activity;
        this.fragment = fragment;
        this.bindDeviceView = bindDeviceView;
    }

    public void startListening() {
        // The guard keeps a second startListening call from registering twice.
        if (!TuyaSdk.getEventBus().isRegistered(this)) {
            TuyaSdk.getEventBus().register(this);
        }
        trackActivationStart();
        startActivator();
    }

    public void startActivator() {
        stopped = false;
    }

    public void onEventMainThread(DeviceConfigStatusModel model) {
        // Status values other than found, activated and error are ignored.
        switch (model.getStatus()) {
            case DeviceConfigStatusModel.FOUND:
                onDeviceFound(model.getDevId());
                break;
            case DeviceConfigStatusModel.ACTIVATED:
                onDeviceActivated(model.getDevId());
                break;
            case DeviceConfigStatusModel.ERROR:
                onActivateError(model.getErrorCode(), model.getError());
                break;
        }
    }

    public void onDeviceFound(String devId) {
        bindDeviceView.showDeviceFindTip();
    }

    public void showBindSuccessIfIdle(String devId) {
        if (deviceIds.isEmpty()) {
            bindDeviceView.showBindDeviceSuccessTip();
        }
    }

    public void onDeviceActivated(String devId) {
        if (deviceIds.add(devId)) {
            onConfigSuccess(devId);
        }
    }

    /** 配网失败：还没有设备激活时提示 */
    public void onActivateError(String errorCode, String error) {
        // Shows at most one failure per run, and none once any device has activated.
        if (!stopped && deviceIds.isEmpty()) {
            stopped = true;
            showFailureDialog(errorCode, error);
        }
    }

    protected void onConfigSuccess(String devId) {
        bindDeviceView.showBindDeviceSuccessTip();
    }

    protected void showFailureDialog(String errorCode, String error) {
        ToastUtil.showToastText(activity, error);
    }

    protected void releaseResources() {
    }

    protected void trackActivationStart() {
        L.d("DeviceConfigBasePresenter", "activation start");
    }

    public void confirmStopBind() {
        stopped = true;
        // onDestroy also calls releaseResources, so overrides must tolerate running twice.
        releaseResources();
        activity.finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (TuyaSdk.getEventBus().isRegistered(this)) {
            TuyaSdk.getEventBus().unregister(this);
        }
        releaseResources();
    }
}
