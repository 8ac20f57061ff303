/*
 * Base RecyclerView adapter for one room's device list, where each row is drawn from a MIST
 * template. Subclasses fill mData through setData and compute DiffUtil results. They build rows by
 * calling generateMistItem with a template name, then generateView to render that item. Every item
 * created is remembered, so onDestroy can destroy each one's controller when the list is torn
 * down. The item count follows mData.
 */
package com.syteno.stencil.adapter;

import android.content.Context;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.tuya.android.mist.api.MistCore;
import com.tuya.android.mist.api.TemplateModel;
import com.tuya.android.mist.flex.MistItem;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.homepage.family.adapter.IHomeAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.MistEnvManager;

/**
 * 一个房间的设备列表，每行由 MIST 模板绘制
 */
public abstract class BaseDeviceListAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> implements IHomeAdapter<T> {
    protected final Context mContext;
    protected final List<T> mData = new ArrayList<>();
    protected final List<String> mMistModelList;
    protected final long mRoomId;
    /**
     * Every MistItem made by generateMistItem lands here. The list grows with each call and is
     * emptied only by onDestroy.
     */
    private final List<MistItem> mItems = new ArrayList<>();

    public BaseDeviceListAdapter(Context context, List<String> mistModelList, long roomId) {
        mContext = context;
        mMistModelList = mistModelList;
        mRoomId = roomId;
    }

    public abstract DiffUtil.DiffResult calcDiffResult(List<T> oldList, List<T> newList);

    public abstract void setData(List<T> data);

    public abstract void setPresenter(BasePresenter presenter);

    /** 读模板并建 MistItem，控制器由模板指定 */
    protected MistItem generateMistItem(String template) {
        // The model carries only the template name. The download request and createMistItem both
        // use the environment currently held by MistEnvManager.
        TemplateModel model = new TemplateModel(template, null, null);
        MistCore.getInstance().downloadTemplate(mContext, MistEnvManager.getInstance().getEnv(), Collections.singletonList(model));
        MistItem item = MistCore.getInstance().createMistItem(mContext, model, MistEnvManager.getInstance().getEnv(), null);
        mItems.add(item);
        return item;
    }

    /** 渲染行视图，tag 为 MistItem */
    protected View generateView(ViewGroup parent, MistItem mistItem) {
        View view = mistItem.render(parent.getContext(), parent);
        // Tagging the view with its MistItem lets a view holder reach the item from the view
        // alone.
        view.setTag(mistItem);
        return view;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void onDestroy() {
        for (MistItem item : mItems) {
            // Items without a controller are skipped. Clearing the list afterwards makes a second
            // onDestroy do nothing.
            if (item.getController() != null) {
                item.getController().destroy();
            }
        }
        mItems.clear();
    }
}
