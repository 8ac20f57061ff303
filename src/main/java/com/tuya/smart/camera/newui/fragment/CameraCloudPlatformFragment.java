/*
 * Drives the pan-tilt page under the camera panel: a direction pad, the saved point list, cruise
 * settings, and a horizontal strip of cloud motion events. onViewCreated finds the views, sets the
 * click handlers and builds the presenter. The ICameraCloudPlatformView methods below then update
 * the views from the state passed in. mPoints holds the last point list given to notifyPointList.
 * Its size numbers the default name of a new point and is passed to the cruise screens. The
 * optional CloudPlatformInteractive host is told about cloud navigation and point additions.
 */
package com.tuya.smart.camera.newui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuya.smart.camera.R;
import com.tuya.smart.camera.bean.CameraCloudPlatformError;
import com.tuya.smart.camera.bean.CameraCruiseTimeBean;
import com.tuya.smart.camera.bean.CloudPlatformPointsBean;
import com.tuya.smart.camera.bean.TimeRangeBean;
import com.tuya.smart.camera.cache.CameraCloudCacheManager;
import com.tuya.smart.camera.camerasdk.mode.MemoryCruiseMode;
import com.tuya.smart.camera.camerasdk.mode.MemoryTimeCruiseMode;
import com.tuya.smart.camera.camerasdk.mode.PTZDirection;
import com.tuya.smart.camera.newui.activity.CameraCloudActivity;
import com.tuya.smart.camera.newui.activity.CameraCruiseActivity;
import com.tuya.smart.camera.newui.adapter.CameraMotionAdapter;
import com.tuya.smart.camera.newui.presenter.CameraCloudPlatformPresenter;
import com.tuya.smart.camera.newui.view.ICameraCloudPlatformView;
import com.tuya.smart.camera.widget.PTZPopupWindow;
import com.tuya.smart.cmera.uiview.view.NewUIPTZControlView;
import com.tuya.smart.uispecs.component.SwitchButton;

import java.util.ArrayList;
import java.util.List;

import unnamed.CustomToast;

/**
 * 面板下方的云台页：预置点、巡航、云存储事件
 */
public class CameraCloudPlatformFragment extends Fragment implements ICameraCloudPlatformView, ICollectionModify,
        CompoundButton.OnCheckedChangeListener {
    /**
     * Optional host callback. Every use checks it for null, so the page works without one.
     */
    private CloudPlatformInteractive mInteractive;
    private CameraCloudPlatformPresenter mPresenter;
    private String mDevId;
    /**
     * Last list passed to notifyPointList. It is empty until then, so counts read from it are 0
     * before the first load.
     */
    private final List<CloudPlatformPointsBean> mPoints = new ArrayList<>();
    private CameraMotionAdapter mMotionAdapter;
    private View mMotionLayout;
    private TextView mCloudTip;
    private View mCollectionLayout;
    private LinearLayout mPointsLayout;
    private View mCruiseLayout;
    private SwitchButton mCruiseSwitch;
    private SwitchButton mMovingTrackSwitch;
    private TextView mCruiseMode;
    private TextView mCruiseTime;
    private TextView mCruiseState;

    /**
     * The device id travels in the arguments under extra_camera_uuid, and onViewCreated reads it
     * back. A fragment built without this factory has no arguments, so getArguments returns null
     * there.
     */
    public static CameraCloudPlatformFragment getInstance(String devId) {
        CameraCloudPlatformFragment fragment = new CameraCloudPlatformFragment();
        Bundle bundle = new Bundle();
        bundle.putString("extra_camera_uuid", devId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Sets the host callback used for cloud navigation and the add-point animation. It may be left
     * unset.
     */
    public void setCloudPlatformGoTig(CloudPlatformInteractive interactive) {
        mInteractive = interactive;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.camera_fragment_cloud_platform, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mDevId = getArguments().getString("extra_camera_uuid");
        mMotionLayout = view.findViewById(R.id.cloud_motion_layout);
        mCloudTip = (TextView) view.findViewById(R.id.cloud_motion_tip);
        mCollectionLayout = view.findViewById(R.id.collection_layout);
        mPointsLayout = (LinearLayout) view.findViewById(R.id.collection_points);
        mCruiseLayout = view.findViewById(R.id.cruise_layout);
        mCruiseSwitch = (SwitchButton) view.findViewById(R.id.platform_cruise_switch);
        mMovingTrackSwitch = (SwitchButton) view.findViewById(R.id.platform_moving_track_switch);
        mCruiseMode = (TextView) view.findViewById(R.id.platform_cruise_mode);
        mCruiseTime = (TextView) view.findViewById(R.id.platform_cruise_time);
        mCruiseState = (TextView) view.findViewById(R.id.platform_cruise_state);

        mMotionAdapter = new CameraMotionAdapter(getActivity());
        // Any event in the strip opens the same cloud screen for this device, after the host is
        // told.
        mMotionAdapter.setmOnItemClickListener(new CameraMotionAdapter.OnItemClickListener() {
            @Override
            public void onClick(TimeRangeBean timeRangeBean, int pos) {
                if (mInteractive != null) {
                    mInteractive.gotoCloudCallback();
                }
                gotoActivity(CameraCloudActivity.getCameraCloudActivityIntent(getActivity(), mDevId));
            }
        });
        RecyclerView motionList = (RecyclerView) view.findViewById(R.id.cloud_motion_rv);
        // Events scroll sideways in a single row.
        motionList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        motionList.setAdapter(mMotionAdapter);
        mCloudTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.gotoHybridCloudActivity();
            }
        });

        // The presenter is created after the click listeners, which read mPresenter only when
        // tapped. initPtz, the two visibility checks and getPoints all use it, so they must stay
        // after this line.
        mPresenter = new CameraCloudPlatformPresenter(getActivity(), mDevId, this);
        initPtz((PTZPopupWindow) view.findViewById(R.id.cloud_platform_ptz));
        mCollectionLayout.setVisibility(mPresenter.isShowCollection() ? View.VISIBLE : View.GONE);
        mCruiseLayout.setVisibility(mPresenter.isShowCruiseSet() ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.collection_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addPoint();
            }
        });
        view.findViewById(R.id.collection_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CameraCloudPlatformCollectionEditFragment edit = CameraCloudPlatformCollectionEditFragment.getInstance(mDevId);
                edit.setCollectionModify(CameraCloudPlatformFragment.this);
                edit.show(getChildFragmentManager(), "collection_edit");
            }
        });
        mCruiseMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current point count, which is 0 if points were never loaded. The full
                // cruise screen below gets the same count.
                CameraCruiseModelFragment.getInstance(mDevId, mPoints.size()).show(getChildFragmentManager(), "cruise_model");
            }
        });
        mCruiseTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CameraCruiseTimeFragment.getInstance(mDevId).show(getChildFragmentManager(), "cruise_time");
            }
        });
        view.findViewById(R.id.platform_cruise_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoActivity(new Intent(getActivity(), CameraCruiseActivity.class)
                        .putExtra("extra_camera_uuid", mDevId)
                        .putExtra("collection_point_count", mPoints.size()));
            }
        });
        // Both switches share this fragment's onCheckedChanged, which tells them apart by view id.
        mCruiseSwitch.setOnCheckedChangeListener(this);
        mMovingTrackSwitch.setOnCheckedChangeListener(this);
        // Points are only fetched when the collection section is shown.
        if (mPresenter.isShowCollection()) {
            mPresenter.getPoints();
        }
    }

    /** 云台方向盘：按住转动，松开停止 */
    private void initPtz(PTZPopupWindow ptz) {
        // The pad is hidden when the presenter reports no pan-tilt, but the listener is attached
        // either way.
        ptz.setVisibility(mPresenter.isPTZ() ? View.VISIBLE : View.GONE);
        ptz.setShow(mPresenter.isPTZ());
        ptz.setmPtzLisenter(new NewUIPTZControlView.OnPTZTouchLisenter() {
            @Override
            public void onRight() {
                mPresenter.setPointDirection(PTZDirection.RIGHT);
            }

            @Override
            public void onLeft() {
                mPresenter.setPointDirection(PTZDirection.LEFT);
            }

            @Override
            public void onUp() {
                mPresenter.setPointDirection(PTZDirection.UP);
            }

            @Override
            public void onDown() {
                mPresenter.setPointDirection(PTZDirection.DOWN);
            }

            @Override
            public void onTouchEventUp() {
                mPresenter.stopPTZ();
            }
        });
    }

    /** 以摄像机当前朝向添加预置点：先取名，面板截图做动画 */
    private void addPoint() {
        // The default name is numbered from the current count. For example, with 2 points loaded
        // it is formatted with 3.
        FamilyDialogUtils.showInputDialog(getActivity(), getString(R.string.ipc_memory_point_add), "",
                getString(R.string.ipc_memory_point_default_name, mPoints.size() + 1),
                getString(R.string.ty_cancel), getString(R.string.ty_confirm), new FamilyDialogUtils.InputDialogListener() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public boolean onConfirm(String name) {
                        // Length is counted in String chars. An empty name shows the empty-name
                        // toast, and more than 20 (e.g. 21) shows the length toast. Either case
                        // returns false without adding.
                        if (name.length() == 0 || name.length() > 20) {
                            CustomToast.show(getActivity(), name.length() == 0 ? R.string.ipc_memory_point_name_is_null
                                    : R.string.ipc_memory_point_name_length_limit);
                            return false;
                        }
                        // The host animation is started before the add request is sent.
                        if (mInteractive != null) {
                            mInteractive.addPointAnimation();
                        }
                        mPresenter.addPoint(name);
                        return true;
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        mPresenter.onResume();
    }

    @Override
    public void onDestroy() {
        // mPresenter is only created in onViewCreated, so it is null if the view was never built.
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the two switches registered above reach here. Anything other than the cruise switch
        // is taken as the moving-track switch.
        if (buttonView.getId() == R.id.platform_cruise_switch) {
            mPresenter.switchCameraCruise(isChecked);
        } else {
            mPresenter.switchMovingTrack(isChecked);
        }
    }

    @Override
    public void notifyList() {
        // Called by the point edit dialog, which receives this fragment as its ICollectionModify.
        // It reloads the whole point list.
        mPresenter.getPoints();
    }

    @Override
    public void btnClickable(boolean clickable) {
        // Enables or disables every point view. With no points it does nothing.
        for (int i = 0; i < mPointsLayout.getChildCount(); i++) {
            mPointsLayout.getChildAt(i).setEnabled(clickable);
        }
    }

    @Override
    public void disMissCloudTip() {
        mCloudTip.setVisibility(View.GONE);
    }

    @Override
    public void gotoActivity(Intent intent) {
        startActivity(intent);
    }

    @Override
    public void notifyPointList(List<CloudPlatformPointsBean> list) {
        // Replaces mPoints and rebuilds every point view from scratch, so the old views and their
        // listeners are dropped.
        mPoints.clear();
        mPoints.addAll(list);
        mPointsLayout.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        for (final CloudPlatformPointsBean point : mPoints) {
            // Inflating with attachToRoot false gives the item the container's layout params, and
            // addView below attaches it.
            TextView item = (TextView) inflater.inflate(R.layout.camera_item_collection_point, mPointsLayout, false);
            item.setText(point.getName());
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each listener holds its own point, because the loop variable is a fresh
                    // final per iteration.
                    mPresenter.clickPoint(point);
                }
            });
            mPointsLayout.addView(item);
        }
    }

    @Override
    public void setCameraCruise(boolean isOpen) {
        // Sets the switch from device state through the no-event setter. If this fired the
        // listener, onCheckedChanged would send the value straight back to the presenter.
        mCruiseSwitch.setCheckedImmediatelyNoEvent(isOpen);
    }

    @Override
    public void setCruiseCustomTime(MemoryTimeCruiseMode mode, String time) {
        // Only SCHEDULE with a non-null time string is parsed as JSON. Other modes, or a parse
        // that gives null, show the all-day label. Example: a bean with t_start 08:00 and t_end
        // 18:00 shows 08:00-18:00.
        CameraCruiseTimeBean bean = mode == MemoryTimeCruiseMode.SCHEDULE && time != null
                ? JSON.parseObject(time, CameraCruiseTimeBean.class) : null;
        mCruiseTime.setText(bean == null ? getString(R.string.ipc_cruise_time_mode_allday)
                : bean.getT_start() + "-" + bean.getT_end());
    }

    @Override
    public void setCruiseMode(MemoryCruiseMode mode) {
        // MEMORY_CURISE selects the memory label. Every other mode, null included, shows the full
        // label.
        mCruiseMode.setText(mode == MemoryCruiseMode.MEMORY_CURISE ? R.string.ipc_cruse_mode_memory : R.string.ipc_cruise_mode_full);
    }

    @Override
    public void setFailed() {
        CustomToast.show(getActivity(), R.string.fail);
    }

    @Override
    public void setMovingTrack(boolean isOpen) {
        mMovingTrackSwitch.setCheckedImmediatelyNoEvent(isOpen);
    }

    @Override
    public void showResultToast(CameraCloudPlatformError error) {
        // A missing error or missing data is dropped without a toast.
        if (error == null || error.getData() == null) {
            return;
        }
        int code = error.getData().getError();
        // Each of the three codes below has its own toast. Any other code reloads the points,
        // unless the error type is 3.
        if (code == 10001) {
            CustomToast.show(getActivity(), R.string.ipc_errmsg_add_memory_point_max);
        } else if (code == 10002) {
            CustomToast.show(getActivity(), R.string.ipc_errmasg_add_memory_point_cruise);
        } else if (code == 10003) {
            CustomToast.show(getActivity(), R.string.ipc_errmsg_del_memory_point_num_limit);
        } else if (error.getType() != 3) {
            mPresenter.getPoints();
        }
    }

    @Override
    public void updateCloudMotionLayout(int mode) {
        // DATA shows the strip and leaves the tip alone. NO_SERVES shows the no-service tip and
        // hides the strip. Both expired cases show the expired tip, leave the strip as it is, and
        // ask the presenter to dismiss the tip later. Both service cases only hide the tip. Any
        // other value hides the strip.
        switch (mode) {
            case CameraCloudCacheManager.DATA:
                mMotionLayout.setVisibility(View.VISIBLE);
                break;
            case CameraCloudCacheManager.NO_SERVES:
                mCloudTip.setText(R.string.ipc_cloud_no_service_tip);
                mCloudTip.setVisibility(View.VISIBLE);
                mMotionLayout.setVisibility(View.GONE);
                break;
            case CameraCloudCacheManager.EXPIRED_SERVES_DATA:
            case CameraCloudCacheManager.EXPIRED_SERVES_NO_CLOUD_DATA:
                mCloudTip.setText(R.string.ipc_cloud_expired_tip);
                mCloudTip.setVisibility(View.VISIBLE);
                mPresenter.dismissDelayedExpiredCloudTip();
                break;
            case CameraCloudCacheManager.SERVES_DATA:
            case CameraCloudCacheManager.SERVES_NO_CLOUD_DATA:
                mCloudTip.setVisibility(View.GONE);
                break;
            default:
                mMotionLayout.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void updateCruiseState(String state) {
        // Only the exact string 1 shows running. Any other value, null included, shows stopped.
        mCruiseState.setText("1".equals(state)
                ? R.string.ipc_cruise_state_running : R.string.ipc_cruise_state_stopped);
    }

    @Override
    public void updateMotionRecycleView(List<TimeRangeBean> list) {
        // Gives the new events to the adapter and asks it to redraw every row.
        mMotionAdapter.updateData(list);
        mMotionAdapter.notifyDataSetChanged();
    }
}
