/*
 * Shows the current home's scenes in a pull-to-refresh expandable list with two groups: manual
 * scenes in group 0 and smart scenes in group 1. onCreateView builds the views, then creates a
 * SceneListPresenter that loads scenes and reports back through the ISceneListView callbacks such
 * as updateSceneList, loadStart, loadFinish and showExecuteDialog. Item, settings, switch, edit
 * and add clicks read the current home's HomeBean and go to the presenter or the sort screen only
 * for admins; other members get a no-permission dialog. mItemList is the data the adapter renders
 * and the click handlers index into, while the static defualtBgs list and SceneDataModelManager
 * are cleared when the view is destroyed.
 */
package com.tuya.smart.scene.house.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.common.utils.NetworkUtil;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.base.activity.MatrixSceneExecuteActivity;
import com.tuya.smart.scene.base.bean.SceneMenuBean;
import com.tuya.smart.scene.base.view.ISceneListView;
import com.tuya.smart.scene.house.activity.SceneSortActivity;
import com.tuya.smart.scene.house.adapter.PinnedHeaderExpandableAdapter;
import com.tuya.smart.scene.house.bean.SmartSceneBean;
import com.tuya.smart.scene.house.manager.SceneDataModelManager;
import com.tuya.smart.scene.house.widget.PinnedHeaderExpandableListView;
import com.tuya.smart.statapi.StatService;
import com.tuya.smart.uispecs.component.SwipeToLoadLayout;
import com.tuya.smart.uispecs.component.swipetoloadlayout.OnRefreshListener;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.syteno.stencil.base.fragment.BaseFragment;
import com.syteno.stencil.utils.ActivityUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.AppContextHolder;
import unnamed.SceneListPresenter;
import unnamed.ToastUtil;

/**
 * The fragment acts as the view for SceneListPresenter, which drives the loading and editing flows
 * through the ISceneListView methods below.
 */
public class HouseSceneFragment extends BaseFragment implements ISceneListView {

    public static final String EXTRA_DEFAULT_BG = "defaultBg";
    public static final String EXTRA_GATEWAY_ID = "gwId";
    public static final String EXTRA_DEV_ID = "devId";
    public static final String EXTRA_IS_RN_ZIGBEE = "isRNZigbee";
    /**
     * Keys looked up in the map passed to updateSceneList.
     */
    public static final String KEY_SCENE_TYPE_MANUAL = "manual";
    public static final String KEY_SCENE_TYPE_SMART = "smart";
    /**
     * These values match the group positions used in mItemList: 0 for manual and 1 for smart.
     */
    public static final int TYPE_SCENE_MANUAL = 0;
    public static final int TYPE_SCENE_SMART = 1;
    public static final int TYPE_SCENE_SMART_CONDITION = 2;
    private SwipeToLoadLayout mSwipeRefreshLayout;
    private SceneListPresenter mPresenter;
    private PinnedHeaderExpandableAdapter mAdapter;
    /**
     * Either empty, when there are no scenes, or exactly two lists: index 0 is manual and index 1
     * is smart. The click handlers read from it by group and child position.
     */
    private List<List<SmartSceneBean>> mItemList = new ArrayList<List<SmartSceneBean>>();
    private PinnedHeaderExpandableListView mSceneList;
    private View mRl_empty;
    private View mContentView;
    private TextView mEditScene;
    private ImageView mAddScene;
    private StatService statService;
    /**
     * A static list shared across instances, replaced by setBgs and emptied in onDestroyView.
     */
    public static ArrayList<String> defualtBgs = new ArrayList<>();

    /**
     * Points to the instance most recently built by newInstance and is reset to null in
     * onDestroyView.
     */
    private static HouseSceneFragment mFragment;

    /**
     * The arguments Bundle is empty; the instance is also kept in the static mFragment.
     */
    public static HouseSceneFragment newInstance() {
        mFragment = new HouseSceneFragment();
        Bundle args = new Bundle();
        mFragment.setArguments(args);
        return mFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.scene_fragment_house_scene, container, false);
        statService = (StatService) AppContextHolder.getInstance().getService(StatService.class.getName());
        // initView must run before initPresenter and setListener, because the adapter, the empty
        // view and the list must exist before the presenter's first refresh can call
        // updateSceneList and before listeners are attached to mAdapter.
        initView();
        initData();
        initPresenter();
        initSwipeRefreshLayout();
        initMenu();
        setListener();
        return mContentView;
    }

    protected void initMenu() {
        mEditScene = (TextView) mContentView.findViewById(R.id.edit_scene);
        mAddScene = (ImageView) mContentView.findViewById(R.id.add_scene);
        mEditScene.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != statService) {
                    statService.event("4JCV9KIyRh5GDTnfazwPP");
                }
                // Zero means no current home; the edit menu then does nothing, while addScene
                // shows the permission dialog for the same case.
                if (AppContextHolder.getCurrentHomeId() == 0l) {
                    return;
                }
                HomeBean homeBean = TuyaHomeSdk.newHomeInstance(AppContextHolder.getCurrentHomeId()).getHomeBean();
                // With a null HomeBean the click is ignored, with no dialog.
                if (homeBean != null) {
                    if (homeBean.isAdmin()) {
                        // The first dialog choice opens SceneSortActivity with type 0 for manual
                        // scenes and the second with type 1 for smart scenes; the third and fourth
                        // choices do nothing.
                        FamilyDialogUtils.showChooseDialog(getActivity(), false, false, "", "",
                                getString(R.string.ty_update_scene),
                                getString(R.string.ty_update_smart), "", "", new FamilyDialogUtils.PopWindowListener() {
                                    @Override
                                    public void onFirstClick() {
                                        if (null != statService) {
                                            statService.event("4CaLmZEldK93aOKPRq9YV");
                                        }
                                        Intent intent = new Intent(getActivity(), SceneSortActivity.class);
                                        intent.putExtra("type", 0);
                                        startActivity(intent);
                                    }
                                    @Override
                                    public void onSecondClick() {
                                        if (null != statService) {
                                            statService.event("4rq8QbbcR31aS27nxmkc3");
                                        }
                                        Intent intent = new Intent(getActivity(), SceneSortActivity.class);
                                        intent.putExtra("type", 1);
                                        startActivity(intent);
                                    }
                                    @Override
                                    public void onThirdClick() {
                                    }
                                    @Override
                                    public void onFourthClick() {
                                    }
                                }, true, mContentView);
                    } else {
                        showNoPermissionDialog();
                    }
                }
            }
        });
        mAddScene.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != statService) {
                    statService.event("4fnu2ayJFRu9fjtUQ3R5j");
                }
                addScene();
            }
        });
    }

    /**
     * Admins of the current home get the presenter's add flow. A zero home id or a non-admin gets
     * the permission dialog, and a null HomeBean does nothing.
     */
    private void addScene() {
        if (AppContextHolder.getCurrentHomeId() != 0l) {
            HomeBean homeBean = TuyaHomeSdk.newHomeInstance(AppContextHolder.getCurrentHomeId()).getHomeBean();
            if (homeBean != null) {
                if (homeBean.isAdmin()) {
                    mPresenter.openSceneAdd();
                } else {
                    showNoPermissionDialog();
                }
            }
        } else {
            showNoPermissionDialog();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void checkDefaultSceneTip() {
    }

    private void initView() {
        this.mSwipeRefreshLayout = (SwipeToLoadLayout) mContentView.findViewById(R.id.swipe_layout_container);
        // The list is inflated on its own, added to the swipe layout and set as its target view,
        // so a pull on the list triggers onRefresh.
        mSceneList = (PinnedHeaderExpandableListView) View.inflate(getActivity(), R.layout.scene_expandable_scene_list, null);
        View headerView = View.inflate(getContext(), R.layout.scene_list_item_expandable_head, null);
        mSceneList.setHeaderView(headerView);
        mSwipeRefreshLayout.addView(mSceneList);
        mSwipeRefreshLayout.setTargetView(mSceneList);
        mAdapter = new PinnedHeaderExpandableAdapter(getContext(), mSceneList);
        mRl_empty = mContentView.findViewById(R.id.rl_empty);
        //添加场景
        View tvaddScene = mContentView.findViewById(R.id.tv_add_scene);
        tvaddScene.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addScene();
            }
        });

        mSceneList.setAdapter(mAdapter);
        // Passing a null indicator removes the default expand arrows from the group headers.
        mSceneList.setGroupIndicator(null);
        mSceneList.setVerticalScrollBarEnabled(false);

    }

    private void initData() {
    }

    private void initPresenter() {
        mPresenter = new SceneListPresenter(getActivity(), this);
        // The initial load uses the no-argument refresh, while pull-to-refresh calls
        // refreshScenes(true).
        mPresenter.refreshScenes();
        mPresenter.initListener();
    }

    private void initSwipeRefreshLayout() {
        // After a refresh finishes, the spinner waits 1000 ms before it hides.
        this.mSwipeRefreshLayout.setRefreshCompleteDelayDuration(1000);
        this.mSwipeRefreshLayout.setRefreshing(false);
        this.mSwipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (NetworkUtil.isNetworkAvailable(getContext())) {
                    mPresenter.refreshScenes(true);
                } else {
                    loadFinish();
                }
            }
        });
    }

    private void setListener() {
        mAdapter.setManualItemClick(new PinnedHeaderExpandableAdapter.ManualItemClick() {
            @Override
            public void onManualItemClick(int pos) {
                // When mItemList is empty, clicks are ignored; pos is the child position within
                // the manual group 0.
                if (mItemList.size() > 0) {
                    SmartSceneBean smartSceneBean = mItemList.get(0).get(pos);
                    HomeBean homeBean = TuyaHomeSdk.newHomeInstance(AppContextHolder.getCurrentHomeId()).getHomeBean();
                    // A bean with an id is executed, with the admin flag passed on. A bean without
                    // an id is opened in the manual editor instead, but only for admins.
                    if (smartSceneBean.getId() != null) {
                        mPresenter.executeScene(mItemList.get(0).get(pos), homeBean != null && homeBean.isAdmin());
                    } else {
                        if (homeBean != null && homeBean.isAdmin()) {
                            mPresenter.openManualEdit(smartSceneBean);
                        } else {
                            showNoPermissionDialog();
                        }
                    }
                }
            }
        });

        mAdapter.setManualSettingClickListener(new PinnedHeaderExpandableAdapter.ManualSettingClickListener() {
            @Override
            public void onSettingClick(int pos) {
                // Same empty-list guard as the item click; settings always lead to the editor, so
                // only admins get through.
                if (mItemList.size() > 0) {
                    SmartSceneBean smartSceneBean = mItemList.get(0).get(pos);
                    HomeBean homeBean = TuyaHomeSdk.newHomeInstance(AppContextHolder.getCurrentHomeId()).getHomeBean();
                    if (homeBean != null && homeBean.isAdmin()) {
                        mPresenter.openManualEdit(smartSceneBean);
                    } else {
                        showNoPermissionDialog();
                    }
                }
            }
        });

        mAdapter.setSmartItemClick(new PinnedHeaderExpandableAdapter.SmartItemClick() {
            @Override
            public void onSmartItemClick(int pos) {
                if (null != statService) {
                    statService.event("4IcQ6sVFL2HnMqYlVPMHo");
                }
                HomeBean homeBean = TuyaHomeSdk.newHomeInstance(AppContextHolder.getCurrentHomeId()).getHomeBean();
                if (homeBean != null && homeBean.isAdmin()) {
                    // Unlike the manual handlers, this checks that pos lies within the smart group
                    // before reading it.
                    if (null != mItemList && mItemList.size() > 0 && null != mItemList.get(1) && pos < mItemList.get(1).size()) {
                        mPresenter.openSmartEdit(mItemList.get(1).get(pos));
                    }
                } else {
                    showNoPermissionDialog();
                }
            }

            @Override
            public void onSmartSwitchClick(int group, int child, boolean enable, View switchView) {
                if (enable) {
                    if (null != statService) {
                        statService.event("4E4qq5oF9Xtm4RS51VbIn");
                    }
                } else {
                    if (null != statService) {
                        statService.event("4BLsLTOqS52dfV04KBOva");
                    }
                }

                Log.i("SWITCH CLICK", "group:" + group);
                // group and child index straight into mItemList. The enabled flag is set locally,
                // and the adapter redraws the switch view before the presenter sends the status
                // update with the same positions.
                SmartSceneBean bean = mItemList.get(group).get(child);
                bean.setEnabled(enable);
                mAdapter.notifyDataSetChanged(mSceneList, group, child, switchView);
                mPresenter.updateSceneStatus(bean, group, child);
            }
        });
    }

    @Override
    public void updateSceneList(Map<String, List<SmartSceneBean>> scenes) {
        // The old groups are dropped first so a reload replaces the data instead of adding to it.
        mItemList.clear();

        List<SmartSceneBean> manualList = scenes.get(KEY_SCENE_TYPE_MANUAL);
        List<SmartSceneBean> smartList = scenes.get(KEY_SCENE_TYPE_SMART);
        // Both map entries are read without null checks. If both lists are empty, the empty view
        // shows and the adapter gets the empty mItemList. If, for example, there are 3 manual
        // scenes and 0 smart scenes, both groups are still added and the smart group is simply
        // empty.
        if (manualList.size() == 0 && smartList.size() == 0) {
            mRl_empty.setVisibility(View.VISIBLE);
            mAdapter.setData(mItemList);
        } else {
            mRl_empty.setVisibility(View.GONE);
            mItemList.add(manualList);
            mItemList.add(smartList);
            mAdapter.setData(mItemList);
            // Each group is collapsed and then expanded, so both groups show open after every
            // reload.
            mSceneList.collapseGroup(0);
            mSceneList.expandGroup(0);
            mSceneList.collapseGroup(1);
            mSceneList.expandGroup(1);
        }
    }

    @Override
    public void removeScene(SceneMenuBean mData) {

    }

    @Override
    public void loadStart() {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(true);
        }
    }

    @Override
    public void loadFinish() {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void showExecuteDialog(SmartSceneBean sceneBean) {
        Intent intent = new Intent(getContext(), MatrixSceneExecuteActivity.class);
        // The scene is passed as a fastjson string, and the presenter's scene map is passed as a
        // Serializable extra; request code 5 is handed to ActivityUtils.
        intent.putExtra("extra_execute_scene", JSONObject.toJSONString(sceneBean));
        intent.putExtra("extra_scene_contain", (Serializable) mPresenter.getSceneMap());
        ActivityUtils.startActivity((Activity) getContext(), intent, 5, false);
    }

    @Override
    public void updateFail(int cmd, int result, String error) {
        // Only the error text is shown; cmd and result are not used here.
        ToastUtil.showToast(getActivity(), error);
    }

    @Override
    public void showNoPermissionDialog() {
        FamilyDialogUtils.showConfirmDialog(getActivity(), getString(R.string.ty_member_not_operate), getString(R.string.ty_contact_manager),
                getString(R.string.ty_smart_scene_pop_know), null);
    }

    @Override
    public void setBgs(ArrayList<String> bgs) {
        // The list is cleared before adding, so it holds exactly the latest set of backgrounds.
        defualtBgs.clear();
        defualtBgs.addAll(bgs);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleanup releases the static instance reference, stops the presenter and empties the
        // shared background list and the SceneDataModelManager singleton. Any other reader of
        // these then sees empty data until the next load.
        mFragment = null;
        mPresenter.onDestroy();
        if(null!=defualtBgs){
            defualtBgs.clear();
        }
        SceneDataModelManager.getInstance().clear();
    }

    @Override
    protected String getPageName() {
        // The page name that this fragment reports to its BaseFragment.
        return "HouseSceneFragment";
    }

}
