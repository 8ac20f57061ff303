/*
 * Robolectric tests for the SD card playback screen, reached like a user would: home, then camera
 * panel, then the panel menu's review item. setUp sets sd_status (110) to 1 and stores two SD
 * pieces for today, 08:00–08:10 and 09:00–09:05, in the camera's recordings. The tests check the
 * piece list, play, pause and seek state kept in those recordings, a calendar day with no pieces,
 * and the format dialog that appears when sd_status is 2. openPlayback() sets panel, controller
 * and playback, and every test calls it before reading views.
 */
package com.tuya.smart.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tuya.smart.app.DemoHome;
import com.tuya.smart.camera.newui.activity.CameraPanelActivity;
import com.tuya.smart.camera.newui.activity.CameraPlaybackActivtity;
import com.tuya.smart.cloud.CameraRecordings;
import com.tuya.smart.cloud.TuyaCloud;
import com.tuya.smart.cmera.uiview.calendar.Calendar;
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
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import unnamed.UrlRouter;

/** SD card playback and formatting, opened from the camera panel's menu. */
@RunWith(RobolectricTestRunner.class)
public class CameraPlaybackTest {
    /**
     * Kept so tearDown can destroy the panel after the playback screen.
     */
    private ActivityController<CameraPanelActivity> panel;
    private ActivityController<CameraPlaybackActivtity> controller;
    private CameraPlaybackActivtity playback;
    private String camera;
    /**
     * Epoch seconds for today 08:00:00; milliseconds are not cleared but drop out in the division
     * by 1000.
     */
    private int morning;

    @Before
    public void setUp() throws Exception {
        DemoHome.seed(true);
        SplashServiceImpl.setIsExpire(false);
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        camera = CameraPanelTest.addCamera("commonCamera", 2, 2);
        TuyaCloud.getInstance().addDp(camera, "110", "sd_status", "value", "{}", 1);
        java.util.Calendar today = java.util.Calendar.getInstance();
        today.set(java.util.Calendar.HOUR_OF_DAY, 8);
        today.set(java.util.Calendar.MINUTE, 0);
        today.set(java.util.Calendar.SECOND, 0);
        morning = (int) (today.getTimeInMillis() / 1000);
        // The 09:00 piece is added before the 08:00 one. Index 0 showing 08:00 therefore shows the
        // list is in start-time order, not insertion order.
        recordings().addSdPiece(morning + 3600, morning + 3900);
        recordings().addSdPiece(morning, morning + 600);
    }

    @After
    public void tearDown() {
        // Both are null-checked because a test can fail before openPlayback assigns them.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        if (panel != null) {
            panel.pause().stop().destroy();
        }
    }

    /**
     * The recordings object of this camera in the cloud model; tests both seed pieces into it and
     * read playback state from it.
     */
    private CameraRecordings recordings() {
        return TuyaCloud.getInstance().camera().getCamera(camera).recordings;
    }

    /** home -> camera panel -> menu "playback" */
    private void openPlayback() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        CameraPanelTest.settle();
        // Routes to the camera panel with the camera id, then builds the panel from the intent the
        // home screen started.
        UrlRouter.execute(UrlRouter.makeBuilder(home, "camera_panel").putString("extra_camera_uuid", camera));
        panel = Robolectric.buildActivity(CameraPanelActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        CameraPanelTest.settle();
        assertTrue(((android.support.v7.widget.Toolbar) panel.get().findViewById(R.id.toolbar_top_view)).getMenu()
                .performIdentifierAction(R.id.action_more, 0));
        // The overflow action shows a PopupWindow, so the menu item is found in the latest popup's
        // content view.
        PopupWindow popup = shadowOf((Application) RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.getContentView().findViewById(R.id.camera_menu_review).performClick());
        Intent intent = shadowOf(panel.get()).getNextStartedActivity();
        assertEquals(CameraPlaybackActivtity.class.getName(), intent.getComponent().getClassName());
        // The panel is paused before the playback screen is built, as when another activity comes
        // to the front.
        panel.pause();
        controller = Robolectric.buildActivity(CameraPlaybackActivtity.class, intent).setup();
        playback = controller.get();
        CameraPanelTest.settle();
    }

    private String text(int id) {
        return ((TextView) playback.findViewById(id)).getText().toString();
    }

    private void tap(View view) {
        // Unlike the PTZ tests there is no allowance for switches; the view must have handled the
        // click.
        assertTrue(view.performClick());
        CameraPanelTest.settle();
    }

    private LinearLayout pieces() {
        return (LinearLayout) playback.findViewById(R.id.playback_pieces);
    }

    @Test
    public void sdCardDayPlaysPausesAndSeeks() {
        openPlayback();
        assertEquals(2, pieces().getChildCount());
        assertEquals("08:00:00 - 08:10:00", ((TextView) pieces().getChildAt(0)).getText().toString());
        assertEquals("09:00:00 - 09:05:00", ((TextView) pieces().getChildAt(1)).getText().toString());
        // Opening starts playback at the first piece: state 1 and play time at 08:00.
        assertEquals(1, recordings().playbackState);
        assertEquals(morning, recordings().playTime);
        assertEquals("08:00:00", text(R.id.playback_time));
        assertEquals(View.GONE, playback.findViewById(R.id.playback_status).getVisibility());
        assertEquals("Pause", text(R.id.playback_play));

        // The play button toggles state between 1 and 2 and swaps its label between Pause and
        // Play.
        tap(playback.findViewById(R.id.playback_play));
        assertEquals(2, recordings().playbackState);
        assertEquals("Play", text(R.id.playback_play));
        tap(playback.findViewById(R.id.playback_play));
        assertEquals(1, recordings().playbackState);

        // Tapping the second piece seeks to morning + 3600 seconds, which is 09:00:00.
        tap(pieces().getChildAt(1));
        assertEquals(morning + 3600, recordings().playTime);
        assertEquals("09:00:00", text(R.id.playback_time));
    }

    @Test
    public void calendarDayWithoutRecordingsSaysSo() {
        openPlayback();
        tap(playback.findViewById(R.id.playback_day));
        Dialog calendarDialog = ShadowDialog.getLatestDialog();
        assertTrue(calendarDialog.isShowing());
        tap(calendarDialog.findViewById(R.id.btn_left));
        ((Calendar) calendarDialog.findViewById(R.id.id_calendar)).chooseDay(1, 0, 0);
        CameraPanelTest.settle();
        assertEquals(0, pieces().getChildCount());
        assertEquals("No recordings on this day", text(R.id.playback_status));
        assertTrue(text(R.id.playback_day).endsWith("-01"));
    }

    @Test
    public void sdCardErrorIsFormattedWithProgress() {
        // Setting 110 to 2 before opening makes the screen report a card error and show the format
        // dialog on its own.
        TuyaCloud.getInstance().getDevice(camera).getDps().put("110", 2);
        // The only setup difference from the failing test is this sd_format data point.
        TuyaCloud.getInstance().addDp(camera, "111", "sd_format", "bool", "{}", false);
        openPlayback();
        assertEquals("The SD card has an error", text(R.id.playback_status));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        // Advances the main looper clock by one second so work the format schedules after a delay
        // can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        CameraPanelTest.settle();
        // A successful format sets the status back to 1 and clears every SD piece.
        assertEquals(1, TuyaCloud.getInstance().getDevice(camera).getDps().get("110"));
        assertEquals(0, recordings().sdPieces.size());
        assertEquals("The SD card is formatted", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void formatFailingLeavesTheCardAsItWas() {
        // No sd_format point is added here, and the format is refused with a "not supported"
        // toast.
        TuyaCloud.getInstance().getDevice(camera).getDps().put("110", 2);
        openPlayback();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("not supported", ShadowToast.getTextOfLatestToast());
        // After the refusal, the status stays 2 and both seeded pieces stay in place.
        assertEquals(2, TuyaCloud.getInstance().getDevice(camera).getDps().get("110"));
        assertEquals(2, recordings().sdPieces.size());
    }
}
