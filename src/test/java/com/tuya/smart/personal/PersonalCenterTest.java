package com.tuya.smart.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.syteno.stencil.utils.PreferencesGlobalUtil;
import com.tuya.smart.app.DemoHome;
import com.tuya.smart.cloud.TuyaCloud;
import com.tuya.smart.jsbridge.view.TuyaWebview;
import com.tuya.smart.login.base.activity.LoginActivity;
import com.tuya.smart.personal.base.activity.HybridBrowserActivity;
import com.tuya.smart.personal.base.activity.PersonalInfoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** P1, P2: the "Me" tab's menu, header and red dots. */
@RunWith(RobolectricTestRunner.class)
public class PersonalCenterTest {
    private PersonalTab tab;

    @Before
    public void setUp() throws Exception {
        DemoHome.seed(true);
    }

    @After
    public void tearDown() {
        // tab is only set inside the tests, so it is still null if a test fails before building
        // it.
        if (tab != null) {
            tab.close();
        }
    }

    @Test
    public void meTabShowsTheUserAndTheMenuWhoseItemsOpenTheirRoutes() {
        DemoHome.answerRoutes();
        tab = new PersonalTab();
        assertEquals(Arrays.asList("demo"), tab.texts("nick_name"));
        assertEquals(Arrays.asList("demo@example.com"), tab.texts("user_name"));
        // The exact order is checked. No integration is seeded here, so More Services is absent.
        assertEquals(Arrays.asList("Home Management", "Message Center", "Help Center", "Scan", "Settings"), tab.texts("menu_title"));

        tab.menuItem("Scan").performClick();
        Intent scan = tab.nextStarted();
        assertEquals("syteNo://scan", scan.getDataString());
        // Scan started from the Me tab carries 1 in extra_source_from.
        assertEquals("1", scan.getStringExtra("extra_source_from"));
        tab.menuItem("Home Management").performClick();
        assertEquals("syteNo://family_manage", tab.nextStarted().getDataString());
        // The header opens personal info by class, not through a syteNo route.
        tab.nodes("head").get(0).performClick();
        assertEquals(PersonalInfoActivity.class.getName(), tab.nextStarted().getComponent().getClassName());
    }

    @Test
    public void aSocialUserSeesTheMeTab() {
        TuyaCloud.getInstance().getAccounts().loginWithSocial("1", "social_twitter", "tw-7", "Tom");
        tab = new PersonalTab();
        assertEquals(Arrays.asList("Tom"), tab.texts("nick_name"));
        // A social login with no phone shows a bind prompt where the account name would be.
        assertEquals(Arrays.asList("Bind a phone number"), tab.texts("user_name"));
    }

    @Test
    public void unreadMessagesAndMoreServicesShowOnTheTabAndTheMenu() {
        // One unread message must light the tab's red point and exactly one menu dot, and must set
        // the global message_has_new flag.
        TuyaCloud.getInstance().personal().addMessage(1, "Door opened", null, null, 1700000000, null);
        TuyaCloud.getInstance().personal().addIntegration("personal_push_call_service", "Call service", "https://services.example/call", "2");
        tab = new PersonalTab();
        assertTrue(PersonalTab.redPointShown(tab.tabItem()));
        assertEquals(1, tab.nodes("menu_red_dot").size());
        assertTrue(tab.texts("menu_title").contains("More Services"));
        assertTrue(PreferencesGlobalUtil.getBoolean("message_has_new"));

        // Marks the message read directly in the cloud store. Pausing and resuming makes the tab
        // query again, which clears the red point.
        TuyaCloud.getInstance().personal().getMessages().get(0).put("read", true);
        tab.controller.pause().resume();
        PersonalTab.idle();
        assertFalse(PersonalTab.redPointShown(tab.tabItem()));
    }

    @Test
    public void helpCenterOpensTheFaqPageWithTheUserTokenAndTheServiceBridges() throws Exception {
        TuyaCloud.getInstance().getAccounts().setLinks("1", "http://localhost/terms", "http://localhost/privacy", "http://localhost/faq");
        tab = new PersonalTab();
        tab.menuItem("Help Center").performClick();
        HybridBrowserActivity help = PersonalTab.open(tab.nextStarted());
        TuyaWebview web = help.findViewById(R.id.tuya_browser);
        assertEquals("http://localhost/faq", shadowOf((WebView) web).getLastLoadedUrl());
        // The FAQ page must send the user's panel token both as a tuya-token header and as a
        // cookie for its host.
        String token = TuyaCloud.getInstance().getPanels().getToken("uid1");
        assertEquals(token, shadowOf((WebView) web).getLastAdditionalHttpHeaders().get("tuya-token"));
        assertTrue(CookieManager.getInstance().getCookie("localhost").contains("tuya-token=" + token));

        // The page start is raised by hand so the bridge calls below act on a started page.
        shadowOf((WebView) web).getWebViewClient().onPageStarted(web, "http://localhost/faq", null);
        // call returns true when a bridge handles the method. The phone bridge opens a dialog
        // whose copy button fills the clipboard.
        assertTrue(web.call("phone.handlePhoneNumber", "{\"phoneNumber\":\"5550100\"}", null));
        PersonalTab.idle();
        Dialog phone = ShadowDialog.getLatestDialog();
        phone.findViewById(R.id.tv_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) help.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("5550100", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(web.call("nav.setTopTitle", "{\"title\":\"FAQ\"}", null));
        PersonalTab.idle();
        assertEquals("FAQ", help.getTitle().toString());

        assertTrue(shadowOf((WebView) web).getWebViewClient().shouldOverrideUrlLoading(web, "syteno://bind_cellphonestyle1"));
        Intent bind = shadowOf(help).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), bind.getComponent().getClassName());
        assertEquals("phone_bind", ((java.util.Map<?, ?>) bind.getSerializableExtra("_template_data_")).get("mode"));
        // Returning true keeps the WebView from loading the link itself.
        assertTrue("outside pages do not load here", shadowOf((WebView) web).getWebViewClient().shouldOverrideUrlLoading(web, "https://elsewhere.example/"));
    }
}
