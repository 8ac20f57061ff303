/*
 * Robolectric tests of the launcher widget over the seeded demo home. setUp runs HomeActivity
 * through a full lifecycle before the widget exists, then creates the widget through the shadow
 * AppWidgetManager and puts its view in a host view. items rebuilds each grid item through the
 * grid's adapter and reports its name and whether the switch drawable is the on image.
 * launcherItem builds an item from the GridWidgetService factory and attaches it to the grid, so
 * that performItemClick goes through the provider's click path; changes in the cloud reach the
 * widget after idle.
 */
package com.tuya.smart.luncherwidget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import com.syteno.stencil.manager.FamilyManager;
import com.tuya.smart.app.DemoHome;
import com.tuya.smart.cloud.TuyaCloud;
import com.tuya.smart.luncherwidget.provider.ShortcutControlWidgetProvider;
import com.tuya.smart.luncherwidget.service.GridWidgetService;
import com.tuya.smart.splash.SplashServiceImpl;
import com.tuya.smart.tab.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The launcher widget over the current home of a user who has opened the app. */
@RunWith(RobolectricTestRunner.class)
public class LauncherWidgetTest {
    private Application app;
    private ShadowAppWidgetManager widgets;
    private int widgetId;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        DemoHome.seed(true);
        SplashServiceImpl.setIsExpire(false);
        // setup followed by pause, stop and destroy runs the activity's whole lifecycle once; the
        // idle after it lets its posted work finish before the widget is created.
        Robolectric.buildActivity(HomeActivity.class).setup().pause().stop().destroy();
        idle();
        widgets = shadowOf(AppWidgetManager.getInstance(app));
        // createWidget inflates the given layout for the provider and returns the new widget id
        // that later lookups use.
        widgetId = widgets.createWidget(ShortcutControlWidgetProvider.class, R.layout.shortcut_control_widget);
        // the launcher holds the widget's view in a host view; later updates reapply onto it there
        new AppWidgetHostView(app).addView(widget());
        idle();
    }

    @After
    public void tearDown() {
        // The provider's onDisabled is called by hand after each test, as when the last widget is
        // removed.
        widgets.getAppWidgetProviderFor(widgetId).onDisabled(app);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private View widget() {
        return widgets.getViewFor(widgetId);
    }

    /** name and switch state of each grid item as the launcher shows it */
    private List<String> items() {
        GridView grid = widget().findViewById(R.id.gridview);
        List<String> items = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View item = grid.getAdapter().getView(i, null, grid);
            // getCreatedFromResId gives the resource the switch image was loaded from; only the on
            // drawable counts as " on", and any other image is reported as " off".
            int drawable = shadowOf(((ImageView) item.findViewById(R.id.iv_switch)).getDrawable()).getCreatedFromResId();
            items.add(((TextView) item.findViewById(R.id.tv_name)).getText()
                    + (drawable == R.drawable.stat_widget_switch_on ? " on" : " off"));
        }
        return items;
    }

    /**
     * a grid item as the launcher's collection adapter applies it: marked as a collection child, so
     * that its fill-in intent joins the grid's click template (Robolectric's adapter leaves the mark out)
     */
    private View launcherItem(GridView grid, int position) {
        RemoteViewsService.RemoteViewsFactory factory = Robolectric.buildService(GridWidgetService.class).create().get()
                .onGetViewFactory(new Intent());
        factory.onCreate();
        RemoteViews item = factory.getViewAt(position);
        ReflectionHelpers.callInstanceMethod(item, "addFlags", ReflectionHelpers.ClassParameter.from(int.class, 2));
        View view = item.apply(app, grid);
        // addViewInLayout is protected in ViewGroup, so it is called by reflection; index -1
        // appends the item without asking for a layout pass, leaving it inside the grid when it is
        // clicked.
        ReflectionHelpers.callInstanceMethod(ViewGroup.class, grid, "addViewInLayout",
                ReflectionHelpers.ClassParameter.from(View.class, view), ReflectionHelpers.ClassParameter.from(int.class, -1),
                ReflectionHelpers.ClassParameter.from(ViewGroup.LayoutParams.class, new AbsListView.LayoutParams(100, 100)));
        return view;
    }

    @Test
    public void listsTheSwitchablesOfTheHomeAndATapSwitchesOne() throws Exception {
        assertEquals("My Home", ((TextView) widget().findViewById(R.id.tv_title)).getText().toString());
        // Only switchable items are listed, in this order, so the door sensor and other seeded
        // devices that cannot be switched are left out.
        assertEquals("[Lights on, Desk Lamp on, Fan off]", items().toString());

        GridView grid = widget().findViewById(R.id.gridview);
        View fan = launcherItem(grid, 2);
        // Position 2 is the fan; the tap must set its data point "1" to true and the item must
        // then show on.
        grid.performItemClick(fan, 2, 2);
        idle();
        assertEquals(true, TuyaCloud.getInstance().getDevice(DemoHome.fan).getDps().get("1"));
        assertEquals("[Lights on, Desk Lamp on, Fan on]", items().toString());
    }

    @Test
    public void aTapOnAGroupSwitchesItsDevices() throws Exception {
        GridView grid = widget().findViewById(R.id.gridview);
        // Position 0 is the Lights group; turning it off also turns off the desk lamp, so every
        // item shows off afterwards.
        grid.performItemClick(launcherItem(grid, 0), 0, 0);
        idle();
        assertEquals(false, TuyaCloud.getInstance().getDevice(DemoHome.lamp).getDps().get("1"));
        assertEquals("[Lights off, Desk Lamp off, Fan off]", items().toString());
    }

    @Test
    public void anOfflineDeviceIsDimmedAndATapOnItOnlySaysSo() throws Exception {
        TuyaCloud.getInstance().setDeviceOnline(DemoHome.fan, false);
        idle();
        GridView grid = widget().findViewById(R.id.gridview);
        // The offline fan's item is drawn at about 0.4 alpha.
        assertEquals(0.4f, grid.getAdapter().getView(2, null, grid).getAlpha(), 0.01f);

        // Tapping the offline fan only shows a toast, and its data point stays false.
        grid.performItemClick(launcherItem(grid, 2), 2, 2);
        idle();
        assertEquals("device offline", ShadowToast.getTextOfLatestToast());
        assertEquals(false, TuyaCloud.getInstance().getDevice(DemoHome.fan).getDps().get("1"));
    }

    @Test
    public void aHomeWithNothingToSwitchShowsTheTip() throws Exception {
        // The new home has one room holding only a smoke sensor, so after the switch the widget
        // has nothing to list and must show the no-device tip in place of the grid.
        long cabin = TuyaCloud.getInstance().addHome("Cabin", true);
        TuyaCloud.getInstance().addDevice(cabin, TuyaCloud.getInstance().addRoom(cabin, "Hall"), "Smoke Sensor", null, true);
        FamilyManager.getInstance().shiftFamily(TuyaCloud.getInstance().getHome(cabin));
        idle();

        assertEquals("Cabin", ((TextView) widget().findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.GONE, widget().findViewById(R.id.gridview).getVisibility());
        TextView tip = widget().findViewById(R.id.tv_tip);
        assertEquals(View.VISIBLE, tip.getVisibility());
        assertEquals(app.getString(R.string.widget_no_device), tip.getText().toString());
    }
}
