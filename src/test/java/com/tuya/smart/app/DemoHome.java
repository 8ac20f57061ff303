/*
 * Rebuilds the test cloud as one demo account and stores the generated ids in static fields for
 * tests to read. Tests call seed first in setUp, and each call overwrites every field.
 * answerRoutes separately registers an outside activity for the syteNo scheme.
 */
package com.tuya.smart.app;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.tuya.smart.cloud.TuyaCloud;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import static org.robolectric.Shadows.shadowOf;

/** Fills the cloud stand-in as a user's account would be: a signed-in user, a home, two rooms, devices, a group. */
public class DemoHome {
    public static long homeId;
    public static long livingRoom;
    public static long bedroom;
    public static String lamp;
    public static String fan;
    public static String sensor;
    public static long lights;

    public static void seed(boolean admin) throws Exception {
        // The reset comes first, so records from an earlier test do not carry into this one; the
        // fixed account is then registered and signed in.
        TuyaCloud.reset();
        TuyaCloud cloud = TuyaCloud.getInstance();
        cloud.register("1", "demo@example.com", "demo123");
        cloud.login("1", "demo@example.com", "demo123");
        homeId = cloud.addHome("My Home", admin);
        livingRoom = cloud.addRoom(homeId, "Living Room");
        bedroom = cloud.addRoom(homeId, "Bedroom");
        lamp = cloud.addDevice(homeId, livingRoom, "Desk Lamp", null, true);
        cloud.addDp(lamp, "1", "switch_led", "bool", "{}", true);
        // The lamp gets a boolean switch and an enum mode limited to white or colour, starting at
        // white; the fan gets one boolean switch, starting off.
        cloud.addDp(lamp, "2", "work_mode", "enum", "{\"range\":[\"white\",\"colour\"]}", "white");
        cloud.setQuickOps(lamp, 1, "[2]", "[2]", "{\"quickop_dp_work_mode\":\"Mode\"}");
        fan = cloud.addDevice(homeId, bedroom, "Fan", null, true);
        cloud.addDp(fan, "1", "switch", "bool", "{}", false);
        cloud.setQuickOps(fan, 1, "[]", "[]", "{}");
        sensor = cloud.addDevice(homeId, bedroom, "Door Sensor", null, false);
        // The group holds only the lamp.
        lights = cloud.addGroup(homeId, "Lights", lamp);
        cloud.setWeather(homeId, "Sunny", 21, 45);
        // The lamp gets an RN panel and the fan an H5 one, and each package name set here is then
        // given a single file.
        cloud.getPanels().setPanel(lamp, "lampPid", "dj", "RN", "lampUi_1.0");
        cloud.getPanels().addPackage("lampUi_1.0", java.util.Collections.singletonMap("main.jsbundle", "// lamp panel"));
        cloud.getPanels().setPanel(fan, "fanPid", "fs", "H5", "fanUi_2.1");
        cloud.getPanels().addPackage("fanUi_2.1", java.util.Collections.singletonMap("index.html", "<html>fan</html>"));
    }

    /** Another app answers syteNo://<route> intents, so the router sends the routes no page of this build serves. */
    public static void answerRoutes() {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName other = new ComponentName("com.example.routes", "com.example.routes.RouteActivity");
        pm.addActivityIfNotPresent(other);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // CATEGORY_DEFAULT is needed because an implicit startActivity resolves only to activities
        // whose filter lists that category.
        filter.addDataScheme("syteNo");
        pm.addIntentFilterForActivity(other, filter);
    }
}
