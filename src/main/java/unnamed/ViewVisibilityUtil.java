/*
 * Shows or hides a view and ignores null; hiding uses GONE, so the view also gives up its space in
 * the layout.
 */
package unnamed;

import android.view.View;

/**
 * 显示隐藏 view
 */
public class ViewVisibilityUtil {
    public static void show(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public static void hide(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }
}
