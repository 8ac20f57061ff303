package unnamed;

import java.util.Locale;

/**
 * 账号相关
 */
public class AccountUtil {
    public static boolean isChinese() {
        return Locale.getDefault().getLanguage().startsWith("zh");
    }
}
