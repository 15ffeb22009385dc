/*
 * Option picker whose items come from a caller's list of strings: setItems copies them into the
 * inherited options and pushes them to the wheel.
 */
package com.jaltalor.widget.picker;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;

import java.util.List;

public class StringPickerView extends OptionPicker {

    public StringPickerView(Context context) {
        this(context, null);
    }

    public StringPickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StringPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     *
     * @param datas
     *            显示的数据
     */
    public void setItems(@NonNull List<String> datas) {
        // Replaces the options already present.
        options.clear();
        // Only the list's elements are copied, so later changes to datas do not reach the picker.
        options.addAll(datas);
        // Without this the wheel would keep showing the old items.
        refreshItemData();
    }
}
