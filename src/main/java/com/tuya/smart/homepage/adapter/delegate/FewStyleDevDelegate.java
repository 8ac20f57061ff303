/*
 * Renders HomeItemUIBean home items through Mist templates inside an adapter-delegates list. The
 * delegate claims a position when its item is a HomeItemUIBean. It builds each row from a new
 * MistItem whose controller receives the delegate's presenter. On bind it passes the bean plus a
 * first-row flag to that controller as a state map.
 */
package com.tuya.smart.homepage.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tuya.android.mist.api.Env;
import com.tuya.android.mist.flex.MistItem;
import com.tuya.smart.homepage.bean.HomeItemUIBean;
import com.tuya.smart.homepage.bean.IHomeUIItem;
import com.tuya.smart.homepage.controller.BaseHomepageController;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.MistDelegate;

public class FewStyleDevDelegate extends MistDelegate {

    public FewStyleDevDelegate(String mistPackageName, LayoutInflater inflater, WeakReference<Context> activityRef, Env env) {
        super(mistPackageName, inflater, activityRef, env);
    }

    @Override
    protected boolean isForViewType(@NonNull Object items, int position) {
        return isFewStyleItem((List<IHomeUIItem>) items, position);
    }

    /**
     * Only the item's runtime class decides the match; the unchecked cast in isForViewType expects
     * the delegation adapter to pass a list of IHomeUIItem.
     */
    protected boolean isFewStyleItem(@NonNull List<IHomeUIItem> items, int position) {
        if( items.get(position) instanceof HomeItemUIBean ){
            return true;
        }
        return false;
    }

    @Override
    @NonNull
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // The controller is cast to BaseHomepageController to hand over the inherited presenter,
        // so a template whose controller is another type throws ClassCastException here.
        MistItem mistItem = createMistItem();

        ((BaseHomepageController) mistItem.getController()).setPresenter(presenter);

        View view = createItemView(parent, mistItem);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull Object items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        bindHolder((List<IHomeUIItem>) items, position, holder, payloads);
    }

    protected void bindHolder(@NonNull List<IHomeUIItem> items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        ViewHolder vh = (ViewHolder) holder;
        // The cast holds because isForViewType only claimed positions whose item is a
        // HomeItemUIBean.
        HomeItemUIBean itemUIBean = (HomeItemUIBean) items.get(position);
        vh.update(itemUIBean, position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private Map mUpdateState = new HashMap();

        public ViewHolder(View itemView) {
            super(itemView);
        }

        public void update(HomeItemUIBean itemUIBean, int position) {
            // Reads the MistItem back from the row's tag, which this holder expects the created
            // view to carry.
            MistItem mistItem = (MistItem) itemView.getTag();
            // The map is reused per holder and cleared first, so keys from the previous bind never
            // leak into this update; isFirst is true only for position 0.
            mUpdateState.clear();
            mUpdateState.put("data", itemUIBean);

            if( position == 0 ){
                mUpdateState.put("isFirst", true);
            } else {
                mUpdateState.put("isFirst", false);
            }
            mistItem.getController().updateState(mUpdateState);
        }
    }
}
