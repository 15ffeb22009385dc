/*
 * Abstract base layout that centers one child view built by the subclass. Its constructor runs
 * initDatas before initViews, so an override of initDatas can change the protected style fields
 * before makeCenterView reads them. Both hooks run during construction, before the subclass's own
 * field initializers have run.
 */
package com.jaltalor.widget.picker;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

public abstract class WheelPickerView extends LinearLayout {

    /**
     * Defaults that subclasses read in makeCenterView. The colors are ARGB ints with full alpha.
     */
    protected int textSize = 16;
    protected int textColorNormal = 0xFFBBBBBB;
    protected int textColorFocus = 0xFF0288CE;
    protected int lineColor = 0xFF83CDE6;
    protected boolean lineVisible = false;
    protected int offset = 1;

    public WheelPickerView(Context context) {
        this(context, null);
    }

    public WheelPickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // This must come before initViews, or changes made to the style fields in initDatas would
        // not reach the built view.
        initDatas();
        initViews(context);
    }

    private void initViews(Context context) {
        setGravity(Gravity.CENTER);
        addView(makeCenterView(context));
    }

    @NonNull
    protected abstract View makeCenterView(Context context);

    /**
     * Empty hook, called from the constructor before the center view is built.
     */
    protected void initDatas() {
    }
}
