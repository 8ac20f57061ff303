/*
 * Base screen for listing condition functions. onCreate inflates the layout from getLayoutId, sets
 * up the toolbar and title, and builds an empty adapter. It then creates the subclass's presenter
 * and calls loadData. The presenter fills the list through updateList, and a tap on any row passes
 * that row's MenuBean to openConditionOperate with no selection filter.
 */
package com.tuya.smart.scene.base.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.tuya.smart.scene.R;
import com.tuya.smart.scene.base.view.IFuncListView;
import com.tuya.smart.scene.house.adapter.SceneMenuListAdapter;
import com.syteno.stencil.base.activity.BaseActivity;
import com.syteno.stencil.bean.MenuBean;

import java.util.ArrayList;

import unnamed.ConditionFuncPresenter;

public abstract class DevConditionListActivity extends BaseActivity implements IFuncListView {

    private ListView mFunList;
    private SceneMenuListAdapter mAdapter;
    /**
     * Protected so subclasses, such as ConditionListActivity, can read the scene id from it in
     * their own click handlers.
     */
    protected ConditionFuncPresenter mPresenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initToolbar();
        initMenu();
        initView();
        // Assigned after initView, so the adapter exists before loadData can call updateList.
        // Overridden getLayoutId or initView must not touch mPresenter during setup.
        mPresenter = initPresenter();
        mPresenter.loadData();
    }

    protected int getLayoutId() {
        return R.layout.scene_activity_function_list;
    }

    protected abstract ConditionFuncPresenter initPresenter();

    protected void initView(){
        mFunList = (ListView) findViewById(R.id.lv_func_list);

        ArrayList<MenuBean> funBeen = new ArrayList<>();
        mAdapter = new SceneMenuListAdapter(this,funBeen);
        mFunList.setAdapter(mAdapter);

        mFunList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mPresenter.openConditionOperate(DevConditionListActivity.this,mAdapter.getItem(position));
            }
        });
    }

    private void initMenu(){
        setTitle(getString(R.string.ty_smart_scene_choose_func));
        setDisplayHomeAsUpEnabled();

    }

    @Override
    public void updateList(ArrayList<MenuBean> funListBeen) {
        mAdapter.setData(funListBeen);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is released after the parent teardown has run.
        mPresenter.onDestroy();
    }
}
