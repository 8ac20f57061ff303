/*
 * Robolectric tests for the camera settings screen and the screens it opens, each reached through
 * the panel's overflow menu. Tests add the data points or cloud settings they need before
 * openSettings(), and which rows appear depends on them, as the first test checks. Rows are found
 * by their visible title: texts() lays the list out tall enough to create every row and collects
 * the shown texts depth first. row() uses that layout to return a title's parent, and tap() clicks
 * it and settles. Every activity built through start() is recorded in controllers and destroyed
 * after the test.
 */
package com.tuya.smart.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import com.tuya.smart.app.DemoHome;
import com.tuya.smart.camera.activity.TuyaHyBridBrowserActivity;
import com.tuya.smart.camera.camerasdk.util.SharedPreferencesUtil;
import com.tuya.smart.camera.newui.activity.CameraElectricActivity;
import com.tuya.smart.camera.newui.activity.CameraFunctionActivity;
import com.tuya.smart.camera.newui.activity.CameraInfoActivity;
import com.tuya.smart.camera.newui.activity.FirmwareinfoActivity;
import com.tuya.smart.camera.newui.activity.SettingBellChimeActivity;
import com.tuya.smart.camera.newui.activity.CameraPanelActivity;
import com.tuya.smart.camera.newui.activity.CameraSettingActivity;
import com.tuya.smart.camera.newui.activity.MotionAreaActivity;
import com.tuya.smart.camera.newui.activity.MotionMonitorActivity;
import com.tuya.smart.camera.newui.activity.SoundCheckActivity;
import com.tuya.smart.camera.newui.activity.TalkModeActivity;
import com.tuya.smart.cloud.TuyaCloud;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.panel.base.activity.ConfigPositionActivity;
import com.tuya.smart.personal.base.activity.feedback.FeedbackAddActivity;
import com.tuya.smart.splash.SplashServiceImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import unnamed.LoadingDialogUtil;

/** The camera settings, reached from the camera panel's settings button, over a camera of the cloud stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CameraSettingTest {
    /**
     * Activities built through start(), destroyed in creation order in tearDown.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();
    private String camera;

    @Before
    public void setUp() throws Exception {
        DemoHome.seed(true);
        SplashServiceImpl.setIsExpire(false);
        camera = CameraPanelTest.addCamera("commonCamera", 2, 2);
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : controllers) {
            controller.pause().stop().destroy();
        }
    }

    /**
     * The five-argument form adds a data point to this camera; the one-argument form reads its
     * current value.
     */
    private void dp(String id, String code, String type, String property, Object value) {
        TuyaCloud.getInstance().addDp(camera, id, code, type, property, value);
    }

    private Object dp(String id) {
        return TuyaCloud.getInstance().getDevice(camera).getDps().get(id);
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        // Fails with a class-name mismatch when the previous screen started something else.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        CameraPanelTest.settle();
        return controller.get();
    }

    /** the camera's panel, then its settings button */
    private CameraSettingActivity openSettings() {
        // The panel is started straight from an intent here, not through the home screen as in the
        // playback tests.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraPanelActivity.class)
                .putExtra("extra_camera_uuid", camera);
        CameraPanelActivity panel = start(CameraPanelActivity.class, intent);
        assertTrue(((android.support.v7.widget.Toolbar) panel.findViewById(R.id.toolbar_top_view)).getMenu()
                .performIdentifierAction(R.id.action_more, 0));
        // The overflow action shows a PopupWindow; its settings item then starts the settings
        // screen, which is taken from the panel's next started intent.
        PopupWindow popup = shadowOf((Application) RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.getContentView().findViewById(R.id.camera_menu_setting).performClick());
        return start(CameraSettingActivity.class, shadowOf(panel).getNextStartedActivity());
    }

    /** the titles and texts the settings list shows, in order */
    static List<String> texts(Activity page) {
        RecyclerView list = page.findViewById(R.id.rv_setting_list);
        // A RecyclerView only creates rows for the height it is given, so the 8000 px pass is what
        // puts all rows into the result. A list longer than that would silently lose rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        List<String> texts = new ArrayList<>();
        collect(list, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // Only shown, non-empty TextViews count. isShown is false when any ancestor is hidden,
        // which is how rows hidden in privacy mode or with detection off drop out. Switches and
        // check boxes are TextViews too, so a non-empty label on them would be collected.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** the row whose title is this text */
    static View row(Activity page, String title) {
        // Called for its layout side effect, so the rows exist before searching.
        texts(page);
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches any view whose text contains the title, ignoring case. The
        // equality check below picks the exact title, so "Battery" does not stop at "Battery
        // level". The first exact match wins.
        page.findViewById(R.id.rv_setting_list).findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (((TextView) view).getText().toString().equals(title)) {
                // The title's parent is taken to be the clickable row, and its switch or check box
                // is looked up from there.
                return (View) view.getParent();
            }
        }
        throw new AssertionError("no row " + title);
    }

    static void tap(Activity page, String title) {
        assertTrue(row(page, title).performClick());
        CameraPanelTest.settle();
    }

    private static void confirm() {
        // Reads the latest platform AlertDialog, not a support-library one, and presses its
        // positive button.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick());
        CameraPanelTest.settle();
    }

    @Test
    public void settingsListShowsWhatTheCameraCan() {
        dp("134", "motion_switch", "bool", "{}", true);
        CameraSettingActivity settings = openSettings();
        List<String> texts = texts(settings);
        assertEquals("Settings", ((TextView) settings.findViewById(R.id.tb_title_view)).getText().toString());
        assertTrue(texts.containsAll(java.util.Arrays.asList("Device name", "Front Door", "Device location", "Device information",
                "Basic functions", "Privacy mode", "Basic settings", "Motion detection", "Other", "Share device", "Feedback",
                "Remove device")));
        // the camera has no PIR sensor, chime, battery, restart
        assertFalse(texts.contains("PIR sensitivity"));
        assertFalse(texts.contains("Chime"));
        assertFalse(texts.contains("Battery"));
        assertFalse(texts.contains("Restart device"));

        // in privacy mode only the rows that need no picture stay
        ((android.widget.Switch) row(settings, "Privacy mode").findViewById(R.id.setting_switch)).setChecked(true);
        CameraPanelTest.settle();
        // Turning on privacy mode writes true to data point 105, and the list is read again to see
        // which rows stayed.
        assertEquals(true, dp("105"));
        texts = texts(settings);
        assertTrue(texts.contains("Device information"));
        assertFalse(texts.contains("Basic settings"));
        assertFalse(texts.contains("Share device"));
    }

    @Test
    public void renameChangesTheCloudDevice() {
        CameraSettingActivity settings = openSettings();
        tap(settings, "Device name");
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        EditText input = findEditText(dialog.getWindow().getDecorView());
        // An empty name is tried first and must be rejected with a toast; the valid name is then
        // entered in the same dialog.
        input.setText("");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        CameraPanelTest.settle();
        assertEquals("The name cannot be empty", ShadowToast.getTextOfLatestToast());
        input.setText("Garden");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        CameraPanelTest.settle();
        // The rename is stored on the cloud device and the new name appears in the settings list.
        assertEquals("Garden", TuyaCloud.getInstance().getDevice(camera).getName());
        assertEquals("Succeeded", ShadowToast.getTextOfLatestToast());
        assertTrue(texts(settings).contains("Garden"));
    }

    /**
     * Depth-first search that returns the first EditText in child order, or null.
     */
    private static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void locationMovesTheCameraToAnotherRoom() {
        CameraSettingActivity settings = openSettings();
        tap(settings, "Device location");
        Intent intent = shadowOf(settings).getNextStartedActivity();
        // The location screen receives the camera's current room, and that room is checked at
        // position 0 of the list.
        assertEquals(DemoHome.livingRoom, intent.getLongExtra("intent_action_roomid", 0));
        ConfigPositionActivity position = start(ConfigPositionActivity.class, intent);
        ListView rooms = position.findViewById(R.id.lv_position);
        assertEquals(0, rooms.getCheckedItemPosition());
        // Clicking position 1 moves the camera to the bedroom in the home data and moves the check
        // there.
        shadowOf(rooms).performItemClick(1);
        CameraPanelTest.settle();
        assertEquals(DemoHome.bedroom, TuyaHomeSdk.getDataInstance().getDeviceRoomBean(camera).getRoomId());
        assertEquals(1, rooms.getCheckedItemPosition());
    }

    @Test
    public void deviceInformationShowsOwnerAddressAndSignal() {
        // The IP address and time zone are set before opening, so the info screen shows these
        // values in the listed order.
        TuyaCloud.getInstance().cameraSettings.setDeviceIp(camera, "192.0.2.7");
        TuyaCloud.getInstance().getDevice(camera).setTimezoneId("Europe/Berlin");
        CameraSettingActivity settings = openSettings();
        tap(settings, "Device information");
        CameraInfoActivity info = start(CameraInfoActivity.class, shadowOf(settings).getNextStartedActivity());
        assertEquals(java.util.Arrays.asList("Owner", TuyaHomeSdk.getUserInstance().getUser().getUsername(),
                "IP address", "192.0.2.7", "Device ID", camera, "Time zone", "Europe/Berlin", "Wi-Fi signal", "80%"), texts(info));
    }

    @Test
    public void removeUnbindsTheCameraOnlyForTheAdministrator() throws Exception {
        CameraSettingActivity settings = openSettings();
        tap(settings, "Remove device");
        // As administrator, confirming removes the device from the cloud and finishes the screen
        // with result 11102.
        confirm();
        assertNull(TuyaCloud.getInstance().getDevice(camera));
        assertEquals(11102, shadowOf(settings).getResultCode());
        assertTrue(settings.isFinishing());

        // Re-seeding with false and adding a fresh camera repeats the flow, which is now refused.
        // The toast text is the error code followed directly by the message, and the screen stays
        // open.
        DemoHome.seed(false);
        camera = CameraPanelTest.addCamera("commonCamera", 2, 2);
        settings = openSettings();
        tap(settings, "Remove device");
        confirm();
        assertNotNull(TuyaCloud.getInstance().getDevice(camera));
        assertEquals("PERMISSION_DENIEDonly the home's administrator may remove a device", ShadowToast.getTextOfLatestToast());
        assertFalse(settings.isFinishing());
    }

    @Test
    public void restartAsksThenRestartsTheCamera() {
        // The restart row only appears when point 162 exists; the first test shows it absent
        // without it.
        dp("162", "device_restart", "bool", "{}", false);
        CameraSettingActivity settings = openSettings();
        tap(settings, "Restart device");
        confirm();
        assertEquals(true, dp("162"));
        // The restart is confirmed, writes true to 162 and sets result 11103; the screen is not
        // asserted to finish.
        assertEquals(11103, shadowOf(settings).getResultCode());
    }

    @Test
    public void basicSwitchesChangeTheCameraDataPoints() {
        dp("101", "basic_indicator", "bool", "{}", false);
        dp("108", "basic_nightvision", "enum", "{}", "0");
        dp("132", "ptz_calibration", "bool", "{}", false);
        // A call mode is added to the camera record before opening; this camera then lists a Talk
        // mode row.
        TuyaCloud.getInstance().camera().getCamera(camera).callModes.add(1);
        CameraSettingActivity settings = openSettings();
        tap(settings, "Basic settings");
        CameraFunctionActivity functions = start(CameraFunctionActivity.class, shadowOf(settings).getNextStartedActivity());
        List<String> texts = texts(functions);
        // "Auto" is the value shown for night vision while point 108 holds "0".
        assertEquals(java.util.Arrays.asList("Status indicator", "Night vision", "Auto", "Talk mode", "PTZ calibration"), texts);

        Switch light = row(functions, "Status indicator").findViewById(R.id.setting_switch);
        light.setChecked(true);
        CameraPanelTest.settle();
        assertEquals(true, dp("101"));
        // The row is looked up again after settling, so the checked state comes from the current
        // layout.
        assertTrue(((Switch) row(functions, "Status indicator").findViewById(R.id.setting_switch)).isChecked());

        tap(functions, "Night vision");
        ListView modes = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_action_sheet);
        // Item 2 of the action sheet writes "2" to point 108, and the row then shows "On".
        shadowOf(modes).performItemClick(2);
        CameraPanelTest.settle();
        assertEquals("2", dp("108"));
        assertEquals("Succeeded", ShadowToast.getTextOfLatestToast());
        assertTrue(texts(functions).contains("On"));

        tap(functions, "PTZ calibration");
        confirm();
        assertEquals(true, dp("132"));

        tap(functions, "Talk mode");
        TalkModeActivity talk = start(TalkModeActivity.class, shadowOf(functions).getNextStartedActivity());
        tap(talk, "One-way talk");
        // The talk mode is kept in shared preferences for this camera under "callmode"; the -1
        // default tells a missing value apart from a stored one.
        assertEquals(1, new SharedPreferencesUtil(talk, camera).getIntValue("callmode", -1));
        assertTrue(((CheckBox) row(talk, "One-way talk").findViewById(R.id.setting_check)).isChecked());
    }

    @Test
    public void speakerVolumeRowOnlyShowsTheVolume() {
        dp("160", "basic_device_volume", "value", "{}", 60);
        CameraSettingActivity settings = openSettings();
        tap(settings, "Basic settings");
        CameraFunctionActivity functions = start(CameraFunctionActivity.class, shadowOf(settings).getNextStartedActivity());
        assertTrue(texts(functions).containsAll(java.util.Arrays.asList("Speaker volume", "60")));
        // The click result is not asserted; the check is only that no loading dialog is left
        // showing afterwards.
        row(functions, "Speaker volume").performClick();
        CameraPanelTest.settle();
        assertFalse(LoadingDialogUtil.isShowing());
    }

    @Test
    public void pirSensitivityIsChosenFromFourLevels() {
        dp("152", "pir_switch", "enum", "{}", "1");
        CameraSettingActivity settings = openSettings();
        // A PIR value of "1" is shown as "Low" in the settings list.
        assertTrue(texts(settings).contains("Low"));
        tap(settings, "PIR sensitivity");
        // Item 3 of the dialog writes "3" and the row then reads "High", so the choices run from
        // index 0 to 3.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        CameraPanelTest.settle();
        assertEquals("3", dp("152"));
        assertTrue(texts(settings).contains("High"));
    }

    @Test
    public void motionDetectionSwitchSensitivityAndSchedule() {
        dp("134", "motion_switch", "bool", "{}", false);
        dp("106", "motion_sensitivity", "enum", "{}", "1");
        dp("135", "motion_timer_switch", "bool", "{}", false);
        dp("136", "motion_timer_setting", "string", "{}", "");
        CameraSettingActivity settings = openSettings();
        tap(settings, "Motion detection");
        MotionMonitorActivity motion = start(MotionMonitorActivity.class, shadowOf(settings).getNextStartedActivity());
        // With detection off, only the switch row is shown; the other rows are hidden and skipped
        // by texts().
        assertEquals(java.util.Arrays.asList("Motion detection"), texts(motion));
        ((Switch) row(motion, "Motion detection").findViewById(R.id.setting_switch)).setChecked(true);
        CameraPanelTest.settle();
        assertEquals(true, dp("134"));
        // Tapping the "High" sensitivity row writes "2" to point 106 and checks that row.
        tap(motion, "High");
        assertEquals("2", dp("106"));
        assertTrue(((CheckBox) row(motion, "High").findViewById(R.id.setting_check)).isChecked());

        ((Switch) row(motion, "Scheduled detection").findViewById(R.id.setting_switch)).setChecked(true);
        CameraPanelTest.settle();
        assertEquals(true, dp("135"));
        pick(motion, "Start", 8, 0);
        // An end of 07:30 before the 08:00 start is refused with a toast, and point 136 keeps its
        // empty value.
        pick(motion, "End", 7, 30);
        assertEquals("The end must be later than the start", ShadowToast.getTextOfLatestToast());
        assertEquals("", dp("136"));
        pick(motion, "End", 22, 15);
        // The schedule is stored as zero-padded start and end joined by a pipe, 08:00|22:15, but
        // listed as 8:00 and 22:15.
        assertEquals("08:00|22:15", dp("136"));
        assertTrue(texts(motion).containsAll(java.util.Arrays.asList("8:00", "22:15")));
    }

    private static void pick(Activity page, String title, int hour, int minute) {
        tap(page, title);
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Sets the picker's time and confirms it the same way a user would.
        dialog.updateTime(hour, minute);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        CameraPanelTest.settle();
    }

    @Test
    public void motionAreaIsDrawnAndSaved() {
        dp("134", "motion_switch", "bool", "{}", true);
        dp("168", "motion_area", "string", "{}", "");
        CameraSettingActivity settings = openSettings();
        tap(settings, "Motion detection");
        MotionMonitorActivity motion = start(MotionMonitorActivity.class, shadowOf(settings).getNextStartedActivity());
        tap(motion, "Detection area");
        MotionAreaActivity area = start(MotionAreaActivity.class, shadowOf(motion).getNextStartedActivity());
        View frame = area.findViewById(R.id.v_motion_area);
        // The detection frame starts 320 px wide.
        assertEquals(320, frame.getLayoutParams().width);
        View picture = area.findViewById(R.id.fl_motion_picture);
        long now = SystemClock.uptimeMillis();
        // The drag goes from (160, 90) to (32, 18) and leaves the frame 128 px wide.
        picture.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 160, 90, 0));
        picture.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 32, 18, 0));
        picture.dispatchTouchEvent(MotionEvent.obtain(now, now + 90, MotionEvent.ACTION_UP, 32, 18, 0));
        assertEquals(128, frame.getLayoutParams().width);
        assertTrue(area.findViewById(R.id.btn_motion_area_save).performClick());
        CameraPanelTest.settle();
        com.alibaba.fastjson.JSONObject region = com.alibaba.fastjson.JSON.parseObject(String.valueOf(dp("168"))).getJSONObject("region0");
        // The saved region holds 10, 10, 40, 40; 32 of 320 is 10% and 128 of 320 is 40%.
        assertEquals(java.util.Arrays.asList(10, 10, 40, 40), java.util.Arrays.asList(region.getIntValue("x"),
                region.getIntValue("y"), region.getIntValue("xlen"), region.getIntValue("ylen")));
        assertTrue(area.isFinishing());
    }

    @Test
    public void soundDetectionAndItsSensitivity() throws Exception {
        // This test replaces the default camera with one of another kind before adding the sound
        // points.
        camera = CameraPanelTest.addCamera("TOSEECamera", 2, 2);
        dp("139", "decibel_switch", "bool", "{}", false);
        dp("140", "decibel_sensitivity", "enum", "{}", "0");
        CameraSettingActivity settings = openSettings();
        ((Switch) row(settings, "Sound detection").findViewById(R.id.setting_switch)).setChecked(true);
        CameraPanelTest.settle();
        assertEquals(true, dp("139"));
        // The settings screen is paused and resumed, so its onResume runs again with sound
        // detection on, before the sensitivity row is tapped.
        controllers.get(controllers.size() - 1).pause().resume();
        CameraPanelTest.settle();
        tap(settings, "Sound sensitivity");
        SoundCheckActivity sound = start(SoundCheckActivity.class, shadowOf(settings).getNextStartedActivity());
        // Point 140 starts at "0", which the sound screen shows as "Low" checked; tapping "High"
        // writes "1".
        assertTrue(((CheckBox) row(sound, "Low").findViewById(R.id.setting_check)).isChecked());
        tap(sound, "High");
        assertEquals("1", dp("140"));
        assertEquals("Succeeded", ShadowToast.getTextOfLatestToast());
        assertTrue(((CheckBox) row(sound, "High").findViewById(R.id.setting_check)).isChecked());
        ((Switch) row(sound, "Sound detection").findViewById(R.id.setting_switch)).setChecked(false);
        CameraPanelTest.settle();
        assertEquals(false, dp("139"));
        // Turning detection off from the sound screen hides its sensitivity rows.
        assertFalse(texts(sound).contains("High"));
    }

    @Test
    public void lowBatteryAlarmStaysWithinTheCameraRange() {
        dp("145", "wireless_electricity", "value", "{}", 76);
        dp("146", "wireless_powermode", "enum", "{}", "0");
        // The property gives the alarm a range of 10 to 50, and the row shows it as "Alarm below
        // 20% (10% to 50%)".
        dp("147", "wireless_lowpower", "value", "{\"min\":10,\"max\":50}", 20);
        CameraSettingActivity settings = openSettings();
        assertTrue(texts(settings).contains("76%"));
        tap(settings, "Battery");
        CameraElectricActivity battery = start(CameraElectricActivity.class, shadowOf(settings).getNextStartedActivity());
        assertTrue(texts(battery).containsAll(java.util.Arrays.asList("Battery level", "76%", "Power supply", "Battery",
                "Alarm below 20% (10% to 50%)")));
        seek(battery, 30);
        assertEquals(30, dp("147"));
        assertTrue(texts(battery).contains("Alarm below 30% (10% to 50%)"));
        // 80 lies above the property's max of 50; the data point and the label stay at 30.
        seek(battery, 80);
        assertEquals(30, dp("147"));
        assertTrue(texts(battery).contains("Alarm below 30% (10% to 50%)"));
    }

    private static void seek(Activity page, int value) {
        // Laid out first so the rows exist. Every row's layout is assumed to contain setting_seek,
        // and a row without one would throw on the visibility check.
        texts(page);
        RecyclerView list = page.findViewById(R.id.rv_setting_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            SeekBar bar = list.getChildAt(i).findViewById(R.id.setting_seek);
            if (bar.getVisibility() == View.VISIBLE) {
                bar.setProgress(value);
            }
        }
        CameraPanelTest.settle();
    }

    @Test
    public void firmwareIsCheckedAndInstalled() {
        // The arguments give the current version, the new version and the release notes, in that
        // order.
        TuyaCloud.getInstance().cameraSettings.setFirmware(camera, "1.0.0", "1.2.0", "Faster wake-up");
        CameraSettingActivity settings = openSettings();
        // The dot on the firmware row is visible while the current and new versions differ.
        assertEquals(View.VISIBLE, row(settings, "Firmware information").findViewById(R.id.setting_dot).getVisibility());
        tap(settings, "Firmware information");
        FirmwareinfoActivity firmware = start(FirmwareinfoActivity.class, shadowOf(settings).getNextStartedActivity());
        assertEquals(java.util.Arrays.asList("Current version", "1.0.0", "New version", "1.2.0", "What is new", "Faster wake-up",
                "Upgrade"), texts(firmware));
        tap(firmware, "Upgrade");
        // Advances the main looper clock by two seconds so the upgrade's delayed steps run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("1.2.0", TuyaCloud.getInstance().cameraSettings.getFirmware(camera).current);
        assertEquals("Upgrade succeeded", ShadowToast.getTextOfLatestToast());
        // After the upgrade the current version is 1.2.0, and the screen finishes with result
        // 11100.
        assertEquals(11100, shadowOf(firmware).getResultCode());
        assertTrue(firmware.isFinishing());
    }

    @Test
    public void latestFirmwareHasNothingToInstall() {
        // Current and new versions are equal, so there is nothing to install.
        TuyaCloud.getInstance().cameraSettings.setFirmware(camera, "1.2.0", "1.2.0", "");
        CameraSettingActivity settings = openSettings();
        assertEquals(View.GONE, row(settings, "Firmware information").findViewById(R.id.setting_dot).getVisibility());
        tap(settings, "Firmware information");
        FirmwareinfoActivity firmware = start(FirmwareinfoActivity.class, shadowOf(settings).getNextStartedActivity());
        assertEquals(java.util.Arrays.asList("Current version", "1.2.0", "Check for updates"), texts(firmware));
        tap(firmware, "Check for updates");
        // "Check for updates" only shows a toast, and the screen stays open.
        assertEquals("The firmware is the latest", ShadowToast.getTextOfLatestToast());
        assertFalse(firmware.isFinishing());
    }

    @Test
    public void chimeTypeAndDurationAreSaved() {
        dp("155", "chime_type", "enum", "{}", "0");
        dp("156", "chime_time", "value", "{\"min\":1,\"max\":3}", 2);
        CameraSettingActivity settings = openSettings();
        tap(settings, "Chime");
        SettingBellChimeActivity chime = start(SettingBellChimeActivity.class, shadowOf(settings).getNextStartedActivity());
        // Chime type "0" checks the mechanical box and hides the run-time controls.
        assertTrue(((CheckBox) chime.findViewById(R.id.cb_mechanical)).isChecked());
        assertEquals(View.GONE, chime.findViewById(R.id.ll_run_time).getVisibility());
        // The click result is not asserted here; the effect is checked through the boxes and the
        // run-time row instead.
        chime.findViewById(R.id.cb_digital).performClick();
        assertFalse(((CheckBox) chime.findViewById(R.id.cb_mechanical)).isChecked());
        assertEquals(View.VISIBLE, chime.findViewById(R.id.ll_run_time).getVisibility());
        // Starting from 2 with a max of 3, one add reaches 3 s and disables the add button.
        assertTrue(chime.findViewById(R.id.btn_add).performClick());
        CameraPanelTest.settle();
        assertEquals("3 s", ((TextView) chime.findViewById(R.id.tv_run_time)).getText().toString());
        assertFalse(chime.findViewById(R.id.btn_add).isEnabled());
        assertTrue(chime.findViewById(R.id.btn_save).performClick());
        CameraPanelTest.settle();
        // Saving writes type "1" and duration 3, then finishes the screen.
        assertEquals("1", dp("155"));
        assertEquals(3, dp("156"));
        assertTrue(chime.isFinishing());
    }

    @Test
    public void sharedCameraShowsWhoSharedItAndCanBeDropped() {
        TuyaCloud cloud = TuyaCloud.getInstance();
        com.tuya.smart.sdk.bean.DeviceBean device = cloud.getDevice(camera);
        com.tuya.smart.home.sdk.bean.HomeBean home = cloud.getHome(DemoHome.homeId);
        // The device is moved out of the home's and first room's device lists into the shared list
        // and marked as shared, so the screen treats it as a shared camera.
        home.getDeviceList().remove(device);
        home.getRooms().get(0).getDeviceList().remove(device);
        home.getSharedDeviceList().add(device);
        device.setIsShare(true);
        cloud.cameraSettings.setSharedBy(camera, "Alice");
        CameraSettingActivity settings = openSettings();
        // A shared camera gets a short list: sharer, help, basic settings, feedback and a
        // remove-shared row.
        assertEquals(java.util.Arrays.asList("Shared by", "Alice", "Amazon Echo", "Basic settings",
                "Indicator, flip, watermark, night vision", "Feedback", "Remove shared device"), texts(settings));
        tap(settings, "Amazon Echo");
        // The help row opens a URL that carries the row title, percent-encoded, as its title
        // parameter.
        assertEquals("http://localhost/help/echo?title=Amazon%20Echo", shadowOf(settings).getNextStartedActivity().getDataString());
        tap(settings, "Remove shared device");
        confirm();
        // Removing the shared device deletes it from the cloud and sets the same result code as a
        // normal removal.
        assertNull(cloud.getDevice(camera));
        assertEquals(11102, shadowOf(settings).getResultCode());
    }

    @Test
    public void shareFeedbackEchoServicesAndCloudPagesOpen() {
        // Feedback type "Camera" has hdType 2, which the submitted feedback later carries.
        TuyaCloud.getInstance().personal().addFeedbackType("Devices", 2, "Camera");
        TuyaCloud.getInstance().cameraSettings.addThirdService("Alexa skill", "http://localhost/third/alexa", 3);
        TuyaCloud.getInstance().cameraSettings.addThirdService("Home hub", "http://localhost/third/hub", 4);
        // With attribute 1 << 3 (8), the service registered with 3 is listed and the one with 4 is
        // not.
        TuyaCloud.getInstance().getDevice(camera).setAttribute(1 << 3);
        CameraSettingActivity settings = openSettings();
        List<String> texts = texts(settings);
        assertTrue(texts.contains("Alexa skill"));
        assertFalse(texts.contains("Home hub"));
        ArrayList<View> cells = new ArrayList<>();
        settings.findViewById(R.id.rv_setting_list).findViewsWithText(cells, "Alexa skill", View.FIND_VIEWS_WITH_TEXT);
        // The text cell itself is clicked, not its parent row, and the service URL is opened with
        // a client id query appended.
        assertTrue(cells.get(0).performClick());
        assertEquals("http://localhost/third/alexa?clientId=smartlife", shadowOf(settings).getNextStartedActivity().getDataString());

        tap(settings, "Share device");
        Intent share = shadowOf(settings).getNextStartedActivity();
        // Sharing opens a router URI and passes the camera id in intent_devid.
        assertEquals("syteNo://dev_share_edit", share.getDataString());
        assertEquals(camera, share.getStringExtra("intent_devid"));

        tap(settings, "Feedback");
        FeedbackAddActivity feedback = start(FeedbackAddActivity.class, shadowOf(settings).getNextStartedActivity());
        ((EditText) feedback.findViewById(R.id.et_content)).setText("The picture freezes");
        feedback.findViewById(R.id.btn_submit).performClick();
        CameraPanelTest.settle();
        assertTrue(feedback.isFinishing());
        // The submitted feedback is stored with its text and the hdType of the registered type.
        assertEquals("The picture freezes", TuyaCloud.getInstance().personal().getFeedbacks().get(0).get("content"));
        assertEquals(2, TuyaCloud.getInstance().personal().getFeedbacks().get(0).get("hdType"));

        tap(settings, "Cloud storage");
        Intent cloud = shadowOf(settings).getNextStartedActivity();
        assertEquals(TuyaHyBridBrowserActivity.class.getName(), cloud.getComponent().getClassName());
        // Cloud storage opens the browser screen with the same camera-based ids in its Uri extra
        // as the PTZ tab's store link.
        assertTrue(cloud.getStringExtra("Uri").startsWith("https://localhost?instanceId=uuid" + camera + "&deviceId=uuid" + camera));
    }
}
