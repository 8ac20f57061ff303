/*
 * Motion-alarm message list for one device and one day. The activity builds the views and
 * listeners, then hands control to a MoreMotionPresenter, which pushes state back through
 * updateDayText, updateMessageList, showSelectMode and showToast. The toolbar menu toggles select
 * mode, the day label opens a calendar, the delete label removes the selected messages, and item
 * taps go to the presenter. The listeners only read mPresenter when a user event fires, which is
 * after it is assigned at the end of onCreate.
 */
package com.tuya.smart.camera.newui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.tuya.smart.camera.R;
import com.tuya.smart.camera.activity.BaseCameraActivity;
import com.tuya.smart.camera.bean.CameraMessageBean;
import com.tuya.smart.camera.newui.adapter.MotionMessageAdapter;
import com.tuya.smart.camera.newui.presenter.MoreMotionPresenter;
import com.tuya.smart.camera.newui.view.IMoreMotionView;

import java.util.List;

import unnamed.ToastUtil;

/**
 * 移动侦测消息页：某天的报警消息，日历换日子，选择后删除
 */
public class MoreMotionActivity extends BaseCameraActivity implements IMoreMotionView {
    private MoreMotionPresenter mPresenter;
    private MotionMessageAdapter mAdapter;
    private TextView mDay;
    private TextView mDelete;
    private View mEmpty;

    /**
     * The day is stored under extra_camera_daytime and read back in onCreate as the presenter's
     * starting day.
     */
    public static Intent getCameraMoreMotionActivityIntent(String devId, String day, Context context) {
        Intent intent = new Intent(context, MoreMotionActivity.class);
        intent.putExtra("extra_camera_uuid", devId);
        intent.putExtra("extra_camera_daytime", day);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_activity_more_motion);
        initToolbar();
        ((TextView) findViewById(R.id.tb_title_view)).setText(getPageName());
        setDisplayHomeAsUpEnabled(R.drawable.tysmart_back_white, null);
        // Any menu item toggles select mode, because the item id is never checked.
        setMenu(R.menu.camera_motion_menu_toolbar, new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                mPresenter.changeSelectMode();
                return true;
            }
        });
        mDay = (TextView) findViewById(R.id.motion_day);
        mDelete = (TextView) findViewById(R.id.motion_delete);
        mEmpty = findViewById(R.id.motion_empty);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.motion_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Item taps pass the tapped message bean to the presenter unchanged.
        mAdapter = new MotionMessageAdapter(new MotionMessageAdapter.OnItemClickListener() {
            @Override
            public void onClick(CameraMessageBean bean) {
                mPresenter.onMessageClick(bean);
            }
        });
        recyclerView.setAdapter(mAdapter);
        mDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.showCalendar();
            }
        });
        mDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.deleteSelected();
            }
        });
        // Created last, so the views its callbacks update already exist.
        mPresenter = new MoreMotionPresenter(this, mDevId, getIntent().getStringExtra("extra_camera_daytime"), this);
    }

    @Override
    protected String getPageName() {
        return getString(R.string.ipc_panel_button_message);
    }

    @Override
    protected void onDestroy() {
        mPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void updateDayText(String day) {
        mDay.setText(day);
    }

    @Override
    public void updateMessageList(List<CameraMessageBean> messages) {
        mAdapter.updateData(messages);
        // An empty list shows the placeholder view; messages must not be null, or isEmpty throws.
        mEmpty.setVisibility(messages.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showSelectMode(boolean select, int waitingDeleteCount) {
        mDelete.setVisibility(select ? View.VISIBLE : View.GONE);
        // Delete stays disabled until at least one message is chosen: a count of 0 shows the
        // label, but greyed out.
        mDelete.setEnabled(waitingDeleteCount > 0);
        // The pending count is formatted into the camera_motion_delete string.
        mDelete.setText(getString(R.string.camera_motion_delete, waitingDeleteCount));
        // The same menu item enters and leaves select mode, so its title switches between cancel
        // and choose.
        mToolBar.getMenu().findItem(R.id.action_choice).setTitle(select ? R.string.cancel : R.string.ipc_motion_data_choose_action);
    }

    @Override
    public void showToast(int resId) {
        ToastUtil.showToast(this, resId);
    }
}
