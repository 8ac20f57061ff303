package com.tuya.smart.personal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.tuya.smart.app.DemoHome;
import com.tuya.smart.cloud.TuyaCloud;
import com.tuya.smart.personal.base.activity.MoreServiceActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** P12: more services, shown when the vendor enabled some. */
@RunWith(RobolectricTestRunner.class)
public class MoreServiceTest {
    private PersonalTab tab;

    @Before
    public void setUp() throws Exception {
        DemoHome.seed(true);
    }

    @After
    public void tearDown() {
        tab.close();
    }

    @Test
    public void servicesOpenWithTheAppAndHomeAppended() throws Exception {
        TuyaCloud.getInstance().personal().addIntegration("alexa", "Amazon Alexa", "https://services.example/alexa", "1");
        TuyaCloud.getInstance().personal().addIntegration("personal_push_call_service", "Call service", "https://services.example/call", "2");
        tab = new PersonalTab();
        tab.menuItem("More Services").performClick();
        MoreServiceActivity services = PersonalTab.open(tab.nextStarted());
        PersonalTab.row(services, "Amazon Alexa");
        PersonalTab.row(services, "Call service").performClick();
        Intent web = shadowOf(services).getNextStartedActivity();
        assertEquals("syteNo://helpCenter", web.getDataString());
        assertEquals("https://services.example/call?appId=1&lang=en&homeId=" + DemoHome.homeId, web.getStringExtra("Uri"));
    }
}
