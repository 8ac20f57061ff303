/*
 * Robolectric tests that write four one-byte files under the external storage's Camera folder,
 * open the album through the camera panel's more menu, and check what its two pages list and what
 * deleting a selected photo removes. Each test must call openAlbum first, because it sets panel,
 * controller and album, which grid and tearDown then use. tearDown destroys the album before the
 * panel it was started from.
 */
package com.tuya.smart.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.PopupWindow;

import com.tuya.smart.app.DemoHome;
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

import java.io.File;
import java.io.FileOutputStream;

import unnamed.UrlRouter;

/** The phone's camera album, opened from the camera panel's menu. */
@RunWith(RobolectricTestRunner.class)
public class CameraAlbumTest {
    /**
     * Panel the album was launched from, kept so its lifecycle can be finished in tearDown after
     * the album's.
     */
    private ActivityController<CameraPanelActivity> panel;
    /**
     * Null until openAlbum builds the album, which is why tearDown checks it before destroying.
     */
    private ActivityController<LocalPhotoOrVideoActivity> controller;
    private LocalPhotoOrVideoActivity album;
    /**
     * The Camera folder on external storage; the delete test counts the files in it directly
     * rather than trusting the grid.
     */
    private File photos;

    @Before
    public void setUp() throws Exception {
        // Home data and the splash flag are set before any activity is built, since openAlbum
        // starts from HomeActivity.
        DemoHome.seed(true);
        SplashServiceImpl.setIsExpire(false);
        photos = new File(Environment.getExternalStorageDirectory(), "Camera");
        // mkdirs creates both Camera and Camera/Thumbnail in one call; without it, opening the
        // Thumbnail entries below fails with FileNotFoundException.
        new File(photos, "Thumbnail").mkdirs();
        // Two photos at the top level, and under Thumbnail one mp4 with a jpg of the same base
        // name; the tests expect 2 items on the photo page and 1 on the video page, so the
        // Thumbnail jpg is not counted as a photo.
        for (String name : new String[]{"1.png", "2.jpg", "Thumbnail/3.mp4", "Thumbnail/3.jpg"}) {
            try (FileOutputStream out = new FileOutputStream(new File(photos, name))) {
                // A single byte is enough, because only the presence and count of files are
                // checked, never their contents.
                out.write(1);
            }
        }
    }

    @After
    public void tearDown() {
        // Null when a test failed before openAlbum got this far.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        if (panel != null) {
            panel.pause().stop().destroy();
        }
    }

    /** home -> camera panel -> menu "album" */
    private void openAlbum() {
        // Registers the camera with ui name commonCamera, p2p type 2 and call mode 2, and returns
        // its device id for the route below.
        String camera = CameraPanelTest.addCamera("commonCamera", 2, 2);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        CameraPanelTest.settle();
        UrlRouter.execute(UrlRouter.makeBuilder(home, "camera_panel").putString("extra_camera_uuid", camera));
        // Robolectric only records started activities, so the panel is built by hand from the
        // intent the route sent.
        panel = Robolectric.buildActivity(CameraPanelActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        CameraPanelTest.settle();
        // performIdentifierAction returns true only when the item was handled; the more item shows
        // a popup, read back as the application's latest one.
        assertTrue(((Toolbar) panel.get().findViewById(R.id.toolbar_top_view)).getMenu()
                .performIdentifierAction(R.id.action_more, 0));
        PopupWindow popup = shadowOf((Application) RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.getContentView().findViewById(R.id.camera_menu_photo).performClick());
        // The album is built from the exact intent the photo item sent, so it receives the same
        // extras.
        Intent intent = shadowOf(panel.get()).getNextStartedActivity();
        // The panel is paused as it would be behind the album.
        panel.pause();
        controller = Robolectric.buildActivity(LocalPhotoOrVideoActivity.class, intent).setup();
        album = controller.get();
        CameraPanelTest.settle();
    }

    /** the grid of the page shown (photos or videos) */
    private RecyclerView grid(int page) {
        // Fragments are taken in page order: index 0 is the photo page and index 1 the video page.
        View fragmentView = album.getSupportFragmentManager().getFragments().get(page).getView();
        RecyclerView grid = (RecyclerView) fragmentView.findViewById(R.id.local_media_rv);
        // An exact 480x800 measure and layout makes the RecyclerView create child views; without
        // it getChildAt returns null, though getItemCount would still work.
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 800);
        return grid;
    }

    @Test
    public void photosAndVideosAreListed() {
        openAlbum();
        // 1.png and 2.jpg.
        assertEquals(2, grid(0).getAdapter().getItemCount());
        ((TabLayout) album.findViewById(R.id.tab_layout)).getTabAt(1).select();
        CameraPanelTest.settle();
        // The single clip, Thumbnail/3.mp4.
        assertEquals(1, grid(1).getAdapter().getItemCount());
    }

    @Test
    public void selectedPhotoIsDeleted() {
        openAlbum();
        // action_choice enters selection mode, and the tab bar is hidden while it lasts.
        assertTrue(((Toolbar) album.findViewById(R.id.toolbar_top_view)).getMenu().performIdentifierAction(R.id.action_choice, 0));
        CameraPanelTest.settle();
        assertEquals(View.GONE, album.findViewById(R.id.tab_layout).getVisibility());
        RecyclerView grid = grid(0);
        // In selection mode, clicking the first cell marks it for deletion.
        assertTrue(grid.getChildAt(0).performClick());
        View fragmentView = album.getSupportFragmentManager().getFragments().get(0).getView();
        assertTrue(fragmentView.findViewById(R.id.local_media_delete).performClick());
        CameraPanelTest.settle();
        // The filter matches only top-level png and jpg names, so the Thumbnail folder itself is
        // not counted; one of the two photos remains.
        assertEquals(1, photos.listFiles((d, n) -> n.endsWith(".png") || n.endsWith(".jpg")).length);
        assertEquals(1, grid(0).getAdapter().getItemCount());
        // Deleting from the photo page leaves the clip alone.
        assertTrue(new File(photos, "Thumbnail/3.mp4").exists());
    }
}
