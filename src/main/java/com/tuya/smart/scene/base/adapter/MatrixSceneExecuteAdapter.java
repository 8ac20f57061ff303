/*
 * Renders the rows of a scene-execution list, one row per SceneTaskWrapper, showing each task's
 * name, an action description and a status. The holder's update picks how to fill a row from the
 * wrapper's action executor. Linkage rules and triggers take their names from the scene map set
 * through setSceneMap. Device groups read group icons from the home data cache. Every other
 * executor is treated as a single device, whose cached online state and dp values decide the
 * status icon. Rule rows post a SceneRuleEvent on the SDK event bus when bound, and exeSmartScene
 * posts one per entry of the shared execute map, which updateData clears along with the rows.
 */
package com.tuya.smart.scene.base.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.android.device.enums.ModeEnum;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.house.bean.SceneTaskWrapper;
import com.tuya.smart.scene.house.bean.SmartSceneBean;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.uispecs.component.rotateImg.RotateImage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.BleMeshUtils;
import unnamed.SceneRuleEvent;

/**
 * Rows live in mData, which the constructor creates, so getItemCount only returns 0 for an empty
 * list.
 */
public class MatrixSceneExecuteAdapter extends RecyclerView.Adapter<MatrixSceneExecuteAdapter.SceneExecuteViewHolder> {
    private final LayoutInflater mLayoutInflater;
    private List<SceneTaskWrapper> mData;
    private Context mContext;
    /**
     * Scene beans keyed by entity id, used to name ruleEnable, ruleDisable and ruleTrigger rows;
     * setSceneMap replaces its contents rather than the map object.
     */
    private Map<String,SmartSceneBean> mSceneMap = new HashMap<>();
    /**
     * Pending rule states keyed by entity id, true meaning enable. getExeSmartSceneMap hands this
     * map out itself so callers can fill it; exeSmartScene posts its entries and updateData
     * empties it.
     */
    private Map<String, Boolean> mExeSmartSceneMap = new HashMap<>();

    /**
     * Replaces the rows in place and drops any pending rule states. It does not notify the
     * RecyclerView, so the caller must request a refresh; a null list throws at addAll.
     */
    public void updateData(List<SceneTaskWrapper> data) {
        mData.clear();
        mData.addAll(data);
        mExeSmartSceneMap.clear();
    }

    /**
     * Posts one SceneRuleEvent per pending entry, carrying the entity id and its enable flag. The
     * map is not cleared here, so a second call posts the same events again.
     */
    public void exeSmartScene() {
        if ( !mExeSmartSceneMap.isEmpty() ) {
            for (Map.Entry<String, Boolean> entry : mExeSmartSceneMap.entrySet()) {
                TuyaSdk.getEventBus().post(new SceneRuleEvent(entry.getKey(), entry.getValue()));
            }
        }
    }

    public Map<String, Boolean> getExeSmartSceneMap() {
        return mExeSmartSceneMap;
    }

    /**
     * Copies the entries into the existing map, so later changes to the caller's map are not seen
     * here.
     */
    public void setSceneMap(Map<String, SmartSceneBean> map) {
        mSceneMap.clear();
        mSceneMap.putAll(map);
    }

    /**
     * The inflater is created once from this context and reused for every row.
     */
    public MatrixSceneExecuteAdapter(Context mContext) {
        mLayoutInflater = LayoutInflater.from(mContext);
        mData = new ArrayList<>();
        this.mContext = mContext;
    }

    @Override
    public SceneExecuteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SceneExecuteViewHolder(mLayoutInflater.inflate(R.layout.scene_recycle_item_matrix_excute, parent, false));
    }

    @Override
    public void onBindViewHolder(SceneExecuteViewHolder holder, int position) {
        holder.update(mData.get(position));
    }

    @Override
    public int getItemCount() {
        return mData != null ?  mData.size() : 0;
    }

    /**
     * Holds the views of one row; holders are recycled, so update sets each view that its chosen
     * branch uses.
     */
    class SceneExecuteViewHolder extends RecyclerView.ViewHolder {

        SimpleDraweeView ivDevIcon;
        TextView tvDevGroup;
        TextView tvDevName;
        TextView tvTaskOperate;
        ProgressBar pbLoading;
        TextView tvStatus;
        RotateImage rotateImage;

        public SceneExecuteViewHolder(View itemView) {
            super(itemView);
            ivDevIcon = (SimpleDraweeView)itemView.findViewById(R.id.iv_dev_icon);
            tvDevGroup = (TextView)itemView.findViewById(R.id.tv_dev_group);
            tvDevName = (TextView)itemView.findViewById(R.id.tv_dev_name);
            tvTaskOperate = (TextView)itemView.findViewById(R.id.tv_task_describe);
            pbLoading = (ProgressBar) itemView.findViewById(R.id.pb_scene_execute);
            tvStatus = (TextView) itemView.findViewById(R.id.tv_scene_status);
            rotateImage = (RotateImage) itemView.findViewById(R.id.rotateImage);
        }

        /**
         * Sets the wrapper's icon or a placeholder first, then branches on the action executor. In
         * every branch, a delayed task that has not finished shows the spinning RotateImage in
         * place of the status text.
         */
        public void update(SceneTaskWrapper wrapper) {
            long currentTimeMillis = System.currentTimeMillis();
            String devIconUrl = wrapper.getDevIconUrl();

            // An empty or null URL falls back to the placeholder drawable; the group branch may
            // replace it below.
            if (TextUtils.isEmpty(devIconUrl)){
                ivDevIcon.setImageResource(R.drawable.scene_mist_icon_qt);
            } else {
                ivDevIcon.setImageURI(Uri.parse(devIconUrl));
            }

            //  联动规则
            if (TextUtils.equals(wrapper.getActionExecutor(), "ruleEnable") || TextUtils.equals(wrapper.getActionExecutor(), "ruleDisable")){
                if (mSceneMap == null){
                    return;
                }
                // A rule missing from the scene map leaves the name view showing whatever it held
                // before.
                SmartSceneBean smartSceneBean = mSceneMap.get(wrapper.getEntityId());
                if (smartSceneBean != null){
                    tvDevName.setText(smartSceneBean.getName());
                }
                tvDevGroup.setVisibility(View.GONE);
                pbLoading.setVisibility(View.GONE);
                // Text is the optional delay label plus a space, then the enable or disable
                // wording. For example, a delayed ruleDisable row reads as the delay string, a
                // space, then the disable string.
                tvTaskOperate.setText((wrapper.isDelay() ? mContext.getString(R.string.scene_delay) + " " : "")
                        + mContext.getString(TextUtils.equals(wrapper.getActionExecutor(), "ruleEnable") ? R.string.ty_touch : R.string.ty_disable));
                tvStatus.setText("");
                if (wrapper.isDelay() && !wrapper.isDelayFinish()) {
                    rotateImage.startAnim();
                    rotateImage.setVisibility(View.VISIBLE);
                    tvStatus.setVisibility(View.INVISIBLE);
                } else {
                    rotateImage.stopAnim();
                    rotateImage.setVisibility(View.GONE);
                    tvStatus.setVisibility(View.VISIBLE);
                }
                tvStatus.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R.drawable.scene_execute_ok),null);
                // Posts the rule's state each time the row is bound, so scrolling the row back
                // into view posts it again; the flag is true only for ruleEnable.
                TuyaSdk.getEventBus().post(new SceneRuleEvent(wrapper.getEntityId(), TextUtils.equals(wrapper.getActionExecutor(), "ruleEnable")));
            //  联动场景
            } else if (TextUtils.equals(wrapper.getActionExecutor(), "ruleTrigger")) {
                if (mSceneMap == null){
                    return;
                }
                SmartSceneBean smartSceneBean = mSceneMap.get(wrapper.getEntityId());
                if (smartSceneBean != null){
                    tvDevName.setText(smartSceneBean.getName());
                }
                tvDevGroup.setVisibility(View.GONE);
                pbLoading.setVisibility(View.GONE);
                // Trigger rows show only the execute wording after the optional delay label.
                tvTaskOperate.setText((wrapper.isDelay() ? mContext.getString(R.string.scene_delay) + " " : "")+ mContext.getString(R.string.ty_exe));
                tvStatus.setText("");
                if (wrapper.isDelay() && !wrapper.isDelayFinish()) {
                    rotateImage.startAnim();
                    rotateImage.setVisibility(View.VISIBLE);
                    tvStatus.setVisibility(View.INVISIBLE);
                } else {
                    rotateImage.stopAnim();
                    rotateImage.setVisibility(View.GONE);
                    tvStatus.setVisibility(View.VISIBLE);
                }
                tvStatus.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R.drawable.scene_execute_ok),null);
                TuyaSdk.getEventBus().post(new SceneRuleEvent(wrapper.getEntityId(),TextUtils.equals(wrapper.getActionExecutor(), "ruleEnable")));
            } else if (TextUtils.equals(wrapper.getActionExecutor(), "deviceGroupDpIssue")) {
                // Group rows show a group tag beside the name and never show the progress bar.
                tvDevGroup.setText(R.string.group_item_flag);
                tvDevGroup.setVisibility(View.VISIBLE);

                tvDevName.setText(wrapper.getEntityName());
                pbLoading.setVisibility(View.GONE);

                // The entity id must be numeric here, since Long.parseLong throws
                // NumberFormatException otherwise.
                GroupBean groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(Long.parseLong(wrapper.getEntityId()));
                //  设置图片
                if (groupBean != null){
                    // The icon fallback runs only when the wrapper has no URL: the group icon
                    // first, then the first member device's icon, then the placeholder.
                    if (TextUtils.isEmpty(devIconUrl)){
                        if (!TextUtils.isEmpty(groupBean.getIconUrl())) {
                            ivDevIcon.setImageURI(groupBean.getIconUrl());
                        } else {
                            if (groupBean.getDeviceBeans() != null && !groupBean.getDeviceBeans().isEmpty() && !TextUtils.isEmpty(groupBean.getDeviceBeans().get(0).getIconUrl())) {
                                ivDevIcon.setImageURI(groupBean.getDeviceBeans().get(0).getIconUrl());
                            } else {
                                ivDevIcon.setImageResource(R.drawable.scene_mist_icon_qt);
                            }

                        }
                    }
                }

                StringBuilder executeProtertyBuilder = new StringBuilder();
                Map<String, List<String>> actionDisplayNew = wrapper.getActionDisplayNew();
                // Each entry whose list holds at least a name and a value adds name:value/, and
                // the trailing slash is cut before display. For example, [Switch, On] and
                // [Brightness, 50] build Switch:On/Brightness:50/, shown as
                // Switch:On/Brightness:50.
                if (actionDisplayNew != null && actionDisplayNew.size() > 0) {
                    Set<Map.Entry<String, List<String>>> entries = actionDisplayNew.entrySet();
                    for (Map.Entry<String, List<String>> entry : entries) {
                        List<String> value = entry.getValue();
                        if (value == null || value.size() <= 1) {
                            continue;
                        }
                        executeProtertyBuilder.append(value.get(0));
                        executeProtertyBuilder.append(":");
                        executeProtertyBuilder.append(value.get(1));
                        executeProtertyBuilder.append("/");
                    }

                    // If every entry was skipped, the builder is empty and the description text is
                    // not set.
                    if (!TextUtils.isEmpty((executeProtertyBuilder))) {
                        tvTaskOperate.setText((wrapper.isDelay() ? mContext.getString(R.string.scene_delay) + " " : "")
                                + executeProtertyBuilder.substring(0, executeProtertyBuilder.length() - 1));
                    }
                } else {
                    tvTaskOperate.setText("");
                }
                tvStatus.setText("");
                if (wrapper.isDelay() && !wrapper.isDelayFinish()) {
                    rotateImage.startAnim();
                    rotateImage.setVisibility(View.VISIBLE);
                    tvStatus.setVisibility(View.INVISIBLE);
                } else {
                    rotateImage.stopAnim();
                    rotateImage.setVisibility(View.GONE);
                    tvStatus.setVisibility(View.VISIBLE);
                }
                // Group rows always end with the success icon; no member device state is checked.
                tvStatus.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R.drawable.scene_execute_ok),null);
            } else {
                tvDevName.setText(wrapper.getEntityName());
                tvDevGroup.setVisibility(View.GONE);
                StringBuilder executeProtertyBuilder = new StringBuilder();
                Map<String, List<String>> actionDisplayNew = wrapper.getActionDisplayNew();
                if (actionDisplayNew != null && actionDisplayNew.size() > 0) {
                    Set<Map.Entry<String, List<String>>> entries = actionDisplayNew.entrySet();
                    for (Map.Entry<String, List<String>> entry : entries) {
                        List<String> value = entry.getValue();
                        if (value == null || value.size() <= 1) {
                            continue;
                        }
                        // Unlike group rows, an empty value keeps just the name, so [Scene, ""]
                        // adds Scene/.
                        if (TextUtils.isEmpty(value.get(1))) {
                            executeProtertyBuilder.append(value.get(0));
                            executeProtertyBuilder.append("/");
                        } else {
                            executeProtertyBuilder.append(value.get(0));
                            executeProtertyBuilder.append(":");
                            executeProtertyBuilder.append(value.get(1));
                            executeProtertyBuilder.append("/");
                        }
                    }

                    if (!TextUtils.isEmpty((executeProtertyBuilder))) {
                        tvTaskOperate.setText((wrapper.isDelay() ? mContext.getString(R.string.scene_delay) + " " : "")
                                + executeProtertyBuilder.substring(0, executeProtertyBuilder.length() - 1));
                    }
                } else {
                    tvTaskOperate.setText("");
                }
                // Device state comes from the SDK's cached DeviceBean for this entity id; null
                // means the cache has no such device.
                DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(wrapper.getEntityId());
                if ( deviceBean != null ) {
                    boolean isOnline = deviceBean.getIsOnline();
                    // Mesh devices take their online state from BleMeshUtils instead of
                    // getIsOnline.
                    if ((deviceBean.isBleMesh() ? BleMeshUtils.isMeshDeviceOnline(deviceBean) : isOnline)) {
                        boolean containWR = false;
                        if (deviceBean.getProductBean() != null) {
                            // containWR becomes true at the first schema entry whose mode equals
                            // ModeEnum.WR's type, and the scan stops there.
                            Map<String, SchemaBean> data = deviceBean.getProductBean().getSchemaInfo().getSchemaMap();
                            if (data != null && !data.isEmpty()) {
                                Set<Map.Entry<String, SchemaBean>> entries = data.entrySet();
                                for (Map.Entry<String, SchemaBean> entry : entries) {
                                    if (entry.getValue().getMode().equals(ModeEnum.WR.getType())) {
                                        containWR = true;
                                        break;
                                    }
                                }
                            }
                        }
                        // Whether any target dp value already matches the device's current state
                        boolean containDp = false;
                        Map<String, Object> executeProperty = wrapper.getExecutorProperty();
                        Set<Map.Entry<String, Object>> entries = executeProperty.entrySet();
                        // Every target dp is compared, with no early exit. A single equal pair is
                        // enough, such as a target of true against a current value of true under
                        // the same key.
                        for (Map.Entry<String, Object> entry : entries) {
                            Object value = entry.getValue();
                            Object behavior = deviceBean.getDps().get(entry.getKey());
                            if (behavior != null && value != null && value.equals(behavior)) {
                                containDp = true;
                            }
                        }

                        // A capability of exactly 8192, a WR dp or an already matching dp makes
                        // the row show success at once, without waiting for execution feedback.
                        if ((deviceBean.getProductBean() != null && deviceBean.getProductBean().getCapability() == 8192) || containWR || containDp) {
                            pbLoading.setVisibility(View.GONE);
                            tvStatus.setText("");

                            if (wrapper.isDelay() && !wrapper.isDelayFinish()) {
                                rotateImage.startAnim();
                                rotateImage.setVisibility(View.VISIBLE);
                                tvStatus.setVisibility(View.INVISIBLE);
                            } else {
                                rotateImage.stopAnim();
                                rotateImage.setVisibility(View.GONE);
                                tvStatus.setVisibility(View.VISIBLE);
                            }
                            tvStatus.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R.drawable.scene_execute_ok),null);
                        } else {
                            // Otherwise the status follows the wrapper's feedback flags, checked
                            // in this order: success, time-out, then still running.
                            if ( wrapper.isExecuteSuccess()) {
                                if (wrapper.isDelay() && !wrapper.isDelayFinish()) {
                                    rotateImage.startAnim();
                                    rotateImage.setVisibility(View.VISIBLE);
                                    tvStatus.setVisibility(View.INVISIBLE);
                                } else {
                                    pbLoading.setVisibility(View.GONE);
                                    rotateImage.stopAnim();
                                    rotateImage.setVisibility(View.GONE);
                                    tvStatus.setVisibility(View.VISIBLE);
                                    tvStatus.setText("");
                                    tvStatus.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R.drawable.scene_execute_ok),null);
                                }
                            } else if (wrapper.isTimeOut()) {
                                // A time-out shows the no-response text, plus the warning icon
                                // once no delay is pending.
                                pbLoading.setVisibility(View.GONE);
                                tvStatus.setText(mContext.getString(R.string.ty_smart_scene_feedback_no_respond));
                                if (wrapper.isDelay() && !wrapper.isDelayFinish()) {
                                    rotateImage.startAnim();
                                    rotateImage.setVisibility(View.VISIBLE);
                                    tvStatus.setVisibility(View.INVISIBLE);
                                } else {
                                    rotateImage.stopAnim();
                                    rotateImage.setVisibility(View.GONE);
                                    tvStatus.setVisibility(View.VISIBLE);
                                    tvStatus.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R.drawable.scene_execute_ill),null);
                                }
                            } else {
                                // While still waiting, the progress bar shows, unless a delay is
                                // pending, in which case the rotating image shows instead.
                                tvStatus.setVisibility(View.INVISIBLE);
                                if (wrapper.isDelay() && !wrapper.isDelayFinish()) {
                                    rotateImage.startAnim();
                                    rotateImage.setVisibility(View.VISIBLE);
                                    pbLoading.setVisibility(View.GONE);
                                } else {
                                    rotateImage.stopAnim();
                                    rotateImage.setVisibility(View.GONE);
                                    pbLoading.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    } else {
                        // An offline mesh device shows the gateway message; any other offline
                        // device shows the plain offline message.
                        pbLoading.setVisibility(View.GONE);
                        if (deviceBean.isBleMesh()) {
                            tvStatus.setText(mContext.getString(R.string.ty_mesh_ble_not_cnnct_gw));
                        } else {
                            tvStatus.setText(mContext.getString(R.string.ty_smart_scene_feedback_offline));
                        }
                        if (wrapper.isDelay() && !wrapper.isDelayFinish()) {
                            rotateImage.startAnim();
                            rotateImage.setVisibility(View.VISIBLE);
                            tvStatus.setVisibility(View.INVISIBLE);
                        } else {
                            rotateImage.stopAnim();
                            rotateImage.setVisibility(View.GONE);
                            tvStatus.setVisibility(View.VISIBLE);
                            tvStatus.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R.drawable.scene_execute_ill), null);
                        }
                    }
                } else {
                    //  device is null
                    pbLoading.setVisibility(View.GONE);
                    // Any delay animation is stopped, and the status text names the missing device
                    // case with no icon change.
                    rotateImage.stopAnim();
                    rotateImage.setVisibility(View.GONE);
                    tvStatus.setVisibility(View.VISIBLE);
                    tvStatus.setText(mContext.getString(R.string.ty_smart_scene_device_null));
                }
            }
        }
    }
}
