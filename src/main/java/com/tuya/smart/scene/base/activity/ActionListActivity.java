/*
 * Shows selectable menu entries for a scene action and hands taps to a presenter chosen by the
 * subclass. onCreate builds the layout, toolbar, title and an empty adapter first. It then creates
 * the presenter and asks it to loadActions. The presenter answers through updateList, which fills
 * the adapter and marks the ids the presenter reports as already selected.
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
import java.util.List;

import unnamed.ActionListPresenter;

public abstract class ActionListActivity extends BaseActivity implements IFuncListView{

    private ListView mFunList;
    private SceneMenuListAdapter mAdapter;
    private ActionListPresenter mPresenter;


    /**
     * Both the data and the selected ids are pushed before notifyDataSetChanged, so one redraw
     * reflects both.
     */
    @Override
    public void updateList(ArrayList<MenuBean> actionListBeen) {
        mAdapter.setData(actionListBeen);
        mAdapter.setDps(mPresenter.getSelectedMenuIds());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scene_activity_function_list);
        initToolbar();
        initMenu();
        initView();

        // The presenter is created only after initView, so the click listener reads mPresenter at
        // tap time. loadActions runs last, so updateList always finds the adapter ready.
        mPresenter = initPresenter();
        mPresenter.loadActions();
    }
    protected abstract ActionListPresenter initPresenter();

    protected void initView(){
        mFunList = (ListView) findViewById(R.id.lv_func_list);

        ArrayList<MenuBean> actionListBeen = new ArrayList<>();
        mAdapter = new SceneMenuListAdapter(this,actionListBeen);
        mFunList.setAdapter(mAdapter);
        mFunList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                List<String> selectedDps = mPresenter.getSelectedMenuIds();
                MenuBean funListBean = mAdapter.getItem(position);
                // A null selection list means nothing is chosen yet, so any row opens. A row whose
                // tag is already selected ignores the tap.
                if (null == selectedDps || !selectedDps.contains(funListBean.getTag())) {
                    mPresenter.openOperatePage(ActionListActivity.this,funListBean);
                }
            }
        });
    }

    private void initMenu(){
        setTitle(getString(R.string.ty_smart_scene_choose_func));
        setDisplayHomeAsUpEnabled();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
    }
}
