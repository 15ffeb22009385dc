/*
 * Shows the saved typical waveforms in the same row layout and holder as the beat tabs, numbering
 * the rows instead of naming a type. A tap selects the row as in ReportTabAdapter and is forwarded
 * to the click listener. A long press is forwarded on its own path, with the row's current adapter
 * position.
 */
package com.pribefen.doctor.report.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pribefen.doctor.R;
import com.pribefen.doctor.common.Constant;
import com.pribefen.doctor.common.base.BaseListAdapter;
import com.pribefen.doctor.common.inter.OnLongClickRecyclerItemListener;
import com.pribefen.doctor.common.utils.StringUtils;
import com.pribefen.doctor.report.bean.TypicalsWave;

/**
 * 典型波形列表：序号、开始时间、时长；长按删除
 */
public class TypicalsAdapter extends BaseListAdapter<TypicalsWave> {

    public int curPostion = -1;
    private OnLongClickRecyclerItemListener longClickRecyclerItemListener;

    public void clearPostion() {
        curPostion = -1;
        notifyDataSetChanged();
    }

    public void setLongClickRecyclerItemListener(OnLongClickRecyclerItemListener listener) {
        this.longClickRecyclerItemListener = listener;
    }

    @Override
    protected boolean hasFooterView() {
        return false;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_report_tab, parent, false);
        ReportTabAdapter.ItemHolder holder = new ReportTabAdapter.ItemHolder(view, (v, position) -> {
            curPostion = position;
            notifyDataSetChanged();
            if (onClickRecyclerItemListener != null) {
                onClickRecyclerItemListener.onClick(v, position);
            }
        });
        // The position is read when the press happens, not when the holder was made, because rows
        // shift after deletions; during a layout change it can be RecyclerView.NO_POSITION.
        // Returning true consumes the press even without a listener, so no tap follows it.
        view.setOnLongClickListener(v -> {
            if (longClickRecyclerItemListener != null) {
                longClickRecyclerItemListener.onLongClick(v, holder.getAdapterPosition());
            }
            return true;
        });
        return holder;
    }

    @Override
    protected void onItemBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ReportTabAdapter.ItemHolder itemHolder = (ReportTabAdapter.ItemHolder) holder;
        itemHolder.itemView.setSelected(position == curPostion);
        // Numbering is 1-based: the first row shows 1.
        itemHolder.tvType.setText(String.valueOf(position + 1));
        itemHolder.tvTime.setText(StringUtils.getSampingTimeString(getItem(position).getStartIndex(), Constant.SAMPLING));
        // Every row shows the same length, since each typical wave spans TYPICAL_WAVE_SIZE
        // samples.
        itemHolder.tvValue.setText(StringUtils.formatString(R.string.text_duration_seconds,
                Constant.TYPICAL_WAVE_SIZE / Constant.SAMPLING));
    }
}
