/*
 * Tests the scene tab and the home tab's pinned-scene strip by saving scenes into the cloud's
 * scene store, starting HomeActivity, and reading what is on screen through a recursive search of
 * shown views. Helpers build tap-to-run scenes or automations and dp tasks, and start the activity
 * on the scene tab. They force a 1080×1920 layout so adapter views create their children, and find
 * grid items by their text. The tests cover listing and pull-to-refresh, the empty view, running a
 * scene, and the failure paths for offline, removed or member-restricted scenes. They also cover
 * the automation switch, sorting, pinning and deleting from the edit page, and reloading after a
 * device is removed.
 */
package com.tuya.smart.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.tuya.smart.R;
import com.tuya.smart.app.DemoHome;
import com.tuya.smart.cloud.TuyaCloud;
import com.tuya.smart.commonbiz.api.AbsDeviceService;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.scene.base.activity.MatrixSceneExecuteActivity;
import com.tuya.smart.scene.house.activity.ManualEditActivity;
import com.tuya.smart.scene.house.activity.SceneSortActivity;
import com.tuya.smart.splash.SplashServiceImpl;
import com.tuya.smart.tab.HomeActivity;
import com.tuya.smart.uispecs.component.SwitchButton;
import com.tuya.smart.uispecs.component.recyclerView.swipe.SwipeMenuRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ServiceLocator;

/** The scene tab and the home tab's scene strip as the program starts them, over the cloud stand-in's scenes. */
@RunWith(RobolectricTestRunner.class)
public class SceneTabTest {
    /**
     * Set whenever a test starts HomeActivity. tearDown checks it for null, so a test that fails
     * before starting the activity does not throw a second time.
     */
    private ActivityController<HomeActivity> controller;
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        DemoHome.seed(true);
        // Fixes the static expire flag at false for each test, so a value set by an earlier test
        // does not carry over.
        SplashServiceImpl.setIsExpire(false);
    }

    @After
    public void tearDown() {
        if (controller != null) {
            // Walks the activity down through pause, stop and destroy in lifecycle order before
            // the next test seeds again.
            controller.pause().stop().destroy();
        }
    }

    /** a scene in the demo home: tap-to-run unless it has a condition */
    static SceneBean scene(String name, boolean top, boolean automation, SceneTask... tasks) throws Exception {
        SceneBean scene = new SceneBean();
        scene.setName(name);
        // Builds the image address from the name, with spaces turned into underscores, so "Good
        // night" gives ".../Good_night.png".
        scene.setBackground("https://images.example.com/" + name.replace(' ', '_') + ".png");
        scene.setStickyOnTop(top);
        // Copied into an ArrayList because Arrays.asList returns a fixed-size view.
        scene.setActions(new ArrayList<>(Arrays.asList(tasks)));
        // The one condition, on the fan's dp "1", is the only difference between an automation and
        // a tap-to-run scene here.
        if (automation) {
            SceneCondition condition = new SceneCondition();
            condition.setEntityId(DemoHome.fan);
            condition.setEntitySubIds("1");
            condition.setEntityType(1);
            scene.setConditions(new ArrayList<>(Collections.singletonList(condition)));
        }
        // Returns the bean as the store saved it. theSwitchTurnsAnAutomationOffInTheCloud compares
        // its id with the stored scene's id.
        return TuyaCloud.getInstance().getScenes().saveScene(DemoHome.homeId, scene);
    }

    /** sets the data point of the device */
    static SceneTask task(String devId, String name, String dpId, Object value) {
        SceneTask task = new SceneTask();
        task.setActionExecutor("dpIssue");
        task.setEntityId(devId);
        task.setEntityName(name);
        Map<String, Object> dps = new HashMap<>();
        dps.put(dpId, value);
        task.setExecutorProperty(dps);
        Map<String, List<String>> display = new HashMap<>();
        // The display entry pairs the label "Switch" with the value's text. The execute dialog
        // shows it as "Switch:false", as the run test asserts.
        display.put(dpId, Arrays.asList("Switch", String.valueOf(value)));
        task.setActionDisplayNew(display);
        return task;
    }

    private static void idle() {
        // Runs everything posted to the main looper within one second of looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private void startSceneTab() {
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        home = controller.get();
        // Lets HomeActivity finish start-up work before the tab switch.
        idle();
        home.selectTab(HomeActivity.TAB_SCENE);
        idle();
    }

    private View tab() {
        Fragment fragment = home.getSupportFragmentManager().findFragmentByTag(HomeActivity.TAB_SCENE);
        View root = fragment.getView();
        // Lays out the whole window on every call, so adapter-backed views such as the grids
        // create child views for their current data. Without this, getChildCount would be 0 and
        // the searches would find nothing.
        layout(home.getWindow().getDecorView());
        return root;
    }

    static void layout(View root) {
        // Exact 1080×1920 specs give every test the same portrait-sized window.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /**
     * Walks the tree depth-first, parent before children. Only views for which isShown holds are
     * kept, so a view that is GONE, or that sits under a hidden parent, is left out even though
     * its subtree is still visited.
     */
    private static void collect(View view, Class<?> type, List<View> out) {
        if (type.isInstance(view) && view.isShown()) {
            out.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, out);
            }
        }
    }

    /**
     * Collects the matches untyped, then casts each one, which cannot fail because collect kept
     * only instances of the type.
     */
    static <T extends View> List<T> find(View root, Class<T> type) {
        List<View> views = new ArrayList<>();
        collect(root, type, views);
        List<T> typed = new ArrayList<>();
        for (View view : views) {
            typed.add(type.cast(view));
        }
        return typed;
    }

    static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        for (TextView view : find(root, TextView.class)) {
            texts.add(view.getText().toString());
        }
        return texts;
    }

    /** taps the tap-to-run scene in the tab's grid */
    private void tapScene(String name) {
        // Searches every grid in the tab and clicks the first child that matches, passing its
        // index as both position and id, then idles so the tap's work runs.
        for (GridView grid : find(tab(), GridView.class)) {
            for (int i = 0; i < grid.getChildCount(); i++) {
                // List.contains compares whole strings, so the name must equal some TextView's
                // full text, not just a part of it.
                if (texts(grid.getChildAt(i)).contains(name)) {
                    grid.performItemClick(grid.getChildAt(i), i, i);
                    idle();
                    return;
                }
            }
        }
        // Reached only when no grid child carries the name.
        throw new AssertionError("no scene " + name);
    }

    /**
     * Scans the shown dialogs from newest to oldest and skips dialogs that are not support
     * AlertDialogs, so a later plain dialog does not hide the list dialog being looked for.
     */
    private static AlertDialog latestDialog() {
        List<android.app.Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i) instanceof AlertDialog) {
                return (AlertDialog) dialogs.get(i);
            }
        }
        throw new AssertionError("no dialog");
    }

    @Test
    public void listsTheHomesScenesAndAutomationsAndPullToRefreshShowsNewOnes() throws Exception {
        scene("Good night", false, false, task(DemoHome.lamp, "Desk Lamp", "1", false));
        scene("Fan on at dusk", false, true, task(DemoHome.fan, "Fan", "1", true));
        startSceneTab();
        List<String> shown = texts(tab());
        assertTrue(shown.contains("Good night"));
        assertTrue(shown.contains("Fan on at dusk"));
        assertEquals(View.GONE, tab().findViewById(R.id.rl_empty).getVisibility());

        // Saved after the tab has loaded, so "Movie" can only appear if the refresh reloads from
        // the cloud.
        scene("Movie", false, false, task(DemoHome.lamp, "Desk Lamp", "1", false));
        // The listener is read from SwipeRefreshLayout's private mListener field by reflection, so
        // a refresh can be triggered without a swipe gesture.
        android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener refresh = org.robolectric.util.ReflectionHelpers
                .getField(tab().findViewById(R.id.swipe_layout_container), "mListener");
        refresh.onRefresh();
        idle();
        assertTrue(texts(tab()).contains("Movie"));
    }

    @Test
    public void aHomeWithoutScenesShowsTheEmptyView() {
        startSceneTab();
        assertEquals(View.VISIBLE, tab().findViewById(R.id.rl_empty).getVisibility());
    }

    @Test
    public void pinnedScenesShowInTheHomeTabsStrip() throws Exception {
        scene("Good night", true, false, task(DemoHome.lamp, "Desk Lamp", "1", false));
        scene("Movie", false, false, task(DemoHome.lamp, "Desk Lamp", "1", false));
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        home = controller.get();
        idle();
        ViewPager strip = home.findViewById(R.id.scenePager);
        assertNotNull(strip);
        // The strip's grid has no children until the window is laid out.
        layout(home.getWindow().getDecorView());
        List<String> shown = texts(strip);
        assertTrue(shown.contains("Good night"));
        // Only the scene saved with top=true is expected in the strip.
        assertFalse(shown.contains("Movie"));
    }

    @Test
    public void runningASceneSetsItsDevicesAndTheDialogShowsEachTask() throws Exception {
        scene("Good night", false, false, task(DemoHome.lamp, "Desk Lamp", "1", false));
        startSceneTab();
        tapScene("Good night");
        // The lamp's dp "1" is already false right after the tap, before the execute activity is
        // built.
        assertEquals(false, TuyaCloud.getInstance().getDevice(DemoHome.lamp).getDps().get("1"));
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(MatrixSceneExecuteActivity.class.getName(), intent.getComponent().getClassName());

        // Builds the started execute activity from the recorded intent so its content can be read.
        MatrixSceneExecuteActivity dialog = Robolectric.buildActivity(MatrixSceneExecuteActivity.class, intent).setup().get();
        idle();
        layout(dialog.getWindow().getDecorView());
        List<String> shown = texts(dialog.getWindow().getDecorView());
        assertTrue(shown.contains("Good night"));
        assertTrue(shown.contains("Desk Lamp"));
        assertTrue(shown.contains("Switch:false"));
    }

    @Test
    public void scenesThatCannotRunSayWhyOrOpenTheEditor() throws Exception {
        // With the lamp offline, "Lamp off" has every device offline. "Mixed" has one device
        // offline and one unknown ("gone" is no device in the home). "Gone" has only the unknown
        // device.
        TuyaCloud.getInstance().setDeviceOnline(DemoHome.lamp, false);
        scene("Lamp off", false, false, task(DemoHome.lamp, "Desk Lamp", "1", false));
        scene("Mixed", false, false, task(DemoHome.lamp, "Desk Lamp", "1", false), task("gone", "Old plug", "1", true));
        scene("Gone", false, false, task("gone", "Old plug", "1", true));
        startSceneTab();

        tapScene("Lamp off");
        assertEquals("All devices of this scene are offline", ShadowToast.getTextOfLatestToast());
        tapScene("Mixed");
        assertEquals("The devices of this scene are offline or removed", ShadowToast.getTextOfLatestToast());
        // getNextStartedActivity consumes the recorded intents one at a time. Null here shows that
        // neither of the first two taps started anything.
        assertEquals(null, shadowOf(home).getNextStartedActivity());
        tapScene("Gone");
        // A scene whose only device is unknown opens the editor instead of showing a toast.
        assertEquals(ManualEditActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void membersAreToldTheyCannotEditAScene() throws Exception {
        // Reseeds over setUp's seed(true); per the test's name, this is the member's view of the
        // home.
        DemoHome.seed(false);
        scene("Gone", false, false, task("gone", "Old plug", "1", true));
        startSceneTab();
        tapScene("Gone");
        assertEquals(null, shadowOf(home).getNextStartedActivity());
        // The editor is not opened; a dialog is shown instead.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void membersTappingAStripSceneTheyCannotRunAreToldToAskTheAdministrator() throws Exception {
        DemoHome.seed(false);
        scene("Gone", true, false, task("gone", "Old plug", "1", true));
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        home = controller.get();
        idle();
        layout(home.getWindow().getDecorView());
        // The pinned scene is the only one, so it is child 0 of the first grid in the strip.
        GridView grid = find(home.findViewById(R.id.scenePager), GridView.class).get(0);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        idle();
        assertEquals(null, shadowOf(home).getNextStartedActivity());
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Only the family administrator can do this", ((TextView) dialog.findViewById(R.id.tv_confirm_title)).getText().toString());
        assertEquals("Got it", ((TextView) dialog.findViewById(R.id.btn_confirm)).getText().toString());
    }

    @Test
    public void theSwitchTurnsAnAutomationOffInTheCloud() throws Exception {
        SceneBean automation = scene("Fan on at dusk", false, true, task(DemoHome.fan, "Fan", "1", true));
        startSceneTab();
        SwitchButton button = find(tab(), SwitchButton.class).get(0);
        // A newly saved automation shows as switched on.
        assertTrue(button.isChecked());
        button.performClick();
        idle();
        // get(0) is the only scene in the home, and the next line checks that it is the same scene
        // by id.
        assertFalse(TuyaCloud.getInstance().getScenes().getScenes(DemoHome.homeId).get(0).isEnabled());
        assertEquals(automation.getId(), TuyaCloud.getInstance().getScenes().getScenes(DemoHome.homeId).get(0).getId());
    }

    @Test
    public void reorderingTapToRunScenesSavesTheNewOrder() throws Exception {
        scene("Good night", false, false, task(DemoHome.lamp, "Desk Lamp", "1", false));
        scene("Movie", false, false, task(DemoHome.lamp, "Desk Lamp", "1", true));
        startSceneTab();
        tab().findViewById(R.id.edit_scene).performClick();
        // Item 0 of the edit dialog opens the sort page with type 0, which the next lines check.
        latestDialog().getListView().performItemClick(null, 0, 0);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(0, intent.getIntExtra("type", -1));
        SceneSortActivity sort = Robolectric.buildActivity(SceneSortActivity.class, intent).setup().get();
        idle();
        SwipeMenuRecyclerView list = sort.findViewById(R.id.rv_scene_sort);
        layout(sort.getWindow().getDecorView());
        // Before the move, the rows show the scenes in the order they were saved.
        assertEquals(Arrays.asList("Good night", "Movie"), texts(list));
        // Moving row 0 to position 1 swaps the two scenes. The done action then has to store
        // "Movie" first.
        list.moveItem(0, 1);
        ((android.support.v7.widget.Toolbar) sort.findViewById(R.id.toolbar_top_view)).getMenu()
                .performIdentifierAction(R.id.action_scene_sort_done, 0);
        idle();
        assertEquals("Movie", TuyaCloud.getInstance().getScenes().getScenes(DemoHome.homeId).get(0).getName());
        assertTrue(sort.isFinishing());
    }

    /** opens the tap-to-run scene's edit page from its gear */
    private ManualEditActivity edit(String name) {
        // Unlike tapScene, this does not stop at the first match, so every grid child carrying the
        // name has its gear clicked.
        for (GridView grid : find(tab(), GridView.class)) {
            for (int i = 0; i < grid.getChildCount(); i++) {
                if (texts(grid.getChildAt(i)).contains(name)) {
                    grid.getChildAt(i).findViewById(R.id.scene_setting).performClick();
                }
            }
        }
        // Takes the edit page intent recorded by the gear click and builds the page from it.
        Intent intent = shadowOf(home).getNextStartedActivity();
        ManualEditActivity page = Robolectric.buildActivity(ManualEditActivity.class, intent).setup().get();
        idle();
        return page;
    }

    @Test
    public void pinningASceneOnItsEditPageSavesItAndTheStripShowsIt() throws Exception {
        scene("Good night", false, false, task(DemoHome.lamp, "Desk Lamp", "1", false));
        startSceneTab();
        ManualEditActivity page = edit("Good night");
        // Toggles the show-on-home switch. The save action on the next line stores the change, and
        // the test checks that the page finishes.
        page.findViewById(R.id.show_home_switch).performClick();
        ((android.support.v7.widget.Toolbar) page.findViewById(R.id.toolbar_top_view)).getMenu()
                .performIdentifierAction(R.id.action_toolbar_scene_edit, 0);
        idle();
        SceneBean saved = TuyaCloud.getInstance().getScenes().getScenes(DemoHome.homeId).get(0);
        assertTrue(saved.isStickyOnTop());
        assertEquals("Good night", saved.getName());
        assertTrue(page.isFinishing());
        // The home tab's strip was loaded before the pin was saved, so it needs its own refresh,
        // triggered through the same private listener.
        home.selectTab(HomeActivity.TAB_HOME);
        View homeTab = home.getSupportFragmentManager().findFragmentByTag(HomeActivity.TAB_HOME).getView();
        android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener refresh = org.robolectric.util.ReflectionHelpers
                .getField(homeTab.findViewById(R.id.swipe_layout_container), "mListener");
        refresh.onRefresh();
        idle();
        layout(home.getWindow().getDecorView());
        assertTrue(texts(homeTab.findViewById(R.id.scenePager)).contains("Good night"));
    }

    @Test
    public void deletingASceneOnItsEditPageRemovesItFromTheCloudAndTheList() throws Exception {
        scene("Good night", false, false, task(DemoHome.lamp, "Desk Lamp", "1", false));
        startSceneTab();
        ManualEditActivity page = edit("Good night");
        page.findViewById(R.id.ll_delete).performClick();
        // In the dialog opened by the delete row, item 0 confirms the delete.
        latestDialog().getListView().performItemClick(null, 0, 0);
        idle();
        assertTrue(TuyaCloud.getInstance().getScenes().getScenes(DemoHome.homeId).isEmpty());
        assertTrue(page.isFinishing());
        // With the list empty, the tab falls back to its empty view.
        assertEquals(View.VISIBLE, tab().findViewById(R.id.rl_empty).getVisibility());
        assertFalse(texts(tab()).contains("Good night"));
    }

    @Test
    public void aRemovedDeviceReloadsTheList() throws Exception {
        startSceneTab();
        // Saved after the tab has loaded, so it only shows if the device-removed notice triggers a
        // reload. The removed sensor is in no scene, yet the reload is still expected.
        scene("Good night", false, false, task(DemoHome.lamp, "Desk Lamp", "1", false));
        ((AbsDeviceService) ServiceLocator.getInstance().getService(AbsDeviceService.class.getName())).onDeviceRemoved(DemoHome.sensor);
        idle();
        assertTrue(texts(tab()).contains("Good night"));
    }
}
