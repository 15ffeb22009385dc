/*
 * Renders ReportInfo rows: onCreateItemViewHolder inflates item_report into a ReportHolder that
 * keeps the four child views. onItemBindViewHolder then fills those views from the item at that
 * position and loads the avatar with Picasso when a face is set.
 */
package com.pribefen.doctor.index.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pribefen.doctor.R;
import com.pribefen.doctor.common.base.BaseListAdapter;
import com.pribefen.doctor.common.base.BaseListViewHolder;
import com.pribefen.doctor.common.bean.ReportInfo;
import com.pribefen.doctor.common.inter.OnClickRecyclerItemListener;
import com.pribefen.doctor.common.utils.StringUtils;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 待诊断报告列表：头像、姓名、性别年龄、记录时间
 */
public class ReportAdapter extends BaseListAdapter<ReportInfo> {

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent) {
        return new ReportHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_report, parent, false),
                onClickRecyclerItemListener);
    }

    @Override
    protected void onItemBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ReportHolder reportHolder = (ReportHolder) holder;
        ReportInfo item = getItem(position);
        // A null or empty face skips the network and shows the bundled head icon. The same icon is
        // Picasso's placeholder, so the row looks the same while a real avatar loads.
        if (TextUtils.isEmpty(item.getFace())) {
            reportHolder.ivHead.setImageResource(R.mipmap.icon_head);
        } else {
            Picasso.with(reportHolder.itemView.getContext()).load(item.getFace()).placeholder(R.mipmap.icon_head).into(reportHolder.ivHead);
        }
        reportHolder.tvName.setText(item.getNickname());
        // Fills text_sex_age with the label from convertSex and the age as text; for example, 35
        // becomes "35" through string concatenation.
        reportHolder.tvDesc.setText(StringUtils.formatString(R.string.text_sex_age, StringUtils.convertSex(item.getSex()), "" + item.getAge()));
        // The start and end times are passed in as they come, with no reformatting here.
        reportHolder.tvTime.setText(StringUtils.formatString(R.string.text_record_time, item.getStartTime(), item.getEndTime()));
    }

    static class ReportHolder extends BaseListViewHolder {
        final CircleImageView ivHead;
        final TextView tvName;
        final TextView tvDesc;
        final TextView tvTime;

        /**
         * Child views are looked up once per holder; the cast requires iv_head in item_report to
         * be a CircleImageView.
         */
        ReportHolder(View itemView, OnClickRecyclerItemListener listener) {
            super(itemView, listener);
            ivHead = (CircleImageView) itemView.findViewById(R.id.iv_head);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvDesc = (TextView) itemView.findViewById(R.id.tv_desc);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
        }
    }
}
