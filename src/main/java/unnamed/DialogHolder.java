/*
 * Caches the child views of one dialog layout by id, so a view that is found is looked up with
 * findViewById only once.
 */
package unnamed;

import android.util.SparseArray;
import android.view.View;

/**
 * 弹窗布局的控件缓存
 */
public class DialogHolder {
    private final SparseArray<View> mViews = new SparseArray<>();
    private final View convertView;

    public DialogHolder(View view) {
        convertView = view;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // Unchecked cast: asking for the wrong view type fails with a ClassCastException at the
        // caller.
        return (T) view;
    }
}
