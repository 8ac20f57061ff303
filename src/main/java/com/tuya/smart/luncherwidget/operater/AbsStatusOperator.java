/*
 * Base for wrappers around one switchable item of type T (a device or a group) that keep the
 * item's data and a DeviceOperateBean for its switch data point. Subclasses supply identity,
 * online state, readiness, the switch dps JSON and the channel that publishes it. The base checks
 * readiness before publishing. When incoming dps change the switch value, it records the change
 * and reports the new state through OnUpdateListener.
 */
package com.tuya.smart.luncherwidget.operater;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.tuya.smart.luncherwidget.manager.OnUpdateListener;
import com.tuya.smart.homepage.bean.operate.DeviceOperateBean;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.LinkedHashMap;

public abstract  class AbsStatusOperator<T> {
    private static final String       TAG = "TuyaWidgetOperator";
    private              T            mData;
    private              DeviceOperateBean mDevOperateBean;
    OnUpdateListener mOnUpdateListener;


    public AbsStatusOperator(T data, OnUpdateListener onUpdateListener) {
        mData = data;
        // Called from the constructor, before subclass field initialisers run, so implementations
        // must not depend on their own fields. It may return null.
        mDevOperateBean = generateDeviceOperateBean(data);
        mOnUpdateListener = onUpdateListener;
    }

    T getData() {
        return mData;
    }

    void updateData(T data) {
        mData = data;
    }

    DeviceOperateBean getDevOperateBean() {
        return mDevOperateBean;
    }

    public boolean getSwitchStatus() {
        // With no operate bean, the switch reads as off.
        return mDevOperateBean != null ? !mDevOperateBean.isDeviceClose() : false;
    }


    public abstract String getName();

    public abstract String getIconUrl();

    public abstract String getId();

    public abstract void update(T data);

    public abstract boolean isOnline();

    abstract boolean isReadyForOperate();

    abstract String generateSwitchDps(boolean switchStatus);

    abstract DeviceOperateBean generateDeviceOperateBean(T data);

    /**
     * 切换设备开关状态
     *
     */
    public void shiftSwitchStatus(boolean close) {

        if (isReadyForOperate() &&
                !TextUtils.isEmpty(generateSwitchDps(close))) {
            publishDps(generateSwitchDps(close), mCallBack);
        }

    }

    void notifyMessage(String message) {
        if (mOnUpdateListener != null) {
            mOnUpdateListener.onOperateNotifyToast(message);
        }
    }

    abstract void publishDps(String dps, IResultCallback callback);

    public abstract void onDestroy();

    private IResultCallback mCallBack = new IResultCallback() {
        @Override
        public void onError(String code, String error) {
            Log.d(TAG, "IResultCallback code " + code + " msg " + error);
        }

        @Override
        public void onSuccess() {
            Log.d(TAG, "onSuccess...");
        }
    };


    void parseDpsUpdate(String dps) {
        if (hasDpsUpdate(getDevOperateBean(), dps)) {
            if(mOnUpdateListener == null) return;
            mOnUpdateListener.onSwitchStatusUpdate(getId(), !getDevOperateBean().isDeviceClose());
        }
    }


    /**
     * Parses the dps JSON into a map and looks up the switch dp id. If the key is present with a
     * value unlike the current one, the new value is stored and true is returned. Example: switch
     * id "1", current true, {"1":false} stores false and returns true; {"2":5} returns false. This
     * mutates operateBean as a side effect.
     */
    static boolean hasDpsUpdate(DeviceOperateBean operateBean, String dps) {
        boolean isUpdate = false;
        TypeReference<LinkedHashMap<String,Object>> typeReference = new TypeReference<LinkedHashMap<String,Object>>() {};
        LinkedHashMap<String,Object> map = JSONObject.parseObject(dps, typeReference);
        String keyDps = operateBean.getSwitchDpId();
        if (map.containsKey(keyDps) && !map.get(keyDps).equals(operateBean.getSwitchDpOperateBean().getCurDpValue())) {
            isUpdate = true;
            operateBean.getSwitchDpOperateBean().updateCurDpValue(map.get(keyDps));
        }
        return isUpdate;
    }


}
