/*
 * Tests how a tap on a home card runs through the panel caller's chain to either a started page or
 * a stop at a dialog or toast. Each test shapes the shared cloud object from setUp, then calls
 * start(), which keeps the HomeActivity controller so tearDown can run it down. tap() finds a card
 * by its label, clicks it, idles and pops the next started intent. Later tests open the resulting
 * panel with openPanel() and inspect its ReactRootView, the dialogs and toasts left behind, or the
 * stat files. The find() and ancestor() lookups are package-visible so the hybrid web tests can
 * reuse them.
 */
package com.tuya.smart.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.react.ReactRootView;
import com.tuya.smart.app.DemoHome;
import com.tuya.smart.cloud.TuyaCloud;
import com.tuya.smart.panel.base.activity.TYRCTPanelDebugActivity;
import com.tuya.smart.panel.base.activity.TYRCTSmartPanelActivity;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;

import unnamed.TuyaStat;

/** Device and group panels as a tap on the home tab opens them through the panel caller's handler chain. */
@RunWith(RobolectricTestRunner.class)
public class PanelTest {
    /**
     * The cloud singleton, fetched after seeding so that every test changes the seeded state.
     */
    private TuyaCloud cloud;
    /**
     * Set only by start(); tests that never open the home screen leave it null.
     */
    private ActivityController<HomeActivity> controller;
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        DemoHome.seed(true);
        SplashServiceImpl.setIsExpire(false);
        cloud = TuyaCloud.getInstance();
    }

    @After
    public void tearDown() {
        // Only runs the controller down when start() was called, taking it through pause, stop and
        // destroy.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private void start() {
        // setup() brings the home screen to resumed, and idle() then lets its cards render before
        // any tap.
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        home = controller.get();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** taps the home card with this title and hands back the page the chain started, or null */
    private Intent tap(String title) {
        View screen = home.getWindow().getDecorView();
        // Clicks the card that contains the label, not the label view itself.
        ancestor(find(screen, title), "card").performClick();
        idle();
        // getNextStartedActivity removes the intent from the shadow queue, so each tap sees only
        // what that tap started; null means the chain stopped without starting a page.
        return shadowOf(home).getNextStartedActivity();
    }

    /** the first shown view whose text or MIST node id is label */
    static View find(View view, String label) {
        // A view that is not VISIBLE ends the search on its branch, so nothing inside a hidden or
        // gone parent can be matched.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The content description is compared before the text, and a view matches on either one.
        if (label.equals(view.getContentDescription())
                || view instanceof TextView && label.equals(((TextView) view).getText().toString())) {
            return view;
        }
        // Children are searched depth-first in order, and the first match in a subtree is returned
        // before its later siblings are looked at.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), label);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Walks up the parents until a view's content description equals id, for example from the
     * "Fan" label to its "card" container.
     */
    static View ancestor(View view, String id) {
        while (!id.equals(view.getContentDescription())) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static AlertDialog dialog() {
        // Takes the most recent dialog and casts it to the support AlertDialog so that its buttons
        // can be read.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void press(int button) {
        // button is a DialogInterface constant such as BUTTON_POSITIVE; the looper is idled so the
        // button's work, including any next dialog, runs.
        dialog().getButton(button).performClick();
        idle();
    }

    private static String message(AlertDialog dialog) {
        // Reads the body text from the platform message view of the dialog.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** the panel page for the intent, shown */
    private static TYRCTSmartPanelActivity openPanel(Intent intent) {
        TYRCTSmartPanelActivity panel = Robolectric.buildActivity(TYRCTSmartPanelActivity.class, intent).setup().get();
        // Marks the window's view root as visible before idling.
        panel.getWindow().getDecorView().getViewRootImpl().dispatchAppVisibility(true);
        idle();
        return panel;
    }

    private static ReactRootView rootView(TYRCTSmartPanelActivity panel) {
        // The panel's first content child is taken as its ReactRootView.
        return (ReactRootView) ((ViewGroup) panel.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static String statRecords() throws Exception {
        StringBuilder all = new StringBuilder();
        // Stat records are files in the stat folder under the app's files directory.
        File[] files = new File(RuntimeEnvironment.getApplication().getFilesDir(), "stat").listFiles();
        // listFiles gives null when the folder does not exist, which is read as no files, so the
        // result is then an empty string.
        for (File file : files == null ? new File[0] : files) {
            // All files are joined, so a record can be searched for by substring whichever file
            // holds it.
            all.append(new String(Files.readAllBytes(file.toPath())));
        }
        return all.toString();
    }

    @Test
    public void deviceTapDownloadsItsRnPanelWhichTheHostRuns() throws Exception {
        // Enabled before the tap so that opening the panel is recorded.
        TuyaStat.enable(RuntimeEnvironment.getApplication());
        start();
        Intent intent = tap("Desk Lamp");
        assertEquals(TYRCTSmartPanelActivity.class.getName(), intent.getComponent().getClassName());
        // The started panel is keyed by the lamp's device id.
        assertEquals(DemoHome.lamp, intent.getStringExtra("devId"));

        TYRCTSmartPanelActivity panel = openPanel(intent);
        ReactRootView root = rootView(panel);
        assertTrue(root.isAttachedToReactInstance());
        assertEquals(TYRCTSmartPanelActivity.MODULE_NAME, root.getJSModuleName());
        // The device id and the device info, which contains its name, reach JavaScript as initial
        // properties of the root view.
        assertEquals(DemoHome.lamp, root.getAppProperties().getString("devId"));
        assertTrue(root.getAppProperties().getString("devInfo").contains("Desk Lamp"));
        // The first loaded script is a file path; reading it shows the bundle downloaded for the
        // lamp.
        String bundle = root.getReactInstanceManager().getCurrentReactContext().getCatalystInstance().getLoadedScripts().get(0);
        assertEquals("// lamp panel", new String(Files.readAllBytes(new File(bundle).toPath())));
        // Opening the panel leaves a stat record with eventId 201.
        assertTrue(statRecords().contains("\"eventId\":\"201\""));
    }

    @Test
    public void nativeCrashShowsTheTipRecordsItAndClosesThePanel() throws Exception {
        start();
        TYRCTSmartPanelActivity panel = openPanel(tap("Desk Lamp"));
        // Enabled only after the panel is open, before the crash.
        TuyaStat.enable(RuntimeEnvironment.getApplication());
        // Raises an exception through the React context as native code would.
        rootView(panel).getReactInstanceManager().getCurrentReactContext().handleException(new RuntimeException("bad data point"));
        idle();
        // The crash shows a toast and finishes the panel, and leaves a record with eventId 202
        // that contains the exception message.
        assertEquals("The device panel stopped working and was closed", ShadowToast.getTextOfLatestToast());
        assertTrue(panel.isFinishing());
        String records = statRecords();
        assertTrue(records.contains("\"eventId\":\"202\""));
        assertTrue(records.contains("bad data point"));
    }

    @Test
    public void groupOpensThePanelOfItsDevice() {
        start();
        // The lamp is tapped first and its intent discarded; the group tap that follows gets its
        // own intent.
        tap("Desk Lamp");
        Intent group = tap("Lights");
        assertEquals(TYRCTSmartPanelActivity.class.getName(), group.getComponent().getClassName());
        assertEquals(DemoHome.lamp, group.getStringExtra("devId"));
        // -1 as the default makes a missing group id fail instead of matching.
        assertEquals(DemoHome.lights, group.getLongExtra("extra_group_id", -1));
    }

    @Test
    public void groupWithoutDevicesOffersItsPageOrDismissal() {
        DemoHome.answerRoutes();
        // A new group with no devices, which the chain cannot turn into a panel.
        long empty = cloud.addGroup(DemoHome.homeId, "Empty Group");
        start();
        // The tap starts nothing and shows a dialog instead.
        assertNull(tap("Empty Group"));
        assertEquals("This group has no device", message(dialog()));
        // The negative button opens the group route, carrying the group id as extra_group_id.
        press(DialogInterface.BUTTON_NEGATIVE);
        Intent manage = shadowOf(home).getNextStartedActivity();
        assertEquals("syteNo://group", manage.getDataString());
        assertEquals(empty, manage.getLongExtra("extra_group_id", 0));

        // A second tap shows the dialog again; its positive button leads to a second dialog, whose
        // positive button dismisses the group.
        tap("Empty Group");
        press(DialogInterface.BUTTON_POSITIVE);
        press(DialogInterface.BUTTON_POSITIVE);
        // The group is gone from the cloud, and a toast confirms it.
        assertNull(cloud.getGroup(empty));
        assertEquals("Group dismissed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void meshGroupWithoutDevicesOffersMeshGroupEditing() {
        DemoHome.answerRoutes();
        long mesh = cloud.addGroup(DemoHome.homeId, "Mesh Group");
        // Mesh id "mesh1" and type 1 turn the empty group into a mesh group, so the positive
        // button edits it instead of dismissing it.
        cloud.getGroup(mesh).setMeshId("mesh1");
        cloud.getGroup(mesh).setType(1);
        start();
        tap("Mesh Group");
        press(DialogInterface.BUTTON_POSITIVE);
        Intent edit = shadowOf(home).getNextStartedActivity();
        // The edit route carries the mesh id as meshId and the group id as groupId.
        assertEquals("syteNo://meshGroupEdit", edit.getDataString());
        assertEquals("mesh1", edit.getStringExtra("meshId"));
        assertEquals(mesh, edit.getLongExtra("groupId", 0));
    }

    @Test
    public void cameraGoesToItsCameraPanel() {
        String camera = cloud.addDevice(DemoHome.homeId, DemoHome.livingRoom, "Door Camera", null, true);
        // The UI name CameraPbList sends the tap to the camera panel route, which carries the
        // device id as extra_camera_uuid.
        cloud.getDevice(camera).setUiName("CameraPbList");
        start();
        Intent intent = tap("Door Camera");
        assertEquals("syteNo://doorbell_camera_panel", intent.getDataString());
        assertEquals(camera, intent.getStringExtra("extra_camera_uuid"));
    }

    @Test
    public void deviceProtocolNewerThanTheAppStopsAtTheUpdateCheck() {
        // Lamp at protocol 2.1 and fan at 2.3, with release 2.0.0: the lamp still opens its panel,
        // while the fan stops at the update dialog.
        cloud.getDevice(DemoHome.lamp).setPv("2.1");
        cloud.getDevice(DemoHome.fan).setPv("2.3");
        cloud.getPanels().release("2.0.0", "https://app.example/download");
        start();
        assertEquals(TYRCTSmartPanelActivity.class.getName(), tap("Desk Lamp").getComponent().getClassName());
        assertNull(tap("Fan"));
        assertEquals("Version 2.0.0 of the app is needed for this device", message(dialog()));
        // The positive button opens the download address of the release.
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("https://app.example/download", shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void panelsTheAppCannotRunAreRefused() {
        // With rnFind off and release 1.0.0 the lamp shows the up-to-date toast; the fan's "NA"
        // panel type gives the not-supported toast. Neither starts a page.
        cloud.getDevice(DemoHome.lamp).setRnFind(false);
        cloud.getPanels().release("1.0.0", "https://app.example/download");
        cloud.getPanels().setPanel(DemoHome.fan, "fanPid", "fs", "NA", null);
        start();
        assertNull(tap("Desk Lamp"));
        assertEquals("The app is up to date", ShadowToast.getTextOfLatestToast());
        assertNull(tap("Fan"));
        assertEquals("native panel,version not support.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void staleTextsAreFetchedBeforeThePanelOpens() {
        // Texts at version 1234 are fetched during the tap and written as i18n/lampPid_1234.json,
        // from the product id and text version.
        cloud.getPanels().setTexts(DemoHome.lamp, 1234, Collections.singletonMap("switch_led", "Light"));
        start();
        Intent intent = tap("Desk Lamp");
        assertNotNull(intent);
        assertTrue(new File(RuntimeEnvironment.getApplication().getFilesDir(), "i18n/lampPid_1234.json").isFile());
    }

    @Test
    public void failedDownloadLeavesThePanelClosed() {
        // The panel points at "lampUi_9.9", which cannot be downloaded, so no page opens and the
        // toast shows the name with the underscore as a space, "lampUi 9.9".
        cloud.getPanels().setPanel(DemoHome.lamp, "lampPid", "dj", "RN", "lampUi_9.9");
        start();
        assertNull(tap("Desk Lamp"));
        assertEquals("no panel lampUi 9.9", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void splitPanelRunsOnThePreloadedEngine() throws Exception {
        // The key joins the UI name, "release" and "split", giving "lampUireleasesplit".
        com.syteno.stencil.utils.PreferencesGlobalUtil.set("lampUi" + "release" + "split", true);
        // The package adds a business bundle under the key android.busi.jsbundle.
        cloud.getPanels().addPackage("lampUi_1.0", Collections.singletonMap("android.busi.jsbundle", "// lamp business bundle"));
        start();
        Intent intent = tap("Desk Lamp");
        // The split flag reaches the panel intent as is_split.
        assertTrue(intent.getBooleanExtra("is_split", false));

        ReactRootView root = rootView(openPanel(intent));
        assertTrue(root.isAttachedToReactInstance());
        java.util.List<String> scripts = root.getReactInstanceManager().getCurrentReactContext().getCatalystInstance().getLoadedScripts();
        // Two scripts are loaded, and the business bundle comes second, at index 1.
        assertEquals(2, scripts.size());
        assertEquals("// lamp business bundle", new String(Files.readAllBytes(new File(scripts.get(1)).toPath())));
    }

    @Test
    public void debugPageOpensThePanelItNames() {
        TYRCTPanelDebugActivity debug = Robolectric.buildActivity(TYRCTPanelDebugActivity.class).setup().get();
        ((TextView) debug.findViewById(R.id.device_id)).setText(DemoHome.lamp);
        ((TextView) debug.findViewById(R.id.ui_path)).setText("lampUi_1.0_0.59");
        ((android.widget.CompoundButton) debug.findViewById(R.id.rn_debug)).setChecked(true);
        // With the device id, UI path and debug switch filled in, the button starts the panel in
        // debug mode.
        debug.findViewById(R.id.open_panel).performClick();
        Intent intent = shadowOf(debug).getNextStartedActivity();
        assertEquals(TYRCTSmartPanelActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(DemoHome.lamp, intent.getStringExtra("devId"));
        assertTrue(intent.getBooleanExtra("debug", false));
        // The debug switch and the UI path are also saved to preferences.
        assertTrue(com.syteno.stencil.utils.PreferencesUtil.getBoolean("tyrct_is_rn_debug"));
        assertEquals("lampUi_1.0_0.59", com.syteno.stencil.utils.PreferencesUtil.getString("tyrct_ui_path"));
    }

    @Test
    public void outsideEntryOpensThePanelOfTheNewDevice() throws Exception {
        start();
        // Without extra_is_entry the call returns false and no page starts.
        assertFalse(unnamed.EntryEventHelper.handleEntryIntent(new Intent(), DemoHome.lamp));
        idle();
        assertNull(shadowOf(home).getNextStartedActivity());
        assertTrue(unnamed.EntryEventHelper.handleEntryIntent(new Intent().putExtra("extra_is_entry", true), DemoHome.lamp));
        Intent started = null;
        // The start can arrive later, so the test polls up to 100 times at 20 ms, about two
        // seconds, idling each time.
        for (int i = 0; i < 100 && started == null; i++) {
            Thread.sleep(20);
            idle();
            started = shadowOf(home).getNextStartedActivity();
        }
        assertEquals(DemoHome.lamp, started.getStringExtra("devId"));
    }

    /** receives the panel refresh events of the SDK's event bus */
    public static class RefreshListener {
        /**
         * Raised once for each delivered event.
         */
        int events;

        public void onEvent(unnamed.PanelRefreshEvent event) {
            events++;
        }
    }

    @Test
    public void refreshEventGoesOutOnTheEventBus() {
        RefreshListener listener = new RefreshListener();
        com.tuya.smart.sdk.TuyaSdk.getEventBus().register(listener);
        // The listener is unregistered before the assertion, and exactly one event must have
        // arrived.
        unnamed.EventDispatcher.postRefreshEvent();
        com.tuya.smart.sdk.TuyaSdk.getEventBus().unregister(listener);
        assertEquals(1, listener.events);
    }

    @Test
    public void layoutSizeNodeReportsItsSizeToItsView() {
        unnamed.LayoutSizeShadowNode node = new unnamed.LayoutSizeShadowNode();
        // The extra data is keyed by tag 7 and holds the styled size, 120 by 48, as width and
        // height.
        node.setReactTag(7);
        node.setStyleWidth(120f);
        node.setStyleHeight(48f);
        com.facebook.react.uimanager.UIViewOperationQueue queue = new com.facebook.react.uimanager.UIViewOperationQueue();
        node.onCollectExtraUpdates(queue);
        java.util.Map<?, ?> size = (java.util.Map<?, ?>) queue.getExtraData(7);
        assertEquals(120f, size.get("width"));
        assertEquals(48f, size.get("height"));
    }
}
