/*
 * Base row holder that binds ButterKnife fields to the item view and, when a listener is given,
 * forwards clicks on the whole row.
 */
package com.pribefen.doctor.common.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.pribefen.doctor.common.inter.OnClickRecyclerItemListener;

public class BaseListViewHolder extends RecyclerView.ViewHolder {

    public BaseListViewHolder(View itemView) {
        this(itemView,null);
    }

    public BaseListViewHolder(View itemView, OnClickRecyclerItemListener listener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        if (listener != null) itemView.setOnClickListener(v -> {
            // The position is read at click time, so it reflects moves since binding; RecyclerView
            // returns NO_POSITION while an update is still pending layout.
            listener.onClick(itemView, getAdapterPosition());
        });
    }

    protected boolean isItemOnClick() {
        return true;
    }
}
