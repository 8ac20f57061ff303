/*
 * Serves as the base fragment, holding a toolbar found in the fragment's content view. initToolbar
 * must run before setMenu or setTitle, because both use mToolBar directly. setTitle writes into
 * the toolbar_title TextView inside the toolbar rather than calling Toolbar.setTitle. Toasts are
 * skipped when getContext returns null, which happens once the fragment is detached.
 */
package com.syteno.stencil.base.fragment;

import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.syteno.stencil.R;

/**
 * 页面片段基类：顶部栏和提示
 */
public abstract class BaseFragment extends Fragment {
    protected Toolbar mToolBar;

    protected abstract String getPageName();

    protected void initToolbar(View contentView) {
        mToolBar = contentView.findViewById(R.id.toolbar_top_view);
    }

    protected void setMenu(int menuRes) {
        mToolBar.getMenu().clear();
        mToolBar.inflateMenu(menuRes);
    }

    protected void setTitle(String title) {
        TextView titleView = mToolBar.findViewById(R.id.toolbar_title);
        titleView.setText(title);
    }

    public void showToast(int resId) {
        showToast(getString(resId));
    }

    public void showToast(String msg) {
        if (getContext() != null) {
            Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }
}
