/*
 * Binds MedicalHistiryActivity's views by id on top of the base binding and routes clicks on the
 * title's right button to target.onClick() through a debouncing listener. unbind runs the base
 * unbind, then clears the three view fields and the click listener, so the view no longer holds a
 * reference to the activity.
 */
package com.pribefen.doctor.contacts.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribefen.doctor.R;
import com.pribefen.doctor.common.base.BaseActivity_ViewBinding;

public class MedicalHistiryActivity_ViewBinding<T extends MedicalHistiryActivity> extends BaseActivity_ViewBinding<T> {
    /**
     * Kept so unbind can detach the click listener from the same view.
     */
    private View titleRightView;

    @UiThread
    public MedicalHistiryActivity_ViewBinding(T target, View source) {
        super(target, source);

        View view = Utils.findRequiredView(source, R.id.tv_tools_title_right, "field 'tvTitleRight' and method 'onClick'");
        target.tvTitleRight = Utils.castView(view, R.id.tv_tools_title_right, "field 'tvTitleRight'", TextView.class);
        titleRightView = view;
        // The debouncing listener drops taps that come too soon after one already handled, so a
        // double tap does not send two save requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });

        target.etContent = Utils.findRequiredViewAsType(source, R.id.et_medical_history, "field 'etContent'", EditText.class);
        target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvTag'", TextView.class);
    }

    @Override
    public void unbind() {
        // The target is copied to a local before super.unbind() runs, so the fields below are
        // cleared through that local copy.
        T target = this.target;

        super.unbind();

        target.tvTitleRight = null;

        target.etContent = null;
        target.tvTag = null;

        titleRightView.setOnClickListener(null);
        titleRightView = null;
    }
}
