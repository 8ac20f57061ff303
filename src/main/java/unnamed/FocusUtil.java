/*
 * Focuses a view, first making it focusable in touch mode; a null view is ignored.
 */
package unnamed;

import android.view.View;

/**
 * 让输入框获得焦点
 */
public class FocusUtil {
    public static void requestFocus(View view) {
        if (view != null) {
            view.setFocusableInTouchMode(true);
            view.requestFocus();
        }
    }
}
