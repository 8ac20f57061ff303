/*
 * Builds the list of electric settings items shown for a camera and stages a low-power threshold
 * before it is written. The three function objects are created once in the constructor;
 * getListShowData rebuilds the display list from those that report support on every call.
 * setLowPowerLevelValue only stores a value locally and putElectricLowPowerLevelValue sends it to
 * mSyteNoCamera, while getLowPowerLevelValue reads from mSyteNoCamera, so a staged value is not
 * seen by it.
 */
package com.tuya.smart.camera.newui.model;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.camera.camerasdk.event.model.CameraNotifyModel;
import com.tuya.smart.camera.newui.func.FuncElectric;
import com.tuya.smart.camera.newui.func.FuncElectricLowPowerTip;
import com.tuya.smart.camera.newui.func.FuncElectricMode;
import com.tuya.smart.camera.newui.func.ICameraFunc;
import com.tuya.smart.cmera.uiview.adapter.item.IDisplayableItem;

import java.util.ArrayList;
import java.util.List;

import unnamed.BlankDisplayItem;

public class CameraElectricModel extends BaseCameraModel implements ICameraElectricModel {

    private List<ICameraFunc> mAllFuncList = new ArrayList<>();
    private List<IDisplayableItem> mShowData = new ArrayList<>();
    /**
     * Staged threshold; it starts at 0, so calling putElectricLowPowerLevelValue before any set
     * writes 0.
     */
    private int mLowPowerValue = 0;

    public CameraElectricModel(Context context, SafeHandler handler, String devId) {
        super(context, devId, handler);
        initData();
    }

    private void initData(){
        mAllFuncList.add(new FuncElectric(mSyteNoCamera));
        mAllFuncList.add(new FuncElectricMode(mSyteNoCamera));
        mAllFuncList.add(new FuncElectricLowPowerTip(mSyteNoCamera));
    }

    private void initShowData() {
        // Cleared first so repeated calls do not duplicate items, and the same list instance is
        // returned each time.
        mShowData.clear();
        mShowData.add(new BlankDisplayItem());
        for (ICameraFunc func : mAllFuncList) {
            if (func.isSupport()) {
                mShowData.addAll(func.getDisplayableItemClassType(mContext));
            }
        }
    }

    @Override
    public List<IDisplayableItem> getListShowData() {
        initShowData();
        return mShowData;
    }

    @Override
    public int getMinElectricTip() {
       return mSyteNoCamera.getMinElectricTip();
    }

    @Override
    public int getMaxElectricTip() {
        return mSyteNoCamera.getMaxElectricTip();
    }

    @Override
    public void setLowPowerLevelValue(int value) {
        mLowPowerValue = value;
    }

    @Override
    public int getLowPowerLevelValue() {
        // The cast narrows the value read from mSyteNoCamera to int; mLowPowerValue is not
        // consulted.
        return (int) mSyteNoCamera.getElectricLowPowerTipValue();
    }

    @Override
    public void putElectricLowPowerLevelValue() {
        mSyteNoCamera.setElectricLowPowerTipValue(mLowPowerValue);
    }

    @Override
    public void onEventMainThread(CameraNotifyModel model) {
        super.onEventMainThread(model);
        if (model.getAction() == CameraNotifyModel.ACTION.ELECTRIC_LOW_POWER_TIP) {
            operateLowPowerTip(model);
        }
    }

    private void operateLowPowerTip(CameraNotifyModel model){
        // The event's status and object are not read; only an empty message with code 1 is sent.
        mHandler.sendEmptyMessage(1);
    }

}
