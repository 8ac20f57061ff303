/*
 * Wraps a Calendar view in a bottom-anchored Dialog and keeps its title, prev/next arrows and
 * selection in step. The constructor inflates the layout, points the calendar at the current
 * month, and builds the dialog once, with navigation bounded from 20160101 to today's date code.
 * Month navigation updates the arrows and title, then reports currentYear/currentMonth to the
 * OnCalenderOperateListener. Every close path (cancel text, today, outside touch or back, a
 * message from the calendar) returns the view to its starting month through refreshCalendar and
 * sets dismissed. setUsableDays reads that flag when autoShow is on. The class also formats
 * today's and the selected date as yyyyMMdd or yyyy-MM-dd strings.
 */
package com.tuya.smart.cmera.uiview.calendar;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.tuya.smart.cmera.uiview.R;

import java.util.List;
import java.util.Map;

public class CalendarManager {

    private static final int[] thirtyDayMonths = new int[]{4, 6, 9, 11};// 有30天的月份

    /**
     * Static, so it is shared by all instances; each manager's setupDialog overwrites it with a
     * handler bound to that manager.
     */
    private static Handler calendarHandler;
    private static final int[] thirtyOneDayMonths = new int[]{1, 3, 5, 7, 8, 10};// 有31天的月份
    private Calendar calendarView;
    private Context context;
    private Dialog dialog = null;
    private View calendarLayout;
    private TextView yearMonthText;
    private TextView cancelText;
    private TextView todayText;
    private ImageView prevButton;
    private ImageView nextButton;
    /**
     * Both are yyyyMMdd strings. updateNavButtons reads only their first six characters (year and
     * month).
     */
    private String startDate;
    private String endDate;

    private int currentYear;
    private int currentMonth;
    /**
     * The month shown when the dialog was built; refreshCalendar returns the view here on every
     * close.
     */
    private int initYear;
    private int initMonth;
    /**
     * Set to true when the user closes the dialog and back to false by show(). With autoShow on,
     * it stops setUsableDays from reopening the dialog.
     */
    private boolean dismissed;
    private boolean autoShow;

    public CalendarManager(Context context) {
        this.context = context;
        initView(context);
    }

    public void resetSelectedDay() {
        if (calendarView != null) {
            calendarView.resetSelectCurrentDay();
        }
    }

    private OnCalenderOperateListener operateListener;

    public void setOperateListener(OnCalenderOperateListener operateListener) {
        this.operateListener = operateListener;
    }

    private void initView(Context context) {
        // 获得日历布局并设置
        calendarLayout = View.inflate(context, R.layout.camera_layout_view_calendar_black, null);
        calendarView = (Calendar) calendarLayout.findViewById(R.id.id_calendar);
        // Year and month come from the calendar's own current date, so the first page shown is the
        // current month.
        int year = this.getNowYear();
        int month = this.getNowMonth();
        String nowDateString = this.getNowDateCode();
        calendarView.setYear(year);
        calendarView.setMonth(month);
        // The end bound is today's code, so on the current month nowM equals end and the next
        // arrow starts hidden.
        this.setupDialog("20160101", nowDateString);
    }


    // 选择时间
    public void setSelectedDate(int year, int month, int day) {
        calendarView.setSelectedYear(year);
        calendarView.setSelectedMonth(month);
        calendarView.setSelectedDay(day);
    }


    /**
     * Adds each entry's day list to the calendar, then may open the dialog if it is not already
     * showing. With autoShow false it always opens. With autoShow true it opens only if the user
     * has not closed it since the last show(). For example, after the user cancels, later data
     * arriving does not reopen it.
     */
    public void setUsableDays(Map<String, List<String>> usableDays) {
        for (Map.Entry<String, List<String>> entry : usableDays.entrySet()) {
            calendarView.addUsableDays(entry.getKey(), entry.getValue());
        }
        if (!this.isShowing()) {
            if (!autoShow) {
                this.show();
            } else {
                if (!dismissed) {
                    this.show();
                }
            }
        }
    }

    /** 正在查询某月有录像的日子时，日历不可点选 */
    public void setLoading(boolean loading) {
        calendarView.setEnabled(!loading);
    }

    public void setAutoShow(boolean autoShow) {
        this.autoShow = autoShow;
    }

    public int getNowMonth() {
        return calendarView.getNowMonth();
    }

    public int getNowYear() {
        return calendarView.getNowYear();
    }

    /**
     * Called once, from initView. The null check means the views, listeners and dialog are built
     * at most once, while the bounds are stored on every call.
     */
    private void setupDialog(String startDate, String endDate) {
        this.startDate = startDate;
        this.endDate = endDate;

        if (dialog == null) {
            // Captured before any navigation, so this is the month refreshCalendar always
            // restores.
            initYear = calendarView.getYear();
            initMonth = calendarView.getMonth();
            // 获得日历标题栏的的标题
            yearMonthText = (TextView) calendarLayout.findViewById(R.id.id_tv_year_month);
            // 获得日历标题栏"前一个月"按钮
            prevButton = (ImageView) calendarLayout.findViewById(R.id.btn_left);
            // 获得日历标题栏"后一个月"按钮
            nextButton = (ImageView) calendarLayout.findViewById(R.id.btn_right);
            // 日历界面的“取消”按钮
            cancelText = (TextView) calendarLayout.findViewById(R.id.id_tv_cancel);
            // 日历界面的“今天”按钮
            todayText = (TextView) calendarLayout.findViewById(R.id.id_tv_today);
            // 监听所选中的日期
            calendarHandler = new Handler() {
                // Any message from the calendar closes the dialog the same way the cancel text
                // does; the message content is not read.
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (dialog != null) {
                        dialog.dismiss();
                        CalendarManager.this.refreshCalendar();
                        dismissed = true;
                    }
                }
            };
            calendarView.setmHandler(calendarHandler);

            prevButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // 上个月
                    calendarView.preMonth();
                    // The arrows are recomputed after the month changes, and updateTitle then
                    // refreshes currentYear/currentMonth. This order means the listener receives
                    // the new month, not the old one.
                    CalendarManager.this.updateNavButtons(CalendarManager.this.startDate, CalendarManager.this.endDate);
                    CalendarManager.this.updateTitle();
                    if (operateListener != null) {
                        operateListener.onPreMonthClick(currentYear, currentMonth);
                    }
                }
            });

            nextButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // 下个月
                    calendarView.nextMonth();
                    CalendarManager.this.updateNavButtons(CalendarManager.this.startDate, CalendarManager.this.endDate);
                    CalendarManager.this.updateTitle();
                    if (operateListener != null) {
                        operateListener.onNextMonthClick(currentYear, currentMonth);
                    }
                }
            });
            cancelText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null) {
                        dialog.dismiss();
                        CalendarManager.this.refreshCalendar();
                        dismissed = true;
                    }
                }
            });
            // The listener is told first. Then, when the dialog exists, it closes, the selected
            // day is reset, and the view returns to the initial month.
            todayText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (operateListener != null) {
                        operateListener.onTodayClick();
                    }
                    if (dialog != null) {
                        dialog.dismiss();
                        CalendarManager.this.resetSelectedDay();
                        CalendarManager.this.refreshCalendar();
                        dismissed = true;
                    }
                }
            });
            // The title and arrows are set before the dialog exists, so the first show is already
            // correct.
            this.updateTitle();
            this.updateNavButtons(startDate, endDate);

            dialog = new Dialog(context, R.style.calendarBottomFullDialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCanceledOnTouchOutside(true);
            // Android runs this only for a cancel (outside touch, as enabled above, or back), not
            // for the dismiss() calls in the buttons. So operateListener.cancel fires only on
            // those paths.
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    CalendarManager.this.refreshCalendar();
                    if (operateListener != null) {
                        operateListener.cancel();
                    }
                    dismissed = true;
                }
            });

            // Without a window the layout is set on the dialog itself, and the bottom gravity,
            // animation and full width are not applied.
            Window window = dialog.getWindow();
            if (window != null) {
                window.setGravity(Gravity.BOTTOM);
                window.setWindowAnimations(R.style.default_anim);
                window.setContentView(calendarLayout);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            } else {
                dialog.setContentView(calendarLayout);
            }
        }
    }


    public void setChooseListener(Calendar.OnChooseListener onChooseListener) {
        calendarView.setOnChooseListener(onChooseListener);
    }


    /**
     * Returns the view to initYear/initMonth and recomputes the title and arrows, so the next show
     * opens on the starting month whichever month the user left.
     */
    public void refreshCalendar() {

        if (calendarView != null)
            calendarView.resetYearAndMonth(initYear, initMonth);
        this.updateTitle();
        this.updateNavButtons(startDate, endDate);
        calendarView.invalidate();
    }


    /**
     * Clears dismissed even when the dialog does not open. Precondition: context must be an
     * Activity, or the cast throws ClassCastException.
     */
    public void show() {
        dismissed = false;
        if (dialog != null && !((Activity) context).isFinishing()) {
            calendarView.invalidate();
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }

    public boolean isShowing() {
        if (dialog != null) {
            return dialog.isShowing();
        }
        return false;
    }

    /**
     * Zero-pads month and day: year Y, month 3, day 7 gives "Y-03-07".
     */
    public String getNowDateString() {
        String year;
        String month;
        String day;
        if (calendarView.getNowMonth() < 10) {
            month = "0" + calendarView.getNowMonth();
        } else {
            month = "" + calendarView.getNowMonth();
        }
        if (calendarView.getNowDay() < 10) {
            day = "0" + calendarView.getNowDay();
        } else {
            day = "" + calendarView.getNowDay();
        }
        year = "" + calendarView.getNowYear();
        return year + "-" + month + "-" + day;
    }


    /**
     * Uses a full-width dash and pads months below 10, so month 5 gives the year, then "－05". It
     * also caches the currentYear/currentMonth that the navigation listeners receive.
     */
    private void updateTitle() {
        currentYear = calendarView.getYear();
        currentMonth = calendarView.getMonth();
        String title;

        if (currentMonth < 10) {
            title = currentYear + "－" + "0" + currentMonth;
        } else {
            title = currentYear + "－" + currentMonth;
        }

        yearMonthText.setText(title);
    }

    /**
     * Compares months as year*12 + month. For example, start 20160101 gives 2016*12+1 = 24193;
     * when the view shows that month, nowM equals start and only the next arrow is visible. The
     * start test runs first, so if start and end fall in the same month only next shows. Both
     * strings need at least six leading digits, or substring or parseInt throws.
     */
    private void updateNavButtons(String startDate, String endDate) {
        int startYear = Integer.parseInt(startDate.substring(0, 4).toString());
        int ndYear = Integer.parseInt(endDate.substring(0, 4).toString());
        int stMonth = Integer.parseInt(startDate.substring(4, 6).toString());
        int ndMonth = Integer.parseInt(endDate.substring(4, 6).toString());
        int nowM = calendarView.getMonth() + calendarView.getYear() * 12;
        int start = stMonth + startYear * 12;
        int end = ndMonth + ndYear * 12;
        if (nowM <= start) {
            nextButton.setVisibility(View.VISIBLE);
            prevButton.setVisibility(View.GONE);
        } else if (nowM >= end) {
            nextButton.setVisibility(View.GONE);
            prevButton.setVisibility(View.VISIBLE);
        } else {
            nextButton.setVisibility(View.VISIBLE);
            prevButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same yyyyMMdd format as getNowDateCode and the stored bounds: month 3, day 7 gives year then
     * "0307".
     */
    public String getSelectedDateCode() {
        String year;
        String month;
        String day;
        if (calendarView.getSelectedMonth() < 10) {
            month = "0" + calendarView.getSelectedMonth();
        } else {
            month = "" + calendarView.getSelectedMonth();
        }
        if (calendarView.getSelectedDay() < 10) {
            day = "0" + calendarView.getSelectedDay();
        } else {
            day = "" + calendarView.getSelectedDay();
        }
        year = "" + calendarView.getSelectedYear();
        return year + month + day;
    }

    /**
     * Dashed form of getSelectedDateCode, matching getNowDateString.
     */
    public String getSelectedDateString() {
        String year;
        String month;
        String day;
        if (calendarView.getSelectedMonth() < 10) {
            month = "0" + calendarView.getSelectedMonth();
        } else {
            month = "" + calendarView.getSelectedMonth();
        }
        if (calendarView.getSelectedDay() < 10) {
            day = "0" + calendarView.getSelectedDay();
        } else {
            day = "" + calendarView.getSelectedDay();
        }
        year = "" + calendarView.getSelectedYear();
        return year + "-" + month + "-" + day;
    }

    /**
     * Supplies the end bound passed to setupDialog in initView.
     */
    public String getNowDateCode() {
        String year;
        String month;
        String day;
        if (calendarView.getNowMonth() < 10) {
            month = "0" + calendarView.getNowMonth();
        } else {
            month = "" + calendarView.getNowMonth();
        }
        if (calendarView.getNowDay() < 10) {
            day = "0" + calendarView.getNowDay();
        } else {
            day = "" + calendarView.getNowDay();
        }
        year = "" + calendarView.getNowYear();
        return year + month + day;
    }

    /**
     * Pads only the month: (2016, 1) gives "201601", while month 10 or above is appended as is.
     */
    public static String formatYearMonth(int year, int month) {
        StringBuilder strBuf = new StringBuilder();
        strBuf.append(String.valueOf(year));
        if (month < 10) {
            strBuf.append("0");
        }
        strBuf.append(String.valueOf(month));
        return strBuf.toString();
    }

    /**
     * prev/next fire after navigation with the new month. today fires before the dialog closes.
     * cancel fires only on a dialog cancel, not on the cancel text.
     */
    public interface OnCalenderOperateListener {
        void onPreMonthClick(int year, int month);

        void onNextMonthClick(int year, int month);

        void onTodayClick();

        void cancel();
    }
}
