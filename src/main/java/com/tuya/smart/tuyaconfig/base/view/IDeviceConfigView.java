/*
 * Declares the calls a configuration page exposes: tip texts, a guide image, adding and clearing
 * fragments, and three separate ways to leave the flow.
 */
package com.tuya.smart.tuyaconfig.base.view;

import android.support.v4.app.Fragment;

/**
 * 配网页面
 */
public interface IDeviceConfigView {

    void setTvTip(String tip, String tipExtra);

    void setScrollBottomTip(String tip);

    void showImageGuide(String imageGuide);

    void hideConfigTipsView();

    void addFragmentWithDefaultAnimation(Fragment fragment);

    void clearFragments();

    void cancelConfigFlow();

    void exit();

    void finishActivity();
}
