/*
 * Hosts a Mist-rendered personal-center page. onCreateView downloads and builds the template named
 * in the arguments, sizes it to the screen minus the action bar and status bar in dp, and renders
 * it into the scroll_content container. The fragment serves as the view for a refresh presenter:
 * refreshMist re-renders the page, and refreshTabRedDot toggles the tab's red point. Each onResume
 * asks the presenter to refresh the red dot. onDestroyView clears the item, destroys the presenter
 * and drops the tab reference.
 */
package com.tuya.smart.personal.mist.fragment;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSONObject;
import com.tuya.android.mist.api.Env;
import com.tuya.android.mist.api.MistCore;
import com.tuya.android.mist.api.TemplateModel;
import com.tuya.android.mist.flex.MistItem;
import com.tuya.smart.personal.R;
import com.tuya.smart.personal.mist.view.IFragmentRefreshView;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.tab.widget.TuyaTabItemView;
import com.syteno.stencil.base.fragment.BaseFragment;
import com.syteno.stencil.utils.PreferencesUtil;

import java.lang.ref.WeakReference;
import java.util.Collections;

import unnamed.AccountUtil;
import unnamed.AppContextHolder;
import unnamed.FragmentRefreshPresenter;

public class MistPersonCenterFragment extends BaseFragment implements IFragmentRefreshView {

    private FrameLayout mScrollView;
    private FrameLayout mContentView;
    private MistItem mMistitem;
    private WeakReference<Context> mActivity;
    private FragmentRefreshPresenter presenter;

    private TuyaTabItemView mTabItemView;
    private TemplateModel mHeadModel;

    /**
     * The tab view is kept in a field, not in the Bundle, so a fragment the system recreates from
     * its arguments has a null tab view, which refreshTabRedDot tolerates.
     */
    public static MistPersonCenterFragment newInstance(String mistTempName, boolean needScroll, TuyaTabItemView tabItemView) {
        MistPersonCenterFragment mistPersonCenterFragment = new MistPersonCenterFragment();
        mistPersonCenterFragment.mTabItemView = tabItemView;
        Bundle arg = new Bundle();
        arg.putString("arg_mist_template_name", mistTempName);
        arg.putBoolean("arg_mist_need_scroll", needScroll);
        mistPersonCenterFragment.setArguments(arg);
        return mistPersonCenterFragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mActivity = new WeakReference<>(getActivity());
        mContentView = (FrameLayout) inflater.inflate(R.layout.personal_fragment_mist_personal_center, container, false);

        initToolbar(mContentView);

        Env env = new Env();
        // mActivity.get() is dereferenced throughout this method, so it relies on the fragment
        // being attached.
        env.packageName = mActivity.get().getPackageName();
        String templateName = getArguments().getString("arg_mist_template_name");

        /**
         * statusHeight 适配全面屏幕
         */
        JSONObject data = new JSONObject();

        String brand = Build.BRAND;
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        // realHeight is sent only for Samsung brands on API 17 or later, where getRealMetrics
        // exists; it is in dp, so 2960 px at density 4.0 gives 740.
        if (!TextUtils.isEmpty(brand) && brand.toLowerCase().contains("samsung") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                display.getRealMetrics(dm);
            data.put("realHeight",dm.heightPixels/ dm.density);
        }
        // The status bar height is passed to the template in dp by dividing the pixel height by
        // the screen density.
        data.put("statusHeight", AccountUtil.getStatusBarHeight(TuyaSdk.getApplication()) / getResources().getDisplayMetrics().density);

        mHeadModel = new TemplateModel(templateName, null, null);
        // The template must be downloaded before createMistItem builds an item from the same
        // model.
        MistCore.getInstance().downloadTemplate(mActivity.get(), env, Collections.singletonList(mHeadModel));
        mMistitem = MistCore.getInstance().createMistItem(mActivity.get(), mHeadModel, env, data);
        DisplayMetrics metrics = AppContextHolder.getContext().getResources().getDisplayMetrics();
        TypedValue tv = new TypedValue();
        int actionBarHeight = 0;
        // If the theme has no actionBarSize attribute, the action bar height stays 0 and is not
        // subtracted.
        if (AppContextHolder.getContext().getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, metrics);
        }

        int resourceID = AppContextHolder.getContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Without the system dimen, the status bar height falls back to 25 dp rounded up to whole
        // pixels; at density 2.75 that is 68.75, which becomes 69.
        int statusBarHeight = resourceID > 0 ? AppContextHolder.getContext().getResources().getDimensionPixelSize(resourceID) : (int) Math.ceil(metrics.density * 25);
        float widthInDp = 1.0f * metrics.widthPixels / metrics.density;
        // Worked example: 1920 px tall, a 168 px action bar, a 72 px status bar and density 3 give
        // (1920 - 168 - 72) / 3 = 560 dp.
        float heightInDp = (metrics.heightPixels - actionBarHeight - statusBarHeight) * 1.0f / metrics.density;
        // The display node must be built with the available size before render produces the view.
        mMistitem.buildDisplayNode(widthInDp, heightInDp);
        View renderView = mMistitem.render(mActivity.get(), mContentView);
        mScrollView = (FrameLayout) mContentView.findViewById(R.id.scroll_content);
        // The container's tag holds the item it currently shows; refreshMist sets it again after
        // each re-render.
        mScrollView.setTag(mMistitem);
        mScrollView.addView(renderView);

        initMenu(mMistitem, renderView);
        presenter = new FragmentRefreshPresenter(getActivity(), this);
        // The starting red-dot state comes from the "personal_tab_has_new" preference and defaults
        // to false.
        boolean showRedPoint = PreferencesUtil.getBoolean("personal_tab_has_new",false);
        refreshTabRedDot(showRedPoint);
        return mContentView;
    }

    /**
     * Hides the title's bottom divider and sets the personal-center title.
     */
    protected void initMenu(MistItem item, View renderView) {

        View titleView = mContentView.findViewById(R.id.v_title_down_line);
        titleView.setVisibility(View.GONE);
        String titleName = getString(R.string.home_personal_center);

        setTitle(titleName);
    }

    private void onScrollChangeDeal(int dy) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter null check lets this call run safely even if the presenter has not been
        // created yet.
        refreshRedDot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected String getPageName() {
        return "MistPersonCenterFragment";
    }

    /**
     * 刷新整个View
     */
    @Override
    public void refreshMist() {
        // Re-renders the same item and replaces the container's children, so it requires
        // onCreateView to have run.
        View renderView = mMistitem.render(mActivity.get(), mContentView);
        mScrollView.removeAllViews();
        mScrollView.setTag(mMistitem);
        mScrollView.addView(renderView);
    }

    @Override
    public void refreshTabRedDot(boolean showRedPoint) {
        if (mTabItemView != null)
            mTabItemView.setRedPointViewVisible(showRedPoint);
    }


    public void refreshRedDot(){
        if(presenter!=null){
            presenter.refreshRedDot();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The Mist item, the presenter and the tab reference are released when the view goes away.
        if (mMistitem != null) {
            mMistitem.clear();
        }
        if (presenter !=null){
            presenter.onDestroy();
        }
        if (mTabItemView!=null){
            mTabItemView = null;
        }
    }
}
