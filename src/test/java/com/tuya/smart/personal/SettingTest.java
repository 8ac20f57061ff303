/*
 * Robolectric test of the settings page and the about page, both opened from the Me tab's Settings
 * item. setUp seeds the home, stores vendor links in the cloud and opens settings. The tests
 * toggle switches and check the preferences or the cloud push status, write a file to check the
 * cache size shown and its clearing, follow About to the privacy policy, and log out.
 */
package com.tuya.smart.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Switch;

import com.syteno.stencil.utils.PreferencesUtil;
import com.tuya.smart.R;
import com.tuya.smart.android.common.utils.PhoneUtil;
import com.tuya.smart.app.DemoHome;
import com.tuya.smart.cloud.TuyaCloud;
import com.tuya.smart.personal.base.activity.AboutActivity;
import com.tuya.smart.personal.base.activity.SettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

/** P5, P6: settings and about, from the Me tab's Settings item. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {
    private PersonalTab tab;
    /**
     * The cache test reassigns this to a reopened page.
     */
    private SettingActivity settings;

    @Before
    public void setUp() throws Exception {
        DemoHome.seed(true);
        // Stores the vendor's links for country code 1; the privacy link is the one the about test
        // expects to be opened.
        TuyaCloud.getInstance().getAccounts().setLinks("1", "https://vendor.example/service", "https://vendor.example/privacy", "https://vendor.example/faq");
        tab = new PersonalTab();
        tab.menuItem("Settings").performClick();
        settings = PersonalTab.open(tab.nextStarted());
    }

    @After
    public void tearDown() {
        tab.close();
    }

    private Switch switchOf(String title) {
        // The switch inside the row with this title.
        return PersonalTab.row(settings, title).findViewById(R.id.menu_switch);
    }

    @Test
    public void switchesReachThePreferencesAndTheCloud() {
        assertFalse(switchOf("Sound").isChecked());
        switchOf("Sound").setChecked(true);
        // The Sound switch writes straight to the preferences, so no idle is needed.
        assertTrue(PreferencesUtil.getBoolean("setting_voice_state"));

        // The cloud has no push status for this device yet, so the switch starts checked from the
        // local value.
        assertTrue("a phone the cloud has no status for keeps its local one (on)", switchOf("Push Notifications").isChecked());
        switchOf("Push Notifications").setChecked(false);
        PersonalTab.idle();
        // The cloud keeps push status per device id, with 0 for off.
        assertEquals(Integer.valueOf(0), TuyaCloud.getInstance().personal().getPushStatus(PhoneUtil.getDeviceID(settings)));
        assertFalse(switchOf("Push Notifications").isChecked());
        // A default of 1 is passed, so the check holds only if 0 was actually written.
        assertEquals(0, PreferencesUtil.getInt("setting_push_status", 1));
        // row throws AssertionError if the title is missing, so this line checks that the Crash
        // Reports row exists.
        PersonalTab.row(settings, "Crash Reports");
    }

    @Test
    public void clearingTheCacheDeletesThePanelFiles() throws Exception {
        File bundle = new File(settings.getFilesDir(), "rn/lamp/main.jsbundle");
        bundle.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(bundle)) {
            // 1024 * 1024 = 1048576 zero bytes, shown below as 1.00M.
            out.write(new byte[1024 * 1024]);
        }
        // Reopened so that the page measures the cache after the file was written.
        settings = PersonalTab.open(new Intent(settings, SettingActivity.class));
        assertEquals("1.00M", PersonalTab.subtitle(PersonalTab.row(settings, "Clear Cache")));
        PersonalTab.row(settings, "Clear Cache").performClick();
        // Clearing takes effect without idling the looper.
        assertFalse(bundle.exists());
        assertEquals("0.00M", PersonalTab.subtitle(PersonalTab.row(settings, "Clear Cache")));
    }

    @Test
    public void aboutShowsTheVersionAndOpensThePrivacyPolicyFromTheCloudConfig() throws Exception {
        PersonalTab.row(settings, "About").performClick();
        AboutActivity about = PersonalTab.open(shadowOf(settings).getNextStartedActivity());
        assertEquals("1.0.0", PersonalTab.subtitle(PersonalTab.row(about, "Current Version")));
        assertEquals("This is the latest version", PersonalTab.subtitle(PersonalTab.row(about, "Check for Updates")));
        PersonalTab.row(about, "Privacy Policy").performClick();
        Intent web = shadowOf(about).getNextStartedActivity();
        assertEquals("syteNo://helpCenter", web.getDataString());
        assertEquals("https://vendor.example/privacy", web.getStringExtra("Uri"));
    }

    @Test
    public void logOutEndsTheSession() {
        settings.findViewById(R.id.btn_logout).performClick();
        PersonalTab.idle();
        assertNull(TuyaCloud.getInstance().getCurrentUser());
        assertEquals("syteNo://login", shadowOf(settings).getNextStartedActivity().getDataString());
    }
}
