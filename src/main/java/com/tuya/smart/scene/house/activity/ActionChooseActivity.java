/*
 * Shows the screen where a user picks what a scene should do: run a manual scene, trigger a smart
 * scene, send a message notice, add a delay, or act on a device from a room-grouped list. onCreate
 * builds the views, reads the launch intent to decide which rows are visible and what the count
 * labels show, then hands loading to ActionChoosePresenter, which reports back through updateData
 * or getDataFail. Row and device clicks go to the presenter, some after a stat event. onDestroy
 * releases the presenter, adapter and list manager.
 */
package com.tuya.smart.scene.house.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.house.adapter.SceneDeviceListAdapter;
import com.tuya.smart.scene.house.adapter.SceneRoomAdapter;
import com.tuya.smart.scene.house.bean.SceneDeviceBean;
import com.tuya.smart.scene.house.view.IActionChooseView;
import com.tuya.smart.statapi.StatService;
import com.syteno.stencil.base.activity.BaseActivity;
import com.syteno.stencil.bean.RoomUIBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActionChoosePresenter;
import unnamed.AppContextHolder;
import unnamed.FamilyDeviceListManager;
import unnamed.ToastUtil;

public class ActionChooseActivity extends BaseActivity implements View.OnClickListener, SceneDeviceListAdapter.OnItemClickListener, IActionChooseView {

    private static final String TAG = ActionChooseActivity.class.getSimpleName();
    private View mLlExecuteSecene, mLlTouchSmart;
    private View mLl_message_notice;
    /**
     * Screen type from the intent, default 0; type 0 hides the execute and notice rows, and type 2
     * hides every fixed row and routes device clicks to selectDevice.
     */
    private int mType;
    private TextView mTvExeSize, mTvTouchSize;
    private ActionChoosePresenter mPresenter;

    /**
     * True when launched for a Zigbee gateway; devices are then loaded by mGatewayId instead of by
     * mType.
     */
    private boolean isRnZigbee;
    private String mGatewayId;

    private View mll_delay;

    /**
     * Looked up from AppContextHolder and may be null, so each event call checks it first.
     */
    private StatService statService;

    /**
     * Task lists from the intent; either is null when its extra is absent, and their sizes feed
     * the count labels.
     */
    private List<SceneTask> mManualTask, mSmartTask;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scene_activity_choose_action);
        statService = (StatService) AppContextHolder.getInstance().getService(StatService.class.getName());
        initToolbar();
        setDisplayHomeAsUpEnabled();
        initView();
        initData();
        initListener();
    }

    private void initView() {
        mLlExecuteSecene = findViewById(R.id.ll_execute_secene);
        mLlTouchSmart = findViewById(R.id.ll_touch_smart);
        mLl_message_notice = findViewById(R.id.ll_message_notice);
        mll_delay = findViewById(R.id.ll_delay);

        mTvExeSize = (TextView) findViewById(R.id.tv_exe_size);
        mTvTouchSize = (TextView) findViewById(R.id.tv_touch_size);


        // The manager owns the device list view; the adapter is attached to it and its content
        // view is added into ll_content.
        mFamilyDeviceListManager = new FamilyDeviceListManager(this);

        mSceneRoomAdapter = new SceneRoomAdapter(this);
        // Device item clicks come back to this activity's onItemClick.
        mSceneRoomAdapter.setOnItemClickListener(this);
        mFamilyDeviceListManager.setAdapter(mSceneRoomAdapter);
        LinearLayout llContent = (LinearLayout) findViewById(R.id.ll_content);
        llContent.addView(mFamilyDeviceListManager.getContentView());

    }

    private void initData() {
        setTitle(R.string.ty_choose_action);
        Intent intent = getIntent();
        mType = intent.getIntExtra("type", 0);
        isRnZigbee = intent.getBooleanExtra("isRNZigbee", false);
        if (isRnZigbee) {
            mGatewayId = intent.getStringExtra("gwId");
        }
        // The cast expects the extra to be an ArrayList; a missing extra gives null here.
        mManualTask = (ArrayList<SceneTask>) intent.getSerializableExtra("manualTask");
        mSmartTask = (ArrayList<SceneTask>) intent.getSerializableExtra("smartTask");
        boolean messageExist = intent.getBooleanExtra("isChoosePush", false) || intent.getBooleanExtra("isChoosePhone", false);
        // Null lists count as zero, so with no manualTask extra exeSize is 0 and the label is left
        // empty.
        int exeSize = mManualTask == null ? 0 : mManualTask.size();
        int touchSize = mSmartTask == null ? 0 : mSmartTask.size();

        if (exeSize == 0) {
            mTvExeSize.setText("");
        } else {
            // The %s placeholder in the string resource is replaced by the count, so 3 manual
            // tasks turn %s into 3.
            mTvExeSize.setText(getString(R.string.ty_will_exe).replace("%s", exeSize + ""));
        }
        if (touchSize == 0) {
            mTvTouchSize.setText("");
        } else {
            mTvTouchSize.setText(getString(R.string.ty_will_touch).replace("%s", touchSize + ""));
        }

        // Visibility rules stack: the type rules run first, then an existing push or phone choice
        // hides the notice row, then Zigbee mode hides the execute and smart rows.
        if (mType == 0) {
            mLlExecuteSecene.setVisibility(View.GONE);
            mLl_message_notice.setVisibility(View.GONE);
        } else if (mType == 2) {
            mLlExecuteSecene.setVisibility(View.GONE);
            mLlTouchSmart.setVisibility(View.GONE);
            mLl_message_notice.setVisibility(View.GONE);
            mll_delay.setVisibility(View.GONE);
        }

        if (messageExist) mLl_message_notice.setVisibility(View.GONE);

        if (isRnZigbee) {
            mLlExecuteSecene.setVisibility(View.GONE);
            mLlTouchSmart.setVisibility(View.GONE);
        }

        mPresenter = new ActionChoosePresenter(this, this);
        // Zigbee mode loads the gateway's devices; otherwise loading is driven by mType.
        if (!isRnZigbee)
            mPresenter.loadData(mType);
        else
            mPresenter.loadDataByGateway(mGatewayId);
    }

    private void initListener() {
        mLlExecuteSecene.setOnClickListener(this);
        mLlTouchSmart.setOnClickListener(this);
        mLl_message_notice.setOnClickListener(this);
        mll_delay.setOnClickListener(this);
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.ll_execute_secene) {
            if (mType == 1 && statService != null)
                statService.event("4ogkeFZHi5Nrhf1vPQwZR");

            // The manual tasks from the intent, possibly null, are passed on as the current
            // selection.
            mPresenter.executeManual(mManualTask);
        } else if (i == R.id.ll_touch_smart) {
            if (mType == 1) {
                if (statService != null) statService.event("4AsKmiz6AxOqF4JNVYTqW");
            } else if (mType == 0 && statService != null)
                statService.event("4hgX5gsToswUVkUaHRfWs");


            mPresenter.executeSmart(mSmartTask);

        } else if (i == R.id.ll_message_notice) {
            if (mType == 1 && statService != null)
                statService.event("4RnpMkYs96bF83UeBrifT");

            mPresenter.openMessageNotice();
        } else if (i == R.id.ll_delay) {
            mPresenter.openDelay();
        }
    }

    @Override
    public void getDataFail(String result) {
        ToastUtil.showToast(this, result);
    }

    @Override
    public void updateData(List<RoomUIBean> roomUIBeanList, List<SceneDeviceBean> sceneDeviceBeanList) {
        mSceneRoomAdapter.updateRoomUIData(roomUIBeanList);
        mSceneRoomAdapter.updateHomeUIBeanData(sceneDeviceBeanList);
        mFamilyDeviceListManager.resetRoomViews();
        mSceneRoomAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(SceneDeviceBean sceneDeviceBean) {
        // Type 2 selects a single device by id and room, with no group check.
        if (mType == 2) {
            mPresenter.selectDevice(sceneDeviceBean.getDevId(), sceneDeviceBean.getRoomName());
        } else if (sceneDeviceBean.isGroup() && sceneDeviceBean.getDevId() == null) {
            ToastUtil.showToast(this, R.string.group_no_device);
        } else {
            if (mType == 1 && statService != null)
                statService.event("4Uqc9amHXr3WllMNvFlOX");
            else if (mType == 0 && statService != null)
                statService.event("43zQ6Z5ko64Ba47eCFsrf");

            mPresenter.selectGroupDevice(sceneDeviceBean.getGroupName(), sceneDeviceBean.getDevId(), sceneDeviceBean.getRoomName(), sceneDeviceBean.isGroup(), sceneDeviceBean.getGroupId());
        }
    }

    /**
     * Created in initView and set to null in onDestroy.
     */
    private FamilyDeviceListManager mFamilyDeviceListManager;
    private SceneRoomAdapter mSceneRoomAdapter;

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            mPresenter.onDestroy();
            mPresenter = null;
        }
        if (mSceneRoomAdapter != null) {
            mSceneRoomAdapter.onDestroy();
            mSceneRoomAdapter = null;
        }
        if (mFamilyDeviceListManager != null) {
            mFamilyDeviceListManager.clearData();
            mFamilyDeviceListManager = null;
        }
        super.onDestroy();
    }
}
