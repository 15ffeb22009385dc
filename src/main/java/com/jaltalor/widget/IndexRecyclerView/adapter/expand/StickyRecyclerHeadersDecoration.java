/*
 * Adapts this package's StickyRecyclerHeadersAdapter to the timehop sticky-header decoration. It
 * wraps the adapter in an anonymous timehop adapter, and each of that wrapper's four methods
 * forwards straight to it. The decoration then gets header ids, header view holders and binding
 * through the wrapper.
 */
package com.jaltalor.widget.IndexRecyclerView.adapter.expand;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * 悬浮分组标题（timehop sticky-headers-recyclerview），接受本包的 StickyRecyclerHeadersAdapter
 */
public class StickyRecyclerHeadersDecoration extends com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration {

    @SuppressWarnings("unchecked")
    public StickyRecyclerHeadersDecoration(final StickyRecyclerHeadersAdapter adapter) {
        // The wrapper keeps no state of its own and reads the wrapped adapter on every call.
        // Changes in that adapter's data therefore show at the next decoration pass without a new
        // decoration.
        super(new com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder>() {
            @Override
            public long getHeaderId(int position) {
                return adapter.getHeaderId(position);
            }

            @Override
            public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
                return adapter.onCreateHeaderViewHolder(parent);
            }

            @Override
            public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
                adapter.onBindHeaderViewHolder(holder, position);
            }

            @Override
            public int getItemCount() {
                return adapter.getItemCount();
            }
        });
    }
}
