/*
 * Shows live video for one device with a control board beneath it. onCreate builds the camera from
 * the device bean, registers for SDK event-bus notifications, wires up the board and calls
 * connect. connect fetches the P2P info from the cloud, then creates and connects the camera.
 * onEventMainThread then drives the camera. Board commands start or stop preview and playback, or
 * ask for a day's records. Camera notifications start preview once connected, toggle the status
 * text and play the first record of a day. onDestroy unregisters from the bus and disconnects.
 */
package com.tuya.smart.camera.typlayer;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.camera.R;
import com.tuya.smart.camera.activity.BaseCameraActivity;
import com.tuya.smart.camera.business.CameraBusiness;
import com.tuya.smart.camera.camerasdk.CameraSdkProvider;
import com.tuya.smart.camera.camerasdk.ITuyaSmartCamera;
import com.tuya.smart.camera.camerasdk.TuyaSmartCameraFactory;
import com.tuya.smart.camera.camerasdk.bean.CameraInfoBean;
import com.tuya.smart.camera.camerasdk.bean.TimePieceBean;
import com.tuya.smart.camera.camerasdk.event.CameraNotifyEvent;
import com.tuya.smart.camera.camerasdk.event.model.CameraNotifyModel;
import com.tuya.smart.camera.camerasdk.mode.PTZDirection;
import com.tuya.smart.camera.camerasdk.p2p.ICameraP2P;
import com.tuya.smart.camera.typlayer.view.ITYCameraPanelView;
import com.tuya.smart.camera.typlayer.widget.TYControlBoardLayout;
import com.tuya.smart.cmera.uiview.calendar.CalendarManager;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;

/**
 * 旧版摄像机面板：画面加控制面板（实时 / 回放两页功能按钮）。
 * 连接摄像机并按控制面板发出的事件切换预览与回放
 */
public class TYCameraPanelActivity extends BaseCameraActivity implements ITYCameraPanelView, CameraNotifyEvent {
    /**
     * Built in onCreate from the device bean. Every preview, playback and PTZ call goes through
     * it, and onDestroy disconnects it.
     */
    private ITuyaSmartCamera mCamera;
    /**
     * Created in connect and released in onDestroy.
     */
    private CameraBusiness mBusiness;
    private CalendarManager mCalendarManager;
    /**
     * Status line over the video. togglevideoLoading sets both its visibility and its text.
     */
    private TextView mStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_activity_control_board);
        initToolbar();
        // mDevId comes from the base activity. This bean supplies the title, and the camera is
        // built from it.
        DeviceBean device = TuyaHomeSdk.getDataInstance().getDeviceBean(mDevId);
        updateTitle(device.getName());
        setDisplayHomeAsUpEnabled(R.drawable.tysmart_back_white, null);
        mStatus = findViewById(R.id.tv_board_status);
        mCalendarManager = new CalendarManager(this);
        mCamera = TuyaSmartCameraFactory.generateSyteNoCamera(CameraSdkProvider.TUYA, device);
        mCamera.generateCameraView(findViewById(R.id.fl_board_video));
        // Registered before connect() so that notifications from the connection reach
        // onEventMainThread.
        TuyaSmartSdk.getEventBus().register(this);
        TYControlBoardLayout board = findViewById(R.id.control_board);
        board.initControlBoardPresenter(this, this, mDevId);
        board.initWidget();
        connect();
    }

    private void connect() {
        // The streaming text stays up until a PREVIEW START notification with status 1 hides it.
        togglevideoLoading(View.VISIBLE, getString(R.string.ipc_status_stream));
        mBusiness = new CameraBusiness();
        mBusiness.requestCameraInfo(mDevId, new Business.ResultListener<CameraInfoBean>() {
            @Override
            public void onFailure(BusinessResponse response, CameraInfoBean info, String apiName) {
                // On failure only a toast appears. The status text stays visible and nothing
                // retries.
                showToast(response.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse response, CameraInfoBean info, String apiName) {
                // The init string is the config's init string and P2P key joined by a colon.
                // createDevice runs before connect on the same P2P id.
                mCamera.createDevice(info.getP2pId(), info.getP2pConfig().getInitStr() + ":" + info.getP2pConfig().getP2pKey());
                // Uses the P2P id, the cloud password and the device's local key.
                // onEventMainThread starts preview when a CONNECT notification with status 1
                // arrives.
                mCamera.connect(info.getP2pId(), info.getPassword(), TuyaHomeSdk.getDataInstance().getDeviceBean(mDevId).getLocalKey());
            }
        });
    }

    @Override
    public void onEventMainThread(CameraNotifyModel model) {
        // Board commands are handled first and return, so the action checks below only ever see
        // other sub-actions.
        switch (model.getSubAction()) {
            case CONTROLBORAD_START_PLAY:
                mCamera.startPreview();
                return;
            case CONTROLBORAD_STOP_PLAY:
                mCamera.stopPreview();
                return;
            case CONTROLBORAD_STOP_PLAYBACK:
                mCamera.stopPlayBack();
                return;
            case CONTROLBORAD_REQUEST_DAY:
                // The object is read as an eight-character yyyyMMdd string: characters 0-3 are the
                // year, 4-5 the month and 6-7 the day, each parsed to an int.
                String day = String.valueOf(model.getObj());
                mCamera.queryRecordTimeSliceByDay(Integer.parseInt(day.substring(0, 4)),
                        Integer.parseInt(day.substring(4, 6)), Integer.parseInt(day.substring(6, 8)));
                return;
            default:
                break;
        }
        // Status 1 marks success here. Preview starts only after the connection is up.
        if (model.getAction() == CameraNotifyModel.ACTION.CONNECT && model.getStatus() == 1) {
            mCamera.startPreview();
        } else if (model.getAction() == CameraNotifyModel.ACTION.PREVIEW && model.getSubAction() == CameraNotifyModel.SUB_ACTION.START) {
            // Status 1 hides the status text. Any other status shows the stream-connect error.
            togglevideoLoading(model.getStatus() == 1 ? View.GONE : View.VISIBLE, getString(R.string.ipc_errmsg_stream_connect));
        } else if (model.getAction() == CameraNotifyModel.ACTION.PLAYBACK_DATA
                && model.getSubAction() == CameraNotifyModel.SUB_ACTION.REQUEST_DAY_DATE) {
            // Day data arrives after queryRecordTimeSliceByDay, and only its first piece is
            // played.
            playFirstPiece(model);
        } else if (model.getAction() == CameraNotifyModel.ACTION.PLAYBACK_DATA && model.getSubAction() == CameraNotifyModel.SUB_ACTION.START) {
            togglevideoLoading(View.GONE, null);
        } else if (model.getAction() == CameraNotifyModel.ACTION.RECORD) {
            // Any RECORD notification hides the status text, whatever its status or sub-action.
            hideLoading();
        }
    }

    /** 回放所选日子的第一段录像 */
    private void playFirstPiece(CameraNotifyModel model) {
        // The JSON is read only when status is 1, and the pieces sit under the camera's day key. A
        // failed status and a missing key both lead to the no-record message.
        JSONArray pieces = model.getStatus() == 1 ? ((JSONObject) model.getObj()).getJSONArray(mCamera.getDayKey()) : null;
        if (pieces == null || pieces.isEmpty()) {
            togglevideoLoading(View.VISIBLE, getString(R.string.ipc_panel_no_record));
            return;
        }
        // Only the entry at index 0 is played.
        JSONObject piece = pieces.getJSONObject(0);
        // startTime is passed twice: once as the range start and once as the third argument.
        mCamera.startPlayBack(piece.getIntValue("startTime"), piece.getIntValue("endTime"), piece.getIntValue("startTime"));
    }

    @Override
    protected String getPageName() {
        return "TYCameraPanelActivity";
    }

    @Override
    public void showLoading() {
        // This is the same text that connect() shows while the stream loads.
        togglevideoLoading(View.VISIBLE, getString(R.string.ipc_status_stream));
    }

    @Override
    public void hideLoading() {
        // A null text clears the status line as it hides.
        togglevideoLoading(View.GONE, null);
    }

    @Override
    public void togglevideoLoading(int shown, String stringID) {
        mStatus.setVisibility(shown);
        mStatus.setText(stringID);
    }

    /** 云台：选一个方向转一步 */
    @Override
    public void showPTZDialog() {
        // The order must match the items of camera_ptz_directions, because the tapped index picks
        // the direction.
        final PTZDirection[] directions = {PTZDirection.UP, PTZDirection.DOWN, PTZDirection.LEFT, PTZDirection.RIGHT};
        new AlertDialog.Builder(this).setItems(R.array.camera_ptz_directions, (dialog, which) -> {
            mCamera.startPtz(directions[which]);
            mCamera.stopPtz();
        }).show();
    }

    @Override
    public void showCalander() {
        mCalendarManager.show();
    }

    @Override
    public CalendarManager getCalendManager() {
        return mCalendarManager;
    }

    @Override
    public void updateTitle(String name) {
        ((TextView) findViewById(R.id.tb_title_view)).setText(name);
    }

    /**
     * Empty, like most view callbacks below. In this panel only the status text and the calendar
     * callbacks do any work.
     */
    @Override
    public void updateWifiSignal(String rssi) {
    }

    @Override
    public void updateTemperatureSignal(String tempStr) {
    }

    @Override
    public void updateHumiditySignal(String humiStr) {
    }

    @Override
    public void updateRecordTime(String timeShow) {
    }

    @Override
    public void startRecordRefresh(ICameraP2P.PLAYMODE cameraType) {
    }

    @Override
    public void stopRecordRefresh() {
    }

    @Override
    public void changeBtTalkbackStatus(boolean show) {
    }

    @Override
    public void muteView(int isPlayBack, boolean mute) {
    }

    @Override
    public void updateCalender(Map<String, List<String>> eventS) {
        // Hands the map straight to the calendar as its usable days.
        mCalendarManager.setUsableDays(eventS);
    }

    @Override
    public void updateTimerRuler(List<TimePieceBean> listBeans, long now) {
    }

    @Override
    public void setCalanderManageDate(int year, int month, int day) {
        mCalendarManager.setSelectedDate(year, month, day);
    }

    @Override
    public void gotoCameraChimeActivity() {
    }

    @Override
    public void showPreviewUI() {
    }

    @Override
    public void updatePlayUIStatus(boolean isEnable) {
    }

    @Override
    public void hidePreviewUI(int videoQuality) {
    }

    @Override
    public void showPlaybackUI() {
    }

    @Override
    public void hidePlaybackUI(int shown, int loaddingMessage) {
    }

    @Override
    public void showPlaybackOverUI(int type) {
    }

    @Override
    public void screenViewShift(boolean portrait) {
    }

    @Override
    public void setClarityView(int quality) {
    }

    @Override
    public void noDeviceOnline() {
    }

    @Override
    public void showFormatSDCardDialog() {
    }

    @Override
    public void screenToolBarShow(boolean isHidden) {
    }

    @Override
    public boolean isScreenOperatorVisible() {
        // Always true, so callers treat the screen controls as visible.
        return true;
    }

    @Override
    protected void onDestroy() {
        // Unregistered first so that no notification reaches the camera while it is being
        // disconnected.
        TuyaSmartSdk.getEventBus().unregister(this);
        // mBusiness was set by connect, which onCreate always calls.
        mBusiness.onDestroy();
        mCamera.disconnect();
        super.onDestroy();
    }
}
