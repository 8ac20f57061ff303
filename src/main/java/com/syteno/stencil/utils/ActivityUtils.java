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
        if (requestCode > 0) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }
        if (finish) {
            activity.finish();
        }
    }

    /** 等待结果的跳转 */
    public static void startActivityForResult(Activity activity, Intent intent, int requestCode, int resultCode, boolean finish) {
        activity.startActivityForResult(intent, requestCode);
        if (finish) {
            activity.finish();
        }
    }

    /** 返回上一页 */
    public static void back(Activity activity) {
        activity.finish();
    }
}
