/*
 * Robolectric tests for the panel's PTZ tab fragment, run against the cloud singleton that setUp
 * fills with a home, a camera and eight data points. Each test calls open() first, which sets the
 * shared fields panel and page; find, sheet and pointName all read page, so none of them works
 * before open(). Taps go through tap(), which settles after each click, and checks read back
 * either the camera record (state()) or the device's data point map (dp()). Controllers from
 * open() and start() are collected in opened and destroyed after each test.
 */
package com.tuya.smart.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tuya.smart.app.DemoHome;
import com.tuya.smart.camera.activity.TuyaHyBridBrowserActivity;
import com.tuya.smart.camera.newui.activity.CameraCloudActivity;
import com.tuya.smart.camera.newui.activity.CameraCruiseActivity;
import com.tuya.smart.camera.newui.activity.CameraCruiseModelActivity;
import com.tuya.smart.camera.newui.activity.CameraCruiseTimeActivity;
import com.tuya.smart.camera.newui.activity.CameraPanelActivity;
import com.tuya.smart.cloud.CameraCloud;
import com.tuya.smart.cloud.TuyaCloud;
import com.tuya.smart.splash.SplashServiceImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The PTZ page under the camera panel: presets, cruise, motion tracking and the latest cloud events. */
@RunWith(RobolectricTestRunner.class)
public class CameraPlatformTest {
    /**
     * Controllers created by open() and start(), in creation order; tearDown walks it backwards.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    private CameraPanelActivity panel;
    /**
     * The tab fragment hosted in camera_tab_more_layout; null until open() runs.
     */
    private Fragment page;
    /**
     * Camera id returned by CameraPanelTest.addCamera, used for every cloud lookup below.
     */
    private String camera;

    @Before
    public void setUp() throws Exception {
        DemoHome.seed(true);
        SplashServiceImpl.setIsExpire(false);
        camera = CameraPanelTest.addCamera("commonCamera", 2, 2);
        TuyaCloud cloud = TuyaCloud.getInstance();
        // Each addDp call passes an id, a code, a type, an empty property object and an initial
        // value. The tests later read 161, 170, 174 to 177 and 179 back through dp() to see what
        // the UI wrote.
        cloud.addDp(camera, "178", "memory_point_set", "string", "{}", "");
        cloud.addDp(camera, "179", "ptz_memory_point", "string", "{}", "");
        cloud.addDp(camera, "161", "motion_tracking", "bool", "{}", false);
        cloud.addDp(camera, "170", "humanoid_filter", "bool", "{}", false);
        cloud.addDp(camera, "174", "cruise_switch", "bool", "{}", false);
        cloud.addDp(camera, "175", "cruise_mode", "enum", "{}", "0");
        cloud.addDp(camera, "176", "cruise_time_mode", "enum", "{}", "0");
        cloud.addDp(camera, "177", "cruise_time", "string", "{}", "");
    }

    @After
    public void tearDown() {
        // Newest first, so screens started from the panel are destroyed before the panel itself.
        for (int i = opened.size() - 1; i >= 0; i--) {
            opened.get(i).pause().stop().destroy();
        }
    }

    private void open() {
        // The panel is reached from the home screen; the fragment lookup below needs the activity
        // this returns.
        ActivityController<CameraPanelActivity> controller = CameraPanelTest.openFromHome(camera);
        opened.add(controller);
        panel = controller.get();
        page = panel.getSupportFragmentManager().findFragmentById(R.id.camera_tab_more_layout);
        // the cloud-storage queries run on their own threads
        for (int i = 0; i < 300 && ((TextView) find(R.id.cloud_motion_tip)).length() == 0
                && find(R.id.cloud_motion_layout).getVisibility() != View.VISIBLE; i++) {
            // The loop stops once the tip has text or the events layout is visible, whichever
            // cloud-storage outcome renders first. At most 300 rounds of 10 ms real sleep plus
            // settle() bound the wait to about 3 s; if neither shows, the test's own assertions
            // fail later.
            android.os.SystemClock.sleep(10);
            CameraPanelTest.settle();
        }
    }

    /**
     * Checks the intent's target class before building it, so a wrong navigation fails as a
     * class-name mismatch. An intent with no component would throw here instead.
     */
    private <T extends android.app.Activity> T start(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        CameraPanelTest.settle();
        return controller.get();
    }

    /**
     * The camera's record in the cloud model, which holds memory points, their limit and
     * recordings.
     */
    private CameraCloud.Camera state() {
        return TuyaCloud.getInstance().camera().getCamera(camera);
    }

    /**
     * The device's current value for a data point id; null if no such point was added.
     */
    private Object dp(String id) {
        return TuyaCloud.getInstance().getDevice(camera).getDps().get(id);
    }

    /**
     * Clicks, then settles so work posted by the click is done before the caller asserts.
     */
    private void tap(View view) {
        // a switch toggles on a click without a click listener
        assertTrue(view.performClick() || view instanceof android.widget.CompoundButton);
        CameraPanelTest.settle();
    }

    private View find(int id) {
        // Searches only inside the fragment's view, so ids outside the tab are not found.
        return page.getView().findViewById(id);
    }

    /** types the text into the input dialog now open and confirms it */
    private static void input(String text) {
        // Takes whatever dialog was shown last, so this must follow directly after the tap that
        // opened it.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText field = findEdit(dialog.getWindow().getDecorView());
        // With null the field keeps what the dialog put there; the first test relies on this and
        // expects the stored name "Preset 1".
        if (text != null) {
            field.setText(text);
        }
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        CameraPanelTest.settle();
    }

    /**
     * Depth-first search that returns the first EditText in child order, or null if there is none.
     */
    private static EditText findEdit(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findEdit(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String toast() {
        // These toasts use a custom layout, so the text is read from its custom_toast_text view.
        // This throws if no toast was shown or the view is missing.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.custom_toast_text)).getText().toString();
    }

    private View sheet(String tag) {
        // Sheets opened by the tab live in its child fragment manager under a tag, here
        // collection_edit, cruise_model or cruise_time.
        DialogFragment sheet = (DialogFragment) page.getChildFragmentManager().findFragmentByTag(tag);
        assertNotNull(sheet);
        return sheet.getView();
    }

    private static RecyclerView laidOut(View list) {
        // A RecyclerView creates no child rows until it is measured and laid out, so getChildAt
        // would return null without this fixed 1080x1920 pass.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return (RecyclerView) list;
    }

    private String pointName(int index) {
        // Preset chips are direct children of collection_points, in order; an index past the end
        // gives null and then a cast or NPE failure.
        return ((TextView) ((LinearLayout) find(R.id.collection_points)).getChildAt(index)).getText().toString();
    }

    @Test
    public void presetsAreSavedVisitedRenamedAndDeleted() {
        open();
        assertEquals(View.VISIBLE, find(R.id.collection_layout).getVisibility());
        tap(find(R.id.collection_add));
        // Confirms the add dialog without typing, so the default name is what gets saved.
        input(null);
        assertEquals(1, state().memoryPoints.size());
        assertEquals("Preset 1", state().memoryPoints.get(0).get("name"));
        assertEquals("Preset 1", pointName(0));

        tap(((LinearLayout) find(R.id.collection_points)).getChildAt(0));
        // Tapping the first chip writes that preset's mpId into data point 179.
        assertEquals(state().memoryPoints.get(0).get("mpId"), dp("179"));

        tap(find(R.id.collection_edit));
        RecyclerView list = laidOut(sheet("collection_edit").findViewById(R.id.collection_rv));
        tap(list.getChildAt(0).findViewById(R.id.collection_item_edit));
        input("Door");
        assertEquals("Door", state().memoryPoints.get(0).get("name"));
        assertEquals("Door", pointName(0));

        // Measured and laid out again before the delete, so the row is taken from the current
        // layout rather than the one used for the rename.
        list = laidOut(sheet("collection_edit").findViewById(R.id.collection_rv));
        tap(list.getChildAt(0).findViewById(R.id.collection_item_delete));
        // A delete must clear both the camera record and the chip row on the page.
        assertTrue(state().memoryPoints.isEmpty());
        assertEquals(0, ((LinearLayout) find(R.id.collection_points)).getChildCount());
    }

    @Test
    public void panTiltPadTurnsTheCamera() {
        open();
        View pad = find(R.id.ptz_control);
        assertEquals(View.VISIBLE, find(R.id.cloud_platform_ptz).getVisibility());
        // The pad gets a fixed 400x400 size, layout and one draw before any touch, so the touch
        // coordinates are relative to that size.
        pad.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        pad.layout(0, 0, 400, 400);
        pad.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(400, 400, android.graphics.Bitmap.Config.ARGB_8888)));
        long now = android.os.SystemClock.uptimeMillis();
        // The press is at x=200, y=30, centred horizontally and 30 px below the pad's top edge.
        // Both events share the same down time; the release follows 100 ms later.
        pad.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 200, 30, 0));
        CameraPanelTest.settle();
        assertEquals("0", dp("119"));
        pad.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 100, android.view.MotionEvent.ACTION_UP, 200, 30, 0));
        CameraPanelTest.settle();
        assertEquals(true, dp("116"));
    }

    @Test
    public void noPresetIsAddedWhenFullOrCruising() {
        // The limit is set before open() so the page sees zero free slots on its first add.
        state().maxMemoryPoints = 0;
        open();
        tap(find(R.id.collection_add));
        input("Gate");
        assertEquals("No more presets can be saved", toast());
        // The limit is raised and cruise is switched on, so the second refusal can only come from
        // the cruise check.
        state().maxMemoryPoints = 6;
        tap(find(R.id.platform_cruise_switch));
        tap(find(R.id.collection_add));
        input("Gate");
        assertEquals("Presets cannot be added while the camera cruises", toast());
        // Neither refused add reached the cloud record.
        assertTrue(state().memoryPoints.isEmpty());
    }

    @Test
    public void cruiseAndTrackingFromThePage() {
        open();
        tap(find(R.id.platform_cruise_switch));
        assertEquals(true, dp("174"));
        tap(find(R.id.platform_moving_track_switch));
        assertEquals(true, dp("161"));

        // a preset cruise needs two presets
        tap(find(R.id.platform_cruise_mode));
        tap(sheet("cruise_model").findViewById(R.id.cruise_model_pre));
        tap(sheet("cruise_model").findViewById(R.id.confirm));
        // This toast is read with the plain text getter, unlike the custom-layout toasts read by
        // toast().
        assertEquals("A preset cruise needs at least 2 presets", ShadowToast.getTextOfLatestToast());
        // The rejected mode leaves the cruise_mode point at its initial "0".
        assertEquals("0", dp("175"));

        assertEquals("All day", ((TextView) find(R.id.platform_cruise_time)).getText().toString());
        tap(find(R.id.platform_cruise_time));
        // In the time sheet the cruise_model_pre option makes the time picker visible; confirming
        // then writes mode "1" and a JSON start/end pair.
        tap(sheet("cruise_time").findViewById(R.id.cruise_model_pre));
        assertEquals(View.VISIBLE, sheet("cruise_time").findViewById(R.id.timepicker).getVisibility());
        tap(sheet("cruise_time").findViewById(R.id.confirm));
        assertEquals("1", dp("176"));
        com.alibaba.fastjson.JSONObject time = com.alibaba.fastjson.JSON.parseObject(String.valueOf(dp("177")));
        // Both t_start and t_end must be two-digit HH:mm strings, and the label joins them as
        // HH:mm-HH:mm.
        assertTrue(time.getString("t_start").matches("\\d\\d:\\d\\d") && time.getString("t_end").matches("\\d\\d:\\d\\d"));
        assertTrue(((TextView) find(R.id.platform_cruise_time)).getText().toString().matches("\\d\\d:\\d\\d-\\d\\d:\\d\\d"));
    }

    @Test
    public void cruiseSettingsScreens() {
        open();
        // Two presets are added first so the mode screen later allows a preset cruise.
        tap(find(R.id.collection_add));
        input("Gate");
        tap(find(R.id.collection_add));
        input("Yard");
        tap(find(R.id.platform_cruise_more));
        // Each getNextStartedActivity call consumes the intent it returns. The mode and time
        // screens are therefore taken from the cruise activity's shadow, not the panel's.
        CameraCruiseActivity cruise = start(CameraCruiseActivity.class, shadowOf(panel).getNextStartedActivity());
        assertEquals("Cruise settings", ((TextView) cruise.findViewById(R.id.toolbar_title)).getText().toString());
        tap(cruise.findViewById(R.id.humanoid_filter_switch));
        assertEquals(true, dp("170"));
        tap(cruise.findViewById(R.id.cruise_switch));
        assertEquals(true, dp("174"));
        assertEquals(View.VISIBLE, cruise.findViewById(R.id.cruise_ll).getVisibility());

        tap(cruise.findViewById(R.id.cruise_panorama));
        CameraCruiseModelActivity mode = start(CameraCruiseModelActivity.class, shadowOf(cruise).getNextStartedActivity());
        // the page's two presets reach the mode screen, so a preset cruise may be chosen
        tap(mode.findViewById(R.id.cruise_model_pre));
        assertEquals("1", dp("175"));
        assertEquals(View.VISIBLE, mode.findViewById(R.id.cruise_model_pre_select).getVisibility());

        tap(cruise.findViewById(R.id.cruise_time));
        CameraCruiseTimeActivity time = start(CameraCruiseTimeActivity.class, shadowOf(cruise).getNextStartedActivity());
        assertEquals("Cruise time", ((TextView) time.findViewById(R.id.toolbar_title)).getText().toString());
        tap(time.findViewById(R.id.cruise_model_pre));
        // The time screen's chooser is a dialog fragment in the activity's own manager, found by
        // its tag.
        DialogFragment chooser = (DialogFragment) time.getSupportFragmentManager().findFragmentByTag("timeChooseDialogFragment");
        tap(chooser.getView().findViewById(R.id.confirm));
        assertEquals("1", dp("176"));
        assertTrue(String.valueOf(dp("177")).contains("t_start"));
    }

    @Test
    public void latestCloudEventsOpenCloudPlayback() {
        java.util.Calendar today = java.util.Calendar.getInstance();
        today.set(java.util.Calendar.HOUR_OF_DAY, 10);
        today.set(java.util.Calendar.MINUTE, 0);
        // Epoch seconds for today at 10:00; seconds and milliseconds are not cleared. That is why
        // the later check only looks for "11:00" inside the text.
        int ten = (int) (today.getTimeInMillis() / 1000);
        // The plan state and pieces are set before open(), whose wait loop ends once the events
        // layout turns visible.
        state().recordings.cloudService = "running";
        state().recordings.addCloudPiece(ten, ten + 600, "Motion");
        // Starts one hour after the first piece (ten + 3600), so the second row's start time reads
        // 11:00.
        state().recordings.addCloudPiece(ten + 3600, ten + 3900, "Person");
        open();
        assertEquals(View.VISIBLE, find(R.id.cloud_motion_layout).getVisibility());
        assertEquals(View.GONE, find(R.id.cloud_motion_tip).getVisibility());
        RecyclerView events = laidOut(find(R.id.cloud_motion_rv));
        assertEquals(2, events.getAdapter().getItemCount());
        assertTrue(((TextView) events.getChildAt(1).findViewById(R.id.tv_cloud_time_start_time)).getText().toString().contains("11:00"));
        // Tapping an event row starts cloud playback for this camera, and the camera id travels in
        // extra_camera_uuid.
        tap(events.getChildAt(0));
        Intent intent = shadowOf(panel).getNextStartedActivity();
        assertEquals(CameraCloudActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(camera, intent.getStringExtra("extra_camera_uuid"));
    }

    @Test
    public void withoutPlanThePageOffersTheStore() {
        open();
        TextView tip = (TextView) find(R.id.cloud_motion_tip);
        assertEquals("No cloud storage plan. Get one", tip.getText().toString());
        assertEquals(View.GONE, find(R.id.cloud_motion_layout).getVisibility());
        tap(tip);
        Intent intent = shadowOf(panel).getNextStartedActivity();
        String url = intent.getStringExtra("Uri");
        // The instance and device ids in the URL are both the camera id with a fixed prefix, and
        // the home id ends the query.
        assertTrue(url, url.startsWith("https://localhost?instanceId=uuid" + camera + "&deviceId=uuid" + camera));
        assertTrue(url, url.endsWith("&serveType=cloud_storage&homeId=" + DemoHome.homeId));
        // Starting the browser sets the session cookies that are then checked for that URL.
        start(TuyaHyBridBrowserActivity.class, intent);
        String cookies = CookieManager.getInstance().getCookie(url);
        assertTrue(cookies, cookies.contains("tuya-token="));
        assertTrue(cookies, cookies.contains("tuya-area-code="));
        // the plan is bought in the page only: the cloud still has none
        assertEquals(null, state().recordings.cloudService);
    }
}
