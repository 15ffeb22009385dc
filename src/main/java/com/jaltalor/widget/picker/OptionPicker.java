/*
 * Single-wheel picker that builds a titled wheel as the center view of WheelPickerView and styles
 * it from the inherited fields. The wheel's listener writes each reported selection into
 * selectedOption and selectIndex, and the getters return those fields. The options list is filled
 * by subclasses, which must then call refreshItemData to push it to the wheel. The setters here
 * use optionView, which exists only after the superclass constructor has run makeCenterView.
 */
package com.jaltalor.widget.picker;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.jaltalor.widget.picker.code.TitleWheelView;
import com.jaltalor.widget.picker.code.WheelView;

import java.util.ArrayList;

public class OptionPicker extends WheelPickerView {

    protected ArrayList<String> options = new ArrayList<>();
    private String selectedOption = "";
    private int selectIndex = 0;
    /**
     * Assigned in makeCenterView while the superclass constructor runs. It must keep having no
     * initializer: field initializers run after super(...) returns, so one would overwrite the
     * view built there.
     */
    private TitleWheelView optionView;

    public OptionPicker(Context context) {
        this(context, null);
    }

    public OptionPicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OptionPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    @NonNull
    protected View makeCenterView(Context context) {
        // The style fields read below already hold their WheelPickerView defaults, because the
        // superclass's initializers run before its constructor calls this method.
        optionView = new TitleWheelView(context);
        optionView.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        optionView.setTextSize(textSize);
        optionView.setTitleText("");
        optionView.setTextColor(textColorNormal, textColorFocus);
        optionView.setLineVisible(lineVisible);
        optionView.setLineColor(lineColor);
        optionView.setOffset(offset);
        // Every selection the wheel reports replaces both fields, whether or not the user
        // scrolled.
        optionView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(boolean isUserScroll, int selectedIndex, String item) {
                selectedOption = item;
                selectIndex = selectedIndex;
            }
        });
        return optionView;
    }

    public void setLabel(String label) {
        optionView.setTitleText(label);
    }

    public void setOffet(int offet) {
        optionView.setOffset(offet);
    }

    /**
     * Only an index in 0..options.size()-1 changes the selection. With three options and index 5,
     * the previous selectedOption is kept and sent to the wheel again.
     */
    public void setSelectedIndex(int index) {
        for (int i = 0; i < options.size(); i++) {
            if (index == i) {
                selectIndex = index;
                selectedOption = options.get(index);
                break;
            }
        }
        optionView.setSelectedItem(selectedOption);
    }

    /**
     * selectIndex is not changed here. It changes only through setSelectedIndex or the wheel
     * listener.
     */
    public void setSelectedItem(String option) {
        selectedOption = option;
        optionView.setSelectedItem(selectedOption);
    }

    public String getSelectedOption() {
        return selectedOption;
    }

    /**
     * Subclasses call this after changing options, because the wheel does not see edits to the
     * list until then.
     */
    public void refreshItemData() {
        optionView.setItems(options);
    }

    public int getSelectIndex() {
        return selectIndex;
    }
}
