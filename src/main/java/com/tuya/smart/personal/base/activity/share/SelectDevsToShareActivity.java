/*
 * Shows the current home's devices as checkboxes, with the room name when one is found, and
 * collects the ticked ids in order. Devices shared into the home are listed separately through
 * NotSupportShareAdapter and cannot be ticked. Save either shares to an existing member, when the
 * intent carries intent action userId, or opens the account-entry page. A PageCloseEventModel on
 * the SDK event bus closes this page.
 */
package com.tuya.smart.personal.base.activity.share;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.personal.R;
import com.tuya.smart.personal.base.adapter.NotSupportShareAdapter;
import com.tuya.smart.personal.base.bean.NotSupportShareBean;
import com.tuya.smart.personal.base.view.share.ISelectDevsToShareView;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;

import unnamed.SelectDevsToSharePresenter;

/**
 * 选择要分享的设备（当前家庭的设备，带房间名；别人分享来的列在下面，不能分享）；有 userId 时加给已分享的人，否则去填对方账号
 */
public class SelectDevsToShareActivity extends BaseActivity implements ISelectDevsToShareView {
    private SelectDevsToSharePresenter mPresenter;
    /**
     * A list, not a set, so the order of ids follows the order the user ticked them.
     */
    private final ArrayList<String> mSelected = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_activity_check_list);
        mPresenter = new SelectDevsToSharePresenter(this, this);
        findViewById(R.id.btn_save).setOnClickListener(v -> {
            // Only the presence of the extra is checked. ShareDevsDetailActivity adds it, while
            // other entry points that leave it out go to account entry.
            if (getIntent().hasExtra("intent action userId")) {
                mPresenter.shareDevicesToMember(mSelected);
            } else {
                mPresenter.openShareActivity(mSelected);
            }
        });
        // Registration must be paired with the unregister in onDestroy, so an event posted after
        // the page closes is not delivered to it.
        TuyaSdk.getEventBus().register(this);
        mPresenter.updateDeviceList();
    }

    @Override
    public void updateDeviceShareList(HomeBean homeBean) {
        LinearLayout list = findViewById(R.id.check_list);
        list.removeAllViews();
        for (final DeviceBean device : homeBean.getDeviceList()) {
            CheckBox box = new CheckBox(this);
            // The room lookup is done per device. When it returns null, the label is just the
            // device name, for example Lamp rather than Lamp (Kitchen).
            RoomBean room = mPresenter.getRoomByDeviceId(device.getDevId());
            box.setText(room == null ? device.getName() : device.getName() + " (" + room.getName() + ")");
            box.setOnCheckedChangeListener((button, checked) -> {
                // Removing before adding keeps at most one entry per device, even if the listener
                // fires more than once for the same state.
                mSelected.remove(device.getDevId());
                if (checked) {
                    mSelected.add(device.getDevId());
                }
            });
            list.addView(box);
        }
        // 别人分享给我的设备不能再分享
        ArrayList<NotSupportShareBean> notSupported = new ArrayList<>();
        // These beans carry only name, icon and the home name. Their ids are never added to
        // mSelected.
        for (DeviceBean device : homeBean.getSharedDeviceList()) {
            NotSupportShareBean bean = new NotSupportShareBean();
            bean.setName(device.getName());
            bean.setIconUrl(device.getIconUrl());
            bean.setBelongHomeName(homeBean.getName());
            notSupported.add(bean);
        }
        RecyclerView notSupportList = findViewById(R.id.rv_not_support_share);
        notSupportList.setLayoutManager(new LinearLayoutManager(this));
        notSupportList.setAdapter(new NotSupportShareAdapter(this, notSupported));
        // The section is hidden when the home has no shared-in devices.
        notSupportList.setVisibility(notSupported.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /** 分享完成，之前的选择页一并关闭 */
    public void onEvent(com.syteno.stencil.event.type.PageCloseEventModel event) {
        // Finishes on any PageCloseEventModel, with no check of its contents.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops the bus from keeping a reference to this finished activity.
        TuyaSdk.getEventBus().unregister(this);
        mPresenter.onDestroy();
    }

    @Override
    protected String getPageName() {
        return "SelectDevsToShareActivity";
    }
}
