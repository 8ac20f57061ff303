package com.tuya.smart.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tuya.smart.app.DemoHome;
import com.tuya.smart.camera.newui.activity.CameraInfoActivity;
import com.tuya.smart.camera.newui.activity.CameraPanelActivity;
import com.tuya.smart.camera.newui.activity.CameraSettingActivity;
import com.tuya.smart.cloud.TuyaCloud;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.panel.base.activity.ConfigPositionActivity;
import com.tuya.smart.splash.SplashServiceImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The camera settings, reached from the camera panel's settings button, over a camera of the cloud stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CameraSettingTest {
    private final List<ActivityController<?>> controllers = new ArrayList<>();
    private String camera;

    @Before
    public void setUp() throws Exception {
        DemoHome.seed(true);
        SplashServiceImpl.setIsExpire(false);
        camera = CameraPanelTest.addCamera("commonCamera", 2, 2);
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : controllers) {
            controller.pause().stop().destroy();
        }
    }

    private void dp(String id, String code, String type, String property, Object value) {
        TuyaCloud.getInstance().addDp(camera, id, code, type, property, value);
    }

    private Object dp(String id) {
        return TuyaCloud.getInstance().getDevice(camera).getDps().get(id);
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        CameraPanelTest.settle();
        return controller.get();
    }

    /** the camera's panel, then its settings button */
    private CameraSettingActivity openSettings() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraPanelActivity.class)
                .putExtra("extra_camera_uuid", camera);
        CameraPanelActivity panel = start(CameraPanelActivity.class, intent);
        assertTrue(((android.support.v7.widget.Toolbar) panel.findViewById(R.id.toolbar_top_view)).getMenu()
                .performIdentifierAction(R.id.action_more, 0));
        PopupWindow popup = shadowOf((Application) RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.getContentView().findViewById(R.id.camera_menu_setting).performClick());
        return start(CameraSettingActivity.class, shadowOf(panel).getNextStartedActivity());
    }

    /** the titles and texts the settings list shows, in order */
    static List<String> texts(Activity page) {
        RecyclerView list = page.findViewById(R.id.rv_setting_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        List<String> texts = new ArrayList<>();
        collect(list, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** the row whose title is this text */
    static View row(Activity page, String title) {
        texts(page);
        ArrayList<View> found = new ArrayList<>();
        page.findViewById(R.id.rv_setting_list).findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
        assertFalse("no row " + title, found.isEmpty());
        return (View) found.get(0).getParent();
    }

    static void tap(Activity page, String title) {
        assertTrue(row(page, title).performClick());
        CameraPanelTest.settle();
    }

    private static void confirm() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick());
        CameraPanelTest.settle();
    }

    @Test
    public void settingsListShowsWhatTheCameraCan() {
        dp("134", "motion_switch", "bool", "{}", true);
        CameraSettingActivity settings = openSettings();
        List<String> texts = texts(settings);
        assertEquals("Settings", ((TextView) settings.findViewById(R.id.tb_title_view)).getText().toString());
        assertTrue(texts.containsAll(java.util.Arrays.asList("Device name", "Front Door", "Device location", "Device information",
                "Basic functions", "Privacy mode", "Basic settings", "Motion detection", "Other", "Share device", "Feedback",
                "Remove device")));
        // the camera has no PIR sensor, chime, battery, restart
        assertFalse(texts.contains("PIR sensitivity"));
        assertFalse(texts.contains("Chime"));
        assertFalse(texts.contains("Battery"));
        assertFalse(texts.contains("Restart device"));

        // in privacy mode only the rows that need no picture stay
        ((android.widget.Switch) row(settings, "Privacy mode").findViewById(R.id.setting_switch)).setChecked(true);
        CameraPanelTest.settle();
        assertEquals(true, dp("105"));
        texts = texts(settings);
        assertTrue(texts.contains("Device information"));
        assertFalse(texts.contains("Basic settings"));
        assertFalse(texts.contains("Share device"));
    }

    @Test
    public void renameChangesTheCloudDevice() {
        CameraSettingActivity settings = openSettings();
        tap(settings, "Device name");
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        EditText input = findEditText(dialog.getWindow().getDecorView());
        input.setText("");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        CameraPanelTest.settle();
        assertEquals("The name cannot be empty", ShadowToast.getTextOfLatestToast());
        input.setText("Garden");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        CameraPanelTest.settle();
        assertEquals("Garden", TuyaCloud.getInstance().getDevice(camera).getName());
        assertEquals("Succeeded", ShadowToast.getTextOfLatestToast());
        assertTrue(texts(settings).contains("Garden"));
    }

    private static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void locationMovesTheCameraToAnotherRoom() {
        CameraSettingActivity settings = openSettings();
        tap(settings, "Device location");
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals(DemoHome.livingRoom, intent.getLongExtra("intent_action_roomid", 0));
        ConfigPositionActivity position = start(ConfigPositionActivity.class, intent);
        ListView rooms = position.findViewById(R.id.lv_position);
        assertEquals(0, rooms.getCheckedItemPosition());
        shadowOf(rooms).performItemClick(1);
        CameraPanelTest.settle();
        assertEquals(DemoHome.bedroom, TuyaHomeSdk.getDataInstance().getDeviceRoomBean(camera).getRoomId());
        assertEquals(1, rooms.getCheckedItemPosition());
    }

    @Test
    public void deviceInformationShowsOwnerAddressAndSignal() {
        TuyaCloud.getInstance().cameraSettings.setDeviceIp(camera, "192.0.2.7");
        TuyaCloud.getInstance().getDevice(camera).setTimezoneId("Europe/Berlin");
        CameraSettingActivity settings = openSettings();
        tap(settings, "Device information");
        CameraInfoActivity info = start(CameraInfoActivity.class, shadowOf(settings).getNextStartedActivity());
        assertEquals(java.util.Arrays.asList("Owner", TuyaHomeSdk.getUserInstance().getUser().getUsername(),
                "IP address", "192.0.2.7", "Device ID", camera, "Time zone", "Europe/Berlin", "Wi-Fi signal", "80%"), texts(info));
    }

    @Test
    public void removeUnbindsTheCameraOnlyForTheAdministrator() throws Exception {
        CameraSettingActivity settings = openSettings();
        tap(settings, "Remove device");
        confirm();
        assertNull(TuyaCloud.getInstance().getDevice(camera));
        assertEquals(11102, shadowOf(settings).getResultCode());
        assertTrue(settings.isFinishing());

        DemoHome.seed(false);
        camera = CameraPanelTest.addCamera("commonCamera", 2, 2);
        settings = openSettings();
        tap(settings, "Remove device");
        confirm();
        assertNotNull(TuyaCloud.getInstance().getDevice(camera));
        assertEquals("PERMISSION_DENIEDonly the home's administrator may remove a device", ShadowToast.getTextOfLatestToast());
        assertFalse(settings.isFinishing());
    }

    @Test
    public void restartAsksThenRestartsTheCamera() {
        dp("162", "device_restart", "bool", "{}", false);
        CameraSettingActivity settings = openSettings();
        tap(settings, "Restart device");
        confirm();
        assertEquals(true, dp("162"));
        assertEquals(11103, shadowOf(settings).getResultCode());
    }
}
