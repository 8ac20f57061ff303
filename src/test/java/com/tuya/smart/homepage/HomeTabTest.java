/*
 * Robolectric tests that drive the first tab of HomeActivity against the cloud singleton, which
 * setUp seeds with a demo home before each test. Each test calls start to build and resume the
 * activity, optionally with a launch intent, and then idles the main looper so posted work
 * settles. The helpers read the screen back by exact content description: nodes searches the
 * RecyclerView of the room page now shown, and card and node search inside one card. Tests change
 * state in the cloud, call idle so listeners can repaint, and then check the list, the newest
 * AlertDialog or the data URI of the next started activity.
 */
package com.tuya.smart.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syteno.stencil.manager.FamilyManager;
import com.tuya.smart.app.DemoHome;
import com.tuya.smart.cloud.TuyaCloud;
import com.tuya.smart.android.base.event.NetWorkStatusEventModel;
import com.tuya.smart.commonbiz.api.AbsDeviceService;
import com.tuya.smart.homepage.activity.ExpireActivity;
import com.tuya.smart.homepage.activity.UserTipsActivity;
import com.tuya.smart.scene.api.SceneService;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.splash.SplashServiceImpl;
import com.tuya.smart.tab.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import unnamed.ServiceLocator;

/** The home tab as the program starts it: HomeActivity's first tab over the cloud stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {
    /**
     * Kept so tearDown can end the activity; it stays null in a test that never calls start. Tests
     * that start a second activity destroy the first one themselves, and tearDown ends only the
     * last.
     */
    private ActivityController<HomeActivity> controller;
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        // The flag is what the admin-only tests pass as false to get the non-admin path, so true
        // gives the default admin case.
        DemoHome.seed(true);
        // The expire flag is static and survives between tests, so it is cleared here; only
        // expiredTrialOpensTheExpireScreen sets it back to true.
        SplashServiceImpl.setIsExpire(false);
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private void start(Intent intent) {
        // setup runs create, start, postCreate, resume and visible in that order, so the tab is on
        // screen before idle runs.
        controller = Robolectric.buildActivity(HomeActivity.class, intent).setup();
        home = controller.get();
        idle();
    }

    private void start() {
        start(new Intent());
    }

    private static void idle() {
        // Advances the paused main looper's clock by one second and runs every task due by then,
        // including delayed posts; anything scheduled later stays queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** the MIST nodes with this id in the list of the current room page */
    private List<View> nodes(String id) {
        ViewPager pager = home.findViewById(R.id.vp_rooms);
        // Page 0 maps to tag -1, page 1 to the living room id and page 2 to the bedroom id; each
        // page's list is tagged with that id, so findViewWithTag picks the list shown. This covers
        // the three pages of the seeded home.
        long roomId = pager.getCurrentItem() == 0 ? -1 : pager.getCurrentItem() == 1 ? DemoHome.livingRoom : DemoHome.bedroom;
        RecyclerView list = pager.findViewWithTag(roomId);
        // Without measure and layout the RecyclerView binds no children and the search finds
        // nothing; 4000 pixels of height lets every seeded card be bound at once.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        ArrayList<View> found = new ArrayList<>();
        // The content-description search matches case-insensitive substrings, so asking for "name"
        // would also return "sub_name" nodes; the loop below keeps only exact matches.
        list.findViewsWithText(found, id, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        List<View> exact = new ArrayList<>();
        for (View view : found) {
            if (id.contentEquals(view.getContentDescription())) {
                exact.add(view);
            }
        }
        return exact;
    }

    private List<String> texts(String id) {
        List<String> texts = new ArrayList<>();
        for (View view : nodes(id)) {
            // Every node found for the id must be a TextView, or the cast throws.
            texts.add(((TextView) view).getText().toString());
        }
        return texts;
    }

    /** the card whose name node shows this title */
    private View card(String title) {
        // Cards are scanned in adapter order, and the title test is a case-insensitive substring
        // match, so "Lamp" would return the "Desk Lamp" card; the first match wins.
        for (View card : nodes("card")) {
            ArrayList<View> names = new ArrayList<>();
            card.findViewsWithText(names, title, View.FIND_VIEWS_WITH_TEXT);
            if (!names.isEmpty()) {
                return card;
            }
        }
        throw new AssertionError("no card " + title);
    }

    /** the shown node with this id in the card, or null */
    private static View shown(View card, String id) {
        ArrayList<View> found = new ArrayList<>();
        card.findViewsWithText(found, id, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        for (View view : found) {
            if (id.contentEquals(view.getContentDescription())) {
                return view;
            }
        }
        return null;
    }

    private static View node(View card, String id) {
        View view = shown(card, id);
        if (view == null) {
            throw new AssertionError("no node " + id);
        }
        return view;
    }

    private AlertDialog latestDialog() {
        // The shadow keeps every dialog shown during the test in show order, so scanning backwards
        // returns the newest AlertDialog and skips other dialog types.
        List<android.app.Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i) instanceof AlertDialog) {
                return (AlertDialog) dialogs.get(i);
            }
        }
        throw new AssertionError("no dialog");
    }

    private String nextRoute() {
        // getNextStartedActivity removes and returns the oldest unread intent, so successive calls
        // read started activities in order; if none is left it returns null and this line throws.
        return shadowOf(home).getNextStartedActivity().getDataString();
    }

    @Test
    public void showsTheFamilysDevicesAndGroupsOnePagePerRoom() {
        start();
        TextView title = home.findViewById(R.id.toolbar_title);
        assertEquals("My Home", title.getText().toString());
        ViewPager pager = home.findViewById(R.id.vp_rooms);
        // Three pages: the -1 page plus the living room and the bedroom.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("Living Room", pager.getAdapter().getPageTitle(1));
        // The pager starts on page 0, so these four names are read from the -1 page.
        assertEquals(4, texts("name").size());
        assertEquals("Lights", texts("name").get(0));
        assertTrue(texts("status_tip").contains("Device offline"));

        // Passing false jumps straight to the bedroom without a scroll animation; idle lets that
        // page bind its cards.
        pager.setCurrentItem(2, false);
        idle();
        List<String> bedroom = texts("name");
        assertEquals(2, bedroom.size());
        assertTrue(bedroom.contains("Fan") && bedroom.contains("Door Sensor"));
    }

    @Test
    public void emptyFamilyShowsTheAddDeviceCard() throws Exception {
        // Reset drops the seeded demo data, so after sign-in the only home has no devices and the
        // list shows just the add-device card.
        TuyaCloud.reset();
        TuyaCloud.getInstance().register("1", "new@example.com", "pw");
        TuyaCloud.getInstance().login("1", "new@example.com", "pw");
        TuyaCloud.getInstance().addHome("Empty Home", true);
        start();
        assertEquals(1, nodes("add_device").size());
        nodes("add_device").get(0).performClick();
        assertEquals("syteNo://add_device", nextRoute());
    }

    @Test
    public void quickSwitchPublishesTheDataPointAndTheCardFollows() {
        start();
        // The card is looked up again after each idle rather than reused, because the list is laid
        // out afresh in nodes and the card may be rebound.
        node(card("Fan"), "switch").performClick();
        idle();
        assertEquals(Boolean.TRUE, TuyaCloud.getInstance().getDevice(DemoHome.fan).getDps().get("1"));
        assertEquals("ON", ((TextView) node(card("Fan"), "switch")).getText().toString());

        // With the fan offline a second click must leave data point "1" true, where an online
        // click would turn it back off.
        TuyaCloud.getInstance().setDeviceOnline(DemoHome.fan, false);
        idle();
        node(card("Fan"), "switch").performClick();
        idle();
        assertEquals("an offline device keeps its state", Boolean.TRUE, TuyaCloud.getInstance().getDevice(DemoHome.fan).getDps().get("1"));
    }

    @Test
    public void moreExpandsAndCollapsesTheCardsFunctions() {
        start();
        // The functions list does not exist until "more" is clicked; the second click must remove
        // it again.
        assertEquals(null, shown(card("Desk Lamp"), "sub_list"));
        node(card("Desk Lamp"), "more").performClick();
        idle();
        assertEquals("Mode", ((TextView) node(card("Desk Lamp"), "sub_name")).getText().toString());
        node(card("Desk Lamp"), "more").performClick();
        idle();
        assertEquals(null, shown(card("Desk Lamp"), "sub_list"));
    }

    @Test
    public void tappingACardOpensItsPanel() {
        start();
        card("Desk Lamp").performClick();
        idle();
        // A device card passes its id as a string extra "devId", while a group card passes a long
        // "extra_group_id"; with the default of 0 a missing group extra fails the assertion.
        Intent lamp = shadowOf(home).getNextStartedActivity();
        assertEquals("syteNo://panel_rn", lamp.getDataString());
        assertEquals(DemoHome.lamp, lamp.getStringExtra("devId"));
        card("Lights").performClick();
        idle();
        Intent lights = shadowOf(home).getNextStartedActivity();
        assertEquals("syteNo://panel_rn", lights.getDataString());
        assertEquals(DemoHome.lights, lights.getLongExtra("extra_group_id", 0));
    }

    @Test
    public void launchingIntentOpensTheNamedDevice() {
        // The launch intent names the fan, so the activity opens its panel by itself with no tap;
        // this device goes to the panel_h5 route while the lamp went to panel_rn.
        start(new Intent().putExtra("devId", DemoHome.fan));
        idle();
        Intent fan = shadowOf(home).getNextStartedActivity();
        assertEquals("syteNo://panel_h5", fan.getDataString());
        assertEquals(DemoHome.fan, fan.getStringExtra("devId"));
    }

    @Test
    public void switchingFamilyReloadsTheList() {
        // The second home and its heater exist before start, so the family picker lists them;
        // clicking the title opens the picker, and row 1 is Cottage.
        long second = TuyaCloud.getInstance().addHome("Cottage", true);
        TuyaCloud.getInstance().addDevice(second, 0, "Heater", null, true);
        start();
        home.findViewById(R.id.toolbar_title).performClick();
        latestDialog().getListView().performItemClick(null, 1, 1);
        idle();
        assertEquals("Cottage", ((TextView) home.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals(second, FamilyManager.getInstance().getCurrentHomeId());
        assertEquals(1, texts("name").size());
        assertEquals("Heater", texts("name").get(0));
    }

    @Test
    public void removedFromTheFamilyShowsTheDialogAndMovesOn() {
        long second = TuyaCloud.getInstance().addHome("Cottage", true);
        start();
        // The user is removed from the current home in the cloud, and the list is then asked for
        // again; the manager must move to the remaining home and show a dialog naming the family
        // that was lost.
        TuyaCloud.getInstance().removeFromHome(DemoHome.homeId);
        FamilyManager.getInstance().requestFamilyList();
        idle();
        assertEquals(second, FamilyManager.getInstance().getCurrentHomeId());
        TextView message = latestDialog().findViewById(android.R.id.message);
        assertEquals("You have been removed from the family My Home", message.getText().toString());
    }

    @Test
    public void addButtonIsForAdminsOnly() throws Exception {
        start();
        // For an admin the add button carries a real icon wider than one pixel, and a tap opens
        // the add-device route.
        assertTrue(((ImageView) home.findViewById(R.id.action_add_device)).getDrawable().getIntrinsicWidth() > 1);
        home.findViewById(R.id.action_add_device).performClick();
        assertEquals("syteNo://add_device", nextRoute());
        // The admin activity is ended before the home is seeded again as non-admin; start then
        // reassigns controller, so tearDown ends only the second activity.
        controller.pause().stop().destroy();

        DemoHome.seed(false);
        start();
        home.findViewById(R.id.action_add_device).performClick();
        // A non-admin tap shows a dialog instead, and no activity is started.
        assertTrue(latestDialog().isShowing());
        assertEquals(null, shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void voiceButtonOpensSpeech() {
        DemoHome.answerRoutes();
        start();
        home.findViewById(R.id.action_speech).performClick();
        assertEquals("syteNo://speech", nextRoute());
    }

    @Test
    public void roomManagementIsForAdminsOnly() throws Exception {
        DemoHome.answerRoutes();
        start();
        home.findViewById(R.id.iv_room_manage).performClick();
        assertEquals("syteNo://room_manage", nextRoute());
        controller.pause().stop().destroy();

        DemoHome.seed(false);
        start();
        home.findViewById(R.id.iv_room_manage).performClick();
        TextView message = latestDialog().findViewById(android.R.id.message);
        assertEquals("Only the family administrator can manage rooms", message.getText().toString());
    }

    @Test
    public void pullToRefreshShowsWhatTheCloudNowHolds() {
        start();
        TuyaCloud.getInstance().getDevice(DemoHome.fan).setName("Ceiling Fan");
        idle();
        // A change in the cloud alone does not repaint the list, even after idle.
        assertFalse(texts("name").contains("Ceiling Fan"));
        // The pull gesture is not simulated; the refresh listener is read from the layout's
        // private mListener field by reflection and called directly.
        android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener refresh = org.robolectric.util.ReflectionHelpers
                .getField(home.findViewById(R.id.swipe_layout_container), "mListener");
        refresh.onRefresh();
        idle();
        assertTrue(texts("name").contains("Ceiling Fan"));
    }

    @Test
    public void networkTipFollowsTheNetworkAndOpensDiagnosis() {
        start();
        View tip = home.findViewById(R.id.tv_network_tip);
        // The tip is checked right after each post without idle, so the bus handler must update
        // the view during post itself.
        TuyaSdk.getEventBus().post(new NetWorkStatusEventModel(false));
        assertEquals(View.VISIBLE, tip.getVisibility());
        tip.performClick();
        assertEquals("syteNo://netdiagnosis_home", nextRoute());
        TuyaSdk.getEventBus().post(new NetWorkStatusEventModel(true));
        assertEquals(View.GONE, tip.getVisibility());
    }

    @Test
    public void serverNoticeOpensTheTipsPage() {
        // The notice is added before start, so the tab opens the tips page on launch and passes
        // the title and button text under extras whose keys contain spaces.
        TuyaCloud.getInstance().addNotice("Maintenance", "Tonight 2-3 am", "Got it");
        start();
        Intent tips = shadowOf(home).getNextStartedActivity();
        assertEquals(UserTipsActivity.class.getName(), tips.getComponent().getClassName());
        assertEquals("Maintenance", tips.getStringExtra("notice title"));
        assertEquals("Got it", tips.getStringExtra("notice button text"));
    }

    @Test
    public void sharedDevicesComeAfterTheShareTip() {
        TuyaCloud.getInstance().addSharedDevice(DemoHome.homeId, "Neighbour Plug", null, true);
        start();
        List<String> names = texts("name");
        // The shared plug must be the last name in the list, below the share tip.
        assertEquals("Neighbour Plug", names.get(names.size() - 1));
        nodes("share_help").get(0).performClick();
        Intent friend = shadowOf(home).getNextStartedActivity();
        assertEquals("syteNo://friend", friend.getDataString());
        assertEquals(DemoHome.homeId, friend.getLongExtra("homeId", 0));
    }

    @Test
    public void expiredTrialOpensTheExpireScreen() {
        SplashServiceImpl.setIsExpire(true);
        start();
        assertEquals(ExpireActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void firmwareExceptionIsShownOncePerUser() throws Exception {
        // Error code 1 on the fan makes its card show an update tip and makes the tab show a
        // firmware dialog on start.
        TuyaCloud.getInstance().setDeviceErrorCode(DemoHome.fan, 1);
        start();
        assertTrue(texts("status_tip").contains("Update available"));
        TextView message = latestDialog().findViewById(android.R.id.message);
        assertEquals("Some devices need a firmware update.", message.getText().toString());
        // The positive button must open the device update page as the next started activity.
        latestDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("http://app.example/updevice/season?lang=en", nextRoute());
        controller.pause().stop().destroy();
        // Counts the dialogs shown so far, so that after the restart only dialogs shown by the new
        // activity are checked; none of them may be an AlertDialog, which shows the warning
        // appears once for this user.
        int before = ShadowDialog.getShownDialogs().size();

        start();
        List<android.app.Dialog> shown = ShadowDialog.getShownDialogs();
        for (android.app.Dialog dialog : shown.subList(before, shown.size())) {
            assertFalse(dialog instanceof AlertDialog);
        }
    }

    @Test
    public void emptyHomeAsksForLocationOnceRefused() throws Exception {
        TuyaCloud.reset();
        TuyaCloud.getInstance().register("1", "new@example.com", "pw");
        TuyaCloud.getInstance().login("1", "new@example.com", "pw");
        TuyaCloud.getInstance().addHome("Empty Home", true);
        start();
        // An empty home asks for coarse location as soon as the tab starts.
        assertEquals(android.Manifest.permission.ACCESS_COARSE_LOCATION,
                shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
        // The denial is delivered straight to the home tab fragment, found by its tag, with the
        // request code the tab uses, since no real permission dialog runs here.
        home.getSupportFragmentManager().findFragmentByTag(HomeActivity.TAB_HOME)
                .onRequestPermissionsResult(222, new String[]{android.Manifest.permission.ACCESS_COARSE_LOCATION},
                        new int[]{android.content.pm.PackageManager.PERMISSION_DENIED});
        controller.pause().stop().destroy();

        // After one refusal a fresh start of the tab must not ask again.
        start();
        assertEquals(null, shadowOf(home).getLastRequestedPermission());
    }

    @Test
    public void failedLoadOffersRetry() throws Exception {
        // Signing out first makes the first load fail, so the retry icon shows; signing back in
        // and tapping it must load the four seeded names.
        TuyaCloud.getInstance().logout();
        start();
        View update = home.findViewById(R.id.iv_update);
        assertEquals(View.VISIBLE, update.getVisibility());
        TuyaCloud.getInstance().login("1", "demo@example.com", "demo123");
        update.performClick();
        idle();
        assertEquals(View.GONE, update.getVisibility());
        assertEquals(4, texts("name").size());
    }

    @Test
    public void sceneStripFillsTheHeadSlotAndCollapsingItStopsPullToRefresh() {
        // A plain view with a minimum height of 300 stands in as the scene strip; only getView
        // returns something, and the other callbacks do nothing.
        final View strip = new View(org.robolectric.RuntimeEnvironment.getApplication());
        strip.setMinimumHeight(300);
        ServiceLocator.getInstance().register(SceneService.class.getName(), new SceneService() {
            @Override
            public View getView(Activity activity, LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
                return strip;
            }

            @Override
            public void getSceneList(Activity activity) {
            }

            @Override
            public void onDestroy(Activity activity) {
            }

            @Override
            public void shiftFamilyRefreshScene() {
            }

            @Override
            public void groupDismissRefreshScene() {
            }

            @Override
            public void removeDeviceRefreshScene() {
            }
        });
        try {
            start();
            assertEquals(home.findViewById(R.id.ll_head_container), strip.getParent());
            android.support.design.widget.AppBarLayout appBar = home.findViewById(R.id.home_appbar);
            // Collapses the app bar with no animation; measuring and laying out the whole decor
            // view afterwards lets the app bar's offset reach the tab's listeners.
            appBar.setExpanded(false, false);
            View root = home.getWindow().getDecorView();
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            // With the bar collapsed, pull to refresh must be off and the shadow line under the
            // bar must show.
            assertFalse(home.findViewById(R.id.swipe_layout_container).isEnabled());
            assertEquals(View.VISIBLE, home.findViewById(R.id.line_shadow).getVisibility());
        } finally {
            // The locator is shared by later tests, so the registration made here is replaced with
            // null in finally, even when an assertion fails.
            ServiceLocator.getInstance().register(SceneService.class.getName(), null);
        }
    }

    @Test
    public void dissolvedGroupLeavesTheListThroughTheDeviceService() throws Exception {
        start();
        // The group is dismissed in the cloud first, then the device service is told; the card
        // must leave the list after idle.
        TuyaCloud.getInstance().dismissGroup(DemoHome.lights);
        ((AbsDeviceService) ServiceLocator.getInstance().getService(AbsDeviceService.class.getName())).onGroupDissolved(DemoHome.lights);
        idle();
        assertFalse(texts("name").contains("Lights"));
    }
}
