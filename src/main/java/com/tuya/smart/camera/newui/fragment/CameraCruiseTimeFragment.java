/*
 * Shows a dialog for choosing when a camera cruises, either all day or on a schedule picked with a
 * start and end time, and sends the choice through CameraCruiseTimePresenter for the device in the
 * arguments. Views are bound in convertView, while the presenter and listeners are set up in
 * onActivityCreated. chooseMode, startTime and endTime are shared by the row taps, the time picker
 * listener, the confirm handler and the presenter callbacks setCruiseTimeMode and
 * setCruiseCustomTime. A confirm shows a loading dialog that setSuccess closes along with the
 * dialog, while setFailed closes only the loading dialog and shows a toast.
 */
package com.tuya.smart.camera.newui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.camera.R;
import com.tuya.smart.camera.bean.CameraCruiseTimeBean;
import com.tuya.smart.camera.camerasdk.mode.MemoryTimeCruiseMode;
import com.tuya.smart.camera.newui.presenter.CameraCruiseTimePresenter;
import com.tuya.smart.camera.newui.view.ICameraCruiseTimeView;
import com.tuya.smart.cmera.uiview.dialog.BaseDialog;
import unnamed.DialogHolder;
import com.tuya.smart.uispecs.component.timepicker.SETimerPicker;
import com.tuya.smart.uispecs.component.timepicker.OnTimePickerChangeListener;

import java.util.Calendar;

import unnamed.LoadingDialogUtil;
import unnamed.ToastUtil;

public class CameraCruiseTimeFragment extends BaseDialog implements ICameraCruiseTimeView {

    private RelativeLayout cruiseModelAll;
    private RelativeLayout cruiseModelPre;
    private ImageView cruiseModelAllSel;
    private ImageView cruiseModelPreSel;
    private SETimerPicker seTimerPicker;
    private TextView cancelTxt;
    private TextView confirmTxt;
    private String deviceId;
    private CameraCruiseTimePresenter cameraCruisePresenter;
    /**
     * Selection that confirm acts on; it is null until a row is tapped or the presenter reports
     * the current mode.
     */
    private MemoryTimeCruiseMode chooseMode;
    /**
     * Start and end of the schedule as strings from the picker or the presenter, serialized as
     * they are on confirm.
     */
    private String startTime;
    private String endTime;

    public static CameraCruiseTimeFragment getInstance(String deviceId) {
        CameraCruiseTimeFragment cameraCruiseModelFragment = new CameraCruiseTimeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("deviceId", deviceId);
        cameraCruiseModelFragment.setArguments(bundle);
        return cameraCruiseModelFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setLayoutId(R.layout.camera_fragment_cruise_time);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void convertView(DialogHolder holder, BaseDialog dialog) {
        dialog.getDialog().setCanceledOnTouchOutside(true);
        cruiseModelAll = (RelativeLayout) holder.getView(R.id.cruise_model_all);
        cruiseModelPre = (RelativeLayout) holder.getView(R.id.cruise_model_pre);
        cruiseModelAllSel = (ImageView) holder.getView(R.id.cruise_model_all_select);
        cruiseModelPreSel = (ImageView) holder.getView(R.id.cruise_model_pre_select);
        seTimerPicker = (SETimerPicker) holder.getView(R.id.timepicker);
        // INVISIBLE rather than GONE keeps the picker's space in the layout, so showing it for the
        // schedule option does not shift the buttons.
        seTimerPicker.setVisibility(View.INVISIBLE);
        cancelTxt = (TextView) holder.getView(R.id.cancel);
        confirmTxt = (TextView) holder.getView(R.id.confirm);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both steps need the views that convertView binds, and initData must come first because
        // confirm uses the presenter.
        initData();
        initListener();
    }


    private void initData() {
        // Without arguments the presenter stays null.
        if (getArguments() == null) return;
        deviceId = getArguments().getString("deviceId");
        cameraCruisePresenter = new CameraCruiseTimePresenter(getActivity(), deviceId, this);
    }

    private void initListener() {

        cruiseModelAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseMode = MemoryTimeCruiseMode.ALL_DAY;
                cruiseModelAllSel.setVisibility(View.VISIBLE);
                cruiseModelPreSel.setVisibility(View.GONE);
                // Row taps only update the local selection, check marks and picker visibility;
                // nothing is sent until confirm.
                seTimerPicker.setVisibility(View.INVISIBLE);
            }
        });

        cruiseModelPre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseMode = MemoryTimeCruiseMode.SCHEDULE;
                cruiseModelAllSel.setVisibility(View.GONE);
                cruiseModelPreSel.setVisibility(View.VISIBLE);
                seTimerPicker.setVisibility(View.VISIBLE);
            }
        });

        seTimerPicker.setOnTimePickerChangeListener(new OnTimePickerChangeListener() {
            @Override
            public void onChange(String timeStr, String endTimeStr) {
                // The picker reports both ends at once, so startTime and endTime always change
                // together here.
                startTime = timeStr;
                endTime = endTimeStr;
            }
        });

        cancelTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        confirmTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every mode other than ALL_DAY, including null when nothing is selected, sends
                // the current start and end as a custom schedule.
                if (chooseMode == MemoryTimeCruiseMode.ALL_DAY) {
                    cameraCruisePresenter.setCruiseTimeMode(MemoryTimeCruiseMode.ALL_DAY);
                } else {
                    CameraCruiseTimeBean cameraCruiseTimeBean = new CameraCruiseTimeBean();
                    cameraCruiseTimeBean.setT_start(startTime);
                    cameraCruiseTimeBean.setT_end(endTime);
                    // The bean is turned into a JSON string through fastjson, so the presenter
                    // receives t_start and t_end as whatever strings were last stored, possibly
                    // null.
                    String jsonResult = JSON.toJSON(cameraCruiseTimeBean).toString();
                    cameraCruisePresenter.setCruiseCustomTime(jsonResult);
                }

                // The loading dialog stays up until the presenter calls setSuccess or setFailed.
                if (getActivity() != null) {
                    LoadingDialogUtil.show(getActivity(), R.string.loading);
                }
            }
        });
    }

    @Override
    public void setCruiseTimeMode(MemoryTimeCruiseMode mode) {
        // Keeps chooseMode, the check marks and the picker's visibility matching the mode reported
        // by the presenter.
        chooseMode = mode;
        if (mode == MemoryTimeCruiseMode.ALL_DAY) {
            cruiseModelAllSel.setVisibility(View.VISIBLE);
            cruiseModelPreSel.setVisibility(View.GONE);
            seTimerPicker.setVisibility(View.INVISIBLE);
        } else {
            cruiseModelAllSel.setVisibility(View.GONE);
            cruiseModelPreSel.setVisibility(View.VISIBLE);
            seTimerPicker.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void setCruiseCustomTime(String json) {
        try {
            CameraCruiseTimeBean cameraCruiseTimeBean = JSON.parseObject(json, CameraCruiseTimeBean.class);

            // When parsing yields no bean, the picker keeps any times already stored, and only
            // falls back to the current time if either one is empty.
            if (null == cameraCruiseTimeBean) {
                if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {
                    Calendar calendar = Calendar.getInstance();
                    int hour = calendar.get(Calendar.HOUR_OF_DAY);
                    int minute = calendar.get(Calendar.MINUTE);
                    // Zero-pads to HH:mm from the 24-hour clock: at 9:05 the hour 9 becomes "09"
                    // and the minute 5 becomes "05", giving "09:05"; at 14:30 no padding is
                    // needed, giving "14:30".
                    startTime = (hour < 10 ? "0" + hour : hour) + ":" + (minute < 10 ? "0" + minute : minute);
                    // Start equals end, so the default is an empty range at the current minute
                    // until the user changes it.
                    endTime = startTime;
                }
                seTimerPicker.setStartEndTime(startTime, endTime);
            } else {
                // The device's stored schedule replaces the local times so that a later confirm
                // resends the same range unless it is edited.
                startTime = cameraCruiseTimeBean.getT_start();
                endTime = cameraCruiseTimeBean.getT_end();
                seTimerPicker.setStartEndTime(startTime, endTime);
            }

        } catch (JSONException e) {
            // A malformed string is only logged; the stored times and the picker are left as they
            // were.
            L.e("JSONException--", "Json parse error" + e);
        }
    }

    @Override
    public void setSuccess() {
        if (LoadingDialogUtil.isShowing()) {
            LoadingDialogUtil.dismiss();
        }
        // On success both the loading dialog and this dialog close.
        dismiss();
    }

    @Override
    public void setFailed() {
        if (LoadingDialogUtil.isShowing()) {
            LoadingDialogUtil.dismiss();
        }
        // On failure the dialog stays open so the schedule can be changed and confirmed again.
        if (getActivity() != null) {
            ToastUtil.show(getActivity(), R.string.fail);
        }
    }

    @Override
    public void onDestroy() {
        // The presenter is released before the base teardown.
        cameraCruisePresenter.onDestroy();
        super.onDestroy();
    }
}
