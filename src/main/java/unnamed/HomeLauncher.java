/*
 * Records login source 2 in preferences, initialises push, then routes to "home" with killOther
 * set to "true".
 */
package unnamed;

import android.app.Activity;

import com.syteno.stencil.utils.PreferencesUtil;
import com.syteno.stencil.utils.UmengHelper;

public class HomeLauncher {
    public static void startHome(Activity activity) {
        PreferencesUtil.set("login_from", 2);
        UmengHelper.initPush();
        UrlRouter.execute(UrlRouter.makeBuilder(activity, "home").putString("killOther", "true"));
    }
}
