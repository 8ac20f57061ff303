package com.tuya.smart.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.R;
import com.tuya.smart.app.DemoHome;
import com.tuya.smart.cloud.TuyaCloud;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.splash.SplashServiceImpl;
import com.tuya.smart.tab.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Automations from the scene tab: conditions, match rule, effective period; each ends in what the cloud holds. */
@RunWith(RobolectricTestRunner.class)
public class AutomationTest {
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        DemoHome.seed(true);
        SplashServiceImpl.setIsExpire(false);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** the page the activity opened last, started */
    static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no page opened from " + from.getClass().getSimpleName(), intent);
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> page = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(page, intent).setup().get();
            activity.getWindow().getDecorView().getViewRootImpl().dispatchAppVisibility(true);
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static void click(Activity page, int id) {
        View view = page.findViewById(id);
        assertNotNull(view);
        assertTrue(view.performClick());
        idle();
    }

    /** the toolbar's menu item (save / next) */
    static void menu(Activity page, int itemId) {
        Toolbar toolbar = (Toolbar) page.findViewById(R.id.toolbar_top_view);
        assertTrue(toolbar.getMenu().performIdentifierAction(itemId, 0));
        idle();
    }

    /** the view showing this text, and the nearest clickable view holding it */
    static View row(View root, String text) {
        List<View> found = new ArrayList<>();
        find(root, text, found);
        assertTrue("no row \"" + text + "\"", !found.isEmpty());
        View view = found.get(0);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static void find(View view, String text, List<View> found) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text) && view.isShown()) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), text, found);
            }
        }
    }

    static View root(Activity page) {
        return page.getWindow().getDecorView();
    }

    private HomeActivity sceneTab() {
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.getWindow().getDecorView().getViewRootImpl().dispatchAppVisibility(true);
        home.selectTab(HomeActivity.TAB_SCENE);
        idle();
        return home;
    }

    /** an automation another phone of the family made: lamp on when it is hotter than 28 °C in the city */
    private SceneBean seedAutomation(long cityId) throws Exception {
        SceneBean bean = JSON.parseObject("{\"name\":\"Hot day\",\"enabled\":true,\"matchType\":1,"
                + "\"actions\":[{\"entityId\":\"" + DemoHome.lamp + "\",\"entityName\":\"Desk Lamp\",\"actionExecutor\":\"dpIssue\",\"executorProperty\":{\"1\":true}}],"
                + "\"conditions\":[{\"entityId\":\"" + cityId + "\",\"entityName\":\"Berlin\",\"entityType\":3,\"entitySubIds\":\"temp\","
                + "\"expr\":[[\"$temp\",\">\",28]],\"exprDisplay\":\"Temperature: >28°C\"}]}", SceneBean.class);
        return TuyaCloud.getInstance().getScenes().saveScene(DemoHome.homeId, bean);
    }

    private SceneBean stored(String name) throws Exception {
        for (SceneBean bean : TuyaCloud.getInstance().getScenes().getScenes(DemoHome.homeId)) {
            if (bean.getName().equals(name)) {
                return bean;
            }
        }
        throw new AssertionError("no scene " + name);
    }

    /** job 7 and 22: open an automation from the scene tab, add a timer condition, save: the cloud holds it */
    @Test
    public void editAnAutomationAddsATimerCondition() throws Exception {
        long berlin = TuyaCloud.getInstance().getScenes().addCity("Berlin", "Berlin", "DE", 13.4, 52.5);
        seedAutomation(berlin);
        sceneTab();
        row(root(home), "Hot day").performClick();
        idle();
        Activity edit = next(home);
        click(edit, R.id.rl_add_condition);
        Activity conditions = next(edit);
        click(conditions, R.id.fl_timer);
        Activity timer = next(conditions);
        menu(timer, R.id.action_toolbar_scene_next);
        menu(edit, R.id.action_toolbar_scene_edit);

        List<SceneCondition> saved = stored("Hot day").getConditions();
        assertEquals(2, saved.size());
        assertEquals(6, saved.get(1).getEntityType());
        assertEquals("timer", saved.get(1).getEntitySubIds());
    }
}
