/*
 * Builds the settings page for one camera: it assembles an ordered list of setting function
 * objects, turns them into displayable rows, forwards row clicks and switches to the matching
 * function, and runs device actions such as rename, removal, PIR change, restart and firmware
 * check. Results go back to the page only as integer messages posted to the handler given to the
 * constructor. The constructor builds the list at once and starts an async query for third-party
 * entries, whose success rebuilds the list and posts MSG_UPDATE_LIST. Camera notifications
 * reaching onEventMainThread are mapped to further handler messages, and getListShowData rebuilds
 * the rows from the current function list on every call.
 */
package com.tuya.smart.camera.newui.model;

import android.content.Context;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.camera.R;
import com.tuya.smart.camera.bean.ShareInfoBean;
import com.tuya.smart.camera.business.CameraBusiness;
import com.tuya.smart.camera.business.PanelShareBusiness;
import com.tuya.smart.camera.camerasdk.event.model.CameraNotifyModel;
import com.tuya.smart.camera.camerasdk.mode.PIRMode;
import com.tuya.smart.camera.newui.func.FuncBaseFirmWareInfo;
import com.tuya.smart.camera.newui.func.FuncBaseMotionMonitor;
import com.tuya.smart.camera.newui.func.FuncBaseSetting;
import com.tuya.smart.camera.newui.func.FuncBaseSoundCheck;
import com.tuya.smart.camera.newui.func.FuncBaseSoundSensitivity;
import com.tuya.smart.camera.newui.func.FuncBellChime;
import com.tuya.smart.camera.newui.func.FuncDevElectric;
import com.tuya.smart.camera.newui.func.FuncDevFrom;
import com.tuya.smart.camera.newui.func.FuncDevInfo;
import com.tuya.smart.camera.newui.func.FuncDevLocation;
import com.tuya.smart.camera.newui.func.FuncDevShareRemove;
import com.tuya.smart.camera.newui.func.FuncDeviceSleepSwitch;
import com.tuya.smart.camera.newui.func.FuncDoorBellRingSetting;
import com.tuya.smart.camera.newui.func.FuncEcho;
import com.tuya.smart.camera.newui.func.FuncFeedback;
import com.tuya.smart.camera.newui.func.FuncModifyDevName;
import com.tuya.smart.camera.newui.func.FuncOtherSupport;
import com.tuya.smart.camera.newui.func.FuncPIRSetting;
import com.tuya.smart.camera.newui.func.FuncRemoveDev;
import com.tuya.smart.camera.newui.func.FuncRestartDev;
import com.tuya.smart.camera.newui.func.FuncSDSetting;
import com.tuya.smart.camera.newui.func.FuncShare;
import com.tuya.smart.camera.newui.func.FuncTitle;
import com.tuya.smart.camera.newui.func.FuncVideoCloudStore;
import com.tuya.smart.camera.newui.func.ICameraFunc;
import com.tuya.smart.cmera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.cmera.uiview.bean.ThirdControlBean;
import com.tuya.smart.commonbiz.api.AbsDeviceService;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppContextHolder;
import unnamed.BlankDisplayItem;

public class CameraSettingModel extends BaseCameraModel implements ICameraSettingModel {

    private static final String TAG = "CameraSettingMode";

    /**
     * Codes posted to mHandler by this class; the MSG_CLICK_* values are handed to the function
     * objects built in initAllFuncList.
     */
    public static final int MSG_REMOVE_SUCC = 1200;

    public static final int MSG_REMOVE_FAIL = 1201;

    public static final int MSG_PIR_NOCHANGE = 1202;

    public static final int MSG_UPDATE_LIST = 1203;

    public static final int MSG_RENAME_SUCC = 1204;

    public static final int MSG_RENAME_FAIL = 1205;

    public static final int MSG_CLICK_RENAME = 1206;

    public static final int MSG_CLICK_SHARE = 1207;

    public static final int MSG_CLICK_DEV_INFO = 1208;

    public static final int MSG_CLICK_ECHO = 1209;

    public static final int MSG_CLICK_BASE = 1210;

    public static final int MSG_CLICK_MOTION_MONITOR = 1211;

    public static final int MSG_CLICK_SD_STORAGE = 1213;

    public static final int MSG_CLICK_FEEDBACK = 1214;

    public static final int MSG_CLICK_FIRMWARE_UGRADE = 1215;

    public static final int MSG_CLICK_REMOVE = 1216;

    public static final int MSG_CLICK_REMOVE_SHARE = 1217;

    public static final int MSG_CLICK_SOUND_CHECK = 1218;

    public static final int MSG_CLICK_ELECTRIC = 1219;

    public static final int MSG_CLICK_PIR = 1220;

    public static final int MSG_CLICK_DOOR_BELL_RING = 1221;

    public static final int MSG_CLICK_VIDEO_CLOUD_STORE = 1223;

    public static final int MSG_CLICK_RESTART = 1225;

    public static final int MSG_CLICK_CHIME = 1226;

    public static final int MSG_CLICK_DEVICE_SWITCH = 1227;

    public static final int MSG_CLICK_DEVICE_POSITION = 1228;

    /**
     * Given to every FuncTitle row and to the FuncOtherSupport row.
     */
    public static final int MSG_TITILe = -1;

    /**
     * Cleared and refilled by initShowData; getListShowData returns this same instance, so a
     * caller's reference changes on the next call.
     */
    private List<IDisplayableItem> mShowData = new ArrayList<>();

    /**
     * The order of entries here is the order of rows on screen; initAllFuncList clears it before
     * rebuilding.
     */
    private List<ICameraFunc> mAllFuncList = new ArrayList<>();

    /**
     * PIR mode staged by setPIRValue and sent by publishPIR; null means nothing has been chosen.
     */
    private PIRMode mPIRMode = null;

    /**
     * Filled by the async query in getThirdSupportList; entries are only appended, never removed
     * here.
     */
    private ArrayList<ThirdControlBean> mThirdSupportList = new ArrayList<>();

    /**
     * True when the product UI info type is "RN"; such devices get the same feature rows as the
     * common camera UI names.
     */
    private boolean isRN;

    /**
     * Set to null in onDestroy; the third-party query callback checks for null so it does nothing
     * after destruction.
     */
    private PanelShareBusiness mShareBusiness = new PanelShareBusiness();

    private AbsDeviceService mAbsDeviceService;


    /**
     * isRN must be set before initAllFuncList, because it picks the branch for the feature rows;
     * the list is built at once and built again when the third-party query succeeds.
     */
    public CameraSettingModel(Context context, SafeHandler handler, String devId) {
        super(context, devId, handler);
        if (mDeviceBean != null) {
            if (mDeviceBean.getProductBean() != null && mDeviceBean.getProductBean().getUiInfo() != null) {
                this.isRN = "RN".equals(mDeviceBean.getProductBean().getUiInfo().getType());
            }
        }
        // Looked up by class name from the app context holder; it can stay null, so both removal
        // callbacks check it before use.
        if (mAbsDeviceService == null) {
            mAbsDeviceService = (AbsDeviceService) AppContextHolder.getInstance().getService(AbsDeviceService.class
                    .getName());
        }
        getThirdSupportList();
        initAllFuncList();
    }

    /**
     * Async; a failure is ignored and the list keeps the rows it was built with.
     */
    private void getThirdSupportList() {
        new CameraBusiness().queryThirdControlList(new Business.ResultListener<ArrayList<ThirdControlBean>>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<ThirdControlBean> thirdControlBeans, String s) {
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<ThirdControlBean> thirdControlBeans, String s) {
                if (mShareBusiness == null) {
                    return;
                }
                if (thirdControlBeans != null && thirdControlBeans.size() > 0) {
                    for (ThirdControlBean bean : thirdControlBeans) {
                        // A bean is kept when its attribute sign bit is set in the device
                        // attribute mask, e.g. sign 3 gives mask 8, attribute 12 (binary 1100) & 8
                        // = 8, so it is kept, while attribute 4 & 8 = 0 drops it.
                        if (mDeviceBean != null && ((mDeviceBean.getAttribute()) & (1 << bean.getAttributeSign()))!= 0) {
                            mThirdSupportList.add(bean);
                        }
                    }
                }
                // Rebuilding adds the FuncOtherSupport row now that the list may be non-empty, and
                // MSG_UPDATE_LIST tells the page to fetch the rows again.
                initAllFuncList();
                mHandler.sendEmptyMessage(MSG_UPDATE_LIST);
            }

        });
    }

    @Override
    public String getDeviceName() {
        // Assumes mDeviceBean is non-null; unlike most methods here it does not check.
        return mDeviceBean.getName();
    }


    /**
     * Shared devices get a short fixed list plus an async lookup of the sharer; owned devices get
     * name, location and info rows, camera feature rows chosen by UI name and online state, then
     * the "other" section. Each call on a shared device starts another sharer lookup.
     */
    private void initAllFuncList() {
        mAllFuncList.clear();
        if (mDeviceBean == null) {
            return;
        }

        if (mDeviceBean.getIsShare()) {
            mAllFuncList.add(new FuncDevFrom());
            mAllFuncList.add(new FuncEcho(MSG_CLICK_ECHO, mDeviceBean));
            mAllFuncList.add(new FuncBaseSetting(mSyteNoCamera, MSG_CLICK_BASE));
            mAllFuncList.add(new FuncFeedback(MSG_CLICK_FEEDBACK));
            mAllFuncList.add(new FuncDevShareRemove(MSG_CLICK_REMOVE_SHARE));

            // On success updateShareFrom fills in the sharer name on the FuncDevFrom row; a
            // failure leaves that row without a name.
            mShareBusiness.getShareDevFromInfo(getDevId(), new Business.ResultListener<ShareInfoBean>() {
                @Override
                public void onFailure(BusinessResponse businessResponse, ShareInfoBean shareInfoBean, String s) {

                }

                @Override
                public void onSuccess(BusinessResponse businessResponse, ShareInfoBean shareInfoBean, String s) {
                    updateShareFrom(shareInfoBean);
                }
            });
        } else {
            //编辑摄像机的一些信息,比如:名称
            mAllFuncList.add(new FuncModifyDevName(mDeviceBean, MSG_CLICK_RENAME));
            //编辑设备的位置信息
            mAllFuncList.add(new FuncDevLocation(MSG_CLICK_DEVICE_POSITION));
            //编辑设备的基础信息,比如:摄像机的信息
            mAllFuncList.add(new FuncDevInfo(MSG_CLICK_DEV_INFO));

            // The whole feature group is added only while the device is online, so an offline
            // device shows just the name, location and info rows and the "other" section.
            if ("commonCamera2".equals(mDeviceBean.getUiName()) || "commonCamera".equals(mDeviceBean.getUiName())
                    || "CameraPbList".equals(mDeviceBean.getUiName()) || isRN) {
                if (mDeviceBean.getIsOnline()) {
                    // Empty until the third-party query succeeds, so on the first build this row
                    // is skipped.
                    if (mThirdSupportList != null && mThirdSupportList.size() > 0) {
                        mAllFuncList.add(new FuncOtherSupport(MSG_TITILe, mThirdSupportList));
                    }
                    FuncTitle basicFun = new FuncTitle(MSG_TITILe);
                    basicFun.setNameResId(R.string.ipc_settings_page_basic_function_txt);
                    mAllFuncList.add(basicFun);
                    mAllFuncList.add(new FuncDeviceSleepSwitch(mSyteNoCamera, MSG_CLICK_DEVICE_SWITCH));
                    mAllFuncList.add(new FuncBaseSetting(mSyteNoCamera, MSG_CLICK_BASE));
                    mAllFuncList.add(new FuncDoorBellRingSetting(MSG_CLICK_DOOR_BELL_RING, mSyteNoCamera));
                    mAllFuncList.add(new FuncBellChime(mSyteNoCamera, MSG_CLICK_CHIME));
                    mAllFuncList.add(new FuncDevElectric(mSyteNoCamera, MSG_CLICK_ELECTRIC));
                    FuncTitle motionTitle = new FuncTitle(MSG_TITILe);
                    motionTitle.setNameResId(R.string.ipc_settings_page_motion_detected_txt);
                    // The motion header is shown only if motion monitoring or PIR is supported, so
                    // it never sits above an empty section.
                    motionTitle.setSupport(mSyteNoCamera.isSupportMotionMonitor() || mSyteNoCamera.isSupportPIR());
                    mAllFuncList.add(motionTitle);
                    mAllFuncList.add(new FuncBaseMotionMonitor(MSG_CLICK_MOTION_MONITOR, mSyteNoCamera));
                    mAllFuncList.add(new FuncPIRSetting(MSG_CLICK_PIR, mSyteNoCamera));
                    mAllFuncList.add(new FuncSDSetting(MSG_CLICK_SD_STORAGE, mSyteNoCamera));
                    FuncVideoCloudStore funcVideoCloudStore = new FuncVideoCloudStore(MSG_CLICK_VIDEO_CLOUD_STORE, mSyteNoCamera);
                    mAllFuncList.add(funcVideoCloudStore);
                }

            } else if ("TOSEECamera".equals(mDeviceBean.getUiName())) {
                // This UI name gets its own feature set, without section titles, again only while
                // online.
                if (mDeviceBean.getIsOnline()) {
                    mAllFuncList.add(new FuncDevElectric(mSyteNoCamera, MSG_CLICK_ELECTRIC));
                    mAllFuncList.add(new FuncBaseSetting(mSyteNoCamera, MSG_CLICK_BASE));
                    mAllFuncList.add(new FuncPIRSetting(MSG_CLICK_PIR, mSyteNoCamera));
                    mAllFuncList.add(new FuncBaseSoundCheck(mSyteNoCamera));
                    mAllFuncList.add(new FuncBaseSoundSensitivity(MSG_CLICK_SOUND_CHECK, mSyteNoCamera));
                    mAllFuncList.add(new FuncBaseMotionMonitor(MSG_CLICK_MOTION_MONITOR, mSyteNoCamera));
                    mAllFuncList.add(new FuncSDSetting(MSG_CLICK_SD_STORAGE, mSyteNoCamera));
                    mAllFuncList.add(new FuncDoorBellRingSetting(MSG_CLICK_DOOR_BELL_RING, mSyteNoCamera));
                }
            }

            // Marked supported so this header appears for every owned device, online or not.
            FuncTitle otherTitle = new FuncTitle(MSG_TITILe);
            otherTitle.setNameResId(R.string.ipc_settings_page_other_function_txt);
            otherTitle.setSupport(true);
            mAllFuncList.add(otherTitle);

            mAllFuncList.add(new FuncShare(MSG_CLICK_SHARE));
            mAllFuncList.add(new FuncFeedback(MSG_CLICK_FEEDBACK));

            if (mDeviceBean.getIsOnline()) {
                // The firmware row is offered only while the device is online.
                mAllFuncList.add(new FuncBaseFirmWareInfo(1025, mSyteNoCamera));
            }
            mAllFuncList.add(new FuncRemoveDev(MSG_CLICK_REMOVE));
            mAllFuncList.add(new FuncRestartDev(MSG_CLICK_RESTART, mSyteNoCamera));
        }

    }


    /**
     * Only the first FuncDevFrom gets the name, and MSG_UPDATE_LIST is posted only when such a row
     * exists.
     */
    private void updateShareFrom(ShareInfoBean shareInfoBean) {
        for (ICameraFunc i : mAllFuncList) {
            if (i instanceof FuncDevFrom) {
                ((FuncDevFrom) i).setShareFrom(shareInfoBean.getShareName());
                mHandler.sendEmptyMessage(MSG_UPDATE_LIST);
                break;
            }
        }
    }

    /**
     * Starts with a blank item, then adds the rows of each supported function. When sleep is
     * supported and on, only the listed types pass: e.g. a supported FuncSDSetting is skipped
     * while asleep, but FuncFeedback and the section titles stay.
     */
    private void initShowData() {
        mShowData.clear();
        BlankDisplayItem blankDisplayItem = new BlankDisplayItem();
        mShowData.add(blankDisplayItem);
        for (ICameraFunc func : mAllFuncList) {
            if (func.isSupport()) {
                if (mSyteNoCamera.isSupportSleep() && mSyteNoCamera.isSleepOpen()) {
                    if (func instanceof FuncTitle || func instanceof FuncRemoveDev
                            || func instanceof FuncRestartDev || func instanceof FuncModifyDevName
                            || func instanceof FuncDevLocation || func instanceof FuncDevInfo
                            || func instanceof FuncVideoCloudStore || func instanceof FuncOtherSupport
                            || func instanceof FuncFeedback || func instanceof FuncBaseFirmWareInfo
                            || func instanceof FuncDeviceSleepSwitch) {
                        mShowData.addAll(func.getDisplayableItemClassType(mContext));
                    }
                } else {
                    mShowData.addAll(func.getDisplayableItemClassType(mContext));
                }
            }
        }

    }

    @Override
    public void onOperateClickItem(String id) {
        // There is no break, so every function with this id gets the click.
        for (ICameraFunc func : mAllFuncList) {
            if (func.getId().equals(id)) {
                func.onOperate(id, ICameraFunc.OPERATE_TYPE.CLICK, false, mHandler);
            }
        }
    }

    @Override
    public void onOperateSwitchItem(String id, boolean isChecked) {
        for (ICameraFunc func : mAllFuncList) {
            if (func.getId().equals(id)) {
                func.onOperate(id, ICameraFunc.OPERATE_TYPE.SWITCH, isChecked, mHandler);
            }
        }
    }

    @Override
    public void renameTitle(final String titleName) {
        // On success the cached name is updated and MSG_RENAME_SUCC posted only if mDeviceBean is
        // non-null; otherwise no message is sent. Errors post MSG_RENAME_FAIL through resultError.
        mSyteNoCamera.getTuyaDevice().renameDevice(titleName, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                resultError(MSG_RENAME_FAIL, code, error);
            }

            @Override
            public void onSuccess() {
                if (mDeviceBean != null) {
                    mDeviceBean.setName(titleName);
                    resultSuccess(MSG_RENAME_SUCC, null);
                }
            }
        });

    }

    @Override
    public List<IDisplayableItem> getListShowData() {
        initShowData();
        return mShowData;
    }

    @Override
    public int getPIRValue() {
        try {
            Object pirValue = mSyteNoCamera.getPIR();
            if (pirValue instanceof Integer) {
                return (int) pirValue;
            } else if (pirValue != null) {
                return Integer.parseInt(String.valueOf(pirValue));
            }

        } catch (NumberFormatException ex) {
        }
        return 0;
    }

    @Override
    public void setPIRValue(PIRMode pirValue) {
        // Only stored; nothing is sent to the device until publishPIR.
        this.mPIRMode = pirValue;
    }

    @Override
    public void publishPIR() {
        // mPIRMode is not reset after sending, so calling again resends the same mode; with
        // nothing staged MSG_PIR_NOCHANGE is posted instead of a command.
        if (mPIRMode != null) {
            mSyteNoCamera.setPIR(mPIRMode);
        } else {
            mHandler.sendEmptyMessage(MSG_PIR_NOCHANGE);
        }
    }

    @Override
    public void restartDevice() {
        if (mSyteNoCamera != null) {
            mSyteNoCamera.enableRestartDevice(true);
        }
    }

    @Override
    public void enableMotionTracking(boolean enable) {
        mSyteNoCamera.enableMotionTracking(enable);
    }

    @Override
    public void removeDevice() {
        // Without a device handle it returns with no message posted, so the page gets neither
        // MSG_REMOVE_SUCC nor MSG_REMOVE_FAIL.
        if (mSyteNoCamera.getTuyaDevice() == null) {
            return;
        }

        mSyteNoCamera.getTuyaDevice().removeDevice(new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                resultError(MSG_REMOVE_FAIL, code, error);
            }

            @Override
            public void onSuccess() {
                // The device service is told of the removal before the page gets MSG_REMOVE_SUCC.
                if (null != mAbsDeviceService) {
                    mAbsDeviceService.onDeviceRemoved(getDevId());
                }
                mHandler.sendEmptyMessage(MSG_REMOVE_SUCC);
            }
        });
    }

    @Override
    public void checkVersion() {
        mSyteNoCamera.checkFirmwareVersionUpdate();
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onEventMainThread(CameraNotifyModel model) {
        // The base class handles the notification first; this class then adds handling per action.
        super.onEventMainThread(model);
        if (model.getAction() == CameraNotifyModel.ACTION.FIRMWARE_UPGRADE) {
            firmwareVersionDeal(model);
        } else if (model.getAction() == CameraNotifyModel.ACTION.PIR) {
            pirDeal(model);
        } else if (model.getAction() == CameraNotifyModel.ACTION.MOTION_TRACKING) {
            motionTracking(model);
        } else if (model.getAction() == CameraNotifyModel.ACTION.SLEEP) {
            sleepDeal(model);
        }
    }

    private void sleepDeal(CameraNotifyModel model) {
        // The page fetches the rows again, and initShowData re-applies the sleep filter with the
        // new sleep state.
        mHandler.sendEmptyMessage(MSG_UPDATE_LIST);
    }

    private void pirDeal(CameraNotifyModel model) {
        // Status 2 posts 2089 and any other status 2090; motionTracking follows the same rule with
        // 2091 and 2092.
        if (model.getStatus() == 2) {
            mHandler.sendEmptyMessage(2089);
        } else {
            mHandler.sendEmptyMessage(2090);
        }
    }

    private void motionTracking(CameraNotifyModel model) {
        if (model.getStatus() == 2) {
            mHandler.sendEmptyMessage(2091);
        } else {
            mHandler.sendEmptyMessage(2092);
        }
    }

    private void firmwareVersionDeal(CameraNotifyModel model) {
        // Only REQUEST_STATUS is handled, forwarding its payload with code 2081; other sub-actions
        // are ignored.
        switch (model.getSubAction()) {
            case REQUEST_STATUS:
                L.d(TAG, "get a firmwareVersionDeal REQUEST_STATUS");
                resultSuccess(2081, model.getObj());
                break;
            default:
                break;
        }
    }

    @Override
    public void removeShareDevice() {
        // Failure takes its code and message from the business response; success follows the same
        // path as removeDevice.
        mShareBusiness.removeShareDev(getDevId(), new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                resultError(MSG_REMOVE_FAIL, businessResponse.getErrorCode(), businessResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                if (null != mAbsDeviceService) {
                    mAbsDeviceService.onDeviceRemoved(getDevId());
                }
                mHandler.sendEmptyMessage(MSG_REMOVE_SUCC);
            }
        });
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this mShareBusiness is null; methods that use it, such as removeShareDevice, must
        // not run afterwards.
        mShareBusiness.onDestroy();
        mShareBusiness = null;
    }


}
