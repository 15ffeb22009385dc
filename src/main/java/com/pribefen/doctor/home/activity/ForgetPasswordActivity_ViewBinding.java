/*
 * Wires ForgetPasswordActivity's views: four text fields and the code button are looked up and
 * stored on the activity, and both the code and submit buttons forward clicks to the activity's
 * onClick(View). unbind later undoes all of it.
 */
package com.pribefen.doctor.home.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribefen.doctor.R;
import com.pribefen.doctor.common.base.BaseActivity_ViewBinding;

public class ForgetPasswordActivity_ViewBinding<T extends ForgetPasswordActivity> extends BaseActivity_ViewBinding<T> {
  private View viewBtnCode;
  private View viewBtnSubmit;

  @UiThread
  public ForgetPasswordActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // findRequiredViewAsType throws IllegalStateException, naming the quoted field, when the
    // layout lacks the id or the view has the wrong type. etUname is filled from the et_phone
    // view.
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    target.etUname = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etUname'", EditText.class);
    target.etPass = Utils.findRequiredViewAsType(source, R.id.et_pass, "field 'etPass'", EditText.class);
    target.etRePass = Utils.findRequiredViewAsType(source, R.id.et_repass, "field 'etRePass'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_code, "field 'btnCode' and method 'onClick'");
    target.btnCode = Utils.castView(view, R.id.btn_code, "field 'btnCode'", Button.class);
    viewBtnCode = view;
    // DebouncingOnClickListener drops a second click that arrives before the main thread
    // re-enables it, so a quick double tap calls onClick once. The View passed on lets onClick
    // tell the two buttons apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // btn_submit is only listened to, not stored on the activity, so viewBtnSubmit is the only
    // reference this binding keeps for unbind.
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
    viewBtnSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is copied into a local before super.unbind(), so the fields below can still be
    // cleared after the base class releases its own reference.
    super.unbind();

    target.etCode = null;
    target.etUname = null;
    target.etPass = null;
    target.etRePass = null;
    target.btnCode = null;

    // Removing the listeners stops the views from calling into the activity; a second unbind would
    // reach these already nulled fields.
    viewBtnCode.setOnClickListener(null);
    viewBtnCode = null;
    viewBtnSubmit.setOnClickListener(null);
    viewBtnSubmit = null;
  }
}
