/*
 * Lists the devices shared between the current user and one member, loaded from PersonalBusiness
 * on every onResume. The intent gives the member id, display name and a share type. TYPE_RECEIVED
 * shows devices the member shared with the user, and it is read-only. Any other type means devices
 * the user shared out: tapping an item unshares that device and reloads, and an add button opens
 * SelectDevsToShareActivity for this member.
 */
package com.tuya.smart.personal.base.activity.share;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.personal.R;
import com.tuya.smart.personal.base.adapter.ShareDevsDetailAdapter;
import com.tuya.smart.personal.base.bean.SharedDevicesInfoBean;

import java.util.ArrayList;

import unnamed.PersonalBusiness;
import unnamed.ToastUtil;

/**
 * 与一个人的分享：我分享给他的设备（长按取消这个设备的分享，可再加设备），或他分享给我的设备（类型 101）
 */
public class ShareDevsDetailActivity extends BaseActivity {
    public static final String EXTRA_MEMBER_ID = "memberId";
    public static final String EXTRA_SHARE_TYPE = "shareType";
    public static final String EXTRA_NAME = "name";
    /** 分享给当前用户的设备 */
    public static final int TYPE_RECEIVED = 101;
    /**
     * The default when no share type extra is given, as when DevShareEditActivity opens this page.
     */
    public static final int TYPE_SENT = 100;

    private final PersonalBusiness mBusiness = new PersonalBusiness();
    private ShareDevsDetailAdapter mAdapter;
    private long mMemberId;
    /**
     * Chooses which side of the sharing to load, and turns off removal and adding when true.
     */
    private boolean mReceived;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_activity_share_list);
        // The id is read as a long, defaulting to -1 when the extra is absent.
        mMemberId = getIntent().getLongExtra(EXTRA_MEMBER_ID, -1);
        // The raw type is also handed to the adapter, while the page itself only tests it against
        // TYPE_RECEIVED.
        int type = getIntent().getIntExtra(EXTRA_SHARE_TYPE, TYPE_SENT);
        mReceived = type == TYPE_RECEIVED;
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra(EXTRA_NAME));
        RecyclerView list = findViewById(R.id.rv_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ShareDevsDetailAdapter(this, new ArrayList<SharedDevicesInfoBean>(), type);
        list.setAdapter(mAdapter);
        // Only sent shares can be edited. In received mode the item listener and add button are
        // never set up, and the button keeps its layout visibility.
        if (!mReceived) {
            // The adapter's item listener unshares the device at that position with no
            // confirmation.
            mAdapter.setOnItemClickListener((view, position) -> remove(mAdapter.getData().get(position)));
            View add = findViewById(R.id.btn_add);
            add.setVisibility(View.VISIBLE);
            // Passing the member id under this key makes SelectDevsToShareActivity share the
            // picked devices straight to this member instead of opening account entry.
            add.setOnClickListener(v -> startActivity(new Intent(this, SelectDevsToShareActivity.class)
                    .putExtra("intent action userId", mMemberId)));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        reload();
    }

    private void reload() {
        // mReceived picks between the devices shared with the user and the devices shared out, for
        // the same member.
        mBusiness.getShareDevices(mMemberId, mReceived, new Business.ResultListener<ArrayList<SharedDevicesInfoBean>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<SharedDevicesInfoBean> result, String apiName) {
                ToastUtil.showMessage(ShareDevsDetailActivity.this, bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<SharedDevicesInfoBean> result, String apiName) {
                mAdapter.setData(result);
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    private void remove(SharedDevicesInfoBean device) {
        mBusiness.removeShareDevice(mMemberId, device.getDevId(), new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean result, String apiName) {
                ToastUtil.showMessage(ShareDevsDetailActivity.this, bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean result, String apiName) {
                // A successful removal reloads the list from the server. A failure only shows the
                // error toast and leaves the list as it was.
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
        return "ShareDevsDetailActivity";
    }
}
