/*
 * Robolectric test that follows the Me tab's More Services item to the pages it starts.
 * Integrations are registered in the cloud first, then the tab and its services list are opened,
 * and each row click is checked through the next started intent on the shadow activity. One
 * integration opens the hybrid browser with its plain URL. The other goes through the syteNo route
 * with appId, lang and the home id appended, and its call-service page is opened so that its web
 * view client's handling of two in-page routes can be checked.
 */
package com.tuya.smart.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.tuya.smart.app.DemoHome;
import com.tuya.smart.cloud.TuyaCloud;
import com.tuya.smart.jsbridge.view.TuyaWebview;
import com.tuya.smart.login.base.activity.LoginActivity;
import com.tuya.smart.personal.base.activity.CallServiceActivity;
import com.tuya.smart.personal.base.activity.HybridBrowserActivity;
import com.tuya.smart.personal.base.activity.MessageCenterActivity;
import com.tuya.smart.personal.base.activity.MoreServiceActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** P12, P14: more services, shown when the vendor enabled some; the push call service on its own page. */
@RunWith(RobolectricTestRunner.class)
public class MoreServiceTest {
    /**
     * Built inside the test rather than in setUp, because the integrations must be in the cloud
     * before the tab builds its menu; tearDown closes it.
     */
    private PersonalTab tab;

    @Before
    public void setUp() throws Exception {
        // Seeds the demo home and session; the homeId it sets is expected in the call-service URL
        // below.
        DemoHome.seed(true);
    }

    @After
    public void tearDown() {
        // Destroys the HomeActivity controller so the next test starts with a new activity.
        tab.close();
    }

    @Test
    public void servicesOpenWithTheAppAndHomeAppended() throws Exception {
        // Added before the tab is created so that the More Services item is shown when it opens.
        TuyaCloud.getInstance().personal().addIntegration("alexa", "Amazon Alexa", "https://services.example/alexa", "1");
        TuyaCloud.getInstance().personal().addIntegration("personal_push_call_service", "Call service", "https://services.example/call", "2");
        tab = new PersonalTab();
        tab.menuItem("More Services").performClick();
        // open() builds the activity the intent names, with that intent, and idles the looper.
        MoreServiceActivity services = PersonalTab.open(tab.nextStarted());
        PersonalTab.row(services, "Amazon Alexa").performClick();
        Intent alexa = shadowOf(services).getNextStartedActivity();
        assertEquals(HybridBrowserActivity.class.getName(), alexa.getComponent().getClassName());
        assertEquals("https://services.example/alexa", alexa.getStringExtra("Uri"));
        PersonalTab.row(services, "Call service").performClick();
        Intent web = shadowOf(services).getNextStartedActivity();
        // The call service is reached through the route form rather than a plain browser intent.
        assertEquals("syteNo://personal_push_call_service", web.getDataString());
        String url = "https://services.example/call?appId=1&lang=en&homeId=" + DemoHome.homeId;
        assertEquals(url, web.getStringExtra("Uri"));

        CallServiceActivity call = PersonalTab.open(web);
        TuyaWebview page = call.findViewById(R.id.tuya_browser);
        assertEquals(url, shadowOf((WebView) page).getLastLoadedUrl());
        // A true result means the client handled the route itself by starting an activity instead
        // of loading it in the web view.
        assertTrue(shadowOf((WebView) page).getWebViewClient().shouldOverrideUrlLoading(page, "syteno://bind_cellphonestyle1"));
        Intent bind = shadowOf(call).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), bind.getComponent().getClassName());
        // The template data map carries the mode the login page opens in.
        assertEquals("phone_bind", ((Map<?, ?>) bind.getSerializableExtra("_template_data_")).get("mode"));
        assertTrue(shadowOf((WebView) page).getWebViewClient().shouldOverrideUrlLoading(page, "syteno://messageCenter"));
        assertEquals(MessageCenterActivity.class.getName(), shadowOf(call).getNextStartedActivity().getComponent().getClassName());
    }
}
