/*
 * Lists the users a single device, given by intent_devid, is shared with. A tap opens
 * ShareDevsDetailActivity for that member, and a long press cancels that member's share of this
 * device. Data comes straight from PersonalBusiness callbacks. The list reloads on every onResume
 * and after each successful removal, and the business object is released in onDestroy.
 */
package com.tuya.smart.personal.base.activity.share;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.bean.SharedUserInfoBean;
import com.tuya.smart.personal.R;
import com.tuya.smart.personal.base.adapter.DevShareEditAdapter;

import java.util.ArrayList;

import unnamed.PersonalBusiness;
import unnamed.ToastUtil;

/**
 * 一个设备的分享（路由 dev_share_edit，设备设置页带 intent_devid 打开）：分享给了谁；点开看与此人的分享，长按取消给此人的这个设备
 */
public class DevShareEditActivity extends BaseActivity {
    private final PersonalBusiness mBusiness = new PersonalBusiness();
    private DevShareEditAdapter mAdapter;
    private String mDevId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_activity_share_list);
        // Every request on this page uses this device id, for both listing and removal.
        mDevId = getIntent().getStringExtra("intent_devid");
        RecyclerView list = findViewById(R.id.rv_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new DevShareEditAdapter(this, new ArrayList<SharedUserInfoBean>());
        // The detail page gets the member id and display name. It is opened without a share type
        // extra, so it falls back to its default type.
        mAdapter.setmOnItemClickListener((view, bean) -> startActivity(new Intent(this, ShareDevsDetailActivity.class)
                .putExtra(ShareDevsDetailActivity.EXTRA_MEMBER_ID, bean.getMemberId())
                .putExtra(ShareDevsDetailActivity.EXTRA_NAME, bean.getUserName())));
        // A long press removes at once with no confirmation.
        mAdapter.setmOnItemLongClickListener((view, bean) -> remove(bean));
        list.setAdapter(mAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading in onResume rather than onCreate refreshes the list after coming back from the
        // detail page, where shares may have changed.
        reload();
    }

    private void reload() {
        mBusiness.getDeviceShareUsers(mDevId, new Business.ResultListener<ArrayList<SharedUserInfoBean>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<SharedUserInfoBean> result, String apiName) {
                ToastUtil.showMessage(DevShareEditActivity.this, bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<SharedUserInfoBean> result, String apiName) {
                // The adapter's data is replaced and then redrawn. A failed load leaves the last
                // shown list and only shows a toast.
                mAdapter.setData(result);
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    private void remove(SharedUserInfoBean member) {
        // Only this device is unshared from the member. Other devices shared with the same member
        // are untouched.
        mBusiness.removeShareDevice(member.getMemberId(), mDevId, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean result, String apiName) {
                ToastUtil.showMessage(DevShareEditActivity.this, bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean result, String apiName) {
                // On success the list is fetched again, not edited locally, so the display matches
                // the server.
                reload();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mBusiness.onDestroy();
    }

    @Override
    protected String getPageName() {
        return "DevShareEditActivity";
    }
}
