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
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tuya.smart.app.DemoHome;
import com.tuya.smart.cloud.PairingCloud;
import com.tuya.smart.cloud.TuyaCloud;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.enums.ActivatorModelEnum;
import com.tuya.smart.splash.SplashServiceImpl;
import com.tuya.smart.tab.HomeActivity;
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
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Adding a Wi-Fi device from the home tab's "+": the category list, the Wi-Fi step and EZ, AP and QC pairing. */
@RunWith(RobolectricTestRunner.class)
public class WifiPairingTest {
    private final List<ActivityController<?>> controllers = new ArrayList<>();
    private PairingCloud pairing;
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        DemoHome.seed(true);
        SplashServiceImpl.setIsExpire(false);
        pairing = TuyaCloud.getInstance().getPairing();
        pairing.addProduct("pBulb", "Smart Bulb", "dj", 3, "{\"tip\":\"Blink the bulb\"}");
        pairing.addProduct("pCam", "Smart Camera", "sp", 4, "{}");
        pairing.addWifi("HomeNet", "secret123");
        phoneOnWifi("HomeNet");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : controllers) {
            controller.pause().stop().destroy();
        }
    }

    static void phoneOnWifi(String ssid) {
        Application app = RuntimeEnvironment.getApplication();
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(wifi).setConnectionInfo(info);
        wifi.setWifiEnabled(true);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        idle(1);
        return controller.get();
    }

    /** the activity the last screen opened, started */
    private <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    /** "+" on the home tab, then the product with this name in the category list */
    private DeviceConfigActivity pick(String product) {
        home = start(HomeActivity.class, new Intent());
        home.findViewById(com.tuya.smart.homepage.R.id.action_add_device).performClick();
        DeviceAllTypeActivity types = next(home, DeviceAllTypeActivity.class);
        ListView list = types.findViewById(R.id.lv_device_types);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (product.equals(list.getAdapter().getItem(i))) {
                list.performItemClick(null, i, i);
            }
        }
        return next(types, DeviceConfigActivity.class);
    }

    /** the guide's "next" opens the Wi-Fi step */
    private static void openWifiStep(Activity config) {
        config.findViewById(R.id.status_light_option).performClick();
        idle(1);
    }

    /** the Wi-Fi step: the password typed, "next" */
    private static void enterWifi(Activity config, String password) {
        ((EditText) config.findViewById(R.id.et_pwd)).setText(password);
        config.findViewById(R.id.btn_next).performClick();
        idle(1);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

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
        RecyclerView list = pager.findViewWithTag(-1L);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        ArrayList<View> found = new ArrayList<>();
        list.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    @Test
    public void ezPairingFromThePlusButtonAddsTheDeviceToTheHome() {
        pairing.putInPairingMode("u-bulb", "pBulb", "Smart Bulb", ActivatorModelEnum.TY_EZ);
        DeviceConfigActivity config = pick("Smart Bulb");
        assertEquals("Blink the bulb", text(config, R.id.tv_tip));
        openWifiStep(config);
        assertEquals("HomeNet", text(config, R.id.et_ssid));

        enterWifi(config, "secret123");
        idle(10);

        assertTrue(homeDeviceNames().contains("Smart Bulb"));
        TextView added = (TextView) ((android.view.ViewGroup) config.findViewById(R.id.ll_devices)).getChildAt(0);
        assertEquals("Smart Bulb", added.getText().toString());
        assertTrue(homeTabShows("Smart Bulb"));
    }
}
