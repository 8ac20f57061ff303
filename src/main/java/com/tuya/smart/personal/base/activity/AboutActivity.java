/*
 * About page on MenuListActivity, where AboutPresenter fills the rows and takes every row tap. The
 * presenter is made and refreshed in onCreate, after the base class has set up the list, and
 * destroyed after super.onDestroy.
 */
package com.tuya.smart.personal.base.activity;

import android.os.Bundle;

import com.syteno.stencil.bean.MenuBean;
import com.tuya.smart.personal.R;

import unnamed.AboutPresenter;

/**
 * 关于（路由 about）：评分、官网、隐私政策、服务协议、开源组件、版本、检查更新
 */
public class AboutActivity extends MenuListActivity {
    private AboutPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageTitle(R.string.menu_title_about);
        mPresenter = new AboutPresenter(this);
        mPresenter.refresh();
    }

    @Override
    protected void onMenuClick(MenuBean menu) {
        mPresenter.onMenuClick(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
    }

    @Override
    protected String getPageName() {
        return "AboutActivity";
    }
}
