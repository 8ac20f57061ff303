/*
 * Wraps one Wi-Fi device in an ITuyaDevice created from its device id and listens on it.
 * Data-point changes feed parseDpsUpdate, and online and info changes are relayed to the shared
 * OnUpdateListener. update swaps in a new DeviceBean by tearing down the old device instance,
 * creating a new one and refreshing the operate bean.
 */
package com.tuya.smart.luncherwidget.operater;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.luncherwidget.manager.OnUpdateListener;
import com.tuya.smart.homepage.bean.operate.DeviceOperateBean;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.bean.DeviceBean;

public class WifiDeviceStatusOperator extends AbsStatusOperator<DeviceBean> {


    private static final String TAG = "WifiTuyaWidgeOperator";
    /**
     * Replaced on every update; the old instance is unregistered and destroyed first.
     */
    private ITuyaDevice mTuyaDevice;

    public WifiDeviceStatusOperator(DeviceBean device, OnUpdateListener onUpdateListener) {
        super(device, onUpdateListener);
        // Runs after super returns, when mTuyaDeviceListener has been initialised, so the listener
        // registered is non-null.
        init(device);

    }

    @Override
    public String getName(){
        return getData().getName();
    }

    @Override
    public String getIconUrl(){
       return  getData().getIconUrl();
    }

    @Override
    public String getId() {
        return getData().getDevId();
    }

    @Override
    public void update(DeviceBean data) {
        mTuyaDevice.unRegisterDevListener();
        mTuyaDevice.onDestroy();

        init(data);
        updateData(data);

        // Passes -1L as the second argument, as generateDeviceOperateBean does; the group operator
        // passes its group id in that position.
        getDevOperateBean().update(data, -1L);
    }


    private void init(DeviceBean device) {

        mTuyaDevice = TuyaHomeSdk.newDeviceInstance(device.getDevId());
        mTuyaDevice.registerDevListener(mTuyaDeviceListener);
    }



    @Override
    void publishDps(String dps, IResultCallback callback) {
        L.d(TAG, "publishDps " + dps);
        mTuyaDevice.publishDps(dps, callback);
    }

    @Override
    public boolean isOnline(){
        return getData().getIsOnline();
    }

    /**
     * A missing device is silently not ready; an offline one also triggers a "device offline"
     * toast through the listener.
     */
    @Override
    boolean isReadyForOperate(){
        if (getData() != null) {
            if (!isOnline()) {
                notifyMessage("device offline");
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    String generateSwitchDps(boolean switchStatus) {
        // Ignores its switchStatus argument and negates the current switch state, so each call
        // toggles. Example: currently on gives getDps(false).
        return getDevOperateBean()
                .getSwitchDpOperateBean()
                .getDps(!getSwitchStatus());
    }

    @Override
    DeviceOperateBean generateDeviceOperateBean(DeviceBean data) {
        return new DeviceOperateBean(data, -1L);
    }

    @Override
    public void onDestroy() {
        mTuyaDevice.unRegisterDevListener();
    }

    private IDevListener mTuyaDeviceListener = new IDevListener() {
        @Override
        public void onDpUpdate(String deviceId,  String dataPoint) {
            L.d(TAG, "onDpUpdate() called with: devId = [" +deviceId + "], dps = [" + dataPoint + "]");
            parseDpsUpdate(dataPoint);
        }

        @Override
        public void onRemoved(String devId) {
            L.d(TAG, "onRemoved() called with: s = [" + devId + "]");
        }

        @Override
        public void onStatusChanged(String devId, boolean online) {
            // Forwards getId() rather than the callback's devId, so the model updates the item
            // this operator wraps.
            L.d(TAG, "onStatusChanged: " +devId + " online: " + online + isOnline());
            if(mOnUpdateListener == null) return;
            mOnUpdateListener.onStatusChanged(getId(), online);
        }

        @Override
        public void onNetworkStatusChanged(String devId, boolean status) {

        }

        @Override
        public void onDevInfoUpdate(String devId) {
            L.d(TAG, "onDevInfoUpdate() called with: devId = [" +devId + "]");
            // Any info change leads the model to rebuild every manager's list.
            if(mOnUpdateListener != null)
                mOnUpdateListener.onNotifyListDataChanged();
        }
    };


}
