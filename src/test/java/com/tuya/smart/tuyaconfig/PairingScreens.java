/*
 * Starts activities under Robolectric the way a user moves through screens: start builds and
 * resumes one, and next takes the intent the previous activity sent and starts that. Both record
 * the controller, so close can tear every one down. Static helpers set the phone's Wi-Fi state,
 * advance the main looper's clock and read the newest dialog.
 */
package com.tuya.smart.tuyaconfig;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The pairing screens as a user goes through them: each started from the intent the last one sent. */
class PairingScreens {
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    /**
     * Makes the phone appear joined to the named network: the Wi-Fi manager reports this SSID and
     * is enabled, and the active network is a connected Wi-Fi one; tests call it again with
     * another SSID to switch networks.
     */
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
        // Runs every main-looper task due within the given seconds of simulated time, so delays
        // pass without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start, resume and visible; the extra second
        // then runs work it posted.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        idle(1);
        return controller.get();
    }

    /** the activity the last screen opened, started */
    <T extends Activity> T next(Activity from, Class<T> type) {
        // Consumes the next started intent of from, so each intent is used only once; the class
        // check fails the test when another screen was opened.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    static AlertDialog latestDialog() {
        // The cast fails if the newest dialog is not a support AlertDialog.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    void close() {
        for (ActivityController<?> controller : controllers) {
            // Pauses, stops and destroys each activity in the order it was started.
            controller.pause().stop().destroy();
        }
    }
}
