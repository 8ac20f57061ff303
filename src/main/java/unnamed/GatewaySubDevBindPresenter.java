/*
 * Binds sub-devices through an existing gateway whose id arrives in the fragment's "devid"
 * argument. startActivator builds a gateway sub-device activator with a timeout of 120 and a
 * listener that routes SDK callbacks into this presenter's hooks and into GatewayBindTracker.
 * Progress reaches ConfigStepRouter as step codes: 2001 from trackActivationStart, 2002 posted
 * 2500 ms after an activation, and 2003 on error. The activator is kept in a field so that error
 * handling, user cancellation and onDestroy can stop or destroy it.
 */
package unnamed;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.builder.TuyaGwSubDevActivatorBuilder;
import com.tuya.smart.sdk.api.ITuyaActivator;
import com.tuya.smart.sdk.api.ITuyaSmartActivatorListener;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.tuyaconfig.R;
import com.tuya.smart.tuyaconfig.base.view.IBindDeviceView;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.syteno.stencil.event.DeviceConfigStatusEvent;

/**
 * 通过一个网关，绑定子设备
 */

public class GatewaySubDevBindPresenter extends DeviceConfigBasePresenter implements DeviceConfigStatusEvent {

    private String mDevid;
    private ITuyaActivator mTuyaActivator;

    public GatewaySubDevBindPresenter(Activity activity, Fragment fragment, IBindDeviceView view) {
        super(activity, fragment, view);
        // The fragment must carry an arguments bundle with a "devid" key; when getArguments
        // returns null, this line throws.
        mDevid = fragment.getArguments().getString("devid");
        L.d("GatewaySubDevBindPresenter","----mDevid="+mDevid);
    }

    @Override
    public void startActivator() {
        super.startActivator();
        TuyaGwSubDevActivatorBuilder builder = new TuyaGwSubDevActivatorBuilder()
                .setDevId(mDevid)
                .setTimeOut(120)
                .setListener(new ITuyaSmartActivatorListener() {
                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        L.d("GatewaySubDevBindPresenter", "s=====" + errorCode + "---s1=" + errorMsg);
                        // Errors go first to onActivateError, which stops the activator and
                        // reports step 2003, and then to the tracker.
                        GatewaySubDevBindPresenter.this.onActivateError(errorCode, errorMsg);
                        GatewayBindTracker.getInstance().onBindError(errorCode, errorMsg);
                    }

                    @Override
                    public void onActiveSuccess(DeviceBean devResp) {
                        L.d("GatewaySubDevBindPresenter", "DeviceFound success devid=" + devResp.getDevId());
                        // onDeviceActivated handles the device first, and then the tracker records
                        // the success with the full bean.
                        GatewaySubDevBindPresenter.this.onDeviceActivated(devResp.getDevId());
                        GatewayBindTracker.getInstance().onBindSuccess(devResp);
                    }

                    @Override
                    public void onStep(String step, Object data) {
                        // The casts assume "device_find" carries a device id string and
                        // "device_bind_success" carries a DeviceBean; the default branch ignores
                        // any other step.
                        switch (step) {
                            case "device_find": {
                                GatewaySubDevBindPresenter.this.onDeviceFound((String) data);
                                break;
                            }
                            case "device_bind_success": {
                                GatewaySubDevBindPresenter.this.showBindSuccessIfIdle(((DeviceBean) data).getDevId());
                                break;
                            }
                            default: {
                                break;
                            }
                        }
                    }
                });
        mTuyaActivator = TuyaHomeSdk.getActivatorInstance().newTuyaGwActivator().newSubDevActivator(builder);
        mTuyaActivator.start();
    }

    @Override
    public void onDeviceFound(String devId) {
        super.onDeviceFound(devId);
    }

    @Override
    public void showBindSuccessIfIdle(String deviceId) {
        // The success tip shows only while the inherited deviceIds collection is empty.
        if (deviceIds.isEmpty()) {
            bindDeviceView.showBindDeviceSuccessTip();
        }
    }

    @Override
    public void onDeviceActivated(String devId) {
        // Runs the found and success-tip handling here before delegating to the base class. Step
        // 2002 is then posted on the inherited mHandler and fires 2500 ms later.
        onDeviceFound(devId);
        showBindSuccessIfIdle(devId);
        super.onDeviceActivated(devId);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ConfigStepRouter.notifyStep(2002);
            }
        }, 2500L);
    }

    @Override
    public void onActivateError(String errorCode, String error) {
        // The activator is stopped only if startActivator created it; step 2003 is reported either
        // way.
        if (mTuyaActivator != null) {
            mTuyaActivator.stop();
        }
        ConfigStepRouter.notifyStep(2003);
    }

    @Override
    public void onDestroy() {
        if (mTuyaActivator != null) {
            // The SDK activator is destroyed before the base teardown; it is null if
            // startActivator never ran.
            mTuyaActivator.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    protected void trackActivationStart() {
        ConfigStepRouter.notifyStep(2001);
    }

    @Override
    public void confirmStopBind() {
        // The dialog appears only until the bind has been stopped once, because confirming sets
        // stopped and any later call then does nothing.
        if (!stopped) {
            FamilyDialogUtils.showChoiceDialog(
                    activity, activity.getString(
                            R.string.ty_simple_confirm_title),
                    activity.getString(R.string.ty_add_stop),
                    activity.getString(R.string.ty_confirm),
                    activity.getString(R.string.cancel),
                    new FamilyDialogUtils.ConfirmAndCancelListener() {
                        @Override
                        public void onConfirmClick() {
                            // Confirming stops the activator, marks the flow stopped, reports step
                            // 2001 through trackActivationStart and finishes the activity.
                            // Cancelling leaves the bind running.
                            if (mTuyaActivator != null) {
                                mTuyaActivator.stop();
                            }
                            stopped = true;
                            trackActivationStart();
                            activity.finish();
                        }

                        @Override
                        public void onCancelClick() {
                        }
                    });
        }
    }

}
