/*
 * Lists the beats of one type for a report tab and tracks which row was last tapped. A tap stores
 * the row in curPostion, rebinds all rows so only that one is selected, then passes the tap on;
 * clearPostion drops the selection. The tag chosen at construction picks the type letter shown in
 * every row.
 */
package com.pribefen.doctor.report.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pribefen.doctor.R;
import com.pribefen.doctor.common.Constant;
import com.pribefen.doctor.common.base.BaseListAdapter;
import com.pribefen.doctor.common.base.BaseListViewHolder;
import com.pribefen.doctor.common.inter.OnClickRecyclerItemListener;
import com.pribefen.doctor.common.utils.StringUtils;
import com.pribefen.doctor.report.bean.ItemArrWave;

/**
 * 报告详情选项卡中某一类心搏的列表：类型、时间、心率；点击的条目高亮
 */
public class ReportTabAdapter extends BaseListAdapter<ItemArrWave> {

    /**
     * 选项卡对应的心搏类型，与 Constant.INDEX_* 的顺序相同
     */
    private static final String TYPES = "SVTFAM";

    /**
     * -1 matches no row, so nothing is highlighted until a tap.
     */
    public int curPostion = -1;
    protected final int tag;

    public ReportTabAdapter(int tag) {
        this.tag = tag;
    }

    public void clearPostion() {
        curPostion = -1;
        notifyDataSetChanged();
    }

    /**
     * The fragments never set a footer state, so the list has no footer row.
     */
    @Override
    protected boolean hasFooterView() {
        return false;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_report_tab, parent, false);
        // The holder gets this lambda rather than the outer listener, so the selection is updated
        // before any listener set on the adapter hears of the tap; that listener may be null.
        return new ItemHolder(view, (v, position) -> {
            curPostion = position;
            notifyDataSetChanged();
            if (onClickRecyclerItemListener != null) {
                onClickRecyclerItemListener.onClick(v, position);
            }
        });
    }

    @Override
    protected void onItemBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemHolder itemHolder = (ItemHolder) holder;
        ItemArrWave item = getItem(position);
        // Set on every bind because holders are recycled and would otherwise keep an old
        // highlight.
        itemHolder.itemView.setSelected(position == curPostion);
        // A tag of 2 shows "T"; a tag outside 0 to 5 shows an empty type instead of throwing.
        itemHolder.tvType.setText(tag >= 0 && tag < TYPES.length() ? String.valueOf(TYPES.charAt(tag)) : "");
        // The start sample index is turned into a time label using the sampling rate.
        itemHolder.tvTime.setText(StringUtils.getSampingTimeString(item.getStartIndex(), Constant.SAMPLING));
        itemHolder.tvValue.setText(StringUtils.formatString(R.string.text_bpm, item.getBpm()));
    }

    static class ItemHolder extends BaseListViewHolder {
        final TextView tvType;
        final TextView tvTime;
        final TextView tvValue;

        ItemHolder(View itemView, OnClickRecyclerItemListener listener) {
            super(itemView, listener);
            tvType = (TextView) itemView.findViewById(R.id.tv_type);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            tvValue = (TextView) itemView.findViewById(R.id.tv_bpm);
        }
    }
}
