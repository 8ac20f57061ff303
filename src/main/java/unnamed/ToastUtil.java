/*
 * Thin Toast helpers. Every method shows a toast at once on the calling thread, which must have a
 * Looper, normally the main thread. The many method names share just four forms: short or long
 * duration, with a resource id or with text.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast 提示
 */
public class ToastUtil {
    public static void showToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    /**
     * All the short text variants end in showToastText.
     */
    public static void showToast(Context context, String text) {
        showToastText(context, text);
    }

    public static void showToastText(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showMessage(Context context, String text) {
        showToastText(context, text);
    }

    /**
     * Long duration with a resource id; showLong is the text counterpart.
     */
    public static void showLongToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_LONG).show();
    }

    public static void show(Context context, int resId) {
        showToast(context, resId);
    }

    public static void show(Context context, String text) {
        showToastText(context, text);
    }

    public static void showShortToast(Context context, String text) {
        showToastText(context, text);
    }

    public static void showLong(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }
}
