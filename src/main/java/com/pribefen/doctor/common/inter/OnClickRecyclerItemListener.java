/*
 * Callback for a RecyclerView item click, with the view and its position.
 */
package com.pribefen.doctor.common.inter;

import android.view.View;

/**
 * RecyclerView条目点击
 */
public interface OnClickRecyclerItemListener {
    void onClick(View view, int position);
}
