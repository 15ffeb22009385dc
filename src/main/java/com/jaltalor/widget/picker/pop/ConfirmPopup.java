/*
 * A bottom-anchored dialog with a cancel/confirm bar over content that a subclass builds. Each
 * show creates a new dialog and a new center view. Confirm calls onSubmit and then dismisses;
 * cancel only dismisses.
 */
package com.jaltalor.widget.picker.pop;

import android.app.Activity;
import android.app.Dialog;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.pribefen.doctor.R;

/**
 * 底部弹出的选择框：顶部“取消/确定”栏，中间为子类提供的内容；确定时先 onSubmit 再关闭
 */
public abstract class ConfirmPopup<V extends View> {

    protected Activity activity;
    private Dialog dialog;
    /**
     * This is read only in show(), so changing it affects the next show and not a dialog already
     * open.
     */
    private boolean topLineVisible = true;

    public ConfirmPopup(Activity activity) {
        this.activity = activity;
    }

    @NonNull
    protected abstract V makeCenterView();

    protected void onSubmit() {
    }

    public void setTopLineVisible(boolean topLineVisible) {
        this.topLineVisible = topLineVisible;
    }

    public void show() {
        // A new Dialog and a fresh makeCenterView() on each call mean the subclass must be able to
        // build its view more than once.
        dialog = new Dialog(activity);
        // The no-title feature must be requested before setContentView is called.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.popup_confirm);
        dialog.findViewById(R.id.v_popup_top_line).setVisibility(topLineVisible ? View.VISIBLE : View.GONE);
        ((FrameLayout) dialog.findViewById(R.id.fl_popup_content)).addView(makeCenterView());
        dialog.findViewById(R.id.tv_popup_cancel).setOnClickListener(v -> dismiss());
        dialog.findViewById(R.id.tv_popup_confirm).setOnClickListener(v -> {
            // onSubmit runs while the dialog is still showing, and dismissal follows in every
            // case.
            onSubmit();
            dismiss();
        });
        Window window = dialog.getWindow();
        // Bottom gravity with full width makes the dialog sit along the bottom edge of the screen.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    public void dismiss() {
        // This does nothing before the first show or once the dialog has closed.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
