/*
 * Main cruise settings page for one camera. The three switches send their new state to the
 * presenter, and the presenter reports device state back through the view callbacks: switch
 * states, mode label and time label. The mode and time rows open child pages for a result, and on
 * return the presenter is asked to reload that value. The mode last reported through setCruiseMode
 * is kept in currentCruiseMode. Both the mode row click and the cruise-on callback check it
 * against the memory point count passed in by the caller.
 */
package com.tuya.smart.camera.newui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.camera.R;
import com.tuya.smart.camera.activity.BaseCameraActivity;
import com.tuya.smart.camera.bean.CameraCruiseTimeBean;
import com.tuya.smart.camera.camerasdk.mode.MemoryCruiseMode;
import com.tuya.smart.camera.camerasdk.mode.MemoryTimeCruiseMode;
import com.tuya.smart.camera.newui.presenter.CameraCruisePresenter;
import com.tuya.smart.camera.newui.view.ICameraCruiseView;
import com.tuya.smart.camera.utils.AnimatorUtil;
import com.tuya.smart.uispecs.component.SwitchButton;
import com.syteno.stencil.utils.ActivityUtils;

import unnamed.ToastUtil;

/**
 * 巡航管理主页
 *
 */
public class CameraCruiseActivity extends BaseCameraActivity implements CompoundButton.OnCheckedChangeListener, ICameraCruiseView {

    /**
     * Request codes tell onActivityResult which child page returned, so the two values must stay
     * distinct.
     */
    private static int CRUISE_MODEL_SET = 0; // 巡航模式设置requestCode
    private static int CRUISE_TIME_SET = 1; // 巡航时间设置requestCode

    private SwitchButton humanoidFilterSB; // 人形筛选
    private SwitchButton movingTrackSB; // 移动追踪
    private SwitchButton cruiseSB; // 摄像机巡航
    private RelativeLayout cruiseRl; // 巡航模式设置父控件
    private LinearLayout cruiseLl; // 二级目录
    private LinearLayout cruisePanoramaLl; // 全景巡航
    private TextView cruiseModelSetTxt; // 巡航模式显示
    private LinearLayout cruiseTimeLl; // 巡航时间
    private TextView cruiseTimeSetTxt; // 巡航时间显示
    private CameraCruisePresenter cameraCruisePresenter; // 巡航管理主页Presenter
    /**
     * Read once from the launching Intent under "collection_point_count" and passed on to the mode
     * page under the different key "collectionPointCount". A missing extra gives 0, which fails
     * the two-point guard.
     */
    private int collectionPointCount; // 记忆点的个数
    /**
     * Stays null until the presenter first calls setCruiseMode. While it is null, neither
     * memory-point guard can trigger.
     */
    private MemoryCruiseMode currentCruiseMode; // 当前巡航模式

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_cruise);
        initToolBar();
        initView();
        initListener();
    }

    private void initToolBar() {
        TextView textView = (TextView) findViewById(R.id.toolbar_title);
        textView.setText(R.string.ipc_cruise_settings_title);
        TextView backView = (TextView) findViewById(R.id.toolbar_close);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    private void initView() {
        humanoidFilterSB = (SwitchButton) findViewById(R.id.humanoid_filter_switch);
        movingTrackSB = (SwitchButton) findViewById(R.id.moving_track_switch);
        cruiseSB = (SwitchButton) findViewById(R.id.cruise_switch);
        cruiseRl = (RelativeLayout) findViewById(R.id.cruise_rl);
        cruiseLl = (LinearLayout) findViewById(R.id.cruise_ll);
        cruisePanoramaLl = (LinearLayout) findViewById(R.id.cruise_panorama);
        cruiseModelSetTxt = (TextView) findViewById(R.id.cruise_model_set);
        cruiseTimeLl = (LinearLayout) findViewById(R.id.cruise_time);
        cruiseTimeSetTxt = (TextView) findViewById(R.id.cruise_time_set);
        cameraCruisePresenter = new CameraCruisePresenter(this, mDevId, this);
        // Read after the presenter is created but before any listener is attached, so the guards
        // in initListener always see this value.
        collectionPointCount = getIntent().getIntExtra("collection_point_count",0); // 记忆点个数
    }

    private void initListener() {
        humanoidFilterSB.setOnCheckedChangeListener(this);
        movingTrackSB.setOnCheckedChangeListener(this);
        cruiseSB.setOnCheckedChangeListener(this);
        // 巡航模式设置
        cruisePanoramaLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 若记忆点数量不足2个则不能进入记忆巡航
                if (currentCruiseMode == MemoryCruiseMode.MEMORY_CURISE && collectionPointCount < 2) {
                    ToastUtil.showToast(CameraCruiseActivity.this, R.string.ipc_errmsg_cruise_memorypint_limit);
                    // Instead of opening the mode page, full cruise is requested through the
                    // presenter. currentCruiseMode itself is not changed here, only when
                    // setCruiseMode is later called on this view.
                    cameraCruisePresenter.setCruiseMode(MemoryCruiseMode.FULL_CURISE);
                    return;
                }
                // 跳转至巡航模式设置Activity
                startActivityForResult(new Intent(CameraCruiseActivity.this, CameraCruiseModelActivity.class)
                        .putExtra("extra_camera_uuid",mDevId)
                        .putExtra("collectionPointCount",collectionPointCount),
                        CRUISE_MODEL_SET);
            }
        });
        // 巡航时间设置
        cruiseTimeLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CameraCruiseActivity.this, CameraCruiseTimeActivity.class);
                intent.putExtra("extra_camera_uuid",mDevId);
                startActivityForResult(intent, CRUISE_TIME_SET);
            }
        });
    }

    /**
     * 按键设置监听
     * @param buttonView buttonView：按钮视图
     * @param isChecked isChecked：是否选中
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // All three switches share this one listener, so the handler dispatches on the view id.
        // Any other id is ignored.
        int viewId = buttonView.getId();
        if (viewId == R.id.humanoid_filter_switch) { // 人形过滤
            cameraCruisePresenter.switchHumanFilter(isChecked);
        } else if (viewId == R.id.moving_track_switch) { // 移动追踪
            cameraCruisePresenter.switchMovingTrack(isChecked);
        } else if (viewId == R.id.cruise_switch) { // 摄像机巡航
            cameraCruisePresenter.switchCameraCruise(isChecked);
        }
    }

    /**
     * CameraCruiseModelActivity或CameraCruiseTimeActivity关闭后回调此方法
     * @param requestCode requestCode：请求代码
     * @param resultCode resultCode：结果代码
     * @param data data：携带数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both child pages set an empty, non-null Intent when going back, so this check passes and
        // a reload runs after every return. resultCode is not checked.
        if(data == null) return;
        if(requestCode == CRUISE_MODEL_SET) { // 巡航模式设置
            cameraCruisePresenter.updateCruiseMode();
        } else if (requestCode == CRUISE_TIME_SET) { // 巡航时间设置
            cameraCruisePresenter.updateCruiseTime();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ActivityUtils.overridePendingTransition(this, 4);
    }

    /*================================= ICameraCruiseView接口回调 ================================= */

    /**
     * 更新人形识别开关状态
     * @param isOpen isOpen：是否开启人行侦测
     */
    @Override
    public void setHumanFilter(boolean isOpen) {
        humanoidFilterSB.setChecked(isOpen);
    }

    /**
     * 移动追踪开关
     * @param isOpen isOpen：是否开启移动追踪
     */
    @Override
    public void setMovingTrack(boolean isOpen) {
        movingTrackSB.setChecked(isOpen);
    }

    /**
     * 摄像机巡航开关。
     * @param isOpen：是否启动巡航
     */
    @Override
    public void setCameraCruise(boolean isOpen) {
        // The switch is updated first. When cruise is on, the memory-point guard runs again, and
        // the sub-options section is then animated in over 500 ms in every case. When cruise is
        // off, the section is animated out.
        cruiseSB.setChecked(isOpen);
        if (isOpen) {
            // 若记忆点数量不足2个则不能进入记忆巡航
            if (currentCruiseMode == MemoryCruiseMode.MEMORY_CURISE && collectionPointCount < 2) {
                ToastUtil.showToast(CameraCruiseActivity.this, R.string.ipc_errmsg_cruise_memorypint_limit);
                cameraCruisePresenter.setCruiseMode(MemoryCruiseMode.FULL_CURISE);
            }
            AnimatorUtil.showAndHiddenAnimation(cruiseLl, AnimatorUtil.AnimationState.STATE_SHOW, 500L);
        } else {
            AnimatorUtil.showAndHiddenAnimation(cruiseLl, AnimatorUtil.AnimationState.STATE_HIDDEN, 500L);
        }
    }

    /**
     * 获取到巡航模式
     * @param mode mode：巡航模式
     */
    @Override
    public void setCruiseMode(MemoryCruiseMode mode) {
        // Stored for the two guards. Every value other than FULL_CURISE, null included, shows the
        // memory-cruise label.
        currentCruiseMode = mode;
        if (mode == MemoryCruiseMode.FULL_CURISE) {
            cruiseModelSetTxt.setText(R.string.ipc_cruise_mode_full);
        } else {
            cruiseModelSetTxt.setText(R.string.ipc_cruse_mode_memory);
        }
    }

    /**
     * 获取到自定义巡航时间
     * @param mode：巡航时间模式
     * @param message 当mode为自定义时间的json字符串
     */
    @Override
    public void setCruiseCustomTime(MemoryTimeCruiseMode mode, String message) {
        // 设置当前时间
        if (mode == MemoryTimeCruiseMode.ALL_DAY) {
            cruiseTimeSetTxt.setText(R.string.ipc_cruise_time_mode_allday);
        } else {
            // The JSON is parsed only for custom time. A null bean returns early and leaves the
            // previous label unchanged.
            try {
                // 解析json字符串   {"t_end":"23:59","t_start":"23:59"}
                CameraCruiseTimeBean cruiseTimeBean = JSON.parseObject(message, CameraCruiseTimeBean.class);
                if (cruiseTimeBean == null) return;
                // 初始化开始/结束时间
                String startTime = cruiseTimeBean.getT_start();
                String endTime = cruiseTimeBean.getT_end();
                // 判断结束时间是否在次日
                try {
                    // Each "HH:mm" value is split at its first colon. For example, start "22:00"
                    // and end "06:30" gives 22 > 6, so the label is "22:00-06:30" followed by the
                    // next-day text. "08:00"/"18:00" gives "08:00-18:00". Equal times such as
                    // "23:59"/"23:59" count as not later, so no suffix is added.
                    int startHour = Integer.parseInt(startTime.substring(0, startTime.indexOf(":")));
                    int startMin = Integer.parseInt(startTime.substring(startTime.indexOf(":") + 1, startTime.length()));
                    int endHour = Integer.parseInt(endTime.substring(0, endTime.indexOf(":")));
                    int endMin = Integer.parseInt(endTime.substring(endTime.indexOf(":") + 1, endTime.length()));
                    if (startHour > endHour || (startHour == endHour && startMin > endMin)) {
                        startTime = startTime + "-" + endTime + getString(R.string.scene_next_day);
                    } else {
                        startTime = startTime + "-" + endTime;
                    }
                    // The label is set only after all four numbers parse. A NumberFormatException
                    // leaves the old label.
                    cruiseTimeSetTxt.setText(startTime);
                } catch (NumberFormatException numberFormatException) {
                    // 报错时不做任何处理
                }

            } catch (JSONException exception) {
                // Parse errors are only logged, and the label keeps its previous text.
                L.e("JSONException--", "Json parse error" + exception);
            }
        }
    }

    /**
     * 接口请求失败
     */
    @Override
    public void setFailed() {
        ToastUtil.showToast(CameraCruiseActivity.this, R.string.fail);
    }

    @Override
    protected String getPageName() {
        return "";
    }
}
