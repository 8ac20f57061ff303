/*
 * Acts as a LinearLayoutManager that catches an IndexOutOfBoundsException thrown during
 * onLayoutChildren, logs it and leaves that layout pass unfinished, so the app does not crash when
 * the adapter's data changes mid-layout.
 */
package com.syteno.stencil.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

/**
 * 数据在布局中途变化时不崩溃的 LinearLayoutManager
 */
public class CatchLinearLayoutManager extends LinearLayoutManager {

    public CatchLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Log.e("CatchLinearLayoutManager", "data changed while laying out", e);
        }
    }
}
