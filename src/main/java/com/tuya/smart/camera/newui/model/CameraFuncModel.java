/*
 * Builds the general camera settings list and keeps it in step with camera notify events. The
 * constructor first decides isRN from the product's UI info, then fills mFuncList once from the
 * share state, UI name, isRN and a stored call-mode count, then builds mShowData from the function
 * objects that report support. Each rebuild clears mShowData, adds a blank item first and marks
 * the positioned items at the ends of the group. Events with status 1 update the item whose id
 * equals the action name and post MSG_NOTIFY_DATA_CHANGED when the item changed; status 2 rebuilds
 * the list and reports MSG_NOTIFY_OPERATE_FAIL.
 */
package com.tuya.smart.camera.newui.model;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.camera.camerasdk.event.model.CameraNotifyModel;
import com.tuya.smart.camera.camerasdk.mode.NightStatusMode;
import com.tuya.smart.camera.camerasdk.util.SharedPreferencesUtil;
import com.tuya.smart.camera.newui.func.FuncBaseNightMode;
import com.tuya.smart.camera.newui.func.FuncCalibrate;
import com.tuya.smart.camera.newui.func.FuncElectricLock;
import com.tuya.smart.camera.newui.func.FuncMirror;
import com.tuya.smart.camera.newui.func.FuncStatusLight;
import com.tuya.smart.camera.newui.func.FuncTalkMode;
import com.tuya.smart.camera.newui.func.FuncTocoDeviceVolumeSetting;
import com.tuya.smart.camera.newui.func.FuncWDR;
import com.tuya.smart.camera.newui.func.FuncWaterMark;
import com.tuya.smart.camera.newui.func.ICameraFunc;
import com.tuya.smart.cmera.uiview.adapter.item.IDisplayableItem;

import java.util.ArrayList;
import java.util.List;

import unnamed.BlankDisplayItem;
import unnamed.PositionedDisplayItem;

public class CameraFuncModel extends BaseCameraModel implements ICameraFuncModel {

    /**
     * Handler message codes; the night-mode, talk-mode and device-volume codes are handed to their
     * function objects' constructors.
     */
    public static final int MSG_ON_NIGHT_MODE_CLICK = 109;
    public static final int MSG_ON_FPS_CLICK = 110;
    public static final int MSG_NOTIFY_DATA_CHANGED = 112;
    public static final int MSG_NOTIFY_OPERATE_FAIL = 119;
    public static final int MSG_NOTIFY_OPERATE_SUCC = 120;
    public static final int MSG_CLICK_TALK_MODE = 121;
    public static final int MSG_CLICK_TOCO_DEVICE_VOLUME = 122;

    private List<IDisplayableItem> mShowData = new ArrayList<>();
    private List<ICameraFunc> mFuncList = new ArrayList<>();
    /**
     * Stays false whenever the device, product or UI info is missing.
     */
    private boolean isRN;

    public CameraFuncModel(Context context, SafeHandler handler, String devId) {
        super(context, devId, handler);
        if (mDeviceBean != null && mDeviceBean.getProductBean() != null && mDeviceBean.getProductBean().getUiInfo() != null) {
            isRN = "RN".equals(mDeviceBean.getProductBean().getUiInfo().getType());
        }
        // mFuncList must be filled before initCommonFuncList, which only reads it.
        initAllFuncList();
        initCommonFuncList();
    }

    private void initAllFuncList() {
        // Non-shared devices get the full list, whose add order sets the display order; shared
        // devices can get at most the talk-mode item.
        if (!mDeviceBean.getIsShare()) {
            mFuncList.add(new FuncStatusLight(mSyteNoCamera));
            mFuncList.add(new FuncMirror(mSyteNoCamera));
            mFuncList.add(new FuncWaterMark(mSyteNoCamera));
            mFuncList.add(new FuncElectricLock(mSyteNoCamera));
            mFuncList.add(new FuncWDR(mSyteNoCamera));
            mFuncList.add(new FuncTocoDeviceVolumeSetting(MSG_CLICK_TOCO_DEVICE_VOLUME, mSyteNoCamera));
            mFuncList.add(new FuncBaseNightMode(mSyteNoCamera, MSG_ON_NIGHT_MODE_CLICK));
            if (!"TOSEECamera".equals(mDeviceBean.getUiName()) && !isRN) {
                SharedPreferencesUtil preferencesUtil = new SharedPreferencesUtil(mContext, getDevId());
                // Talk mode is added only when the stored count is exactly 2; a missing key reads
                // as -1 and leaves it out.
                if (2 == preferencesUtil.getIntValue("callmode_count", -1)) {
                    mFuncList.add(new FuncTalkMode(MSG_CLICK_TALK_MODE, mDeviceBean.getDevId()));
                }
            }
            mFuncList.add(new FuncCalibrate(mSyteNoCamera));
        } else if (!"TOSEECamera".equals(mDeviceBean.getUiName()) && !isRN) {
            SharedPreferencesUtil preferencesUtil = new SharedPreferencesUtil(mContext, getDevId());
            if (2 == preferencesUtil.getIntValue("callmode_count", -1)) {
                mFuncList.add(new FuncTalkMode(MSG_CLICK_TALK_MODE, mDeviceBean.getDevId()));
            }
        }
    }

    private void initCommonFuncList() {
        mShowData.clear();
        // The blank item always leads the list, ahead of every supported function's items.
        mShowData.add(new BlankDisplayItem());
        for (ICameraFunc func : mFuncList) {
            if (func.isSupport()) {
                mShowData.addAll(func.getDisplayableItemClassType(mContext));
            }
        }
        // Runs after the list is complete, since it scans all of mShowData.
        analysisItems();
    }

    // Marks the first and last positioned items (or a lone one) so they are drawn as a group
    private void analysisItems(){
        // With three positioned items the first becomes START and the third END; the middle one is
        // not set here and keeps whatever position it already had.
        List<PositionedDisplayItem> positionedItems = new ArrayList<>();
        for(IDisplayableItem item : mShowData){
            if(item instanceof  PositionedDisplayItem){
                positionedItems.add((PositionedDisplayItem)item);
            }
        }
        switch(positionedItems.size()){
            case 0:
                // With no positioned items nothing is marked.
                return;
            case 1:
                positionedItems.get(0).setPosition(PositionedDisplayItem.Position.SINGLE);
                break;
            default:
                positionedItems.get(0).setPosition(PositionedDisplayItem.Position.START);
                positionedItems.get(positionedItems.size() - 1).setPosition(PositionedDisplayItem.Position.END);
                break;
        }
    }

    @Override
    public List<IDisplayableItem> getListShowData() {
        // Rebuilds on every call and returns the same list instance, so a list held by a caller is
        // changed by later rebuilds.
        initCommonFuncList();
        return mShowData;
    }

    @Override
    public ICameraFunc getCameraFuncById(String featureId) {
        // Returns the first function whose id equals featureId, or null when none matches.
        for (ICameraFunc func : mFuncList) {
            if (func.getId().equals(featureId)) {
                return func;
            }
        }
        return null;
    }

    private void updateShowData(String id, Object[] params) {
        boolean bUpdateData = false;
        // Only the first item with a matching id is updated; no message is sent when none matches
        // or updateData returns false.
        for (IDisplayableItem item : mShowData) {
            if (id.equals(item.getItemId())) {
                bUpdateData = item.updateData(params);
                break;
            }
        }
        if (bUpdateData) {
            mHandler.sendEmptyMessage(MSG_NOTIFY_DATA_CHANGED);
        }
    }

    @Override
    public void chooseNightMode(NightStatusMode mode) {
        mSyteNoCamera.setIRNightMode(mode);
    }

    @Override
    public void startCalibrate() {
        mSyteNoCamera.startCalibrate();
    }

    @Override
    public void onEventMainThread(CameraNotifyModel model) {
        super.onEventMainThread(model);
        // Actions not listed here get only the base class handling.
        switch (model.getAction()) {
            case IR_NIGHT_VISION_MODE:
                irVisionMode(model);
                break;
            case WDR:
                wdr(model);
                break;
            case SLEEP:
                sleep(model);
                break;
            case INDICATOR_LIGHT:
                lightChange(model);
                break;
            case FRAME_DIRECTION:
                frameDirection(model);
                break;
            case WATERMARK:
                watermark(model);
                break;
            case CALIBRATION:
                clibration(model);
                break;

        }
    }

    private void lightChange(CameraNotifyModel model) {
        if (model.getStatus() == 1) {
            // The item id is matched against the enum constant's name, for example an
            // INDICATOR_LIGHT event updates the item with id INDICATOR_LIGHT.
            updateShowData(model.getAction().name(), new Object[]{model.getObj()});
        } else if (model.getStatus() == 2) {
            // The list is rebuilt from the function objects before the failure is reported; the
            // cast requires the event object to be a String or null.
            initCommonFuncList();
            resultError(MSG_NOTIFY_OPERATE_FAIL, model.getErrorCode(), (String) model.getObj());
        }
    }

    private void sleep(CameraNotifyModel model) {
        // Same handling as lightChange: status 1 updates the matching item, status 2 rebuilds and
        // reports failure, other statuses do nothing.
        if (model.getStatus() == 1) {
            updateShowData(model.getAction().name(), new Object[]{model.getObj()});
        } else if (model.getStatus() == 2) {
            initCommonFuncList();
            resultError(MSG_NOTIFY_OPERATE_FAIL, model.getErrorCode(), (String) model.getObj());
        }
    }

    private void frameDirection(CameraNotifyModel model) {
        // Same pattern as lightChange, for the item with id FRAME_DIRECTION.
        if (model.getStatus() == 1) {
            updateShowData(model.getAction().name(), new Object[]{model.getObj()});
        } else if (model.getStatus() == 2) {
            initCommonFuncList();
            resultError(MSG_NOTIFY_OPERATE_FAIL, model.getErrorCode(), (String) model.getObj());
        }
    }

    private void wdr(CameraNotifyModel model) {
        // Same pattern as lightChange, for the item with id WDR.
        if (model.getStatus() == 1) {
            updateShowData(model.getAction().name(), new Object[]{model.getObj()});
        } else if (model.getStatus() == 2) {
            initCommonFuncList();
            resultError(MSG_NOTIFY_OPERATE_FAIL, model.getErrorCode(), (String) model.getObj());
        }
    }

    private void watermark(CameraNotifyModel model) {
        // Same pattern as lightChange, for the item with id WATERMARK.
        if (model.getStatus() == 1) {
            updateShowData(model.getAction().name(), new Object[]{model.getObj()});
        } else if (model.getStatus() == 2) {
            initCommonFuncList();
            resultError(MSG_NOTIFY_OPERATE_FAIL, model.getErrorCode(), (String) model.getObj());
        }
    }

    private void clibration(CameraNotifyModel model) {
        // Calibration changes no list item, so status 1 only reports success and the list is not
        // rebuilt.
        if (model.getStatus() == 1) {
            resultSuccess(MSG_NOTIFY_OPERATE_SUCC, null);
        } else if (model.getStatus() == 2) {
            resultError(MSG_NOTIFY_OPERATE_FAIL, model.getErrorCode(), (String) model.getObj());
        }
    }

    private void irVisionMode(CameraNotifyModel model) {
        // The list is rebuilt before the status is checked, so even a status other than 1 or 2
        // refreshes it.
        initCommonFuncList();
        if (model.getStatus() == 1) {
            resultSuccess(MSG_NOTIFY_OPERATE_SUCC, null);
        } else if (model.getStatus() == 2) {
            resultError(MSG_NOTIFY_OPERATE_FAIL, model.getErrorCode(), (String) model.getObj());
        }
    }

}
