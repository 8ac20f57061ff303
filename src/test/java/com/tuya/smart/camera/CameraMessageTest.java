/*
 * Drives the camera's motion-alarm screen through its UI under Robolectric. setUp seeds a home and
 * a camera with three alarms. openMessages walks from home to the camera panel, then through the
 * panel's more menu, to start the message activity. Each test then checks the listed alarms, the
 * deletion of a selected one, or a day that fails to load. tearDown destroys whichever activities
 * the test built, the message screen before the panel.
 */
package com.tuya.smart.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tuya.smart.app.DemoHome;
import com.tuya.smart.camera.newui.activity.CameraPanelActivity;
import com.tuya.smart.camera.newui.activity.MoreMotionActivity;
import com.tuya.smart.cloud.CameraRecordings;
import com.tuya.smart.cloud.TuyaCloud;
import com.tuya.smart.splash.SplashServiceImpl;
import com.tuya.smart.tab.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import unnamed.UrlRouter;

/** Motion-alarm messages of a camera, opened from the camera panel's menu. */
@RunWith(RobolectricTestRunner.class)
public class CameraMessageTest {
    /**
     * Kept so tearDown can destroy the panel; controller owns the message activity that
     * openMessages starts from it.
     */
    private ActivityController<CameraPanelActivity> panel;
    private ActivityController<MoreMotionActivity> controller;
    private MoreMotionActivity messages;
    private String camera;
    /**
     * Ids returned by addMessage, used to tell which alarm a deletion removed.
     */
    private String first;
    private String second;

    @Before
    public void setUp() throws Exception {
        DemoHome.seed(true);
        SplashServiceImpl.setIsExpire(false);
        // The returned id is what recordings() and the router extra use to find this camera.
        camera = CameraPanelTest.addCamera("commonCamera", 2, 2);
        java.util.Calendar today = java.util.Calendar.getInstance();
        today.set(java.util.Calendar.HOUR_OF_DAY, 7);
        today.set(java.util.Calendar.MINUTE, 30);
        today.set(java.util.Calendar.SECOND, 0);
        int morning = (int) (today.getTimeInMillis() / 1000);
        first = recordings().addMessage(morning, "Motion at the door");
        // Sixty seconds later gives 07:31:00, so today's list has two alarms in this order.
        second = recordings().addMessage(morning + 60, "Motion in the yard");
        // This one is 172800 seconds (two days) earlier and is not kept; todaysAlarmsAreListed
        // expects only two items.
        recordings().addMessage(morning - 2 * 24 * 3600, "Motion two days ago");
    }

    @After
    public void tearDown() {
        // Each controller is null when a test fails before openMessages has built it.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        if (panel != null) {
            panel.pause().stop().destroy();
        }
    }

    private CameraRecordings recordings() {
        // Looked up on every call, so assertions see the cloud's current messages after a
        // deletion.
        return TuyaCloud.getInstance().camera().getCamera(camera).recordings;
    }

    /** home -> camera panel -> menu "messages" */
    private void openMessages() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        CameraPanelTest.settle();
        UrlRouter.execute(UrlRouter.makeBuilder(home, "camera_panel").putString("extra_camera_uuid", camera));
        // The router started the panel from home; that intent is rebuilt into a real panel
        // activity.
        panel = Robolectric.buildActivity(CameraPanelActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        CameraPanelTest.settle();
        assertTrue(((Toolbar) panel.get().findViewById(R.id.toolbar_top_view)).getMenu()
                .performIdentifierAction(R.id.action_more, 0));
        // The more menu shows as a PopupWindow, found through the application's shadow; its
        // content holds the message entry.
        PopupWindow popup = shadowOf((Application) RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.getContentView().findViewById(R.id.camera_menu_message).performClick());
        Intent intent = shadowOf(panel.get()).getNextStartedActivity();
        assertEquals(MoreMotionActivity.class.getName(), intent.getComponent().getClassName());
        // The panel is paused as it would be when the message screen covers it.
        panel.pause();
        controller = Robolectric.buildActivity(MoreMotionActivity.class, intent).setup();
        messages = controller.get();
        CameraPanelTest.settle();
    }

    private RecyclerView list() {
        RecyclerView list = (RecyclerView) messages.findViewById(R.id.motion_rv);
        // Measures and lays out the list at a fixed 480×800 so its item views exist for
        // getChildAt. Every call repeats this, so the rows reflect the adapter's latest data.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    private String title(int position) {
        // Position is a child index, which matches the adapter position only while the list stays
        // scrolled to the top.
        return ((TextView) list().getChildAt(position).findViewById(R.id.motion_item_title)).getText().toString();
    }

    @Test
    public void todaysAlarmsAreListed() {
        openMessages();
        assertEquals(2, list().getAdapter().getItemCount());
        assertEquals("Motion at the door", title(0));
        assertEquals("Motion in the yard", title(1));
        assertEquals("07:30:00", ((TextView) list().getChildAt(0).findViewById(R.id.motion_item_time)).getText().toString());
        assertEquals(View.GONE, messages.findViewById(R.id.motion_empty).getVisibility());
    }

    @Test
    public void selectedAlarmsAreDeleted() {
        openMessages();
        // The choice action switches the list to selection mode; clicking child 1 selects the
        // 07:31 alarm, and the delete label shows the count.
        assertTrue(((Toolbar) messages.findViewById(R.id.toolbar_top_view)).getMenu().performIdentifierAction(R.id.action_choice, 0));
        CameraPanelTest.settle();
        assertTrue(list().getChildAt(1).performClick());
        CameraPanelTest.settle();
        TextView delete = (TextView) messages.findViewById(R.id.motion_delete);
        assertEquals("Delete (1)", delete.getText().toString());
        assertTrue(delete.performClick());
        CameraPanelTest.settle();
        // Two of the three alarms remain in the cloud: the 07:30 one at index 0 and the one from
        // two days ago.
        assertEquals(2, recordings().messages.size());
        assertEquals(first, recordings().messages.get(0).get("id"));
        assertEquals(1, list().getAdapter().getItemCount());
        assertEquals("Motion at the door", title(0));
        // After a deletion the delete button hides again, and the list keeps only the 07:30 alarm.
        assertEquals(View.GONE, delete.getVisibility());
        assertTrue(recordings().messages.stream().noneMatch(m -> second.equals(m.get("id"))));
    }

    @Test
    public void aDayThatFailsToLoadShowsNoAlarms() {
        openMessages();
        assertTrue(messages.findViewById(R.id.motion_day).performClick());
        CameraPanelTest.settle();
        Dialog calendar = ShadowDialog.getLatestDialog();
        // Logging out after the calendar is open makes loading the picked day fail.
        TuyaCloud.getInstance().logout();
        assertTrue(calendar.findViewById(R.id.id_tv_today).performClick());
        CameraPanelTest.settle();
        // The failed load must still clear the list and show the empty view.
        assertEquals(View.VISIBLE, messages.findViewById(R.id.motion_empty).getVisibility());
    }
}
