/*
 * Serves as the base activity. It is listed in Constant's activity registry from onCreate until
 * onDestroy, and it wraps a toolbar found by id. Subclasses call initToolbar after setting their
 * content view. Until then mToolBar is null, and the toolbar helpers return without effect, while
 * setTitle still sets the window title. Toast and view-visibility shortcuts are offered as well.
 */
package com.syteno.stencil.base.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Toast;

import com.syteno.stencil.R;
import com.syteno.stencil.app.Constant;

/**
 * 页面基类：登记到页面栈
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected abstract String getPageName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The page registers after super.onCreate and leaves the registry before super.onDestroy,
        // so it is listed only while alive.
        Constant.attachActivity(this);
    }

    @Override
    protected void onDestroy() {
        Constant.detachActivity(this);
        super.onDestroy();
    }

    protected Toolbar mToolBar;

    /** the page's toolbar (id toolbar_top_view) */
    protected void initToolbar() {
        // This is null when the layout has no view with that id. The helpers below check for null
        // before touching the toolbar.
        mToolBar = (Toolbar) findViewById(R.id.toolbar_top_view);
    }

    /** back icon on the toolbar: the listener, or leave the page */
    protected void setDisplayHomeAsUpEnabled(int iconRes, View.OnClickListener listener) {
        if (mToolBar == null) {
            return;
        }
        mToolBar.setNavigationIcon(iconRes);
        // A null listener falls back to onBackPressed, so the icon then acts like the system back
        // key.
        mToolBar.setNavigationOnClickListener(listener != null ? listener : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    protected void setMenu(int menuRes, Toolbar.OnMenuItemClickListener listener) {
        if (mToolBar == null) {
            return;
        }
        // Clearing first stops repeated calls from stacking items from earlier menus.
        mToolBar.getMenu().clear();
        mToolBar.inflateMenu(menuRes);
        mToolBar.setOnMenuItemClickListener(listener);
    }

    /** back icon on the toolbar: leave the page */
    protected void setDisplayHomeAsUpEnabled() {
        // This uses the support library's standard back arrow with the default back behaviour.
        setDisplayHomeAsUpEnabled(R.drawable.abc_ic_ab_back_material, null);
    }

    public Toolbar getToolBar() {
        return mToolBar;
    }

    /** the line under the toolbar (id v_title_down_line) is hidden */
    protected void hideTitleBarLine() {
        View line = findViewById(R.id.v_title_down_line);
        if (line != null) {
            line.setVisibility(View.GONE);
        }
    }

    public void showToast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void finishActivity() {
        finish();
    }

    public static void setViewVisible(View view) {
        view.setVisibility(View.VISIBLE);
    }

    public static void setViewGone(View view) {
        view.setVisibility(View.GONE);
    }

    /** the page needs a signed-in user */
    public boolean needLogin() {
        // The base returns true. Subclasses may override it to return false.
        return true;
    }

    /** back icon on the toolbar: the listener */
    protected void setDisplayHomeAsUpEnabled(View.OnClickListener listener) {
        setDisplayHomeAsUpEnabled(R.drawable.abc_ic_ab_back_material, listener);
    }

    protected void showToolBarView() {
        if (mToolBar != null) {
            mToolBar.setVisibility(View.VISIBLE);
        }
    }

    protected void setToolBarColor(int color) {
        if (mToolBar != null) {
            mToolBar.setBackgroundColor(color);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        // The window title and the toolbar title are kept in step. Without a toolbar, only the
        // window title changes.
        super.setTitle(title);
        if (mToolBar != null) {
            mToolBar.setTitle(title);
        }
    }
}
