/*
 * Draws 1-pixel row dividers in two colours. The main colour spans the child's content width, and
 * a second colour fills the strips to its left and right, so the divider runs the full width of
 * the list. `getItemOffsets` reserves the 1 px gap and records the parent's width in `width`,
 * which `onDrawOver` reads as the right end of the right-hand strip. The same `Paint` is
 * recoloured for each part.
 */
package com.pribefen.doctor.common.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.ColorInt;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class LinearItemPaddingDecoration extends RecyclerView.ItemDecoration {

    private int lineColor;
    private int paddingColor;
    /**
     * Parent width, refreshed on each `getItemOffsets` call during layout. `onDrawOver` reads it
     * later.
     */
    private int width = 0;
    private Paint mPaint;

    public LinearItemPaddingDecoration(@ColorInt int lineColor, @ColorInt int paddingColor) {
        this.lineColor = lineColor;
        this.paddingColor = paddingColor;
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int split = 1;
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        int childCount = manager.getChildCount();

        Rect rect = new Rect();
        // As in the single-colour version, the last attached child gets no divider, and lists of 0
        // or 1 children draw nothing.
        for (int i = 0; i < childCount - 1; i++) {
            View child = manager.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int top = child.getBottom() + params.bottomMargin;
            int left = child.getLeft() + params.leftMargin + child.getPaddingLeft();
            int right = child.getRight() - child.getPaddingRight() - params.rightMargin;
            int bottom = top + split;
            //填充分割线
            rect.set(left, top, right, bottom);
            // The colour is set again on every pass because the shared paint is left holding
            // `paddingColor` from the previous child.
            mPaint.setColor(lineColor);
            c.drawRect(rect, mPaint);
            //填充分割线PaddingLeft
            rect.set(0, top, left, bottom);
            mPaint.setColor(paddingColor);
            c.drawRect(rect, mPaint);
            //填充分割线PaddingRight
            rect.set(right, top, width, bottom);
            // Reuses `paddingColor`, which is still set from the left strip.
            c.drawRect(rect, mPaint);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        width = parent.getWidth();
        int split = 1;
        // Reserves one raw pixel under every item for the divider.
        outRect.set(0, 0, 0, split);
    }
}
