/*
 * Base adapter delegate whose items are drawn from one MIST template package. Subclasses call
 * createMistItem to download the template and build an item, then createItemView to render it.
 * Every item made is kept so that onDestroy can destroy its controller. The presenter set through
 * setPresenter is shared with subclasses and dropped on destroy.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hannesdorfmann.adapterdelegates3.AdapterDelegate;
import com.tuya.android.mist.api.Env;
import com.tuya.android.mist.api.MistCore;
import com.tuya.android.mist.api.TemplateModel;
import com.tuya.android.mist.flex.MistItem;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 以一个 MIST 模板渲染列表项的 delegate
 */
public abstract class MistDelegate extends AdapterDelegate<Object> {

    protected FamilyHomePresenter presenter;

    private final String mMistPackageName;
    private final WeakReference<Context> mActivityRef;
    private final Env mEnv;
    private final List<MistItem> mItems = new ArrayList<>();

    public MistDelegate(String mistPackageName, LayoutInflater inflater, WeakReference<Context> activityRef, Env env) {
        mMistPackageName = mistPackageName;
        mActivityRef = activityRef;
        mEnv = env;
    }

    public void setPresenter(FamilyHomePresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * 读模板并建 MistItem，控制器由模板指定
     */
    protected MistItem createMistItem() {
        Context context = mActivityRef.get();
        TemplateModel model = new TemplateModel(mMistPackageName, null, null);
        // The template is downloaded before the item is built from the same model.
        MistCore.getInstance().downloadTemplate(context, mEnv, Collections.singletonList(model));
        MistItem item = MistCore.getInstance().createMistItem(context, model, mEnv, null);
        mItems.add(item);
        return item;
    }

    /**
     * 渲染列表项视图，tag 为 MistItem（ViewHolder 据此更新状态）
     */
    protected View createItemView(ViewGroup parent, MistItem mistItem) {
        View view = mistItem.render(parent.getContext(), parent);
        view.setTag(mistItem);
        return view;
    }

    public void onDestroy() {
        // Each item's controller is destroyed and the list cleared, so a second call does nothing
        // more.
        for (MistItem item : mItems) {
            item.getController().destroy();
        }
        mItems.clear();
        presenter = null;
    }
}
