/*
 * Feeds UserInfo items to a RecyclerView through the base list adapter, showing each user name in
 * the platform's one-line list row.
 */
package com.pribefen.doctor.home.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pribefen.doctor.common.base.BaseListAdapter;
import com.pribefen.doctor.common.base.BaseListViewHolder;
import com.pribefen.doctor.common.bean.UserInfo;
import com.pribefen.doctor.common.inter.OnClickRecyclerItemListener;

/**
 * 列表示例：每行显示用户名
 */
public class ItemsAdapter extends BaseListAdapter<UserInfo> {

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent) {
        // The row is Android's simple_list_item_1, whose single TextView has the id text1. The
        // base adapter's click listener is handed to each holder.
        return new ItemHolder(LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_1, parent, false), onClickRecyclerItemListener);
    }

    /**
     * The cast holds because onCreateItemViewHolder only ever makes ItemHolder rows; position is
     * passed to getItem as given.
     */
    @Override
    protected void onItemBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ItemHolder) holder).tvName.setText(getItem(position).getUserName());
    }

    static class ItemHolder extends BaseListViewHolder {
        final TextView tvName;

        ItemHolder(View itemView, OnClickRecyclerItemListener listener) {
            super(itemView, listener);
            // The view is found once per holder and reused on every rebind.
            tvName = (TextView) itemView.findViewById(android.R.id.text1);
        }
    }
}
