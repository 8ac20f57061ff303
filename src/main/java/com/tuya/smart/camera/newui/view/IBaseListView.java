/*
 * Declares a settings list page: it shows display items, a loading state and toasts, starts
 * activities, and closes with a result code.
 */
package com.tuya.smart.camera.newui.view;

import android.content.Intent;

import com.tuya.smart.cmera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

/**
 * 设置列表页
 */
public interface IBaseListView {
    void updateSettingList(List<IDisplayableItem> list);

    void showLoading();

    void hideLoading();

    void gotoActivity(Intent intent);

    void showToast(int resId);

    /** 带结果码关闭页面 */
    void exit(int resultCode);
}
