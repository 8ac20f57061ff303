package com.tuya.smart.camera.newui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tuya.smart.camera.R;
import com.tuya.smart.camera.activity.BaseCameraActivity;
import com.tuya.smart.camera.bean.CameraMessageBean;
import com.tuya.smart.camera.newui.presenter.MoreMotionPresenter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 移动侦测消息页：今天的报警，选择模式下可多选删除
 */
public class MoreMotionActivity extends BaseCameraActivity {
    private MoreMotionPresenter mPresenter;
    private final List<CameraMessageBean> mMessages = new ArrayList<>();
    private RecyclerView.Adapter<RecyclerView.ViewHolder> mAdapter;
    private boolean isSelectModel;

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
        setMenu(R.menu.camera_motion_menu_toolbar, new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                isSelectModel = !isSelectModel;
                item.setTitle(isSelectModel ? R.string.cancel : R.string.ipc_motion_data_choose_action);
                findViewById(R.id.motion_delete).setVisibility(isSelectModel ? View.VISIBLE : View.GONE);
                mPresenter.setSelectMode(isSelectModel);
                return true;
            }
        });
        RecyclerView list = (RecyclerView) findViewById(R.id.motion_rv);
        list.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.camera_more_motion_item, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                final CameraMessageBean bean = mMessages.get(position);
                ((TextView) holder.itemView.findViewById(R.id.motion_time)).setText(
                        new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(new Date(bean.getTime() * 1000L)));
                ((TextView) holder.itemView.findViewById(R.id.motion_content)).setText(bean.getMsgContent());
                holder.itemView.findViewById(R.id.motion_select).setVisibility(bean.isDelete() ? View.VISIBLE : View.GONE);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPresenter.messageClick(bean);
                    }
                });
            }

            @Override
            public int getItemCount() {
                return mMessages.size();
            }
        };
        list.setAdapter(mAdapter);
        findViewById(R.id.motion_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.delete();
            }
        });
        mPresenter = new MoreMotionPresenter(this, mDevId, this);
        mPresenter.queryToday();
    }

    public void showMessages(List<CameraMessageBean> messages) {
        mMessages.clear();
        mMessages.addAll(messages);
        mAdapter.notifyDataSetChanged();
        findViewById(R.id.motion_empty).setVisibility(mMessages.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDestroy() {
        mPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    protected String getPageName() {
        return getString(R.string.ipc_panel_button_message);
    }
}
