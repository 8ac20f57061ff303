/*
 * Lists the outcome of checking scene tasks against devices: successful tasks first, then failed
 * ones, all in a single list. updateData replaces all state at once and records the failed tasks
 * in failMap. It also copies the error codes, which are keyed by entity id. Each row builds a
 * label from the device's room, the entity name and its action pairs, then shows a success or
 * failure icon with a status message.
 */
package com.tuya.smart.scene.house.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.scene.R;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AppContextHolder;

public class SceneZigbeeAdapter extends RecyclerView.Adapter<SceneZigbeeAdapter.SceneZigbeeViewHolder> {

    private static final String TAG = "SceneZigbeeAdapter";

    private LayoutInflater mLayoutInflater;

    private List<SceneTask> failTasks;

    private List<SceneTask> mData;

    /**
     * HashMap lookups go through SceneTask's equals and hashCode. A task counts as failed only if
     * it matches one of the tasks passed in as failures.
     */
    private Map<SceneTask, Boolean> failMap;

    /**
     * Maps each failed entity id to a numeric reason code that update turns into a message.
     */
    private Map<String, Integer> mErrorCode;

    public SceneZigbeeAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
        mData = new ArrayList<>();
        failTasks = new ArrayList<>();
        failMap = new HashMap<>();
        mErrorCode = new HashMap<>();
    }

    /**
     * Clears every collection before filling them again, so no state from an earlier call remains.
     * The resulting order is all successful tasks followed by all failed ones; for example, 2
     * successes and 1 failure give positions 0–1 as successes and position 2 as the failure. None
     * of the three arguments may be null, because addAll and putAll reject a null argument.
     */
    public void updateData(List<SceneTask> sucTasks, List<SceneTask> failTasks, Map<String, Integer> errorCodes) {
        mData.clear();
        this.failTasks.clear();
        failMap.clear();
        mErrorCode.clear();
        mData.addAll(sucTasks);
        mData.addAll(failTasks);
        this.failTasks.addAll(failTasks);
        mErrorCode.putAll(errorCodes);
        for (SceneTask task : this.failTasks) {
            failMap.put(task, true);
        }
        super.notifyDataSetChanged();
    }

    @Override
    public SceneZigbeeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SceneZigbeeViewHolder(mLayoutInflater.inflate(R.layout.scene_recycle_item_zigbee_validated, parent, false));
    }

    @Override
    public void onBindViewHolder(SceneZigbeeViewHolder holder, int position) {
        holder.update(mData.get(position));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class SceneZigbeeViewHolder extends RecyclerView.ViewHolder {

        ImageView ivDevIcon;

        TextView tvDevName;

        ProgressBar pbLoading;

        TextView tvStatus;

        public SceneZigbeeViewHolder(View itemView) {
            super(itemView);
            ivDevIcon = (ImageView) itemView.findViewById(R.id.iv_dev_icon);
            tvDevName = (TextView) itemView.findViewById(R.id.tv_dev_name);
            pbLoading = (ProgressBar) itemView.findViewById(R.id.pb_scene_execute);
            tvStatus = (TextView) itemView.findViewById(R.id.tv_scene_status);
        }

        public void update(SceneTask sceneTask) {
            StringBuilder sb = new StringBuilder();
            // The entity id is looked up as a device. If no device is found, an empty list is
            // passed to the room query.
            DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(sceneTask.getEntityId());
            List<DeviceBean> devices = new ArrayList<>();
            if (deviceBean != null) {
                devices.add(deviceBean);
            }
            List<RoomBean> roomBeans = TuyaHomeSdk.newHomeInstance(AppContextHolder.getHomeId()).queryRoomInfoByDevice(devices);
            // Only the first room returned is used as the label prefix.
            if (roomBeans != null && !roomBeans.isEmpty()) {
                sb.append(roomBeans.get(0).getName());
                sb.append(" ");
            }

            Map<String, List<String>> actionDisplayNew = sceneTask.getActionDisplayNew();
            sb.append(sceneTask.getEntityName());
            sb.append(" ");
            // Each action entry with at least two strings adds "first:second", with no separator
            // between entries. For example, room "Hall", entity "Lamp" and entries [Switch, On]
            // and [Level, 50] give "Hall Lamp Switch:OnLevel:50".
            if (actionDisplayNew != null && !actionDisplayNew.isEmpty()) {
                for (Map.Entry<String, List<String>> entry : actionDisplayNew.entrySet()) {
                    List<String> strings = entry.getValue();
                    if (!strings.isEmpty() && strings.size() > 1) {
                        sb.append(strings.get(0));
                        sb.append(":");
                        sb.append(strings.get(1));
                    }
                }
            }
            tvDevName.setText(sb.toString());

            // A task that is not in failMap is treated as a success.
            Boolean fail = failMap.get(sceneTask);
            if (fail == null) {
                fail = false;
            }
            // The progress bar is hidden on every bind, so rows always show a final state.
            pbLoading.setVisibility(View.GONE);
            ivDevIcon.setImageResource(!fail ? R.drawable.scene_validate_suc : R.drawable.scene_validate_fail);
            tvStatus.setVisibility(View.VISIBLE);
            if (fail) {
                // Codes 1 to 6 each select one message. Any other code, or no code at all, sets no
                // text here.
                Integer integer = mErrorCode.get(sceneTask.getEntityId());
                if (integer != null) {
                    switch (integer) {
                        case 1:
                            tvStatus.setText(R.string.scene_device_over_number);
                            break;
                        case 2:
                            tvStatus.setText(R.string.scene_device_time_out);
                            break;
                        case 3:
                            tvStatus.setText(R.string.scene_device_over_area);
                            break;
                        case 4:
                            tvStatus.setText(R.string.scene_device_write_error);
                            break;
                        case 5:
                            tvStatus.setText(R.string.scene_device_other_error);
                            break;
                        case 6:
                            tvStatus.setText(R.string.scene_device_gw_time_out);
                            break;
                        default:
                            break;
                    }
                }
            } else {
                tvStatus.setText(R.string.scene_device_add_success);
            }
        }
    }
}
