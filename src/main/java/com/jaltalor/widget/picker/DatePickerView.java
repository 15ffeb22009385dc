/*
 * A date picker made of three equal-width wheels for year, month and day. Each wheel's listener
 * records its value as a string. A change of year or month rebuilds the day list for that month's
 * length and keeps the chosen day where it still fits. The wheels are created in makeCenterView,
 * so setRange has to run before a year, and so a day list, exists.
 */
package com.jaltalor.widget.picker;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.jaltalor.widget.picker.code.TitleWheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 日期选择器：年、月、日三个滚轮，日的范围随年月变化（月份天数、闰年）；
 * 取值不补零，例如 "1990"、"3"、"7"
 */
public class DatePickerView extends WheelPickerView {

    /**
     * Set in makeCenterView, which the super constructor calls before field initialisers would
     * run, so none of these has an initialiser.
     */
    private TitleWheelView yearView;
    private TitleWheelView monthView;
    private TitleWheelView dayView;
    /**
     * These hold the wheels' current values and are set only from the wheel callbacks. They stay
     * null until a wheel reports a selection.
     */
    private String year;
    private String month;
    private String day;

    public DatePickerView(Context context) {
        this(context, null);
    }

    public DatePickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DatePickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @NonNull
    @Override
    protected View makeCenterView(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        yearView = wheel(context, layout);
        monthView = wheel(context, layout);
        dayView = wheel(context, layout);
        // Listeners are set before any items, so the first setItems on each wheel reports its
        // selection here.
        yearView.setOnWheelViewListener((isUserScroll, index, item) -> {
            year = item;
            refreshDays();
        });
        monthView.setOnWheelViewListener((isUserScroll, index, item) -> {
            month = item;
            refreshDays();
        });
        dayView.setOnWheelViewListener((isUserScroll, index, item) -> day = item);
        List<String> months = new ArrayList<>();
        for (int m = 1; m <= 12; m++) {
            months.add(String.valueOf(m));
        }
        // setItems selects the first month and fires the listener, so month becomes "1".
        // refreshDays then returns, because no year is set yet.
        monthView.setItems(months);
        return layout;
    }

    /**
     * Weight 1 with zero width splits the row into three equal columns. Style values are copied
     * from the inherited settings at creation time, so later changes to those settings do not
     * reach the wheels.
     */
    private TitleWheelView wheel(Context context, LinearLayout layout) {
        TitleWheelView view = new TitleWheelView(context);
        view.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        view.setTextSize(textSize);
        view.setTextColor(textColorNormal, textColorFocus);
        view.setLineVisible(lineVisible);
        view.setLineColor(lineColor);
        view.setOffset(offset);
        layout.addView(view);
        return view;
    }

    public void setRange(int startYear, int endYear) {
        List<String> years = new ArrayList<>();
        for (int y = startYear; y <= endYear; y++) {
            years.add(String.valueOf(y));
        }
        // The first call selects endYear. Later calls keep the current year, or fall back to the
        // first year if it is not in the new range. For example, setRange(1950, 2020) first
        // selects "2020"; month is "1", so January gets 31 days and day 1 is selected.
        yearView.setItems(years, year == null ? String.valueOf(endYear) : year);
    }

    /**
     * 0：年月日（唯一的模式）
     */
    public void setMode(int mode) {
    }

    public void setLabel(String yearLabel, String monthLabel, String dayLabel) {
        yearView.setTitleText(yearLabel);
        monthView.setTitleText(monthLabel);
        dayView.setTitleText(dayLabel);
    }

    /**
     * Year and month are set before day, so the day list already matches the month. A value not in
     * a wheel's list leaves that wheel as it was.
     */
    public void setSelectedItem(int year, int month, int day) {
        yearView.setSelectedItem(String.valueOf(year));
        monthView.setSelectedItem(String.valueOf(month));
        dayView.setSelectedItem(String.valueOf(day));
    }

    private void refreshDays() {
        if (year == null || month == null) {
            return;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // clear() drops the current time fields, and Calendar months start at 0, hence month - 1.
        // getActualMaximum then covers leap years: February 2000 gives 29 and February 1900 gives
        // 28.
        calendar.set(Integer.parseInt(year), Integer.parseInt(month) - 1, 1);
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        List<String> list = new ArrayList<>();
        for (int d = 1; d <= days; d++) {
            list.add(String.valueOf(d));
        }
        // The chosen day is clamped to the new month's length. Day "31" moving to February 2021
        // becomes 28, at index 27. The callback from setItems then updates day.
        int selected = day == null ? 1 : Math.min(Integer.parseInt(day), days);
        dayView.setItems(list, selected - 1);
    }

    public String getYear() {
        return year;
    }

    public String getMonth() {
        return month;
    }

    public String getDay() {
        return day;
    }
}
