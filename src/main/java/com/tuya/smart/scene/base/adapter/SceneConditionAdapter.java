/*
 * Renders a list of scene conditions as RecyclerView rows and passes taps and long presses to
 * listeners set by the owner. setData copies the given list into the adapter's own list.
 * onBindViewHolder binds one condition per row through the view holder's update, and
 * getConditionBean reads back from that same list. Entity type 6 conditions show a time and a
 * repeat-days or one-off date subtitle; all other conditions show the entity name and its display
 * expression. The icon is a local drawable or a remote URL, chosen by entity type and by whether
 * the entity id matches a device in the home data cache.
 */
package com.tuya.smart.scene.base.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.scene.R;
import com.tuya.smart.sdk.TuyaSdk;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import unnamed.AccountUtil;
import unnamed.DensityUtil;

public class SceneConditionAdapter extends RecyclerView.Adapter<SceneConditionAdapter.SceneDeviceConditionViewHolder> {
    private final Context mContext;
    /**
     * Owned list that setData clears and refills but never replaces, so getItemCount,
     * onBindViewHolder and getConditionBean always read the same instance.
     */
    private List<SceneCondition> mSceneConditions;
    private OnSceneConditionItemClickListener mItemClickListener;

    private OnSceneConditionItemLongClickListener mOnItemLongClickListener;

    public SceneConditionAdapter(Context context) {
        mContext = context;
        mSceneConditions = new ArrayList<>();
    }
    @Override
    public SceneDeviceConditionViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.scene_recycle_itemdevice_condition, viewGroup, false);
        return new SceneDeviceConditionViewHolder(view);
    }


    @Override
    public void onBindViewHolder(SceneDeviceConditionViewHolder viewHolder, final int i) {
        final SceneCondition condition = mSceneConditions.get(i);
        viewHolder.update(condition);
        // Listeners are attached again on every bind because holders are reused for other
        // conditions; each listener captures the condition and position of this bind.
        viewHolder.contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(condition,i);
                }
            }
        });
        viewHolder.contentView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The long press is consumed only when a listener is set; with none, returning
                // false reports it as unhandled.
                if(mOnItemLongClickListener != null){
                    mOnItemLongClickListener.onItemLongClick(condition);
                    return true;
                }
                return false;
            }
        });
    }
    @Override
    public int getItemCount() {
        return mSceneConditions.size();
    }

    public void setItemClickListener(OnSceneConditionItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    public void setOnItemLongClickListener(OnSceneConditionItemLongClickListener l){
        mOnItemLongClickListener = l;
    }

    class SceneDeviceConditionViewHolder extends RecyclerView.ViewHolder {
        View contentView;
        TextView tvTitle;
        TextView tvSubTitle;
        TextView tvTime;
        SimpleDraweeView ivIcon;
        TextView tvStatus;

        SceneDeviceConditionViewHolder(View itemView) {
            super(itemView);
            contentView = itemView;
            tvTitle = (TextView) contentView.findViewById(R.id.tv_title);
            tvSubTitle = (TextView) contentView.findViewById(R.id.tv_subtitle);
            tvTime = (TextView) contentView.findViewById(R.id.tv_time);
            tvStatus = (TextView) contentView.findViewById(R.id.tv_status);
            ivIcon = (SimpleDraweeView) contentView.findViewById(R.id.iv_icon);
        }

        /**
         * Reads everything from the passed condition; the icon is chosen first, then title, time
         * and subtitle.
         */
        public void update(SceneCondition sceneCondition) {
            // hasIot is true only for entity type 1 with a non-empty id that the home data cache
            // resolves to a device; such rows get the generic device drawable even when an icon
            // URL is present.
            boolean hasIot = false;
            if (sceneCondition.getEntityType() == 1 && !TextUtils.isEmpty(sceneCondition.getEntityId()) && TuyaHomeSdk.getDataInstance().getDeviceBean(sceneCondition.getEntityId()) != null) {
                hasIot = true;
            }
            if (sceneCondition.getEntityType() == 6) {
                ivIcon.setImageResource(R.drawable.scene_timer);
            } else {
                // Icon precedence outside type 6: a known device always shows the device drawable,
                // otherwise a non-empty icon URL is loaded, otherwise the default condition
                // drawable is used.
                if (!TextUtils.isEmpty(sceneCondition.getIconUrl())){
                    if (hasIot){
                        ivIcon.setImageResource(R.drawable.scene_control_device);
                    }else {
                        ivIcon.setImageURI(Uri.parse(sceneCondition.getIconUrl()));
                    }
                } else {
                    ivIcon.setImageResource(hasIot ? R.drawable.scene_control_device : R.drawable.scene_condition_default);
                }
            }
            if (sceneCondition.getEntityType() == 6) {
                //定时
                tvTitle.setText(mContext.getString(R.string.timer));

                List<Object> exprs = sceneCondition.getExpr();
                // Only the first expression is read, and it must be a Map whose "loops", "time"
                // and "date" values are strings or absent, or the casts throw.
                if (exprs != null && exprs.size() > 0) {
                    Map map = (Map) exprs.get(0);
                    String strWeekDays = (String) map.get("loops");
                    String strTime = (String) map.get("time");

                    if (!TextUtils.isEmpty(strTime)) {
                        if (AccountUtil.isTwelveHourFormat(mContext)) {
                            // Traced conversions: "13:05" gives hour 1 with the pm label, "12:40"
                            // keeps 12 with pm, and "00:30" becomes 12 with am. A time without a
                            // colon or with non-numeric parts throws inside the try, which hides
                            // the time view.
                            String[] times = strTime.split(":");
                            try {
                                Integer hour = Integer.valueOf(times[0]);
                                Integer minute = Integer.valueOf(times[1]);
                                // 12小时制：判断上下午
                                String dayStr;
                                if (hour >= 12) {
                                    if (hour != 12) {
                                        hour = hour - 12;
                                    }
                                    dayStr = mContext.getString(R.string.timer_pm) + " " + AccountUtil.formatTimeUnit(hour) + ":" + AccountUtil.formatTimeUnit(minute);
                                } else {
                                    if (hour.equals(0)) {
                                        hour = 12;
                                    }
                                    dayStr = mContext.getString(R.string.timer_am) + " " + AccountUtil.formatTimeUnit(hour) + ":" + AccountUtil.formatTimeUnit(minute);
                                }
                                tvTime.setText(dayStr);
                                tvTime.setVisibility(View.VISIBLE);

                            } catch (Exception e) {
                                e.printStackTrace();
                                tvTime.setVisibility(View.GONE);
                            }
                            // In 12-hour mode the subtitle is capped at 150dp, against 180dp in
                            // 24-hour mode where the time has no am/pm prefix.
                            tvSubTitle.setMaxWidth(DensityUtil.dip2px(TuyaSdk.getApplication().getApplicationContext(), 150));
                        } else {
                            // In 24-hour mode the stored time string is shown unchanged.
                            tvTime.setText(strTime);
                            tvTime.setVisibility(View.VISIBLE);
                            tvSubTitle.setMaxWidth(DensityUtil.dip2px(TuyaSdk.getApplication().getApplicationContext(), 180));
                        }
                    } else {
                        tvTime.setVisibility(View.GONE);
                    }
                    String subTitle = "";
                    if (!TextUtils.isEmpty(strWeekDays)) {
                        subTitle = AccountUtil.formatRepeatDays(mContext, strWeekDays);
                    }
                    // no repeat day selected: show the one-off date instead
                    if (!TextUtils.isEmpty(subTitle) && TextUtils.equals(strWeekDays, "0000000")) {
                        String dateString = (String) map.get("date");
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
                        try {
                            Date date = sdf.parse(dateString);
                            if (AccountUtil.isChinese()) {
                                subTitle = new SimpleDateFormat("M\u6708dd\u65e5").format(date);
                            } else {
                                subTitle = new SimpleDateFormat("MM/dd").format(date);
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                    // When the subtitle is empty, the view is still made visible with blank text,
                    // which keeps the row layout stable.
                    tvSubTitle.setText(TextUtils.isEmpty(subTitle) ? "" : subTitle);
                    tvSubTitle.setVisibility(View.VISIBLE);
                }
            } else {
                // For every other entity type the time is hidden and the subtitle is shown only
                // when the display expression is non-empty.
                tvTitle.setText(sceneCondition.getEntityName());
                tvTime.setVisibility(View.GONE);
                if (TextUtils.isEmpty(sceneCondition.getExprDisplay())){
                    tvSubTitle.setVisibility(View.GONE);
                } else {
                    tvSubTitle.setVisibility(View.VISIBLE);
                }

                tvSubTitle.setText(sceneCondition.getExprDisplay());
            }
            // The status column is hidden on every path through this method.
            tvStatus.setVisibility(View.GONE);
        }
    }

    public interface OnSceneConditionItemClickListener {

        void onItemClick(SceneCondition condition, int position);
    }

    public interface OnSceneConditionItemLongClickListener{

        void onItemLongClick(SceneCondition condition);
    }

    /**
     * A null argument leaves the adapter empty instead of throwing. Nothing is notified here, so
     * the caller must refresh the RecyclerView after calling this.
     */
    public void setData(List<SceneCondition> sceneConditions) {
        mSceneConditions.clear();
        if (null != sceneConditions){
            mSceneConditions.addAll(sceneConditions);
        }
    }

    /**
     * Returns null for any position at or past the end; a negative position still throws from
     * List.get.
     */
    public SceneCondition getConditionBean(int pos){
        if(mSceneConditions.size()>pos){
            return mSceneConditions.get(pos);
        }
        return null;
    }
}
