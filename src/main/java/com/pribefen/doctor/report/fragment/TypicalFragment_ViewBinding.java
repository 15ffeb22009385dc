/*
 * Finds TypicalFragment's RecyclerView and add button in the inflated layout, casts each to its
 * expected type and assigns it to the fragment's field. unbind runs the base unbind first and then
 * sets both fields back to null.
 */
package com.pribefen.doctor.report.fragment;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.pribefen.doctor.R;
import com.pribefen.doctor.common.base.BaseFragment_ViewBinding;

public class TypicalFragment_ViewBinding<T extends TypicalFragment> extends BaseFragment_ViewBinding<T> {
    @UiThread
    public TypicalFragment_ViewBinding(T target, View source) {
        super(target, source);

        // A missing id or a view of the wrong type ends in an error that names the field.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'recyclerView'", RecyclerView.class);
        target.tvAddTypical = Utils.findRequiredViewAsType(source, R.id.tv_add_typical, "field 'tvAddTypical'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        super.unbind();

        target.recyclerView = null;
        target.tvAddTypical = null;
    }
}
