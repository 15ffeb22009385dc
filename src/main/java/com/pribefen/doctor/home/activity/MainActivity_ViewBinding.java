/*
 * Stores the rg_group RadioGroup on MainActivity when the binding is built and nulls it on unbind;
 * no click listeners are bound here.
 */
package com.pribefen.doctor.home.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.internal.Utils;

import com.pribefen.doctor.R;
import com.pribefen.doctor.common.base.BaseActivity_ViewBinding;

/**
 * Binds the bottom tab RadioGroup of the main screen.
 */
public class MainActivity_ViewBinding<T extends MainActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public MainActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.rg_group, "field 'radioGroup'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is held in a local across super.unbind() so the field can still be cleared.
    super.unbind();

    target.radioGroup = null;
  }
}
