/*
 * Declares how a view supplies the header view for a list position and resets its headers.
 */
package com.jaltalor.widget.IndexRecyclerView.adapter.expand;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public interface HeaderProvider {
    View getHeader(RecyclerView parent, int position);

    void invalidate();
}
