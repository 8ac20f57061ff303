package com.tuya.smart.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tuya.smart.cloud.TuyaCloud;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Starts the program in its host: signs a user with a home in to the cloud stand-in, launches the manifest's
 * launcher activity through the Application, follows the screens it opens and prints each one.
 * Run: mvn -B -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 * Signed out (the start shows the sign-in page; the demo user stays registered): add -DsignedOut=true
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        DemoHome.seed(true);
        // Reads the -DsignedOut system property. Absent means false.
        if (Boolean.getBoolean("signedOut")) {
            TuyaCloud.getInstance().logout();
        }
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Takes the first launcher activity and throws if the manifest declares none.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0).get(0);
        Intent intent = launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        // Follows at most five screens. It stops early when a screen starts nothing, or starts an
        // intent without a component.
        for (int screens = 0; intent != null && intent.getComponent() != null && screens < 5; screens++) {
            Class<? extends Activity> page = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(page, intent).setup().get();
            // Two seconds of main-looper time let delayed posts run before the screen is printed.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            System.out.println("== " + page.getSimpleName());
            print(activity.getWindow().getDecorView(), "");
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }

    private static void print(View view, String indent) {
        // A hidden or gone view is skipped with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only non-empty text is printed. Each level indents two more spaces.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText() + (view.isSelected() ? "  [selected]" : ""));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
