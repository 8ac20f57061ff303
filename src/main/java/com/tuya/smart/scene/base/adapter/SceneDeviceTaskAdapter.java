/*
 * Renders a scene's actions as RecyclerView rows, filling one shared item layout differently for
 * each kind of action. onBindViewHolder sorts each task by its actionExecutor string into device,
 * scene, message, delay or unknown. It stores that kind and a group flag in adapter fields and
 * passes both to the holder's update. Device and group rows look up live beans and room names
 * through TuyaHomeSdk for the current home, and scene rows resolve the target scene through
 * SceneDataModelManager. setData replaces the contents of the owned list, and getBean reads from
 * it by position.
 */
package com.tuya.smart.scene.base.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.house.bean.SmartSceneBean;
import com.tuya.smart.scene.house.manager.SceneDataModelManager;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.AppContextHolder;
import unnamed.BleMeshUtils;
import unnamed.ColorUtil;

public class SceneDeviceTaskAdapter extends RecyclerView.Adapter<SceneDeviceTaskAdapter.SceneDeviceTaskViewHolder> {

    /**
     * Kind codes passed to update; -1 marks an executor that onBindViewHolder does not recognise.
     */
    private static final int TYPE_DEVICE = 0;
    private static final int TYPE_SCENE = 1;
    private static final int TYPE_MESSAGE = 2;
    private static final int TYPE_DELAY = 3;
    /**
     * mType and isGroup are overwritten on every bind and only carry the classification into
     * update, so they hold nothing meaningful between rows.
     */
    private int mType = TYPE_DEVICE;
    private boolean isGroup = false;
    private final LayoutInflater mLayoutInflater;
    private List<SceneTask> mData;
    private Context mContext;
    private OnSceneTaskItemClickListener mItemClickListener;

    public SceneDeviceTaskAdapter(Context context) {
        this.mLayoutInflater = LayoutInflater.from(context);
        this.mContext = context;
        mData = new ArrayList<>();
    }

    /**
     * tasks must be non-null because addAll throws on null. Nothing is notified here, so callers
     * refresh the RecyclerView themselves.
     */
    public void setData(List<SceneTask> tasks) {
        mData.clear();
        mData.addAll(tasks);
    }

    public void setItemClickListener(OnSceneTaskItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    @Override
    public SceneDeviceTaskViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SceneDeviceTaskViewHolder(mLayoutInflater.inflate(R.layout.scene_recycle_item_device_task, parent, false));
    }

    @Override
    public void onBindViewHolder(SceneDeviceTaskViewHolder holder, final int position) {
        final SceneTask task = mData.get(position);
        // Order matters: any executor beginning with "rule" is a scene action before the
        // exact-name checks run. "deviceGroupDpIssue" is a device action and also sets isGroup
        // below.
        if (!TextUtils.isEmpty(task.getActionExecutor()) && task.getActionExecutor().startsWith("rule")) {
            mType = TYPE_SCENE;
        } else if (TextUtils.equals("appPushTrigger", task.getActionExecutor()) || TextUtils.equals("mobileVoiceSend", task.getActionExecutor())) {
            mType = TYPE_MESSAGE;
        } else if (TextUtils.equals("delay", task.getActionExecutor())) {
            mType = TYPE_DELAY;
        } else if (TextUtils.equals("dpIssue", task.getActionExecutor()) || TextUtils.equals("irIssue", task.getActionExecutor()) || TextUtils.equals("deviceGroupDpIssue", task.getActionExecutor())) {
            mType = TYPE_DEVICE;
        } else {
            mType = -1;
        }

        if (TextUtils.equals("deviceGroupDpIssue", task.getActionExecutor())) {
            isGroup = true;
        } else {
            isGroup = false;
        }

        holder.update(task, isGroup, mType, mContext);
        // The listener is called without a null check, so setItemClickListener must run before any
        // row can be clicked.
        holder.contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mItemClickListener.onItemClick(task, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return null == mData ? 0 : mData.size();
    }


    static class SceneDeviceTaskViewHolder extends RecyclerView.ViewHolder {
        View contentView;
        TextView tvGroup;
        TextView tvTitle;
        TextView tvSubTitle;
        TextView tyOutline;
        TextView tvStatus;
        ImageView imgCircle;
        SimpleDraweeView ivIcon;

        public SceneDeviceTaskViewHolder(View itemView) {
            super(itemView);
            this.contentView = itemView;
            tvGroup = (TextView) contentView.findViewById(R.id.tv_group);
            tvTitle = (TextView) contentView.findViewById(R.id.tv_title);
            tvSubTitle = (TextView) contentView.findViewById(R.id.tv_subtitle);
            tyOutline = (TextView) contentView.findViewById(R.id.ty_outline);
            tvStatus = (TextView) contentView.findViewById(R.id.tv_status);
            ivIcon = (SimpleDraweeView) contentView.findViewById(R.id.iv_icon);
            imgCircle = (ImageView) contentView.findViewById(R.id.img_circle);
        }

        /**
         * The group label, status visibility and colour, icon background and colour circle are
         * reset first because a holder may have shown another kind of row. Each case then fills
         * only the views it uses.
         */
        public void update(SceneTask sceneTask, boolean hasGroup, int type, Context context) {
            tvGroup.setVisibility(View.GONE);
            tvStatus.setVisibility(View.VISIBLE);
            ivIcon.setBackgroundResource(R.color.white);
            imgCircle.setVisibility(View.GONE);
            tvStatus.setTextColor(context.getResources().getColor(R.color.black_22242C));
            switch (type) {
                case TYPE_DEVICE:
                    boolean isOnline = true;
                    Map<String, Object> extraProperty = sceneTask.getExtraProperty();

                    // An "rgba" entry in the extra properties turns the status into a colour
                    // label. The circle is tinted with ColorUtil.parseRgba of the value's string
                    // form, which is also logged.
                    if (extraProperty != null && extraProperty.size() > 0 && extraProperty
                            .containsKey("rgba")) {
                        tvStatus.setText(context.getResources().getString(R.string.scene_color) + "：");
                        imgCircle.setVisibility(View.VISIBLE);
                        Log.d("------color", ColorUtil.parseRgba
                                (String.valueOf(extraProperty.get("rgba"))) + "");
                        imgCircle.setColorFilter(ColorUtil.parseRgba
                                (String.valueOf(extraProperty.get("rgba"))));
                    } else {
                        // Each entry holding at least two strings overwrites the status as
                        // "first:second", so with several entries the last one in map iteration
                        // order wins. For example, ["Power","On"] shows "Power:On". Shorter
                        // entries are skipped, and a null or empty map hides the status.
                        Map<String, List<String>> actionDisplayNew = sceneTask.getActionDisplayNew();
                        if (actionDisplayNew != null && actionDisplayNew.size() > 0) {
                            for (Map.Entry<String, List<String>> entry : actionDisplayNew.entrySet()) {
                                List<String> value = entry.getValue();
                                if (value != null && value.size() > 1) {
                                    tvStatus.setText(value.get(0) + ":" + value.get(1));
                                }
                            }
                            tvStatus.setVisibility(View.VISIBLE);

                        } else {
                            tvStatus.setVisibility(View.GONE);
                        }
                    }

                    if (hasGroup) {
                        // For group actions the entity id must be a decimal number, because
                        // Long.parseLong throws NumberFormatException otherwise.
                        GroupBean groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(Long.parseLong(sceneTask.getEntityId()));
                        if (groupBean != null) {
                            tvGroup.setText(context.getResources().getString(R.string.group_item_flag) + "：");
                            tvGroup.setVisibility(View.VISIBLE);

                            // The group's own icon URL wins. Without one, the default drawable set
                            // here is replaced by the first member device's icon when the group
                            // has members. The title follows the same order: the group name first,
                            // then the first member's name.
                            if (!TextUtils.isEmpty(groupBean.getIconUrl())){
                                ivIcon.setImageURI(Uri.parse(groupBean.getIconUrl()));
                            } else {
                                ivIcon.setImageResource(R.drawable.scene_mist_icon_qt);
                            }
                            if (!TextUtils.isEmpty(groupBean.getName())) {
                                tvTitle.setText(groupBean.getName());
                            }

                            List<DeviceBean> deviceBeans = groupBean.getDeviceBeans();
                            if (null != deviceBeans && deviceBeans.size() > 0) {
                                DeviceBean deviceBean = deviceBeans.get(0);
                                if (TextUtils.isEmpty(groupBean.getIconUrl())) {
                                    ivIcon.setImageURI(Uri.parse(deviceBean.getIconUrl()));
                                }
                                if (TextUtils.isEmpty(groupBean.getName())) {
                                    tvTitle.setText(deviceBean.getName());
                                }
                            }
                            List<GroupBean> groupBeans = new ArrayList<>();
                            groupBeans.add(groupBean);
                            // Rooms are looked up in the home given by
                            // AppContextHolder.getCurrentHomeId. Only the first returned room is
                            // used, and the subtitle is hidden when its name is empty.
                            List<RoomBean> all = TuyaHomeSdk.newHomeInstance(AppContextHolder.getCurrentHomeId()).queryRoomInfoByGroup(groupBeans);

                            if (all.size() > 0) {
                                RoomBean room = all.get(0);
                                tvSubTitle.setText(room.getName());
                                tvSubTitle.setVisibility(TextUtils.isEmpty(room.getName()) ? View.GONE : View.VISIBLE);

                            } else {
                                tvSubTitle.setText("");
                                tvSubTitle.setVisibility(View.GONE);
                            }
                        } else {
                            // When the group is not in the cache, the row falls back to the task's
                            // stored entity name and an empty image URI.
                            tvTitle.setText(sceneTask.getEntityName());
                            ivIcon.setImageURI("");
                            tvSubTitle.setText("");
                            tvSubTitle.setVisibility(View.GONE);
                        }
                        // Group rows never show the offline label.
                        tyOutline.setVisibility(View.GONE);
                    } else {
                        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(sceneTask.getEntityId());
                        if (deviceBean != null) {
                            // isOnline starts true, so a device missing from the cache never shows
                            // the offline label. Mesh devices check reachability through
                            // BleMeshUtils and get a different offline text from other devices.
                            if (deviceBean.isBleMesh()) {
                                isOnline = BleMeshUtils.isMeshDeviceOnline(deviceBean);
                            } else {
                                isOnline = deviceBean.getIsOnline();
                            }
                            tvTitle.setText(deviceBean.getName());
                            ivIcon.setImageURI(Uri.parse(deviceBean.getIconUrl()));
                            String outline = deviceBean.isBleMesh() ? context.getString(R.string.ty_mesh_ble_not_cnnct_gw) :
                                    context.getString(R.string.ty_smart_scene_device_offline);
                            tyOutline.setText(outline);

                            List<DeviceBean> all = new ArrayList<>();
                            all.add(deviceBean);
                            // The room lookup works like the group case above but is keyed by the
                            // device.
                            List<RoomBean> roomBeanList = TuyaHomeSdk.newHomeInstance(AppContextHolder.getCurrentHomeId()).queryRoomInfoByDevice(all);
                            if (roomBeanList.size() > 0) {
                                RoomBean room = roomBeanList.get(0);
                                tvSubTitle.setText(room.getName());
                                tvSubTitle.setVisibility(TextUtils.isEmpty(room.getName()) ? View.GONE : View.VISIBLE);

                            } else {
                                tvSubTitle.setText("");
                                tvSubTitle.setVisibility(View.GONE);
                            }

                            // Only the text is cleared; the group label was already hidden by the
                            // reset at the top of update.
                            tvGroup.setText("");
                        } else {
                            tvTitle.setText(sceneTask.getEntityName());
                            ivIcon.setImageURI("");
                            tvSubTitle.setText("");
                            tvSubTitle.setVisibility(View.GONE);
                        }
                        tyOutline.setVisibility(isOnline ? View.GONE : View.VISIBLE);
                    }

                    break;
                case TYPE_SCENE:
                    // The live scene's name and background are preferred. For an unknown id the
                    // task's own name is used, and its device icon is loaded only when non-empty.
                    SmartSceneBean smartScene = SceneDataModelManager.getInstance().getSceneById(sceneTask.getEntityId());
                    if (smartScene != null) {
                        tvTitle.setText(smartScene.getName());
                        ivIcon.setImageURI(Uri.parse(smartScene.getBackground()));
                    } else {
                        tvTitle.setText(sceneTask.getEntityName());
                        if (!TextUtils.isEmpty(sceneTask.getDevIcon())) {
                            ivIcon.setImageURI(Uri.parse(sceneTask.getDevIcon()));
                        }
                    }
                    // Each of the three rule executors sets its own subtitle and status strings;
                    // any other "rule" executor changes neither text.
                    if (TextUtils.equals(sceneTask.getActionExecutor(), "ruleTrigger")) {
                        tvSubTitle.setText(context.getString(R.string.ty_scene));
                        tvStatus.setText(context.getString(R.string.ty_exe));
                    } else if (TextUtils.equals(sceneTask.getActionExecutor(), "ruleEnable")) {
                        tvSubTitle.setText(context.getString(R.string.ty_automatic));
                        tvStatus.setText(context.getString(R.string.ty_touch));
                    } else if (TextUtils.equals(sceneTask.getActionExecutor(), "ruleDisable")) {
                        tvSubTitle.setText(context.getString(R.string.ty_automatic));
                        tvStatus.setText(context.getString(R.string.ty_disable));
                    }
                    // Scene rows always show the subtitle and never show the offline label.
                    tvSubTitle.setVisibility(View.VISIBLE);
                    tyOutline.setVisibility(View.GONE);
                    break;

                case TYPE_MESSAGE:
                    // Message rows use the push drawable centred on a circular background; the
                    // scale type and background are not reset for other kinds.
                    ivIcon.setImageResource(R.drawable.scene_push);
                    ivIcon.setScaleType(ImageView.ScaleType.CENTER);
                    ivIcon.setBackgroundResource(R.drawable.scene_shape_circle_bg);
                    if (TextUtils.equals(sceneTask.getActionExecutor(), "appPushTrigger")) {
                        tvTitle.setText(context.getString(R.string.scene_push_message_phone));
                        tvStatus.setText(context.getString(R.string.scene_push_message_open));
                    } else if (TextUtils.equals(sceneTask.getActionExecutor(), "mobileVoiceSend")) {
                        // For mobileVoiceSend the status shows the first string under
                        // "voice_package_has_expired" when one exists, otherwise the default open
                        // text.
                        if (sceneTask.getActionDisplayNew() != null && !sceneTask.getActionDisplayNew().isEmpty()) {
                            List<String> actionDisplayNew = sceneTask.getActionDisplayNew().get("voice_package_has_expired");
                            if (actionDisplayNew != null && actionDisplayNew.size() > 0) {
                                String text = actionDisplayNew.get(0);
                                tvStatus.setText(text);
                            } else {
                                tvStatus.setText(context.getString(R.string.scene_push_message_open));
                            }
                        } else {
                            tvStatus.setText(context.getString(R.string.scene_push_message_open));
                        }
                        tvTitle.setText(context.getString(R.string.scene_phone_notice));
                    }

                    // The colour is derived from the text just set: anything other than the open
                    // string, such as the expired-package text, turns red.
                    if (!TextUtils.equals(context.getString(R.string.scene_push_message_open), tvStatus.getText().toString())) {
                        tvStatus.setTextColor(context.getResources().getColor(R.color.red));
                    } else {
                        tvStatus.setTextColor(context.getResources().getColor(R.color.black_22242C));
                    }
                    tvSubTitle.setVisibility(View.GONE);
                    tyOutline.setVisibility(View.GONE);
                    break;
                case TYPE_DELAY:
                    ivIcon.setImageResource(R.drawable.scene_delay);
                    ivIcon.setScaleType(ImageView.ScaleType.CENTER);
                    ivIcon.setBackgroundResource(R.drawable.scene_shape_circle_bg);
                    // Delay values must be strings, or the casts throw ClassCastException. Empty
                    // or "0" parts are dropped, so minutes "2" and seconds "0" give "2" plus the
                    // minute unit, and two zeros give an empty status.
                    Map<String, Object> map = sceneTask.getExecutorProperty();
                    if (map != null) {
                        String minutes = (String) map.get("minutes");
                        String seconds = (String) map.get("seconds");
                        StringBuilder sb = new StringBuilder();
                        if (!TextUtils.isEmpty(minutes) && !TextUtils.equals(minutes, "0")) {
                            sb.append(minutes).append(context.getString(R.string.scene_time_unit_minute));
                        }
                        if (!TextUtils.isEmpty(seconds) && !TextUtils.equals(seconds, "0")) {
                            sb.append(seconds).append(context.getString(R.string.scene_time_unit_second));
                        }
                        tvStatus.setText(sb);
                    }
                    tvTitle.setText(context.getString(R.string.scene_delay));
                    tvSubTitle.setVisibility(View.GONE);
                    tyOutline.setVisibility(View.GONE);
                    break;
                // For unrecognised executors all texts and the image are cleared, so nothing from
                // a previously bound row remains visible.
                case -1:
                    tvGroup.setVisibility(View.GONE);
                    tvTitle.setText("");
                    tvSubTitle.setText("");
                    tyOutline.setVisibility(View.GONE);
                    tvStatus.setText("");
                    ivIcon.setImageURI("");
                    break;
                // onBindViewHolder only produces the codes handled above, so this branch is never
                // taken from there.
                default:
                    break;
            }
        }
    }

    public interface OnSceneTaskItemClickListener {
        void onItemClick(SceneTask task, int position);
    }

    public interface OnSceneTaskItemLongClickListener {

    }

    /**
     * Returns null for any position at or past the end; a negative position still throws from
     * List.get.
     */
    public SceneTask getBean(int pos){
        if(mData.size()>pos){
            return mData.get(pos);
        }
        return null;
    }
}
