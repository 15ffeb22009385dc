/*
 * Wires LoginActivity's views: the phone and password fields, the scroll view and the login button
 * are stored on the activity. The login button and the forgot-password text both send clicks to
 * onClick(View), and unbind clears all of this.
 */
package com.pribefen.doctor.home.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribefen.doctor.R;
import com.pribefen.doctor.common.base.BaseActivity_ViewBinding;

public class LoginActivity_ViewBinding<T extends LoginActivity> extends BaseActivity_ViewBinding<T> {
  private View viewBtnLogin;
  private View viewTvForgetPass;

  @UiThread
  public LoginActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // etName is taken from the et_phone view. A missing id or a wrong view type here makes the
    // constructor throw with the quoted field name.
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etName'", EditText.class);
    target.etPass = Utils.findRequiredViewAsType(source, R.id.et_pass, "field 'etPass'", EditText.class);
    target.svContent = Utils.findRequiredViewAsType(source, R.id.sv_content, "field 'svContent'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    viewBtnLogin = view;
    // Both click targets route to the same onClick, which receives the tapped view to choose its
    // action. The debouncing listener swallows repeat taps delivered before the main thread resets
    // it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_forget_pass has no field on the activity; only this binding keeps it, for unbind.
    view = Utils.findRequiredView(source, R.id.tv_forget_pass, "method 'onClick'");
    viewTvForgetPass = view;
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
    // The local target outlives super.unbind(), which lets the activity's view fields be nulled
    // afterwards.
    super.unbind();

    target.etName = null;
    target.etPass = null;
    target.svContent = null;
    target.btnLogin = null;

    // Detaching the listeners stops late clicks from reaching a torn-down activity.
    viewBtnLogin.setOnClickListener(null);
    viewBtnLogin = null;
    viewTvForgetPass.setOnClickListener(null);
    viewTvForgetPass = null;
  }
}
