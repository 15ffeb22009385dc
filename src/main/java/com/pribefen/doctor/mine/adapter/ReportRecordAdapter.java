/*
 * Fills each row of a diagnosis record list from a ReportInfo: patient nickname, analysis time,
 * conclusion and a critical mark. BaseListAdapter supplies getItem and the click listener; this
 * class only inflates the row layout and copies the item's fields into the holder's views.
 */
package com.pribefen.doctor.mine.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pribefen.doctor.R;
import com.pribefen.doctor.common.base.BaseListAdapter;
import com.pribefen.doctor.common.base.BaseListViewHolder;
import com.pribefen.doctor.common.bean.ReportInfo;
import com.pribefen.doctor.common.inter.OnClickRecyclerItemListener;

/**
 * 诊断记录列表：姓名、诊断时间、结论、危急标记
 */
public class ReportRecordAdapter extends BaseListAdapter<ReportInfo> {

    /**
     * The row is inflated against the parent without being attached, and the adapter's click
     * listener is handed to the holder so BaseListViewHolder can report taps.
     */
    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent) {
        return new RecordHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_report_record, parent, false),
                onClickRecyclerItemListener);
    }

    @Override
    protected void onItemBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RecordHolder recordHolder = (RecordHolder) holder;
        ReportInfo item = getItem(position);
        recordHolder.tvName.setText(item.getNickname());
        recordHolder.tvTime.setText(item.getAnalysisTime());
        recordHolder.tvContent.setText(item.getConclusion());
        // Only a state of exactly 1 shows the mark; every other value hides it with GONE. Both
        // branches are set because recycled holders keep the previous row's visibility.
        recordHolder.ivCritical.setVisibility(item.getCriticalState() == 1 ? View.VISIBLE : View.GONE);
    }

    static class RecordHolder extends BaseListViewHolder {
        final TextView tvName;
        final TextView tvTime;
        final TextView tvContent;
        final View ivCritical;

        RecordHolder(View itemView, OnClickRecyclerItemListener listener) {
            super(itemView, listener);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content);
            ivCritical = itemView.findViewById(R.id.tv_critical);
        }
    }
}
