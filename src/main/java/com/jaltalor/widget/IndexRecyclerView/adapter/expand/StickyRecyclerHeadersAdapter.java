/*
 * Lets an adapter group its positions under header ids, and create and bind the header view
 * holders drawn for those groups.
 */
package com.jaltalor.widget.IndexRecyclerView.adapter.expand;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public interface StickyRecyclerHeadersAdapter<VH extends RecyclerView.ViewHolder> {

    long getHeaderId(int position);
    VH onCreateHeaderViewHolder(ViewGroup parent);
    void onBindHeaderViewHolder(VH holder, int position);
    int getItemCount();
}
