/*
 * Root directory for split panel bundles, a folder inside the app's internal files directory;
 * AppContextHolder.init must have run first.
 */
package unnamed;

import java.io.File;

/**
 * 拆包面板的根目录：基础包与各预加载引擎的业务包链接
 */
public class BundlePaths {
    public static String getRootPath() {
        return new File(AppContextHolder.getContext().getFilesDir(), "rn_split").getPath();
    }
}
