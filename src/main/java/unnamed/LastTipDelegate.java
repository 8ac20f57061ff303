/*
 * Adapter delegate that renders the list's trailing tip item, reusing StyleTipDelegate's drawing
 * with unchanged constructor arguments.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;

import com.tuya.android.mist.api.Env;
import com.tuya.smart.homepage.adapter.delegate.StyleTipDelegate;
import com.tuya.smart.homepage.bean.HomeUILastTip;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 列表尾巴项
 */
public class LastTipDelegate extends StyleTipDelegate {

    public LastTipDelegate(String mistPackageName, LayoutInflater inflater, WeakReference<Context> activityRef, Env env) {
        super(mistPackageName, inflater, activityRef, env);
    }

    @Override
    protected boolean isForViewType(@NonNull Object items, int position) {
        // Claims a position only when its item is a HomeUILastTip; items must be a List for the
        // cast to work.
        return ((List) items).get(position) instanceof HomeUILastTip;
    }
}
