/*
 * Static helpers for moving between activities. Every start path funnels into startActivity, which
 * picks either a plain start or a start for result and can then finish the caller.
 */
package com.syteno.stencil.utils;

import android.app.Activity;
import android.content.Intent;

/**
 * 页面跳转
 */
public class ActivityUtils {

    /**
     * @param requestCode 大于 0 时等待结果
     * @param finish      跳转后是否关闭当前页
     */
    public static void startActivity(Activity activity, Intent intent, int requestCode, boolean finish) {
        // Only positive codes start for a result; 0 or a negative code starts normally, which is
        // how gotoActivity avoids waiting for a result.
        if (requestCode > 0) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }
        // The caller is finished after the new page has been started, not before.
        if (finish) {
            activity.finish();
        }
    }

    /** 返回上一页 */
    public static void back(Activity activity) {
        activity.finish();
    }

    /**
     * @param animType 转场动画（不使用）
     */
    public static void back(Activity activity, int animType) {
        back(activity);
    }

    /**
     * @param animType 转场动画（不使用）
     */
    public static void startActivityForResult(Activity activity, Intent intent, int requestCode, int animType, boolean finish) {
        startActivity(activity, intent, requestCode, finish);
    }

    /**
     * @param animType 转场动画（不使用）
     */
    public static void overridePendingTransition(Activity activity, int animType) {
    }

    public static void gotoActivity(Activity activity, Class<? extends Activity> page, int animType, boolean finish) {
        startActivity(activity, new Intent(activity, page), 0, finish);
    }
}
