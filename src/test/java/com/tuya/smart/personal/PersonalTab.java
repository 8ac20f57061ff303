/*
 * Test helper that builds HomeActivity with Robolectric, switches it to its third tab, and finds
 * views in it by content description or text. Tests create one per test, click its menu items,
 * take the started intent with nextStarted and build the next page with open, then call close in
 * tearDown. Static helpers find a menu page's row by its title view, read subtitles, search view
 * trees by type, and idle the main looper so posted work runs before assertions.
 */
package com.tuya.smart.personal;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tuya.smart.R;
import com.tuya.smart.splash.SplashServiceImpl;
import com.tuya.smart.tab.HomeActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The "Me" tab as the program shows it: HomeActivity with its third tab selected. */
public class PersonalTab {
    /**
     * Kept so that tests can move the activity through lifecycle states and destroy it in close.
     */
    public final ActivityController<HomeActivity> controller;
    public final HomeActivity home;

    public PersonalTab() {
        SplashServiceImpl.setIsExpire(false);
        // setup() takes the activity through create, start and resume.
        controller = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup();
        home = controller.get();
        idle();
        // The tab click needs the idle before it, after the initial setup, and the idle after it
        // so the fragment switch completes.
        tabItem().performClick();
        idle();
    }

    public View tabItem() {
        // Index 2 is the third child of the tab bar, counting from zero.
        return ((LinearLayout) home.findViewById(R.id.tab_bar)).getChildAt(2);
    }

    public static void idle() {
        // Runs main-looper tasks due within the next second of the paused clock, so work posted
        // with delays up to one second also runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** the views whose content description is id under root */
    public static List<View> nodes(View root, String id) {
        ArrayList<View> found = new ArrayList<>();
        // The content-description search can also return views whose text only contains id, so the
        // results are filtered below.
        root.findViewsWithText(found, id, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        List<View> exact = new ArrayList<>();
        for (View view : found) {
            // Keeps only views whose description equals id exactly and that are shown; hidden
            // copies and longer descriptions are dropped.
            if (id.contentEquals(view.getContentDescription()) && view.isShown()) {
                exact.add(view);
            }
        }
        return exact;
    }

    public List<View> nodes(String id) {
        // Searches the personal fragment's view, found by its tag. The fragment must already be
        // added, which the constructor's tab click does.
        return nodes(home.getSupportFragmentManager().findFragmentByTag(HomeActivity.TAB_PERSONAL).getView(), id);
    }

    public List<String> texts(String id) {
        List<String> texts = new ArrayList<>();
        for (View view : nodes(id)) {
            // Every matching view must be a TextView, or the cast throws ClassCastException.
            texts.add(((TextView) view).getText().toString());
        }
        return texts;
    }

    /** the menu item showing this title */
    public View menuItem(String title) {
        for (View item : nodes("menu_item")) {
            ArrayList<View> found = new ArrayList<>();
            // An item matches if any view under it shows the title; the first match in list order
            // wins.
            item.findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) {
                return item;
            }
        }
        // Fails the test, naming the title, when no item shows it.
        throw new AssertionError("no menu item " + title);
    }

    public Intent nextStarted() {
        // Each call takes the next intent from the queue of started activities, or null once none
        // remain.
        return shadowOf(home).getNextStartedActivity();
    }

    public void close() {
        controller.pause().stop().destroy();
    }

    public static boolean redPointShown(View tabItem) {
        // The tab item must contain tab_red_point, or this throws NullPointerException.
        return tabItem.findViewById(R.id.tab_red_point).getVisibility() == View.VISIBLE;
    }


    /** starts the activity the intent names, as the system would */
    public static <T extends android.app.Activity> T open(Intent intent) throws ClassNotFoundException {
        // The intent must name a component class. The cast to the caller's type is unchecked, so a
        // wrong target type fails where the result is used.
        Class<T> page = (Class<T>) Class.forName(intent.getComponent().getClassName());
        // The intent is given to the controller so the activity can read its data and extras.
        T activity = Robolectric.buildActivity(page, intent).setup().get();
        idle();
        return activity;
    }

    /** the row of a menu page showing this title */
    public static View row(android.app.Activity page, String title) {
        ArrayList<View> found = new ArrayList<>();
        page.getWindow().getDecorView().findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            // Only a match whose id is menu_title counts, and its direct parent is returned as the
            // row. Row layouts must therefore keep the title directly inside the row view.
            if (view.getId() == R.id.menu_title) {
                return (View) view.getParent();
            }
        }
        throw new AssertionError("no row " + title);
    }

    public static String subtitle(View row) {
        return ((TextView) row.findViewById(R.id.menu_subtitle)).getText().toString();
    }

    /** the first view of this type under root */
    public static <T extends View> T find(View root, Class<T> type) {
        // Depth first and pre-order: root is tested before its children, children in index order,
        // and null comes back if nothing matches.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                T found = find(((android.view.ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
