/*
 * Drives the gateway pairing screens under Robolectric against the in-process cloud. setUp seeds
 * the demo home and registers a gateway product and a sensor product. Each test then either
 * announces a gateway on the simulated LAN or creates one already bound with a lock under it.
 * Screens are opened through PairingScreens, which starts each activity from the intent the
 * previous one sent and destroys them all in tearDown. Waiting is done by advancing the main
 * looper's clock, so delays in the screens pass at once. Results are checked both on screen and in
 * the cloud's device and sub-device lists.
 */
package com.tuya.smart.tuyaconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.tuya.smart.app.DemoHome;
import com.tuya.smart.cloud.PairingCloud;
import com.tuya.smart.cloud.TuyaCloud;
import com.tuya.smart.home.sdk.TuyaGwSearcher;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.enums.ActivatorModelEnum;
import com.tuya.smart.splash.SplashServiceImpl;
import com.tuya.smart.tab.HomeActivity;
import com.tuya.smart.tuyaconfig.base.activity.DeviceAllTypeActivity;
import com.tuya.smart.tuyaconfig.base.activity.gateway.AddGWSubDevActivity;
import com.tuya.smart.tuyaconfig.base.activity.gateway.DeviceGWConfigActivity;
import com.tuya.smart.tuyaconfig.base.activity.gateway.DeviceGWSubConfigActivity;
import com.tuya.smart.tuyaconfig.base.activity.gateway.GatewayListActivity;
import com.tuya.smart.tuyaconfig.base.activity.gateway.ScanGatewayActivity;
import com.tuya.smart.tuyaconfig.base.activity.gateway.SmartGatewayActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Zigbee gateways: found on the local network and bound, their sub-devices listed and added. */
@RunWith(RobolectricTestRunner.class)
public class GatewayPairingTest {
    /**
     * Records every activity a test starts so tearDown can destroy them; JUnit builds a fresh
     * instance, and so a fresh recorder, for each test.
     */
    private final PairingScreens screens = new PairingScreens();
    /**
     * Fetched again in each setUp from the cloud singleton after the home is seeded.
     */
    private PairingCloud pairing;

    @Before
    public void setUp() throws Exception {
        DemoHome.seed(true);
        SplashServiceImpl.setIsExpire(false);
        pairing = TuyaCloud.getInstance().getPairing();
        // The capability 0x1001 given here is the value boundGateway copies onto bound gateways
        // and the first test expects on the newly bound one.
        pairing.addProduct("pGw", "Zigbee Gateway", "wg", 0x1001, "{}");
        pairing.addProduct("pPir", "Motion Sensor", "pir", 0x1000, "{}");
        // The LAN gateway list is static, so it is cleared here and again in tearDown to keep a
        // gateway announced by one test out of the next.
        TuyaGwSearcher.clearLan();
    }

    @After
    public void tearDown() {
        screens.close();
        TuyaGwSearcher.clearLan();
    }

    /** a gateway plugged into the phone's network, not yet bound */
    private void gatewayOnLan() {
        // Registers gw01 with the cloud as waiting to be bound in TY_GW mode, then announces the
        // same id and product on the LAN with version string 1.0.
        pairing.putInPairingMode("gw01", "pGw", "Zigbee Gateway", ActivatorModelEnum.TY_GW);
        TuyaGwSearcher.addOnLan("gw01", "pGw", "1.0");
    }

    /** a gateway of the home with a sub-device in the bedroom */
    private String boundGateway(boolean online) {
        TuyaCloud cloud = TuyaCloud.getInstance();
        // Creates the gateway in the living room, online or offline as asked; the failure test
        // passes false so pairing through it cannot complete.
        String gw = cloud.addDevice(DemoHome.homeId, DemoHome.livingRoom, "Zigbee Gateway", null, online);
        cloud.getDevice(gw).getProductBean().setCapability(0x1001);
        String lock = cloud.addDevice(DemoHome.homeId, DemoHome.bedroom, "Door Lock", null, true);
        // Setting the lock's mesh id to the gateway id makes it the gateway's sub-device, so a
        // fresh gateway starts with exactly one sub-device.
        cloud.getDevice(lock).setMeshId(gw);
        return gw;
    }

    /**
     * Opens the home tab, taps its add button and returns the category page after two simulated
     * seconds; the second test reads the LAN gateways row without waiting further, so they must
     * show within that time.
     */
    private DeviceAllTypeActivity plus() {
        HomeActivity home = screens.start(HomeActivity.class, new Intent());
        home.findViewById(com.tuya.smart.homepage.R.id.action_add_device).performClick();
        DeviceAllTypeActivity types = screens.next(home, DeviceAllTypeActivity.class);
        PairingScreens.idle(2);
        return types;
    }

    /**
     * Returns the first direct child that is a TextView whose text starts with the prefix, or
     * null; nested views are not searched, and a label that continues after the prefix still
     * matches.
     */
    private static View child(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View view = group.getChildAt(i);
            if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(text)) {
                return view;
            }
        }
        return null;
    }

    /**
     * Reads the first row of the bind-success list, returning null while the list is absent or
     * empty so a caller gets null rather than an exception before binding finishes.
     */
    private static String bindSuccessShows(Activity activity) {
        ViewGroup devices = activity.findViewById(R.id.ll_devices);
        return devices == null || devices.getChildCount() == 0 ? null : ((TextView) devices.getChildAt(0)).getText().toString();
    }

    /**
     * The gateway page finds its device through the "devid" extra.
     */
    private SmartGatewayActivity openGateway(String gw) {
        return screens.start(SmartGatewayActivity.class, new Intent().putExtra("devid", gw));
    }

    /**
     * Gives the list a fixed 1080 by 2000 pixel size and position, since Robolectric does not lay
     * views out on its own.
     */
    private static ListView shown(ListView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
        return list;
    }

    /**
     * Reads the gateway's sub-devices straight from the cloud, so checks see the stored state
     * rather than what a screen shows.
     */
    private static List<DeviceBean> subDevices(String gw) throws Exception {
        return TuyaCloud.getInstance().getPairing().subDevices(gw);
    }

    @Test
    public void aZigbeeGatewayFoundOnTheNetworkIsAddedToTheHome() throws Exception {
        gatewayOnLan();
        DeviceAllTypeActivity types = plus();
        ((ListView) types.findViewById(R.id.lv_device_types)).performItemClick(null, 0, 0);
        // Item 0 of the category list opens the gateway guide; its status-light option leads on to
        // the LAN scan.
        DeviceGWConfigActivity guide = screens.next(types, DeviceGWConfigActivity.class);
        guide.findViewById(R.id.status_light_option).performClick();
        ScanGatewayActivity scan = screens.next(guide, ScanGatewayActivity.class);
        // Three simulated seconds let the scan find gw01 and start the gateway list.
        PairingScreens.idle(3);
        GatewayListActivity list = screens.next(scan, GatewayListActivity.class);
        ListView gateways = list.findViewById(R.id.lv_gateways);
        assertEquals("Zigbee Gateway", gateways.getAdapter().getItem(0));

        gateways.performItemClick(null, 0, 0);
        // Eight simulated seconds cover the bind, after which the list page itself shows the
        // success row.
        PairingScreens.idle(8);
        assertEquals("Zigbee Gateway", bindSuccessShows(list));
        // Index 3 is where the test expects the new gateway, after the devices DemoHome.seed
        // placed in the home.
        DeviceBean gateway = TuyaCloud.getInstance().getHome(DemoHome.homeId).getDeviceList().get(3);
        assertEquals("Zigbee Gateway", gateway.getName());
        assertEquals(0x1001, gateway.getProductBean().getCapability());
    }

    @Test
    public void aGatewayShownOnTheAddDevicePageIsBoundAndOpened() {
        gatewayOnLan();
        DeviceAllTypeActivity types = plus();
        View found = child(types.findViewById(R.id.ll_gateways), "Zigbee Gateway");
        assertEquals(View.VISIBLE, types.findViewById(R.id.ll_gateways).getVisibility());

        // Tapping the found gateway binds it straight from the category page, without the guide or
        // scan screens.
        found.performClick();
        PairingScreens.idle(8);
        assertEquals("Zigbee Gateway", bindSuccessShows(types));
        // Done opens the bound gateway's page with the new device id and finishes the category
        // page.
        types.findViewById(R.id.btn_done).performClick();
        PairingScreens.idle(1);
        Intent open = shadowOf(types).getNextStartedActivity();
        assertEquals(SmartGatewayActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("Zigbee Gateway", TuyaCloud.getInstance().getDevice(open.getStringExtra("devid")).getName());
        assertTrue(types.isFinishing());
    }

    @Test
    public void theGatewayPageListsItsSubDevicesWithTheirRooms() {
        SmartGatewayActivity page = openGateway(boundGateway(true));
        ListView list = shown(page.findViewById(R.id.lv_sub_devices));
        assertEquals(1, list.getAdapter().getCount());
        // A row reads device name, a middle dot and room name, here from the lock boundGateway put
        // in the bedroom.
        assertEquals("Door Lock · Bedroom", list.getAdapter().getItem(0));
    }

    @Test
    public void aSubDeviceInPairingModeJoinsTheGateway() throws Exception {
        String gw = boundGateway(true);
        // A Zigbee sensor waits in pairing mode for the gateway to pick up.
        pairing.putInPairingMode("zb01", "pPir", "Motion Sensor", ActivatorModelEnum.TY_ZIGBEE);
        SmartGatewayActivity page = openGateway(gw);
        page.findViewById(R.id.tv_add_sub_device).performClick();
        AddGWSubDevActivity add = screens.next(page, AddGWSubDevActivity.class);
        RecyclerView types = add.findViewById(R.id.rv_device_type);
        // A RecyclerView creates child views only once measured and laid out; without this
        // getChildCount would be 0.
        types.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        types.layout(0, 0, 1080, 2000);
        // Only the sensor's card is shown, though the gateway product is registered too.
        assertEquals(1, types.getChildCount());
        assertEquals("Motion Sensor", ((TextView) types.getChildAt(0)).getText().toString());

        types.getChildAt(0).performClick();
        DeviceGWSubConfigActivity config = screens.next(add, DeviceGWSubConfigActivity.class);
        config.findViewById(R.id.status_light_option).performClick();
        PairingScreens.idle(8);
        assertNotNull(config.findViewById(R.id.ll_devices));
        // The sensor joins after the lock, so the count goes from 1 to 2 and it sits at index 1.
        assertEquals(2, subDevices(gw).size());
        assertEquals("Motion Sensor", subDevices(gw).get(1).getName());
    }

    @Test
    public void noGatewayOnTheNetworkOrAnOfflineGatewayEndsInAFailureDialog() throws Exception {
        ScanGatewayActivity scan = screens.start(ScanGatewayActivity.class, new Intent());
        // The LAN is empty after setUp, and 91 simulated seconds pass before the not-found dialog
        // is expected.
        PairingScreens.idle(91);
        assertEquals(scan.getString(R.string.ty_zigbee_gateway_not_found),
                ((TextView) PairingScreens.latestDialog().findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());

        // Same waiting sensor, but behind an offline gateway, so this pairing is expected to fail.
        String gw = boundGateway(false);
        pairing.putInPairingMode("zb01", "pPir", "Motion Sensor", ActivatorModelEnum.TY_ZIGBEE);
        DeviceGWSubConfigActivity config = screens.start(DeviceGWSubConfigActivity.class, new Intent().putExtra("devid", gw));
        config.findViewById(R.id.status_light_option).performClick();
        PairingScreens.idle(8);
        AlertDialog failure = PairingScreens.latestDialog();
        assertTrue(failure.isShowing());
        // The failure dialog's positive button carries the help label.
        assertEquals(config.getString(R.string.ty_ez_help), failure.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        // The lock stays the gateway's only sub-device.
        assertEquals(1, subDevices(gw).size());
    }
}
