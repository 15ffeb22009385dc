/*
 * Stacks a seek bar across the bottom edge of a heart-rate view. After inflation it takes child 0
 * as the `HeartView` and child 2 as the `SeekBar`, and gives the seek bar 5 dp of vertical
 * padding. On each layout pass it moves the seek bar so it straddles the heart view's bottom edge
 * at full width.
 */
package com.pribefen.doctor.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

/**
 * Title:心率时间对应的界面
 * 三个子view，第一个为心率图，第二个为时间的view，第三个为滑动条
 */

public class TimeHrtLayout extends RelativeLayout {

    private HeartView heartView;
    private SeekBar seekBar;

    public TimeHrtLayout(Context context) {
        this(context, null);
    }

    public TimeHrtLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimeHrtLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        if (getChildCount() < 3) {
            new Exception("必须是三个view");
        }

        // If the dp conversion fails, the padding stays 0.
        int dip = 0;
        try {
            dip = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getContext().getResources().getDisplayMetrics());
        } catch (Exception e) {

        }
        // Child order is fixed by the layout file. Other types at index 0 or 2 fail with a
        // `ClassCastException`, and index 1 is not referenced here.
        heartView = (HeartView) getChildAt(0);
        seekBar = (SeekBar) getChildAt(2);
        seekBar.setPadding(0,dip,0,dip);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Runs after the superclass layout, so it overrides RelativeLayout's placement. With a 300
        // px heart view and a 40 px seek bar, the bar spans y 280–320 across the full width.
        seekBar.layout(0, heartView.getHeight() - seekBar.getHeight() / 2, r - l, heartView.getHeight() + seekBar.getHeight() / 2);
    }
}
