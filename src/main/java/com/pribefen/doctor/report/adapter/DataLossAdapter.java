/*
 * Reuses the report tab row but replaces the heart-rate column with the length of the lost span in
 * seconds.
 */
package com.pribefen.doctor.report.adapter;

import android.support.v7.widget.RecyclerView;

import com.pribefen.doctor.R;
import com.pribefen.doctor.common.Constant;
import com.pribefen.doctor.common.utils.StringUtils;
import com.pribefen.doctor.report.bean.ItemArrWave;

/**
 * 数据丢失时段列表：开始时间和时长
 */
public class DataLossAdapter extends ReportTabAdapter {

    public DataLossAdapter() {
        super(Constant.INDEX_DATA_LOSS);
    }

    @Override
    protected void onItemBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The base bind sets the selection, type letter and start time; only the value text is
        // overwritten. Example: a span of 2500 samples at a SAMPLING of 250 shows 10.
        super.onItemBindViewHolder(holder, position);
        ItemArrWave item = getItem(position);
        ((ItemHolder) holder).tvValue.setText(StringUtils.formatString(R.string.text_duration_seconds,
                (item.getEndIndex() - item.getStartIndex()) / Constant.SAMPLING));
    }
}
