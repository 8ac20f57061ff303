/*
 * Drives the device pairing screens: subclasses supply a status model and a default config type,
 * and this base class reacts to bus events by stacking fragments on the view. The default
 * startConfig path goes through switchConfigType to a Wi-Fi choose page. Numeric ConfigEvent types
 * then lead to EZ, AP, QC or QR camera pages, success, the failure dialog, cancellation or
 * clearing. Each bind step copies ssid, password and token from the incoming bundle into the
 * INTENT_CONFIG_DEV_* keys. The presenter registers on the SDK event bus when built and needs
 * onDestroy to unregister and release resources.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.enums.ActivatorModelEnum;
import com.tuya.smart.tuyaconfig.R;
import com.tuya.smart.tuyaconfig.base.activity.BaseDeviceConfigActivity;
import com.tuya.smart.tuyaconfig.base.activity.ConfigDeviceWebViewActivity;
import com.tuya.smart.tuyaconfig.base.activity.ConfigHelpActivity;
import com.tuya.smart.tuyaconfig.base.event.DevConfigChangeFragmentEvent;
import com.tuya.smart.tuyaconfig.base.event.WifiChoosePageEvent;
import com.tuya.smart.tuyaconfig.base.fragment.APBindDeviceFragment;
import com.tuya.smart.tuyaconfig.base.fragment.ApWifiTipFragment;
import com.tuya.smart.tuyaconfig.base.fragment.BindDeviceSuccessFragment;
import com.tuya.smart.tuyaconfig.base.fragment.EZBindDeviceFragment;
import com.tuya.smart.tuyaconfig.base.fragment.QCBindDeviceFragment;
import com.tuya.smart.tuyaconfig.base.fragment.QRCodeBindDeviceFragment;
import com.tuya.smart.tuyaconfig.base.fragment.QRCodeCameraConfigFragment;
import com.tuya.smart.tuyaconfig.base.fragment.QRConnectHelpFragment;
import com.tuya.smart.tuyaconfig.base.fragment.WifiChooseFragment;
import com.tuya.smart.tuyaconfig.base.model.IDeviceStatusModel;
import com.tuya.smart.tuyaconfig.base.view.IDeviceConfigView;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelManager;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.syteno.stencil.base.fragment.BaseFragment;
import com.syteno.stencil.utils.UmengHelper;

public abstract class DeviceConfigPresenter extends BasePresenter
        implements DevConfigChangeFragmentEvent, WifiChoosePageEvent {

    protected final IDeviceConfigView view;
    protected Context context;

    protected IDeviceStatusModel statusModel;// 配网页面配置model，主要用于获取外部配置，例如文案、图片等

    /**
     * Built with the shared handler in the constructor and released in onDestroy; nothing else
     * here reads it.
     */
    private final DeviceConfigHelper configHelper;

    /**
     * Set from getConfigType at construction and replaced by switchConfigType; showApWifiTip
     * checks it to decide whether the AP tip appears.
     */
    private ConfigType configType;// 配网方式信息
    /**
     * Keeps the last failure dialog so that a later ConfigStepEvent can dismiss it before
     * switching pages.
     */
    protected Dialog dialog;

    /**
     * createStatusModel and getConfigType run here, before any subclass constructor body, so
     * overrides must not depend on subclass fields.
     */
    public DeviceConfigPresenter(Context context, IDeviceConfigView view) {
        this.context = context;
        this.view = view;
        configHelper = new DeviceConfigHelper(context, mHandler);
        statusModel = createStatusModel(context);
        TuyaSdk.getEventBus().register(this);
        configType = getConfigType();
    }

    /**
     * Does nothing unless a status model exists and has a scroll-bottom tip. In that case the main
     * tip and image guide show at once, and the scroll tip follows 500 ms later through the
     * handler.
     */
    public void refreshTips() {
        if (statusModel != null && statusModel.getScrollBottomTip() != null) {
            view.setTvTip(statusModel.getTip(), statusModel.getTipExtra());
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    view.setScrollBottomTip(statusModel.getScrollBottomTip());
                }
            }, 500);

            view.showImageGuide(statusModel.getImageGuide());
        }

    }

    /**
     * The int type reaches the fragment under "config_type", and the tips view is hidden so that
     * only the new page shows.
     */
    private void gotoWifiChoose(final int configType) {
        //设置得设备默认跳到WIFI选择页面
        final WifiChooseFragment fragment = new WifiChooseFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("config_type", configType);
        fragment.setArguments(bundle);
        view.addFragmentWithDefaultAnimation(fragment);
        view.hideConfigTipsView();
    }

    private void gotoEzBind(Bundle bundle) {
        addFragment(new EZBindDeviceFragment(), bundle);
        view.hideConfigTipsView();
    }

    /**
     * Shared by the bind pages: it attaches the bundle and then pushes the fragment with the
     * default animation.
     */
    private void addFragment(BaseFragment fragment, Bundle bundle) {
        fragment.setArguments(bundle);
        view.addFragmentWithDefaultAnimation(fragment);
    }

    private void gotoApBind(Bundle bundle) {
        addFragment(new APBindDeviceFragment(), bundle);
        view.hideConfigTipsView();
    }

    private void gotoQcBind(Bundle bundle) {
        addFragment(new QCBindDeviceFragment(), bundle);
        view.hideConfigTipsView();
    }

    /**
     * Reads the uuid from the hosting Activity's intent, so context must be an Activity; a missing
     * extra puts null into the bundle.
     */
    protected void gotoQrCodeBind() {
        String cameraUri = ((Activity) context).getIntent().getStringExtra("extra_device_qrcode_uuid");
        Bundle bundle = new Bundle();
        bundle.putString("INTENT_CONFIG_DEV_UUID", cameraUri);
        addFragment(new QRCodeBindDeviceFragment(), bundle);
        view.hideConfigTipsView();
    }

    protected void showSuccess() {
        view.addFragmentWithDefaultAnimation(new BindDeviceSuccessFragment());
    }

    /**
     * Only TY_EZ and TY_AP lead to a page; any other model builds the bundle and adds nothing. A
     * key missing from the source bundle gives a null value in the new one.
     */
    protected void startActivator(ActivatorModelEnum configModel, Bundle bundle) {
        Bundle nextBundle = new Bundle();
        nextBundle.putString("INTENT_CONFIG_DEV_SSID", bundle.getString("extra_key_ssid"));
        nextBundle.putString("INTENT_CONFIG_DEV_PASSWORD", bundle.getString("extra_key_pwd"));
        nextBundle.putString("INTENT_CONFIG_DEV_TOKEN", bundle.getString("extra_key_token"));
        switch (configModel) {
            case TY_EZ:
                gotoEzBind(nextBundle);
                break;

            case TY_AP:
                gotoApBind(nextBundle);
                break;
        }
    }

    /**
     * Uses the same key mapping as startActivator, but always leads to the QC bind page.
     */
    private void startQcBind(Bundle bundle) {
        Bundle nextBundle = new Bundle();
        nextBundle.putString("INTENT_CONFIG_DEV_SSID", bundle.getString("extra_key_ssid"));
        nextBundle.putString("INTENT_CONFIG_DEV_PASSWORD", bundle.getString("extra_key_pwd"));
        nextBundle.putString("INTENT_CONFIG_DEV_TOKEN", bundle.getString("extra_key_token"));
        gotoQcBind(nextBundle);
    }

    /**
     * 子类必须实现的方法，获取各配网类model
     */
    public abstract IDeviceStatusModel createStatusModel(Context context);

    /**
     * 子类必须实现的方法，获取配网类型信息
     */
    public abstract ConfigType getConfigType();

    /**
     * Default start: switches to the subclass's own type, which opens the Wi-Fi choose page.
     * Subclasses override this to route elsewhere.
     */
    public void startConfig() {
        switchConfigType(getConfigType());
    }

    public void switchConfigType(ConfigType configType) {
        // Stored before the page changes, so that showApWifiTip and later events see the current
        // mode.
        this.configType = configType;
        gotoWifiChoose(configType.getType());
        view.hideConfigTipsView();
    }

    /**
     * Takes the URL from the status model, so statusModel must be non-null by this point.
     */
    public void openHelpPage(BaseDeviceConfigActivity activity) {
        openWebView(activity, statusModel.getHelpUrl());
    }

    /**
     * Static, so callers without a presenter can use it. The web view gets Login false, Refresh
     * and Toolbar true, and the given URI.
     */
    public static void openWebView(Activity activity, String uri) {
        Intent intent = new Intent(activity, ConfigDeviceWebViewActivity.class);
        intent.putExtra("Login", false);
        intent.putExtra("Refresh", true);
        intent.putExtra("Toolbar", true);
        intent.putExtra("Uri", uri);
        activity.startActivity(intent);
    }

    public void cancelConfig() {
        view.cancelConfigFlow();
    }

    @Override
    public void onEventMainThread(ConfigEvent event) {
        // Event types 10 and 8 start AP and EZ binding, and 12 starts QC binding. Types 1, 3, 13
        // and 16 show success, 9 the AP tip and 11 the QR connect help. Types 2, 4 and 14 show the
        // failure dialog, 5, 6 and 15 cancel, 17 clears pages and 18 opens the QR camera page. Any
        // other code does nothing.
        switch (event.getType()) {
            case 10:
                startActivator(ActivatorModelEnum.TY_AP, event.getBundle());
                break;

            case 8:
                startActivator(ActivatorModelEnum.TY_EZ, event.getBundle());
                break;

            case 12:
                startQcBind(event.getBundle());
                break;

            case 1:
            case 3:
            case 13:
            case 16:
                showSuccess();
                break;

            case 9:
                showApWifiTip(event.getBundle());
                break;

            case 11:
                gotoQrConnectHelp(event.getBundle());
                break;

            case 2:
            case 4:
            case 14:
                showFailureDialog();
                break;

            case 5:
            case 6:
            case 15:
                cancelConfig();
                break;

            case 17:
                clearPages();
                break;

            case 18:
                gotoQrCodeCamera(event.getBundle());
                break;
        }
    }

    /**
     * Maps keys like the bind pages and also passes the status model's help URL under "helpUrl".
     */
    private void gotoQrCodeCamera(Bundle bundle) {
        Bundle nextBundle = new Bundle();
        nextBundle.putString("INTENT_CONFIG_DEV_SSID", bundle.getString("extra_key_ssid"));
        nextBundle.putString("INTENT_CONFIG_DEV_PASSWORD", bundle.getString("extra_key_pwd"));
        nextBundle.putString("INTENT_CONFIG_DEV_TOKEN", bundle.getString("extra_key_token"));
        nextBundle.putString("helpUrl", statusModel.getHelpUrl());
        addFragment(new QRCodeCameraConfigFragment(), nextBundle);
        view.hideConfigTipsView();
    }

    /**
     * Uses the same bundle as the QR camera page, including "helpUrl", but adds the connect-help
     * fragment.
     */
    private void gotoQrConnectHelp(Bundle bundle) {
        Bundle nextBundle = new Bundle();
        nextBundle.putString("INTENT_CONFIG_DEV_SSID", bundle.getString("extra_key_ssid"));
        nextBundle.putString("INTENT_CONFIG_DEV_PASSWORD", bundle.getString("extra_key_pwd"));
        nextBundle.putString("INTENT_CONFIG_DEV_TOKEN", bundle.getString("extra_key_token"));
        nextBundle.putString("helpUrl", statusModel.getHelpUrl());
        addFragment(new QRConnectHelpFragment(), nextBundle);
        view.hideConfigTipsView();
    }

    private void clearPages() {
        view.clearFragments();
    }

    /**
     * 显示配网失败弹窗
     */
    protected void showFailureDialog() {
        // Kept in dialog so that ConfigStepEvent can close it. Cancel finishes the activity and
        // returns true. Confirm opens the help page with the AP and EZ help URLs and returns
        // false.
        dialog = FamilyDialogUtils.showConfirmAndCancelDialog((Activity) context, "", "",
                LayoutInflater.from(context).inflate(R.layout.config_failure_icon_layout, null),
                context.getString(R.string.ty_ez_help), context.getString(R.string.ty_ez_status_failed_know), new BooleanConfirmAndCancelManager() {
                    @Override
                    public boolean onCancel(Object o) {
                        view.finishActivity();
                        return true;
                    }

                    @Override
                    public boolean onConfirm(Object o) {
                        openConfigHelp(statusModel.getHelpUrls().getApHelpUrl(), statusModel.getHelpUrls().getEzHelpUrl());
                        return false;
                    }
                });
    }

    /*
      * 返回到AP提示页面
      */
    private void showApWifiTip(Bundle bundle) {
        // Adds the tip only in AP mode; for any other current configType, event 9 shows nothing.
        if (configType == ConfigType.AP) {
            ApWifiTipFragment fragment = new ApWifiTipFragment();
            fragment.setArguments(bundle);
            view.addFragmentWithDefaultAnimation(fragment);
        }
    }

    public void openConfigHelp(String apHelpUrl, String ezHelpUrl) {
        // Logs the analytics event and then opens the help activity with both help URLs, the
        // localized help title and a fixed help URI.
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
     * Unregistering from the bus keeps events from reaching this presenter after it is gone. The
     * ActivatorManager instance and the config helper are released here too.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        TuyaSdk.getEventBus().unregister(this);
        ActivatorManager.getInstance().release();
        configHelper.onDestroy();
    }

    @Override
    public void onEvent(final ConfigStepEvent event) {
        // Gateway and gateway-child presenters ignore step changes; the check compares the int
        // codes of their own getConfigType.
        if (getConfigType().getType() == ConfigType.GW_CHILD.getType() ||
                getConfigType().getType() == ConfigType.GW.getType()) {
            return;
        }
        if (dialog != null) {
            dialog.dismiss();
        }

        // Any open failure dialog has been closed first. 500 ms later on the handler, the flow
        // switches to the event's type, which in the base class shows a Wi-Fi choose page.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                switchConfigType(event.getConfigType());
            }
        }, 500);
    }
}
