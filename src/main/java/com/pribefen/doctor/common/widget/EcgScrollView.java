/*
 * Passes each change of horizontal scroll position to one optional listener, so another view can
 * follow the ECG strip while it is dragged or flung.
 */
package com.pribefen.doctor.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import com.pribefen.doctor.common.inter.ScrollerListener;

/**
 * 心电图横向滚动容器，滚动时回调横向偏移
 */
public class EcgScrollView extends HorizontalScrollView {

    private ScrollerListener scrollerListener;

    public EcgScrollView(Context context) {
        super(context);
    }

    public EcgScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollerListener(ScrollerListener scrollerListener) {
        this.scrollerListener = scrollerListener;
    }

    /**
     * The superclass runs first. Only the new x offset l is reported and the vertical values are
     * dropped; nothing is sent while no listener is set.
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollerListener != null) {
            scrollerListener.onScroll(l);
        }
    }
}
