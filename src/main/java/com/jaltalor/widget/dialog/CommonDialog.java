/*
 * Builds and shows a prompt dialog with a content line and up to two buttons. The Builder collects
 * string resource ids, gravity, divider visibility and callbacks. build() passes the Builder
 * itself to the dialog, which keeps it and reads it only in onCreate, on first show. Each button
 * runs its callback, if any, and then always dismisses the dialog.
 */
package com.jaltalor.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.pribefen.doctor.R;

/**
 * desc  : 通用提示框：内容 + 取消/确定两个按钮
 * 没有回调的按钮点击后关闭对话框；有回调的按钮先执行回调，再关闭对话框
 */
public class CommonDialog extends Dialog {

    /**
     * The dialog reads these settings only in onCreate. Builder changes made after build() but
     * before the first show still take effect.
     */
    private final Builder builder;

    private CommonDialog(Builder builder) {
        super(builder.context);
        this.builder = builder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView; Android rejects the
        // request once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_common);

        TextView tvContent = (TextView) findViewById(R.id.tv_dialog_content);
        // A content id of 0 means none was given, so the layout's own text stays.
        if (builder.content != 0) {
            tvContent.setText(builder.content);
        }
        tvContent.setGravity(builder.contentGravity);
        // The divider is hidden unless dividerVisible(true) was called, because the boolean
        // defaults to false.
        findViewById(R.id.v_dialog_divider).setVisibility(builder.dividerVisible ? View.VISIBLE : View.GONE);
        initButton((TextView) findViewById(R.id.btn_dialog_negative), DialogAction.NEGATIVE);
        initButton((TextView) findViewById(R.id.btn_dialog_positive), DialogAction.POSITIVE);
        // 两个按钮都有时才显示中间的竖线
        findViewById(R.id.v_dialog_button_divider).setVisibility(
                builder.negativeText != 0 && builder.positiveText != 0 ? View.VISIBLE : View.GONE);
    }

    private void initButton(TextView button, DialogAction action) {
        // A text id of 0 means the button was never configured, so the button is hidden and gets
        // no click listener.
        int text = action == DialogAction.POSITIVE ? builder.positiveText : builder.negativeText;
        if (text == 0) {
            button.setVisibility(View.GONE);
            return;
        }
        button.setText(text);
        button.setOnClickListener(v -> {
            // The callback is looked up at click time, so it comes from the Builder's state when
            // the button is pressed.
            SingleButtonCallback callback = action == DialogAction.POSITIVE ? builder.positiveCallback : builder.negativeCallback;
            if (callback != null) {
                callback.onClick(CommonDialog.this);
            }
            // Dismissal follows the callback whether or not a callback exists, so a callback
            // cannot keep the dialog open.
            dismiss();
        });
    }

    public interface SingleButtonCallback {
        void onClick(@NonNull CommonDialog dialog);
    }

    public static class Builder {
        private final Context context;
        @StringRes
        private int content;
        private int contentGravity = Gravity.START;
        private boolean dividerVisible;
        @StringRes
        private int positiveText;
        @StringRes
        private int negativeText;
        private SingleButtonCallback positiveCallback;
        private SingleButtonCallback negativeCallback;

        public Builder(@NonNull Context context) {
            this.context = context;
        }

        public Builder content(@StringRes int content) {
            this.content = content;
            return this;
        }

        public Builder contentGravity(int gravity) {
            this.contentGravity = gravity;
            return this;
        }

        public Builder dividerVisible(boolean visible) {
            this.dividerVisible = visible;
            return this;
        }

        public Builder positiveText(@StringRes int text) {
            // The one-argument form sets the callback to null. Calling it after the two-argument
            // form drops the earlier callback.
            return positiveText(text, null);
        }

        public Builder positiveText(@StringRes int text, SingleButtonCallback callback) {
            this.positiveText = text;
            this.positiveCallback = callback;
            return this;
        }

        public Builder negativeText(@StringRes int text) {
            return negativeText(text, null);
        }

        public Builder negativeText(@StringRes int text, SingleButtonCallback callback) {
            this.negativeText = text;
            this.negativeCallback = callback;
            return this;
        }

        public CommonDialog build() {
            return new CommonDialog(this);
        }
    }
}
