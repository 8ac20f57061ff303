package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Patterns;

import com.syteno.stencil.manager.FamilyManager;

import java.util.Locale;

/**
 * 账号相关
 */
public class AccountUtil {
    /** 当前家庭 */
    public static long getHomeId() {
        return FamilyManager.getInstance().getCurrentHomeId();
    }

    public static boolean isChinese() {
        return Locale.getDefault().getLanguage().startsWith("zh");
    }

    public static boolean isEmail(String account) {
        return !TextUtils.isEmpty(account) && Patterns.EMAIL_ADDRESS.matcher(account).matches();
    }

    /** 状态栏高度（px） */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
