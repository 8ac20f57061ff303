/*
 * Adds mesh devices to two homes and checks that the Bluetooth scan page's mesh header follows the
 * home selected on the home screen. The demo home gets one mesh bulb. A second home, Cottage, gets
 * two mesh devices and a heater left as a plain device, so its expected count is 2, not 3.
 * meshHeader opens a new scan page each time, so the header is always read fresh.
 */
package com.tuya.smart.bleconfig;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.tuya.bleconfig.R;
import com.tuya.smart.app.DemoHome;
import com.tuya.smart.bleconfig.activity.BleScanActivity;
import com.tuya.smart.cloud.TuyaCloud;
import com.tuya.smart.splash.SplashServiceImpl;
import com.tuya.smart.tab.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import unnamed.UrlRouter;

/** Bluetooth mesh follows the selected home: the pairing pages' mesh header counts the mesh devices of the home chosen last. */
@RunWith(RobolectricTestRunner.class)
public class MeshHomeTest {
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        DemoHome.seed(true);
        SplashServiceImpl.setIsExpire(false);
        TuyaCloud cloud = TuyaCloud.getInstance();
        // addDevice returns the new id, and setBleMesh is applied to the record fetched back with
        // that id.
        cloud.getDevice(cloud.addDevice(DemoHome.homeId, 0, "Mesh Bulb", null, true)).setBleMesh(true);
        long cottage = cloud.addHome("Cottage", true);
        cloud.getDevice(cloud.addDevice(cottage, 0, "Mesh Strip", null, true)).setBleMesh(true);
        cloud.getDevice(cloud.addDevice(cottage, 0, "Mesh Plug", null, true)).setBleMesh(true);
        cloud.addDevice(cottage, 0, "Heater", null, true);
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : controllers) {
            controller.pause().stop().destroy();
        }
    }

    /**
     * Each started activity is kept for tearDown, and the main looper is drained so the page
     * finishes loading before it is read.
     */
    private <T extends android.app.Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private String meshHeader(HomeActivity home) {
        // Routing "bleScan" from the home activity records an intent on its shadow, and the next
        // line builds that intent into the scan page.
        UrlRouter.execute(UrlRouter.makeBuilder(home, "bleScan"));
        BleScanActivity scan = start(BleScanActivity.class, shadowOf(home).getNextStartedActivity());
        return ((TextView) scan.findViewById(R.id.tv_mesh_head)).getText().toString();
    }

    @Test
    public void switchingHomeBringsThatHomesMeshDevices() {
        HomeActivity home = start(HomeActivity.class, new Intent());
        assertEquals("Bluetooth mesh: 1 devices", meshHeader(home));

        // Tapping the toolbar title opens the home list dialog; position 1 is the second entry,
        // and the assertion that follows expects Cottage's count there.
        home.findViewById(com.tuya.smart.homepage.R.id.toolbar_title).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Bluetooth mesh: 2 devices", meshHeader(home));
    }
}
