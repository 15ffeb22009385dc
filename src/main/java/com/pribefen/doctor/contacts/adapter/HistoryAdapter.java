/*
 * Renders one row per HistoryListInfo with a time range, an irregularity count and a diagnosis
 * state, and no footer row. onItemBindViewHolder formats both times through time(), which keeps
 * only the clock part of full date-time strings.
 */
package com.pribefen.doctor.contacts.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pribefen.doctor.R;
import com.pribefen.doctor.common.base.BaseListAdapter;
import com.pribefen.doctor.common.base.BaseListViewHolder;
import com.pribefen.doctor.common.inter.OnClickRecyclerItemListener;
import com.pribefen.doctor.common.utils.StringUtils;
import com.pribefen.doctor.contacts.bean.HistoryListInfo;

/**
 * 某天的心电记录：起止时间、早搏数、是否已诊断
 */
public class HistoryAdapter extends BaseListAdapter<HistoryListInfo> {

    /**
     * The activity never sets a footer state, so the list has no footer row.
     */
    @Override
    protected boolean hasFooterView() {
        // Returning false turns off the base adapter's footer row.
        return false;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent) {
        return new HistoryHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_history, parent, false),
                onClickRecyclerItemListener);
    }

    @Override
    protected void onItemBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HistoryHolder historyHolder = (HistoryHolder) holder;
        HistoryListInfo info = getItem(position);
        // Both ends of the range go through time() before they fill the record-time string.
        historyHolder.tvTime.setText(StringUtils.formatString(R.string.text_record_time, time(info.getStartTime()), time(info.getEndTime())));
        historyHolder.tvIrregularity.setText(StringUtils.formatString(R.string.text_irregularity, info.getIrregularity()));
        // Only status 2 counts as diagnosed; every other value, including unknown ones, shows as
        // not diagnosed.
        historyHolder.tvStatus.setText(info.getStatus() == 2 ? R.string.text_diagnosed : R.string.text_not_diagnosed);
    }

    /**
     * The time of day of "yyyy-MM-dd HH:mm:ss".
     */
    private static String time(String dateTime) {
        // Strings of 19 or more characters keep characters 11 to 18, the HH:mm:ss part. Null or
        // shorter strings pass through unchanged, so a 10-character value is shown as it is.
        return dateTime != null && dateTime.length() >= 19 ? dateTime.substring(11, 19) : dateTime;
    }

    static class HistoryHolder extends BaseListViewHolder {
        final TextView tvTime;
        final TextView tvIrregularity;
        final TextView tvStatus;

        HistoryHolder(View itemView, OnClickRecyclerItemListener listener) {
            super(itemView, listener);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            // The irregularity count goes into the view with id tv_content.
            tvIrregularity = (TextView) itemView.findViewById(R.id.tv_content);
            tvStatus = (TextView) itemView.findViewById(R.id.tv_status);
        }
    }
}
