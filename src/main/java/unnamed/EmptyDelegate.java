/*
 * List delegate that reuses StyleTipDelegate rendering for the empty-state row of the home list.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;

import com.tuya.android.mist.api.Env;
import com.tuya.smart.homepage.adapter.delegate.StyleTipDelegate;
import com.tuya.smart.homepage.bean.HomeUIEmpty;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 空列表项
 */
public class EmptyDelegate extends StyleTipDelegate {

    public EmptyDelegate(String mistPackageName, LayoutInflater inflater, WeakReference<Context> activityRef, Env env) {
        super(mistPackageName, inflater, activityRef, env);
    }

    @Override
    protected boolean isForViewType(@NonNull Object items, int position) {
        // Claims a position only when its item is a HomeUIEmpty. The items object must be a List,
        // or the cast throws.
        return ((List) items).get(position) instanceof HomeUIEmpty;
    }
}
