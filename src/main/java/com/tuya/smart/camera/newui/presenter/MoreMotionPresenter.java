/*
 * Presenter for the motion alarm message page. The constructor wires a CalendarManager so that
 * picking a day or today loads that day's messages, and paging months loads the days that have
 * messages. It then loads the start day, taken from the day argument or the calendar default.
 * Handler messages from the model refresh the list (2081, 2084), show select mode with its count
 * (2083), end select mode after a delete (2085) and fill calendar days (8000). The select mode
 * flag and the queued deletions live in the model.
 */
package com.tuya.smart.camera.newui.presenter;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.camera.R;
import com.tuya.smart.camera.bean.CameraMessageBean;
import com.tuya.smart.camera.newui.model.IMoreMotionPanelModel;
import com.tuya.smart.camera.newui.model.MoreMotionPanelModel;
import com.tuya.smart.camera.newui.view.IMoreMotionView;
import com.tuya.smart.cmera.uiview.calendar.Calendar;
import com.tuya.smart.cmera.uiview.calendar.CalendarManager;

/**
 * 移动侦测报警消息：一天的消息 (2081)，日历里有消息的日子 (8000/8001)，选择 (2083/2084) 与删除 (2085)
 */
public class MoreMotionPresenter extends BasePresenter {
    private final IMoreMotionPanelModel mModel;
    private final IMoreMotionView mView;
    private final CalendarManager calendarManager;

    public MoreMotionPresenter(Context context, String devId, String day, IMoreMotionView view) {
        super(context);
        mView = view;
        mModel = new MoreMotionPanelModel(context, devId, mHandler);
        calendarManager = new CalendarManager(context);
        // Overdue days are ignored. Any other pick becomes the selected date and is loaded as a
        // later query.
        calendarManager.setChooseListener(new Calendar.OnChooseListener() {
            @Override
            public void onSingleChoose(int year, int month, int day, boolean isOverdue, int x, int y) {
                if (!isOverdue) {
                    calendarManager.setSelectedDate(year, month, day);
                    queryDay(calendarManager.getSelectedDateString(), false);
                }
            }
        });
        calendarManager.setOperateListener(new CalendarManager.OnCalenderOperateListener() {
            @Override
            public void onPreMonthClick(int year, int month) {
                // Previous and next month both ask for that month's days with messages. The answer
                // arrives as 8000 or 8001.
                mModel.queryDatesByMonth(year, month);
            }

            @Override
            public void onNextMonthClick(int year, int month) {
                mModel.queryDatesByMonth(year, month);
            }

            @Override
            public void onTodayClick() {
                queryDay(calendarManager.getNowDateString(), false);
            }

            @Override
            public void cancel() {
            }
        });
        // Expects yyyy-MM-dd. With an empty day the calendar's own selected date is used.
        if (!TextUtils.isEmpty(day)) {
            String[] date = day.split("-");
            calendarManager.setSelectedDate(Integer.parseInt(date[0]), Integer.parseInt(date[1]), Integer.parseInt(date[2]));
        }
        // The only call with first set to true, so the initial load uses queryCameraMessageList.
        queryDay(calendarManager.getSelectedDateString(), true);
    }

    /** day yyyy-MM-dd: 当天 0 点到 24 点的消息 */
    private void queryDay(String day, boolean first) {
        mView.updateDayText(day);
        String[] date = day.split("-");
        // Works in the local time zone. Calendar months start at 0, hence the minus one. set does
        // not clear milliseconds, but the division by 1000 drops them.
        java.util.Calendar start = java.util.Calendar.getInstance();
        start.set(Integer.parseInt(date[0]), Integer.parseInt(date[1]) - 1, Integer.parseInt(date[2]), 0, 0, 0);
        int startTime = (int) (start.getTimeInMillis() / 1000);
        if (first) {
            // The window is a fixed 86,400 seconds: startTime to startTime plus 86399, the last
            // second before the next midnight.
            mModel.queryCameraMessageList(startTime, startTime + 24 * 3600 - 1);
        } else {
            mModel.queryOtherDayMessageList(startTime, startTime + 24 * 3600 - 1);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 2081:
            case 2084:
                mView.updateMessageList(mModel.getCameraMessageList());
                break;
            case 2083:
                // Shows select mode with the current number of queued messages and refreshes the
                // list.
                mView.showSelectMode(true, mModel.getWaitingDeleteMessageCount());
                mView.updateMessageList(mModel.getCameraMessageList());
                break;
            case 2085:
                // On success changeSelectMode flips the mode. This leaves select mode and clears
                // the queue after a delete made in select mode.
                if (msg.arg1 == 0) {
                    changeSelectMode();
                } else {
                    mView.showToast(R.string.fail);
                }
                break;
            case 8000:
                // Hands the model's date map to the calendar as the days that can be picked.
                calendarManager.setUsableDays(mModel.getDateMap());
                break;
            case 8001:
                mView.showToast(R.string.fail);
                break;
            default:
                break;
        }
        return super.handleMessage(msg);
    }

    /** 日历：先查这个月有消息的日子 */
    public void showCalendar() {
        // Uses the calendar's current year and month. The days are applied when 8000 arrives.
        mModel.queryDatesByMonth(calendarManager.getNowYear(), calendarManager.getNowMonth());
    }

    /** 进入或退出选择删除 */
    public void changeSelectMode() {
        boolean select = !mModel.isSelectModel();
        mModel.setSelectMode(select);
        if (!select) {
            // Leaving select mode drops the queued messages, so the count shown next is taken
            // after the clear.
            mModel.clearDeleteMessageList();
        }
        mView.showSelectMode(select, mModel.getWaitingDeleteMessageCount());
    }

    public void onMessageClick(CameraMessageBean bean) {
        if (mModel.isSelectModel()) {
            // Clicks outside select mode queue nothing.
            mModel.addDeleteCameraMessage(bean);
        }
    }

    public void deleteSelected() {
        // With nothing queued no delete is sent, so no 2085 follows.
        if (mModel.getWaitingDeleteMessageCount() > 0) {
            mModel.deleteCameraMessage();
        }
    }

    @Override
    public void onDestroy() {
        mModel.onDestroy();
        super.onDestroy();
    }
}
