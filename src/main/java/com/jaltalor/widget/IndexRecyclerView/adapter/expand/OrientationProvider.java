/*
 * Reports a RecyclerView's layout orientation and whether that layout runs in reverse.
 */
package com.jaltalor.widget.IndexRecyclerView.adapter.expand;

import android.support.v7.widget.RecyclerView;

public interface OrientationProvider {
    int getOrientation(RecyclerView recyclerView);

    boolean isReverseLayout(RecyclerView recyclerView);
}
