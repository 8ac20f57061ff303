/*
 * Declares the motion alarm message model: one day's messages, the days with messages in a month,
 * and a select mode that queues messages for one batch delete.
 */
package com.tuya.smart.camera.newui.model;

import com.tuya.smart.camera.bean.CameraMessageBean;

import java.util.List;
import java.util.Map;

/**
 * 移动侦测报警消息：按天分页查询，按月查询有消息的日子，选择并删除
 */
public interface IMoreMotionPanelModel {

    /**
     * MoreMotionPresenter uses this for the first load and queryOtherDayMessageList for later
     * days. Both get epoch seconds from midnight to one second before the next midnight.
     */
    void queryCameraMessageList(int startTime, int endTime);

    void queryOtherDayMessageList(int startTime, int endTime);

    void addDeleteCameraMessage(CameraMessageBean bean);

    void deleteCameraMessage();

    void queryDatesByMonth(int year, int month);

    /**
     * Filled by queryDatesByMonth and passed as-is to the calendar's usable days.
     */
    Map<String, List<String>> getDateMap();

    int getWaitingDeleteMessageCount();

    List<CameraMessageBean> getCameraMessageList();

    void clearDeleteMessageList();

    void setSelectMode(boolean isSelectModel);

    boolean isSelectModel();

    void onDestroy();
}
