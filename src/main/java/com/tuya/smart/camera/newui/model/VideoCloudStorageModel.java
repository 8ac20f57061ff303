/*
 * Supplies the rows of a cloud-storage screen: one entry to buy video cloud storage and one for
 * device state, each created with the handler message code it reports clicks with. The displayed
 * list is built once in the constructor and returned unchanged afterwards. Device identity getters
 * return null and the calibration and night-mode calls do nothing in this model.
 */
package com.tuya.smart.camera.newui.model;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.camera.camerasdk.mode.NightStatusMode;
import com.tuya.smart.camera.newui.func.FuncBuyVideoCloudStorage;
import com.tuya.smart.camera.newui.func.FuncDeviceState;
import com.tuya.smart.camera.newui.func.ICameraFunc;
import com.tuya.smart.cmera.uiview.adapter.item.IDisplayableItem;

import java.util.ArrayList;
import java.util.List;

import unnamed.BlankDisplayItem;

public class VideoCloudStorageModel extends BaseModel implements ICameraFuncModel {
    /**
     * Click codes handed to the two functions; the screen matches these against incoming handler
     * messages.
     */
    public static final int MSG_CLICK_BUY_VIDEO_CLOUD_SERVICE = 1111;
    public static final int MSG_CLICK_DEVICE_STATE = 1112;
    private static final int MSG_VIDEO_CLOUD_WARNING = 1113;
    private static final String TAG="VideoCloudStorageModel";
    private List<ICameraFunc> mFuncList = new ArrayList<>();
    private List<IDisplayableItem> mShowData = new ArrayList<>();

    public VideoCloudStorageModel(Context context, SafeHandler handler) {
        super(context, handler);
        initAllFuncList();
        initCommonFuncList();
    }

    private void initAllFuncList() {
        mFuncList.add(new FuncBuyVideoCloudStorage(MSG_CLICK_BUY_VIDEO_CLOUD_SERVICE));
        mFuncList.add(new FuncDeviceState(MSG_CLICK_DEVICE_STATE));
    }


    /**
     * 初始化常见的功能列表
     */
    private void initCommonFuncList() {
        // Clearing before adding keeps rows from being duplicated if this ever runs twice; a blank
        // item always comes first.
        mShowData.clear();
        mShowData.add(new BlankDisplayItem());
        for (ICameraFunc func : mFuncList) {
            // Functions that report no support contribute no rows.
            if (func.isSupport()) {
                mShowData.addAll(func.getDisplayableItemClassType(mContext));
            }
        }
    }


    @Override
    public List<IDisplayableItem> getListShowData() {
        // Returns the list built at construction, without rebuilding it, so support changes after
        // that are not reflected.
        return mShowData;
    }

    @Override
    public ICameraFunc getCameraFuncById(String id) {

        // Returns the first function whose id equals the argument exactly, or null when none does.
        for (ICameraFunc func : mFuncList) {
            if (func.getId().equals(id)) {
                return func;
            }
        }
        return null;
    }

    @Override
    public String getDeviceName() {
        // Always null; this model holds no device.
        return null;
    }

    @Override
    public String getDevId() {
        return null;
    }

    @Override
    public String getProductId() {
        return null;
    }

    @Override
    public void startCalibrate() {

    }

    @Override
    public void chooseNightMode(NightStatusMode nightMode) {

    }

    @Override
    public void onDestroy() {

    }
}
