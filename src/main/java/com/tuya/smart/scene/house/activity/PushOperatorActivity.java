package com.tuya.smart.scene.house.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.syteno.stencil.base.activity.BaseActivity;
import com.syteno.stencil.bean.OperateBean;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.house.adapter.PushOperateAdapter;
import com.tuya.smart.scene.house.bean.MobileTimesCountBean;
import com.tuya.smart.scene.house.view.IPushOperatorView;

import java.util.ArrayList;
import java.util.List;

import unnamed.PushOperatorPresenter;

/**
 * 消息通知动作：推送、电话通知
 */
public class PushOperatorActivity extends BaseActivity implements IPushOperatorView {
    private PushOperatorPresenter mPresenter;
    private PushOperateAdapter mAdapter;
    private TextView mTimes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scene_activity_push_operator);
        initToolbar();
        setDisplayHomeAsUpEnabled();
        setTitle(R.string.scene_push_message_open);
        mTimes = (TextView) findViewById(R.id.tv_phone_times);
        RecyclerView list = (RecyclerView) findViewById(R.id.rv_push_operate);
        list.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new PushOperateAdapter(this, new ArrayList<OperateBean>());
        list.setAdapter(mAdapter);
        mPresenter = new PushOperatorPresenter(this, this);
        mPresenter.refreshData();
    }

    @Override
    public void showTimesCountData(MobileTimesCountBean mobileTimesBean) {
        mTimes.setText(String.valueOf(mobileTimesBean.getRemainingTimes()));
    }

    @Override
    public void showChooseList(List<OperateBean> operateList) {
        mAdapter.updateData(operateList);
    }

    @Override
    protected void onDestroy() {
        mPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    protected String getPageName() {
        return "PushOperatorActivity";
    }
}
