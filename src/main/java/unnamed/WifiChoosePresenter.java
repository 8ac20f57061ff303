/*
 * Runs the Wi-Fi selection screen that comes before device pairing. It checks the Wi-Fi state,
 * location services and the fine-location permission, then reads the SSID and password from the
 * view and validates them for the config type (EZ, AP or QC). Most failed checks open a dialog
 * that lets the user continue anyway. Accepted credentials are saved per SSID, checked against 5
 * GHz when location permission is held, and then an activator token is fetched for the current
 * home and product id. ConfigStepRouter then receives the SSID, password and token, with a step
 * number of 8, 9 or 11 by type. A broadcast receiver, which the caller registers and unregisters,
 * refreshes the shown SSID and restores a saved password whenever the network state changes.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.PermissionChecker;
import android.text.TextUtils;

import com.tuya.smart.android.base.database.StorageHelper;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.NetworkUtil;
import com.tuya.smart.android.device.utils.WiFiUtil;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.api.ITuyaActivatorGetToken;
import com.tuya.smart.tuyaconfig.R;
import com.tuya.smart.tuyaconfig.base.activity.DeviceApConfigActivity;
import com.tuya.smart.tuyaconfig.base.fragment.WifiChooseFragment;
import com.tuya.smart.tuyaconfig.base.view.IWifiChooseView;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.syteno.stencil.manager.FamilyManager;
import com.syteno.stencil.utils.ActivityUtils;

public class WifiChoosePresenter extends BasePresenter {
    Context context;
    IWifiChooseView view;
    WifiChooseFragment fragment;
    /**
     * Compared with the getType() values of ConfigType EZ, AP and QC. Any other value makes
     * startConfigure do nothing once the Wi-Fi and SSID checks pass, and the dialog confirms do
     * nothing either.
     */
    private int configType;

    /**
     * When true, refreshWifiStatus skips showing the no-Wi-Fi dialog and state. Only
     * setNoWifiShown changes it; nothing in this class sets it after the dialog is shown.
     */
    private boolean noWifiShown = false;

    public WifiChoosePresenter(Context context, IWifiChooseView view, WifiChooseFragment fragment, int configType) {
        super(context);
        this.context = context;
        this.view = view;
        this.fragment = fragment;
        this.configType = configType;
    }

    public void setNoWifiShown(boolean noWifiShown) {
        this.noWifiShown = noWifiShown;
    }

    /**
     * The checks run in order. It stops if the view already holds an SSID or Wi-Fi is off. It asks
     * for ACCESS_FINE_LOCATION (request code 222) only when GPS is on, because
     * ensureLocationEnabled shows its own dialog when GPS is off.
     */
    public void checkLocationPermission() {
        // 如果已经设置wifi名称就不再请求位置权限
        if (!TextUtils.isEmpty(view.getSSID())) {
            return;
        }
        //如果没有开启wifi，就不继续请求权限
        if (isWifiDisabled()) return;
        // 判断是否真正开启位置权限
        if (ensureLocationEnabled()){
            // 开启权限
            requestPermissionIfNeeded(Manifest.permission.ACCESS_FINE_LOCATION, 222);
        }
    }

    /**
     * 判断是否有某项权限
     */
    public boolean hasPermission(String permission) {
        // Stays 0 if the package lookup fails. On API 23 and above that sends the check to the
        // PermissionChecker branch.
        int targetSdkVersion = 0;
        try {
            final PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            targetSdkVersion = info.applicationInfo.targetSdkVersion;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Below API 23, permissions are granted at install time, so they are treated as held.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        } else if (targetSdkVersion >= Build.VERSION_CODES.M) {
            // targetSdkVersion >= 23, 使用Context#checkSelfPermission来判断权限

            return ContextCompat.checkSelfPermission(context, permission)
                    == PackageManager.PERMISSION_GRANTED;
        } else {
            // targetSdkVersion < 23, 使用PermissionChecker来判断权限
            return PermissionChecker.checkSelfPermission(context, permission)
                    == PermissionChecker.PERMISSION_GRANTED;
        }
    }

    /**
     * 6.0以上申请权限
     */
    public boolean requestPermissionIfNeeded(String permission, int requestCode) {
        // Returns true only before API 23 or when the permission is already held. Otherwise it
        // returns false even when it asks, and the user's answer arrives later through the
        // activity's permission callback with requestCode. The context must be an Activity because
        // of the casts.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        if (!hasPermission(permission)) {
            // The system prompt is used when a rationale is due or when the check was not started
            // by the user. A user-started check with no rationale, which includes a permanently
            // denied permission, opens a dialog that leads to settings instead.
            if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, permission) || !view.getIsInitativeCheck()) {
                ActivityCompat.requestPermissions((Activity) context, new String[]{permission},
                        requestCode);
            } else {
                FamilyDialogUtils.showChoiceDialog((Activity) context, context.getString(R.string.ty_simple_confirm_title),
                        context.getString(R.string.wifi_to_reopen_permission_location),
                        context.getString(R.string.setup),
                        context.getString(R.string.ty_cancel), new FamilyDialogUtils.ConfirmAndCancelListener() {
                            @Override
                            public void onConfirmClick() {
                                Intent settingsIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                // Opens the app-details settings page for this package, where the
                                // user can grant location by hand.
                                settingsIntent.setData(Uri.fromParts("package", context.getApplicationContext().getPackageName(), null));
                                context.startActivity(settingsIntent);
                            }

                            @Override
                            public void onCancelClick() {

                            }
                        });
            }
            return false;
        }
        return true;
    }

    /**
     * Only the GPS provider counts, so network-only location is treated as off. The return value
     * is the state at the time of the call, and the dialog does not change it. A return from the
     * settings screen reaches the fragment's onActivityResult with code 1315.
     */
    public boolean ensureLocationEnabled() {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean isGPS = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

        if (!isGPS) {
            FamilyDialogUtils.showChoiceDialog((Activity) context, context.getString(R.string.ty_simple_confirm_title),
                    context.getString(R.string.ty_notify_location_setup), context.getString(R.string.setup),
                    context.getString(R.string.ty_cancel),
                    new FamilyDialogUtils.ConfirmAndCancelListener() {
                        @Override
                        public void onConfirmClick() {
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            fragment.startActivityForResult(intent, 1315);
                        }

                        @Override
                        public void onCancelClick() {

                        }
                    });
        }
        return isGPS;
    }

    public void startConfigure() {
        String ssid = view.getSSID();
        String pwd = view.getPwd();
        L.d("WifiChooseFragmentPresenter ggg", "ssid:" + ssid);
        // The Wi-Fi check comes before the SSID check, so with Wi-Fi off the user sees only the
        // no-Wi-Fi dialog, even when the SSID is empty.
        if (isWifiDisabled()) {
            //没有开启wifi
            showNoWifiDialog();
            return;
        }
        if (TextUtils.isEmpty(ssid)) {
            //ssid 为空
            showSsidEmptyDialog();
            return;
        }

        if (configType == ConfigType.EZ.getType()) {
            L.d("WifiChooseFragmentPresenter ggg", "configType EZ");
            // TextUtils.isEmpty also covers null, which makes the contains call below safe. For
            // example, EZ with password "a b" shows the blank-password dialog, and confirming it
            // calls saveWifiAndConfig(8, ssid, "a b").
            if (TextUtils.isEmpty(pwd)) {
                showNoCodeDialog();

            } else if (pwd.contains(" ")) {
                showBlankPasswordDialog();
            } else {
                saveWifiAndConfig(8, ssid, pwd);
            }
        } else if (configType == ConfigType.AP.getType()) {
            L.d("WifiChooseFragmentPresenter ggg", "configType AP");
            // For AP, the SSID eligibility test runs before any password test. A flagged network
            // therefore shows the warning even with a valid password, and confirming it goes
            // straight to saveWifiAndConfig with step 9, skipping the password checks.
            if (WifiApUtil.isCurrentSsidEligible(context)) {
                showApWarning(ssid);
            } else if (TextUtils.isEmpty(pwd)) {
                showNoCodeDialog();
            } else if (pwd.contains(" ")) {
                showBlankPasswordDialog();
            } else {
                saveWifiAndConfig(9, ssid, pwd);
            }
        } else if (configType == ConfigType.QC.getType()) {
            L.d("WifiChooseFragmentPresenter ggg", "configType QC");
            if (TextUtils.isEmpty(pwd)) {
                showNoCodeDialog();
            } else if (pwd.contains(" ")) {
                showBlankPasswordDialog();
            } else {
                saveWifiAndConfig(11, ssid, pwd);
            }
        }
    }

    private void showSsidEmptyDialog() {
        FamilyDialogUtils.showConfirmAndCancelDialog((Activity) context, context.getString(R.string.ty_simple_confirm_title),
                context.getString(R.string.wifi_ssid_empty),
                new FamilyDialogUtils.ConfirmAndCancelListener() {
                    public void onCancelClick() {
                    }


                    public void onConfirmClick() {

                    }
                });
    }

    /**
     * The password is stored under "TY_WIFI_PASSWD" plus the SSID, the same key refreshWifiStatus
     * reads. It is stored before the 5 GHz check, so it is kept even when the user then switches
     * networks. The 5 GHz band is checked only when the view reports location permission; without
     * it the token fetch starts directly.
     */
    private void saveWifiAndConfig(final int deviceStep, String ssid, String pwd) {
        StorageHelper.setStringValue("TY_WIFI_PASSWD" + ssid, AesUtil.encrypt(pwd,
                "YOUR_16_BYTE_KEY"));
        if (view.getLocationPermission()) {
            boolean canConnect;
            canConnect = !WifiBandUtil.is5GHz(ssid, context);
            //如果是不可连接的，就弹出提示框
            if (!canConnect) {
                show5GNotSupportedDialog();
            } else {
                fetchTokenAndStart(deviceStep, ssid, pwd);
            }
        } else {
            fetchTokenAndStart(deviceStep, ssid, pwd);
        }
    }

    /**
     * The product id comes from the launching activity's "intent_data_pid" extra and is null if
     * that extra is missing. The button loading state is cleared in both callbacks before moving
     * on or showing the toast.
     */
    private void fetchTokenAndStart(final int deviceStep, final String ssid, final String pwd) {
        Intent intent = ((Activity) context).getIntent();
        String pid = intent.getStringExtra("intent_data_pid");
        L.d("WifiChooseFragmentPresenter ggg", "pid: " + pid);
        view.showButtonLoading(true);
        TuyaHomeSdk.getActivatorInstance().getActivatorToken(
                FamilyManager.getInstance().getCurrentHomeId(),
                pid,
                new ITuyaActivatorGetToken() {
                    @Override
                    public void onSuccess(String token) {
                        view.showButtonLoading(false);
                        goToNextStep(deviceStep, ssid, pwd, token);
                    }

                    @Override
                    public void onFailure(String s, String s1) {
                        view.showButtonLoading(false);
                        // Only the second failure string is shown to the user.
                        ToastUtil.showToastText(context, s1);
                    }
                });
    }

    /**
     * Confirming opens DeviceApConfigActivity through startDeviceApConfig, passing along the same
     * product id.
     */
    public void showPasswordTooLongDialog() {
        FamilyDialogUtils.showConfirmAndCancelDialog((Activity) context, context.getString(R.string.ty_simple_confirm_title),
                context.getString(R.string.ty_config_dev_pwd_length_too_long),
                new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        startDeviceApConfig();
                    }

                    @Override
                    public void onCancelClick() {

                    }
                });
    }

    private void show5GNotSupportedDialog() {
        FamilyDialogUtils.showChoiceDialog((Activity) context, context.getString(R.string.ty_simple_confirm_title),
                context.getString(R.string.ez_notSupport_5G_tip),
                context.getString(R.string.ez_notSupport_5G_continue),
                context.getString(R.string.ez_notSupport_5G_change), new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        // The SSID and password are read again from the view, not from the values
                        // already saved. The save is not repeated, and the step number follows
                        // configType as in startConfigure.
                        if (configType == ConfigType.EZ.getType()) {
                            fetchTokenAndStart(8, view.getSSID(), view.getPwd());
                        } else if (configType == ConfigType.AP.getType()) {
                            fetchTokenAndStart(9, view.getSSID(), view.getPwd());
                        } else if (configType == ConfigType.QC.getType()) {
                            fetchTokenAndStart(11, view.getSSID(), view.getPwd());
                        }
                    }

                    @Override
                    public void onCancelClick() {
                        // Cancelling hands control back to the view to pick a different network.
                        view.useOtherWifi();
                    }
                });
    }


    private void showNoCodeDialog() {
        FamilyDialogUtils.showChoiceDialog((Activity) context, context.getString(R.string.ty_simple_confirm_title),
                context.getString(R.string.ty_add_network_nocode),
                context.getString(R.string.ty_add_network_nocode_goon),
                context.getString(R.string.action_back), new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        // Confirming goes back into saveWifiAndConfig without any password checks,
                        // so an empty password continues. For AP this also skips the eligibility
                        // warning.
                        if (configType == ConfigType.EZ.getType()) {
                            saveWifiAndConfig(8, view.getSSID(), view.getPwd());
                        } else if (configType == ConfigType.AP.getType()) {
                            saveWifiAndConfig(9, view.getSSID(), view.getPwd());
                        } else if (configType == ConfigType.QC.getType()) {
                            saveWifiAndConfig(11, view.getSSID(), view.getPwd());
                        }
                    }

                    public void onCancelClick() {
                    }
                });
    }

    private void showBlankPasswordDialog() {
        FamilyDialogUtils.showChoiceDialog((Activity) context, context.getString(R.string.ty_simple_confirm_title),
                context.getString(R.string.ty_add_network_blank),
                context.getString(R.string.ty_add_network_nocode_goon),
                context.getString(R.string.action_back),
                new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        // As with the no-password dialog, confirming accepts a password containing
                        // spaces and continues with the type's step.
                        if (configType == ConfigType.EZ.getType()) {
                            saveWifiAndConfig(8, view.getSSID(), view.getPwd());
                        } else if (configType == ConfigType.AP.getType()) {
                            saveWifiAndConfig(9, view.getSSID(), view.getPwd());
                        } else if (configType == ConfigType.QC.getType()) {
                            saveWifiAndConfig(11, view.getSSID(), view.getPwd());
                        }
                    }

                    @Override
                    public void onCancelClick() {

                    }
                });
    }

    private void showNoWifiDialog() {
        // The second string is the dialog's confirm label. Confirming asks the view to pick a
        // network.
        FamilyDialogUtils.showConfirmAndCancelDialog((Activity) context, context.getString(R.string.ty_simple_confirm_title),
                context.getString(R.string.ty_ez_current_no_wifi),
                context.getString(R.string.ty_ap_connect_go),
                new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        view.useOtherWifi();
                    }

                    @Override
                    public void onCancelClick() {

                    }
                });
    }

    private void showApWarning(String ssid) {
        FamilyDialogUtils.showChoiceDialog((Activity) context, context.getString(R.string.ty_simple_confirm_title),
                String.format(context.getString(R.string.ty_add_wifi_ap), ssid)
                        + context.getString(R.string.ty_network_add_explanation),
                context.getString(R.string.ty_add_network_isap_confirm),
                context.getString(R.string.ty_add_network_isap_cancel),
                new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        saveWifiAndConfig(9, view.getSSID(), view.getPwd());
                    }

                    @Override
                    public void onCancelClick() {
                        view.useOtherWifi();
                    }
                });
    }

    /**
     * The next step reads these bundle keys to get the Wi-Fi credentials and the activator token.
     */
    private void goToNextStep(int deviceStep, String ssid, String password, String token) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_key_ssid", ssid);
        bundle.putString("extra_key_pwd", password);
        bundle.putString("extra_key_token", token);
        ConfigStepRouter.goToStepWithBundle(deviceStep, bundle);
    }

    private void startDeviceApConfig() {
        Intent intent = new Intent(context, DeviceApConfigActivity.class);
        String pid = ((Activity) context).getIntent().getStringExtra("intent_data_pid");
        intent.putExtra("intent_data_pid", pid);
        ActivityUtils.startActivity((Activity) context, intent, 0, false);
    }

    /**
     * Shows the SSID only when the active network is Wi-Fi and the SSID is non-empty. It uses the
     * given context for the lookup and, unlike refreshWifiStatus, does not restore a saved
     * password.
     */
    public void loadCurrentSsid(Context context) {
        L.d("WifiChooseFragmentPresenter ggg", "requestViewData ");
        if (isWifiConnected()) {
            String ssid = WiFiUtil.getCurrentSSID(context);
            if (!TextUtils.isEmpty(ssid)) {
                L.d("WifiChooseFragmentPresenter ggg", "requestViewData show ssid " + ssid);
                view.showSSID(ssid);
            }
        }
    }

    private void refreshWifiStatus() {
        L.d("WifiChooseFragmentPresenter ggg", "checkWifiNetworkStatus");

        // Both checks must pass: the active network must be Wi-Fi and it must report as available.
        if (isWifiConnected() && NetworkUtil.isNetworkAvailable(context)) {
            L.d("WifiChooseFragmentPresenter ggg", "isWifiConnected");
            String ssid = WiFiUtil.getCurrentSSID(context);
            L.d("WifiChooseFragmentPresenter ggg", "currentSSID");
            if (!TextUtils.isEmpty(ssid)) {
                String password = StorageHelper.getStringValue("TY_WIFI_PASSWD" + ssid, null);
                // A password is restored only if one was saved for this exact SSID. The SSID is
                // shown afterwards in every case, even when it is empty.
                if (!TextUtils.isEmpty(password)) {
                    view.setWifiPass(AesUtil.decrypt(password, "YOUR_16_BYTE_KEY"));
                }
            }
            L.d("WifiChooseFragmentPresenter ggg", "show ssid " + ssid);
            view.showSSID(ssid);
        } else {
            // When the device is not on Wi-Fi but Wi-Fi is enabled, for example on mobile data,
            // nothing happens. The no-Wi-Fi state needs Wi-Fi turned off and not already shown.
            if (!noWifiShown && isWifiDisabled()) {
                showNoWifiState();
            }
        }
    }

    private boolean isWifiDisabled() {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // A missing WifiManager counts as enabled, so the Wi-Fi checks do not block the flow.
        return wifiManager != null && !wifiManager.isWifiEnabled();
    }

    private void showNoWifiState() {
        showNoWifiDialog();
        view.showNoWifi();
    }

    public boolean isWifiConnected() {
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connManager == null) {
            return false;
        }
        NetworkInfo wifiInfo = connManager.getActiveNetworkInfo();
        // The active network must be Wi-Fi. If mobile data is active, this returns false even when
        // Wi-Fi is associated.
        return wifiInfo != null && wifiInfo.getType() == ConnectivityManager.TYPE_WIFI;
    }


    /**
     * Listens for the network STATE_CHANGE broadcast. Any registration error is only printed, and
     * the caller pairs this with unregisterWifiReceiver.
     */
    public void registerWifiReceiver() {
        try {
            context.registerReceiver(wifiStateReceiver, new IntentFilter("android.net.wifi.STATE_CHANGE"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void unregisterWifiReceiver() {
        // The receiver field is always set. The catch absorbs the error thrown when unregistering
        // a receiver that was never registered.
        try {
            if (null != wifiStateReceiver)
                context.unregisterReceiver(wifiStateReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private BroadcastReceiver wifiStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is checked again before refreshing, even though the filter already limits
            // broadcasts to this one action.
            if (intent.getAction().equals("android.net.wifi.STATE_CHANGE")) {
                refreshWifiStatus();
            }

        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After the base teardown, this also detaches the presenter from the SDK event bus.
        TuyaSdk.getEventBus().unregister(this);
    }
}
