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

import com.tuya.smart.R;
import com.tuya.smart.app.DemoHome;
import com.tuya.smart.cloud.TuyaCloud;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.scene.house.activity.ActionChooseActivity;
import com.tuya.smart.scene.house.bean.SceneDeviceBean;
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
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        DemoHome.seed(true);
        SplashServiceImpl.setIsExpire(false);
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        home.selectTab(HomeActivity.TAB_SCENE);
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** builds the page the activity started last */
    private static <T extends Activity> T next(Activity from, Class<T> page) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(page.getName(), intent.getComponent().getClassName());
        T started = Robolectric.buildActivity(page, intent).setup().get();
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
        page.findViewById(R.id.rl_add_action).performClick();
        ActionChooseActivity choose = next(page, ActionChooseActivity.class);
        SceneDeviceBean lamp = new SceneDeviceBean();
        lamp.setDevId(DemoHome.lamp);
        choose.onItemClick(lamp);
        Activity functions = next(choose, com.tuya.smart.scene.base.activity.ActionCreateListActivity.class);
        ListView list = functions.findViewById(R.id.lv_func_list);
        int row = texts(list).indexOf("switch_led");
        list.performItemClick(list.getChildAt(row), row, row);
        Activity values = next(functions, com.tuya.smart.scene.base.activity.OperateListActivity.class);
        RecyclerView options = values.findViewById(R.id.rv_func_list);
        for (int i = 0; i < options.getChildCount(); i++) {
            if (texts(options.getChildAt(i)).contains("false")) {
                options.getChildAt(i).performClick();
            }
        }
        idle();
    }

    private static AlertDialog latestDialog() {
        List<android.app.Dialog> dialogs = ShadowDialog.getShownDialogs();
        return (AlertDialog) dialogs.get(dialogs.size() - 1);
    }

    @Test
    public void makeANamedSceneWithADeviceActionAndSaveIt() throws Exception {
        View tab = home.getSupportFragmentManager().findFragmentByTag(HomeActivity.TAB_SCENE).getView();
        tab.findViewById(R.id.add_scene).performClick();
        Activity chooser = next(home, com.tuya.smart.scene.house.activity.SceneAddChooseActivity.class);
        chooser.findViewById(R.id.ll_add_manual).performClick();
        Activity page = next(chooser, com.tuya.smart.scene.house.activity.ManualAddActivity.class);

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
        assertEquals(false, scenes.get(0).getActions().get(0).getExecutorProperty().get("1"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void aSceneWithoutActionsIsNotSaved() throws Exception {
        View tab = home.getSupportFragmentManager().findFragmentByTag(HomeActivity.TAB_SCENE).getView();
        tab.findViewById(R.id.add_scene).performClick();
        Activity chooser = next(home, com.tuya.smart.scene.house.activity.SceneAddChooseActivity.class);
        chooser.findViewById(R.id.ll_add_manual).performClick();
        Activity page = next(chooser, com.tuya.smart.scene.house.activity.ManualAddActivity.class);
        page.findViewById(R.id.iv_manual_edit).performClick();
        AlertDialog name = latestDialog();
        find(name.getWindow().getDecorView(), EditText.class).get(0).setText("Empty");
        name.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        save(page, R.id.action_toolbar_scene_edit);
        assertTrue(TuyaCloud.getInstance().getScenes().getScenes(DemoHome.homeId).isEmpty());
        assertEquals("Add at least one action", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void renamingASceneOnItsEditPageSavesTheNewName() throws Exception {
        scene("Good night", false, false, task(DemoHome.lamp, "Desk Lamp", "1", false));
        View tab = home.getSupportFragmentManager().findFragmentByTag(HomeActivity.TAB_SCENE).getView();
        ((android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener) org.robolectric.util.ReflectionHelpers
                .getField(tab.findViewById(R.id.swipe_layout_container), "mListener")).onRefresh();
        idle();
        layout(home.getWindow().getDecorView());
        find(tab, android.widget.GridView.class).get(0).getChildAt(0).findViewById(R.id.scene_setting).performClick();
        Activity page = next(home, com.tuya.smart.scene.house.activity.ManualEditActivity.class);
        page.findViewById(R.id.iv_manual_edit).performClick();
        AlertDialog name = latestDialog();
        find(name.getWindow().getDecorView(), EditText.class).get(0).setText("Bedtime");
        name.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        save(page, R.id.action_toolbar_scene_edit);
        List<SceneBean> scenes = TuyaCloud.getInstance().getScenes().getScenes(DemoHome.homeId);
        assertEquals(1, scenes.size());
        assertEquals("Bedtime", scenes.get(0).getName());
        assertEquals(DemoHome.lamp, scenes.get(0).getActions().get(0).getEntityId());
    }
}
