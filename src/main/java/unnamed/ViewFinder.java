/*
 * Looks up a child view by id and casts it, unchecked, to the type the caller expects.
 */
package unnamed;

import android.view.View;

/**
 * 按 id 查找子视图
 */
public class ViewFinder {

    @SuppressWarnings("unchecked")
    public static <T extends View> T find(View parent, int id) {
        return (T) parent.findViewById(id);
    }
}
