/*
 * Runs a device scan from an ssid and password through DeviceScanModel and updates the scan view
 * from the results. Those results come back as messages on this presenter's handler. It also
 * finishes the host activity on page-close events, passes selected child results back to its
 * caller, and shows uuids from GPS scan events. Registration on the event bus in the constructor
 * is undone in onDestroy.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.tuyaconfig.base.model.IDeviceScanModel;
import com.tuya.smart.tuyaconfig.base.view.IDeviceScanView;
import com.syteno.stencil.bean.CommonDeviceBean;
import com.syteno.stencil.event.PageCloseEvent;
import com.syteno.stencil.event.ScanGpsConfigEvent;
import com.syteno.stencil.event.type.PageCloseEventModel;
import com.syteno.stencil.event.type.ScanGpsConfigEventModel;

public class DeviceScanPresenter extends BasePresenter implements PageCloseEvent, ScanGpsConfigEvent {

    private IDeviceScanModel model;
    private IDeviceScanView view;
    private Context context;

    public DeviceScanPresenter(Context context, IDeviceScanView view) {
        super(context);
        this.view = view;
        this.context = context;
        model = new DeviceScanModel(context, mHandler);
        TuyaSdk.getEventBus().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TuyaSdk.getEventBus().unregister(this);
    }

    /**
     * 配网
     */
    public void startScan(String ssid, String pwd) {
        model.startScan(ssid, pwd);
    }

    /**
     * Message 103 carries a Result whose error is toasted. Message 104 carries a CommonDeviceBean
     * whose devId opens the success view. Both hide loading and report the message as handled;
     * anything else goes to the base class.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 103:
                Result data = (Result) msg.obj;
                ToastUtil.showToastText(context, data.getError());
                view.hideLoading();
                break;

            case 104: {
                CommonDeviceBean bean = (CommonDeviceBean) msg.obj;
                view.hideLoading();
                view.gotoSucc(bean.getDevId());
            }
            break;

            default:
                return super.handleMessage(msg);
        }
        return true;
    }

    /**
     * Only request 1101 is handled. Result codes 1012, 1013, 1015 and 1016 are passed back with
     * the same data and the activity finishes; other codes leave it open.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1101:
                switch (resultCode) {

                    case 1012:

                        ((Activity) context).setResult(1012, data);
                        ((Activity) context).finish();
                        break;

                    case 1013:

                        ((Activity) context).setResult(1013, data);
                        ((Activity) context).finish();
                        break;
                    case 1015:

                        ((Activity) context).setResult(1015, data);
                        ((Activity) context).finish();
                        break;
                    case 1016:

                        ((Activity) context).setResult(1016, data);
                        ((Activity) context).finish();
                        break;
                }


                break;
        }

    }

    @Override
    public void onEvent(PageCloseEventModel event) {
        ((Activity) context).finish();
    }

    /**
     * Shows the uuid from the event and then refreshes the confirm state of the view.
     */
    @Override
    public void onEvent(ScanGpsConfigEventModel event) {
        view.updateUUid(event.getUuid());
        view.updateConfirm();
    }
}
