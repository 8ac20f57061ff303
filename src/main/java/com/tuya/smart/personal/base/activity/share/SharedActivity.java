/*
 * Shows two lists from the device-share service: users this account shares devices with, and users
 * who share devices with it. reload queries both lists. It runs on every onResume and on every
 * SharedDeviceListUpdateModel posted on the SDK event bus, and on success it replaces the adapter
 * data. Tapping a row opens ShareDevsDetailActivity with the member id, the name and a sent or
 * received type. Long-pressing a sent row removes that share and reloads on success. Event-bus
 * registration lasts from onCreate to onDestroy.
 */
package com.tuya.smart.personal.base.activity.share;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.SharedUserInfoBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.personal.R;
import com.tuya.smart.personal.base.adapter.SharedReceivedAdapter;
import com.tuya.smart.personal.base.adapter.SharedSentAdapter;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.syteno.stencil.event.type.SharedDeviceListUpdateModel;

import java.util.ArrayList;
import java.util.List;

import unnamed.ToastUtil;

/**
 * 设备分享（路由 friend）：我分享给的人、分享给我的人，点开看分享的设备；新增分享，长按取消给某人的分享
 */
public class SharedActivity extends BaseActivity {
    /**
     * Backs the sent list; reload fills it, and the click and long-click handlers read rows from
     * it by position.
     */
    private SharedSentAdapter mSentAdapter;
    private SharedReceivedAdapter mReceivedAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_activity_shared);
        ListView sent = findViewById(R.id.lv_sent);
        mSentAdapter = new SharedSentAdapter(this);
        sent.setAdapter(mSentAdapter);
        // Returning true consumes the long press, so the same gesture does not also fire the item
        // click that opens the detail page.
        sent.setOnItemLongClickListener((parent, view, position, id) -> {
            removeShare((SharedUserInfoBean) mSentAdapter.getItem(position));
            return true;
        });
        // The row's member is looked up in the adapter by list position, so the adapter data must
        // match what is on screen.
        sent.setOnItemClickListener((parent, view, position, id) -> openDetail((SharedUserInfoBean) mSentAdapter.getItem(position), ShareDevsDetailActivity.TYPE_SENT));
        ListView received = findViewById(R.id.lv_received);
        mReceivedAdapter = new SharedReceivedAdapter(this);
        received.setAdapter(mReceivedAdapter);
        received.setOnItemClickListener((parent, view, position, id) -> openDetail((SharedUserInfoBean) mReceivedAdapter.getItem(position), ShareDevsDetailActivity.TYPE_RECEIVED));
        // Nothing here waits for a result from the add screen; the lists refresh through onResume
        // or the update event instead.
        findViewById(R.id.btn_add_share).setOnClickListener(v -> startActivity(new Intent(this, SelectDevsToShareActivity.class)));
        // Registration lets onEvent receive list updates; without the matching unregister in
        // onDestroy, the bus would keep calling a destroyed activity.
        TuyaSdk.getEventBus().register(this);
    }

    /** 与此人分享的设备 */
    private void openDetail(SharedUserInfoBean member, int type) {
        startActivity(new Intent(this, ShareDevsDetailActivity.class)
                .putExtra(ShareDevsDetailActivity.EXTRA_MEMBER_ID, member.getMemberId())
                .putExtra(ShareDevsDetailActivity.EXTRA_SHARE_TYPE, type)
                .putExtra(ShareDevsDetailActivity.EXTRA_NAME, member.getUserName()));
    }

    /**
     * Event-bus handler for share changes made elsewhere; it reloads both lists, whatever the
     * event carries.
     */
    public void onEvent(SharedDeviceListUpdateModel event) {
        reload();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TuyaSdk.getEventBus().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes both lists after coming back from the add-share or
        // detail screens.
        reload();
    }

    /** 重新加载两个列表 */
    public void reload() {
        // The two queries run independently, so one list can update while the other shows an error
        // toast. A failed query leaves that adapter's previous rows in place.
        TuyaHomeSdk.getDeviceShareInstance().queryUserShareList(new ITuyaResultCallback<List<SharedUserInfoBean>>() {
            @Override
            public void onSuccess(List<SharedUserInfoBean> result) {
                // The result is wrapped in a new ArrayList before it goes to the adapter, then
                // notifyDataSetChanged redraws the list.
                mSentAdapter.setData(new ArrayList<>(result));
                mSentAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                ToastUtil.showMessage(SharedActivity.this, errorMessage);
            }
        });
        TuyaHomeSdk.getDeviceShareInstance().queryShareReceivedUserList(new ITuyaResultCallback<List<SharedUserInfoBean>>() {
            @Override
            public void onSuccess(List<SharedUserInfoBean> result) {
                mReceivedAdapter.setData(new ArrayList<>(result));
                mReceivedAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                ToastUtil.showMessage(SharedActivity.this, errorMessage);
            }
        });
    }

    private void removeShare(SharedUserInfoBean member) {
        // Failure only shows the message and leaves the list as it was; success reloads both lists
        // so the removed member disappears.
        TuyaHomeSdk.getDeviceShareInstance().removeUserShare(member.getMemberId(), new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                ToastUtil.showMessage(SharedActivity.this, error);
            }

            @Override
            public void onSuccess() {
                reload();
            }
        });
    }

    @Override
    protected String getPageName() {
        return "SharedActivity";
    }
}
