/*
 * Loads devices for the do-not-disturb device picker and hands the chosen ids back. loadDeviceList
 * asks NoDisturbModel, whose 201 reply carries the list that handleMessage passes to the view.
 * setSelectedDevices stores the set as this activity's result under "extra_selected_device", the
 * key NoDisturbTimerPresenter reads.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.personal.base.model.nodisturb.INoDisturbModel;
import com.tuya.smart.personal.base.view.INodisturbDeviceView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Set;

public class NodisturbDevicePresenter extends BasePresenter {

    private Context context;
    private INoDisturbModel model;
    private INodisturbDeviceView view;

    public NodisturbDevicePresenter(Context context, INodisturbDeviceView view) {
        this.context = context;
        this.view = view;
        model = new NoDisturbModel(context, mHandler);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 201:
                Result result = (Result) msg.obj;
                // Raw ArrayList cast; the element type is whatever the model put in the Result.
                view.refreshDeviceList((ArrayList) result.getObj());
                break;
        }
        return super.handleMessage(msg);
    }

    public void loadDeviceList() {
        model.loadDeviceList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (model != null) {
            model.onDestroy();
        }
    }

    public void setSelectedDevices(Set<String> selectedDevice) {
        Intent intent=new Intent();
        // The cast needs a Serializable Set such as HashSet; this only sets the result and does
        // not finish the activity.
        intent.putExtra("extra_selected_device", (Serializable) selectedDevice);
        ((Activity)context).setResult(Activity.RESULT_OK,intent);
    }
}
