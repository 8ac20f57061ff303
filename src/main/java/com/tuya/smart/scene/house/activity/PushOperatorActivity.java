/*
 * Lets the user pick notification actions for a scene. The presenter fills the adapter with
 * options and the remaining phone-call count. The toolbar's next item turns each chosen option
 * into a SceneTask, saves the tasks under the scene id from the intent, notifies listeners and
 * closes. A second presenter handles buying phone notifications, and a successful purchase reloads
 * the options.
 */
package com.tuya.smart.scene.house.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.syteno.stencil.base.activity.BaseActivity;
import com.syteno.stencil.bean.OperateBean;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.house.adapter.PushOperateAdapter;
import com.tuya.smart.scene.house.bean.MobileTimesCountBean;
import com.tuya.smart.scene.house.manager.SceneDataModelManager;
import com.tuya.smart.scene.house.view.IPhoneBuyView;
import com.tuya.smart.scene.house.view.IPushOperatorView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ConditionUpdateHelper;
import unnamed.PhoneBuyPresenter;
import unnamed.PushOperatorPresenter;

/**
 * 消息通知动作：推送、电话通知
 */
public class PushOperatorActivity extends BaseActivity implements IPushOperatorView, IPhoneBuyView {
    private PushOperatorPresenter mPresenter;
    private PhoneBuyPresenter mBuyPresenter;
    private PushOperateAdapter mAdapter;
    private TextView mTimes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scene_activity_push_operator);
        initToolbar();
        setDisplayHomeAsUpEnabled();
        setTitle(R.string.scene_push_message_open);
        // The menu item's id is not checked, so any item in this menu saves.
        setMenu(R.menu.toolbar_scene_next, new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                saveNotices();
                return true;
            }
        });
        mTimes = (TextView) findViewById(R.id.tv_phone_times);
        RecyclerView list = (RecyclerView) findViewById(R.id.rv_push_operate);
        list.setLayoutManager(new LinearLayoutManager(this));
        // Starts empty; showChooseList replaces the data once the presenter delivers options.
        mAdapter = new PushOperateAdapter(this, new ArrayList<OperateBean>());
        list.setAdapter(mAdapter);
        // The adapter and mTimes must exist first, because refreshData's results land in
        // showChooseList and showTimesCountData.
        mPresenter = new PushOperatorPresenter(this, this);
        mPresenter.refreshData();
        mBuyPresenter = new PhoneBuyPresenter(this);
    }

    /** 选中的通知成为场景的推送 / 电话通知动作，替换原有的 */
    private void saveNotices() {
        List<SceneTask> tasks = new ArrayList<>();
        // Only chosen options become tasks. If none is chosen, an empty list is still saved,
        // replacing the scene's notice tasks with nothing.
        for (OperateBean bean : mAdapter.getDataBean()) {
            if (bean.isChoose()) {
                SceneTask task = new SceneTask();
                // The key "push" gives the app-push executor; every other key becomes a voice-call
                // task.
                boolean push = "push".equals(bean.getKey());
                task.setActionExecutor(push ? "appPushTrigger" : "mobileVoiceSend");
                task.setEntityName(bean.getTitle());
                // Only call tasks carry the phone number, read from the presenter at save time.
                if (!push) {
                    java.util.Map<String, Object> property = new java.util.HashMap<>();
                    property.put("phone", mPresenter.getPhoneNumber());
                    task.setExecutorProperty(property);
                }
                tasks.add(task);
            }
        }
        // The scene id comes from extra_scene_id and is null if that extra is absent; the constant
        // 1 is passed through unchanged.
        SceneDataModelManager.getInstance().saveTasks(getIntent().getStringExtra("extra_scene_id"), tasks, 1);
        // Both notifications follow the save, so anything they trigger sees the new tasks.
        ConditionUpdateHelper.notifyTaskChanged(-1);
        ConditionUpdateHelper.notifyChanged();
        // Closes only after saving and notifying; there is no separate confirm step.
        finish();
    }

    /** 电话通知购买成功：重新取选项 */
    @Override
    public void showSuc() {
        // Reloads the options and count after a purchase, so the new remaining number and the call
        // option appear.
        mPresenter.refreshData();
    }

    @Override
    public void showTimesCountData(MobileTimesCountBean mobileTimesBean) {
        // Shows the count as plain digits, e.g. 5 is shown as "5".
        mTimes.setText(String.valueOf(mobileTimesBean.getRemainingTimes()));
    }

    @Override
    public void showChooseList(List<OperateBean> operateList) {
        mAdapter.updateData(operateList);
    }

    @Override
    protected void onDestroy() {
        // Both presenters are torn down, since each was created in onCreate.
        mPresenter.onDestroy();
        mBuyPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    protected String getPageName() {
        return "PushOperatorActivity";
    }
}
