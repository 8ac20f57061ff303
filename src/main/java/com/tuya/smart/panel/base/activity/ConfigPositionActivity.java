/*
 * Lets the user move a device to another room of the current home. onCreate reads the device and
 * room ids from the intent, loads the home's rooms and lists their names as single-choice rows. A
 * tap asks that room to add the device. mRoomId changes only on success, and showChecked redraws
 * the check from it after either outcome.
 */
package com.tuya.smart.panel.base.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.syteno.stencil.base.activity.BaseActivity;
import com.syteno.stencil.manager.FamilyManager;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.panel.R;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.ArrayList;
import java.util.List;

import unnamed.ToastUtil;

/**
 * 设备位置：选择设备所在的房间（当前房间已勾选）
 */
public class ConfigPositionActivity extends BaseActivity {
    private String mDevId;
    /**
     * -1 when the intent has no room id.
     */
    private long mRoomId;
    private List<RoomBean> mRooms = new ArrayList<>();
    private ListView mList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.panel_activity_config_position);
        mDevId = getIntent().getStringExtra("intent_action_deviceid");
        mRoomId = getIntent().getLongExtra("intent_action_roomid", -1);
        mList = findViewById(R.id.lv_position);
        mList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // The click position indexes mRooms, because the adapter lists the names in that list's
        // order.
        mList.setOnItemClickListener((parent, view, position, id) -> moveTo(mRooms.get(position)));
        FamilyManager.getInstance().getHomeDetail(new ITuyaHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean home) {
                showRooms(home.getRooms());
            }

            @Override
            public void onError(String code, String error) {
                ToastUtil.showToast(ConfigPositionActivity.this, error);
            }
        }, false);
    }

    private void showRooms(List<RoomBean> rooms) {
        mRooms = rooms;
        List<String> names = new ArrayList<>();
        for (RoomBean room : mRooms) {
            names.add(room.getName());
        }
        mList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, names));
        showChecked();
    }

    private void showChecked() {
        for (int i = 0; i < mRooms.size(); i++) {
            // Every row is set, not just the match, so an old check is cleared; e.g. room ids 5
            // and 7 with mRoomId 7 check only row 1.
            mList.setItemChecked(i, mRooms.get(i).getRoomId() == mRoomId);
        }
    }

    private void moveTo(final RoomBean room) {
        TuyaHomeSdk.newRoomInstance(room.getRoomId()).addDevice(mDevId, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                // The ListView's own single-choice handling has already checked the tapped row, so
                // this moves the check back to the current room.
                showChecked();
                ToastUtil.showToast(ConfigPositionActivity.this, error);
            }

            @Override
            public void onSuccess() {
                mRoomId = room.getRoomId();
                showChecked();
            }
        });
    }

    @Override
    protected String getPageName() {
        return "ConfigPositionActivity";
    }
}
