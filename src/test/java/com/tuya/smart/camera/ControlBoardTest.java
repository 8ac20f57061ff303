/*
 * Opens the older camera panel through its router route under Robolectric and drives its control
 * board the way a user would. setUp seeds the demo home, grants storage permission and adds a
 * camera with two data points. The single test then records an SD piece, starts the panel, and
 * works the live page: snapshot, PTZ and motion detection. It then switches to the playback page
 * and back, checking the camera state each time. The test builds `controller` and `panel`, and
 * tearDown destroys them afterwards.
 */
package com.tuya.smart.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tuya.smart.app.DemoHome;
import com.tuya.smart.camera.newui.activity.MotionMonitorActivity;
import com.tuya.smart.camera.typlayer.TYCameraPanelActivity;
import com.tuya.smart.cloud.CameraCloud;
import com.tuya.smart.cloud.TuyaCloud;
import com.tuya.smart.splash.SplashServiceImpl;
import com.tuya.smart.uispecs.component.ScrollViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.util.ArrayList;

import unnamed.UrlBuilder;
import unnamed.UrlRouter;

/** The older camera panel with its control board (live and playback pages), opened from its route. */
@RunWith(RobolectricTestRunner.class)
public class ControlBoardTest {
    /**
     * Set only inside the test; tearDown calls it unconditionally, so every test must build the
     * activity before anything can fail.
     */
    private ActivityController<TYCameraPanelActivity> controller;
    private TYCameraPanelActivity panel;
    /**
     * Id returned by addCamera, used as the key for every cloud lookup in this class.
     */
    private String camera;

    @Before
    public void setUp() throws Exception {
        DemoHome.seed(true);
        SplashServiceImpl.setIsExpire(false);
        // The snapshot step later looks for its picture under external storage, so write access is
        // granted up front.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        camera = CameraPanelTest.addCamera("commonCamera", 2, 2);
        TuyaCloud.getInstance().addDp(camera, "134", "motion_switch", "bool", "{}", false);
        TuyaCloud.getInstance().addDp(camera, "110", "sd_status", "value", "{}", 1);
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    /**
     * Looked up afresh on each call, so each assertion sees the camera state left by the step
     * before it.
     */
    private CameraCloud.Camera state() {
        return TuyaCloud.getInstance().camera().getCamera(camera);
    }

    /** the button of the board's page (0 live, 1 playback) with this name */
    private TextView button(int page, String name) {
        ScrollViewPager pager = panel.findViewById(R.id.pager);
        // Pages only exist once the pager has a size, so it is measured and laid out at a fixed
        // 1080×400 before searching.
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 1080, 400);
        // The int is autoboxed, and findViewWithTag compares tags with equals, so each page must
        // be tagged with its Integer index.
        ViewGroup buttons = pager.findViewWithTag(page);
        for (int i = 0; i < buttons.getChildCount(); i++) {
            // Every child of a page is assumed to be a TextView; any other child makes this cast
            // throw.
            TextView button = (TextView) buttons.getChildAt(i);
            if (button.getText().toString().equals(name)) {
                return button;
            }
        }
        // A missing button fails the test here rather than returning null.
        throw new AssertionError("no button " + name);
    }

    private void tab(int index) {
        assertTrue(((ViewGroup) panel.findViewById(R.id.pager_sliding_tab)).getChildAt(index).performClick());
        CameraPanelTest.settle();
    }

    @Test
    public void liveAndPlaybackPagesDriveTheCamera() {
        // Seconds since the epoch. For example, at 1,000,000 the piece spans 999,400 to 999,700:
        // five minutes that ended five minutes ago.
        long today = System.currentTimeMillis() / 1000;
        state().recordings.addSdPiece((int) today - 600, (int) today - 300);
        UrlRouter.execute(new UrlBuilder(RuntimeEnvironment.getApplication(), "typlayer_camera_panel").putString("extra_camera_uuid", camera));
        // The activity is built from the intent the router actually started, so it receives the
        // uuid extra just as the route delivers it.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        controller = Robolectric.buildActivity(TYCameraPanelActivity.class, intent).setup();
        panel = controller.get();
        CameraPanelTest.settle();
        assertTrue(state().previewing);
        assertEquals("Front Door", ((TextView) panel.findViewById(R.id.tb_title_view)).getText().toString());

        assertTrue(button(0, "Snapshot").isEnabled());
        assertTrue(button(0, "Snapshot").performClick());
        CameraPanelTest.settle();
        File[] photos = new File(Environment.getExternalStorageDirectory(), "Camera").listFiles((d, n) -> n.endsWith(".png"));
        // Exactly one PNG is expected, because only one snapshot has been taken.
        assertEquals(1, photos.length);

        assertTrue(button(0, "PTZ").performClick());
        CameraPanelTest.settle();
        // Clicking the third item (index 2) of the PTZ dialog is expected to publish "6" on data
        // point "119".
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        CameraPanelTest.settle();
        assertEquals("6", TuyaCloud.getInstance().getDevice(camera).getDps().get("119"));

        assertTrue(button(0, "Motion detection").performClick());
        CameraPanelTest.settle();
        assertEquals(MotionMonitorActivity.class.getName(), shadowOf(panel).getNextStartedActivity().getComponent().getClassName());

        tab(1);
        // Leaving the live page stops the preview, and playback enters state 1.
        assertFalse(state().previewing);
        assertEquals(1, state().recordings.playbackState);
        assertEquals(1, ((ScrollViewPager) panel.findViewById(R.id.pager)).getCurrentItem());
        assertTrue(button(1, "Snapshot").isEnabled());
        assertTrue(button(1, "Date").performClick());
        CameraPanelTest.settle();
        assertTrue(panel.getCalendManager().isShowing());

        tab(0);
        // Returning to the live page moves playback to state 3 and resumes the preview.
        assertEquals(3, state().recordings.playbackState);
        assertTrue(state().previewing);
    }
}
