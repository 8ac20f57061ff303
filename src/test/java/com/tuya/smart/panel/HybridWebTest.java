/*
 * Exercises the hybrid browser activity under Robolectric. In one test a home card opens an H5
 * panel, while the others open pages directly from Uri and Title extras. The tests check the
 * user's token header, in-app routing of scheme links, and JS calls answered through the bridge.
 * open builds the activity and idles the main looper; call sends a bridge call and returns what
 * its callback stored. Each test triggers onPageStarted by hand for the loaded URL before its
 * first call.
 */
package com.tuya.smart.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.app.DemoHome;
import com.tuya.smart.cloud.TuyaCloud;
import com.tuya.smart.jsbridge.BaseHyBridBrowserActivity;
import com.tuya.smart.jsbridge.view.TuyaWebview;
import com.tuya.smart.personal.base.activity.MessageCenterActivity;
import com.tuya.smart.splash.SplashServiceImpl;
import com.tuya.smart.tab.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.time.Duration;
import java.util.Arrays;

/** The hybrid web container: an H5 device panel opened from the home tab, and the app's own web pages with their JS APIs. */
@RunWith(RobolectricTestRunner.class)
public class HybridWebTest {
    /**
     * A one-slot array, so lambdas can store the bridge's answer where a local variable could not
     * be assigned. The upload test reads it directly, after the picker result arrives.
     */
    private final String[] answer = new String[1];

    @Before
    public void setUp() throws Exception {
        DemoHome.seed(true);
        SplashServiceImpl.setIsExpire(false);
    }

    private static void idle() {
        // Runs two seconds of main-looper time, so posted and delayed work such as page setup and
        // bridge answers completes before the assertions.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static BaseHyBridBrowserActivity open(Intent intent) {
        BaseHyBridBrowserActivity page = Robolectric.buildActivity(BaseHyBridBrowserActivity.class, intent).setup().get();
        idle();
        return page;
    }

    private static TuyaWebview web(BaseHyBridBrowserActivity page) {
        return page.findViewById(R.id.tuya_browser);
    }

    /** what the page's JavaScript gets back from dsBridge.call */
    private String call(TuyaWebview web, String method, String args) {
        // Cleared first, so a call that never answers returns null rather than an earlier answer.
        answer[0] = null;
        assertTrue(web.call(method, args, value -> answer[0] = value));
        idle();
        return answer[0];
    }

    @Test
    public void h5PanelLoadsItsPackageAndItsJsApisAnswer() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        // Clicks the "card" ancestor of the view showing "Fan" on the home screen.
        PanelTest.ancestor(PanelTest.find(home.getWindow().getDecorView(), "Fan"), "card").performClick();
        idle();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(BaseHyBridBrowserActivity.class.getName(), intent.getComponent().getClassName());

        BaseHyBridBrowserActivity page = open(intent);
        TuyaWebview web = web(page);
        String url = shadowOf((WebView) web).getLastLoadedUrl();
        // The panel loads from a local file: the index.html of the fanUi_2.1 package.
        assertTrue(url.startsWith("file://") && url.endsWith("/h5/fanUi_2.1/index.html"));
        assertEquals("Fan", page.getTitle().toString());

        // Robolectric's WebView runs no page, so the page start is signalled by hand before any JS
        // API is called.
        shadowOf((WebView) web).getWebViewClient().onPageStarted(web, url, null);
        JSONObject token = JSONObject.parseObject(call(web, "token.getToken", "{}"));
        // The token the page gets must equal the one the cloud stored for uid1 when it was
        // requested.
        assertEquals(TuyaCloud.getInstance().getPanels().getToken("uid1"), token.getJSONObject("data").getString("token"));
        assertEquals("syteNo", JSONObject.parseObject(call(web, "appInfo.getAppInfo", "{}")).getString("scheme"));
        call(web, "nav.setTitle", "{\"title\":\"Fan Speed\"}");
        assertEquals("Fan Speed", page.getTitle().toString());

        // The phone request opens a dialog whose call button starts ACTION_DIAL with a tel: URI
        // built from the number.
        call(web, "phone.handlePhoneNumber", "{\"phoneNumber\":\"5550100\"}");
        Dialog phone = ShadowDialog.getLatestDialog();
        phone.findViewById(R.id.tv_call_phone).performClick();
        Intent dial = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:5550100", dial.getDataString());
    }

    @Test
    public void appPagesGetTheUserTokenAndSchemeLinksRouteInTheApp() {
        DemoHome.answerRoutes();
        BaseHyBridBrowserActivity page = open(new Intent().putExtra("Uri", "http://localhost/help").putExtra("Title", "Help"));
        TuyaWebview web = web(page);
        String token = TuyaCloud.getInstance().getPanels().getToken("uid1");
        // The first load carries the user's token in a "tuya-token" header.
        assertEquals(token, shadowOf((WebView) web).getLastAdditionalHttpHeaders().get("tuya-token"));

        assertTrue(shadowOf((WebView) web).getWebViewClient().shouldOverrideUrlLoading(web, "syteno://group?extra=1"));
        assertEquals("syteNo://group", shadowOf(page).getNextStartedActivity().getDataString());
        // An outside https link also returns true, so the WebView never loads it itself.
        assertTrue("outside pages do not load in the app", shadowOf((WebView) web).getWebViewClient().shouldOverrideUrlLoading(web, "https://elsewhere.example/"));
        shadowOf((WebView) web).getWebViewClient().onPageStarted(web, "http://localhost/help", null);
        // nav.openRoute applies the same scheme rewrite, and the messageCenter route opens
        // MessageCenterActivity.
        call(web, "nav.openRoute", "{\"router\":\"syteno://scene\"}");
        assertEquals("syteNo://scene", shadowOf(page).getNextStartedActivity().getDataString());
        call(web, "nav.openRoute", "{\"router\":\"syteNo://messageCenter\"}");
        assertEquals(MessageCenterActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anImagePickedForAPageIsUploadedWithItsContent() {
        BaseHyBridBrowserActivity page = open(new Intent().putExtra("Uri", "http://localhost/help").putExtra("Title", "Help"));
        TuyaWebview web = web(page);
        // Read permission is granted beforehand, so chooseImage goes straight on to the picker.
        shadowOf(page.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        shadowOf((WebView) web).getWebViewClient().onPageStarted(web, "http://localhost/help", null);
        call(web, "Image.chooseImage", "{\"bizCode\":\"feedback\"}");
        // The pick intent is taken as a for-result start, so receiveResult can deliver the result
        // under the request code it was started with.
        Intent pick = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri image = Uri.parse("content://media/external/images/media/7");
        // Bytes 1, 2, 3 encode as "AQID", which the cloud records as "bizCode:content" in the
        // assertion below.
        shadowOf(page.getContentResolver()).registerInputStream(image, new ByteArrayInputStream(new byte[]{1, 2, 3}));
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(image));
        idle();
        // The chooseImage callback only fires after the picker result and idling, so call had
        // already returned null; answer[0] holds the later upload answer.
        assertTrue(JSONObject.parseObject(answer[0]).getBooleanValue("success"));
        assertEquals(Arrays.asList("feedback:AQID"), TuyaCloud.getInstance().getPanels().getUploads());
    }
}
