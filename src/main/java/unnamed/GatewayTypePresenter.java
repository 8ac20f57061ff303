/*
 * Finds and binds gateways: startLoading asks the model to search, and the model's replies arrive
 * as handler messages that update the gateway list or move the flow on. After selectGateway stores
 * the chosen gateway and asks the model to check it, message 103 requests a token and 105 opens
 * the bind page with that gateway and token. Bus events then show the success page or the failure
 * dialog, or clear pages. Other methods open gateway, device type, help or "bleScan" screens.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.hardware.bean.HgwBean;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.tuyaconfig.R;
import com.tuya.smart.tuyaconfig.base.activity.ConfigHelpActivity;
import com.tuya.smart.tuyaconfig.base.activity.DeviceAllTypeActivity;
import com.tuya.smart.tuyaconfig.base.activity.gateway.DeviceTypeGWActivity;
import com.tuya.smart.tuyaconfig.base.activity.gateway.SmartGatewayActivity;
import com.tuya.smart.tuyaconfig.base.event.DevConfigChangeFragmentEvent;
import com.tuya.smart.tuyaconfig.base.event.GatewayJumpEvent;
import com.tuya.smart.tuyaconfig.base.fragment.BindDeviceSuccessFragment;
import com.tuya.smart.tuyaconfig.base.fragment.gateway.GatewayBindDeviceFragment;
import com.tuya.smart.tuyaconfig.base.model.IDeviceStatusModel;
import com.tuya.smart.tuyaconfig.base.model.IDeviceTypeModel;
import com.tuya.smart.tuyaconfig.base.view.INewDeviceTypeView;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelManager;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.syteno.stencil.event.type.PageCloseEventModel;
import com.syteno.stencil.utils.ActivityUtils;
import com.syteno.stencil.utils.UmengHelper;

public class GatewayTypePresenter extends BaseDeviceTypePresenter implements DevConfigChangeFragmentEvent, GatewayJumpEvent {
    /**
     * Set by selectGateway and read when message 105 arrives, so a gateway must be selected before
     * the token step.
     */
    private HgwBean gatewayBean;
    private Context context;
    private INewDeviceTypeView view;
    private IDeviceTypeModel model;
    private String token;
    /**
     * Created once and reused for every success event; each event gives it fresh arguments.
     */
    private BindDeviceSuccessFragment successFragment;

    public GatewayTypePresenter(Context context, INewDeviceTypeView view) {
        super(context, view);
        this.context = context;
        this.view = view;
        model = new DeviceTypeModel(context, mHandler);
        successFragment = new BindDeviceSuccessFragment();
    }

    public void startLoading() {
        model.searchGateway();
    }

    public void selectGateway(HgwBean bean) {
        gatewayBean = bean;
        model.checkGateway();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // 103 triggers a token request, 104 toasts the error and hides the gateway view, and 105
        // reads the token and opens binding. 106 only toasts, and 107 and 108 show the model's
        // current gateway list. Every message, handled or not, then also goes to the base handler,
        // whose result is returned.
        switch (msg.what) {
            case 103:
                model.requestToken();
                break;
            case 104:
                Result tokenResult = (Result) msg.obj;
                view.showToast(tokenResult.getError());
                view.showGateway(false);
                break;
            case 105:
                token = model.getToken();
                showGatewayBind(gatewayBean, token);
                break;
            case 106:
                Result gwTokenResult = (Result) msg.obj;
                view.showToast(gwTokenResult.getError());
                break;
            case 107:
                view.showGateway(true);
                view.updateGatewayList(model.getGatewayList());
                Result result1 = (Result) msg.obj;
                L.e("", "handleMessage: ");
                break;
            case 108:
                view.showGateway(true);
                view.updateGatewayList(model.getGatewayList());
                break;
            default:
                break;
        }
        return super.handleMessage(msg);

    }


    /**
     * Static, so it needs no presenter; the device id is passed under "devid".
     */
    public static void openSmartGateway(Context context, String devId) {
        Intent intent = new Intent(context, SmartGatewayActivity.class);
        intent.putExtra("devid", devId);
        context.startActivity(intent);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Bean and token are passed as "hgwBean" and "token", and the scroll view is hidden so that
     * the bind page replaces it.
     */
    public void showGatewayBind(HgwBean bean, String token) {
        GatewayBindDeviceFragment fragment = new GatewayBindDeviceFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("hgwBean", bean);
        bundle.putString("token", token);
        fragment.setArguments(bundle);
        view.showFragment(fragment);
        view.hideScrowView();
    }

    private void showSuccessPage(Bundle bundle) {
        successFragment.setArguments(bundle);
        view.showFragment(successFragment);
    }


    public IDeviceStatusModel createStatusModel(Context context) {
        return new GatewayStatusModel(context);
    }


    /**
     * 显示配网失败弹窗
     */
    protected void showFailureDialog() {
        // Unlike the base config presenter, this does not store the dialog. Cancel brings back the
        // scroll view, and confirm builds a new status model for each URL before opening help.
        FamilyDialogUtils.showConfirmAndCancelDialog((Activity) context, "", "",
                LayoutInflater.from(context).inflate(R.layout.config_failure_icon_layout, null),
                context.getString(R.string.ty_ez_help), context.getString(R.string.ty_ez_status_failed_know), new BooleanConfirmAndCancelManager() {
                    @Override
                    public boolean onCancel(Object o) {
                        view.showScrowView();
                        return true;
                    }

                    @Override
                    public boolean onConfirm(Object o) {
                        openConfigHelp(createStatusModel(context).getHelpUrls().getApHelpUrl(), createStatusModel(context).getHelpUrls().getEzHelpUrl());
                        return false;
                    }
                });
    }

    /**
     * Puts the same extras and fixed URI on the intent as the base config presenter's help
     * launcher.
     */
    public void openConfigHelp(String apHelpUrl, String ezHelpUrl) {
        UmengHelper.event(context, "event_netWorking_hel");
        Intent intent = new Intent(context, ConfigHelpActivity.class);
        intent.putExtra("Login", false);
        intent.putExtra("Refresh", true);
        intent.putExtra("Toolbar", true);
        intent.putExtra("AP_HELP_URL", apHelpUrl);
        intent.putExtra("EZ_HELP_URL", ezHelpUrl);
        intent.putExtra("Title", context.getString(R.string.ty_ez_help));
        intent.putExtra("Uri", "https://app.example/help");
        context.startActivity(intent);
    }

    /**
     * Opens the gateway screen for the event's device, then clears fragments and finishes this
     * screen.
     */
    @Override
    public void onEvent(GatewayOpenEvent event) {
        openSmartGateway(context, event.getDevId());
        view.clearFragments();
        view.finishActivity();
    }

    @Override
    public void onEventMainThread(ConfigEvent event) {
        // 40003 shows the success page with the event bundle, 40004 shows the failure dialog and
        // 30003 clears fragments; other codes are ignored.
        switch (event.getType()) {
            case 40003: {
                showSuccessPage(event.getBundle());
            }
            break;
            case 40004:
                showFailureDialog();
                break;
            case 30003:
                view.clearFragments();
                break;
        }
    }

    @Override
    public void onEvent(PageCloseEventModel event) {
        view.finishActivity();
    }

    /**
     * Both type-list launchers cast context to Activity and pass 0 and false to ActivityUtils.
     */
    public void openGatewayTypeList() {
        Intent intent = new Intent(context, DeviceTypeGWActivity.class);
        ActivityUtils.startActivity((Activity) context,intent,0,false);
    }

    public void openDeviceTypeList(){
        Intent intent = new Intent(context, DeviceAllTypeActivity.class);
        ActivityUtils.startActivity((Activity) context,intent,0,false);
    }

    /**
     * Routes to the same "bleScan" page that BleScanConfigPresenter uses.
     */
    public void openBleScan(){
        UrlRouter.execute(UrlRouter.build(context,"bleScan"));
    }
}
