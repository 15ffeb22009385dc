/*
 * Lets the first child of a LinearLayout be dragged sideways with a `ViewDragHelper`, kept within
 * the layout's bounds. `onInterceptTouchEvent` defers to the helper. `onTouchEvent` only accepts a
 * gesture whose down event lands inside the child's on-screen rectangle, widened by 10 dp on each
 * side, and then feeds the later events to the helper. Up and cancel events end any drag. Each
 * horizontal position update notifies the optional scroll listener. `resetX` and `setX` move the
 * child directly by offsetting it.
 */
package com.pribefen.doctor.common.widget;

import android.content.Context;
import android.graphics.RectF;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.pribefen.doctor.common.AppContext;
import com.pribefen.doctor.common.inter.SignEcgViewScrollListener;

/**
 * VDH 自定义布局
 */
public class VDHLayout extends LinearLayout {
    private int offsetX = 0;
    private ViewDragHelper mDragger;
    private View mDragView;
    private SignEcgViewScrollListener scrollListener;

    /**
     * 创建ViewDragHelper，只允许第一个子view在水平方向拖动
     */
    public VDHLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Horizontal slack, in pixels, added on both sides of the drag view when hit-testing the
        // down event.
        offsetX = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());

        // A sensitivity above 1 makes the helper's touch slop smaller, so a drag starts after
        // slightly less movement.
        mDragger = ViewDragHelper.create(this, 1.1f, new ViewDragHelper.Callback() {

            /**
             * 只捕获可拖动的子view
             */
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                return child == mDragView;
            }

            /**
             * 不允许垂直方向拖动
             */
            @Override
            public int getViewVerticalDragRange(View child) {
                return 0;
            }

            /**
             * 在左右方向移动时调用，将left限制在布局范围内
             *
             * @param child 被移动的view
             * @param left  child的左边坐标值
             * @param dx    每次回调所移动的距离
             * @return 限制后的左边坐标值
             */
            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                if (mDragView == null) return 0;

                // The listener fires on every drag step, before the new position is clamped.
                if (null != scrollListener) {
                    scrollListener.onSignEcgViewScroll();
                }

                final int leftBound = getPaddingLeft();
                // The right limit subtracts the left padding. With width 1000, padding 20 and a
                // 300 px child, left is held between 20 and 680.
                final int rightBound = getWidth() - mDragView.getWidth() - leftBound;
                return Math.min(Math.max(left, leftBound), rightBound);
            }

            /**
             * 在上下方向移动时调用，固定top不变
             */
            @Override
            public int clampViewPositionVertical(View child, int top, int dy) {
                return 0;
            }
        });

    }

    public VDHLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VDHLayout(Context context) {
        this(context, null);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int action = MotionEventCompat.getActionMasked(ev);
        // A finished or cancelled gesture stops any drag in progress and is not intercepted.
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            mDragger.cancel();
            return false;
        }

        return mDragger.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        final int action = MotionEventCompat.getActionMasked(ev);
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            mDragger.cancel();
            return false;
        }

        boolean bProcess = false;

        if (action == MotionEvent.ACTION_DOWN) {
            // Compares raw screen coordinates with the view's on-screen location, so the test
            // ignores where this layout sits. Returning false for a missed down means this view
            // gets no more events from that gesture.
            RectF scrollDragRect = calcViewScreenLocation(mDragView);

            if (scrollDragRect.contains(ev.getRawX(), ev.getRawY())) {
                mDragger.processTouchEvent(ev);
                bProcess = true;
            } else {
                bProcess = false;
            }
        } else {
            // Move events after an accepted down go straight to the helper.
            mDragger.processTouchEvent(ev);
            bProcess = true;
        }

        return bProcess;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            // Only the first child is draggable. With no children, `mDragView` stays null.
            mDragView = getChildAt(0);
        }
    }

    public RectF calcViewScreenLocation(View view) {
        int[] location = new int[2];
        // 获取控件在屏幕中的位置，返回的数组分别为控件左顶点的 x、y 的值
        view.getLocationOnScreen(location);

        // Worked example: a view at screen x 100, 200 px wide, with 30 px slack, is hit-testable
        // from x 70 to 330. The vertical extent is not widened.
        return new RectF(location[0] - offsetX, location[1],
                location[0] + view.getWidth() + offsetX,
                location[1] + view.getHeight());
    }

    public void setScrollListener(SignEcgViewScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public void resetX() {
        if (mDragView == null) {
            return;
        }

        if (mDragView.getLeft() == 0) {
            return;
        }

        // Offsetting by minus the current left puts the child back at x = 0 without a layout pass.
        mDragView.offsetLeftAndRight(-mDragView.getLeft());
    }

    public void setX(int x) {
        // Subtracts half of 20 dp from x and clamps the result at 0. At density 2 and x = 100 this
        // gives 100 − 20 = 80. Takes an int, so it overloads rather than replaces
        // `View.setX(float)`.
        int rx = (int) (x - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, AppContext.resources().getDisplayMetrics()) / 2);
        if (rx < 0) {
            rx = 0;
        }

        // The offset is relative: it shifts the child from where it currently is, so calling
        // `resetX` first gives an absolute position.
        mDragView.offsetLeftAndRight(rx);
    }
}
