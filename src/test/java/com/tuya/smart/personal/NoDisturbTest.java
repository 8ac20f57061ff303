/*
 * Robolectric test of the alarm do-not-disturb pages reached from the message centre. setUp walks
 * the Me tab to the message centre and its no-disturb button. The tests then turn the switch on,
 * add periods on the setting page and read the stored periods back from the cloud. Results between
 * pages are passed by hand: when a child page finishes, its result is fed to the parent with
 * receiveResult, as the system would do, and the main looper is idled so the parent can reload.
 * The device picker's result reaches the setting page the same way.
 */
package com.tuya.smart.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.tuya.smart.R;
import com.tuya.smart.app.DemoHome;
import com.tuya.smart.cloud.TuyaCloud;
import com.tuya.smart.personal.base.activity.MessageCenterActivity;
import com.tuya.smart.personal.base.activity.nodisturb.NoDisturbActivity;
import com.tuya.smart.personal.base.activity.nodisturb.NoDisturbSettingActivity;
import com.tuya.smart.personal.base.activity.nodisturb.NodisturbDeviceActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

/** P10: alarm do-not-disturb, from the message centre. */
@RunWith(RobolectricTestRunner.class)
public class NoDisturbTest {
    /**
     * Owns the HomeActivity that every page here is started from; closed in tearDown.
     */
    private PersonalTab tab;
    /**
     * The no-disturb page under test; the first test replaces it when it reopens the page.
     */
    private NoDisturbActivity page;

    @Before
    public void setUp() throws Exception {
        DemoHome.seed(true);
        tab = new PersonalTab();
        tab.menuItem("Message Center").performClick();
        MessageCenterActivity center = PersonalTab.open(tab.nextStarted());
        center.findViewById(R.id.btn_no_disturb).performClick();
        // The message centre starts the no-disturb page, and open() builds it from that intent.
        page = PersonalTab.open(shadowOf(center).getNextStartedActivity());
    }

    @After
    public void tearDown() {
        tab.close();
    }

    private List<Map<String, Object>> periods() {
        // The periods as the cloud stores them; each map carries at least a devIds entry.
        return TuyaCloud.getInstance().personal().getNoDisturbPeriods();
    }

    /** adds a period on the setting page; returns the page */
    private NoDisturbSettingActivity add(String start, String end) throws Exception {
        // Every call starts a new setting page from the list page's add button.
        page.findViewById(R.id.btn_add_alarm).performClick();
        Intent intent = shadowOf(page).getNextStartedActivity();
        NoDisturbSettingActivity setting = PersonalTab.open(intent);
        ((EditText) setting.findViewById(R.id.et_start_time)).setText(start);
        ((EditText) setting.findViewById(R.id.et_end_time)).setText(end);
        setting.findViewById(R.id.btn_save).performClick();
        // Idles so that the save can reach the cloud before the page is checked.
        PersonalTab.idle();
        // A finishing page means the save was accepted, and only then is RESULT_OK handed back so
        // the list reloads. A refused save leaves the page open and the list untouched, so the
        // caller can read the page's error.
        if (setting.isFinishing()) {
            shadowOf(page).receiveResult(intent, Activity.RESULT_OK, null);
            PersonalTab.idle();
        }
        return setting;
    }

    @Test
    public void switchingOnShowsThePeriodsAndAPeriodIsSavedWithItsDevices() throws Exception {
        // The period list is hidden until the switch is turned on.
        assertEquals(android.view.View.GONE, page.findViewById(R.id.layout_nodisturb_list).getVisibility());
        ((Switch) page.findViewById(R.id.sw_no_disturb)).setChecked(true);
        // Idles so the switch change takes effect and the list is shown.
        PersonalTab.idle();
        assertEquals(android.view.View.VISIBLE, page.findViewById(R.id.layout_nodisturb_list).getVisibility());

        page.findViewById(R.id.btn_add_alarm).performClick();
        Intent intent = shadowOf(page).getNextStartedActivity();
        NoDisturbSettingActivity setting = PersonalTab.open(intent);
        ((EditText) setting.findViewById(R.id.et_start_time)).setText("22:00");
        ((EditText) setting.findViewById(R.id.et_end_time)).setText("07:00");
        setting.findViewById(R.id.tv_devices).performClick();
        Intent pick = shadowOf(setting).getNextStartedActivity();
        NodisturbDeviceActivity devices = PersonalTab.open(pick);
        LinearLayout boxes = devices.findViewById(R.id.check_list);
        for (int i = 0; i < boxes.getChildCount(); i++) {
            CheckBox box = (CheckBox) boxes.getChildAt(i);
            // Checks the Fan box and clears every other box, so the period holds the fan's device
            // only.
            box.setChecked("Fan".contentEquals(box.getText()));
        }
        devices.findViewById(R.id.btn_save).performClick();
        // Hands the picker's own result code and intent back to the setting page; this is how the
        // chosen devices reach it.
        shadowOf(setting).receiveResult(pick, shadowOf(devices).getResultCode(), shadowOf(devices).getResultIntent());
        setting.findViewById(R.id.btn_save).performClick();
        PersonalTab.idle();
        assertTrue(setting.isFinishing());
        assertEquals(1, periods().size());
        // devIds must equal DemoHome.fan, the fan's id as seeded.
        assertEquals(DemoHome.fan, periods().get(0).get("devIds"));
        shadowOf(page).receiveResult(intent, Activity.RESULT_OK, null);
        PersonalTab.idle();
        LinearLayout rows = page.findViewById(R.id.ll_alarm_list);
        // A row's title joins the start and the end with a dash.
        assertEquals("22:00-07:00", ((TextView) rows.getChildAt(0).findViewById(R.id.menu_title)).getText().toString());

        page.finish();
        // Reopened as a new activity, so the switch state must come from the cloud and not from
        // the old views.
        page = PersonalTab.open(new Intent(page, NoDisturbActivity.class));
        assertTrue("the switch is kept in the cloud", ((Switch) page.findViewById(R.id.sw_no_disturb)).isChecked());
    }

    @Test
    public void anOverlappingPeriodIsRefusedAndAPeriodIsDeletedByALongPress() throws Exception {
        ((Switch) page.findViewById(R.id.sw_no_disturb)).setChecked(true);
        PersonalTab.idle();
        // 22:00 to 07:00 crosses midnight.
        assertTrue(add("22:00", "07:00").isFinishing());
        // 06:30 to 08:00 overlaps the first period's morning part before 07:00, so it is refused
        // and the page stays open.
        NoDisturbSettingActivity overlapping = add("06:30", "08:00");
        assertFalse(overlapping.isFinishing());
        assertEquals("Could not save this period", ((TextView) overlapping.findViewById(R.id.tv_error)).getText().toString());
        // 07:00 to 08:00 starts exactly where the first period ends and is accepted, so touching
        // ends do not count as an overlap.
        assertTrue(add("07:00", "08:00").isFinishing());
        assertEquals(2, periods().size());

        LinearLayout rows = page.findViewById(R.id.ll_alarm_list);
        // A long press on the first row deletes that period both in the cloud and from the list.
        rows.getChildAt(0).performLongClick();
        PersonalTab.idle();
        assertEquals(1, periods().size());
        assertEquals(1, ((LinearLayout) page.findViewById(R.id.ll_alarm_list)).getChildCount());
    }
}
