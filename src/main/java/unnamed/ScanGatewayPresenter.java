/*
 * Drives the gateway scan screen. The constructor starts GatewayScanModel, arms a 90-second
 * timeout check and registers on the SDK event bus. The model reports through mHandler messages
 * that chain a token request, a token read, a gateway list request and list processing. When a
 * non-empty gateway list arrives, the first gateway's id and the token open the gateway list
 * activity, and the list is handed to GatewayListHelper. On timeout the user can restart scanning
 * or close the screen, and a page-close event also closes it.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.tuyaconfig.R;
import com.tuya.smart.tuyaconfig.base.activity.gateway.GatewayListActivity;
import com.tuya.smart.tuyaconfig.base.bean.GwInfoBean;
import com.tuya.smart.tuyaconfig.base.model.IDeviceTypeGWModel;
import com.tuya.smart.tuyaconfig.base.model.IScanGateway;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.syteno.stencil.event.PageCloseEvent;
import com.syteno.stencil.event.type.PageCloseEventModel;
import com.syteno.stencil.utils.ActivityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 扫描网关界面的presenter
 */

public class ScanGatewayPresenter extends BasePresenter implements PageCloseEvent {
    private Context context;
    private IScanGateway scanGateway;
    private IDeviceTypeGWModel deviceTypeModel;
    private List<GwInfoBean> gwInfoList = new ArrayList<>();
    private String token;
    private String gwId;

    public ScanGatewayPresenter(Context context, IScanGateway scanGateway) {
        super(context);
        this.context = context;
        this.scanGateway = scanGateway;
        // The model posts its results to the inherited mHandler, and they arrive in handleMessage
        // below.
        deviceTypeModel = new GatewayScanModel(context, mHandler);
        deviceTypeModel.start();
        scheduleTimeoutCheck();
        TuyaSdk.getEventBus().register(this);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // 103 triggers a token request; 105 stores the fetched token and requests the gateway
        // list; 107 and 108 both process the list. 104 and 106 carry a Result whose error is shown
        // as a toast. Every message, handled or not, is also passed to the base handler.
        switch (msg.what) {
            case 103:
                deviceTypeModel.requestToken();
                break;
            case 104:
                Result resultMesh = (Result) msg.obj;
                scanGateway.showToast(resultMesh.getError());
                break;
            case 105:
                // The token must be stored before the list is requested, because
                // processGatewayList later reads this field when it opens the list screen.
                token = deviceTypeModel.getToken();

                deviceTypeModel.requestGatewayList();
                break;
            case 106:
                Result result = (Result) msg.obj;
                scanGateway.showToast(result.getError());
                break;
            case 107:

                processGatewayList();
                break;
            case 108:
                processGatewayList();
                break;
        }
        return super.handleMessage(msg);
    }

    // 90秒后仍在扫描则提示未找到网关
    private void scheduleTimeoutCheck() {
        // The Handler binds to the calling thread's looper, and each call arms a separate 90000 ms
        // check.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (scanGateway.getRunningState()) {
                    showNotFoundDialog();
                } else {
                    // When the screen is no longer running, the model is stopped and the activity
                    // finished instead of prompting the user.
                    stopScanning();
                    scanGateway.finishActivity();
                }
            }
        }, 90000L);
    }

    private void showNotFoundDialog() {
        L.i("ScanGatewayPresenter", "ty_add_device_again===" + context.getString(R.string.ty_add_device_again));
        // The context must be an Activity for this cast. Confirming restarts the model and arms a
        // fresh 90-second check; cancelling finishes the screen.
        FamilyDialogUtils.showChoiceDialog(
                (Activity) context, context.getString(R.string.ty_zigbee_gateway_not_found),
                null,
                context.getString(R.string.ty_add_device_again),
                context.getString(R.string.ty_cancel),
                new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        deviceTypeModel.start();
                        scheduleTimeoutCheck();
                    }

                    @Override
                    public void onCancelClick() {
                        scanGateway.finishActivity();
                    }
                });
    }

    /**
     * Replaces gwInfoList with the model's latest list, and an empty list does nothing else. The
     * posted runnables read the token, gwId and gwInfoList fields when they run, not when they are
     * posted, so a later call in between changes what they use.
     */
    void processGatewayList() {
        gwInfoList = deviceTypeModel.getGatewayList();
        if (gwInfoList.size() > 0) {
            gwId = gwInfoList.get(0).getHgwBean().getGwId();
            // Navigation is scheduled for 1000 ms later only while the screen is running. The list
            // is handed to GatewayListHelper at 1500 ms whether or not the screen is running.
            if (scanGateway.getRunningState()) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startGatewayList(context, token, gwId);
                    }
                }, 1000);
            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    GatewayListHelper.setGatewayList(gwInfoList);
                }
            }, 1500);

        }
    }

    public static void startGatewayList(Context context, String token, String gwId) {
        Intent intent = new Intent(context, GatewayListActivity.class);
        intent.putExtra("token", token);
        intent.putExtra("devid", gwId);
        // Under CLEAR_TOP, if the list activity already exists in the task, the activities above
        // it are closed. The context must again be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        ActivityUtils.startActivity((Activity) context, intent, 0, false);
    }

    public void stopScanning() {
        deviceTypeModel.stop();
    }

    @Override
    public void onEvent(PageCloseEventModel event) {
        scanGateway.finishActivity();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The model is stopped after the base teardown, and then the presenter leaves the event
        // bus.
        deviceTypeModel.stop();
        TuyaSdk.getEventBus().unregister(this);
    }
}
