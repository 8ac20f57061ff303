/*
 * Keeps at most one static progress dialog. Each show first closes the previous dialog, and the
 * remaining methods are aliases of show and dismiss.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 全局唯一的加载中对话框
 */
public class LoadingDialogUtil {
    private static ProgressDialog dialog;

    public static void show(Context context, String msg) {
        dismiss();
        // The dialog is indeterminate and cancelable, so the user can close it with back;
        // isShowing then reads false even though the field is still set.
        dialog = ProgressDialog.show(context, null, msg, true, true);
    }

    public static void show(Context context, int resId) {
        show(context, context.getString(resId));
    }

    public static void showLoading(Context context, String msg) {
        show(context, msg);
    }

    public static boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public static void dismiss() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
    }

    public static void showLoading(Context context, int resId) {
        show(context, context.getString(resId));
    }

    public static void dismissLoading() {
        dismiss();
    }
}
