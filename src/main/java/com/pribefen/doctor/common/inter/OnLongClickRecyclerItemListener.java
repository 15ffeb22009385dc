/*
 * Callback for a long press on a RecyclerView item, with the view and position.
 */
package com.pribefen.doctor.common.inter;

import android.view.View;

/**
 * RecyclerView 长按条目
 */
public interface OnLongClickRecyclerItemListener {
    void onLongClick(View view, int position);
}
