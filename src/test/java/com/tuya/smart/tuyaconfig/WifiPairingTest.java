/*
 * Covers adding a Wi-Fi device from the home tab. pick walks home, add device and the category
 * list to the chosen product's DeviceConfigActivity, and openWifiStep and enterWifi move through
 * its guide and Wi-Fi step. Simulated time then lets pairing run. setUp registers a bulb whose
 * JSON carries a tip, a camera, and HomeNet with its password, puts the phone on HomeNet and
 * grants location. Tests pair in EZ, AP and QC modes, then check the failure page with its help
 * link, a device owned by another account and the Wi-Fi step's warnings. Successes are checked on
 * the config page, in the cloud's home list and on the home tab.
 */
package com.tuya.smart.tuyaconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.wifi.ScanResult;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tuya.smart.app.DemoHome;
import com.tuya.smart.cloud.PairingCloud;
import com.tuya.smart.cloud.TuyaCloud;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.enums.ActivatorModelEnum;
import com.tuya.smart.splash.SplashServiceImpl;
import com.tuya.smart.tab.HomeActivity;
import com.tuya.smart.tuyaconfig.base.activity.ConfigDeviceWebViewActivity;
import com.tuya.smart.tuyaconfig.base.activity.DeviceAllTypeActivity;
import com.tuya.smart.tuyaconfig.base.activity.DeviceConfigActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Adding a Wi-Fi device from the home tab's "+": the category list, the Wi-Fi step and EZ, AP and QC pairing. */
@RunWith(RobolectricTestRunner.class)
public class WifiPairingTest {
    private final PairingScreens screens = new PairingScreens();
    private PairingCloud pairing;
    /**
     * Set by pick, so homeTabShows can read the home tab that started the flow.
     */
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        DemoHome.seed(true);
        SplashServiceImpl.setIsExpire(false);
        pairing = TuyaCloud.getInstance().getPairing();
        // The tip in this JSON is the text the guide shows in tv_tip.
        pairing.addProduct("pBulb", "Smart Bulb", "dj", 3, "{\"tip\":\"Blink the bulb\"}");
        pairing.addProduct("pCam", "Smart Camera", "sp", 4, "{}");
        pairing.addWifi("HomeNet", "secret123");
        PairingScreens.phoneOnWifi("HomeNet");
        Application app = RuntimeEnvironment.getApplication();
        // Android lets an app read the connected SSID and Wi-Fi scan results only with location
        // permission granted and location on, so both are set up here.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    @After
    public void tearDown() {
        screens.close();
    }

    /** "+" on the home tab, then the product with this name in the category list */
    private DeviceConfigActivity pick(String product) {
        home = screens.start(HomeActivity.class, new Intent());
        home.findViewById(com.tuya.smart.homepage.R.id.action_add_device).performClick();
        DeviceAllTypeActivity types = screens.next(home, DeviceAllTypeActivity.class);
        ListView list = types.findViewById(R.id.lv_device_types);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each item equal to the name is clicked; if none matches no activity starts, and next
            // errors for lack of an intent.
            if (product.equals(list.getAdapter().getItem(i))) {
                list.performItemClick(null, i, i);
            }
        }
        return screens.next(types, DeviceConfigActivity.class);
    }

    /** the guide's "next" opens the Wi-Fi step */
    private static void openWifiStep(Activity config) {
        config.findViewById(R.id.status_light_option).performClick();
        // One simulated second lets the page switch to the Wi-Fi step.
        PairingScreens.idle(1);
    }

    /** the Wi-Fi step: the password typed, "next" */
    private static void enterWifi(Activity config, String password) {
        ((EditText) config.findViewById(R.id.et_pwd)).setText(password);
        config.findViewById(R.id.btn_next).performClick();
        PairingScreens.idle(1);
    }

    /**
     * Casts, so id must name a TextView; an EditText is one, which is how et_ssid is read.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Names come from the cloud's copy of the demo home, not from any screen.
     */
    private static List<String> homeDeviceNames() {
        List<String> names = new ArrayList<>();
        for (DeviceBean device : TuyaCloud.getInstance().getHome(DemoHome.homeId).getDeviceList()) {
            names.add(device.getName());
        }
        return names;
    }

    /** the home tab's "all devices" page shows a card with this text */
    private boolean homeTabShows(String text) {
        ViewPager pager = home.findViewById(com.tuya.smart.homepage.R.id.vp_rooms);
        // Tags are compared with equals, so the Long -1L is needed; an int -1 would box to an
        // Integer and match nothing.
        RecyclerView list = pager.findViewWithTag(-1L);
        // Laying the list out at 1080 by 4000 makes the RecyclerView bind its cards, so
        // findViewsWithText can see them.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches text that contains the string, ignoring case.
        list.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    @Test
    public void ezPairingFromThePlusButtonAddsTheDeviceToTheHome() {
        pairing.putInPairingMode("u-bulb", "pBulb", "Smart Bulb", ActivatorModelEnum.TY_EZ);
        DeviceConfigActivity config = pick("Smart Bulb");
        assertEquals("Blink the bulb", text(config, R.id.tv_tip));
        openWifiStep(config);
        // The SSID is taken from the phone's network set in setUp.
        assertEquals("HomeNet", text(config, R.id.et_ssid));

        enterWifi(config, "secret123");
        // Ten simulated seconds cover EZ pairing.
        PairingScreens.idle(10);

        assertTrue(homeDeviceNames().contains("Smart Bulb"));
        TextView added = (TextView) ((android.view.ViewGroup) config.findViewById(R.id.ll_devices)).getChildAt(0);
        assertEquals("Smart Bulb", added.getText().toString());
        // The new device must also show on the home tab's all-devices page.
        assertTrue(homeTabShows("Smart Bulb"));
    }

    private String added(Activity config) {
        android.view.ViewGroup list = config.findViewById(R.id.ll_devices);
        // First row of the success list, or null while it is absent or empty.
        return list == null || list.getChildCount() == 0 ? null : ((TextView) list.getChildAt(0)).getText().toString();
    }

    @Test
    public void apPairingThroughTheDeviceHotspot() {
        pairing.putInPairingMode("u-bulb", "pBulb", "Smart Bulb", ActivatorModelEnum.TY_AP);
        DeviceConfigActivity config = pick("Smart Bulb");
        // The AP menu item switches the page to hotspot mode before the Wi-Fi step.
        shadowOf(config).clickMenuItem(R.id.config_menu_ap);
        PairingScreens.idle(1);
        enterWifi(config, "secret123");

        config.findViewById(R.id.btn_ap_next).performClick();
        // While the phone is still on HomeNet, the AP next button answers with the not-connected
        // toast; only after the phone joins the device's hotspot does the second tap go on.
        assertEquals(config.getString(R.string.config_ap_not_connected), ShadowToast.getTextOfLatestToast());
        PairingScreens.phoneOnWifi("SmartLife-12AB");
        config.findViewById(R.id.btn_ap_next).performClick();
        PairingScreens.idle(10);

        assertEquals("Smart Bulb", added(config));
        assertTrue(homeDeviceNames().contains("Smart Bulb"));
    }

    @Test
    public void qcPairingShowsTheCameraAQrCode() {
        pairing.putInPairingMode("u-cam", "pCam", "Smart Camera", ActivatorModelEnum.TY_QC);
        DeviceConfigActivity config = pick("Smart Camera");
        openWifiStep(config);
        enterWifi(config, "secret123");
        config.findViewById(R.id.btn_qr_next).performClick();
        PairingScreens.idle(1);

        ImageView qrCode = config.findViewById(R.id.iv_qr_code);
        // The bitmap the page shows is handed to the cloud as what the camera reads, which lets QC
        // pairing finish over the next ten seconds.
        Bitmap shown = ((BitmapDrawable) qrCode.getDrawable()).getBitmap();
        pairing.showQrCode(shown);
        PairingScreens.idle(10);

        assertEquals("Smart Camera", added(config));
        assertTrue(homeDeviceNames().contains("Smart Camera"));
    }

    @Test
    public void wrongWifiPasswordEndsInTheFailurePageWithHelp() {
        // This product's JSON carries helpUrl, which the help menu later passes on.
        pairing.addProduct("pPlug", "Smart Plug", "cz", 3, "{\"helpUrl\":\"https://help.example/plug\"}");
        pairing.putInPairingMode("u-plug", "pPlug", "Smart Plug", ActivatorModelEnum.TY_EZ);
        DeviceConfigActivity config = pick("Smart Plug");
        openWifiStep(config);
        enterWifi(config, "wrong-password");
        // 101 simulated seconds pass before the tips and the no-device-joined dialog are expected,
        // with nothing added.
        PairingScreens.idle(101);

        assertEquals(View.VISIBLE, config.findViewById(R.id.ll_config_tips).getVisibility());
        assertTrue(PairingScreens.message(PairingScreens.latestDialog()).contains("no device joined"));
        assertTrue(!homeDeviceNames().contains("Smart Plug"));

        shadowOf(config).clickMenuItem(R.id.config_menu_help);
        Intent help = shadowOf(config).getNextStartedActivity();
        assertEquals(ConfigDeviceWebViewActivity.class.getName(), help.getComponent().getClassName());
        // The help page gets helpUrl under the "Uri" extra.
        assertEquals("https://help.example/plug", help.getStringExtra("Uri"));
    }

    @Test
    public void aDeviceBoundToAnotherAccountFails() {
        pairing.putInPairingMode("u-bulb", "pBulb", "Smart Bulb", ActivatorModelEnum.TY_EZ);
        // The cloud treats u-bulb as owned by another account, so pairing ends in a dialog naming
        // the device.
        pairing.bindToOtherAccount("u-bulb");
        DeviceConfigActivity config = pick("Smart Bulb");
        openWifiStep(config);
        enterWifi(config, "secret123");
        PairingScreens.idle(10);

        assertEquals("Smart Bulb is bound to another account", PairingScreens.message(PairingScreens.latestDialog()));
        assertTrue(!homeDeviceNames().contains("Smart Bulb"));
    }

    @Test
    public void wifiStepWarnsOf5GhzAnEmptyNameAndTheDeviceHotspot() {
        // 5180 MHz lies in the 5 GHz band, so this scan result makes HomeNet look like a 5 GHz
        // network.
        ScanResult fiveGhz = ShadowScanResult.newInstance("HomeNet", "00:11:22:33:44:55", "", -40, 5180);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setScanResults(Collections.singletonList(fiveGhz));
        DeviceConfigActivity config = pick("Smart Bulb");
        openWifiStep(config);
        enterWifi(config, "secret123");
        assertEquals(config.getString(R.string.ez_notSupport_5G_tip), PairingScreens.message(PairingScreens.latestDialog()));
        // The 5 GHz warning's negative button opens the system Wi-Fi settings.
        PairingScreens.latestDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        PairingScreens.idle(1);
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(config).getNextStartedActivity().getAction());

        ((EditText) config.findViewById(R.id.et_ssid)).setText("");
        // With the SSID field empty, next shows the empty-name dialog instead.
        config.findViewById(R.id.btn_next).performClick();
        assertEquals(config.getString(R.string.wifi_ssid_empty), PairingScreens.message(PairingScreens.latestDialog()));

        // With the phone and the field on the hotspot SSID and AP mode chosen, next warns that the
        // name looks like a device hotspot.
        PairingScreens.phoneOnWifi("SmartLife-12AB");
        ((EditText) config.findViewById(R.id.et_ssid)).setText("SmartLife-12AB");
        shadowOf(config).clickMenuItem(R.id.config_menu_ap);
        PairingScreens.idle(1);
        config.findViewById(R.id.btn_next).performClick();
        assertTrue(PairingScreens.message(PairingScreens.latestDialog()).startsWith("\"SmartLife-12AB\" looks like a device hotspot"));
    }
}
