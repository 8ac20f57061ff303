/*
 * Message list screen that pages its data through MessageCenterPresenter. onCreate wires the list,
 * the edit-bar buttons and a scroll listener, then marks the adapter loading and asks for the
 * first page. Results come back through showMore, which appends, or showAll, which replaces the
 * list and leaves edit mode; both toggle the empty view. Tapping a message's link or media opens
 * it through UrlRouter.
 */
package com.tuya.smart.personal.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.smart.personal.R;
import com.tuya.smart.personal.base.activity.nodisturb.NoDisturbActivity;
import com.tuya.smart.personal.base.adapter.MessageCommonAdapter;
import com.tuya.smart.personal.base.bean.MessageMediaBean;
import com.tuya.smart.personal.base.item.IDisplayableItem;

import java.util.List;

import unnamed.MessageCenterPresenter;
import unnamed.UrlRouter;

/**
 * 消息中心（路由 messageCenter）：消息列表，滑到底加载更多；编辑模式下选择、全选、删除；告警免打扰入口
 */
public class MessageCenterActivity extends BaseActivity implements MessageCommonAdapter.OnMessageClickListener, MessageCommonAdapter.LoadMoreListener {
    private MessageCenterPresenter mPresenter;
    private MessageCommonAdapter mAdapter;
    private Button mEdit;
    /**
     * Edit-mode flag. The edit button flips it, and setEditing keeps the adapter, the button text
     * and the edit bar in step with it.
     */
    private boolean mEditing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_activity_message_center);
        RecyclerView list = findViewById(R.id.rv_message_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new MessageCommonAdapter(this, this, this);
        list.setAdapter(mAdapter);
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // canScrollVertically(1) is false at the bottom. The loading flag stops each
                // further scroll event from firing another request while one is pending.
                if (!recyclerView.canScrollVertically(1) && !mAdapter.isLoading()) {
                    mAdapter.setLoading(true);
                    mAdapter.loadMoreData();
                }
            }
        });
        mEdit = findViewById(R.id.btn_edit);
        mEdit.setOnClickListener(v -> setEditing(!mEditing));
        findViewById(R.id.btn_no_disturb).setOnClickListener(v -> startActivity(new Intent(this, NoDisturbActivity.class)));
        findViewById(R.id.btn_select_all).setOnClickListener(v -> mAdapter.setAllSelectedStatus());
        findViewById(R.id.btn_delete).setOnClickListener(v -> mPresenter.delete(mAdapter.getSelectIds()));
        mPresenter = new MessageCenterPresenter(this);
        // Loading is set before the first request, so the bottom-of-list check does not start a
        // second one.
        mAdapter.setLoading(true);
        mPresenter.loadMore();
    }

    private void setEditing(boolean editing) {
        mEditing = editing;
        if (editing) {
            mAdapter.openSelectMode();
        } else {
            // Selections are cleared before select mode closes, so reopening edit mode starts with
            // nothing selected.
            mAdapter.clearSelectedStatus();
            mAdapter.closeSelectMode();
        }
        mEdit.setText(editing ? R.string.action_done : R.string.action_edit);
        findViewById(R.id.layout_edit_bar).setVisibility(editing ? View.VISIBLE : View.GONE);
    }

    public void showMore(List<IDisplayableItem> items) {
        mAdapter.addData(items);
        // Checked after adding, so an empty first page shows the empty view.
        findViewById(R.id.tv_empty).setVisibility(mAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    public void showAll(List<IDisplayableItem> items) {
        mAdapter.updateData(items);
        // A full reload also leaves edit mode and clears selections.
        setEditing(false);
        findViewById(R.id.tv_empty).setVisibility(mAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void loadMoreData() {
        mPresenter.loadMore();
    }

    /** 消息的跳转地址：syteNo:// 路由，或网页 */
    @Override
    public void onGoNextClick(String id, String value) {
        if (value == null || value.isEmpty()) {
            return;
        }
        // In-app links have the scheme and :// cut before routing; e.g. <scheme>://setting becomes
        // route setting. Anything else opens as a web page.
        if (value.startsWith(UrlRouter.SCHEME + "://")) {
            UrlRouter.execute(UrlRouter.makeBuilder(this, value.substring((UrlRouter.SCHEME + "://").length())));
        } else {
            UrlRouter.open(this, value);
        }
    }

    @Override
    public void onMediaClick(String id, MessageMediaBean media) {
        UrlRouter.open(this, media.getContentUrl());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
    }

    @Override
    protected String getPageName() {
        return "MessageCenterActivity";
    }
}
