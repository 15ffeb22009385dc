/*
 * Vertical layout with a centered TextView title above a WheelView. Each setter forwards to the
 * wheel, and the text size and color setters also restyle the title, so the two stay matched. Both
 * children are created in the constructor, so every method can be called as soon as the object
 * exists.
 */
package com.jaltalor.widget.picker.code;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class TitleWheelView extends LinearLayout {

    private TextView titleView;
    private WheelView mWheelView;

    public TitleWheelView(Context context) {
        this(context, null);
    }

    public TitleWheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleWheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(context);
        // Title defaults equal WheelPickerView's textSize and textColorFocus. They hold until
        // setTextSize or setTextColor is called.
        titleView.setTextSize(16);
        titleView.setTextColor(0xFF0288CE);
        titleView.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        titleView.setGravity(Gravity.CENTER);
        addView(titleView);
        mWheelView = new WheelView(context);
        mWheelView.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(mWheelView);
    }

    /**
     * Exposes the inner wheel for settings that this class does not forward.
     */
    public WheelView getWheelView() {
        return mWheelView;
    }

    public void setTitleText(String text) {
        titleView.setText(text);
    }

    /**
     * The same size goes to the title and the wheel. TextView.setTextSize reads the number as
     * scaled pixels, so 16 means 16sp for the title.
     */
    public void setTextSize(int size) {
        titleView.setTextSize(size);
        mWheelView.setTextSize(size);
    }

    /**
     * The title takes the focus color, not the normal one.
     */
    public void setTextColor(@ColorInt int textColorNormal, @ColorInt int textColorFocus) {
        mWheelView.setTextColor(textColorNormal, textColorFocus);
        titleView.setTextColor(textColorFocus);
    }

    public void setLineVisible(boolean lineVisible) {
        mWheelView.setLineVisible(lineVisible);
    }

    public void setLineColor(@ColorInt int lineColor) {
        mWheelView.setLineColor(lineColor);
    }

    public void setOffset(int offset) {
        mWheelView.setOffset(offset);
    }

    public void setItems(List<String> list) {
        mWheelView.setItems(list);
    }

    /**
     * Forwards an initial selection given by position.
     */
    public void setItems(List<String> list, int index) {
        mWheelView.setItems(list, index);
    }

    /**
     * Forwards an initial selection given by item text.
     */
    public void setItems(List<String> list, String item) {
        mWheelView.setItems(list, item);
    }

    public void setSelectedItem(String item) {
        mWheelView.setSelectedItem(item);
    }

    public void setOnWheelViewListener(WheelView.OnWheelViewListener onWheelViewListener) {
        mWheelView.setOnWheelViewListener(onWheelViewListener);
    }
}
