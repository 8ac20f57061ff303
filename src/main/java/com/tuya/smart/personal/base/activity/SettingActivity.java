/*
 * Settings screen on MenuListActivity whose rows come from SettingPresenter. A tap either clears
 * the cache or follows an in-app route. Switches update voice or push through the presenter.
 */
package com.tuya.smart.personal.base.activity;

import android.os.Bundle;
import android.view.View;

import com.syteno.stencil.bean.MenuBean;
import com.tuya.smart.personal.R;

import unnamed.SettingPresenter;
import unnamed.UrlRouter;

/**
 * 设置（路由 setting）：声音、推送、崩溃上报开关，关于，清理缓存；退出登录
 */
public class SettingActivity extends MenuListActivity {
    private SettingPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageTitle(R.string.activity_title_setting);
        findViewById(R.id.btn_logout).setVisibility(View.VISIBLE);
        findViewById(R.id.btn_logout).setOnClickListener(v -> mPresenter.logout());
        mPresenter = new SettingPresenter(this);
        mPresenter.refresh();
    }

    @Override
    protected void onMenuClick(MenuBean menu) {
        if ("start_othersetting_cache_clear".equals(menu.getTag())) {
            mPresenter.clearCache();
        } else if (menu.getUri() != null && menu.getUri().startsWith(UrlRouter.SCHEME + "://")) {
            UrlRouter.execute(UrlRouter.makeBuilder(this, menu.getUri().substring((UrlRouter.SCHEME + "://").length())));
        }
    }

    @Override
    protected void onMenuSwitch(MenuBean menu, boolean on) {
        // The tag goes straight into the switch, so a switch row needs a non-null tag.
        switch (menu.getTag()) {
            case "start_feedbacksetting_voice":
                mPresenter.setVoiceEnabled(on);
                break;
            case "start_feedbacksetting_push":
                mPresenter.setPushEnabled(on);
                break;
            default:
                // Any other switch only calls refresh and saves nothing here.
                mPresenter.refresh();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
    }

    @Override
    protected String getPageName() {
        return "SettingActivity";
    }
}
