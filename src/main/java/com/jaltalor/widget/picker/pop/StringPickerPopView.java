/*
 * Puts a StringPickerView in the center of a ConfirmPopup. On submit, it reports the picker's
 * selected index to an optional listener. The picker is created by makeCenterView and held in a
 * field.
 */
package com.jaltalor.widget.picker.pop;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.View;

import com.jaltalor.widget.picker.StringPickerView;

public class StringPickerPopView extends ConfirmPopup<View> {
    protected StringPickerView stringPickerView;
    private OnStringPickerPopViewListener pickerPopViewListener;

    /**
     * Replaces any earlier listener. Passing null stops the submit callback.
     */
    public void setPickerPopViewListener(OnStringPickerPopViewListener pickerPopViewListener) {
        this.pickerPopViewListener = pickerPopViewListener;
    }

    public StringPickerPopView(Activity activity) {
        super(activity);
    }

    @SuppressWarnings("ConstantConditions")
    @NonNull
    @Override
    protected View makeCenterView() {
        // Until this assignment, getStringPickerView returns null and onSubmit has no picker to
        // read.
        stringPickerView = new StringPickerView(activity);
        return stringPickerView;
    }

    public StringPickerView getStringPickerView() {
        return stringPickerView;
    }

    @Override
    protected void onSubmit() {
        super.onSubmit();
        if (pickerPopViewListener != null) {
            // Sends the selected position as an int, not the chosen string, after the base submit
            // handling has run.
            pickerPopViewListener.onClick(stringPickerView.getSelectIndex());
        }
    }

    public interface OnStringPickerPopViewListener {
        void onClick(int index);
    }

}
