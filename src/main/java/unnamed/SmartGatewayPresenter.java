/*
 * Loads a gateway's sub-devices through SmartGatewayModel and pushes them to the view. The model
 * answers through mHandler: message 1 carries a map with "devices" and "roomMap", and message 2
 * signals failure. On failure the presenter first shows the SDK's cached sub-devices for the last
 * gateway id given to loadGatewayDevices, then reports the error. It also opens the add-sub-device
 * screen and reports panel-open events.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.ISubDevListener;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.tuyaconfig.base.activity.gateway.AddGWSubDevActivity;
import com.tuya.smart.tuyaconfig.base.view.ISmartGateway;
import com.syteno.stencil.event.EventSender;

import java.util.List;
import java.util.Map;

public class SmartGatewayPresenter extends BasePresenter {
    private Context context;
    private ISmartGateway.ISmartGatewayView view;
    private ISmartGateway.ISmartGatewayModel model;
    private String gwId;

    public SmartGatewayPresenter(Context context, ISmartGateway.ISmartGatewayView view) {
        this.context = context;
        this.view = view;
        model = new SmartGatewayModel(context, mHandler);
    }

    public void loadGatewayDevices(String gwId) {
        // The id is kept so the failure branch knows which gateway's cached devices to show; it is
        // set only here.
        this.gwId = gwId;
        model.loadSubDevices(gwId);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                Result res = (Result) msg.obj;
                // The unchecked casts rely on the model placing a List<DeviceBean> under "devices"
                // and a Map<String, String> under "roomMap"; any other types throw
                // ClassCastException when read.
                Map<String, Object> result = (Map<String, Object>) res.obj;
                List<DeviceBean> deviceBeans = (List<DeviceBean>) result.get("devices");
                Map<String, String> roomMap = (Map<String, String>) result.get("roomMap");
                view.updateList(deviceBeans, roomMap);
                break;
            case 2:
                // 请求失败时先显示本地缓存的子设备
                if (!TextUtils.isEmpty(gwId)) {
                    List<DeviceBean> list = TuyaHomeSdk.getDataInstance().getSubDeviceBean(gwId);
                    L.d("SmartGatewayPresenter", "list size=" + list.size());
                    // Room names for the cached list are rebuilt through the model, since the
                    // failed response brought no room map.
                    Map<String, String> roomMap2 = model.getRoomMap(list);
                    view.updateList(list, roomMap2);
                }
                Result error = (Result) msg.obj;
                if (error != null) {
                    // The Result's error string is passed as both the code and the message, and
                    // empty strings are passed when no Result is attached.
                    view.getDevListFail(error.error, error.error);
                } else {
                    view.getDevListFail("", "");
                }
                break;
        }
        return super.handleMessage(msg);
    }

    /**
     * 请求子设备列表
     */
    public void requestSubDevices(String devId, ISubDevListener callback) {
        model.requestSubDevices(devId, callback);
    }

    /**
     * open the add device page
     */
    public void openAddSubDevice(String gwId) {
        Intent intent = new Intent(context, AddGWSubDevActivity.class);
        intent.putExtra("gwId", gwId);
        context.startActivity(intent);
    }


    /**
     * 通知设备控制面板已打开
     */
    public void notifyDevicePanelOpened(DeviceBean deviceBean) {
        // Sends the same event as EntryEventHelper, keyed by the bean's devId.
        EventSender.sendDevControlPanelOpenedEvent(deviceBean.devId);
    }
}
