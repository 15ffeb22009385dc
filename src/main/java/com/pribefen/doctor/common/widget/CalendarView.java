/*
 * Month grid widget. The month field holds the shown month, and showMonth rebuilds dayInfos with
 * the tail of the previous month, every day of this one and the head of the next, then asks the
 * listener for that month's data. A tap in the grid reaches onDay, which marks the cell and
 * reports the date. The arrow views move month by one and rebuild the grid.
 */
package com.pribefen.doctor.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribefen.doctor.R;
import com.pribefen.doctor.common.utils.StringUtils;
import com.pribefen.doctor.contacts.adapter.HistoryCalendarAdapter;
import com.pribefen.doctor.contacts.bean.HistoryDay;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 月历：标题栏（上个月、年月、下个月）、星期、日期格子；标出有记录的日期，点击日期回调 onDay
 */
public class CalendarView extends LinearLayout implements HistoryCalendarAdapter.CalendarDayOnClickListener {

    public enum DayType {
        DAY_TYPE_PREV, DAY_TYPE_NOW, DAY_TYPE_NEXT
    }

    /**
     * One grid cell; toString yields the day number, such as "7".
     */
    public static class DayInfo {
        public int day;
        public boolean isToday;
        public DayType dayType;

        @Override
        public String toString() {
            return String.valueOf(day);
        }
    }

    public interface CalendarOnClickListener {
        /**
         * month 从 1 开始
         */
        void requestDatas(int year, int month);

        void onDay(Date date);
    }

    private final TextView tvMonth;
    /**
     * Shared with the adapter by reference, so clearing and refilling it here changes what the
     * grid shows.
     */
    private final List<DayInfo> dayInfos = new ArrayList<>();
    private final HistoryCalendarAdapter adapter;
    /**
     * Holds the displayed month; onDay also sets its day of month to the tapped day.
     */
    private final Calendar month = Calendar.getInstance();
    private CalendarOnClickListener listener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The layout is inflated into this view, so the findViewById calls below search its
        // children.
        LayoutInflater.from(context).inflate(R.layout.view_calendar, this, true);
        tvMonth = (TextView) findViewById(R.id.tv_calendar_month);
        findViewById(R.id.tv_calendar_prev).setOnClickListener(v -> prevMonth());
        findViewById(R.id.tv_calendar_next).setOnClickListener(v -> nextMonth());
        adapter = new HistoryCalendarAdapter(context, dayInfos);
        adapter.setmCalendarDayOnClickListener(this);
        ((GridView) findViewById(R.id.gv_calendar)).setAdapter(adapter);
    }

    public void setCalendarOnChangeListener(CalendarOnClickListener listener) {
        this.listener = listener;
    }

    /**
     * 显示当前月份并选中今天
     */
    public void showCalendar() {
        // Resets to now before building, so the grid shows the current month and contains the
        // today cell.
        month.setTimeInMillis(System.currentTimeMillis());
        showMonth();
        for (int i = 0; i < dayInfos.size(); i++) {
            if (dayInfos.get(i).isToday) {
                onDay(i);
                break;
            }
        }
    }

    public void addDataDays(List<HistoryDay> days) {
        adapter.addDataDays(days);
    }

    private void showMonth() {
        Calendar today = Calendar.getInstance();
        Calendar first = (Calendar) month.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        // SUNDAY is 1, so weeks start on Sunday: a first of the month falling on Tuesday (3) gives
        // 2 leading cells.
        int lead = first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int days = first.getActualMaximum(Calendar.DAY_OF_MONTH);
        Calendar prev = (Calendar) first.clone();
        prev.add(Calendar.MONTH, -1);
        int prevDays = prev.getActualMaximum(Calendar.DAY_OF_MONTH);
        boolean thisMonth = today.get(Calendar.YEAR) == first.get(Calendar.YEAR)
                && today.get(Calendar.MONTH) == first.get(Calendar.MONTH);

        dayInfos.clear();
        for (int i = lead; i > 0; i--) {
            // Counts back from the last day of the previous month: with lead 2 and a 30-day
            // previous month, the cells are 29 and 30.
            dayInfos.add(dayInfo(prevDays - i + 1, false, DayType.DAY_TYPE_PREV));
        }
        for (int d = 1; d <= days; d++) {
            dayInfos.add(dayInfo(d, thisMonth && d == today.get(Calendar.DAY_OF_MONTH), DayType.DAY_TYPE_NOW));
        }
        // Pads with next-month days to whole weeks: a 31-day month after 2 leading cells makes 33,
        // so 1 and 2 are added for 35.
        for (int d = 1; dayInfos.size() % 7 != 0; d++) {
            dayInfos.add(dayInfo(d, false, DayType.DAY_TYPE_NEXT));
        }
        tvMonth.setText(StringUtils.getDateString(first.getTime(), getContext().getString(R.string.format_month)));
        adapter.clearDataDays();
        adapter.curDataDay(0);
        if (listener != null) {
            // Calendar months start at 0, so the listener receives 1 to 12.
            listener.requestDatas(first.get(Calendar.YEAR), first.get(Calendar.MONTH) + 1);
        }
    }

    private static DayInfo dayInfo(int day, boolean isToday, DayType type) {
        DayInfo info = new DayInfo();
        info.day = day;
        info.isToday = isToday;
        info.dayType = type;
        return info;
    }

    /**
     * getItem maps the grid position to its DayInfo; that day is set on month, and the resulting
     * date goes to the listener.
     */
    @Override
    public void onDay(int cur) {
        DayInfo dayInfo = adapter.getItem(cur);
        adapter.curDataDay(dayInfo.day);
        adapter.notifyDataSetChanged();
        month.set(Calendar.DAY_OF_MONTH, dayInfo.day);
        if (listener != null) {
            listener.onDay(month.getTime());
        }
    }

    @Override
    public void onDayEmpty(int cur) {
    }

    @Override
    public void prevMonth() {
        // Moving to day 1 first stops the shift from carrying a selected day into the new month.
        month.set(Calendar.DAY_OF_MONTH, 1);
        month.add(Calendar.MONTH, -1);
        showMonth();
    }

    @Override
    public void nextMonth() {
        month.set(Calendar.DAY_OF_MONTH, 1);
        month.add(Calendar.MONTH, 1);
        showMonth();
    }
}
