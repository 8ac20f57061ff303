/*
 * Robolectric tests that drive the app's automation pages the way a user would and then check what
 * TuyaCloud stores. Each test seeds scenes, cities, weather conditions or devices into TuyaCloud
 * and opens the scene tab through sceneTab or openAutomation. From there it walks page to page:
 * next turns the intent the current page last started into a live activity, and click, menu, row
 * and item act on views. Finally it saves with the edit page's toolbar item and reads the result
 * back through stored. Every controller that sceneTab and next build goes into the static OPENED
 * list, and tearDown destroys them newest first after each test.
 */
package com.tuya.smart.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** Automations from the scene tab: conditions, match rule, effective period; each ends in what the cloud holds. */
@RunWith(RobolectricTestRunner.class)
public class AutomationTest {
    /**
     * Set by sceneTab, so root(home) and next(home) work only after sceneTab or openAutomation has
     * run in the same test.
     */
    private HomeActivity home;
    /** the pages a test opened, closed after it so that none hears the next test's events */
    private static final List<org.robolectric.android.controller.ActivityController<?>> OPENED = new ArrayList<>();

    /**
     * Runs before every test. The tests then use DemoHome.homeId, lamp, fan and the room ids, so
     * seeding must come before any TuyaCloud call a test makes.
     */
    @Before
    public void setUp() throws Exception {
        DemoHome.seed(true);
        // Set before any page is built, so every activity the test opens starts with the expire
        // flag off.
        SplashServiceImpl.setIsExpire(false);
    }

    /**
     * Closes every page the test opened, so no activity left from this test receives events during
     * the next one.
     */
    @org.junit.After
    public void tearDown() {
        // Walks the list from the end: pages opened later sit on top of earlier ones and are torn
        // down first, each through pause, stop and destroy in lifecycle order.
        for (int i = OPENED.size() - 1; i >= 0; i--) {
            OPENED.get(i).pause().stop().destroy();
        }
        // OPENED is static and outlives the test instance, so it must be emptied or the next test
        // would destroy these controllers a second time.
        OPENED.clear();
    }

    static void idle() {
        // Runs the main looper's tasks, including those posted with a delay of up to one second.
        // Every helper calls this after acting, so posted UI work and callbacks have finished
        // before a test asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** the page the activity opened last, started */
    static Activity next(Activity from) {
        // Robolectric hands out each started intent only once, so a second call needs a second
        // start. A null result means the page started nothing, and the assert then names that
        // page.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no page opened from " + from.getClass().getSimpleName(), intent);
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> page = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // Building with the started intent lets the new page read the same extras from
            // getIntent. setup() takes it through create, start, resume and visible.
            org.robolectric.android.controller.ActivityController<? extends Activity> controller = Robolectric.buildActivity(page, intent).setup();
            // Recorded so tearDown destroys it. toggleDays relies on this being the newest entry
            // when it removes the days page early.
            OPENED.add(controller);
            Activity activity = controller.get();
            // Tells the view root that the app window is visible, as it would be on screen, before
            // idle runs the page's posted work.
            activity.getWindow().getDecorView().getViewRootImpl().dispatchAppVisibility(true);
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            // Turns a page class that cannot be loaded into a test failure instead of a checked
            // exception every caller would need to declare.
            throw new AssertionError(e);
        }
    }

    static void click(Activity page, int id) {
        View view = page.findViewById(id);
        assertNotNull(view);
        // performClick returns true only when an OnClickListener ran, so this also fails when the
        // view exists but has no click handler.
        assertTrue(view.performClick());
        idle();
    }

    /** the toolbar's menu item (save / next) */
    static void menu(Activity page, int itemId) {
        Toolbar toolbar = (Toolbar) page.findViewById(R.id.toolbar_top_view);
        // performIdentifierAction is true only when the item exists and was handled, so a missing
        // or unhandled save or next item fails here.
        assertTrue(toolbar.getMenu().performIdentifierAction(itemId, 0));
        idle();
    }

    /** the view showing this text, and the nearest clickable view holding it */
    static View row(View root, String text) {
        List<View> found = new ArrayList<>();
        // Collects matches depth first, parents before children, so found.get(0) is the first
        // shown view with this exact text in that order.
        find(root, text, found);
        assertTrue("no row \"" + text + "\"", !found.isEmpty());
        View view = found.get(0);
        // Climbs from the matching text to the first ancestor that has a click listener. For
        // example, the "Hot day" title inside a scene list item yields the item layout whose click
        // opens the edit page. When no ancestor has a listener, the climb stops at the topmost
        // View.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static void find(View view, String text, List<View> found) {
        // Compares the whole text exactly and skips views that are not shown, so a hidden tab's
        // copy of the same label does not match.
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
        org.robolectric.android.controller.ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        OPENED.add(controller);
        home = controller.get();
        home.getWindow().getDecorView().getViewRootImpl().dispatchAppVisibility(true);
        // Switches to the scene tab before idling, so the tab's scene list is drawn before tests
        // search it by text.
        home.selectTab(HomeActivity.TAB_SCENE);
        idle();
        return home;
    }

    /** an automation another phone of the family made: lamp on when it is hotter than 28 °C in the city */
    private SceneBean seedAutomation(long cityId) throws Exception {
        // The tests below read the fields this way: matchType 1 is the "or" rule and 2 is "all",
        // and entityType 3 is weather, 1 a device and 6 a timer. Here the weather condition's
        // entityId is the cloud city id passed in.
        SceneBean bean = JSON.parseObject("{\"name\":\"Hot day\",\"enabled\":true,\"matchType\":1,"
                + "\"actions\":[{\"entityId\":\"" + DemoHome.lamp + "\",\"entityName\":\"Desk Lamp\",\"actionExecutor\":\"dpIssue\",\"executorProperty\":{\"1\":true}}],"
                + "\"conditions\":[{\"entityId\":\"" + cityId + "\",\"entityName\":\"Berlin\",\"entityType\":3,\"entitySubIds\":\"temp\","
                + "\"expr\":[[\"$temp\",\">\",28]],\"exprDisplay\":\"Temperature: >28°C\"}]}", SceneBean.class);
        // Tests keep this returned bean, append conditions or preconditions to it, and save it
        // again to seed richer automations.
        return TuyaCloud.getInstance().getScenes().saveScene(DemoHome.homeId, bean);
    }

    private SceneBean stored(String name) throws Exception {
        // Returns the first scene of the home with this name, so the tests keep automation names
        // unique within the home.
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
        // The city is added first, so the seeded weather condition's entityId points at a city the
        // cloud knows.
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
        // The timer page's next item hands the new condition back to the edit page, and the edit
        // page's save item then writes the whole automation to the cloud.
        menu(timer, R.id.action_toolbar_scene_next);
        menu(edit, R.id.action_toolbar_scene_edit);

        List<SceneCondition> saved = stored("Hot day").getConditions();
        // The seeded weather condition stays first, and the added timer is appended after it at
        // index 1.
        assertEquals(2, saved.size());
        assertEquals(6, saved.get(1).getEntityType());
        assertEquals("timer", saved.get(1).getEntitySubIds());
        // loops has one flag per weekday starting with Sunday (see toggleDays). Seven zeros means
        // no repeat day, which is why a date must be stored instead.
        assertEquals("0000000", ((java.util.Map<?, ?>) saved.get(1).getExpr().get(0)).get("loops"));
        assertNotNull("a timer once runs on a date", ((java.util.Map<?, ?>) saved.get(1).getExpr().get(0)).get("date"));
    }

    /** a new automation from the scene tab's "+" (timer condition, push notice): saved enabled, with the match rule its page shows */
    @Test
    public void aNewAutomationIsSavedEnabledWithTheMatchRuleItShows() throws Exception {
        // sceneTab() returns home, so the "+" is clicked on the scene tab. ll_add_smart on the
        // chooser then opens an empty automation edit page.
        click(sceneTab(), R.id.add_scene);
        Activity chooser = next(home);
        click(chooser, R.id.ll_add_smart);
        Activity edit = next(chooser);
        click(edit, R.id.iv_edit_name);
        // The name dialog is the latest one shown. Text goes into the first EditText that
        // SceneTabTest.find returns, and the positive button applies it.
        android.support.v7.app.AlertDialog name = (android.support.v7.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        SceneTabTest.find(name.getWindow().getDecorView(), android.widget.EditText.class).get(0).setText("Morning");
        name.getButton(android.support.v7.app.AlertDialog.BUTTON_POSITIVE).performClick();
        click(edit, R.id.rl_add_condition);
        Activity conditions = next(edit);
        click(conditions, R.id.fl_timer);
        // next(conditions) is the timer page; its next item returns the timer condition to the
        // edit page unchanged.
        menu(next(conditions), R.id.action_toolbar_scene_next);
        click(edit, R.id.rl_add_action);
        Activity choose = next(edit);
        click(choose, R.id.ll_message_notice);
        Activity notices = next(choose);
        // Choosing the phone message row and then next gives the automation an action, besides its
        // condition.
        row(root(notices), "Message to the phone").performClick();
        idle();
        menu(notices, R.id.action_toolbar_scene_next);
        // Read before saving, so the check pairs the label shown while editing with the matchType
        // that reaches the cloud.
        String shown = ((TextView) edit.findViewById(R.id.tv_condition_selector)).getText().toString();
        menu(edit, R.id.action_toolbar_scene_edit);

        SceneBean saved = stored("Morning");
        assertTrue(saved.isEnabled());
        // matchType 1 stored together with the "or" label shown means the page's default rule and
        // the saved rule agree.
        assertEquals(1, saved.getMatchType());
        assertEquals(edit.getString(R.string.scene_condition_type_or), shown);
        // The first SwitchButton on the scene tab belongs to the only automation in the home, and
        // it shows the new automation as enabled.
        assertTrue(SceneTabTest.find(root(home), com.tuya.smart.uispecs.component.SwitchButton.class).get(0).isChecked());
    }

    /** the automation from the scene tab, in its edit page */
    private Activity openAutomation() throws Exception {
        // Expects a scene named "Hot day" to be stored already, as seedAutomation makes.
        sceneTab();
        row(root(home), "Hot day").performClick();
        idle();
        return next(home);
    }

    /** the phone is here (Berlin); the cloud knows two cities near and far */
    private long[] citiesAndHere() {
        // The coordinate arguments put Berlin at (13.4, 52.5) and Munich at (11.6, 48.1). The
        // simulated phone at latitude 52.52 and longitude 13.41 lies a few kilometres from the
        // Berlin entry and hundreds from Munich, so the nearest city is Berlin.
        long berlin = TuyaCloud.getInstance().getScenes().addCity("Berlin", "Berlin", "DE", 13.4, 52.5);
        long munich = TuyaCloud.getInstance().getScenes().addCity("Munich", "Bavaria", "DE", 11.6, 48.1);
        android.location.Location here = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        here.setLatitude(52.52);
        here.setLongitude(13.41);
        android.location.LocationManager manager = (android.location.LocationManager)
                org.robolectric.RuntimeEnvironment.getApplication().getSystemService(android.content.Context.LOCATION_SERVICE);
        // The provider is enabled, a fix is simulated and both location permissions are granted,
        // so a page asking for the phone's location gets this fix.
        shadowOf(manager).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).simulateLocation(here);
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_COARSE_LOCATION,
                android.Manifest.permission.ACCESS_FINE_LOCATION);
        return new long[]{berlin, munich};
    }

    /** job 18 and 19: the add-condition list shows the cloud's weather conditions; a weather condition starts at the cloud's city nearest the phone */
    @Test
    public void weatherConditionForTheCityWhereThePhoneIs() throws Exception {
        long[] cities = citiesAndHere();
        // Two weather conditions are added, so the add-condition list must show exactly two rows.
        // The temperature range starts at -40 with step 1.
        TuyaCloud.getInstance().getScenes().addWeatherCondition("temp", "Temperature", "value", "{\"min\":-40,\"max\":50,\"step\":1,\"unit\":\"°C\"}");
        TuyaCloud.getInstance().getScenes().addWeatherCondition("humidity", "Humidity", "enum", "{\"range\":[\"dry\",\"comfort\",\"wet\"]}");
        // The automation is seeded with Munich, so a Berlin result later proves that the city
        // comes from the phone's location, not from the existing condition.
        seedAutomation(cities[1]);
        Activity edit = openAutomation();
        click(edit, R.id.rl_add_condition);
        Activity conditions = next(edit);
        android.widget.ListView weather = (android.widget.ListView) conditions.findViewById(R.id.lv_func_list);
        assertEquals(2, weather.getCount());
        Activity operate = item(conditions, "Humidity");
        assertEquals("Berlin", ((TextView) operate.findViewById(R.id.tv_city_name)).getText().toString());
        row(root(operate), "wet").performClick();
        idle();
        menu(operate, R.id.action_toolbar_scene_next);
        // Confirming the humidity page also closes the add-condition page, so the user lands back
        // on the edit page.
        assertTrue(conditions.isFinishing());
        menu(edit, R.id.action_toolbar_scene_edit);

        SceneCondition humidity = stored("Hot day").getConditions().get(1);
        assertEquals(3, humidity.getEntityType());
        // The condition stores the city's numeric cloud id as a string, here Berlin's, the city
        // nearest the phone.
        assertEquals(String.valueOf(cities[0]), humidity.getEntityId());
        assertEquals("humidity", humidity.getEntitySubIds());
        // An enum condition becomes one [variable, "==", value] triple whose variable is the sub
        // id prefixed with "$".
        assertEquals("[[\"$humidity\",\"==\",\"wet\"]]", JSON.toJSONString(humidity.getExpr()));
    }

    /** job 20 by list: a phone in China picks the weather condition's city from the cloud's cities of the country */
    @Test
    public void weatherConditionCityPickedFromTheList() throws Exception {
        Locale phone = Locale.getDefault();
        // The default locale is switched to China for the city list and put back in finally, so
        // later tests run with the locale they started with.
        Locale.setDefault(Locale.CHINA);
        try {
            long beijing = TuyaCloud.getInstance().getScenes().addCity("Beijing", "Beijing", "CN", 116.4, 39.9);
            long shanghai = TuyaCloud.getInstance().getScenes().addCity("Shanghai", "Shanghai", "CN", 121.5, 31.2);
            TuyaCloud.getInstance().getScenes().addCity("Berlin", "Berlin", "DE", 13.4, 52.5);
            TuyaCloud.getInstance().getScenes().addWeatherCondition("humidity", "Humidity", "enum", "{\"range\":[\"dry\",\"comfort\",\"wet\"]}");
            seedAutomation(beijing);
            Activity edit = openAutomation();
            click(edit, R.id.rl_add_condition);
            Activity operate = item(next(edit), "Humidity");
            click(operate, R.id.fl_location);
            Activity places = next(operate);
            android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView) places.findViewById(R.id.recycler_city);
            // Only the two CN cities are listed; Berlin, though in the cloud, is left out for a
            // phone in China.
            assertEquals(2, list.getAdapter().getItemCount());
            row(list, "Shanghai").performClick();
            idle();
            // Picking a city closes the city list and shows the chosen name on the condition page.
            assertTrue(places.isFinishing());
            assertEquals("Shanghai", ((TextView) operate.findViewById(R.id.tv_city_name)).getText().toString());
            row(root(operate), "dry").performClick();
            idle();
            menu(operate, R.id.action_toolbar_scene_next);
            menu(edit, R.id.action_toolbar_scene_edit);

            SceneCondition humidity = stored("Hot day").getConditions().get(1);
            assertEquals(String.valueOf(shanghai), humidity.getEntityId());
            assertEquals("Shanghai", humidity.getEntityName());
        } finally {
            Locale.setDefault(phone);
        }
    }

    /** job 21: a device-status condition, the fan switched on, picked from the add-condition list's devices */
    @Test
    public void deviceStatusCondition() throws Exception {
        // A weather condition is registered, although this test goes the device way and picks
        // nothing from that list.
        TuyaCloud.getInstance().getScenes().addWeatherCondition("humidity", "Humidity", "enum", "{\"range\":[\"dry\",\"comfort\",\"wet\"]}");
        seedAutomation(citiesAndHere()[0]);
        Activity edit = openAutomation();
        click(edit, R.id.rl_add_condition);
        Activity conditions = next(edit);
        click(conditions, R.id.fl_dev);
        // The device page is cast so the test can call onItemClick with a bean that carries only
        // the fan's device id.
        com.tuya.smart.scene.house.activity.ActionChooseActivity devices = (com.tuya.smart.scene.house.activity.ActionChooseActivity) next(conditions);
        com.tuya.smart.scene.house.bean.SceneDeviceBean fan = new com.tuya.smart.scene.house.bean.SceneDeviceBean();
        fan.setDevId(DemoHome.fan);
        devices.onItemClick(fan);
        idle();
        Activity functions = next(devices);
        // item looks up the function named "switch" in the device's function list and opens its
        // value page.
        Activity operate = item(functions, "switch");
        row(root(operate), "true").performClick();
        idle();
        // Picking a value closes the value page and every pick page behind it, with no next item
        // pressed, leaving the edit page on top.
        assertTrue(operate.isFinishing());
        assertTrue("the pick pages close", functions.isFinishing() && devices.isFinishing() && conditions.isFinishing());
        menu(edit, R.id.action_toolbar_scene_edit);

        SceneCondition on = stored("Hot day").getConditions().get(1);
        // A device condition stores entityType 1, the device id, and an expression on the dp
        // prefixed with "$dp", here dp 1 equal to true.
        assertEquals(1, on.getEntityType());
        assertEquals(DemoHome.fan, on.getEntityId());
        assertEquals("[[\"$dp1\",\"==\",true]]", JSON.toJSONString(on.getExpr()));
    }

    /** job 23: the automation's weather condition opened from its row, its value raised: the cloud's condition holds the new value */
    @Test
    public void editAWeatherCondition() throws Exception {
        TuyaCloud.getInstance().getScenes().addWeatherCondition("temp", "Temperature", "value", "{\"min\":-40,\"max\":50,\"step\":1,\"unit\":\"°C\"}");
        seedAutomation(citiesAndHere()[0]);
        Activity edit = openAutomation();
        conditionRow(edit, 0).performClick();
        idle();
        Activity operate = next(edit);
        android.widget.NumberPicker value = (android.widget.NumberPicker) operate.findViewById(R.id.np_condition_integer_choose);
        // The picker's value is an offset from the range minimum: 28 - (-40) = 68.
        assertEquals("the picker starts at 28 (from -40)", 28 + 40, value.getValue());
        assertEquals("Berlin", ((TextView) operate.findViewById(R.id.tv_city_name)).getText().toString());
        // Raising the offset by 2 gives 70, which is -40 + 70 = 30 °C, the value expected in the
        // saved expression.
        value.setValue(value.getValue() + 2);
        menu(operate, R.id.action_toolbar_scene_next);
        menu(edit, R.id.action_toolbar_scene_edit);

        List<SceneCondition> saved = stored("Hot day").getConditions();
        // Still one condition: editing from the row replaces the condition in place instead of
        // appending a new one.
        assertEquals(1, saved.size());
        assertEquals("[[\"$temp\",\">\",30]]", JSON.toJSONString(saved.get(0).getExpr()));
        assertEquals("Berlin", saved.get(0).getEntityName());
        // The display text is rebuilt from the new value, starting with the condition's name and
        // ending with 30°C.
        assertTrue(saved.get(0).getExprDisplay(), saved.get(0).getExprDisplay().startsWith("Temperature:") && saved.get(0).getExprDisplay().endsWith("30°C"));
    }

    /** job 23: the automation's device condition opened from its row, another mode picked: the cloud's condition holds it */
    @Test
    public void editADeviceCondition() throws Exception {
        SceneBean bean = seedAutomation(TuyaCloud.getInstance().getScenes().addCity("Berlin", "Berlin", "DE", 13.4, 52.5));
        // The device condition is appended to the bean that seedAutomation returned and saved
        // again, so the automation opens with the lamp's mode condition in second place.
        bean.getConditions().add(JSON.parseObject("{\"entityId\":\"" + DemoHome.lamp + "\",\"entityName\":\"Desk Lamp\",\"entityType\":1,\"entitySubIds\":\"2\","
                + "\"expr\":[[\"$dp2\",\"==\",\"white\"]],\"exprDisplay\":\"work_mode:white\"}", SceneCondition.class));
        TuyaCloud.getInstance().getScenes().saveScene(DemoHome.homeId, bean);
        Activity edit = openAutomation();
        conditionRow(edit, 1).performClick();
        idle();
        Activity operate = next(edit);
        row(root(operate), "colour").performClick();
        idle();
        assertTrue(operate.isFinishing());
        // The row subtitle already shows the new mode before saving, so the edit page updates its
        // list when the value page returns.
        String shown = ((TextView) conditionRow(edit, 1).findViewById(R.id.tv_subtitle)).getText().toString();
        assertTrue(shown, shown.endsWith("colour"));
        menu(edit, R.id.action_toolbar_scene_edit);

        List<SceneCondition> saved = stored("Hot day").getConditions();
        assertEquals(2, saved.size());
        assertEquals(DemoHome.lamp, saved.get(1).getEntityId());
        assertEquals("[[\"$dp2\",\"==\",\"colour\"]]", JSON.toJSONString(saved.get(1).getExpr()));
    }

    /** job 28: an automation switching two Zigbee sub-devices of a gateway, one offline: saving shows what the gateway stored, deleting removes it */
    @Test
    public void zigbeeLocalSceneValidatedOnSaveAndDelete() throws Exception {
        TuyaCloud cloud = TuyaCloud.getInstance();
        // The two plugs differ only in addDevice's last argument, and the validation page is
        // expected to list one of them as "Added" and one as "Timed out".
        String[] plugs = {cloud.addDevice(DemoHome.homeId, DemoHome.livingRoom, "Zigbee Plug", null, true),
                cloud.addDevice(DemoHome.homeId, DemoHome.bedroom, "Zigbee Curtain", null, false)};
        for (String plug : plugs) {
            cloud.addDp(plug, "1", "switch", "bool", "{}", false);
            // Both devices are marked as Zigbee sub-devices with the same mesh id, so the
            // automation's two actions both target the gateway "gateway1".
            cloud.getDevice(plug).setZigBeeSubDev(true);
            cloud.getDevice(plug).setMeshId("gateway1");
        }
        long berlin = cloud.getScenes().addCity("Berlin", "Berlin", "DE", 13.4, 52.5);
        cloud.getScenes().saveScene(DemoHome.homeId, JSON.parseObject("{\"name\":\"Hot day\",\"enabled\":true,\"matchType\":1,\"actions\":["
                + "{\"entityId\":\"" + plugs[0] + "\",\"entityName\":\"Zigbee Plug\",\"actionExecutor\":\"dpIssue\",\"executorProperty\":{\"1\":true}},"
                + "{\"entityId\":\"" + plugs[1] + "\",\"entityName\":\"Zigbee Curtain\",\"actionExecutor\":\"dpIssue\",\"executorProperty\":{\"1\":true}}],"
                + "\"conditions\":[{\"entityId\":\"" + berlin + "\",\"entityName\":\"Berlin\",\"entityType\":3,\"entitySubIds\":\"temp\","
                + "\"expr\":[[\"$temp\",\">\",28]],\"exprDisplay\":\"Temperature: >28°C\"}]}", SceneBean.class));
        Activity edit = openAutomation();
        // With Zigbee actions, saving opens a validation page instead of only writing the scene,
        // and that page is taken with next(edit).
        menu(edit, R.id.action_toolbar_scene_edit);
        Activity validated = next(edit);
        assertTrue(row(root(validated), "Added").isShown());
        assertTrue(row(root(validated), "Timed out").isShown());
        assertEquals(View.VISIBLE, validated.findViewById(R.id.tv_zigbee_retry).getVisibility());

        click(edit, R.id.ll_delete);
        android.support.v7.app.AlertDialog confirm = (android.support.v7.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The first item of the delete dialog's list confirms. Afterwards the home holds no scene
        // and the edit page is finishing.
        confirm.getListView().performItemClick(null, 0, 0);
        idle();
        assertTrue(TuyaCloud.getInstance().getScenes().getScenes(DemoHome.homeId).isEmpty());
        assertTrue(edit.isFinishing());
    }

    /** the edit page's condition row at this position, laid out */
    private static View conditionRow(Activity edit, int position) {
        View list = edit.findViewById(R.id.condition_list);
        // Exact 1080 by 1920 measure and layout make the list create its row views; before layout
        // getChildAt finds no row. The position is a child index, so it matches the adapter
        // position only while the rows fit from the top without scrolling.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return ((ViewGroup) list).getChildAt(position);
    }

    /** the page the list's item (a weather condition, a device function) opens */
    private Activity item(Activity conditions, String name) {
        android.widget.ListView weather = (android.widget.ListView) conditions.findViewById(R.id.lv_func_list);
        // Checks only child views that currently exist, and clicks every child whose text matches.
        // A name that matches nothing leaves next without a started intent, and the test fails
        // there.
        for (int i = 0; i < weather.getChildCount(); i++) {
            List<View> found = new ArrayList<>();
            find(weather.getChildAt(i), name, found);
            if (!found.isEmpty()) {
                weather.performItemClick(weather.getChildAt(i), i, 0);
            }
        }
        idle();
        return next(conditions);
    }

    /** job 26: "all conditions" then saved: the cloud's automation matches all */
    @Test
    public void matchAllConditions() throws Exception {
        seedAutomation(citiesAndHere()[0]);
        Activity edit = openAutomation();
        click(edit, R.id.tv_condition_selector);
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The first entry of the rule dialog selects "all conditions", which the save stores as
        // matchType 2.
        dialog.getListView().performItemClick(dialog.getListView().getChildAt(0), 0, 0);
        idle();
        menu(edit, R.id.action_toolbar_scene_edit);
        assertEquals(2, stored("Hot day").getMatchType());
    }

    /** job 27 and 20 (map): at night needs a city; the city picked on the map is the one the period keeps */
    @Test
    @Config(shadows = {MapHost.PlayServices.class, MapHost.Geocoding.class}, instrumentedPackages = "com.google.android.gms.common")
    public void effectivePeriodAtNightInTheCityPickedOnTheMap() throws Exception {
        long[] cities = citiesAndHere();
        seedAutomation(cities[0]);
        Activity edit = openAutomation();
        click(edit, R.id.effective_period);
        Activity period = next(edit);
        click(period, R.id.rl_night);
        menu(period, R.id.action_toolbar_scene_next);
        // Pressing next on a night period with no city picked yet shows the period error toast and
        // does not leave the page.
        assertEquals(period.getString(R.string.scene_effective_period_err), ShadowToast.getTextOfLatestToast());

        Address munich = new Address(Locale.GERMANY);
        munich.setLocality("Munich");
        munich.setLatitude(48.14);
        munich.setLongitude(11.58);
        // The Munich address is queued in MapHost.PLACES for the geocoding shadow set in @Config,
        // so the map page can name the point it is moved to.
        MapHost.PLACES.add(munich);
        click(period, R.id.fl_location);
        Activity map = next(period);
        GoogleMap[] shown = new GoogleMap[1];
        ((SupportMapFragment) ((FragmentActivity) map).getSupportFragmentManager().findFragmentById(R.id.fl_map_container))
                .getMapAsync(googleMap -> shown[0] = googleMap);
        idle();
        // Moving the camera onto Munich at zoom 16 makes the map page look up the centre's
        // address; idleUntil waits until the page shows "Munich".
        shown[0].moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(48.14, 11.58), 16));
        MapPickTest.idleUntil(() -> ((TextView) map.findViewById(R.id.tv_map_address)).getText().toString().contains("Munich"));
        click(map, R.id.btn_map_confirm);
        // Robolectric does not deliver results between these pages by itself, so the map's result
        // code and intent are handed to the period page here.
        shadowOf(period).receiveResult(map.getIntent(),
                shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        idle();
        assertEquals("Munich", ((TextView) period.findViewById(R.id.tv_city_name)).getText().toString());
        menu(period, R.id.action_toolbar_scene_next);
        menu(edit, R.id.action_toolbar_scene_edit);

        com.tuya.smart.home.sdk.bean.scene.PreCondition pre = stored("Hot day").getPreConditions().get(0);
        assertEquals("timeCheck", pre.getCondType());
        assertEquals("night", pre.getExpr().getTimeInterval());
        // The precondition keeps the picked city's id, Munich's, not the Berlin city nearest the
        // phone.
        assertEquals(String.valueOf(cities[1]), pre.getExpr().getCityId());
    }

    /** the repeat-day page opened from this page: these days (0 = Sunday) toggled, then back with the result */
    private static void toggleDays(Activity from, int... positions) {
        Activity days = next(from);
        // Each item click toggles one day. Starting from none, positions 1 to 5 give "0111110";
        // starting from all seven, positions 0 and 6 give the same string.
        android.widget.ListView list = (android.widget.ListView) days.findViewById(R.id.lv_choose_clock_day);
        for (int position : positions) {
            list.performItemClick(list.getChildAt(position), position, 0);
        }
        // Back finishes the days page with its result, and receiveResult then passes that result
        // to the opening page.
        days.onBackPressed();
        shadowOf(from).receiveResult(days.getIntent(), shadowOf(days).getResultCode(), shadowOf(days).getResultIntent());
        // the finished page leaves; left open, its list's scroll bars would fade for ever on this host (its animation clock stands still)
        OPENED.remove(OPENED.size() - 1).pause().stop().destroy();
        idle();
    }

    /** rules: a weekly timer picked on weekdays keeps its days and reads as their name, other days as the days themselves; a once timer shows its date */
    @Test
    public void timerRowsShowTheirRepeatDaysOrDate() throws Exception {
        long berlin = TuyaCloud.getInstance().getScenes().addCity("Berlin", "Berlin", "DE", 13.4, 52.5);
        SceneBean bean = seedAutomation(berlin);
        // Timer conditions stored with a 24-hour time, a UTC zone, a loops string and a date in
        // year-month-day digits.
        String timer = "{\"entityId\":\"timer\",\"entityType\":6,\"entitySubIds\":\"timer\",\"expr\":[{\"timeZoneId\":\"UTC\",\"time\":\"07:30\",\"loops\":\"%s\",\"date\":\"20261224\"}]}";
        // "0010100" sets Tuesday and Thursday (Sunday is position 0), and "0000000" is a once
        // timer that only runs on its date.
        for (String loops : new String[] {"0010100", "0000000"}) {
            bean.getConditions().add(JSON.parseObject(String.format(timer, loops), SceneCondition.class));
        }
        TuyaCloud.getInstance().getScenes().saveScene(DemoHome.homeId, bean);
        Activity edit = openAutomation();
        click(edit, R.id.rl_add_condition);
        Activity conditions = next(edit);
        click(conditions, R.id.fl_timer);
        Activity weekly = next(conditions);
        click(weekly, R.id.rl_add_alarm_repeat);
        // Toggling Monday to Friday from no days at all makes the repeat row read "Weekdays".
        toggleDays(weekly, 1, 2, 3, 4, 5);
        assertEquals("Weekdays", ((TextView) weekly.findViewById(R.id.tv_add_alarm_repeat_setting)).getText().toString());
        menu(weekly, R.id.action_toolbar_scene_next);
        String[] shown = new String[3];
        // Rows 1 to 3 follow the seeded weather condition: the two seeded timers, then the new
        // one.
        for (int i = 0; i < 3; i++) {
            shown[i] = ((TextView) conditionRow(edit, i + 1).findViewById(R.id.tv_subtitle)).getText().toString();
        }
        assertEquals("Tue Thu", shown[0]);
        // The once timer shows its stored date as month/day, without the year.
        assertEquals("12/24", shown[1]);
        assertEquals("Weekdays", shown[2]);
        menu(edit, R.id.action_toolbar_scene_edit);
        // The new timer is the fourth condition, and its loops keep the five weekday flags in
        // Sunday-first order.
        assertEquals("0111110", ((java.util.Map<?, ?>) stored("Hot day").getConditions().get(3).getExpr().get(0)).get("loops"));
    }

    /** rule: a device condition whose device another phone removed: its page says so and keeps nothing, the automation saves without it */
    @Test
    public void conditionOnARemovedDevice() throws Exception {
        SceneBean bean = seedAutomation(TuyaCloud.getInstance().getScenes().addCity("Berlin", "Berlin", "DE", 13.4, 52.5));
        bean.getConditions().add(JSON.parseObject("{\"entityId\":\"" + DemoHome.fan + "\",\"entityName\":\"Fan\",\"entityType\":1,\"entitySubIds\":\"1\","
                + "\"expr\":[[\"$dp1\",\"==\",true]],\"exprDisplay\":\"switch:true\"}", SceneCondition.class));
        TuyaCloud.getInstance().getScenes().saveScene(DemoHome.homeId, bean);
        Activity edit = openAutomation();
        // The row is built while the fan still exists, so its title reads "Fan"; the device is
        // removed only afterwards, before the row is clicked.
        View fanRow = conditionRow(edit, 1);
        assertEquals("Fan", ((TextView) fanRow.findViewById(R.id.tv_title)).getText().toString());
        TuyaCloud.getInstance().removeDevice(DemoHome.fan);
        fanRow.performClick();
        idle();
        Activity operate = next(edit);
        // The value page reports the missing device in a toast and lists no functions.
        assertEquals("no device", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((android.support.v7.widget.RecyclerView) operate.findViewById(R.id.rv_func_list)).getAdapter().getItemCount());
        menu(operate, R.id.action_toolbar_scene_next);
        assertTrue(operate.isFinishing());
        // After next, the edit list holds only the weather condition, so a condition on a removed
        // device is dropped, not kept empty.
        assertEquals(1, ((android.support.v7.widget.RecyclerView) edit.findViewById(R.id.condition_list)).getAdapter().getItemCount());
        menu(edit, R.id.action_toolbar_scene_edit);

        List<SceneCondition> saved = stored("Hot day").getConditions();
        assertEquals(1, saved.size());
        assertEquals("[[\"$temp\",\">\",28]]", JSON.toJSONString(saved.get(0).getExpr()));
    }

    /** rule: a daytime period turned to all day on weekdays: the automation's precondition holds all day, the new days and no sun hours;
     *  then the automation (weather, device and timer conditions) switched off and on again from the scene tab keeps all of it */
    @Test
    public void effectivePeriodFromDaytimeToAllDayOnWeekdays() throws Exception {
        long berlin = TuyaCloud.getInstance().getScenes().addCity("Berlin", "Berlin", "DE", 13.4, 52.5);
        SceneBean bean = seedAutomation(berlin);
        // The seeded daytime precondition repeats on all seven days in Berlin's zone, over 00:00
        // to 23:59.
        bean.setPreConditions(JSON.parseArray("[{\"condType\":\"timeCheck\",\"expr\":{\"timeInterval\":\"daytime\",\"loops\":\"1111111\",\"cityId\":\"" + berlin
                + "\",\"cityName\":\"Berlin\",\"timeZoneId\":\"Europe/Berlin\",\"start\":\"00:00\",\"end\":\"23:59\"}}]", com.tuya.smart.home.sdk.bean.scene.PreCondition.class));
        bean.getConditions().add(JSON.parseObject("{\"entityId\":\"" + DemoHome.fan + "\",\"entityName\":\"Fan\",\"entityType\":1,\"entitySubIds\":\"1\","
                + "\"expr\":[[\"$dp1\",\"==\",true]],\"exprDisplay\":\"switch:true\"}", SceneCondition.class));
        bean.getConditions().add(JSON.parseObject("{\"entityId\":\"timer\",\"entityType\":6,\"entitySubIds\":\"timer\","
                + "\"expr\":[{\"timeZoneId\":\"UTC\",\"time\":\"07:30\",\"loops\":\"0010100\",\"date\":\"20261224\"}]}", SceneCondition.class));
        TuyaCloud.getInstance().getScenes().saveScene(DemoHome.homeId, bean);
        Activity edit = openAutomation();
        click(edit, R.id.effective_period);
        Activity period = next(edit);
        // For the seeded daytime period the page marks a choice with iv_choose_day.
        assertEquals(View.VISIBLE, period.findViewById(R.id.iv_choose_day).getVisibility());
        click(period, R.id.rl_all_day);
        click(period, R.id.fl_add_period_repeat);
        // Toggling Sunday and Saturday off all seven days leaves "0111110", which the page reads
        // as "Weekdays".
        toggleDays(period, 0, 6);
        assertEquals("Weekdays", ((TextView) period.findViewById(R.id.tv_add_period_repeat_setting)).getText().toString());
        menu(period, R.id.action_toolbar_scene_next);
        menu(edit, R.id.action_toolbar_scene_edit);

        com.tuya.smart.home.sdk.bean.scene.PreConditionExpr saved = stored("Hot day").getPreConditions().get(0).getExpr();
        // All day is stored as allDay with start 00:00 and end 23:59.
        assertEquals("allDay", saved.getTimeInterval());
        assertEquals("0111110", saved.getLoops());
        assertEquals("00:00", saved.getStart());
        assertEquals("23:59", saved.getEnd());

        // Lets the scene tab redraw after the save before the test looks up its switch.
        idle();
        com.tuya.smart.uispecs.component.SwitchButton onOff = SceneTabTest.find(root(home), com.tuya.smart.uispecs.component.SwitchButton.class).get(0);
        // The first switch on the scene tab turns the automation off in the cloud, and a second
        // click turns it back on.
        onOff.performClick();
        idle();
        assertEquals(false, stored("Hot day").isEnabled());
        onOff.performClick();
        idle();
        SceneBean switched = stored("Hot day");
        assertTrue(switched.isEnabled());
        // After the switch is toggled twice, the three conditions and the all-day precondition are
        // still stored, so switching changes only the enabled flag.
        assertEquals(3, switched.getConditions().size());
        assertEquals("allDay", switched.getPreConditions().get(0).getExpr().getTimeInterval());
    }
}
