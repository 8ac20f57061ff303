/*
 * Drives the network diagnosis download from the home screen against a local MockWebServer. setUp
 * seeds the demo account, starts the server, opens the home activity, reports the network as down
 * and clicks the network tip. It then builds the download test page from the intent that click
 * started. Each test queues one response, and download() enters the server URL, starts the
 * download and polls the result text until it shows the complete or the failed string.
 */
package com.tuya.netdiagnosis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.tuya.netdiagnosis.ui.DownloadTestActivity;
import com.tuya.smart.android.base.event.NetWorkStatusEventModel;
import com.tuya.smart.app.DemoHome;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.splash.SplashServiceImpl;
import com.tuya.smart.tab.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.time.Duration;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** The network test as the home tab's network tip opens it, downloading from a server on this machine. */
@RunWith(RobolectricTestRunner.class)
public class NetDiagnosisTest {
    private final MockWebServer server = new MockWebServer();
    private DownloadTestActivity test;
    private org.robolectric.android.controller.ActivityController<HomeActivity> home;

    @Before
    public void setUp() throws Exception {
        DemoHome.seed(true);
        SplashServiceImpl.setIsExpire(false);
        // Port 0 lets the system pick a free port, and server.url later supplies the real one.
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        // The successful case reads the saved file back from disk, so storage permission is
        // granted before any page opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        // One simulated second lets the home page finish its queued start-up work before the event
        // and the click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The offline status event comes before the click on the network tip, and
        // getNextStartedActivity then yields the intent that click started, which builds the test
        // page.
        TuyaSdk.getEventBus().post(new NetWorkStatusEventModel(false));
        home.get().findViewById(com.tuya.smart.homepage.R.id.tv_network_tip).performClick();
        Intent opened = shadowOf(home.get()).getNextStartedActivity();
        test = Robolectric.buildActivity(DownloadTestActivity.class, opened).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        home.pause().stop().destroy();
        server.shutdown();
    }

    /** types the address, taps the test button and waits for the result */
    private String download(String path) throws Exception {
        ((EditText) test.findViewById(R.id.downloadUrl)).setText(server.url(path).toString());
        test.findViewById(R.id.downloadStart).performClick();
        TextView result = test.findViewById(R.id.downloadResult);
        // Up to 100 rounds of draining the main looper and sleeping 50 ms of real time, about five
        // seconds in all, give work off the main thread real time to finish and post its result
        // back.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            String text = result.getText().toString();
            if (text.contains(test.getString(R.string.download_complete)) || text.contains(test.getString(R.string.download_failed))) {
                return text;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no result: " + result.getText());
    }

    @Test
    public void downloadsTheFileAndShowsItsMd5() throws Exception {
        byte[] body = new byte[200_000];
        for (int i = 0; i < body.length; i++) {
            // Byte i*31 keeps only its low eight bits, which gives a varying pattern, so a
            // corrupted copy would change the digest.
            body[i] = (byte) (i * 31);
        }
        server.enqueue(new MockResponse().setBody(new okio.Buffer().write(body)));
        String text = download("/firmware/ug_1.0.2.bin");

        assertTrue(text, text.startsWith(test.getString(R.string.download_complete)));
        assertTrue(text.contains("GET " + server.url("/firmware/ug_1.0.2.bin")));
        assertTrue(text.contains("http/1.1 200 OK"));
        // Signum 1 keeps the digest positive, and %032x pads it to 32 lowercase hex digits, so the
        // expected MD5 line still matches when the digest starts with zero bytes.
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(body)));
        assertTrue(text.endsWith("MD5: " + md5));
        // The saved path sits between "File: " (six characters) and the newline that comes before
        // the MD5 line.
        String path = text.substring(text.indexOf("File: ") + 6, text.indexOf("\nMD5"));
        assertEquals(body.length, new File(path).length());
        assertEquals("/firmware/ug_1.0.2.bin", server.takeRequest().getPath());
    }

    @Test
    public void aMissingFileFails() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(404).setBody("no such file"));
        String text = download("/missing.bin");
        assertTrue(text, text.startsWith(test.getString(R.string.download_failed)));
        assertTrue(text.contains("http/1.1 404"));
        assertTrue(text.endsWith("HTTP 404"));
    }
}
