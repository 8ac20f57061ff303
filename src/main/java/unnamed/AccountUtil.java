package unnamed;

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
}
