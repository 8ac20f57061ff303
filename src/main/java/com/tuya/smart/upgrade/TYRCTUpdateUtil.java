/*
 * Checks whether a newer app version exists and, if so, offers to open its download address.
 * check() posts the current app version to the version API through the held Business object. The
 * success callback compares the returned version with the running one using the dotted-number
 * compare(). It shows a toast when nothing is newer, and otherwise shows a dialog whose confirm
 * button routes to the returned url.
 */
package com.tuya.smart.upgrade;

import android.app.Activity;
import android.content.Context;
import android.support.v7.app.AlertDialog;

import com.alibaba.fastjson.JSONObject;
import com.syteno.stencil.app.Wgine;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.panel.R;

import unnamed.ToastUtil;
import unnamed.UrlRouter;

/**
 * 面板需要更新版本的 App 时检查更新：有新版本则提示下载，否则提示已是最新
 */
public class TYRCTUpdateUtil {
    /**
     * Used for toasts, the dialog and string lookup; the success path casts it to Activity, so
     * callers must pass an Activity.
     */
    private final Context context;
    private final Business business = new Business();

    private TYRCTUpdateUtil(Context context) {
        this.context = context;
    }

    /**
     * Each call builds a new object, so every instance has its own Business request helper.
     */
    public static TYRCTUpdateUtil getInstance(Context context) {
        return new TYRCTUpdateUtil(context);
    }

    public void check() {
        ApiParams params = new ApiParams("tuya.m.app.version.get", "1.0");
        params.putPostData("appVersion", Wgine.appVersion);
        business.asyncRequest(params, JSONObject.class, new Business.ResultListener<JSONObject>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, JSONObject result, String apiName) {
                ToastUtil.showToast(context, bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, JSONObject result, String apiName) {
                String version = result.getString("version");
                // A returned version equal to or below the running one counts as up to date: "2.0"
                // against "2" compares equal because the shorter list is padded with 0.
                if (compare(version, Wgine.appVersion) <= 0) {
                    ToastUtil.showToast(context, R.string.panel_app_no_update);
                    return;
                }
                // Skips the dialog when the Activity is already closing, since the response
                // arrives asynchronously and the page may be gone by then.
                if (((Activity) context).isFinishing()) {
                    return;
                }
                // Captured as final so the button lambda can open it later.
                final String url = result.getString("url");
                new AlertDialog.Builder(context)
                        .setTitle(R.string.update_notify_title)
                        .setMessage(context.getString(R.string.panel_app_update_msg, version))
                        .setPositiveButton(R.string.panel_app_update, (dialog, which) -> UrlRouter.open(context, url))
                        .setNegativeButton(R.string.action_cancel, null)
                        .show();
            }
        });
    }

    /** compares dotted versions: negative, 0 or positive */
    private static int compare(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            // Each segment is compared as an integer and missing segments count as 0; "1.10"
            // against "1.9" gives 10 - 9 = 1, so 1.10 is newer, unlike a plain string comparison.
            int diff = (i < x.length ? Integer.parseInt(x[i]) : 0) - (i < y.length ? Integer.parseInt(y[i]) : 0);
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }
}
