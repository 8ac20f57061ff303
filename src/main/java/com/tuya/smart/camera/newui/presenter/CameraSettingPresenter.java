/*
 * Runs the camera settings screen. The constructor builds a CameraSettingModel around this
 * presenter's handler, so the model's results and item clicks come back as messages. handleMessage
 * maps each message code to a list refresh, a toast, a confirm dialog or a jump to another screen.
 * Public methods pass view events such as clicks, switches and PIR changes on to the model.
 * Removing the device, removing a share and restarting each go through a confirm dialog first. The
 * cloud storage entry fetches service domains over the network before it opens a hybrid browser
 * page.
 */
package com.tuya.smart.camera.newui.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.camera.R;
import com.tuya.smart.camera.activity.TuyaHyBridBrowserActivity;
import com.tuya.smart.camera.bean.CloudUrlBean;
import com.tuya.smart.camera.business.HybridBusiness;
import com.tuya.smart.camera.camerasdk.mode.PIRMode;
import com.tuya.smart.camera.newui.activity.CameraDoorBellRingActivity;
import com.tuya.smart.camera.newui.activity.CameraElectricActivity;
import com.tuya.smart.camera.newui.activity.CameraFunctionActivity;
import com.tuya.smart.camera.newui.activity.CameraInfoActivity;
import com.tuya.smart.camera.newui.activity.FirmwareinfoActivity;
import com.tuya.smart.camera.newui.activity.MotionMonitorActivity;
import com.tuya.smart.camera.newui.activity.SettingBellChimeActivity;
import com.tuya.smart.camera.newui.activity.SoundCheckActivity;
import com.tuya.smart.camera.newui.activity.StorageCardActivity;
import com.tuya.smart.camera.newui.model.CameraSettingModel;
import com.tuya.smart.camera.newui.model.ICameraSettingModel;
import com.tuya.smart.camera.newui.view.ICameraSettingView;
import com.tuya.smart.camera.utils.CameraConstant;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.panel.base.activity.ConfigPositionActivity;
import com.tuya.smart.personalcenter.api.PersonalService;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuya.smart.utils.DialogUtil;
import com.syteno.stencil.app.Wgine;
import com.syteno.stencil.manager.FamilyManager;
import com.syteno.stencil.utils.ActivityUtils;
import com.syteno.stencil.utils.MessageUtil;

import java.util.ArrayList;
import java.util.Locale;

import unnamed.UrlBuilder;
import unnamed.UrlRouter;
import unnamed.ServiceLocator;
import unnamed.ToastUtil;

public class CameraSettingPresenter extends BasePresenter {
    private static final String TAG = "CameraSettingPresenter";

    public static final String INTENT_DEVID = "intent_devid";
    public static final String INTENT_MODE = "intent_mode";
    public static final String INTENT_MODE_DEV = "dev";

    public static final String ACTIVITY_DEV_SHARE_EDIT = "dev_share_edit";
    /**
     * Handler code that the rename dialog posts with a string resource id; handleMessage reads
     * that id back from arg1 and shows it as a toast.
     */
    private static final int MSG_TOASTE = 2034;

    /**
     * Only MSG_CLICK_FIRM_WARE_NIFO has a case in handleMessage below, where it opens the firmware
     * info screen.
     */
    public static final int MSG_REQUEST_UPGRADE_PERCENT = 0x400;
    public static final int MSG_CLICK_FIRM_WARE_NIFO = 0x401;
    public static final int MSG_REQUEST_UPGRADE_SUCC_EXIT = 0x402;

    private ICameraSettingView mView;

    private ICameraSettingModel mModel;

    private String mDevId;

    private Context mContext;

    /**
     * Set by getCloudStorageUrl from the response entry whose key is "ipc". If the response has no
     * such entry, it stays empty and the browser gets only the parameter string.
     */
    private String ipcUrl = "";
    private String ipcDeviceServiceUrl = "";

    public static final String ACTIVITY_ADD_FEEDBACK = "add_feedback";
    private static final int CASE_VALUE_2 = 2;

    private static final int CASE_VALUE_3 = 3;

    /**
     * Request codes passed to gotoActivity for the motion monitor and sound check screens, so
     * results returned from them can be told apart.
     */
    public static final int BACK_COD_FOR_MONITOR = 0x7531;
    public static final int BACK_CODE_FOR_SOUND_CHECK = 0x7532;

    /**
     * Returned to the caller by exitNormal in the result intent under "extra_has_formart_sdcard".
     */
    private boolean mHasFormatSdcard = false;

    /**
     * A null device id calls CameraConstant.finishCamera, but construction still goes on and the
     * model receives the null id. The model gets mHandler so its callbacks land in handleMessage,
     * and the list is filled once right away.
     */
    public CameraSettingPresenter(Context context, ICameraSettingView cameraSetting, String devId) {
        super(context);
        mDevId = devId;
        if (mDevId == null) {
            CameraConstant.finishCamera();
        }
        mContext = context;
        mView = cameraSetting;
        mModel = new CameraSettingModel(context, mHandler, mDevId);
        mView.updateSettingList(mModel.getListShowData());
    }

    public String getDevId() {
        return mDevId;
    }

    /**
     * Most codes come from the model, and MSG_TOASTE comes from the rename dialog. Each case only
     * updates the view or starts navigation, and every message, handled or not, is then passed to
     * the base class.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1203:
            case 2071:
                mView.updateSettingList(mModel.getListShowData());
                break;
            // Success path: show a toast, rebuild the list, then hide the loading indicator that
            // the starting action showed.
            case 1204:
                ToastUtil.show(mContext, R.string.success);
                mView.updateSettingList(mModel.getListShowData());
                mView.hideLoading();
                break;
            case 1202:
            case 1205:
                mView.hideLoading();
                break;
            case 1220:
                mView.showPIRDialog();
                break;
            case 1206:
                showRenameDialog();
                break;
            case 1207:
                gotoDevShareUserActivity();
                break;
            case 1208:
                mView.gotoActivity(CameraInfoActivity.getGotoCameraInfoActivityIntent(mModel.getDevId(), mContext));
                break;
            case 1209:
                // The personal service is looked up at run time; if it is not registered, this
                // entry does nothing.
                PersonalService service = (PersonalService) ServiceLocator.getInstance().getService(PersonalService.class.getName());
                if (service != null) {
                    UrlRouter.open(mContext, service.getEchoUrl(mContext.getString(R.string.menu_title_echo)));
                }
                break;
            case 1210:
                mView.gotoActivity(CameraFunctionActivity.getGotoFunctionActivityIntent(mModel.getDevId(), mContext));
                break;
            case 1211:
                // Started for a result with BACK_COD_FOR_MONITOR so the returned result can be
                // matched to this screen.
                mView.gotoActivity(MotionMonitorActivity.getGotoMovementCheckActivityIntent(mModel.getDevId(), mContext), BACK_COD_FOR_MONITOR);
                break;
            case 1213:
                mView.gotoActivity(StorageCardActivity.getStorageCardActivityIntent(mDevId, mContext));
                break;
            case 1214:
                // The feedback route receives the device id, a source marker "choose_feedback" and
                // hdType 2.
                Bundle feedbackBundle = new Bundle();
                feedbackBundle.putString("hdId", mModel.getDevId());
                feedbackBundle.putString("extra_from", "choose_feedback");
                feedbackBundle.putInt("hdType", 2);
                UrlRouter.open(new UrlBuilder(mContext, ACTIVITY_ADD_FEEDBACK).withExtras(feedbackBundle));
                break;
            case 1217:
                showUnBindShareDeviceDialog();
                break;

            // Removal finished: hide loading and close the screen with code 11102.
            case 1200:
                mView.hideLoading();
                mView.exit(11102);
                break;

            case 1201:
                removeDevFail(msg);
                break;

            case 1216:
                showUnBindDialog();
                break;
            case 2088:
                mView.showToast(R.string.ty_network_error);
                break;
            case 2081:
                versionCheckSuccCallback(msg);
                break;
            case 2089:
                mView.hideLoading();
                mView.showToast(R.string.fail);
                break;
            case 2090:
            case 2092:
                mView.hideLoading();
                updateSettingData();
                break;
            case MSG_TOASTE:
                ToastUtil.show(mContext, msg.arg1);
                break;
            case MSG_CLICK_FIRM_WARE_NIFO:
                mView.hideLoading();
                mView.gotoActivity(FirmwareinfoActivity.getGotoFirmwareinfoActivity(mModel.getDevId(), mContext));
                break;
            case 1225:
                showRestartDialog();
                break;
            case 1219:
                mView.gotoActivity(CameraElectricActivity.getCameraElectricActivityIntent(mDevId, mContext));
                break;

            case 1226:
                mView.gotoActivity(SettingBellChimeActivity.gotoSettingBellChimeActivity(mDevId, mContext));
                break;
            case 1221:
                mView.gotoActivity(CameraDoorBellRingActivity.gotoCameraDoorBellRingActivity(mDevId, mContext));
                break;
            case 1223:
                handleGoToCloudStorge();
                break;
            case 1218:
                mView.gotoActivity(SoundCheckActivity.getGotoSoundCheckActivityIntent(mDevId, mContext), BACK_CODE_FOR_SOUND_CHECK);
                break;
            case 1228:
                handleDevPosition();
                break;
            default:
                break;
        }

        // The base class sees every message after the switch, including codes with no case here.
        return super.handleMessage(msg);
    }

    private void handleGoToCloudStorge() {
        getCloudStorageUrl();
    }

    private void handleDevPosition() {
        RoomBean deviceRoomBean = TuyaHomeSdk.getDataInstance().getDeviceRoomBean(mDevId);
        // A device with no room record sends -1 as the room id.
        long roomId = deviceRoomBean == null ? -1 : deviceRoomBean.getRoomId();
        Intent intent = new Intent(mContext, ConfigPositionActivity.class);
        intent.putExtra("intent_action_deviceid", mModel.getDevId());
        intent.putExtra("intent_action_roomid",roomId);
        // Casting mContext to Activity means the presenter must be built with an Activity context
        // for this case and for showRenameDialog.
        ActivityUtils.startActivity((Activity) mContext,intent,0,false);
    }

    private void showRestartDialog() {
        DialogUtil.simpleConfirmDialog(mContext, mContext.getString(R.string.ipc_restart_device_comfirm),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the positive button restarts; any other button just dismisses.
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            restartDevice();
                        }
                    }
                });
    }

    /**
     * The screen closes with code 11103 right after the restart is requested, without waiting for
     * any reply from the model.
     */
    private void restartDevice() {
        mModel.restartDevice();
        mView.exit(11103);
    }

    public void updateSettingData() {
        mView.updateSettingList(mModel.getListShowData());
    }

    private void showUnBindShareDeviceDialog() {
        DialogUtil.simpleConfirmDialog(mContext, mContext.getString(R.string.device_confirm_removeshare),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            unBindShareDevice();
                        }
                    }
                });
    }

    /**
     * The loading indicator shown here is hidden later by whichever result message the model
     * posts, such as 1204, 1202 or 1205.
     */
    private void unBindShareDevice() {
        mView.showLoading();
        mModel.removeShareDevice();
    }

    /**
     * With a Result, the toast joins code and message with no separator, so code "E1" and error
     * "timeout" show as "E1timeout". A null obj falls back to the generic fail text.
     */
    private void removeDevFail(Message msg) {
        Result result = (Result) msg.obj;
        if (result != null) {
            ToastUtil.show(mContext, result.getErrorCode() + result.getError());
        } else {
            ToastUtil.show(mContext, R.string.fail);
        }
    }

    /**
     * The message content is ignored; this only rebuilds the list from the model.
     */
    private void versionCheckSuccCallback(Message msg) {
        mView.updateSettingList(mModel.getListShowData());
    }

    public int getPIRValue() {
        return mModel.getPIRValue();
    }

    /**
     * Maps a list position to a mode: 0 to CLOSE, 1 to LOW, 2 to MID and 3 to HIGH. Any other
     * position leaves the model untouched. publishPIR is the separate call that shows loading and
     * sends the value.
     */
    public void setPIRValue(int position) {
        switch (position) {
            case 0:
                mModel.setPIRValue(PIRMode.CLOSE);
                break;
            case 1:
                mModel.setPIRValue(PIRMode.LOW);
                break;
            case 2:
                mModel.setPIRValue(PIRMode.MID);
                break;
            case 3:
                mModel.setPIRValue(PIRMode.HIGH);
                break;
        }
    }

    public void publishPIR() {
        mView.showLoading();
        mModel.publishPIR();
    }

    /**
     * Item names are passed through as they are; the model decides what each one does, often by
     * posting a message handled above.
     */
    public void onClick(String name) {
        mModel.onOperateClickItem(name);
    }

    public void onSwitch(String name, boolean status) {
        mModel.onOperateSwitchItem(name, status);

    }

    /**
     * The client id is appended after '?', so url is expected to carry no query part of its own.
     */
    public void onThirdSupportClick(String url) {
        url = url + "?clientId=" + Wgine.appId;
        UrlRouter.open(mContext, url);
    }

    /**
     * Opens the share editing route in device mode ("dev") for this device.
     */
    protected void gotoDevShareUserActivity() {
        Bundle mBundle = new Bundle();
        mBundle.putString(INTENT_DEVID, mModel.getDevId());
        mBundle.putString(INTENT_MODE, INTENT_MODE_DEV);
        UrlRouter.open(new UrlBuilder(mContext, ACTIVITY_DEV_SHARE_EDIT).withExtras(mBundle));
    }

    /**
     * Only sets the result intent; finishing the activity is left to the caller.
     */
    public void exitNormal(Activity activity) {
        Intent intent = new Intent();
        intent.putExtra("extra_has_formart_sdcard", mHasFormatSdcard);
        activity.setResult(Activity.RESULT_OK, intent);
    }

    private void getCloudStorageUrl() {
        new HybridBusiness().getCloudStorageUrl(new Business.ResultListener<ArrayList<CloudUrlBean>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<CloudUrlBean> genericInfo, String apiName) {
                L.d(TAG, "Url 获取失败");
                ToastUtil.show(mContext, "网络连接失败");
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<CloudUrlBean> genericInfo, String apiName) {
                if (genericInfo == null) {
                    ToastUtil.show(mContext, "网络连接失败");
                    L.d(TAG, "jsonObject 获取失败");
                    return;
                }
                for (CloudUrlBean beanJson : genericInfo) {
                    if ("ipc".equals(beanJson.getKey())) {
                        String appDomain = beanJson.getAppDomain();
                        ipcUrl = "https://" + appDomain;
                        L.e(TAG, "url = " + ipcUrl);
                    } else if ("ipc_device_service".equals(beanJson.getKey())) {
                        ipcDeviceServiceUrl = "https://" + beanJson.getAppDomain() + ":" + beanJson.getAppPort() + beanJson.getUri();
                        L.e(TAG, "url = " + ipcDeviceServiceUrl);
                    }
                }
                // instanceId and deviceId both take the model's UUID. lang is the default locale's
                // language code, such as "en", and homeId is the current home.
                String params = "?instanceId=" + getUuid()
                        + "&deviceId=" + getUuid()
                        + "&lang=" + Locale.getDefault().getLanguage()
                        + "&serveType=cloud_storage"
                        + "&homeId=" +  FamilyManager.getInstance().getCurrentHomeId();
                // The page opened is ipcUrl plus the parameters, so it depends on the "ipc" entry
                // having been found above.
                mView.gotoActivity(TuyaHyBridBrowserActivity.gotoTuyaBridBrowserActivity(mContext, ipcUrl + params));
            }
        });
    }

    /**
     * The dialog starts filled with the current device name. onConfirm rejects a name longer than
     * the change_device_name_limit resource, or an empty one, by posting MSG_TOASTE with the
     * matching message. Any other name goes to renameTitle.
     */
    private void showRenameDialog() {
        FamilyDialogUtils.showInputDialog((Activity) mContext, mContext.getString(R.string.rename), "",
                mModel.getDeviceName(), mContext.getString(R.string.ty_cancel),
                mContext.getString(R.string.ty_confirm),
                new FamilyDialogUtils.InputDialogListener() {
                    @Override
                    public boolean onConfirm(String value) {
                        int maxDevNameLength = mContext.getResources().getInteger(R.integer.change_device_name_limit);
                        int changeDeviceName = R.string.ty_modify_device_name_length_limit;
                        if (value.length() > maxDevNameLength) {
                            mHandler.sendMessage(MessageUtil.getMessage(MSG_TOASTE, changeDeviceName));
                            return false;
                        } else if (value.length() == 0) {
                            mHandler.sendMessage(MessageUtil.getMessage(MSG_TOASTE, R.string.device_name_is_null));
                            return false;
                        }
                        renameTitle(value);
                        return false;
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    private void renameTitle(String name) {
        mView.showLoading();
        mModel.renameTitle(name);
    }

    /**
     * The same UUID is used as both instanceId and deviceId in the cloud storage parameters.
     */
    public String getUuid() {
        return mModel.getUUID();
    }

    public String getDeviceName() {
        return mModel.getDeviceName();
    }

    private void showUnBindDialog() {
        DialogUtil.simpleConfirmDialog(mContext, mContext.getString(R.string.device_confirm_remove),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            unBindDevice();
                        }
                    }
                });
    }

    private void unBindDevice() {
        mView.showLoading();
        mModel.removeDevice();
    }

    public void onPause() {
        mModel.onPause();
    }

    /**
     * The model is resumed before checkVersion, so the version check runs each time the screen
     * comes back.
     */
    public void onResume() {
        mModel.onResume();
        mModel.checkVersion();
    }

    /**
     * The model is torn down before the base presenter's own cleanup.
     */
    @Override
    public void onDestroy() {
        mModel.onDestroy();
        super.onDestroy();
    }
}
