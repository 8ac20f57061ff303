/*
 * Gateway variant of the progress page. createPresenter builds an inline presenter that starts a
 * TY_GW activator for the found gateway's id with the passed token. Activator callbacks feed the
 * base presenter's found, success and error paths. Success and failure are then posted as events
 * to the host page, and the host's type decides which event and code it receives.
 */
package com.tuya.smart.tuyaconfig.base.fragment.gateway;

import android.os.Bundle;

import com.tuya.smart.android.hardware.bean.HgwBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.builder.ActivatorBuilder;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.api.ITuyaActivator;
import com.tuya.smart.sdk.api.ITuyaSmartActivatorListener;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.enums.ActivatorModelEnum;
import com.tuya.smart.tuyaconfig.base.fragment.BindDeviceFragment;
import com.tuya.smart.tuyaconfig.base.view.INewDeviceTypeView;

import unnamed.ConfigEvent;
import unnamed.ConfigStatusEvent;
import unnamed.DeviceConfigBasePresenter;

/**
 * 绑定局域网中找到的网关（参数 hgwBean、token）；结果发给所在页面：网关列表页 40001/40002，添加设备页 40003/40004
 */
public class GatewayBindDeviceFragment extends BindDeviceFragment {

    @Override
    protected DeviceConfigBasePresenter createPresenter() {
        // Both are read when the presenter is created, so the arguments must already hold them;
        // the anonymous presenter captures them as finals.
        final HgwBean hgwBean = getArguments().getParcelable("hgwBean");
        final String token = getArguments().getString("token");
        return new DeviceConfigBasePresenter(getActivity(), this, this) {
            // Assigned only in startActivator, so it stays null until then.
            private ITuyaActivator activator;

            @Override
            public void startActivator() {
                super.startActivator();
                activator = TuyaHomeSdk.getActivatorInstance().newActivator(new ActivatorBuilder()
                        .setActivatorModel(ActivatorModelEnum.TY_GW)
                        .setUuid(hgwBean.getGwId())
                        .setToken(token)
                        .setTimeOut(100)
                        .setListener(new ITuyaSmartActivatorListener() {
                            @Override
                            public void onError(String errorCode, String errorMsg) {
                                onActivateError(errorCode, errorMsg);
                            }

                            @Override
                            public void onActiveSuccess(DeviceBean devResp) {
                                onDeviceActivated(devResp.getDevId());
                            }

                            @Override
                            public void onStep(String step, Object data) {
                                // Only the device_find step is handled: its data is cast to String
                                // and passed to onDeviceFound, and other steps are ignored.
                                if ("device_find".equals(step)) {
                                    onDeviceFound((String) data);
                                }
                            }
                        }));
                activator.start();
            }

            @Override
            protected void onConfigSuccess(final String devId) {
                super.onConfigSuccess(devId);
                // Stops the activator once the gateway reports active.
                activator.stop();
                // The host is notified 2500 ms later through mHandler, with the new gateway id
                // under the devid key.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Bundle bundle = new Bundle();
                        bundle.putString("devid", devId);
                        notifyHost(40001, 40003, bundle);
                    }
                }, 2500);
            }

            @Override
            protected void showFailureDialog(String errorCode, String error) {
                // This dialog hook shows no dialog: it stops the activator and reports failure to
                // the host with an empty bundle.
                activator.stop();
                notifyHost(40002, 40004, new Bundle());
            }

            @Override
            protected void releaseResources() {
                // The null check covers release when startActivator never ran.
                if (activator != null) {
                    activator.onDestroy();
                }
            }
        };
    }

    /** 网关列表页收状态事件，添加设备页收步骤事件 */
    private void notifyHost(int status, int step, Bundle bundle) {
        // Example: hosted by an INewDeviceTypeView page, a success posts ConfigEvent(40003,
        // bundle); any other host gets ConfigStatusEvent(40001, bundle).
        if (getActivity() instanceof INewDeviceTypeView) {
            TuyaSdk.getEventBus().post(new ConfigEvent(step, bundle));
        } else {
            TuyaSdk.getEventBus().post(new ConfigStatusEvent(status, bundle));
        }
    }
}
