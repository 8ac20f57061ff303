/*
 * Draws one month as a grid of day numbers and turns taps into day choices. The shown year and
 * month change through preMonth, nextMonth and resetYearAndMonth. The selected date is stored
 * separately, so its red mark appears only while its month is on screen. Days listed through
 * addUsableDays are drawn white and the rest gray. onTouchEvent maps a tap back to a day using the
 * same firstColumn offset that onDraw uses, and chooseDay tests that day against the instant held
 * in now.
 */
package com.tuya.smart.cmera.uiview.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 月历：一个月的日子排成 7 列，有录像的日子标出，点选一天后回调并通知日历框关闭
 */
public class Calendar extends View {
    private static final int COLUMNS = 7;
    /**
     * Six rows always suffice: the 1st falls in column 0 to 6, so a 31-day month ends by cell 6 +
     * 30 = 36, inside the 42 cells.
     */
    private static final int ROWS = 6;

    private int year;
    private int month;
    private int selectedYear;
    private int selectedMonth;
    private int selectedDay;
    /**
     * Set once, when the view is built; the getNow* methods and the overdue test in chooseDay all
     * use this instant.
     */
    private final java.util.Calendar now = java.util.Calendar.getInstance();
    /** yyyyMM -> 有录像的日子 dd */
    private final Map<String, List<String>> usableDays = new HashMap<>();
    private Handler mHandler;
    private OnChooseListener onChooseListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public interface OnChooseListener {
        void onSingleChoose(int year, int month, int day, boolean isOverdue, int x, int y);
    }

    public Calendar(Context context) {
        this(context, null);
    }

    public Calendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        year = getNowYear();
        month = getNowMonth();
        resetSelectCurrentDay();
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(36);
    }

    public int getNowYear() {
        return now.get(java.util.Calendar.YEAR);
    }

    public int getNowMonth() {
        return now.get(java.util.Calendar.MONTH) + 1;
    }

    public int getNowDay() {
        return now.get(java.util.Calendar.DAY_OF_MONTH);
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getSelectedYear() {
        return selectedYear;
    }

    public void setSelectedYear(int selectedYear) {
        this.selectedYear = selectedYear;
    }

    public int getSelectedMonth() {
        return selectedMonth;
    }

    public void setSelectedMonth(int selectedMonth) {
        this.selectedMonth = selectedMonth;
    }

    public int getSelectedDay() {
        return selectedDay;
    }

    public void setSelectedDay(int selectedDay) {
        this.selectedDay = selectedDay;
    }

    public void resetSelectCurrentDay() {
        selectedYear = getNowYear();
        selectedMonth = getNowMonth();
        selectedDay = getNowDay();
        invalidate();
    }

    public void resetYearAndMonth(int year, int month) {
        this.year = year;
        // Unlike preMonth and nextMonth, this does not call invalidate, so the caller must trigger
        // a redraw.
        this.month = month;
    }

    public void addUsableDays(String yearMonth, List<String> days) {
        // The list is copied and replaces any earlier entry for the same key.
        usableDays.put(yearMonth, new ArrayList<>(days));
        invalidate();
    }

    /** 这个月里有录像的日子 */
    private boolean isUsableDay(int day) {
        List<String> days = usableDays.get(CalendarManager.formatYearMonth(year, month));
        // Both spellings match, so day 5 counts if "5" or "05" is stored; a month with no entry
        // has no usable days.
        return days != null && (days.contains(String.valueOf(day)) || days.contains((day < 10 ? "0" : "") + day));
    }

    public void setmHandler(Handler handler) {
        mHandler = handler;
    }

    public void setOnChooseListener(OnChooseListener onChooseListener) {
        this.onChooseListener = onChooseListener;
    }

    public void preMonth() {
        // From month 1 it wraps to month 12 of the year before; nextMonth wraps 12 to 1 of the
        // next year the same way.
        if (--month < 1) {
            month = 12;
            year--;
        }
        invalidate();
    }

    public void nextMonth() {
        if (++month > 12) {
            month = 1;
            year++;
        }
        invalidate();
    }

    private int daysInMonth() {
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
    }

    private int firstColumn() {
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.set(year, month - 1, 1);
        // DAY_OF_WEEK counts from Sunday = 1, so a month starting on Sunday uses column 0 and one
        // starting on Wednesday (4) uses column 3.
        return calendar.get(java.util.Calendar.DAY_OF_WEEK) - 1;
    }

    /** 选中这个月的一天：晚于今天的日子算过期 */
    public void chooseDay(int day, int x, int y) {
        java.util.Calendar chosen = java.util.Calendar.getInstance();
        // The time is midnight of the chosen day, so today is earlier than now and is not overdue,
        // while tomorrow is.
        chosen.set(year, month - 1, day, 0, 0, 0);
        boolean isOverdue = chosen.after(now);
        // An overdue day keeps the previous selection and sends no handler message, but the
        // listener still gets it with isOverdue true.
        if (!isOverdue) {
            selectedYear = year;
            selectedMonth = month;
            selectedDay = day;
            invalidate();
        }
        if (onChooseListener != null) {
            onChooseListener.onSingleChoose(year, month, day, isOverdue, x, y);
        }
        if (!isOverdue && mHandler != null) {
            mHandler.sendEmptyMessage(0);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Each cell is square: a view 700 px wide gets 700 * 6 / 7 = 600 px of height, so the
        // cells are 100 by 100.
        setMeasuredDimension(width, width * ROWS / COLUMNS);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellWidth = getWidth() / (float) COLUMNS;
        float cellHeight = getHeight() / (float) ROWS;
        int column = firstColumn();
        // column keeps counting past 6: column % 7 is the cell across and column / 7 the row, so
        // with firstColumn 3, day 5 is column 7, which is row 1, cell 0.
        for (int day = 1; day <= daysInMonth(); day++, column++) {
            boolean selected = year == selectedYear && month == selectedMonth && day == selectedDay;
            paint.setColor(selected ? Color.RED : isUsableDay(day) ? Color.WHITE : Color.GRAY);
            // The text is centered across the cell, with its baseline at 0.6 of the cell height.
            canvas.drawText(String.valueOf(day), (column % COLUMNS + 0.5f) * cellWidth,
                    (column / COLUMNS + 0.6f) * cellHeight, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A zero width would make the column division below meaningless.
        if (!isEnabled() || getWidth() == 0) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int column = (int) (event.getX() * COLUMNS / getWidth());
            int row = (int) (event.getY() * ROWS / getHeight());
            // This reverses onDraw's layout: with firstColumn 3, row 1 column 0 gives 7 + 0 - 3 +
            // 1 = 5, and cells before the 1st or after the last day fall outside the range.
            int day = row * COLUMNS + column - firstColumn() + 1;
            if (day >= 1 && day <= daysInMonth()) {
                chooseDay(day, (int) event.getX(), (int) event.getY());
            }
        }
        // Returning true here also claims ACTION_DOWN, which the view needs in order to receive
        // the later ACTION_UP.
        return true;
    }
}
