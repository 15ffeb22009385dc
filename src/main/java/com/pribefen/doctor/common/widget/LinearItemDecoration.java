/*
 * Draws a one-colour divider line under each RecyclerView row. `getItemOffsets` reserves 1 pixel
 * below every item, and `onDrawOver` fills that strip for each attached child except the last.
 * Each divider is inset by the child's margins and horizontal padding, so it lines up with the
 * row's content.
 */
package com.pribefen.doctor.common.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.ColorInt;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

public class LinearItemDecoration extends RecyclerView.ItemDecoration {

    private Paint mPaint;

    public LinearItemDecoration(@ColorInt int lineColor){
        mPaint = new Paint();
        mPaint.setColor(lineColor);
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int split = 1;
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        // Walks the children the layout manager currently has attached. Stopping at childCount − 1
        // leaves the last attached child without a line, and with 0 or 1 children nothing is
        // drawn.
        int childCount = manager.getChildCount();

        Rect rect = new Rect();
        for (int i = 0; i < childCount - 1; i++) {
            View child = manager.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The line sits just below the child's bottom margin, inside the 1 px gap reserved by
            // `getItemOffsets`.
            int top = child.getBottom() + params.bottomMargin;
            int left = child.getLeft() + params.leftMargin + child.getPaddingLeft();
            int right = child.getRight() - child.getPaddingRight() - params.rightMargin;
            // The height is one raw pixel, not converted from dp, which matches the offset
            // reserved below.
            int bottom = top + split;
            rect.set(left, top, right, bottom);
            c.drawRect(rect, mPaint);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int split = 1;
        split = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, split, parent.getResources().getDisplayMetrics());
        // Every item, including the last, gets 1 px of extra space at the bottom.
        outRect.set(0, 0, 0, 1);
    }
}
