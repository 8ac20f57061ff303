/*
 * After a social login, opens the home page and resets the 'login_from' preference to 0; context
 * must be an Activity because it is cast.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.syteno.stencil.utils.PreferencesUtil;

/**
 * 第三方登录成功：进首页
 */
public class SocialResultUtil {
    public static void handleLoginSuccess(Context context) {
        HomeLauncher.startHome((Activity) context);
        PreferencesUtil.set("login_from", 0);
    }
}
