/*
 * Reads the launch parameters of an RN panel page from the activity's intent extras: device,
 * group, page id, bundle path, UI version and mode flags. Missing extras fall back to null, -1 or
 * false, except the single-mode flag.
 */
package unnamed;

import android.app.Activity;

/**
 * RN 面板页的启动参数
 */
public class ActivityParams {
    public static String getDeviceId(Activity activity) {
        return activity.getIntent().getStringExtra("devId");
    }

    public static long getGroupId(Activity activity) {
        // Returns -1 when no group id was passed, for example when the panel is for a single
        // device.
        return activity.getIntent().getLongExtra("extra_group_id", -1);
    }

    public static String getPageId(Activity activity) {
        return activity.getIntent().getStringExtra("pageId");
    }

    /**
     * 面板包目录名 uiId_uiVersion_rnVersion
     */
    public static String getBundleName(Activity activity) {
        return activity.getIntent().getStringExtra("uiPath");
    }

    public static String getUiId(Activity activity) {
        String bundleName = getBundleName(activity);
        // Takes the text before the first underscore of the bundle name: "abc_1.0_5" gives "abc",
        // and a name without underscores comes back whole.
        return bundleName == null ? null : bundleName.split("_")[0];
    }

    public static String getUiVersion(Activity activity) {
        return activity.getIntent().getStringExtra("uiVERSION");
    }

    public static boolean isCameraMode(Activity activity) {
        return activity.getIntent().getBooleanExtra("needCamera", false);
    }

    public static boolean isDebugMode(Activity activity) {
        return activity.getIntent().getBooleanExtra("debug", false);
    }

    /**
     * 整包面板；拆包面板用预加载的基础包
     */
    public static boolean isSingleMode(Activity activity) {
        // Missing "is_split" counts as false, so a panel is single-mode unless split is requested.
        return !activity.getIntent().getBooleanExtra("is_split", false);
    }
}
