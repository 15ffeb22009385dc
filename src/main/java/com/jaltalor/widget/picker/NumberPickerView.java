/*
 * Offers the whole numbers from start to end, inclusive, as string options of the inherited
 * OptionPicker, and selects by number through their string form.
 */
package com.jaltalor.widget.picker;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 数字选择器：start 到 end 的整数
 */
public class NumberPickerView extends OptionPicker {

    public NumberPickerView(Context context) {
        this(context, null);
    }

    public NumberPickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setRange(int start, int end) {
        // The list is replaced, not extended. If start is greater than end the list stays empty.
        options.clear();
        for (int i = start; i <= end; i++) {
            options.add(String.valueOf(i));
        }
        refreshItemData();
    }

    public void setSelectedItem(int number) {
        // The number is turned into the same decimal string setRange stores, so for example 7
        // matches "7".
        setSelectedItem(String.valueOf(number));
    }
}
