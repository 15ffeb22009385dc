/*
 * Draws each cell of a month calendar grid from DayInfo items and puts a marker under days that
 * have history records. The record list grows through addDataDays and is emptied by clearDataDays,
 * and both redraw the grid. curDataDay only stores the highlighted day, which takes effect on the
 * next redraw. Taps on cells of the shown month pass the cell position to the listener's onDay.
 */
package com.pribefen.doctor.contacts.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribefen.doctor.R;
import com.pribefen.doctor.common.AppContext;
import com.pribefen.doctor.common.base.BaseListViewAdapter;
import com.pribefen.doctor.common.widget.CalendarView;
import com.pribefen.doctor.common.widget.SquareLayout;
import com.pribefen.doctor.contacts.bean.HistoryDay;

import java.util.ArrayList;
import java.util.List;

public class HistoryCalendarAdapter extends BaseListViewAdapter<CalendarView.DayInfo> {

    /**
     * Matched to cells by day number alone. If two records share a day, the one later in the list
     * sets that day's marker.
     */
    private List<HistoryDay> dataDays;
    /**
     * 0 means no day is highlighted, because both highlight checks require a nonzero value.
     */
    private int curDataDay = 0;

    public HistoryCalendarAdapter(Context context, List<CalendarView.DayInfo> dayItemList) {
        super(context, dayItemList);
        dataDays = new ArrayList<>();
    }

    public void addDataDays(List<HistoryDay> dateDays) {
        // A null list adds nothing but still redraws. Records are appended, so call clearDataDays
        // first when replacing them.
        List<HistoryDay> list = dateDays == null ? new ArrayList<>() : dateDays;
        this.dataDays.addAll(list);
        this.notifyDataSetChanged();
    }

    public void curDataDay(int dateDay) {
        // Does not redraw, so the caller must refresh the grid.
        this.curDataDay = dateDay;
    }

    public void clearDataDays() {
        dataDays.clear();
        notifyDataSetChanged();
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        // A new view is inflated for every call, and convertView is never reused.
        View view = mLayoutInflater.inflate(R.layout.item_history_calendar, parent, false);
        SquareLayout slContent = view.findViewById(R.id.sl_content);
        TextView tvDay = view.findViewById(R.id.tv_day);
        ImageView ivDayBg = view.findViewById(R.id.iv_bg_day);
        final CalendarView.DayInfo dayInfo = getItem(position);
        tvDay.setText(dayInfo.toString());

        if (dayInfo.isToday) {
            ivDayBg.setSelected(true);
        } else {
            ivDayBg.setSelected(false);
        }

        // Default marker, used until a matching record below replaces it.
        tvDay.setCompoundDrawablesWithIntrinsicBounds(null, null, null, AppContext.resources().getDrawable(R.mipmap.icon_history_white));

        if (dayInfo.dayType == CalendarView.DayType.DAY_TYPE_NOW) {
            slContent.setEnabled(true);
            tvDay.setTextColor(mContext.getResources().getColor(R.color.history_calendar_day_nor));
            // The highlighted day gets a visible background and white text, and clearing the
            // selected state overrides the look of today. Any other day that is not today has its
            // background hidden.
            if (curDataDay != 0 && dayInfo.day == curDataDay) {
                ivDayBg.setVisibility(View.VISIBLE);
                tvDay.setTextColor(Color.WHITE);
                ivDayBg.setSelected(false);
            } else if (!dayInfo.isToday) {
                ivDayBg.setVisibility(View.GONE);
            }


            // Example: a record for day 5 with error 1 and curDataDay 0 gives the error icon,
            // while with curDataDay 5 it gives icon_history_white_2.
            for (int i = 0; dataDays != null && i < dataDays.size(); i++) {
                if (dayInfo.day == dataDays.get(i).getDay()) {
                    if (curDataDay != 0 && dayInfo.day == curDataDay) {
                        tvDay.setCompoundDrawablesWithIntrinsicBounds(null, null, null, AppContext.resources().getDrawable(R.mipmap.icon_history_white_2));
                    } else {
                        if (dataDays.get(i).getError() == 1) {
                            tvDay.setCompoundDrawablesWithIntrinsicBounds(null, null, null, AppContext.resources().getDrawable(R.mipmap.icon_history_error));
                        } else {
                            tvDay.setCompoundDrawablesWithIntrinsicBounds(null, null, null, AppContext.resources().getDrawable(R.mipmap.icon_history_nor));
                        }
                    }
                }
            }
        } else {
            // Cells outside the shown month are disabled, have white text and show no background.
            slContent.setEnabled(false);
            tvDay.setTextColor(Color.WHITE);
            ivDayBg.setVisibility(View.GONE);
        }


        //单击事件
        view.setOnClickListener(v -> {
            switch (dayInfo.dayType) {
                case DAY_TYPE_NOW:
                    mCalendarDayOnClickListener.onDay(position);
                    break;
                default:
                    break;
            }
        });
        return view;
    }

    private CalendarDayOnClickListener mCalendarDayOnClickListener;

    public void setmCalendarDayOnClickListener(CalendarDayOnClickListener mCalendarDayOnClickListener) {
        this.mCalendarDayOnClickListener = mCalendarDayOnClickListener;
    }

    /**
     * Within this adapter only onDay is ever called.
     */
    public interface CalendarDayOnClickListener {
        public void onDay(int cur);

        public void onDayEmpty(int cur);

        public void prevMonth();

        public void nextMonth();
    }
}
