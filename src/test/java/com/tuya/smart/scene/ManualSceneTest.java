/*
 * Robolectric tests that drive the home screen's scene tab and the scene editing pages by tapping
 * real views, then read back what the cloud singleton stored. setUp seeds the demo home and opens
 * HomeActivity on its scene tab. Each test then moves from page to page through next(), which
 * checks the intent the previous page started, builds that activity from it and records its
 * controller so tearDown can destroy it. Helpers such as openEdit, functionsOf, pickFunction and
 * addLampOff chain these steps into the common paths. idle() runs the main looper after each tap,
 * and saved() reads the actions of the home's first stored scene.
 */
package com.tuya.smart.scene;

import static com.tuya.smart.scene.SceneTabTest.find;
import static com.tuya.smart.scene.SceneTabTest.layout;
import static com.tuya.smart.scene.SceneTabTest.scene;
import static com.tuya.smart.scene.SceneTabTest.task;
import static com.tuya.smart.scene.SceneTabTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tuya.smart.R;
import com.tuya.smart.app.DemoHome;
import com.tuya.smart.cloud.TuyaCloud;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.scene.house.activity.ActionChooseActivity;
import com.tuya.smart.splash.SplashServiceImpl;
import com.tuya.smart.tab.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

/** Making and editing a tap-to-run scene from the scene tab, saved in the cloud stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ManualSceneTest {
    /**
     * Controller of the home screen; tearDown destroys it only after every page recorded in pages.
     */
    private org.robolectric.android.controller.ActivityController<HomeActivity> controller;
    private HomeActivity home;
    /** the pages next() built, destroyed after the test */
    private static final List<org.robolectric.android.controller.ActivityController<? extends Activity>> pages = new java.util.ArrayList<>();

    /**
     * The demo data and the expiry flag are set before buildActivity().setup(), because setup()
     * takes the activity through create, start and resume, so anything read there must already be
     * in place. The idle() calls let work posted by the activity and by the tab switch run before
     * a test starts looking for views.
     */
    @Before
    public void setUp() throws Exception {
        DemoHome.seed(true);
        SplashServiceImpl.setIsExpire(false);
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        home = controller.get();
        idle();
        home.selectTab(HomeActivity.TAB_SCENE);
        idle();
    }

    /**
     * pages is static and shared by every test, so removing each entry here is what keeps one
     * test's pages from being destroyed a second time in the next test's tearDown.
     */
    @org.junit.After
    public void tearDown() {
        for (int i = pages.size() - 1; i >= 0; i--) { // their presenters leave the event bus
            pages.remove(i).pause().stop().destroy();
        }
        // The home screen goes last, after the pages it started.
        controller.pause().stop().destroy();
    }

    /** the scene tab, pulled to refresh */
    private View refreshTab() {
        // The scene fragment is looked up by the same tag the tab switch used; getView() is the
        // root that later searches run under.
        View tab = home.getSupportFragmentManager().findFragmentByTag(HomeActivity.TAB_SCENE).getView();
        ((android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener) org.robolectric.util.ReflectionHelpers
                .getField(tab.findViewById(R.id.swipe_layout_container), "mListener")).onRefresh();
        // The refresh is started by calling the layout's private listener directly, so no drag
        // gesture is needed; idle() then lets the reload and any posted list updates finish.
        idle();
        // The whole window is laid out again through SceneTabTest.layout before any row is
        // searched, so rows added by the refresh are measured and placed first.
        layout(home.getWindow().getDecorView());
        return tab;
    }

    /** the edit page of the automation, opened from its row in the scene tab */
    private Activity openAutomation(String name) {
        // tapRow clicks the first label whose text equals the name, climbing to a clickable
        // ancestor, and next() fails unless that click started SmartEditActivity.
        tapRow(refreshTab(), name);
        return next(home, com.tuya.smart.scene.house.activity.SmartEditActivity.class);
    }

    /** the nodes the MIST page drew for the template's id, one a row */
    private static List<View> mist(Activity page, String id) {
        // findViewsWithText with FIND_VIEWS_WITH_CONTENT_DESCRIPTION does a case-insensitive
        // "contains" match on each view's content description. The result is in view-tree order,
        // so index n is the nth matching node, counting from the top of the window.
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        page.getWindow().getDecorView().findViewsWithText(found, id, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        return found;
    }

    /** taps the node the MIST page drew for the template's id on the row */
    private static void tapMist(Activity page, String id, int row) {
        // get(row) throws IndexOutOfBoundsException when the page drew fewer matching nodes than
        // row + 1.
        mist(page, id).get(row).performClick();
        idle();
    }

    /** the edit page of the home's only tap-to-run scene, opened from its row in the scene tab */
    private Activity openEdit() {
        View tab = refreshTab();
        // Only the first cell of the first GridView is used, so with several tap-to-run scenes
        // this opens whichever one the grid places first.
        find(tab, android.widget.GridView.class).get(0).getChildAt(0).findViewById(R.id.scene_setting).performClick();
        // next() fails unless the settings button started ManualEditActivity.
        return next(home, com.tuya.smart.scene.house.activity.ManualEditActivity.class);
    }

    /** the edit page's action rows, as the page lays them out */
    private static RecyclerView actions(Activity page) {
        // Running the looper and laying out the window before returning means getChildAt on the
        // result reflects the adapter's latest changes. getChildAt counts laid-out children, not
        // adapter positions.
        idle();
        layout(page.getWindow().getDecorView());
        return page.findViewById(R.id.action_list);
    }

    /** lays out every row of the list */
    private static RecyclerView rows(RecyclerView list) {
        // Width is fixed at 1080 px, and height is UNSPECIFIED, so the RecyclerView measures to
        // the full height its items need rather than a screen's worth. Laying it out at that
        // measured height then makes every item a child view, which is what texts() and
        // getChildCount() rely on.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list;
    }

    private static List<SceneTask> saved() throws Exception {
        // Reads the first scene of the demo home in the cloud's list order and throws when the
        // home has no scene; tests that check a second scene index it themselves.
        return TuyaCloud.getInstance().getScenes().getScenes(DemoHome.homeId).get(0).getActions();
    }

    /** opens the device's function list: the page's "add action", then the device's row on the picker's first page */
    private static Activity functionsOf(Activity page, String devId) {
        // The device row is found by the name the cloud holds for devId, so a test passes only an
        // id. The match is the first TextView under vp_rooms with that exact text.
        page.findViewById(R.id.rl_add_action).performClick();
        ActionChooseActivity choose = next(page, ActionChooseActivity.class);
        tapRow(choose.findViewById(R.id.vp_rooms), TuyaCloud.getInstance().getDevice(devId).getName());
        // next() is called on the picker, not on the edit page, because the function list is
        // started by the picker.
        return next(choose, com.tuya.smart.scene.base.activity.ActionCreateListActivity.class);
    }

    /** the names the picker's room page lists, after tapping the room's tab */
    private static List<String> offered(ActionChooseActivity choose, String room, long roomId) {
        // Every tab label whose text equals room gets its parent clicked; the label itself is not
        // the clickable view.
        for (TextView label : find(choose.findViewById(R.id.tab_rooms), TextView.class)) {
            if (label.getText().toString().equals(room)) {
                ((View) label.getParent()).performClick(); // the tab
            }
        }
        idle();
        layout(choose.getWindow().getDecorView());
        // findViewWithTag compares with equals, so the room page's tag must be a Long of the same
        // value. The -1L used for "All Devices" matches only a Long tag of -1, not an Integer.
        return texts(choose.findViewById(R.id.vp_rooms).findViewWithTag(roomId));
    }

    /** taps the nearest clickable view around the text */
    static void tapRow(View root, String text) {
        // Only the first label with exactly this text is used; later duplicates are never tried.
        for (TextView label : find(root, TextView.class)) {
            if (label.getText().toString().equals(text)) {
                View view = label;
                // The climb stops at the first view with a click listener, or at the root when
                // none has one, in which case the root's performClick does nothing visible.
                while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
                    view = (View) view.getParent();
                }
                view.performClick();
                idle();
                return;
            }
        }
        // Reached only when no TextView under root has exactly this text.
        throw new AssertionError("no row " + text);
    }

    /**
     * Finds the function row by name in the device's function list, clicks it and returns the page
     * that click opened, checked against the expected class.
     */
    private static <T extends Activity> T pickFunction(Activity functions, String name, Class<T> page) {
        ListView list = functions.findViewById(R.id.lv_func_list);
        // getChildCount counts only the rows the ListView has laid out, so a function below the
        // visible area is not found here.
        for (int row = 0; row < list.getChildCount(); row++) {
            if (texts(list.getChildAt(row)).contains(name)) {
                // The row index is passed as both position and id. Every row whose texts contain
                // the name is clicked, not only the first.
                list.performItemClick(list.getChildAt(row), row, row);
            }
        }
        // Callers pass the page the function type leads to: OperateListActivity for "switch_led"
        // and "fan_speed", LightActivity for "White light" and "Colour light".
        return next(functions, page);
    }

    private static void idle() {
        // Advances the main looper's clock by one second and runs every task due within it; work
        // delayed by more than one second stays queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** builds the page the activity started last */
    private static <T extends Activity> T next(Activity from, Class<T> page) {
        // getNextStartedActivity removes the oldest intent this activity started that no earlier
        // call has taken, so two calls return two successive starts. When nothing was started it
        // returns null, and the next line throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(page.getName(), intent.getComponent().getClassName());
        // Building from the captured intent passes its extras to the new page, and recording the
        // controller lets tearDown destroy it.
        org.robolectric.android.controller.ActivityController<T> built = Robolectric.buildActivity(page, intent).setup();
        pages.add(built);
        T started = built.get();
        idle();
        layout(started.getWindow().getDecorView());
        return started;
    }

    private static void save(Activity page, int menuItem) {
        ((Toolbar) page.findViewById(R.id.toolbar_top_view)).getMenu().performIdentifierAction(menuItem, 0);
        idle();
    }

    /** picks the desk lamp's switch, set to off, as an action of the page */
    private static void addLampOff(Activity page) {
        // Function "switch_led" of the desk lamp leads to the value list. The tests assert that
        // this function saves under dp "1".
        Activity values = pickFunction(functionsOf(page, DemoHome.lamp), "switch_led", com.tuya.smart.scene.base.activity.OperateListActivity.class);
        RecyclerView options = values.findViewById(R.id.rv_func_list);
        // Every option row whose texts include "false" is clicked, and one idle() runs after the
        // loop.
        for (int i = 0; i < options.getChildCount(); i++) {
            if (texts(options.getChildAt(i)).contains("false")) {
                options.getChildAt(i).performClick();
            }
        }
        idle();
    }

    private static AlertDialog latestDialog() {
        // getShownDialogs lists dialogs in the order they were shown, so the last entry is the
        // newest. The cast throws ClassCastException when that dialog is not an AlertDialog.
        List<android.app.Dialog> dialogs = ShadowDialog.getShownDialogs();
        return (AlertDialog) dialogs.get(dialogs.size() - 1);
    }

    @Test
    public void makeANamedSceneWithADeviceActionAndSaveIt() throws Exception {
        View tab = home.getSupportFragmentManager().findFragmentByTag(HomeActivity.TAB_SCENE).getView();
        // A new scene is made through the chooser: add_scene opens SceneAddChooseActivity, and its
        // manual option opens ManualAddActivity.
        tab.findViewById(R.id.add_scene).performClick();
        Activity chooser = next(home, com.tuya.smart.scene.house.activity.SceneAddChooseActivity.class);
        chooser.findViewById(R.id.ll_add_manual).performClick();
        Activity page = next(chooser, com.tuya.smart.scene.house.activity.ManualAddActivity.class);

        // The name dialog is opened and filled before the action is added. The save later in this
        // test asserts no name prompt.
        page.findViewById(R.id.iv_manual_edit).performClick();
        AlertDialog name = latestDialog();
        find(name.getWindow().getDecorView(), EditText.class).get(0).setText("Reading");
        name.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        addLampOff(page);
        save(page, R.id.action_toolbar_scene_edit);

        List<SceneBean> scenes = TuyaCloud.getInstance().getScenes().getScenes(DemoHome.homeId);
        assertEquals(1, scenes.size());
        assertEquals("Reading", scenes.get(0).getName());
        assertEquals(DemoHome.lamp, scenes.get(0).getActions().get(0).getEntityId());
        // Dp "1" of the lamp holds the switch value chosen in addLampOff.
        assertEquals(false, scenes.get(0).getActions().get(0).getExecutorProperty().get("1"));
        // After a plain save, the page is expected to start no further activity and to finish
        // itself.
        assertEquals("no syteNo://panelAction goes out unanswered", null, shadowOf(page).getNextStartedActivity());
        assertTrue(page.isFinishing());
    }

    @Test
    public void thePickersRoomPagesOfferTheirRoomsDevicesAndAllDevicesAlsoThoseInNoRoom() throws Exception {
        // Adds a device named "Hall Plug" to the home, which the assertions below expect outside
        // both rooms.
        TuyaCloud.getInstance().addDevice(DemoHome.homeId, 0, "Hall Plug", null, true);
        // The scene needs an action, so the edit page opens with an existing row and the picker is
        // reached through "add action".
        scene("Reading", false, false, task(DemoHome.lamp, "Desk Lamp", "1", true));
        Activity page = openEdit();
        page.findViewById(R.id.rl_add_action).performClick();
        ActionChooseActivity choose = next(page, ActionChooseActivity.class);
        // "All Devices" is read from the page tagged -1L and must include Hall Plug and the group
        // "Lights" as well as room devices.
        List<String> all = offered(choose, "All Devices", -1L);
        assertTrue(all.containsAll(java.util.Arrays.asList("Desk Lamp", "Fan", "Door Sensor", "Hall Plug", "Lights")));
        // Each room page must list only its own devices, so Desk Lamp is in the living room and
        // Fan and Door Sensor are in the bedroom.
        List<String> living = offered(choose, "Living Room", DemoHome.livingRoom);
        assertTrue(living.contains("Desk Lamp"));
        assertTrue(!living.contains("Fan") && !living.contains("Hall Plug"));
        List<String> bedroom = offered(choose, "Bedroom", DemoHome.bedroom);
        assertTrue(bedroom.containsAll(java.util.Arrays.asList("Fan", "Door Sensor")));
        assertTrue(!bedroom.contains("Desk Lamp") && !bedroom.contains("Hall Plug"));
    }

    @Test
    public void aGroupPickedOnItsRowIsSavedAsTheGroupsActionAndAnEmptyGroupsRowSaysSo() throws Exception {
        // A group with no devices, whose row must refuse with a toast and open no function list.
        TuyaCloud.getInstance().addGroup(DemoHome.homeId, "Spare");
        scene("Reading", false, false, task(DemoHome.fan, "Fan", "1", true));
        Activity page = openEdit();
        page.findViewById(R.id.rl_add_action).performClick();
        ActionChooseActivity choose = next(page, ActionChooseActivity.class);
        tapRow(choose.findViewById(R.id.vp_rooms), "Spare");
        assertEquals("This group has no device", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // Tapping "Lights" opens the function list for the whole group; next() below is checked
        // against that page.
        tapRow(choose.findViewById(R.id.vp_rooms), "Lights");
        Activity values = pickFunction(next(choose, com.tuya.smart.scene.base.activity.ActionCreateListActivity.class),
                "switch_led", com.tuya.smart.scene.base.activity.OperateListActivity.class);
        tapRow(values.findViewById(R.id.rv_func_list), "true");
        // Choosing a value closes the picker, so control returns to the edit page for saving.
        assertTrue("the device picker closes", choose.isFinishing());
        save(page, R.id.action_toolbar_scene_edit);
        // Index 1 because the scene's fan action stays at index 0. The group's action stores the
        // group id as a string entity id.
        assertEquals(String.valueOf(DemoHome.lights), saved().get(1).getEntityId());
        assertEquals("deviceGroupDpIssue", saved().get(1).getActionExecutor());
        assertEquals(true, saved().get(1).getExecutorProperty().get("1"));
    }

    @Test
    public void aSceneWithoutActionsIsNotSaved() throws Exception {
        View tab = home.getSupportFragmentManager().findFragmentByTag(HomeActivity.TAB_SCENE).getView();
        tab.findViewById(R.id.add_scene).performClick();
        Activity chooser = next(home, com.tuya.smart.scene.house.activity.SceneAddChooseActivity.class);
        chooser.findViewById(R.id.ll_add_manual).performClick();
        Activity page = next(chooser, com.tuya.smart.scene.house.activity.ManualAddActivity.class);
        // The name is set, but no action is added before saving.
        page.findViewById(R.id.iv_manual_edit).performClick();
        AlertDialog name = latestDialog();
        find(name.getWindow().getDecorView(), EditText.class).get(0).setText("Empty");
        name.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        save(page, R.id.action_toolbar_scene_edit);
        // Nothing is written to the cloud, and the toast is the only feedback.
        assertTrue(TuyaCloud.getInstance().getScenes().getScenes(DemoHome.homeId).isEmpty());
        assertEquals("Add at least one action", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void renamingASceneAndPickingACoverFromTheCloudsCoversSavesBoth() throws Exception {
        // Two covers are registered with the cloud so the cover page lists exactly two cells.
        TuyaCloud.getInstance().getScenes().addCover("https://example.com/cover/sea.png");
        TuyaCloud.getInstance().getScenes().addCover("https://example.com/cover/forest.png");
        scene("Good night", false, false, task(DemoHome.lamp, "Desk Lamp", "1", false));
        Activity page = openEdit();
        page.findViewById(R.id.iv_manual_edit).performClick();
        AlertDialog name = latestDialog();
        find(name.getWindow().getDecorView(), EditText.class).get(0).setText("Bedtime");
        name.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        page.findViewById(R.id.iv_manual_cover).performClick();
        Activity covers = next(page, com.tuya.smart.scene.house.activity.CoverSettingActivity.class);
        // rows() lays out the whole grid so both cells are children even though the cover page
        // itself was never scrolled.
        RecyclerView grid = rows((RecyclerView) covers.findViewById(R.id.rcv_cover));
        assertEquals(2, grid.getChildCount());
        // Child 1 is the second cover registered above; the background assertion below checks that
        // it is the one saved.
        grid.getChildAt(1).findViewById(R.id.rl_cover).performClick();
        idle();
        // The cover page does not need its own save; picking a cell hands the choice back to the
        // edit page, which saves both changes at once.
        save(page, R.id.action_toolbar_scene_edit);
        List<SceneBean> scenes = TuyaCloud.getInstance().getScenes().getScenes(DemoHome.homeId);
        assertEquals(1, scenes.size());
        assertEquals("Bedtime", scenes.get(0).getName());
        assertEquals("https://example.com/cover/forest.png", scenes.get(0).getBackground());
        assertEquals(DemoHome.lamp, scenes.get(0).getActions().get(0).getEntityId());
    }

    @Test
    public void editingAnActionOnItsRowSavesTheNewValue() throws Exception {
        // Row 0 is the fan's dp "1" and row 1 the lamp's dp "2" holding "white".
        scene("Reading", false, false, task(DemoHome.fan, "Fan", "1", true), task(DemoHome.lamp, "Desk Lamp", "2", "white"));
        Activity page = openEdit();
        // Clicking row 1 reopens that action's value list, not a new action picker.
        actions(page).getChildAt(1).performClick();
        Activity values = next(page, com.tuya.smart.scene.base.activity.OperateListActivity.class);
        RecyclerView options = values.findViewById(R.id.rv_func_list);
        for (int i = 0; i < options.getChildCount(); i++) {
            if (texts(options.getChildAt(i)).contains("colour")) {
                options.getChildAt(i).performClick();
            }
        }
        idle();
        save(page, R.id.action_toolbar_scene_edit);
        // Editing replaces the action in place, so the count stays at 2 and the fan's action at
        // index 0 keeps its value.
        assertEquals(2, saved().size());
        assertEquals("colour", saved().get(1).getExecutorProperty().get("2"));
        assertEquals(true, saved().get(0).getExecutorProperty().get("1"));
    }

    @Test
    public void aNumberFunctionsPickedValueIsAddedAsAnAction() throws Exception {
        // Adds a numeric dp "3" to the fan with range 1 to 6, step 1 and current value 1, which
        // makes its value page show a number picker.
        TuyaCloud.getInstance().addDp(DemoHome.fan, "3", "fan_speed", "value", "{\"min\":1,\"max\":6,\"step\":1,\"unit\":\"\"}", 1);
        scene("Cool down", false, false, task(DemoHome.lamp, "Desk Lamp", "1", false));
        Activity page = openEdit();
        Activity picker = pickFunction(functionsOf(page, DemoHome.fan), "fan_speed", com.tuya.smart.scene.base.activity.OperateListActivity.class);
        assertEquals(View.VISIBLE, picker.findViewById(R.id.rl_number_picker).getVisibility());
        ((com.tuya.smart.uispecs.component.NumberPicker) picker.findViewById(R.id.np_integer_choose)).setValue(3);
        // On this page, going back is what hands the picked number to the edit page.
        picker.onBackPressed();
        idle();
        save(page, R.id.action_toolbar_scene_edit);
        assertEquals(2, saved().size());
        assertEquals(DemoHome.fan, saved().get(1).getEntityId());
        assertEquals(4, saved().get(1).getExecutorProperty().get("3"));
    }

    @Test
    public void editingAGroupsLightActionKeepsItOnTheGroup() throws Exception {
        // Brightness dp "3" runs 10 to 1000 and temperature dp "4" runs 0 to 1000 on the lamp,
        // which is the device the group's light page reads ranges from.
        TuyaCloud.getInstance().addDp(DemoHome.lamp, "3", "bright_value", "value", "{\"min\":10,\"max\":1000,\"step\":1}", 500);
        TuyaCloud.getInstance().addDp(DemoHome.lamp, "4", "temp_value", "value", "{\"min\":0,\"max\":1000,\"step\":1}", 0);
        SceneTask white = task(String.valueOf(DemoHome.lights), "Lights", "3", 500);
        // The action is built by hand as a group action with dps "3" and "4", plus extra
        // properties holding an HSV colour string and the white_light function code.
        white.setActionExecutor("deviceGroupDpIssue");
        white.getExecutorProperty().put("4", 0);
        java.util.Map<String, Object> light = new java.util.HashMap<>();
        light.put("rgba", unnamed.ColorUtil.hsvToString(new float[]{0, 0, 1}));
        light.put("functionCode", "white_light");
        white.setExtraProperty(light);
        scene("Dim", false, false, white);
        Activity page = openEdit();
        // Row 0 is this group light action, and the assertion on the next line requires it to open
        // LightActivity.
        actions(page).getChildAt(0).performClick();
        Activity edit = next(page, com.tuya.smart.scene.house.activity.LightActivity.class);
        android.widget.SeekBar brightness = edit.findViewById(R.id.seek_brightness);
        // Setting the bar to its maximum must save the dp's upper bound, 1000, as asserted below.
        brightness.setProgress(brightness.getMax());
        // The light page's "next" item confirms it, and the edit page then saves the whole scene.
        save(edit, R.id.action_toolbar_next);
        save(page, R.id.action_toolbar_scene_edit);
        // The edited action must still be a group action on the group's id.
        assertEquals("deviceGroupDpIssue", saved().get(0).getActionExecutor());
        assertEquals(String.valueOf(DemoHome.lights), saved().get(0).getEntityId());
        assertEquals(1000, saved().get(0).getExecutorProperty().get("3"));
    }

    @Test
    public void aSceneSavedWithoutANameAsksForOneAndRefusesAnEmptyOne() throws Exception {
        View tab = home.getSupportFragmentManager().findFragmentByTag(HomeActivity.TAB_SCENE).getView();
        tab.findViewById(R.id.add_scene).performClick();
        Activity chooser = next(home, com.tuya.smart.scene.house.activity.SceneAddChooseActivity.class);
        chooser.findViewById(R.id.ll_add_manual).performClick();
        Activity page = next(chooser, com.tuya.smart.scene.house.activity.ManualAddActivity.class);
        // An action is added, but the name dialog is never filled, so the save below must ask for
        // a name instead of saving.
        addLampOff(page);
        save(page, R.id.action_toolbar_scene_edit);
        AlertDialog name = latestDialog();
        assertTrue(name.isShowing());
        // Confirming with the field left empty must leave the dialog open, show a toast and store
        // nothing.
        name.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(name.isShowing());
        assertEquals("Enter a name", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(TuyaCloud.getInstance().getScenes().getScenes(DemoHome.homeId).isEmpty());
    }

    @Test
    public void leavingAnUnchangedSceneAsksNothingWhileARenamedOneIsOfferedForSaving() throws Exception {
        scene("Good night", false, false, task(DemoHome.lamp, "Desk Lamp", "1", false));
        Activity page = openEdit();
        // The number of dialogs shown so far is recorded so the unchanged back press can be shown
        // to add none.
        int dialogs = ShadowDialog.getShownDialogs().size();
        page.onBackPressed();
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertTrue(page.isFinishing());

        // A second edit page is opened from the tab, and this time the name is changed before
        // going back.
        page = openEdit();
        page.findViewById(R.id.iv_manual_edit).performClick();
        AlertDialog name = latestDialog();
        find(name.getWindow().getDecorView(), EditText.class).get(0).setText("Bedtime");
        name.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        page.onBackPressed();
        // Back on a changed scene shows a dialog, and its positive button saves and then closes
        // the page.
        latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Bedtime", TuyaCloud.getInstance().getScenes().getScenes(DemoHome.homeId).get(0).getName());
        // The cover is expected to stay as it was before the rename, so renaming must not reset
        // the background.
        assertEquals("https://images.example.com/Good_night.png", TuyaCloud.getInstance().getScenes().getScenes(DemoHome.homeId).get(0).getBackground());
        assertTrue(page.isFinishing());
    }

    @Test
    public void aLightsWhiteAndColourActionsCarryBrightnessTemperatureAndColour() throws Exception {
        TuyaCloud cloud = TuyaCloud.getInstance();
        // Brightness dp "3", temperature dp "4" and colour string dp "5" are added to the lamp so
        // its function list offers white and colour light.
        cloud.addDp(DemoHome.lamp, "3", "bright_value", "value", "{\"min\":10,\"max\":1000,\"step\":1}", 500);
        cloud.addDp(DemoHome.lamp, "4", "temp_value", "value", "{\"min\":0,\"max\":1000,\"step\":1}", 0);
        cloud.addDp(DemoHome.lamp, "5", "colour_data", "string", "{}", "");
        scene("Evening", false, false, task(DemoHome.fan, "Fan", "1", true));
        Activity page = openEdit();
        Activity white = pickFunction(functionsOf(page, DemoHome.lamp), "White light", com.tuya.smart.scene.house.activity.LightActivity.class);
        ((android.widget.SeekBar) white.findViewById(R.id.seek_temp)).setProgress(300);
        android.widget.SeekBar brightness = white.findViewById(R.id.seek_brightness);
        // Brightness at the bar's maximum maps to the dp's upper bound, 1000.
        brightness.setProgress(brightness.getMax());
        save(white, R.id.action_toolbar_next);
        // functionsOf is started a second time from the edit page, because the first light page
        // closed after its "next".
        Activity colour = pickFunction(functionsOf(page, DemoHome.lamp), "Colour light", com.tuya.smart.scene.house.activity.LightActivity.class);
        ((android.widget.SeekBar) colour.findViewById(R.id.seek_color)).setProgress(120);
        save(colour, R.id.action_toolbar_next);
        save(page, R.id.action_toolbar_scene_edit);

        // Three actions: the scene's fan action, then the white action and the colour action in
        // the order they were added.
        assertEquals(3, saved().size());
        java.util.Map<String, Object> whiteDps = saved().get(1).getExecutorProperty();
        // Dp "2" carries the light mode, "white" or "colour", next to each action's own values.
        assertEquals("white", whiteDps.get("2"));
        assertEquals(1000, whiteDps.get("3"));
        assertEquals(300, whiteDps.get("4"));
        java.util.Map<String, Object> colourDps = saved().get(2).getExecutorProperty();
        assertEquals("colour", colourDps.get("2"));
        float[] hsv = unnamed.ColorUtil.parseColorHsv((String) colourDps.get("5"));
        // The colour is saved as a string in dp "5"; parsing it back gives HSV, and the hue must
        // be within 1 degree of 120.
        assertEquals(120f, hsv[0], 1f);
    }

    @Test
    public void aDelayIsAddedAndThenEditedOnItsRow() throws Exception {
        scene("Slowly", false, false, task(DemoHome.lamp, "Desk Lamp", "1", true));
        Activity page = openEdit();
        page.findViewById(R.id.rl_add_action).performClick();
        ActionChooseActivity choose = next(page, ActionChooseActivity.class);
        // ll_delay leads from the picker straight to DelayActivity, without a device list.
        choose.findViewById(R.id.ll_delay).performClick();
        Activity delay = next(choose, com.tuya.smart.scene.house.activity.DelayActivity.class);
        ((android.widget.NumberPicker) delay.findViewById(R.id.np_minute)).setValue(1);
        ((android.widget.NumberPicker) delay.findViewById(R.id.np_second)).setValue(30);
        // The delay page confirms with its own "next" item, which appends the delay as action 1
        // after the lamp's action.
        save(delay, R.id.action_toolbar_scene_next);
        // Clicking the delay's row reopens DelayActivity loaded with the stored 30 seconds, which
        // the next assertion checks.
        actions(page).getChildAt(1).performClick();
        delay = next(page, com.tuya.smart.scene.house.activity.DelayActivity.class);
        assertEquals(30, ((android.widget.NumberPicker) delay.findViewById(R.id.np_second)).getValue());
        ((android.widget.NumberPicker) delay.findViewById(R.id.np_second)).setValue(45);
        save(delay, R.id.action_toolbar_scene_next);
        save(page, R.id.action_toolbar_scene_edit);

        assertEquals(2, saved().size());
        assertEquals("delay", saved().get(1).getActionExecutor());
        // Minutes and seconds are stored as strings, not numbers, under "minutes" and "seconds".
        assertEquals("1", saved().get(1).getExecutorProperty().get("minutes"));
        assertEquals("45", saved().get(1).getExecutorProperty().get("seconds"));
    }

    @Test
    public void swipingAnActionAwayRemovesItFromTheSavedScene() throws Exception {
        scene("Leave", false, false, task(DemoHome.lamp, "Desk Lamp", "1", false), task(DemoHome.fan, "Fan", "1", false));
        Activity page = openEdit();
        com.tuya.smart.uispecs.component.recyclerView.swipe.SwipeMenuRecyclerView list =
                (com.tuya.smart.uispecs.component.recyclerView.swipe.SwipeMenuRecyclerView) actions(page);
        // Swipes position 0, the lamp's action, passing that row's view type as the second
        // argument.
        list.swipe(0, list.getAdapter().getItemViewType(0));
        idle();
        // The adapter must drop the row immediately, before any save.
        assertEquals(1, list.getAdapter().getItemCount());
        save(page, R.id.action_toolbar_scene_edit);
        assertEquals(1, saved().size());
        assertEquals(DemoHome.fan, saved().get(0).getEntityId());
    }

    @Test
    public void draggingAnActionDownSavesTheNewOrder() throws Exception {
        scene("Arrive", false, false, task(DemoHome.lamp, "Desk Lamp", "1", true), task(DemoHome.fan, "Fan", "1", true));
        Activity page = openEdit();
        RecyclerView list = actions(page);
        android.support.v7.widget.helper.ItemTouchHelper.Callback drag = org.robolectric.util.ReflectionHelpers.getField(
                org.robolectric.util.ReflectionHelpers.getField(list, "touchHelper"), "mCallback");
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        // onMove from position 0 to 1 must accept the move.
        assertTrue(drag.onMove(list, first, list.findViewHolderForAdapterPosition(1)));
        // State 0 is ItemTouchHelper.ACTION_STATE_IDLE, the drop that ends a drag. The test
        // expects the new order to take effect from here, since the save follows with no further
        // step.
        drag.onSelectedChanged(first, 0);
        idle();
        save(page, R.id.action_toolbar_scene_edit);
        assertEquals(DemoHome.fan, saved().get(0).getEntityId());
        assertEquals(DemoHome.lamp, saved().get(1).getEntityId());
    }

    @Test
    public void aSceneMadeFromAZigbeeSwitchPanelOffersTheGatewaysDevicesAndReportsBack() throws Exception {
        // Routes are answered so that the page's reports to other screens get a reply.
        DemoHome.answerRoutes();
        com.tuya.smart.sdk.bean.DeviceBean lamp = TuyaCloud.getInstance().getDevice(DemoHome.lamp);
        lamp.setZigBeeSubDev(true);
        // Lamp and fan are Zigbee sub-devices on different mesh ids, gw1 and gw2, so only the lamp
        // shares a gateway with the panel.
        lamp.setMeshId("gw1");
        TuyaCloud.getInstance().getDevice(DemoHome.fan).setZigBeeSubDev(true);
        TuyaCloud.getInstance().getDevice(DemoHome.fan).setMeshId("gw2");
        Intent start = com.tuya.smart.scene.house.activity.ManualAddActivity.getAddManualSceneIntent(home);
        // The "devId" extra names the panel's device, which starts the page in panel mode.
        start.putExtra("devId", DemoHome.lamp);
        // The page is built directly from this intent rather than through next().
        Activity page = Robolectric.buildActivity(com.tuya.smart.scene.house.activity.ManualAddActivity.class, start).setup().get();
        idle();
        page.findViewById(R.id.iv_manual_edit).performClick();
        AlertDialog name = latestDialog();
        find(name.getWindow().getDecorView(), EditText.class).get(0).setText("Panel key 1");
        name.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        page.findViewById(R.id.rl_add_action).performClick();
        ActionChooseActivity choose = next(page, ActionChooseActivity.class);
        // In panel mode the picker hides the automation switch and the tap-to-run options, so only
        // device actions remain.
        assertEquals(View.GONE, choose.findViewById(R.id.ll_touch_smart).getVisibility());
        assertEquals(View.GONE, choose.findViewById(R.id.ll_execute_secene).getVisibility());
        List<String> offered = texts(choose.findViewById(R.id.vp_rooms));
        // Only devices on the panel's gateway are offered: the lamp on gw1 and not the fan on gw2.
        assertTrue(offered.contains("Desk Lamp"));
        assertTrue(!offered.contains("Fan"));
        addLampOff(page);
        save(page, R.id.action_toolbar_scene_edit);

        assertEquals("Panel key 1", TuyaCloud.getInstance().getScenes().getScenes(DemoHome.homeId).get(0).getName());
        Intent report = shadowOf(page).getNextStartedActivity();
        // Started intents without a data string are skipped until the report is reached. The
        // report intent is the one carrying a data URI.
        while (report.getDataString() == null) { // the gateway's validation page opens too
            report = shadowOf(page).getNextStartedActivity();
        }
        assertTrue(report.getDataString().contains("panelAction"));
        assertEquals("createScene", report.getStringExtra("action"));
        // The report must name the action "createScene" and mark it successful.
        assertTrue(report.getBooleanExtra("suc", false));
    }

    @Test
    public void switchingAnAutomationOffIsAddedAsAnAction() throws Exception {
        scene("Leave", false, false, task(DemoHome.fan, "Fan", "1", false));
        // "Fan watch" is an automation, and the returned bean's id is what the saved action must
        // point at.
        SceneBean watch = scene("Fan watch", false, true, task(DemoHome.lamp, "Desk Lamp", "1", true));
        Activity page = openEdit();
        page.findViewById(R.id.rl_add_action).performClick();
        ActionChooseActivity choose = next(page, ActionChooseActivity.class);
        choose.findViewById(R.id.ll_touch_smart).performClick();
        Activity picker = next(choose, com.tuya.smart.scene.house.activity.ChooseSmartActivity.class);
        // The first "smart_list" node shows an empty label, the automation's name and its two
        // choices, in that order.
        assertEquals(java.util.Arrays.asList("", "Fan watch", "Enable", "Disable"), texts(mist(picker, "smart_list").get(0)));
        tapMist(picker, "smart_check", 0);
        // Tapping the check node marks the row, and the mark shows as the item's first text.
        assertEquals("✓", texts(mist(picker, "smart_item").get(0)).get(0));
        // The stop node chooses "Disable", saved below as executor "ruleDisable".
        tapMist(picker, "smart_stop", 0);
        save(picker, R.id.action_toolbar_next);
        save(page, R.id.action_toolbar_scene_edit);
        // saved() reads scene 0, "Leave", which holds the fan action and the new one.
        assertEquals(2, saved().size());
        assertEquals("ruleDisable", saved().get(1).getActionExecutor());
        assertEquals(watch.getId(), saved().get(1).getEntityId());
    }

    @Test
    public void runningATapToRunSceneIsAddedAsAnAutomationsAction() throws Exception {
        SceneBean leave = scene("Leave", false, false, task(DemoHome.fan, "Fan", "1", false));
        scene("Fan watch", false, true, task(DemoHome.lamp, "Desk Lamp", "1", true));
        Activity page = openAutomation("Fan watch");
        page.findViewById(R.id.rl_add_action).performClick();
        ActionChooseActivity choose = next(page, ActionChooseActivity.class);
        choose.findViewById(R.id.ll_execute_secene).performClick();
        Activity picker = next(choose, com.tuya.smart.scene.house.activity.ChooseManualActivity.class);
        // Tapping row 0 selects "Leave", the only tap-to-run scene, and the list then shows it
        // with a check mark.
        tapMist(picker, "manual_item", 0);
        assertEquals(java.util.Arrays.asList("Leave", "✓"), texts(mist(picker, "manual_list").get(0)));
        save(picker, R.id.action_toolbar_next);
        save(page, R.id.action_toolbar_scene_edit);
        // Index 1 is "Fan watch", the second scene created, so its actions are read directly
        // instead of through saved().
        List<SceneTask> actions = TuyaCloud.getInstance().getScenes().getScenes(DemoHome.homeId).get(1).getActions();
        assertEquals(2, actions.size());
        assertEquals("ruleTrigger", actions.get(1).getActionExecutor());
        // The automation's new action must run the scene by its id, with executor "ruleTrigger".
        assertEquals(leave.getId(), actions.get(1).getEntityId());
    }

    @Test
    public void aPushNoticeIsAddedWhilePhoneCallsStayUnofferedUnpaid() throws Exception {
        scene("Fan watch", false, true, task(DemoHome.lamp, "Desk Lamp", "1", true));
        Activity page = openAutomation("Fan watch");
        page.findViewById(R.id.rl_add_action).performClick();
        ActionChooseActivity choose = next(page, ActionChooseActivity.class);
        choose.findViewById(R.id.ll_message_notice).performClick();
        Activity notices = next(choose, com.tuya.smart.scene.house.activity.PushOperatorActivity.class);
        // rows() lays out every notice option so the absence of "Phone call" is checked against
        // the whole list, not only the visible part.
        List<String> offered = texts(rows((RecyclerView) notices.findViewById(R.id.rv_push_operate)));
        assertTrue(offered.contains("Message to the phone"));
        assertTrue(!offered.contains("Phone call"));
        // The phone-times counter reads "0".
        assertEquals("0", ((TextView) notices.findViewById(R.id.tv_phone_times)).getText().toString());
        tapRow(notices.findViewById(R.id.rv_push_operate), "Message to the phone");
        save(notices, R.id.action_toolbar_scene_next);
        save(page, R.id.action_toolbar_scene_edit);
        List<SceneTask> actions = saved();
        assertEquals(2, actions.size());
        // Only scene "Fan watch" exists, so saved() reads it, and the push notice is appended
        // after its lamp action.
        assertEquals("appPushTrigger", actions.get(1).getActionExecutor());
    }
}
