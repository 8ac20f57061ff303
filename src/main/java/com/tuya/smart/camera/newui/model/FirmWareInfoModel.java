/*
 * Builds the firmware page for one camera from its upgrade status and turns firmware upgrade
 * notifications into handler messages. getListShowData rebuilds the function list and rows on each
 * call: status 0 gives the current version and a check button, 1 gives old and new version, update
 * notes and an upgrade button, 2 gives a progress row, and any other status or missing info gives
 * an empty list. checkVersion and firmwareUpgrade pass straight to the camera object, whose
 * replies arrive as notifications.
 */
package com.tuya.smart.camera.newui.model;

import android.content.Context;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.device.bean.UpgradeInfoBean;
import com.tuya.smart.camera.camerasdk.event.model.CameraNotifyModel;
import com.tuya.smart.camera.newui.func.FuncCheckUpdateFirmware;
import com.tuya.smart.camera.newui.func.FuncFirmwareUpdate;
import com.tuya.smart.camera.newui.func.FuncFirmwareUpdating;
import com.tuya.smart.camera.newui.func.FuncNewFirmwareInfo;
import com.tuya.smart.camera.newui.func.FuncOldFirmwareInfo;
import com.tuya.smart.camera.newui.func.FuncUpdateInfo;
import com.tuya.smart.camera.newui.func.ICameraFunc;
import com.tuya.smart.cmera.uiview.adapter.item.IDisplayableItem;

import java.util.ArrayList;
import java.util.List;

public class FirmWareInfoModel extends BaseCameraModel implements IFirmWareInfoModel{

    private static final String TAG = "FirmWareInfoModel";

    public static final int MSG_CLICK_CHECK_FIRMWARE_UGRADE = 3005;

    public static final int MSG_UPDATE_LIST_FIRMWARE = 3006;

    private List<ICameraFunc> mFuncList = new ArrayList<>();

    private List<IDisplayableItem> mData = new ArrayList<>();

    /**
     * -1 until read; getProgress overwrites it with the camera's percentage, and onDestroy resets
     * it to -1.
     */
    private int mProgress = -1;

    /**
     * The list built here is thrown away and rebuilt by initList on the first getListShowData
     * call.
     */
    public FirmWareInfoModel(Context context, SafeHandler handler, String devId) {
        super(context, devId, handler);
        getProgress();
        initAllFuncList();
    }

    private void initAllFuncList(){
        // Without upgrade info no rows are added, so the page shows an empty list.
        if (null == mSyteNoCamera.getUpgradeInfo()) {
            return;
        }
        UpgradeInfoBean upgradeInfoBean = mSyteNoCamera.getUpgradeInfo().getInfoBean();

        if(upgradeInfoBean != null && upgradeInfoBean.getUpgradeStatus() == 0){
            mFuncList.add(new FuncOldFirmwareInfo(mSyteNoCamera, mContext));
            mFuncList.add(new FuncCheckUpdateFirmware(MSG_CLICK_CHECK_FIRMWARE_UGRADE));
        }else if(upgradeInfoBean != null && upgradeInfoBean.getUpgradeStatus() == 1){
            mFuncList.add(new FuncOldFirmwareInfo(mSyteNoCamera, mContext));
            mFuncList.add(new FuncNewFirmwareInfo(mSyteNoCamera, mContext));
            mFuncList.add(new FuncUpdateInfo(mSyteNoCamera, mContext));
            mFuncList.add(new FuncFirmwareUpdate(MSG_UPDATE_LIST_FIRMWARE));
        }else if(upgradeInfoBean != null && upgradeInfoBean.getUpgradeStatus() == 2){
            // Progress is read from the camera at build time, so each rebuild shows the latest
            // percentage.
            mFuncList.add(new FuncFirmwareUpdating(1,getProgress()));
        }

    }

    private void initList(){
        mData.clear();
        // Both lists are cleared because initAllFuncList only appends; without this each call
        // would duplicate the rows.
        mFuncList.clear();
        initAllFuncList();
        for(ICameraFunc i : mFuncList){
            if(i.isSupport()){
                mData.addAll(i.getDisplayableItemClassType(mContext));
            }
        }
    }

    @Override
    public void setProgress(int progress){
        this.mProgress = progress;
    }

    @Override
    public int getProgress(){
        // A value given to setProgress is replaced here by the camera's percentage; without a
        // camera this returns 0 and leaves mProgress unchanged.
        if(mSyteNoCamera != null){
            mProgress = mSyteNoCamera.getFirewareUpgradePercent();
            return mProgress;
        }
        return 0;
    }

    @Override
    public List<IDisplayableItem> getListShowData(){
        initList();
        return mData;
    }

    @Override
    public void checkVersion() {
        mSyteNoCamera.checkFirmwareVersionUpdate();
    }


    @Override
    public void firmwareUpgrade() {
        mSyteNoCamera.requestFirmwareUpgrade();

    }

    @Override
    public UpgradeInfoBean getUpgradeInfo(){
        if(mSyteNoCamera.getUpgradeInfo() != null){
            return mSyteNoCamera.getUpgradeInfo().getInfoBean();
        }
        return null;
    }

    @Override
    public void onOperateClickItem(String id){
        // No break, so every function with this id gets the click.
        for(ICameraFunc i : mFuncList){
            if (i.getId().equals(id)) {
                i.onOperate(id, ICameraFunc.OPERATE_TYPE.CLICK, false, mHandler);
            }
        }
    }

    @Override
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE operateType, boolean checked) {

    }

    @Override
    public void onEventMainThread(CameraNotifyModel model) {
        super.onEventMainThread(model);
        if(model.getAction() == CameraNotifyModel.ACTION.FIRMWARE_UPGRADE){
            firmwareVersionDeal(model);
        }
    }

    private void firmwareVersionDeal(CameraNotifyModel model){
        // REQUEST_STATUS posts 3010 and PROGRESS 3013, each with the payload; START posts error
        // 3014 with code "101" when status is 2, otherwise 3011; OVER posts 3015.
        switch (model.getSubAction()){
            case REQUEST_STATUS:
                L.d(TAG, "get a firmwareVersionDeal REQUEST_STATUS");
                resultSuccess(3010, model.getObj());
                break;
            case PROGRESS:
                L.d(TAG, "get a firmwareVersionDeal PROGRESS"+model.getObj());
                resultSuccess(3013, model.getObj());
                break;
            case START:
                L.d(TAG, "get a firmwareVersionDeal UPGRADE");
                if(model.getStatus() == 2){
                    resultError(3014, "101", model.getErrorMsg());
                }else{
                    resultSuccess(3011, null);
                }
                break;
            case OVER:
                resultSuccess(3015, null);
                break;
            default:break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mProgress = -1;
    }
}
