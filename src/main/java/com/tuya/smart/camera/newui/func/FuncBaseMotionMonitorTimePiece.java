/*
 * Holds a motion-monitoring schedule as start and end hour and minute, where -1 marks an unset
 * part. It renders two title-plus-row pairs whose descriptions show the current times. Clicking a
 * row posts that row's message, carrying its item id, so the caller can collect a time and pass it
 * back through updateTime or a setter. executeDps then checks that the window is complete and
 * ordered, and only then writes it to the camera.
 */
package com.tuya.smart.camera.newui.func;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.camera.R;
import com.tuya.smart.camera.camerasdk.ITuyaSmartCamera;
import com.tuya.smart.camera.newui.utils.DelegateUtil;
import com.tuya.smart.cmera.uiview.adapter.item.IDisplayableItem;
import com.syteno.stencil.utils.MessageUtil;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseItem.ItemAlignment;
import unnamed.CheckClickItem.ItemIndicator;

public class FuncBaseMotionMonitorTimePiece extends DpFunc {
    /**
     * Returned by executeDps when any hour or minute is still unset.
     */
    public static final int ERROR_SEGMENT_FAULT = -1;
    /**
     * Returned by executeDps when the end time is not strictly later than the start time.
     */
    public static final int ERROR_TIME_ILLEGAL = -2;
    private static final String ID_START_ITEM = "id_start_item";
    private static final String ID_END_ITEM = "id_end_item";
    /**
     * Values below this get a leading zero, so 5 becomes "05".
     */
    private static final int JUDGEMENT_OF_NUM = 10;
    /**
     * All four parts start unset at -1, which shows as an empty description and blocks executeDps.
     */
    private int mStartTimeHour=-1;
    private int mStartTimeMinute=-1;
    private int mEndTimeHour=-1;
    private int mEndTimeMinute=-1;
    private int mMsgStartClick=-1;
    private int mMsgEndClick=-1;
    public FuncBaseMotionMonitorTimePiece(ITuyaSmartCamera tuyaCamera, int msgStartClick, int msgEndClick) {
        super(tuyaCamera);
        mMsgStartClick=msgStartClick;
        mMsgEndClick=msgEndClick;
    }

    /**
     * The id must be one of the two row ids sent in onOperate; any other id is ignored.
     */
    public void updateTime(String id,int hour,int mintues){
        if (ID_START_ITEM.equals(id)){
            setStartTime(hour,mintues);
        }
        else if (ID_END_ITEM.equals(id)){
            setEndTime(hour,mintues);
        }
    }
    public void setStartTime(String time){
        // Expects "H:M", for example "8:05" gives hour 8 and minute 5. Input without a colon, or
        // with non-numeric parts, throws.
        String[] time_list= time.split(":");
        mStartTimeHour = Integer.parseInt(time_list[0]);
        mStartTimeMinute = Integer.parseInt(time_list[1]);
    }
    public void setEndTime(String time){
        String[] time_list= time.split(":");
        mEndTimeHour = Integer.parseInt(time_list[0]);
        mEndTimeMinute = Integer.parseInt(time_list[1]);
    }
    public void setStartTime(int hour,int mintues ){
        mStartTimeHour = hour;
        mStartTimeMinute = mintues;
    }
    public void setEndTime(int hour,int mintues ){
        mEndTimeHour = hour;
        mEndTimeMinute = mintues;
    }
    public String getShowStartTime(){
        return getShowTime(mStartTimeHour, mStartTimeMinute);
    }
    public String getDpsStartTime(){
        return getDpsTime(mStartTimeHour, mStartTimeMinute);
    }
    /**
     * Only the minute is padded, so 8 and 5 give "8:05"; if either part is unset the result is
     * empty.
     */
    private String getShowTime(int hour,int minute){
        if (hour == -1 || minute == -1) {
            return "";
        }
        StringBuilder startTime = new StringBuilder();
        startTime.append(String.valueOf(hour));
        startTime.append(":");
        startTime.append(getTimeString(minute));
        return startTime.toString();
    }
    /**
     * Both parts are padded, so 8 and 5 give "08:05"; this is the form sent to the camera.
     */
    private String getDpsTime(int hour,int minute){
        if (hour == -1 || minute == -1) {
            return "";
        }
        StringBuilder startTime = new StringBuilder();
        startTime.append(getTimeString(hour));
        startTime.append(":");
        startTime.append(getTimeString(minute));
        return startTime.toString();
    }
    public String getEndTime(){
        return getShowTime(mEndTimeHour, mEndTimeMinute);
    }
    private String getTimeString(int num) {
        StringBuilder time = new StringBuilder();
        if (num < JUDGEMENT_OF_NUM) {
            time.append("0");
        }
        time.append(num);
        return time.toString();
    }
    @Override
    public String getId() {
        return String.valueOf(getNameResId());
    }



    @Override
    public boolean isSupport() {
        return mISyteNoCamera.isSupportMotionMonitor();
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list= new ArrayList<>();
        IDisplayableItem title=DelegateUtil.generateTitleItem("",context.getString(R.string.ipc_motion_mode_schedule_ontext));
        list.add(title);
        // The start row's description is the start time, or empty while it is unset.
        IDisplayableItem item_a=DelegateUtil.generateCheckClickItem(ID_START_ITEM,context.getString(R.string.ipc_motion_mode_schedule_on),getShowStartTime(),ItemAlignment.START, ItemIndicator.NONE,true);
        list.add(item_a);
        IDisplayableItem title_b=DelegateUtil.generateTitleItem("",context.getString(R.string.ipc_motion_mode_schedule_offtext));
        list.add(title_b);
        IDisplayableItem item_b=DelegateUtil.generateCheckClickItem(ID_END_ITEM,context.getString(R.string.ipc_motion_mode_schedule_off),getEndTime(),ItemAlignment.START, ItemIndicator.NONE,true);
        list.add(item_b);
        return list;
    }

    @Override
    public void onOperate(String itemId, OPERATE_TYPE type, boolean isCheck,Handler handler) {
        // The posted message carries the item id, which the receiver hands back to updateTime with
        // the chosen time.
        if (ID_END_ITEM.equals(itemId)){
            handler.sendMessage(MessageUtil.getMessage(mMsgEndClick,itemId));
        }
        else if (ID_START_ITEM.equals(itemId)){
            handler.sendMessage(MessageUtil.getMessage(mMsgStartClick,itemId));
        }
    }
    /**
     * 处理dps
     * @return 0 成功，其他错误
     */
    public int executeDps(){
        // An unset part on either side fails before any ordering check.
        if(mStartTimeHour==-1||mStartTimeMinute==-1||mEndTimeHour==-1|| mEndTimeMinute==-1){
            return ERROR_SEGMENT_FAULT;
        }
        // The window cannot cross midnight. For example, 22:00 to 06:00 fails, 08:00 to 08:00
        // fails, and 08:00 to 08:01 passes.
        if(mEndTimeHour < mStartTimeHour || (mEndTimeHour==mStartTimeHour && mEndTimeMinute <= mStartTimeMinute)){
            return ERROR_TIME_ILLEGAL;
        }
        // The all-time flag is set before the window string, for example "08:05|17:30", is sent.
        mISyteNoCamera.setMotionMonitorAllTime(true);
        mISyteNoCamera.setMotionMonitorTimePiece(getDpsStartTime()+"|"+getDpsTime(mEndTimeHour, mEndTimeMinute));

        return 0;
    }
    @Override
    Object getCurrentValue() {
        return mISyteNoCamera.getFPSValue();
    }
    @Override
    public String getDescribe(Context context) {
        String status="";
        return status;
    }

    @Override
    public int getNameResId() {
        // getId is built from this value, so this function's id is "0".
        return 0;
    }
}
