/*
 * Builds and rebuilds the motion detection settings list directly from an ITuyaSmartCamera, with
 * no presenter. onCreate picks the camera SDK from the device's p2pType skill, loads the stored
 * time window into a FuncBaseMotionMonitorTimePiece and registers for camera notify events. After
 * that, showList reads the camera's current state each time it runs. Switch, check and click
 * callbacks write to the camera; MOTION_MONITOR notifications and some local changes call showList
 * again. Time rows go through the time piece, which posts to mHandler; the handler opens a
 * TimePickerDialog, and its result is written back and executed.
 */
package com.tuya.smart.camera.newui.activity;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.camera.R;
import com.tuya.smart.camera.camerasdk.CameraSdkProvider;
import com.tuya.smart.camera.camerasdk.ITuyaSmartCamera;
import com.tuya.smart.camera.camerasdk.TuyaSmartCameraFactory;
import com.tuya.smart.camera.camerasdk.event.CameraNotifyEvent;
import com.tuya.smart.camera.camerasdk.event.model.CameraNotifyModel;
import com.tuya.smart.camera.newui.func.FuncBaseMotionMonitorTimePiece;
import com.tuya.smart.camera.newui.func.ICameraFunc;
import com.tuya.smart.camera.newui.utils.DelegateUtil;
import com.tuya.smart.cmera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseItem.ItemAlignment;
import unnamed.BlankDisplayItem;

/**
 * 移动侦测设置：开关、灵敏度、定时侦测的起止时间、侦测区域
 */
public class MotionMonitorActivity extends BaseListActivity implements CameraNotifyEvent {
    /**
     * Message ids given to the time piece for its start-time and end-time rows.
     */
    private static final int MSG_START_TIME = 1;
    private static final int MSG_END_TIME = 2;
    private static final String KEY_SWITCH = "motion_switch";
    /**
     * Prefix for sensitivity check keys: each row's key is this prefix plus the row index, which
     * onChecked parses back out.
     */
    private static final String KEY_SENSITIVITY = "motion_sensitivity";
    private static final String KEY_TIMER = "motion_timer";
    private static final String KEY_AREA = "motion_area";

    private ITuyaSmartCamera mCamera;
    private FuncBaseMotionMonitorTimePiece mTimePiece;
    private SafeHandler mHandler;

    public static Intent getGotoMovementCheckActivityIntent(String devId, Context context) {
        Intent intent = new Intent(context, MotionMonitorActivity.class);
        intent.putExtra("extra_camera_uuid", devId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DeviceBean device = TuyaHomeSdk.getDataInstance().getDeviceBean(mDevId);
        // Skills may be null; p2pType is then null, and the TUTK provider is chosen.
        Object p2pType = device.getSkills() == null ? null : device.getSkills().get("p2pType");
        // Only an Integer equal to 2 selects TUYA; any other value, including a Long or a String
        // holding 2, selects TUTK.
        mCamera = TuyaSmartCameraFactory.generateSyteNoCamera(Integer.valueOf(2).equals(p2pType)
                ? CameraSdkProvider.TUYA : CameraSdkProvider.TUTK, device);
        // Every message is treated as a time-pick request whose obj is the item id string.
        mHandler = new SafeHandler(this, msg -> {
            pickTime((String) msg.obj);
            return true;
        });
        mTimePiece = new FuncBaseMotionMonitorTimePiece(mCamera, MSG_START_TIME, MSG_END_TIME);
        String piece = mCamera.getMotionMonitorTimePiece();
        // The stored window has the form A|B, split on the escaped pipe into start A and end B;
        // with no pipe, nothing is set here.
        if (piece != null && piece.contains("|")) {
            mTimePiece.setStartTime(piece.split("\\|")[0]);
            mTimePiece.setEndTime(piece.split("\\|")[1]);
        }
        // Registered last, after the camera and time piece exist, because events call showList;
        // unregistered in onDestroy.
        TuyaSmartSdk.getEventBus().register(this);
        showList();
    }

    private void showList() {
        // Rows are rebuilt from scratch on each call, so the camera getters are the only source of
        // the displayed state.
        List<IDisplayableItem> list = new ArrayList<>();
        list.add(new BlankDisplayItem());
        list.add(DelegateUtil.generateSwitchItem(KEY_SWITCH, getString(R.string.ipc_motion_settings), ItemAlignment.MIDDLE,
                mCamera.isMotionMonitorOpen()));
        // The detail rows appear only while motion detection is on.
        if (mCamera.isMotionMonitorOpen()) {
            list.add(DelegateUtil.generateTitleItem("", getString(R.string.ipc_motion_sensitivity)));
            String[] levels = getResources().getStringArray(R.array.camera_motion_sensitivity);
            for (int i = 0; i < levels.length; i++) {
                // A row is checked when its index matches the camera's sensitivity as text, so a
                // sensitivity of 1 or "1" checks the second row.
                list.add(DelegateUtil.generateCheckItem(KEY_SENSITIVITY + i, levels[i], ItemAlignment.MIDDLE,
                        String.valueOf(i).equals(String.valueOf(mCamera.getMotionSensitivity()))));
            }
            list.add(DelegateUtil.generateSwitchItem(KEY_TIMER, getString(R.string.ipc_motion_mode_schedule),
                    ItemAlignment.MIDDLE, mCamera.isMotionMonitorAllTime()));
            // Time rows are added only when the schedule switch is on and the time piece reports
            // support.
            if (mCamera.isMotionMonitorAllTime() && mTimePiece.isSupport()) {
                list.addAll(mTimePiece.getDisplayableItemClassType(this));
            }
            if (mCamera.isSupportMotionDesignateScreenSetting()) {
                list.add(DelegateUtil.generateClickItem(KEY_AREA, getString(R.string.ipc_motion_area), "", ItemAlignment.MIDDLE, true));
            }
        }
        updateSettingList(list);
    }

    private void pickTime(final String itemId) {
        // The picker opens at 00:00 in 24-hour mode, whatever the stored time is.
        new TimePickerDialog(this, (view, hour, minute) -> {
            mTimePiece.updateTime(itemId, hour, minute);
            // Executes the updated window and shows a toast if the time is illegal; the list is
            // redrawn in both cases.
            int result = mTimePiece.executeDps();
            if (result == FuncBaseMotionMonitorTimePiece.ERROR_TIME_ILLEGAL) {
                showToast(R.string.ipc_motion_time_illegal);
            }
            showList();
        }, 0, 0, true).show();
    }

    @Override
    String getActivityTitle() {
        return getString(R.string.ipc_motion_settings);
    }

    @Override
    public void onClick(String key) {
        // Only the area row opens a new screen; every other click key goes to the time piece,
        // which may post to mHandler.
        if (KEY_AREA.equals(key)) {
            gotoActivity(MotionAreaActivity.getMotionAreaActivityIntent(mDevId, this));
        } else {
            mTimePiece.onOperate(key, ICameraFunc.OPERATE_TYPE.CLICK, false, mHandler);
        }
    }

    @Override
    public void onSwitched(String key, boolean value) {
        if (KEY_SWITCH.equals(key)) {
            // The list is not redrawn here; it is redrawn when a MOTION_MONITOR notify event
            // arrives.
            mCamera.enableMotionMonitor(value);
        } else if (KEY_TIMER.equals(key)) {
            mCamera.setMotionMonitorAllTime(value);
            showList();
        }
    }

    @Override
    public void onChecked(String key, boolean checked) {
        // Strips the prefix to get the row index, so motion_sensitivity2 sends "2"; the checked
        // flag is ignored.
        mCamera.setMotionSensitivity(key.substring(KEY_SENSITIVITY.length()));
    }

    @Override
    public void onEventMainThread(CameraNotifyModel model) {
        if (model.getAction() == CameraNotifyModel.ACTION.MOTION_MONITOR) {
            // Status 2 shows a failure toast, but the list is refreshed for every MOTION_MONITOR
            // status.
            if (model.getStatus() == 2) {
                showToast(R.string.fail);
            }
            showList();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops events from reaching this activity after it is destroyed.
        TuyaSmartSdk.getEventBus().unregister(this);
        super.onDestroy();
    }
}
