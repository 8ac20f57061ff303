/*
 * Robolectric tests of CameraPanelActivity. Each test seeds the demo home, grants storage and
 * audio permissions and registers a camera, then opens the panel by tapping that camera's card on
 * the home screen. The tests drive the panel with clicks, menu items and touch events, and check
 * both the screen and the cloud model's camera state and data point values. The static addCamera
 * and settle are also used by the album, cloud and message tests. settle forces Rx io work to run
 * in line, sends computation work to the main thread, and alternates between idling the main
 * looper and draining UPThreadPoolManager until both stay quiet.
 */
package com.tuya.smart.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tuya.smart.app.DemoHome;
import com.tuya.smart.cloud.CameraCloud;
import com.tuya.smart.cloud.TuyaCloud;
import com.tuya.smart.camera.camerasdk.UPThreadPoolManager;
import com.tuya.smart.camera.local.activity.LocalPhotoOrVideoActivity;
import com.tuya.smart.camera.newui.activity.CameraPanelActivity;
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
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.time.Duration;


/** The camera panel opened from the home screen, over a camera of the cloud stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CameraPanelTest {
    /**
     * Null until open runs; tearDown checks it, and tests that reopen the panel replace it after
     * destroying the previous one.
     */
    private ActivityController<CameraPanelActivity> controller;
    private CameraPanelActivity panel;
    private String camera;

    @Before
    public void setUp() throws Exception {
        DemoHome.seed(true);
        SplashServiceImpl.setIsExpire(false);
        // Granted before any panel opens, so the snapshot, recording and talk features have their
        // permissions.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        // The default camera: p2p type 2 and call mode 2; some tests add a second camera with
        // other values.
        camera = addCamera("commonCamera", 2, 2);
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /** a camera of the living room with privacy mode, Wi-Fi signal and a pan/tilt head */
    static String addCamera(String uiName, int p2pType, Integer... callModes) {
        TuyaCloud cloud = TuyaCloud.getInstance();
        // Every camera is named Front Door, which openFromHome searches for on the cards, so a
        // test that adds a second camera renames the first one beforehand.
        String devId = cloud.camera().addCamera(DemoHome.homeId, DemoHome.livingRoom, "Front Door", uiName, p2pType, true, callModes);
        // Tests read 105 after privacy changes, show 150 as the signal percentage, and expect 119
        // and 116 to be written by the pan/tilt pad.
        cloud.addDp(devId, "105", "basic_private", "bool", "{}", false);
        cloud.addDp(devId, "150", "wifi_signal", "value", "{}", 80);
        cloud.addDp(devId, "119", "ptz_control", "enum", "{}", "0");
        cloud.addDp(devId, "116", "ptz_stop", "bool", "{}", false);
        return devId;
    }

    /** runs the main looper until the camera's background work and its answers are all done */
    static void settle() {
        // the models' Rx io work runs in line, so its answers are queued on the main looper when it idles
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        // click throttling times on the looper's clock
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> AndroidSchedulers.mainThread());
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // quiet counts consecutive rounds in which the looper was already idle; five in a row end
        // the loop, and any pending looper task resets the count. The 1000-round cap stops a task
        // that keeps reposting from hanging the test, and hitting it does not fail.
        int quiet = 0;
        for (int i = 0; i < 1000 && quiet < 5; i++) {
            if (looper.isIdle()) {
                quiet++;
                try {
                    // Runs a no-op on the pool and waits up to 10 seconds for it, then sleeps 2
                    // ms, giving work queued on the pool a chance to run and post back before the
                    // looper is checked again; a timeout here is ignored.
                    CountDownLatch worker = new CountDownLatch(1);
                    UPThreadPoolManager.getInstance().execute(worker::countDown);
                    worker.await(10, TimeUnit.SECONDS);
                    Thread.sleep(2);
                } catch (InterruptedException e) {
                    // An interrupt becomes a test failure instead of being swallowed.
                    throw new AssertionError(e);
                }
            } else {
                quiet = 0;
                looper.idle();
            }
        }
    }

    private void open(String devId) {
        controller = openFromHome(devId);
        panel = controller.get();
    }

    /** taps the camera's card on the home tab's page of all devices and opens the panel it starts */
    static ActivityController<CameraPanelActivity> openFromHome(String devId) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        settle();
        // The page is found by the Long tag -1L; an Integer -1 would not equal it.
        RecyclerView list = ((ViewPager) home.findViewById(R.id.vp_rooms)).findViewWithTag(-1L);
        // The tall 4000 px layout lets every card be laid out, so each one can be found.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        ArrayList<View> cards = new ArrayList<>();
        // Cards are found by the content description "card", then narrowed to those whose text
        // contains Front Door. findViewsWithText matches case-insensitive substrings, so every
        // card that matches is clicked.
        list.findViewsWithText(cards, "card", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        for (View card : cards) {
            ArrayList<View> names = new ArrayList<>();
            card.findViewsWithText(names, "Front Door", View.FIND_VIEWS_WITH_TEXT);
            if (!names.isEmpty()) {
                card.performClick();
            }
        }
        settle();
        // Only the next started activity is taken, and it must be the panel carrying this device
        // id.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(CameraPanelActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(devId, intent.getStringExtra("extra_camera_uuid"));
        ActivityController<CameraPanelActivity> controller = Robolectric.buildActivity(CameraPanelActivity.class, intent).setup();
        settle();
        return controller;
    }

    private CameraCloud.Camera state() {
        return TuyaCloud.getInstance().camera().getCamera(camera);
    }

    private Object dp(String id) {
        return TuyaCloud.getInstance().getDevice(camera).getDps().get(id);
    }

    private View view(int id) {
        return panel.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private static int image(View view) {
        // Gives the resource id the drawable was created from, so icons can be compared with
        // R.drawable values; it works only for drawables loaded from a resource.
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    private void tap(int id) {
        // The click must be handled, and settle then lets its background work and answers finish
        // before the caller asserts.
        assertTrue(view(id).performClick());
        settle();
    }

    private void menu(int id) {
        panel.findViewById(R.id.toolbar_top_view);
        assertTrue(((android.support.v7.widget.Toolbar) view(R.id.toolbar_top_view)).getMenu()
                .performIdentifierAction(R.id.action_more, 0));
        // The more item opens a popup, which is read back as the application's latest one so the
        // item inside it can be clicked.
        PopupWindow popup = shadowOf((Application) RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.getContentView().findViewById(id).performClick());
        settle();
    }

    @Test
    public void liveVideoPlaysWithSignalAndGuide() {
        open(camera);
        // With the camera online and not private, opening the panel connects and starts preview.
        assertTrue(state().connected);
        assertTrue(state().previewing);
        assertEquals(View.GONE, view(R.id.camera_loading_img).getVisibility());
        assertEquals("Front Door", text(R.id.tb_title_view));
        // The label holds two spaces and the value from data point 150.
        assertEquals("Signal  80%", text(R.id.camera_tv_wifi));
        assertEquals(View.VISIBLE, view(R.id.guide_ll).getVisibility());
        tap(R.id.guide_ll);
        assertEquals(View.GONE, view(R.id.guide_ll).getVisibility());
        assertTrue(view(R.id.camera_iv_snapshot).isEnabled());
    }

    @Test
    public void muteAndClarityChangeTheCamera() {
        open(camera);
        // The panel opens muted; one tap sets getMute(0) to 0 and switches to the unmute icon.
        assertEquals(R.drawable.camera_mute, image(view(R.id.camera_iv_mute)));
        tap(R.id.camera_iv_mute);
        assertEquals(0, state().getMute(0));
        assertEquals(R.drawable.camera_unmute, image(view(R.id.camera_iv_mute)));

        // One tap on the clarity button moves clarity from 4 to 2, and its first child shows the
        // SD icon.
        assertEquals(4, state().clarity);
        tap(R.id.iv_camera_clarity);
        assertEquals(2, state().clarity);
        View clarity = ((android.view.ViewGroup) view(R.id.iv_camera_clarity)).getChildAt(0);
        assertEquals(R.drawable.camera_sd, image(clarity));
    }

    @Test
    public void twoWayTalkStartsAndStops() {
        open(camera);
        // the talk mode the cloud gave is applied when the panel comes back to the front
        controller.pause().resume();
        settle();
        tap(R.id.camera_iv_speaker);
        assertTrue(state().talking);
        assertEquals(View.VISIBLE, view(R.id.camera_ll_speaking).getVisibility());
        assertEquals(R.drawable.camera_double_speaking, image(view(R.id.camera_iv_speaker)));
        // Waits past one second so the second tap is not dropped by click throttling, which settle
        // places on the looper's clock.
        SystemClock.sleep(1100);
        tap(R.id.camera_iv_speaker);
        assertFalse(state().talking);
        assertEquals(View.GONE, view(R.id.camera_ll_speaking).getVisibility());
    }

    @Test
    public void snapshotAndClipAreSavedToTheAlbum() {
        open(camera);
        tap(R.id.camera_iv_snapshot);
        // a second tap within the second is taken for the same one
        tap(R.id.camera_iv_snapshot);
        // Two taps within the second produce only one png.
        File[] photos = new File(Environment.getExternalStorageDirectory(), "Camera").listFiles((d, n) -> n.endsWith(".png"));
        assertEquals(1, photos.length);
        assertEquals(View.VISIBLE, view(R.id.camera_photo_layout).getVisibility());
        assertEquals("Snapshot saved to the album", text(R.id.camera_photo_tip));

        tap(R.id.camera_iv_record);
        assertTrue(state().recording);
        assertEquals(View.VISIBLE, view(R.id.camera_record_ly).getVisibility());
        // Snapshots are disabled while a clip is recording.
        assertFalse(view(R.id.camera_iv_snapshot).isEnabled());
        // Moves the looper clock past one second so the stopping tap is not throttled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        tap(R.id.camera_iv_record);
        assertFalse(state().recording);
        // Clips are saved under Camera/Thumbnail, not beside the photos.
        File[] clips = new File(Environment.getExternalStorageDirectory(), "Camera/Thumbnail").listFiles((d, n) -> n.endsWith(".mp4"));
        assertEquals(1, clips.length);
        assertEquals("Video saved to the album", text(R.id.camera_photo_tip));
        assertEquals(View.GONE, view(R.id.camera_record_ly).getVisibility());
    }

    @Test
    public void fullScreenPadTurnsTheCamera() {
        open(camera);
        // The fullscreen button only requests landscape; Robolectric does not rotate by itself, so
        // the test applies a landscape configuration.
        tap(R.id.camera_iv_fullscreen);
        assertEquals(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, panel.getRequestedOrientation());
        Configuration landscape = new Configuration(panel.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(landscape);
        settle();
        View pad = view(R.id.camera_full_ptz);
        assertEquals(View.VISIBLE, pad.getVisibility());
        assertEquals(View.GONE, view(R.id.action_bar_layout).getVisibility());
        // The pad is measured, laid out and drawn at 400x400 so that touches are placed by
        // position on it.
        pad.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        pad.layout(0, 0, 400, 400);
        pad.draw(new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)));
        long now = SystemClock.uptimeMillis();
        // A press at (30, 200), near the left edge at mid-height, is expected to write "6" to data
        // point 119.
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 30, 200, 0));
        settle();
        assertEquals("6", dp("119"));
        // Releasing 100 ms later is expected to set the stop data point 116 to true.
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 30, 200, 0));
        settle();
        assertEquals(true, dp("116"));
    }

    @Test
    public void privacyModeSleepsAndWakesTheCamera() {
        open(camera);
        // The privacy item sets 105 to true and drops the connection; the error button then offers
        // to turn the camera back on.
        menu(R.id.camera_menu_privacy);
        assertEquals(true, dp("105"));
        assertFalse(state().connected);
        assertEquals("The camera is in privacy mode", text(R.id.tv_loading_text));
        assertEquals("Turn on the camera", text(R.id.tv_error));
        // Tapping the error button clears 105, and preview starts again.
        tap(R.id.tv_error);
        assertEquals(false, dp("105"));
        assertTrue(state().previewing);
        assertEquals(View.GONE, view(R.id.camera_loading_img).getVisibility());
    }

    @Test
    public void offlineOrSleepingCameraIsNotPlayed() {
        // An offline camera is never connected, and snapshots stay disabled.
        TuyaCloud.getInstance().setDeviceOnline(camera, false);
        open(camera);
        assertFalse(state().connected);
        assertEquals("The device is offline", text(R.id.tv_loading_text));
        assertFalse(view(R.id.camera_iv_snapshot).isEnabled());
        // The first panel is destroyed here, so tearDown only finishes the second one.
        controller.pause().stop().destroy();

        TuyaCloud.getInstance().setDeviceOnline(camera, true);
        // Privacy is set straight in the data points before opening, so the panel never starts
        // preview.
        TuyaCloud.getInstance().getDevice(camera).getDps().put("105", true);
        open(camera);
        assertFalse(state().previewing);
        assertEquals("The camera is in privacy mode", text(R.id.tv_loading_text));
    }

    @Test
    public void batteryCameraIsWokenBeforeViewing() {
        // Adding data point 149 makes the panel wake the camera first; opening is expected to set
        // it to true and then preview.
        TuyaCloud.getInstance().addDp(camera, "149", "wireless_awake", "bool", "{}", false);
        open(camera);
        assertEquals(true, dp("149"));
        assertTrue(state().previewing);
        controller.pause().stop().destroy();

        TuyaCloud.getInstance().getDevice(camera).getDps().put("149", false);
        // The camera now ignores the wake request, so after ten seconds of looper time the panel
        // gives up, shows the error button and stays disconnected.
        state().answersWake = false;
        open(camera);
        assertEquals("Waking up the camera…", text(R.id.tv_loading_text));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("The camera did not wake up", text(R.id.tv_loading_text));
        assertEquals(View.VISIBLE, view(R.id.tv_error).getVisibility());
        assertFalse(state().connected);
    }

    @Test
    public void tutkCameraConnectsToo() {
        // Renamed so that openFromHome's text search matches only the new camera, which uses p2p
        // type 1 and call mode 1.
        TuyaCloud.getInstance().getDevice(camera).setName("Old Camera");
        camera = addCamera("commonCamera", 1, 1);
        open(camera);
        assertTrue(state().previewing);
    }

    @Test
    public void cameraWithoutPanTiltHasNoPad() {
        // Without the 119 schema entry, landscape shows the full-screen overlay instead of the
        // pad.
        TuyaCloud.getInstance().getDevice(camera).getSchemaMap().remove("119");
        open(camera);
        tap(R.id.camera_iv_fullscreen);
        Configuration landscape = new Configuration(panel.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(landscape);
        settle();
        assertEquals(View.GONE, view(R.id.camera_full_ptz).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.camera_full_screen_ol).getVisibility());
    }

    @Test
    public void albumListsAndDeletesTheSnapshots() {
        open(camera);
        tap(R.id.camera_iv_snapshot);
        // Moving the looper clock past one second makes the second tap a separate snapshot, giving
        // two photos.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        tap(R.id.camera_iv_snapshot);
        tap(R.id.camera_tv_goto_photos);
        // The go-to-photos tip starts the album, which is built by hand from that intent.
        Intent intent = shadowOf(panel).getNextStartedActivity();
        LocalPhotoOrVideoActivity album = Robolectric.buildActivity(LocalPhotoOrVideoActivity.class, intent).setup().get();
        settle();
        RecyclerView grid = album.findViewById(R.id.local_media_rv);
        // Laid out so the grid creates its cells before the first one is clicked.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        assertEquals(2, grid.getAdapter().getItemCount());

        assertTrue(((android.support.v7.widget.Toolbar) album.findViewById(R.id.toolbar_top_view)).getMenu()
                .performIdentifierAction(R.id.action_choice, 0));
        View delete = album.findViewById(R.id.local_media_delete);
        assertEquals(View.VISIBLE, delete.getVisibility());
        // In selection mode the first cell is marked, and the delete removes its file, leaving one
        // png.
        grid.getChildAt(0).performClick();
        delete.performClick();
        settle();
        File[] photos = new File(Environment.getExternalStorageDirectory(), "Camera").listFiles((d, n) -> n.endsWith(".png"));
        assertEquals(1, photos.length);
        assertEquals(1, grid.getAdapter().getItemCount());
    }

    @Test
    public void oneWayTalkWhileHoldingTheButton() {
        TuyaCloud.getInstance().getDevice(camera).setName("Old Camera");
        // With call mode 1 the speaker shows the hold-to-talk icon instead of the two-way one.
        camera = addCamera("commonCamera", 2, 1);
        open(camera);
        controller.pause().resume();
        settle();
        View speaker = view(R.id.camera_iv_speaker);
        assertEquals(R.drawable.camera_speak, image(speaker));
        long now = SystemClock.uptimeMillis();
        speaker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // The button is held for one second of looper time; the talk then starts and the camera is
        // muted, so getMute(0) is 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        settle();
        assertTrue(state().talking);
        assertEquals(1, state().getMute(0));
        // letting go ends the talk and turns the camera's sound back on
        speaker.dispatchTouchEvent(MotionEvent.obtain(now, now + 2000, MotionEvent.ACTION_UP, 5, 5, 0));
        settle();
        assertFalse(state().talking);
        assertEquals(0, state().getMute(0));
    }
}
