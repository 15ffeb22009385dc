/*
 * Puts a DatePickerView in the center of a ConfirmPopup. On submit, it sends the picker's year,
 * month and day, as strings, to an optional listener. The picker field stays null until
 * makeCenterView builds it.
 */
package com.jaltalor.widget.picker.pop;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.View;

import com.jaltalor.widget.picker.DatePickerView;

public class DatePickerPopView extends ConfirmPopup<View> {
    protected DatePickerView datePickerView;
    private OnDatePickerPopViewListener datePickerPopViewListener;

    public DatePickerPopView(Activity activity) {
        super(activity);
    }

    @SuppressWarnings("ConstantConditions")
    @NonNull
    @Override
    protected View makeCenterView() {
        // Keeps the picker in a field so onSubmit and getDatePickerView can reach it later. Before
        // this runs, both see null.
        datePickerView = new DatePickerView(activity);
        return datePickerView;
    }

    public DatePickerView getDatePickerView() {
        return datePickerView;
    }

    @Override
    protected void onSubmit() {
        super.onSubmit();
        // The base submit handling has already run by this point. Without a listener, submit ends
        // here and the date is not read.
        if (datePickerPopViewListener != null) {
            datePickerPopViewListener.onClick(datePickerView.getYear(), datePickerView.getMonth(), datePickerView.getDay());
        }
    }

    public void setDatePickerPopViewListener(OnDatePickerPopViewListener datePickerPopViewListener) {
        this.datePickerPopViewListener = datePickerPopViewListener;
    }

    public interface OnDatePickerPopViewListener {
        void onClick(String year, String month, String day);
    }

}
