/*
 * Robolectric tests of cloud playback: each test fills the camera's recordings model with a
 * service state and pieces around ten o'clock today, opens CameraCloudActivity from the panel, and
 * waits until the screen shows an expected state before asserting. settle(shown) keeps idling the
 * main looper with short sleeps until that state appears, so results posted from the cloud model's
 * worker threads get shown, and it stops after 500 rounds. setUp must run first, since it
 * registers the camera and computes ten. openCloud then sets panel, controller and cloud, which
 * the view helpers read.
 */
package com.tuya.smart.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tuya.smart.app.DemoHome;
import com.tuya.smart.camera.newui.activity.CameraCloudActivity;
import com.tuya.smart.camera.newui.activity.CameraPanelActivity;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import unnamed.UrlRouter;

/** Cloud-storage playback of a camera, opened from its panel as the panel's cloud events strip does. */
@RunWith(RobolectricTestRunner.class)
public class CameraCloudTest {
    private ActivityController<CameraPanelActivity> panel;
    private ActivityController<CameraCloudActivity> controller;
    private CameraCloudActivity cloud;
    private String camera;
    /**
     * Epoch seconds for 10:00:00 today in the default time zone; pieces are offsets from it, so
     * ten + 3600 is 11:00:00.
     */
    private int ten;

    @Before
    public void setUp() throws Exception {
        DemoHome.seed(true);
        SplashServiceImpl.setIsExpire(false);
        camera = CameraPanelTest.addCamera("commonCamera", 2, 2);
        // Only hour, minute and second are set; the milliseconds left over from now are dropped by
        // the integer division by 1000.
        java.util.Calendar today = java.util.Calendar.getInstance();
        today.set(java.util.Calendar.HOUR_OF_DAY, 10);
        today.set(java.util.Calendar.MINUTE, 0);
        today.set(java.util.Calendar.SECOND, 0);
        ten = (int) (today.getTimeInMillis() / 1000);
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        if (panel != null) {
            panel.pause().stop().destroy();
        }
    }

    /**
     * Looked up on each call, because tests change its fields both before and after the screen
     * opens.
     */
    private CameraRecordings recordings() {
        return TuyaCloud.getInstance().camera().getCamera(camera).recordings;
    }

    /** runs the main looper, with the cloud model's worker threads, until the screen shows what is awaited */
    private static void settle(BooleanSupplier shown) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Ends when the looper is idle and the condition holds, or after 500 rounds; a timeout
        // does not fail by itself, so the assertions that follow catch it.
        for (int i = 0; i < 500 && !(looper.isIdle() && shown.getAsBoolean()); i++) {
            looper.idle();
            SystemClock.sleep(10);
        }
        // A final shared settle also drains the thread pool and sets the Rx schedulers.
        CameraPanelTest.settle();
    }

    private static void settle() {
        CameraPanelTest.settle();
    }

    private void openCloud(BooleanSupplier shown) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        settle();
        UrlRouter.execute(UrlRouter.makeBuilder(home, "camera_panel").putString("extra_camera_uuid", camera));
        panel = Robolectric.buildActivity(CameraPanelActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        settle();
        // The panel itself runs the callback and starts the intent it builds, so the intent read
        // back from its shadow is the one a real tap would send.
        panel.get().gotoCloudCallback();
        panel.get().gotoActivity(CameraCloudActivity.getCameraCloudActivityIntent(panel.get(), camera));
        // Paused as it would be behind the cloud screen.
        panel.pause();
        controller = Robolectric.buildActivity(CameraCloudActivity.class, shadowOf(panel.get()).getNextStartedActivity()).setup();
        cloud = controller.get();
        // Loading is asynchronous, so each test passes the state it needs to see before asserting.
        settle(shown);
    }

    private View view(int id) {
        return cloud.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private RecyclerView list(int id) {
        // An exact measure and layout make the RecyclerView create its rows; getChildAt returns
        // null without them.
        RecyclerView list = (RecyclerView) view(id);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    @Test
    public void cloudDayPlaysPausesAndJumpsToAnEvent() {
        recordings().cloudService = "running";
        // Two pieces on the same day: 10:00 to 10:10 tagged Motion and 11:00 to 11:05 tagged
        // Person, since 3600 s is one hour and 3900 s is 65 minutes.
        recordings().addCloudPiece(ten, ten + 600, "Motion");
        recordings().addCloudPiece(ten + 3600, ten + 3900, "Person");
        openCloud(() -> recordings().cloudState == 1 && view(R.id.cloud_status).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, view(R.id.cloud_data).getVisibility());
        // Both pieces fall on today, so the days list holds a single entry.
        assertEquals(1, list(R.id.cloud_days_rv).getAdapter().getItemCount());
        LinearLayout pieces = (LinearLayout) view(R.id.cloud_pieces);
        assertEquals(2, pieces.getChildCount());
        // From ten to ten + 600, i.e. 600 s or ten minutes.
        assertEquals("10:00:00 - 10:10:00", ((TextView) pieces.getChildAt(0)).getText().toString());
        RecyclerView events = list(R.id.cloud_events_rv);
        assertEquals(2, events.getAdapter().getItemCount());
        // Row 1 is the Person piece, the later of the two.
        assertEquals("Person", ((TextView) events.getChildAt(1).findViewById(R.id.tv_time_range_event_model)).getText().toString());
        assertEquals(1, recordings().cloudState);
        assertEquals(View.GONE, view(R.id.cloud_status).getVisibility());
        // The time display starts at the first piece's start.
        assertEquals("10:00:00", text(R.id.cloud_time));

        // The play button moves cloudState from 1 to 2 and shows Play; a second click brings it
        // back to 1 and shows Pause.
        assertTrue(view(R.id.cloud_play).performClick());
        settle(() -> "Play".equals(text(R.id.cloud_play)));
        assertEquals(2, recordings().cloudState);
        assertTrue(view(R.id.cloud_play).performClick());
        settle(() -> "Pause".equals(text(R.id.cloud_play)));
        assertEquals(1, recordings().cloudState);

        // Tapping the Person event jumps the time display to its start, ten + 3600, which is
        // 11:00:00.
        assertTrue(events.getChildAt(1).performClick());
        settle(() -> "11:00:00".equals(text(R.id.cloud_time)));
        assertEquals("11:00:00", text(R.id.cloud_time));
    }

    @Test
    public void cloudPlaybackMutesWithoutTheLiveLink() {
        recordings().cloudService = "running";
        recordings().addCloudPiece(ten, ten + 600, "Motion");
        openCloud(() -> recordings().cloudState == 1);
        // No live connection is open, yet the mute button still works during playback.
        assertFalse(TuyaCloud.getInstance().camera().getCamera(camera).connected);
        assertEquals("Sound on", text(R.id.cloud_mute));
        assertTrue(view(R.id.cloud_mute).performClick());
        settle(() -> "Muted".equals(text(R.id.cloud_mute)));
        assertEquals("Muted", text(R.id.cloud_mute));
        // The mute is recorded in the model as getMute(3) returning 1, and no toast is shown.
        assertEquals(1, TuyaCloud.getInstance().camera().getCamera(camera).getMute(3));
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noCloudRecordingsShowsNoData() {
        // Neither a cloud service nor any pieces are set, so only the no-data view is shown.
        openCloud(() -> view(R.id.cloud_no_data).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, view(R.id.cloud_no_data).getVisibility());
        assertEquals(View.GONE, view(R.id.cloud_data).getVisibility());
    }

    @Test
    public void expiredPlanDoesNotPlay() {
        // With "expire" the piece is still listed, but cloudState stays 0 and the play button is
        // disabled.
        recordings().cloudService = "expire";
        recordings().addCloudPiece(ten, ten + 600, "Motion");
        openCloud(() -> text(R.id.cloud_status).equals("The video could not be played"));
        assertEquals(1, ((LinearLayout) view(R.id.cloud_pieces)).getChildCount());
        assertEquals(0, recordings().cloudState);
        assertEquals("The video could not be played", text(R.id.cloud_status));
        assertTrue(!view(R.id.cloud_play).isEnabled());
    }
}
