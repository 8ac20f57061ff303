/*
 * Runs HomeActivity on a seeded demo home under Robolectric and checks three home-tab features
 * only through visible views. The features are the weather header, an enum quick-op dialog that
 * publishes the chosen value, and the dismissal of a group with no online device. Each test
 * prepares the cloud, calls start, then clicks views located by find and ancestor. It calls idle
 * after each action before asserting on the cloud and the screen. start sets `controller`, which
 * tearDown destroys, so every test must call start.
 */
package com.tuya.smart.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syteno.stencil.utils.PreferencesGlobalUtil;
import com.tuya.smart.app.DemoHome;
import com.tuya.smart.cloud.TuyaCloud;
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

/** The home tab's extras as a user meets them: the weather header, the enum function dialog, a group with no online device. */
@RunWith(RobolectricTestRunner.class)
public class HomeExtrasTest {
    private TuyaCloud cloud;
    private ActivityController<HomeActivity> controller;

    @Before
    public void seed() throws Exception {
        DemoHome.seed(true);
        cloud = TuyaCloud.getInstance();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    @Test
    public void headerShowsTheHomesWeather() {
        cloud.setWeather(DemoHome.homeId, "Sunny", 21, 45);
        // Stored before start() builds the activity.
        PreferencesGlobalUtil.set("extra_current_family_id", DemoHome.homeId);
        View screen = start();
        assertNotNull(find(screen, "Sunny"));
        // The temperature 21 is shown as "21°C" and the humidity 45 as "45%".
        assertNotNull(find(screen, "21°C"));
        assertNotNull(find(screen, "45%"));
    }

    @Test
    public void enumFunctionOpensChoiceAndPublishesTheChosenValue() {
        // Both lists name data point 2; the JSON maps label keys to the texts Mode, White and
        // Colour that the test later finds on screen.
        cloud.setQuickOps(DemoHome.lamp, 1, "[2]", "[2]", "{\"quickop_dp_work_mode\":\"Mode\","
                + "\"quickop_dp_work_mode_white\":\"White\",\"quickop_dp_work_mode_colour\":\"Colour\"}");
        View screen = start();
        // Climbs from the lamp's name to its enclosing card, so the "more" node searched for
        // belongs to that card only.
        find(ancestor(find(screen, "Desk Lamp"), "card"), "more").performClick();
        idle();
        ancestor(find(screen, "Mode"), "sub_item").performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((View) find(dialog.getWindow().getDecorView(), "Colour").getParent()).performClick();
        idle();
        // Choosing Colour publishes the lower-case value on data point "2", and the card then
        // shows the new label.
        assertEquals("colour", cloud.getDevice(DemoHome.lamp).getDps().get("2"));
        assertNotNull(find(screen, "Colour"));
    }

    @Test
    public void groupWithNoOnlineDeviceCanBeDismissed() {
        cloud.setDeviceOnline(DemoHome.lamp, false);
        View screen = start();
        find(ancestor(find(screen, "Lights"), "card"), "switch").performClick();
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("No device of this group is online", ((TextView) choice.findViewById(android.R.id.message)).getText().toString());
        // The first confirmation opens a second dialog; confirming that one removes the group.
        choice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The group must be gone both from the cloud and from the screen.
        assertNull(cloud.getGroup(DemoHome.lights));
        assertNull(find(screen, "Lights"));
    }

    private View start() {
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        View screen = controller.get().getWindow().getDecorView();
        idle();
        return screen;
    }

    private static void idle() {
        // Runs main-looper tasks, including ones posted with delays of up to two seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** the first shown view whose text or MIST node id is label */
    private static View find(View view, String label) {
        // Both GONE and INVISIBLE views are skipped together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The search is depth-first, so the first match in child order wins; the content
        // description is checked before the text.
        if (label.equals(view.getContentDescription())
                || view instanceof TextView && label.equals(((TextView) view).getText().toString())) {
            return view;
        }
        // The instanceof test in the condition lets leaf views end the loop at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), label);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** the view, or its nearest parent, that is the MIST node id */
    private static View ancestor(View view, String id) {
        // The view must lie under a node carrying this content description; the view itself counts
        // if it matches.
        while (!id.equals(view.getContentDescription())) {
            view = (View) view.getParent();
        }
        return view;
    }
}
