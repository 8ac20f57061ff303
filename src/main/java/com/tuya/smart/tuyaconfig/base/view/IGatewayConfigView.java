/*
 * Declares how the gateway list page swaps its list for a fragment, clears fragments and closes.
 */
package com.tuya.smart.tuyaconfig.base.view;

import android.support.v4.app.Fragment;

/**
 * 网关列表页：选中网关后显示绑定进度
 */
public interface IGatewayConfigView {

    void showFragment(Fragment fragment);

    void hidelistView();

    void clearFragments();

    void finishActivity();
}
