/*
 * Runs the Bluetooth pairing flow from the home screen to the scan page, with simulated nearby
 * devices and system state. setUp seeds the demo home, registers a "ble" product with a device in
 * pairing mode and puts a lock advertisement in range. It also turns on the Bluetooth LE feature,
 * the location permissions, GPS and the adapter, and individual tests undo one of these to check
 * how the page reacts. Every activity built through next() is recorded so tearDown can end it, and
 * item() forces the list to lay out before reading its rows.
 */
package com.tuya.smart.bleconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.inuker.bluetooth.library.BluetoothClient;
import com.tuya.bleconfig.R;
import com.tuya.smart.app.DemoHome;
import com.tuya.smart.bleconfig.activity.BleScanActivity;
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
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Finding and adding Bluetooth devices: a "ble" product from the "+" page opens the Bluetooth scan. */
@RunWith(RobolectricTestRunner.class)
public class BleScanTest {
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        DemoHome.seed(true);
        SplashServiceImpl.setIsExpire(false);
        // The pairing uuid 0A0B0C matches the three id bytes the advertisement carries below, and
        // the advertisement's kind field names the same product.
        TuyaCloud.getInstance().getPairing().addProduct("pLock", "BLE Lock", "ble", 0, "{}");
        TuyaCloud.getInstance().getPairing().putInPairingMode("0A0B0C", "pLock", "BLE Lock", ActivatorModelEnum.TY_BLE);
        BluetoothClient.clearNearby();
        BluetoothClient.addNearby("AA:BB:CC:00:11:22", advert("BLE Lock", new byte[]{0x0A, 0x0B, 0x0C}, "ble|pLock"));
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    @After
    public void tearDown() {
        // Controllers are ended in the order they were created.
        for (ActivityController<?> controller : controllers) {
            controller.pause().stop().destroy();
        }
    }

    /** an advertisement: name (0x09), id (0xFF), kind and product (0x16) */
    private static byte[] advert(String name, byte[] id, String kind) {
        // Builds length-type-data fields in which the length byte counts the type byte plus the
        // data. "BLE Lock" becomes 9, 0x09 and then its 8 bytes, and the 3-byte id becomes 4,
        // 0xFF, 0x0A, 0x0B, 0x0C. write(int) keeps only the low byte, so each field's data must
        // stay under 255 bytes.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Object[] field : new Object[][]{{0x09, name.getBytes(StandardCharsets.UTF_8)}, {0xFF, id}, {0x16, kind.getBytes(StandardCharsets.UTF_8)}}) {
            byte[] data = (byte[]) field[1];
            out.write(data.length + 1);
            out.write((Integer) field[0]);
            out.write(data, 0, data.length);
        }
        return out.toByteArray();
    }

    /**
     * Splits the wait into four slices of simulated time, each a quarter of the given seconds,
     * with a real 50 ms sleep after each so other threads can post back, then drains what is left;
     * idle(6) advances 4 × 1500 ms.
     */
    private static void idle(int seconds) throws InterruptedException {
        for (int i = 0; i < 4; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(seconds * 250L));
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private <T extends android.app.Activity> T next(android.app.Activity from, Class<T> type) throws InterruptedException {
        // With no source activity, an empty intent starts a fresh page; otherwise the intent the
        // source started last is taken, and each call removes it from the shadow's queue.
        Intent intent = from == null ? new Intent() : shadowOf(from).getNextStartedActivity();
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        idle(1);
        return controller.get();
    }

    /**
     * Follows the user's path: the home add button, the first product type, the status-light
     * option on the config page, then the Bluetooth scan page.
     */
    private BleScanActivity openBleScan() throws InterruptedException {
        HomeActivity home = next(null, HomeActivity.class);
        home.findViewById(com.tuya.smart.homepage.R.id.action_add_device).performClick();
        DeviceAllTypeActivity types = next(home, DeviceAllTypeActivity.class);
        ((android.widget.ListView) types.findViewById(com.tuya.smart.tuyaconfig.R.id.lv_device_types)).performItemClick(null, 0, 0);
        DeviceConfigActivity config = next(types, DeviceConfigActivity.class);
        config.findViewById(com.tuya.smart.tuyaconfig.R.id.status_light_option).performClick();
        return next(config, BleScanActivity.class);
    }

    private static View item(BleScanActivity scan, String name) {
        RecyclerView list = scan.findViewById(R.id.rv_ble_devices);
        // A RecyclerView has no child rows until it is measured and laid out, so a fixed 1080 by
        // 2000 pixel pass binds the rows that fit. The title match is exact, and null means there
        // is no such row.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.tv_title);
            if (name.equals(title.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static boolean homeHas(String name) {
        // Reads the test cloud directly, so it checks what was stored rather than what a page
        // shows.
        for (DeviceBean device : TuyaCloud.getInstance().getHome(DemoHome.homeId).getDeviceList()) {
            if (device.getName().equals(name)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aFoundBluetoothDeviceIsAddedToTheHome() throws InterruptedException {
        BleScanActivity scan = openBleScan();
        View lock = item(scan, "BLE Lock");
        lock.findViewById(R.id.tv_ble_add).performClick();
        // Six simulated seconds cover the add round trip before the test checks the cloud, the
        // confirmation dialog and that the row has left the list.
        idle(6);

        assertTrue(homeHas("BLE Lock"));
        AlertDialog added = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("BLE Lock has been added.", ((TextView) added.findViewById(android.R.id.message)).getText().toString());
        assertEquals(null, item(scan, "BLE Lock"));
    }

    @Test
    public void aFoundMeshDeviceJoinsTheHomesMesh() throws InterruptedException {
        // A second device in pairing mode advertises the kind "mesh" instead of "ble", and its id
        // bytes match its uuid.
        TuyaCloud.getInstance().getPairing().putInPairingMode("0D0E0F", "pBulb", "Mesh Bulb", ActivatorModelEnum.TY_BLE);
        BluetoothClient.addNearby("AA:BB:CC:00:11:33", advert("Mesh Bulb", new byte[]{0x0D, 0x0E, 0x0F}, "mesh|pBulb"));
        BleScanActivity scan = openBleScan();
        item(scan, "Mesh Bulb").findViewById(R.id.tv_ble_add).performClick();
        idle(6);

        assertEquals("Mesh Bulb has been added.", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        // A fresh scan page, opened with an empty intent, reads the mesh count after the join.
        BleScanActivity again = next(null, BleScanActivity.class);
        assertEquals("Bluetooth mesh: 1 devices", ((TextView) again.findViewById(R.id.tv_mesh_head)).getText().toString());
    }

    @Test
    public void bluetoothOffAsksToTurnItOnAndNothingNearbyOffersARescan() throws InterruptedException {
        // The adapter is off before the page opens, so the page is expected to ask the system to
        // enable it through a result request.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        BleScanActivity scan = openBleScan();
        Intent enable = shadowOf(scan).getNextStartedActivityForResult().intent;
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, enable.getAction());

        // With nothing nearby and the adapter back on, the enable result is delivered, and 91
        // simulated seconds let the scan run its course and end with the no-device dialog.
        BluetoothClient.clearNearby();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(scan).receiveResult(enable, android.app.Activity.RESULT_OK, null);
        idle(91);
        AlertDialog rescan = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(scan.getString(R.string.ty_mesh_ble_discover_noconnect), ((TextView) rescan.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void locationIsAskedForAndARefusalScansNothing() throws InterruptedException {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        BleScanActivity scan = openBleScan();
        // 222 is the request code the page uses for the location prompt, and the test reuses it to
        // feed answers straight into onRequestPermissionsResult.
        assertEquals(222, shadowOf(scan).getLastRequestedPermission().requestCode);

        String[] location = {Manifest.permission.ACCESS_FINE_LOCATION};
        scan.onRequestPermissionsResult(222, location, new int[]{PackageManager.PERMISSION_DENIED});
        idle(2);
        assertEquals(null, item(scan, "BLE Lock"));

        // Granting is recorded in the shadow before the granted callback, so the permission state
        // agrees with the callback when the page lists devices again.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        scan.onRequestPermissionsResult(222, location, new int[]{PackageManager.PERMISSION_GRANTED});
        idle(2);
        assertTrue(item(scan, "BLE Lock") != null);
    }
}
