/*
 * Puts a NumberPickerView in the center of a ConfirmPopup. On submit, it hands the picker's
 * selected option to an optional listener as a String. The picker exists only after makeCenterView
 * has created it.
 */
package com.jaltalor.widget.picker.pop;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.View;

import com.jaltalor.widget.picker.NumberPickerView;

public class NumberPickerPopView extends ConfirmPopup<View> {
    protected NumberPickerView numberPickerView;
    private OnNumberPickerPopViewListener pickerPopViewListener;

    public NumberPickerPopView(Activity activity) {
        super(activity);
    }

    @SuppressWarnings("ConstantConditions")
    @NonNull
    @Override
    protected View makeCenterView() {
        // This assignment is what later lets onSubmit and getNumberPickerView use the picker.
        // Until then the field is null.
        numberPickerView = new NumberPickerView(activity);
        return numberPickerView;
    }

    public NumberPickerView getNumberPickerView() {
        return numberPickerView;
    }

    @Override
    protected void onSubmit() {
        super.onSubmit();
        if (pickerPopViewListener != null) {
            // The selection arrives as the picker's String value, not a parsed number, and is read
            // only after the base submit handling.
            pickerPopViewListener.onClick(numberPickerView.getSelectedOption());
        }
    }

    public void setPickerPopViewListener(OnNumberPickerPopViewListener pickerPopViewListener) {
        this.pickerPopViewListener = pickerPopViewListener;
    }

    public interface OnNumberPickerPopViewListener {
        void onClick(String number);
    }
}
