/*
 * Checks the Bluetooth firmware update page against a lock whose record is edited in place. setUp
 * adds the device to the demo home, gives it a uuid, a product and version 1.0, and releases 1.2
 * for that product. open() routes to the page, presses check, confirms the offer dialog by its
 * release note and accepts it. Each test first registers the lock as an OTA device in range, then
 * advances simulated time and reads the progress, the status and the stored version.
 */
package com.tuya.smart.bleconfig;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tuya.bleconfig.R;
import com.tuya.smart.app.DemoHome;
import com.tuya.smart.bleconfig.activity.BleFirmwareUpgradeActivity;
import com.tuya.smart.cloud.PairingCloud;
import com.tuya.smart.cloud.TuyaCloud;
import com.tuya.smart.home.sdk.TuyaBleManager;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import unnamed.UrlRouter;

/** Updating a Bluetooth device's firmware: the release is offered, downloaded and sent to the device in range. */
@RunWith(RobolectricTestRunner.class)
public class FirmwareUpgradeTest {
    private ActivityController<BleFirmwareUpgradeActivity> controller;
    private DeviceBean lock;

    @Before
    public void setUp() throws Exception {
        DemoHome.seed(true);
        PairingCloud pairing = TuyaCloud.getInstance().getPairing();
        String devId = TuyaCloud.getInstance().addDevice(DemoHome.homeId, DemoHome.livingRoom, "BLE Lock", null, true);
        // The bean returned here is changed directly, and the tests later read its version to see
        // whether the update reached the device record.
        lock = TuyaCloud.getInstance().getDevice(devId);
        lock.setUuid("0A0B0C");
        lock.setProductId("pLock");
        lock.setVerSw("1.0");
        pairing.releaseFirmware("pLock", "1.2", "Faster unlocking");
        // OTA devices are cleared in both setUp and tearDown, so none carry over between tests.
        TuyaBleManager.clearOtaDevices();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        TuyaBleManager.clearOtaDevices();
    }

    private BleFirmwareUpgradeActivity open() {
        android.os.Bundle extras = new android.os.Bundle();
        extras.putString("devId", lock.getDevId());
        // The router starts the page from the application context, so the intent is taken from the
        // application's shadow rather than from an activity's.
        UrlRouter.execute(UrlRouter.makeBuilder(RuntimeEnvironment.getApplication(), "ble_firmware_upgrade", extras));
        android.content.Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        controller = Robolectric.buildActivity(BleFirmwareUpgradeActivity.class, intent).setup();
        BleFirmwareUpgradeActivity page = controller.get();
        page.findViewById(R.id.btn_firmware_check).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Faster unlocking", ((TextView) offer.findViewById(android.R.id.message)).getText().toString());
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    private static String status(BleFirmwareUpgradeActivity page) {
        return ((TextView) page.findViewById(R.id.tv_firmware_status)).getText().toString();
    }

    private static int progress(BleFirmwareUpgradeActivity page) {
        return ((ProgressBar) page.findViewById(R.id.pb_firmware)).getProgress();
    }

    @Test
    public void theOfferedReleaseIsSentToTheDeviceWhichThenRunsIt() {
        // The third argument, -1 here against 50 in the broken case, is the only difference
        // between the two runs.
        TuyaBleManager.addOtaDevice("0A0B0C", 12, -1);
        BleFirmwareUpgradeActivity page = open();
        assertEquals(page.getString(R.string.firmware_upgrading), status(page));
        // After one simulated second the bar stands at 40, and after three seconds in total it
        // reaches 100 with the success text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(40, progress(page));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(100, progress(page));
        assertEquals(page.getString(R.string.firmware_upgrade_success), status(page));
        assertEquals("1.2", lock.getVerSw());
    }

    @Test
    public void aTransferBrokenHalfWayLeavesTheOldFirmware() {
        TuyaBleManager.addOtaDevice("0A0B0C", 12, 50);
        BleFirmwareUpgradeActivity page = open();
        // The same three seconds pass as in the success case, but the transfer stops where
        // progress had reached 40.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(40, progress(page));
        assertEquals(page.getString(R.string.firmware_upgrade_failure), status(page));
        assertEquals("1.0", lock.getVerSw());
    }
}
