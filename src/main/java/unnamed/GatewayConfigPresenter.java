/*
 * Drives the gateway configuration screen by swapping fragments in the view and reacting to
 * configuration status events from the SDK event bus. The constructor registers on the bus and
 * onDestroy unregisters, so onDestroy must run before events stop arriving. A status event either
 * clears the fragments, shows a bind-success fragment built from the event's bundle, or shows a
 * failure dialog. That dialog's confirm button opens a help page using URLs from the device status
 * model.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.tuya.smart.android.hardware.bean.HgwBean;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.tuyaconfig.R;
import com.tuya.smart.tuyaconfig.base.activity.ConfigHelpActivity;
import com.tuya.smart.tuyaconfig.base.event.DevConfigChangeFragmentEvent;
import com.tuya.smart.tuyaconfig.base.fragment.BindDeviceSuccessFragment;
import com.tuya.smart.tuyaconfig.base.fragment.gateway.GatewayBindDeviceFragment;
import com.tuya.smart.tuyaconfig.base.model.IDeviceStatusModel;
import com.tuya.smart.tuyaconfig.base.view.IGatewayConfigView;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelManager;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.syteno.stencil.utils.UmengHelper;

/**
 * {@link GatewayBindDeviceFragment}显示单独设备
 */

public class GatewayConfigPresenter extends BasePresenter implements DevConfigChangeFragmentEvent {
    private Context context;
    private IGatewayConfigView view;
    private IDeviceStatusModel deviceStatusModel;

    public GatewayConfigPresenter(Context context, IGatewayConfigView view) {
        super(context);
        this.context = context;
        this.view = view;
        // The model comes from the overridable createDeviceStatusModel, so a subclass can supply
        // its own; it is only read when the failure dialog's help button is pressed.
        deviceStatusModel = createDeviceStatusModel(context);
        TuyaSdk.getEventBus().register(this);
    }

    /**
     * The gateway bean and token travel as fragment arguments under "hgwBean" and "token", and the
     * fragment must read them back under the same keys. The list view is then hidden so only the
     * fragment shows.
     */
    public void showGatewayBindDevice(final HgwBean data, final String token) {
        GatewayBindDeviceFragment gatewayBindDeviceFragment = new GatewayBindDeviceFragment();
        Bundle args = new Bundle();
        args.putParcelable("hgwBean", data);
        args.putString("token", token);
        gatewayBindDeviceFragment.setArguments(args);
        view.showFragment(gatewayBindDeviceFragment);
        view.hidelistView();
    }

    @Override
    public void onEventMainThread(ConfigStatusEvent event) {
        // Status 30003 clears all fragments, 40001 shows the success fragment with the event's
        // bundle, and 40002 shows the failure dialog; the default branch ignores every other code.
        switch (event.getStatus()) {
            case 30003:
                view.clearFragments();
                break;
            case 40001:
                showBindSuccess(event.getBundle());
                break;
            case 40002:
                showConfigFailureDialog();
                break;
            default:
                break;
        }
    }

    public IDeviceStatusModel createDeviceStatusModel(Context context) {
        return new DeviceStatusModel(context);
    }

    protected void showConfigFailureDialog() {
        // The context is cast to Activity, so this presenter must be built with an Activity
        // context or the cast throws here.
        FamilyDialogUtils.showConfirmAndCancelDialog((Activity) context, "",
                "", LayoutInflater.from(context).inflate(R.layout.config_failure_icon_layout, null), context.getString(R.string.ty_ez_help),
                context.getString(R.string.ty_ez_status_failed_know),
                new BooleanConfirmAndCancelManager() {

                    @Override
                    public boolean onCancel(Object ien) {
                        // The cancel button closes the whole configuration activity.
                        view.finishActivity();
                        return true;
                    }

                    @Override
                    public boolean onConfirm(Object ien) {

                        // The help URLs are read from the model at click time, not when the dialog
                        // is built.
                        openHelpPage(deviceStatusModel.getHelpUrls().getApHelpUrl(), deviceStatusModel.getHelpUrls().getEzHelpUrl());

                        return false;
                    }
                });
    }

    /**
     * 打开帮助页面
     */
    public void openHelpPage(String apUrl, String ezUrl) {
        // An analytics event is logged before the help activity is launched.
        UmengHelper.event(context, "event_netWorking_hel");
        Intent i = new Intent(context, ConfigHelpActivity.class);
        // The help activity receives both help URLs, its display flags and the localized help
        // title as extras.
        i.putExtra("Login", false);
        i.putExtra("Refresh", true);
        i.putExtra("Toolbar", true);
        i.putExtra("AP_HELP_URL", apUrl);
        i.putExtra("EZ_HELP_URL", ezUrl);
        i.putExtra("Title", context.getString(R.string.ty_ez_help));
        i.putExtra("Uri", "https://help.example/help");
        context.startActivity(i);
    }

    private void showBindSuccess(Bundle bundle) {
        BindDeviceSuccessFragment successFragment = new BindDeviceSuccessFragment();
        successFragment.setArguments(bundle);
        view.showFragment(successFragment);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering after the base teardown releases the event bus's reference to this
        // presenter; without it, status events would still reach a destroyed view.
        TuyaSdk.getEventBus().unregister(this);
    }
}
