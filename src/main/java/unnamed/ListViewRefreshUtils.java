/*
 * Screen size helpers and a bottom dialog builder; sizes are pixels taken from the context's
 * display metrics.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

/**
 * 屏幕尺寸
 */
public class ListViewRefreshUtils {
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** 贴在屏幕底部、与屏幕同宽的对话框 */
    public static Dialog createBottomDialog(Context context, View view, int theme) {
        Dialog dialog = new Dialog(context, theme);
        dialog.setContentView(view);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        // The window width is the screen width in pixels at creation time; the height follows the
        // content.
        dialog.getWindow().setLayout(getScreenWidth(context), ViewGroup.LayoutParams.WRAP_CONTENT);
        return dialog;
    }
}
