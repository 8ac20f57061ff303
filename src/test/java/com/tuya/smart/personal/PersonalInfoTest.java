/*
 * Robolectric test of the personal information page opened from the Me tab's header, and of the
 * pages it leads to: the nickname dialog, phone binding, the time zone list, log-out and the
 * gesture password. Each test acts on views and then checks both the cloud's current user or the
 * preferences and what the page shows. Pages the info page starts are built from the shadow's next
 * started intent. Their results are handed back with receiveResult before rows are read again.
 */
package com.tuya.smart.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.syteno.stencil.utils.PreferencesUtil;
import com.tuya.smart.R;
import com.tuya.smart.app.DemoHome;
import com.tuya.smart.cloud.TuyaCloud;
import com.tuya.smart.login.base.activity.LoginActivity;
import com.tuya.smart.personal.base.activity.PersonalInfoActivity;
import com.tuya.smart.personal.base.activity.TimeZoneActivity;
import com.tuya.smart.personal.base.gesturePassword.activity.GesturePasswordActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** P3, P4, P11: personal information, time zone and gesture password, from the Me tab's header. */
@RunWith(RobolectricTestRunner.class)
public class PersonalInfoTest {
    private PersonalTab tab;
    private PersonalInfoActivity info;

    @Before
    public void setUp() throws Exception {
        DemoHome.seed(true);
        tab = new PersonalTab();
        // The header is the first shown view in the personal fragment whose content description is
        // exactly "head".
        tab.nodes("head").get(0).performClick();
        info = PersonalTab.open(tab.nextStarted());
    }

    @After
    public void tearDown() {
        tab.close();
    }

    private static EditText input(AlertDialog dialog) {
        // The dialog's text field is the first EditText found by walking its decor view depth
        // first.
        return PersonalTab.find(dialog.getWindow().getDecorView(), EditText.class);
    }

    @Test
    public void renamingStoresTheNicknameInTheCloudAndShowsItHereAndOnTheMeTab() {
        assertEquals("demo", PersonalTab.subtitle(PersonalTab.row(info, "Nickname")));
        assertEquals("demo@example.com", PersonalTab.subtitle(PersonalTab.row(info, "Account")));
        PersonalTab.row(info, "Nickname").performClick();
        // The latest dialog is the one this click opened.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        input(dialog).setText("Alice");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        PersonalTab.idle();
        assertEquals("Alice", TuyaCloud.getInstance().getCurrentUser().getNickName());
        assertEquals("Alice", PersonalTab.subtitle(PersonalTab.row(info, "Nickname")));

        info.finish();
        // The Me tab is taken through stop, restart and resume, which makes it show the new
        // nickname.
        tab.controller.pause().stop().restart().resume();
        PersonalTab.idle();
        // The list holds one entry, so a single nick_name view is shown.
        assertEquals(java.util.Arrays.asList("Alice"), tab.texts("nick_name"));
    }

    @Test
    public void aSocialAccountBindsAPhoneAndLaterChangesIt() throws Exception {
        // Logs in with a social account that has no phone yet; pages opened next show this user.
        com.tuya.smart.android.user.bean.User wei = TuyaCloud.getInstance().getAccounts().loginWithSocial("1", "wechat", "wx-1", "Wei");
        PersonalInfoActivity page = PersonalTab.open(new Intent(tab.home, PersonalInfoActivity.class));
        PersonalTab.row(page, "Phone Number").performClick();
        Intent bind = shadowOf(page).getNextStartedActivity();
        // With no phone, the row sends the user to the bind route.
        assertEquals("syteNo://bind_cellphonestyle1", bind.getDataString());
        assertEquals(LoginActivity.class.getName(), bind.getComponent().getClassName());
        assertEquals("login_bind_phone.mist", bind.getStringExtra("_template_id_"));
        assertEquals("phone_bind", ((java.util.Map<?, ?>) bind.getSerializableExtra("_template_data_")).get("mode"));

        // Setting the mobile on the returned user is seen by a page opened afterwards. The row
        // then shows the number, and clicking it leads to the same bind template.
        wei.setMobile("5550199");
        page = PersonalTab.open(new Intent(tab.home, PersonalInfoActivity.class));
        assertEquals("5550199", PersonalTab.subtitle(PersonalTab.row(page, "Phone Number")));
        PersonalTab.row(page, "Phone Number").performClick();
        Intent change = shadowOf(page).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), change.getComponent().getClassName());
        assertEquals("login_bind_phone.mist", change.getStringExtra("_template_id_"));
    }

    @Test
    public void anEmptyNicknameIsRefused() {
        PersonalTab.row(info, "Nickname").performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Empty text; the cloud nickname must stay at the seeded "demo".
        input(dialog).setText("");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        PersonalTab.idle();
        assertEquals("demo", TuyaCloud.getInstance().getCurrentUser().getNickName());
    }

    @Test
    public void pickingATimeZoneSavesItForTheUser() throws Exception {
        assertEquals("Not set", PersonalTab.subtitle(PersonalTab.row(info, "Time Zone")));
        PersonalTab.row(info, "Time Zone").performClick();
        Intent intent = shadowOf(info).getNextStartedActivity();
        TimeZoneActivity zones = PersonalTab.open(intent);
        ListView list = zones.findViewById(R.id.list_view);
        // Stays -1 if Europe/Berlin is missing. Searching by value keeps the test independent of
        // the list order.
        int berlin = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if ("Europe/Berlin".equals(list.getAdapter().getItem(i))) {
                berlin = i;
            }
        }
        // The clicked view is passed as null; position and id are both the index found above.
        list.performItemClick(null, berlin, berlin);
        PersonalTab.idle();
        assertEquals("Europe/Berlin", TuyaCloud.getInstance().getCurrentUser().getTimezoneId());
        assertTrue(zones.isFinishing());
        // Hands back RESULT_OK so the info page refreshes its Time Zone row.
        shadowOf(info).receiveResult(intent, Activity.RESULT_OK, null);
        PersonalTab.idle();
        assertEquals("Europe/Berlin", PersonalTab.subtitle(PersonalTab.row(info, "Time Zone")));
    }

    @Test
    public void logOutEndsTheSessionAndOpensSignIn() {
        info.findViewById(R.id.btn_logout).performClick();
        PersonalTab.idle();
        assertNull(TuyaCloud.getInstance().getCurrentUser());
        // After log-out, the login page is started through the route form.
        assertEquals("syteNo://login", shadowOf(info).getNextStartedActivity().getDataString());
    }

    /** draws the pattern of node numbers (1-9, row by row) on the gesture view */
    private static void draw(GesturePasswordActivity page, String pattern) {
        // Lays the view out at 900 by 900 so the nine nodes fall on a 3 by 3 grid of 300-pixel
        // cells.
        View view = page.findViewById(R.id.gesture_view);
        view.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 900, 900);
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < pattern.length(); i++) {
            // The character becomes a 0-based node index: '1' gives 0 and '9' gives 8.
            int n = pattern.charAt(i) - '1';
            // Aims at the centre of the node's cell. For '6', n is 5, so x = 2*300+150 = 750 and y
            // = 1*300+150 = 450.
            float x = (n % 3) * 300 + 150;
            float y = (n / 3) * 300 + 150;
            // The first point presses down and later points move; all events share one timestamp.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // The lift at (0, 0) ends the stroke.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    private static String tip(GesturePasswordActivity page) {
        return ((TextView) page.findViewById(R.id.gesture_tip)).getText().toString();
    }

    @Test
    public void gesturePasswordIsSetTwiceThenChangedAfterTheOldOneIsVerified() throws Exception {
        PersonalTab.row(info, "Gesture Password").performClick();
        Intent intent = shadowOf(info).getNextStartedActivity();
        GesturePasswordActivity set = PersonalTab.open(intent);
        draw(set, "123");
        // Three nodes are fewer than the four the tip asks for, so this stroke is rejected.
        assertEquals("Connect at least 4 points", tip(set));
        draw(set, "1235");
        // The second drawing must repeat the first. 1236 differs from 1235, so the pair is refused
        // and setting starts over.
        draw(set, "1236");
        assertEquals("The patterns do not match, draw again", tip(set));
        draw(set, "1478");
        // Two matching strokes save the pattern and finish the page.
        draw(set, "1478");
        assertTrue(set.isFinishing());
        // The flag records that a pattern is set; once the result is handed back, the info page
        // offers the change row used next.
        assertTrue(PreferencesUtil.getBoolean("setting_gesture_password"));
        shadowOf(info).receiveResult(intent, Activity.RESULT_OK, null);

        PersonalTab.row(info, "Change Gesture Password").performClick();
        GesturePasswordActivity change = PersonalTab.open(shadowOf(info).getNextStartedActivity());
        draw(change, "1236");
        assertEquals("Wrong pattern, try again", tip(change));
        // The one failed try is counted under this preference key.
        assertEquals(1, PreferencesUtil.getInt("gesture_password_try_more_lock_time"));
        // The saved pattern 1478 passes the check, after which a new pattern is asked for.
        draw(change, "1478");
        assertEquals("Draw a new unlock pattern", tip(change));
        draw(change, "9632");
        draw(change, "9632");
        assertTrue(change.isFinishing());
        String saved = PreferencesUtil.getString("gesture_password");
        // The pattern is stored encoded. The stored value must equal encodePattern of the new
        // pattern and differ from that of the old one.
        assertEquals(unnamed.GesturePasswordUtil.encodePattern("9632"), saved);
        assertFalse(saved.equals(unnamed.GesturePasswordUtil.encodePattern("1478")));
    }
}
