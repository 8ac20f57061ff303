/*
 * Switches statistics on, drives pages, events, logs and crashes, and reads back the JSON-line
 * files under files/stat. In those files type 2 holds pages, 3 events, 4 logged errors and 5 data
 * and crashes. The active network type, set through the connectivity shadow, decides the upload:
 * on Wi-Fi the files are sent and removed, on mobile data they stay. Other tests cover the debug
 * copy into the database, DotUtil's dot log, which is sent only once enough dots have piled up,
 * and the crash handler that logs, shows a toast, kills the process and calls exit.
 */
package com.tuya.smart.stat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.syteno.stencil.utils.DotUtil;
import com.tuya.smart.app.DemoHome;
import com.tuya.smart.cloud.TuyaCloud;
import com.tuya.smart.splash.SplashServiceImpl;
import com.tuya.smart.statapi.StatService;
import com.tuya.smart.tab.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ServiceLocator;
import unnamed.StatDatabaseHelper;
import unnamed.TuyaStat;

/** Statistics as the program runs them: switched on, recording pages and events to the log files, uploading them. */
@RunWith(RobolectricTestRunner.class)
public class StatTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        DemoHome.seed(true);
        SplashServiceImpl.setIsExpire(false);
    }

    @After
    public void tearDown() {
        // The debug switch is static, so it is turned off again after each test.
        TuyaStat.setDebug(false);
    }

    /** every record in the statistics folder, header lines included, oldest file first */
    private List<JSONObject> records() throws Exception {
        List<JSONObject> lines = new ArrayList<>();
        // listFiles returns null when the folder does not exist, which is read as no records.
        File[] files = new File(app.getFilesDir(), "stat").listFiles();
        if (files == null) {
            return lines;
        }
        List<File> sorted = new ArrayList<>(java.util.Arrays.asList(files));
        // Files are sorted by path name, and each line of each file is parsed as one JSON object.
        // The first record is the header the tests check.
        Collections.sort(sorted);
        for (File file : sorted) {
            for (String line : Files.readAllLines(file.toPath())) {
                lines.add(JSON.parseObject(line));
            }
        }
        return lines;
    }

    private static List<JSONObject> ofType(List<JSONObject> records, int type) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject record : records) {
            // fastjson's getIntValue gives 0 for a missing type, so such records match none of the
            // types 2 to 5 the tests ask for. Each match contributes its "data" object, not the
            // whole record.
            if (record.getIntValue("type") == type) {
                found.add(record.getJSONObject("data"));
            }
        }
        return found;
    }

    private void network(int type) {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected, available network of the given type with subtype 0. Only the type is varied
        // between tests.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
    }

    @Test
    public void switchedOnRecordsStartPagesAndPanelEventsThenOffRecordsNothing() throws Exception {
        network(ConnectivityManager.TYPE_MOBILE);
        TuyaStat.enable(app);
        long opened = System.currentTimeMillis();
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        // 50 ms of real time, so the page record's duration is at least 50 ms. "shown" is taken
        // after stop and bounds the duration from above.
        Thread.sleep(50);
        Map<String, String> params = new HashMap<>();
        params.put("duration", "120");
        ((StatService) ServiceLocator.getInstance().getService(StatService.class.getName())).event("199", params);
        // Pausing and stopping ends the page, which is when its duration record is expected to be
        // written.
        home.pause().stop();
        long shown = System.currentTimeMillis() - opened;

        List<JSONObject> records = records();
        JSONObject header = records.get(0);
        assertEquals("Android", header.getString("platform"));
        assertTrue(header.getString("pixels").contains("*"));
        List<JSONObject> events = ofType(records, 3);
        // The first event record is one the app writes on start, carrying the signed-in uid. The
        // test's own event 199 comes second.
        assertEquals("46v1bEhfVLjrv155l08bD", events.get(0).getString("eventId"));
        assertEquals("uid1", events.get(0).getString("uid"));
        assertEquals("199", events.get(1).getString("eventId"));
        assertEquals("120", events.get(1).getJSONObject("attr").getString("duration"));
        JSONObject page = ofType(records, 2).get(0);
        assertEquals("HomeActivity", page.getString("eventId"));
        long duration = page.getJSONObject("attr").getLongValue("duration");
        assertTrue(duration >= 50 && duration <= shown);

        // After disable, a full activity lifecycle and a direct trackEvent must leave the record
        // count unchanged.
        TuyaStat.disable();
        int before = records().size();
        Robolectric.buildActivity(HomeActivity.class).setup().pause().stop().destroy();
        TuyaStat.trackEvent("199", params);
        assertEquals(before, records().size());
        home.destroy();
    }

    @Test
    public void errorsAndCrashesGoToTheLogFiles() throws Exception {
        TuyaStat.enable(app);
        Map<String, String> logs = new HashMap<>();
        logs.put("errorMsg", "timeout");
        // logEvent records are read as type 4, and logData records on the next line as type 5.
        TuyaStat.logEvent("panel_error", logs);
        TuyaStat.logData(Collections.singletonMap("exception", "java.lang.IllegalStateException"));
        List<JSONObject> records = records();
        assertEquals("timeout", ofType(records, 4).get(0).getJSONObject("attr").getString("errorMsg"));
        assertEquals("java.lang.IllegalStateException", ofType(records, 5).get(0).getJSONObject("attr").getString("exception"));
    }

    @Test
    public void onWifiTheFilesGoToTheCloudThroughASignedUrl() throws Exception {
        network(ConnectivityManager.TYPE_WIFI);
        TuyaStat.enable(app);
        TuyaStat.trackEvent("199", Collections.singletonMap("uiId", "7"));
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        home.pause().stop().destroy();
        // Three seconds of main-looper time, then every live looper is drained, so upload work
        // handed to other threads also completes.
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            if (looper.getThread().isAlive()) { // loopers of earlier tests' threads that have quit are skipped
                shadowOf(looper).idle();
            }
        }

        Map<String, String> received = TuyaCloud.getInstance().stat.getFiles();
        // Exactly one file is expected, keyed under the "pointlog/log/android_" prefix, holding
        // both the event and the page record.
        assertEquals(1, received.size());
        String key = received.keySet().iterator().next();
        assertTrue(key, key.startsWith("pointlog/log/android_"));
        String content = received.values().iterator().next();
        assertTrue(content.contains("\"eventId\":\"199\""));
        assertTrue(content.contains("\"eventId\":\"HomeActivity\""));
        // Uploaded files are removed from the statistics folder.
        assertTrue(records().isEmpty());
    }

    @Test
    public void onMobileDataTheFilesWait() throws Exception {
        network(ConnectivityManager.TYPE_MOBILE);
        TuyaStat.enable(app);
        TuyaStat.trackEvent("199", Collections.singletonMap("uiId", "7"));
        // An explicit upload on mobile data sends nothing and leaves the records in place.
        TuyaStat.upload();
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(TuyaCloud.getInstance().stat.getFiles().isEmpty());
        assertFalse(records().isEmpty());
    }

    @Test
    public void inDebugEventsAreCopiedToTheDatabase() throws Exception {
        TuyaStat.enable(app);
        TuyaStat.setDebug(true);
        TuyaStat.trackEvent("201", Collections.singletonMap("duration", "80"));
        // In debug, each event is also written to table_l, with its id and its parameters as JSON
        // in the log column.
        Cursor cursor = StatDatabaseHelper.getInstance().openDatabase().rawQuery("SELECT eventId, log FROM table_l", null);
        assertTrue(cursor.moveToFirst());
        assertEquals("201", cursor.getString(0));
        assertEquals("80", JSON.parseObject(cursor.getString(1)).getString("duration"));
        cursor.close();
        // Closes the database that openDatabase returned on the shared helper.
        StatDatabaseHelper.getInstance().closeDatabase();
    }

    @Test
    public void customPageDotsGoToTheCloudOnceTheirFileHoldsTwoKilobytes() throws Exception {
        // Dots are only recorded with external storage mounted, so the state is set first.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Times are in milliseconds. The checks below expect the name without its "Activity"
        // suffix ("Setting"), et as the start in seconds (1600000000) and st as the 12.5 s span
        // truncated to 12.
        DotUtil.recordDot("SettingActivity", 1_600_000_000_000L, 1_600_000_012_500L);
        DotUtil.sendDotToServer();
        shadowOf(Looper.getMainLooper()).idle();
        // A single dot is not enough for a send.
        assertTrue(TuyaCloud.getInstance().stat.getDotLogs().isEmpty());

        // 50 more dots of 3 s each. Together with the first dot, the one log sent holds 51 lines,
        // split on CRLF.
        for (int i = 0; i < 50; i++) {
            DotUtil.recordDot("HomeActivity", 1_600_000_100_000L, 1_600_000_103_000L);
        }
        DotUtil.sendDotToServer();
        shadowOf(Looper.getMainLooper()).idle();
        List<String> logs = TuyaCloud.getInstance().stat.getDotLogs();
        assertEquals(1, logs.size());
        String[] lines = logs.get(0).split("\r\n");
        assertEquals(51, lines.length);
        JSONObject first = JSON.parseObject(lines[0]);
        assertEquals("Setting", first.getString("n"));
        assertEquals("1600000000", first.getString("et"));
        assertEquals("12", first.getString("st"));

        // A further send adds no second log.
        DotUtil.sendDotToServer();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, TuyaCloud.getInstance().stat.getDotLogs().size());
    }

    @Test
    public void anUncaughtCrashIsLoggedShownAndEndsTheProcess() throws Exception {
        TuyaStat.enable(app);
        // The default handler checked here is the one present after enable.
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // the handler ends with System.exit: here that exit is refused, so the test goes on
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                // The status goes into the message so the catch can check that the handler exits
                // with 1.
                throw new SecurityException("exit " + status);
            }
        });
        try {
            handler.uncaughtException(Thread.currentThread(), new IllegalStateException("broken panel"));
            fail("the process goes on");
        } catch (SecurityException exit) {
            assertEquals("exit 1", exit.getMessage());
        } finally {
            System.setSecurityManager(null);
        }
        // Before exiting, the handler also kills its own process, as the process shadow records.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        JSONObject crash = ofType(records(), 5).get(0).getJSONObject("attr");
        assertTrue(crash.getString("exception").startsWith("java.lang.IllegalStateException: broken panel"));
        // The crash record carries the device model beside the exception text.
        assertEquals(Build.MODEL, crash.getString("MODEL"));
        // The toast appears asynchronously, so the test waits up to 5 s of real time for it.
        for (int i = 0; i < 50 && ShadowToast.shownToastCount() == 0; i++) {
            Thread.sleep(100);
        }
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("java.lang.IllegalStateException: broken panel"));
    }
}
