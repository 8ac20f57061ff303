/*
 * Abstract Mist delegate for tip rows. It creates each row from a new MistItem and hands over the
 * presenter only when the controller is a HomepageFewStyleController, leaving other controllers
 * without one. It defines no isForViewType, so each concrete subclass decides which items it
 * claims.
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
import com.tuya.smart.homepage.bean.IHomeUIItem;
import com.tuya.smart.homepage.controller.HomepageFewStyleController;

import java.lang.ref.WeakReference;
import java.util.List;

import unnamed.MistDelegate;

public abstract class StyleTipDelegate extends MistDelegate {

    public StyleTipDelegate(String mistPackageName, LayoutInflater inflater, WeakReference<Context> activityRef, Env env) {
        super(mistPackageName, inflater, activityRef, env);
    }

    @Override
    @NonNull
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        MistItem mistItem = createMistItem();

        if( mistItem.getController() instanceof HomepageFewStyleController){
            ((HomepageFewStyleController) mistItem.getController()).setPresenter(presenter);
        }

        View view = createItemView(parent, mistItem);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull Object items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        // Binding routes to bindHolder, which does nothing here, so a row shows whatever its
        // template rendered at creation unless a subclass overrides bindHolder.
        bindHolder((List<IHomeUIItem>) items, position, holder, payloads);
    }

    protected void bindHolder(@NonNull List<IHomeUIItem> items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {

    }

    /**
     * Holds only the row view; no per-row state is kept.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
