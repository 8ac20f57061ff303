/*
 * Shows the current family's rooms and devices as a pull-to-refresh list, with an optional
 * dashboard view and a scene view stacked in a head container above it, and a toolbar for
 * switching family, adding devices and speech input. initView builds the FamilyDeviceListManager,
 * the FamilyHomePresenter and the RoomDevAdapter, and the presenter calls back through the
 * IFamilyHomeListFragmentView methods such as updateData, loadStart, loadFinish and clearUICache
 * to change the views. Head views go in a fixed order: initHeadViews adds the dashboard during
 * onCreateView and addHeadScene adds the scene after it on the first onResume, so the scene sits
 * at index 1 with a dashboard or 0 without. The static sHomeId remembers which home the dashboard
 * last loaded, so it reloads only when the current home changes.
 */
package com.tuya.smart.homepage.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.tuya.android.mist.flex.node.text.MistFontManager;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.NetworkUtil;
import com.tuya.smart.api.tab.BackPressObserver;
import com.tuya.smart.familylist.api.AbsFamilyListService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.homepage.R;
import com.tuya.smart.homepage.adapter.RoomDevAdapter;
import com.tuya.smart.homepage.bean.HomeItemUIBean;
import com.tuya.smart.homepage.manager.SwipeSlideManager;
import com.tuya.smart.homepage.view.IFamilyHomeListFragmentView;
import com.tuya.smart.scene.api.SceneService;
import com.tuya.smart.uispecs.component.SwipeToLoadLayout;
import com.tuya.smart.uispecs.component.swipetoloadlayout.OnRefreshListener;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.syteno.stencil.base.fragment.BaseFragment;
import com.syteno.stencil.bean.RoomUIBean;
import com.syteno.stencil.config.TuyaAppConfig;
import com.syteno.stencil.manager.FamilyManager;
import com.syteno.stencil.utils.EnvUtils;
import com.syteno.stencil.utils.PreferencesGlobalUtil;
import com.syteno.stencil.utils.TYRCTFileUtil;
import com.syteno.stencil.utils.ViewUtil;

import java.io.File;
import java.util.List;

import unnamed.AppContextHolder;
import unnamed.FamilyDeviceListManager;
import unnamed.FamilyHomePresenter;
import unnamed.HomeHeadViewImpl;
import unnamed.TrackEventHelper;
import unnamed.UrlRouter;
import unnamed.DensityUtil;
import unnamed.LoadingDialogUtil;
import unnamed.ViewVisibilityUtil;

public class FamilyMistDeviceListFragment extends BaseFragment implements BackPressObserver, IFamilyHomeListFragmentView {
    private static final String TAG = "FamilyFragment";

    /**
     * Top padding, in dp, given to the scene view in addHeadScene.
     */
    private static final int DP_VALUE = 10;//dp
    /**
     * Delay in milliseconds before loadFinish brings the scene view to the front.
     */
    private static final int NUM_300 = 300;//ms
    //不显示dashboard、显示scene时，head添加的view数量
    private static final int NUM_VIEW_NO_DASHBOARD_SCENE = 1;
    //dashboard和scene都显示时，head添加的view数量
    private static final int NUM_VIEW_CONTAIN_DASHBOARD_SCENE = 2;
    //dashboard显示,scene不显示时，head添加的view数量
    private static final int NUM_VIEW_CONTAIN_DASHBOARD = 1;
    //dashboard和scene都不显示时，head添加的view数量
    private static final int NUM_VIEW_NO_DASHBOARD = 0;

    private SwipeToLoadLayout mSwipeRefreshLayout = null;

    private RoomDevAdapter mRoomDevAdapter;
    private boolean mIsDashboardEnable = false;
    private View mNetworkTip;
    /**
     * True between onResume and onPause; loadStart shows its dialog only while this and
     * mIsAttached are both true.
     */
    private boolean mIsForeground = false;
    /**
     * Makes initLoad run its body once per fragment instance even though onResume calls it every
     * time.
     */
    private boolean mHasInit = false;

    private View mContentView;
    private LayoutInflater mInflater;
    private ViewGroup mContainer;
    private FamilyDeviceListManager mHomeFamilyDeviceListManager;
    private FamilyHomePresenter mPresenter;

    private AbsFamilyListService mHomeFuncManager;
    /**
     * Static, so it outlives this instance: the home id the dashboard last loaded, compared in
     * clearUICache to skip reloading the same home.
     */
    private static long sHomeId;

    //添加首页Dashborad和Scene管理
    private HomeHeadViewImpl mHomeHeadViewManager;
    private SceneService mSceneManager;

    public static FamilyMistDeviceListFragment newInstance() {
        FamilyMistDeviceListFragment fragment = new FamilyMistDeviceListFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Needs mContentView, mHomeFamilyDeviceListManager and mPresenter already set, which initView
     * does before calling it; the list manager's content view becomes both a child and the drag
     * target of the refresh layout.
     */
    private void initSwipeRefreshLayout() {
        mSwipeRefreshLayout = mContentView.findViewById(R.id.swipe_layout_container);
        mSwipeRefreshLayout.setRefreshCompleteDelayDuration(1000);
        mSwipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {

                if (NetworkUtil.isNetworkAvailable(getContext())) {
                    mPresenter.reloadRelations();

                    if (mSceneManager != null) {
                        mSceneManager.getSceneList(getActivity());
                    }

                    if (mHomeHeadViewManager != null) {
                        L.i(TAG, "initSwipeRefreshLayout");
                        // Refreshing the dashboard also records the current home in sHomeId so
                        // clearUICache won't load it again.
                        mHomeHeadViewManager.loadData(FamilyManager.getInstance().getCurrentHomeId());
                        sHomeId = FamilyManager.getInstance().getCurrentHomeId();
                    }
                } else {
                    // Without network nothing reloads; this only stops the refresh spinner and
                    // dismisses any loading dialog.
                    loadFinish(false);
                }
            }
        });
        mSwipeRefreshLayout.addView(mHomeFamilyDeviceListManager.getContentView());
        mSwipeRefreshLayout.setTargetView(mHomeFamilyDeviceListManager.getContentView());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Done here so the icon font is registered before onCreateView builds the list views.
        loadIconfontTypeface();
    }

    @Override
    public void showUpdateBt(boolean show) {
        // Does nothing before onCreateView has set mContentView.
        if (mContentView != null) {
            if (show) {
                ViewVisibilityUtil.show(mContentView.findViewById(R.id.iv_update));
            } else {
                ViewVisibilityUtil.hide(mContentView.findViewById(R.id.iv_update));
            }
        }
    }

    private void checkNoticeTipsFromServer() {
        if (mPresenter != null) {
            mPresenter.fetchNotice();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mPresenter != null) {
            mPresenter.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void setFamilyName(String familyName) {
        setTitle(familyName);
    }


    protected void initMenu() {
        // mToolBar is a BaseFragment field, assigned here from the inflated layout before setMenu
        // and the lookups below use it.
        mToolBar = (Toolbar) mContentView.findViewById(com.syteno.stencil.R.id.toolbar_top_view);
        setMenu(R.menu.homepage_toolbar_devices_support_scene);
        mToolBar.setTitleTextColor(Color.BLACK);
        mToolBar.findViewById(R.id.toolbar_title).setOnClickListener(mOnClickListener);
        mToolBar.findViewById(R.id.toolbar_title).setContentDescription(getString(R.string.auto_test_homepage_family));
        mContentView.findViewById(R.id.v_title_down_line).setVisibility(View.GONE);
        mNetworkTip = mContentView.findViewById(R.id.tv_network_tip);

        // The add-device item gets an inflated ImageButton as its action view, so taps are handled
        // by the listener set on that button below.
        MenuItem deviceMenuItem = mToolBar.getMenu().findItem(R.id.action_add_device);
        LayoutInflater mLayoutInflater = LayoutInflater.from(getContext());
        ImageButton rightMenu = (ImageButton) mLayoutInflater.inflate(R.layout.homepage_action_layout_device_menu, null);
        rightMenu.setImageResource(R.drawable.homepage_ty_family_add_device);
        rightMenu.setContentDescription(getString(R.string.auto_test_homepage_adddevice));
        deviceMenuItem.setActionView(rightMenu);
        deviceMenuItem.getActionView().setClickable(true);

        MenuItem recordMenuItem = mToolBar.getMenu().findItem(R.id.action_speech);
        ImageButton recordButton = (ImageButton) mLayoutInflater.inflate(R.layout.homepage_action_layout_device_menu, null);
        recordButton.setImageResource(R.drawable.homepage_menu_micro);
        recordButton.setContentDescription(getString(R.string.auto_test_homepage_speech));
        // The speech button is always built and given a listener, but it is attached to its menu
        // item only when the app config supports speech.
        if (TuyaAppConfig.getAppConfigBean(getContext()).isSupportSpeech()) {
            recordMenuItem.setActionView(recordButton);
            recordMenuItem.getActionView().setClickable(true);
        }


        // Each tap goes through onDeviceClick and sends a tracking event.
        ViewUtil.preventRepeatedClick(rightMenu, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDeviceClick();
                TrackEventHelper.event("4TJGW9Cbq4CEQfEsUNi1M");
            }
        });

        ViewUtil.preventRepeatedClick(recordButton, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                micropphone();
                TrackEventHelper.event("44roGFQqs6YEKgldNr01u");
            }
        });

        //  已有家庭，但是没有加载过设备列表，展示家庭名称
        if (0 != FamilyManager.getInstance().getCurrentHomeId()) {
            setFamilyName(FamilyManager.getInstance().getCurFamilyName());
        }
    }

    private void onDeviceClick() {
        long homeId = FamilyManager.getInstance().getCurrentHomeId();

        // Id 0 means there is no current home, so the tap is ignored.
        if (homeId == 0) {
            return;
        }

        HomeBean homeBean = TuyaHomeSdk.newHomeInstance(homeId).getHomeBean();

        // Non-admin members get a tip dialog; an admin, or a home whose bean is null, goes on to
        // the presenter's onMemberManageClick.
        if (null != homeBean && !homeBean.isAdmin()) {
            Activity activity = getActivity();

            if (null != activity) {
                FamilyDialogUtils.showTipDialog(activity, activity.getString(R.string.ty_member_not_operate), activity.getString(R.string.ty_contact_manager), null);
            }
        } else {
            mPresenter.onMemberManageClick();
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflater and container are kept because addHeadScene later inflates the scene view with
        // them outside this call. Order matters: initView creates the presenter and list manager
        // that initMenu and initHeadViews use, and the dashboard must be added before the scene.
        mInflater = inflater;
        mContainer = container;
        mContentView = initView(inflater, container);
        initMenu();
        initHeadViews(mInflater, mContainer);
        checkNoticeTipsFromServer();
        checkIsExpire();
        return mContentView;
    }


    private void checkIsExpire() {
        if (mPresenter != null) {
            mPresenter.checkExpire();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mIsForeground = true;
        // initLoad acts only on the first resume, while presenter.initData runs on every resume.
        initLoad();
        if (mPresenter != null) {
            mPresenter.initData();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mIsForeground = false;
        if (mPresenter != null) {
            // Pending panel calls are cancelled whenever the fragment leaves the foreground.
            mPresenter.cancelPanelCall();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        mPresenter.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void clearUICache() {
        // With a dashboard the head is [dashboard, scene], so a count of 2 removes index 1;
        // without it the head is [scene], so a count of 1 removes index 0. Either way a new scene
        // view is then added for the current home, and if no scene is present (count 1 or 0) one
        // is simply added.
        if (isHeadContainDashboradAndScene()) {
            mHomeFamilyDeviceListManager.getHeadContainer().removeViewAt(mIsDashboardEnable ? 1 : 0);
            addHeadScene();
        } else if (isHeadContainOnlyDashborad()) {
            addHeadScene();
        }

        //清除Adapter数据源
        mRoomDevAdapter.clear();
        // Adapter and list manager are cleared together, then the adapter is notified so the list
        // shows empty.
        mHomeFamilyDeviceListManager.clearData();
        mHomeFamilyDeviceListManager.resetRoomViews();
        mRoomDevAdapter.notifyDataSetChanged();

        // The dashboard reloads only when the current home differs from sHomeId, e.g. after
        // switching from home 1 to home 2; a repeat call for home 2 skips it.
        if (mHomeHeadViewManager != null && sHomeId != FamilyManager.getInstance().getCurrentHomeId()) {
            L.i(TAG, "update dashboard");
            sHomeId = FamilyManager.getInstance().getCurrentHomeId();
            mHomeHeadViewManager.loadData(FamilyManager.getInstance().getCurrentHomeId());
        }
    }

    @Override
    public void updateSceneView() {
        // Same head rebuild as in clearUICache, without touching the device list.
        if (isHeadContainDashboradAndScene()) {
            mHomeFamilyDeviceListManager.getHeadContainer().removeViewAt(mIsDashboardEnable ? 1 : 0);
            addHeadScene();
        } else if (isHeadContainOnlyDashborad()) {
            addHeadScene();
        }

    }


    //添加SceneView
    private void addHeadScene() {
        // With no current home (id 0) no scene view is added; the SceneService is looked up again
        // on each call and may be absent.
        if (0 != FamilyManager.getInstance().getCurrentHomeId()) {
            mSceneManager = (SceneService) AppContextHolder.getInstance().findServiceByKey(SceneService.class.getName());

            if (mSceneManager != null) {
                View sceneView = mSceneManager.getView(getActivity(), mInflater, mContainer, false);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // DP_VALUE dp of top padding, converted to pixels for this device.
                sceneView.setPadding(0, DensityUtil.dip2px(getContext(), DP_VALUE), 0, 0);
                sceneView.setLayoutParams(layoutParams);
                mHomeFamilyDeviceListManager.addHeadView(sceneView);
            }
        }
    }

    private void initLoad() {
        if (mHasInit) {
            return;
        }

        mHasInit = true;
        // Loads the home first, then appends the scene view after any dashboard added in
        // onCreateView.
        mPresenter.reloadHome();
        addHeadScene();
    }

    //加载Iconfont
    private void loadIconfontTypeface() {
        // 设置 Mist 中的自定义字体
        String fontPath = "fonts/iconfont.ttf";
        Typeface typeface = null;
        // 不使用下载的字体时，直接从资源文件读出
        if (EnvUtils.needUseDownloadIconFont()) {
            String fontName = TYRCTFileUtil.getFontsFileName();
            // An empty name or a missing downloaded font file leaves the icon font unregistered.
            if (TextUtils.isEmpty(fontName) || !new File(fontName).exists()) {
                return;
            }

            try {
                typeface = Typeface.createFromFile(fontName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Activity activity = getActivity();
            // Without an attached activity the asset can't be read and no font is set.
            if (activity != null) {
                typeface = Typeface.createFromAsset(activity.getAssets(), fontPath);
            }
        }

        if (typeface != null) {
            MistFontManager.getInstance().setTypeface("iconfont", Typeface.NORMAL, typeface);
        }

    }

    private View initView(LayoutInflater inflater, ViewGroup container) {
        // Builds the parts in dependency order: the list manager and presenter come first, since
        // initSwipeRefreshLayout and the adapter use both.
        mContentView = inflater.inflate(R.layout.homepage_fragment_devlist, container, false);
        //第一个初始化,定义基础ui样式
        mHomeFamilyDeviceListManager = new FamilyDeviceListManager(getActivity());
        mPresenter = new FamilyHomePresenter(this, this);
        initSwipeRefreshLayout();
        mRoomDevAdapter = new RoomDevAdapter(getActivity());
        mRoomDevAdapter.setPresenter(mPresenter);
        mHomeFamilyDeviceListManager.setAdapter(mRoomDevAdapter);
        mHomeFamilyDeviceListManager.setOnRoomManageClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.onRoomManageClick();
                TrackEventHelper.event("4rOyhkMP5rJkl9SgraBRw");
            }
        });

        // Looked up by class name through AppContextHolder; used when the toolbar title is tapped.
        mHomeFuncManager = (AbsFamilyListService) AppContextHolder.getInstance().findServiceByKey(AbsFamilyListService.class.getName());

        //滑动管理器
        SwipeSlideManager swipeSlideManager = new SwipeSlideManager(mContentView, mHomeFamilyDeviceListManager.getSlideTarget(),
                new SwipeSlideManager.OnSwipeRefreshEnable() {
                    @Override
                    public void onRefreshEnableChanged(boolean isEnableRefresh) {
                        if (mSwipeRefreshLayout != null) {
                            mSwipeRefreshLayout.setRefreshEnabled(isEnableRefresh);
                        }
                    }
                }, new SwipeSlideManager.OnListStatusListener() {
            @Override
            public boolean isListAtTop() {
                // Tells the slide manager whether the page at the list manager's current index is
                // scrolled to its top.
                return mRoomDevAdapter.hasCurrentListOnTop(mHomeFamilyDeviceListManager.getCurrentIndex());
            }
        });

        // The adapter's list scrolling feeds the slide manager, which in turn toggles
        // pull-to-refresh through the callback above.
        mRoomDevAdapter.setOnScrollListener(swipeSlideManager.getScrollListener());
        mContentView.findViewById(R.id.iv_update).setOnClickListener(mOnClickListener);
        mContentView.findViewById(R.id.tv_network_tip).setOnClickListener(mOnClickListener);

        return mContentView;
    }

    private void initHeadViews(LayoutInflater inflater, ViewGroup container) {
        Context context = getContext();
        if (null != context) {
            // The is_dashboard_enable resource decides the head layout; with no context it stays
            // false.
            mIsDashboardEnable = context.getResources().getBoolean(R.bool.is_dashboard_enable);
        }

        // When disabled, mHomeHeadViewManager stays null, and every later use checks for that.
        if (!mIsDashboardEnable) {
            return;
        }

        // 初始化头部View
        mHomeHeadViewManager = new HomeHeadViewImpl(getActivity());
        View view = mHomeHeadViewManager.inflateView(inflater, container, false);
        mHomeFamilyDeviceListManager.addHeadView(view);

        if (mHomeHeadViewManager != null) {
            // Loads the dashboard for the family id cached in preferences under
            // "extra_current_family_id" and records that id in sHomeId.
            long cachedId = PreferencesGlobalUtil.getLong("extra_current_family_id");
            L.i(TAG, "initHeadViews");
            mHomeHeadViewManager.loadData(cachedId);
            sHomeId = cachedId;
        }
    }

    /**
     * One listener shared by the toolbar title, the update button and the network tip, told apart
     * by view id: the title opens the family list, the update button shows loading and reloads
     * relations, and the tip opens network diagnosis.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.toolbar_title) {
                mHomeFuncManager.show(getContext());
                TrackEventHelper.event("4hmnKiS7Gkz0RpB9AIpfu");
            } else if (view.getId() == R.id.iv_update) {
                // loadStart itself also requires the fragment to be attached and in the
                // foreground.
                if (getActivity() != null) {
                    loadStart();
                }

                mPresenter.reloadRelations();
            } else if (view.getId() == R.id.tv_network_tip) {
                mPresenter.openNetDiagnosis();
            }
        }
    };

    @Override
    public boolean onBackPressed() {
        // Stops any panel call and returns true in every case.
        if (mPresenter != null) {
            mPresenter.stopPanelCall();
        }
        return true;
    }

    /**
     * Set in onAttach and cleared in onDetach; loadStart checks it.
     */
    private boolean mIsAttached = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mIsAttached = true;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        L.e(TAG, "onDetach......");
        mIsAttached = false;

        // Releases helpers in turn; each is null-checked because a fragment detached before
        // onCreateView, or with the dashboard disabled, never created some of them.
        if (mHomeFuncManager != null) {
            mHomeFuncManager.onDestroy();
        }

        if (mPresenter != null) {
            mPresenter.onDestroy();
        }

        if (mHomeHeadViewManager != null) {
            mHomeHeadViewManager.destroy();
        }

        // A loading dialog that is still showing is dismissed so it doesn't outlive the fragment.
        if (LoadingDialogUtil.isShowing()) {
            LoadingDialogUtil.dismiss();
        }

        if (mRoomDevAdapter != null) {
            mRoomDevAdapter.onDestroy();
        }

        if (mSceneManager != null) {
            mSceneManager.onDestroy(getActivity());
        }

    }


    /**
     * 清理更新按钮
     */
    @Override
    public void updateNoneDataByError() {
        // The update button appears when there is no adapter or it holds no items; a non-empty
        // list is left as it is.
        if (mRoomDevAdapter != null) {
            if (mRoomDevAdapter.getCount() == 0) {
                showUpdateBt(true);
            }
        } else {
            showUpdateBt(true);
        }
    }

    @Override
    public void updateData(List<RoomUIBean> roomBeanList, List<HomeItemUIBean> homeItemUIBeanList) {
        if (mRoomDevAdapter != null) {
            // The count is read before updating so that a first load, with 0 items before, can be
            // detected.
            int lastCount = mRoomDevAdapter.getCount();

            // A true result from updateRoomUIData leads to rebuilding the room views and a full
            // notify; false refreshes only the content through notifyContentDataChanged.
            boolean needNotifyDataChanged = mRoomDevAdapter.updateRoomUIData(roomBeanList);
            mRoomDevAdapter.updateHomeUIBeanData(homeItemUIBeanList);

            if (needNotifyDataChanged) {
                L.e("BaseRoomDevAdapter", "room update ... ");
                mHomeFamilyDeviceListManager.resetRoomViews();
                mRoomDevAdapter.notifyDataSetChanged();
                // E.g. with 0 items before and changed rooms now, onRoomsFirstLoaded runs after
                // the views are reset.
                if (lastCount == 0) {
                    mHomeFamilyDeviceListManager.onRoomsFirstLoaded();
                }
            } else {
                mRoomDevAdapter.notifyContentDataChanged();
            }
        }
    }

    @Override
    public void loadStart() {
        // The dialog shows only while attached and in the foreground; a BadTokenException from
        // showing it is swallowed and loading goes on without the dialog.
        if (mIsAttached && mIsForeground) {
            try {
                LoadingDialogUtil.show(getContext(), "");
            } catch (WindowManager.BadTokenException e) {

            }
        }
    }


    /**
     * head是否含有Dashborad和Scene
     */
    private boolean isHeadContainDashboradAndScene() {
        // Expects 2 head views with the dashboard enabled or 1 without, i.e. the scene view is
        // present.
        return mHomeFamilyDeviceListManager != null && mHomeFamilyDeviceListManager.getHeadContainer().getChildCount() == (mIsDashboardEnable ? NUM_VIEW_CONTAIN_DASHBOARD_SCENE : NUM_VIEW_NO_DASHBOARD_SCENE);
    }

    /**
     * head是否只含了Dashborad
     */
    private boolean isHeadContainOnlyDashborad() {
        // Expects 1 head view with the dashboard or 0 without, i.e. there is no scene view yet.
        return mHomeFamilyDeviceListManager != null && mHomeFamilyDeviceListManager.getHeadContainer().getChildCount() == (mIsDashboardEnable ? NUM_VIEW_CONTAIN_DASHBOARD : NUM_VIEW_NO_DASHBOARD);
    }

    //调用释放SwipeToLoadLayout
    @Override
    public void loadFinish(boolean isSuccess) {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        // After NUM_300 ms, if the scene view is present it is brought to the front of the head
        // container, from index 1 with a dashboard or 0 without.
        new android.os.Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isHeadContainDashboradAndScene()) {
                    mHomeFamilyDeviceListManager.getHeadContainer().getChildAt(mIsDashboardEnable ? 1 : 0).bringToFront();
                }
            }
        }, NUM_300);

        // Ends any loading dialog whether or not the load succeeded.
        if (LoadingDialogUtil.isShowing()) {
            LoadingDialogUtil.dismiss();
        }
    }

    @Override
    public void showNetWorkTipView(int type) {
        // The type argument is not used; the tip is simply shown.
        ViewVisibilityUtil.show(mNetworkTip);
    }

    @Override
    public void hideNetWorkTipView() {
        ViewVisibilityUtil.hide(mNetworkTip);
    }

    //语音录制
    private void micropphone() {
        // Opens the "speech" route through UrlRouter.
        UrlRouter.execute(UrlRouter.makeBuilder(getContext(), "speech"));
    }

    @Override
    protected String getPageName() {
        return "MistDeviceListFragment";
    }
}
