/*
 * Drives a do-not-disturb settings screen: toggling the feature, listing its entries, deleting
 * them and opening the edit page. Calls go to a NoDisturbModel built in the constructor with
 * mHandler, and the model's results return as messages that handleMessage turns into view updates.
 * A 101 message with the feature on also triggers a status load and shows the list, and a
 * successful return from the setting page refreshes it.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.personal.base.activity.nodisturb.NoDisturbSettingActivity;
import com.tuya.smart.personal.base.bean.nodisturb.DeviceAlarmNotDisturbVO;
import com.tuya.smart.personal.base.model.nodisturb.INoDisturbModel;
import com.tuya.smart.personal.base.view.INoDisturbView;
import com.syteno.stencil.utils.ActivityUtils;

import java.util.ArrayList;

public class NoDisturbPresenter extends BasePresenter {
    private Context context;
    private INoDisturbModel model;
    private INoDisturbView view;

    public NoDisturbPresenter(Context context, INoDisturbView view) {
        this.context = context;
        this.view = view;
        // createModel assigns model here with the presenter's handler, so model results come back
        // to handleMessage.
        createModel(this.context, mHandler);
    }

    /**
     * 设置免打扰是否启用
     */
    public void setNoDisturbEnabled(boolean isOpen) {
        if (model != null) {
            model.setNoDisturbEnabled(isOpen);
        }

    }

    /**
     * 加载免打扰列表
     */
    public void loadNoDisturbList() {
        if (model != null) {
            model.loadNoDisturbList();
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        Result result;
        // 101 and 701 carry a Boolean in Result.getObj(), 401 carries the entry list, and 501
        // carries no payload.
        switch (msg.what) {
            case 101:
                result = (Result) msg.obj;
                // Result.getObj() must hold a Boolean here; the cast or unboxing throws otherwise.
                boolean isId = (Boolean) result.getObj();
                view.changeNoDisturbStatus(isId);
                if (isId) {//打开免打扰
                    // When enabled, the status is loaded again before the list view is shown.
                    requestDeviceList();
                    view.showNodisturbListView(true);
                } else {//关闭免打扰
                    view.showNodisturbListView(false);
                }
                break;
            case 401:
                result = (Result) msg.obj;
                ArrayList<DeviceAlarmNotDisturbVO> list = (ArrayList<DeviceAlarmNotDisturbVO>) result.getObj();
                view.refreshNoDisturbList(list);
                break;
            case 701:
                result = (Result) msg.obj;
                boolean isOpen = (boolean) result.getObj();
                view.showNodisturbListView(isOpen);
                break;
            case 501:
                view.refreshNoditurbList();
                break;
        }
        return super.handleMessage(msg);
    }

    private void createModel(Context context, SafeHandler mHandler) {
        model = new NoDisturbModel(context, mHandler);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        model.onDestroy();
    }

    public void requestDeviceList() {
        // Calls the model's loadNoDisturbStatus; no device list is requested here.
        model.loadNoDisturbStatus();
    }

    public void deleteAlarm(long alarmId) {
        model.deleteAlarm(alarmId);
    }


    public void openSettingPage(Context context, boolean isNew, DeviceAlarmNotDisturbVO deviceVo) {

        Intent intent = new Intent(context, NoDisturbSettingActivity.class);
        intent.putExtra("extra_device_alarm_nodisturb", deviceVo);
        intent.putExtra("extra_device_alarm_nodisturb_edit", isNew);
        // context must be an Activity or the cast throws; isNew goes out under the "_edit" key,
        // and 1002 is one of the codes handleActivityResult accepts.
        ActivityUtils.startActivityForResult((Activity) context, intent, 1002, 0, false);
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results count; 1001 and 1002 both refresh the list.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1001:
                case 1002:
                    view.refreshNoditurbList();
                    break;
            }
        }
    }
}
