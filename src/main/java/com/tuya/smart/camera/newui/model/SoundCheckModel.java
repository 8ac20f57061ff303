/*
 * Builds the settings list for sound detection from two camera functions and routes user actions
 * to them. The function list is built once in the constructor, while the displayed list is rebuilt
 * on every getListShowData call from the camera's current support and switch state. A
 * SOUND_SENSITIVITY event from the camera posts a list refresh followed by a success or failure
 * code to the handler.
 */
package com.tuya.smart.camera.newui.model;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.camera.camerasdk.event.model.CameraNotifyModel;
import com.tuya.smart.camera.newui.func.FuncSoundCheckSwitch;
import com.tuya.smart.camera.newui.func.FuncSoundSensitivityMode;
import com.tuya.smart.camera.newui.func.ICameraFunc;
import com.tuya.smart.cmera.uiview.adapter.item.IDisplayableItem;

import java.util.ArrayList;
import java.util.List;

import unnamed.BlankDisplayItem;

public class SoundCheckModel extends BaseCameraModel implements ISoundCheckModel {

    private static final String TAG = "SoundCheckModel";

    /**
     * Handler message codes posted by onEventMainThread: list refresh, operation succeeded,
     * operation failed.
     */
    public final static int MSG_UPDATE_LIST = 1678;
    public final static int MSG_OPERATE_SUCC = 1679;
    public final static int MSG_OPERATE_FAIL = 1680;
    private List<ICameraFunc> mFuncList = new ArrayList<>();

    private List<IDisplayableItem> mData=new ArrayList<>();

    public SoundCheckModel(Context context, SafeHandler handler, String devId) {
        super(context,devId,handler);
        initAllFuncList();
    }


    /**
     * Order matters: initList treats index 0 as the on/off switch.
     */
    private void initAllFuncList() {
        mFuncList.add(new FuncSoundCheckSwitch(mSyteNoCamera));
        mFuncList.add(new FuncSoundSensitivityMode(mSyteNoCamera));
    }

    private void initList() {
        // Cleared first because this runs on each getListShowData call; the leading blank item is
        // always present.
        mData.clear();
        mData.add(new BlankDisplayItem());
        ICameraFunc soundCheckSwitch = mFuncList.get(0);
        // If the switch is unsupported the list holds only the blank item; when supported but off,
        // only the switch rows are shown; when on, rows of every supported function follow.
        if(soundCheckSwitch.isSupport()){
            if (mSyteNoCamera.isSoundCheckOpen()) {
                for (ICameraFunc func : mFuncList) {
                    if (func.isSupport()) {
                        mData.addAll(func.getDisplayableItemClassType(mContext));
                    }
                }
            } else {
                mData.addAll(soundCheckSwitch.getDisplayableItemClassType(mContext));
            }
        }
    }


    @Override
    public void onOperate(String name, ICameraFunc.OPERATE_TYPE operType, boolean isOpen) {
        for (ICameraFunc func : mFuncList) {
            // Matches on exact id or on an id that prefixes the name, so one function can handle
            // several row names; the first match in list order wins and an unmatched name is
            // ignored.
            if (func.getId().equals(name) || name.startsWith(func.getId())) {
                func.onOperate(name, operType, isOpen, mHandler);
                return;
            }
        }
    }

    @Override
    public List<IDisplayableItem> getListShowData() {
        initList();
        return mData;
    }

    @Override
    public void onEventMainThread(CameraNotifyModel cameraEvent) {
        super.onEventMainThread(cameraEvent);
        switch (cameraEvent.getAction()) {
            case SOUND_SENSITIVITY:
                // The refresh is posted before the result code, so the list is redrawn whichever
                // way the operation went.
                mHandler.sendEmptyMessage(MSG_UPDATE_LIST);
                // Only a status of exactly 1 counts as success; any other value posts the failure
                // code.
                if (cameraEvent.getStatus() == 1) {
                    mHandler.sendEmptyMessage(MSG_OPERATE_SUCC);
                } else {
                    mHandler.sendEmptyMessage(MSG_OPERATE_FAIL);
                }
                break;
            default:
                break;
        }
    }

}
