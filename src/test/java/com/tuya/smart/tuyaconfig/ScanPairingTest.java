/*
 * Exercises the code scanner reached from the category page. setUp seeds the home, registers three
 * Wi-Fi products and the network HomeNet, puts the phone on it, and walks home, add device and
 * scan to reach the ScanActivity. Each test has the camera read one text through pointCameraAt and
 * checks where the scanner goes. A device's own code binds it and a product code opens its pairing
 * page. Links in the app's scheme add a virtual device, bind by uuid, open help or open another
 * route, and other text ends in a dialog.
 */
package com.tuya.smart.tuyaconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.tuya.smart.app.DemoHome;
import com.tuya.smart.cloud.PairingCloud;
import com.tuya.smart.cloud.TuyaCloud;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.scan.activity.ScanActivity;
import com.tuya.smart.scan.camera.ScanCamera;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.enums.ActivatorModelEnum;
import com.tuya.smart.splash.SplashServiceImpl;
import com.tuya.smart.tab.HomeActivity;
import com.tuya.smart.tuyaconfig.base.activity.ConfigHelpActivity;
import com.tuya.smart.tuyaconfig.base.activity.DeviceAllTypeActivity;
import com.tuya.smart.tuyaconfig.base.activity.DeviceConfigActivity;
import com.tuya.smart.tuyaconfig.base.activity.DeviceScanActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Adding a device by scanning a code: from the "+" page's scan button. */
@RunWith(RobolectricTestRunner.class)
public class ScanPairingTest {
    private final PairingScreens screens = new PairingScreens();
    private PairingCloud pairing;
    /**
     * The scanner every test points at, set last in setUp.
     */
    private ScanActivity scan;

    @Before
    public void setUp() throws Exception {
        DemoHome.seed(true);
        SplashServiceImpl.setIsExpire(false);
        pairing = TuyaCloud.getInstance().getPairing();
        pairing.addProduct("pBulb", "Smart Bulb", "dj", 3, "{}");
        pairing.addProduct("pLock", "Smart Lock", "ms", 3, "{}");
        pairing.addProduct("pPlug", "Smart Plug", "cz", 3, "{}");
        // The cloud knows HomeNet and its password, and the phone is put on the same network so
        // bind screens find it filled in.
        pairing.addWifi("HomeNet", "secret123");
        PairingScreens.phoneOnWifi("HomeNet");
        HomeActivity home = screens.start(HomeActivity.class, new Intent());
        home.findViewById(com.tuya.smart.homepage.R.id.action_add_device).performClick();
        DeviceAllTypeActivity types = screens.next(home, DeviceAllTypeActivity.class);
        types.findViewById(R.id.tv_scan).performClick();
        scan = screens.next(types, ScanActivity.class);
    }

    @After
    public void tearDown() {
        screens.close();
    }

    /**
     * Feeds the text to the scanner's camera, then one simulated second lets the scanner act on
     * it.
     */
    private static void pointCameraAt(String text) {
        ScanCamera.pointAt(text);
        PairingScreens.idle(1);
    }

    /**
     * Returns the first device of the demo home with exactly this name, or null; tests use the
     * null to check that nothing was added.
     */
    private static DeviceBean homeDevice(String name) {
        HomeBean home = TuyaCloud.getInstance().getHome(DemoHome.homeId);
        for (DeviceBean device : home.getDeviceList()) {
            if (device.getName().equals(name)) {
                return device;
            }
        }
        return null;
    }

    @Test
    public void scanningADevicesOwnCodeBindsThatDevice() {
        // The code DEV-LOCK-01 is tied to product pLock and device u-lock, which then waits in
        // pairing mode with TY_QR.
        pairing.printQrCode("DEV-LOCK-01", "pLock", "u-lock");
        pairing.putInPairingMode("u-lock", "pLock", "Smart Lock", ActivatorModelEnum.TY_QR);
        pointCameraAt("DEV-LOCK-01");
        DeviceConfigActivity config = screens.next(scan, DeviceConfigActivity.class);
        // Ten simulated seconds cover the bind on the config page.
        PairingScreens.idle(10);

        ViewGroup added = config.findViewById(R.id.ll_devices);
        assertEquals("Smart Lock", ((TextView) added.getChildAt(0)).getText().toString());
        assertTrue(homeDevice("Smart Lock").getIsOnline());
    }

    @Test
    public void scanningAProductCodeOpensItsPairingPage() {
        // With no device id the code names only the product, so the scanner opens that product's
        // pairing page with its id and capability 3 as extras and finishes.
        pairing.printQrCode("BOX-BULB", "pBulb", null);
        pointCameraAt("BOX-BULB");
        Intent next = shadowOf(scan).getNextStartedActivity();
        assertEquals(DeviceConfigActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("pBulb", next.getStringExtra("intent_data_pid"));
        assertEquals(3, next.getIntExtra("extra_device_type_capability", 0));
        assertTrue(scan.isFinishing());
    }

    @Test
    public void scanningAVirtualDeviceCodeAddsItToTheHome() {
        // The link carries productId pBulb, so the virtual device takes that product's name; a
        // toast reports success and the scanner closes.
        pointCameraAt("syteNo--addVirtualDev?productId=pBulb&token=demo");
        assertEquals(scan.getString(R.string.ty_virtual_device_add_succ), ShadowToast.getTextOfLatestToast());
        assertTrue(homeDevice("Smart Bulb").getIsOnline());
        assertTrue(scan.isFinishing());
    }

    @Test
    public void unknownTextFailsAndTheScannerGoesOnToALink() {
        // Plain text brings the scanning-fail dialog, and its positive button resumes scanning so
        // a second code can be read.
        pointCameraAt("hello");
        AlertDialog failed = PairingScreens.latestDialog();
        assertEquals(scan.getString(R.string.ty_scanning_fail), PairingScreens.message(failed));
        failed.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        PairingScreens.idle(1);

        pointCameraAt("http://example.com/manual");
        AlertDialog link = PairingScreens.latestDialog();
        // A web link is offered with the skip message followed by the URL, and confirming starts a
        // view intent for it.
        assertEquals(scan.getString(R.string.ty_scanning_skip) + "http://example.com/manual", PairingScreens.message(link));
        link.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        PairingScreens.idle(1);
        Intent browser = shadowOf(scan).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://example.com/manual", browser.getDataString());
    }

    @Test
    public void scanBindGivesTheBoundDeviceTheWifi() {
        // The addDevice link names a device by uuid; straight after the scan it is in the home but
        // offline until given Wi-Fi on the bind page.
        pairing.putInPairingMode("u-plug", "pPlug", "Smart Plug", ActivatorModelEnum.TY_EZ);
        pointCameraAt("syteNo--addDevice?uuid=u-plug");
        assertFalse(homeDevice("Smart Plug").getIsOnline());
        DeviceScanActivity bind = screens.next(scan, DeviceScanActivity.class);
        // The SSID field is filled from the phone's current network.
        assertEquals("HomeNet", ((EditText) bind.findViewById(R.id.et_ssid)).getText().toString());

        ((EditText) bind.findViewById(R.id.et_pwd)).setText("secret123");
        bind.findViewById(R.id.btn_confirm).performClick();
        // Ten simulated seconds later the bind page reports the plug added and the device is
        // online.
        PairingScreens.idle(10);

        assertEquals("Smart Plug added", ((TextView) bind.findViewById(R.id.tv_scan_result)).getText().toString());
        assertTrue(homeDevice("Smart Plug").getIsOnline());
    }

    @Test
    public void scanningAnAlreadyBoundDeviceFails() {
        pairing.putInPairingMode("u-plug", "pPlug", "Smart Plug", ActivatorModelEnum.TY_EZ);
        // Owned by another account, the plug is refused with a toast, the scanner closes and the
        // home gains no device.
        pairing.bindToOtherAccount("u-plug");
        pointCameraAt("syteNo--addDevice?uuid=u-plug");
        assertEquals("the device is bound already", ShadowToast.getTextOfLatestToast());
        assertTrue(scan.isFinishing());
        assertEquals(null, homeDevice("Smart Plug"));
    }

    @Test
    public void aCategoryLinkNeedingATipOpensTheHelpPage() {
        // A category link for pGw, registered here with category wg, opens the help page, which
        // gets the category as an extra.
        pairing.addProduct("pGw", "Gateway", "wg", 1024, "{}");
        pointCameraAt("syteNo--category?productId=pGw");
        ConfigHelpActivity help = screens.next(scan, ConfigHelpActivity.class);
        assertEquals(help.getString(R.string.config_help_url), ((TextView) help.findViewById(R.id.tv_help_url)).getText().toString());
        assertEquals("wg", help.getIntent().getStringExtra("extra_device_type_category"));
    }

    @Test
    public void aLinkToAnotherRouteOpensThatPage() {
        // A link to the about route opens that activity and closes the scanner.
        pointCameraAt("syteNo--about");
        Intent next = shadowOf(scan).getNextStartedActivity();
        assertEquals(com.tuya.smart.personal.base.activity.AboutActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(scan.isFinishing());
    }
}
