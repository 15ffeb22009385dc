/*
 * Butter Knife binding that assigns HomeActivity's bottom RadioGroup from rg_group on bind and
 * sets it back to null on unbind, after the base binding has been released.
 */
package com.pribefen.doctor.home.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.internal.Utils;

import com.pribefen.doctor.R;
import com.pribefen.doctor.common.base.BaseActivity_ViewBinding;

public class HomeActivity_ViewBinding<T extends HomeActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public HomeActivity_ViewBinding(T target, View source) {
    super(target, source);

    // A required lookup, so a missing rg_group fails at bind time.
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.rg_group, "field 'radioGroup'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    target.radioGroup = null;
  }
}
