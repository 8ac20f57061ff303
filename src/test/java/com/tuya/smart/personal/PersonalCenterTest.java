package com.tuya.smart.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.syteno.stencil.utils.PreferencesGlobalUtil;
import com.tuya.smart.app.DemoHome;
import com.tuya.smart.cloud.TuyaCloud;
import com.tuya.smart.personal.base.activity.PersonalInfoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
        if (tab != null) {
            tab.close();
        }
    }

    @Test
    public void meTabShowsTheUserAndTheMenuWhoseItemsOpenTheirRoutes() {
        tab = new PersonalTab();
        assertEquals(Arrays.asList("demo"), tab.texts("nick_name"));
        assertEquals(Arrays.asList("demo@example.com"), tab.texts("user_name"));
        assertEquals(Arrays.asList("Home Management", "Message Center", "Help Center", "Scan", "Settings"), tab.texts("menu_title"));

        tab.menuItem("Scan").performClick();
        Intent scan = tab.nextStarted();
        assertEquals("syteNo://scan", scan.getDataString());
        assertEquals("1", scan.getStringExtra("extra_source_from"));
        tab.menuItem("Home Management").performClick();
        assertEquals("syteNo://family_manage", tab.nextStarted().getDataString());
        tab.nodes("head").get(0).performClick();
        assertEquals(PersonalInfoActivity.class.getName(), tab.nextStarted().getComponent().getClassName());
    }

    @Test
    public void unreadMessagesAndMoreServicesShowOnTheTabAndTheMenu() {
        TuyaCloud.getInstance().personal().addMessage(1, "Door opened", null, null, 1700000000, null);
        TuyaCloud.getInstance().personal().addIntegration("personal_push_call_service", "Call service", "https://services.example/call", "2");
        tab = new PersonalTab();
        assertTrue(PersonalTab.redPointShown(tab.tabItem()));
        assertEquals(1, tab.nodes("menu_red_dot").size());
        assertTrue(tab.texts("menu_title").contains("More Services"));
        assertTrue(PreferencesGlobalUtil.getBoolean("message_has_new"));

        TuyaCloud.getInstance().personal().getMessages().get(0).put("read", true);
        tab.controller.pause().resume();
        PersonalTab.idle();
        assertFalse(PersonalTab.redPointShown(tab.tabItem()));
    }
}
