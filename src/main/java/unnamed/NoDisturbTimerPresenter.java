/*
 * Backs the screen that creates or edits a do-not-disturb timer. Two pickers, repeat days (1001)
 * and linked devices (1002), are started for result, and handleActivityResult writes their answers
 * into the view. saveAlarm and updateAlarm forward to a NoDisturbModel whose replies arrive
 * through mHandler: 301 and 601 call saveAlarmSuccess, while 302 and 602 hide the loading
 * indicator.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.personal.base.activity.nodisturb.NoDisturbTimerOptionActivity;
import com.tuya.smart.personal.base.activity.nodisturb.NodisturbDeviceActivity;
import com.tuya.smart.personal.base.model.nodisturb.INoDisturbModel;
import com.tuya.smart.personal.base.view.INoDisturbSettingView;
import com.syteno.stencil.utils.ActivityUtils;

import java.util.Set;

public class NoDisturbTimerPresenter extends BasePresenter {
    private Context context;
    private INoDisturbSettingView view;
    private INoDisturbModel model;

    public NoDisturbTimerPresenter(Context context, INoDisturbSettingView view) {
        this.context = context;
        this.view = view;
        model = new NoDisturbModel(context, mHandler);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        model.onDestroy();
    }


    public void openDayModeOption(String selectedDayMode) {
        Intent intent = new Intent(context, NoDisturbTimerOptionActivity.class);
        intent.putExtra("extra_choose_day_mode", selectedDayMode);
        // context must be an Activity for the cast; 1001 selects the repeat-days branch of
        // handleActivityResult.
        ActivityUtils.startActivityForResult((Activity) context, intent, 1001, 0, false);
    }

    @Override
    public boolean handleMessage(Message msg) {

        switch (msg.what) {
            case 301:
                view.saveAlarmSuccess();
                break;
            case 302:
                view.showLoading(false);
                break;
            case 601:
                view.saveAlarmSuccess();
                break;
            case 602:
                view.showLoading(false);
                break;
        }
        return super.handleMessage(msg);
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1001://选择重复时间
                    // Reads "extra_choose_day", a different key from the one sent in
                    // openDayModeOption.
                    String dayMode = data.getStringExtra("extra_choose_day");
                    view.setRepeateTime(dayMode);
                    break;
                case 1002://设置关联设备
                    // The picker returns the set as a Serializable extra;
                    // NodisturbDevicePresenter.setSelectedDevices writes it under this key.
                    Set<String> selectedDevices = (Set<String>) data.getSerializableExtra("extra_selected_device");
                    view.setSelectedDevice(selectedDevices);
                    break;
            }
        }
    }

    public void openDeviceSelector(String[] choosedDeviceIds) {
        Intent intent = new Intent(context, NodisturbDeviceActivity.class);
        // The ids go out under "extra_choose_day_mode", the same key the day picker receives.
        intent.putExtra("extra_choose_day_mode", choosedDeviceIds);
        ActivityUtils.startActivityForResult((Activity) context, intent, 1002, 0, false);
    }

    public void saveAlarm(String deviceId, String time, String repeatTimes, String devIds) {
        model.saveAlarm(deviceId, time, repeatTimes, devIds);
    }

    /**
     * Same forwarding as saveAlarm, plus the id of the existing alarm to change.
     */
    public void updateAlarm(long alarmClockId, String deviceId, String time, String repeatTimes, String devIds) {
        model.updateAlarm(alarmClockId, deviceId, time, repeatTimes, devIds);
    }

}
