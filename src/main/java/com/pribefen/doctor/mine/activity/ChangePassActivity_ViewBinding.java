/*
 * Binds the new, repeated and old password fields of ChangePassActivity and routes the send
 * button's click to its no-argument onClick(). unbind nulls the fields and detaches the button.
 */
package com.pribefen.doctor.mine.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribefen.doctor.R;
import com.pribefen.doctor.common.base.BaseActivity_ViewBinding;

public class ChangePassActivity_ViewBinding<T extends ChangePassActivity> extends BaseActivity_ViewBinding<T> {
  private View viewBtnSend;

  @UiThread
  public ChangePassActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // Each lookup throws, naming the field, if the layout lacks the id or holds another view type.
    // A broken layout therefore fails here at bind time rather than later.
    target.etPass = Utils.findRequiredViewAsType(source, R.id.et_pass, "field 'etPass'", EditText.class);
    target.etRePass = Utils.findRequiredViewAsType(source, R.id.et_repass, "field 'etRePass'", EditText.class);
    target.etOldPass = Utils.findRequiredViewAsType(source, R.id.et_old_pass, "field 'etOldPass'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_send, "method 'onClick'");
    viewBtnSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onClick takes no view because btn_send is its only click source in this binding.
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    target.etPass = null;
    target.etRePass = null;
    target.etOldPass = null;

    viewBtnSend.setOnClickListener(null);
    viewBtnSend = null;
  }
}
