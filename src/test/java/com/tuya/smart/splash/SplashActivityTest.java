/*
 * Starts SplashActivity on a cloud reset to hold one registered account, idles a second of looper
 * time, and checks where the splash went. A signed-in start leads to HomeActivity with three tabs
 * whose selection follows clicks. A signed-out start asks for the login URI. The trial flag
 * changes only when the cloud answers the trial query.
 */
package com.tuya.smart.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tuya.smart.R;
import com.tuya.smart.api.loginapi.SplashService;
import com.tuya.smart.cloud.TuyaCloud;
import com.tuya.smart.tab.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import unnamed.ServiceLocator;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void setUp() {
        // The cloud is a singleton, so it is reset to keep accounts and sessions from leaking
        // between tests.
        TuyaCloud.reset();
        SplashServiceImpl.setIsExpire(false);
        TuyaCloud.getInstance().register("1", "ann@example.com", "secret");
    }

    /**
     * Builds the splash activity, lets its posted work run, asserts that it finished, and returns
     * the intent it started.
     */
    private Intent startSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void signedInStartReachesHomeWithThreeTabs() throws Exception {
        TuyaCloud.getInstance().login("1", "ann@example.com", "secret");
        Intent next = startSplash();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // killOther is passed as the string "true", not as a boolean extra.
        assertEquals("true", next.getStringExtra("killOther"));

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        ViewGroup tabBar = home.findViewById(R.id.tab_bar);
        assertEquals(3, tabBar.getChildCount());
        String[] titles = {"Home", "Smart", "Me"};
        for (int i = 0; i < 3; i++) {
            TextView title = tabBar.getChildAt(i).findViewById(R.id.tab_title);
            assertEquals(titles[i], title.getText().toString());
        }
        // The first tab starts selected, and a click moves the selection to the clicked tab alone.
        assertTrue(tabBar.getChildAt(0).isSelected());
        tabBar.getChildAt(2).performClick();
        assertTrue(tabBar.getChildAt(2).isSelected());
        assertFalse(tabBar.getChildAt(0).isSelected());
    }

    @Test
    public void signedOutStartAsksForTheSignInPage() {
        Intent next = startSplash();
        assertEquals("syteNo://login", next.getDataString());
    }

    @Test
    public void trialFlagsComeOnlyFromTheCloudAnswer() {
        // The service is fetched once from the locator, so both checks read the same instance the
        // splash activity updates.
        SplashService service = (SplashService) ServiceLocator.getInstance().getService(SplashService.class.getName());
        startSplash();
        assertFalse("a refused trial query leaves the flags alone", service.isExpire());

        // Only after the cloud answers with both experience flags set does the next splash start
        // turn isExpire on.
        TuyaCloud.getInstance().setExperience(true, true);
        startSplash();
        assertTrue(service.isExpire());
    }
}
