package com.tuya.smart.homepage.family.adapter;

import com.tuya.smart.android.mvp.presenter.BasePresenter;

import java.util.List;

/**
 * Home adapter interface
 */
public interface IHomeAdapter<T> {
    /**
     * Update data.
     *
     * @param list Data source.
     */
    void setData(List<T> list);

    /**
     * Receives the presenter that item events from the adapter are forwarded to.
     */
    void setPresenter(BasePresenter presenter);

    /**
     * Destroy and release.
     */
    void onDestroy();
}
