/*
 * Binds AccountSecurityActivity's avatar, name and phone views as fields and makes the password
 * row clickable. Clicks call the activity's no-argument onClick(), so this row is its only click
 * source in this binding.
 */
package com.pribefen.doctor.mine.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribefen.doctor.R;
import com.pribefen.doctor.common.base.BaseActivity_ViewBinding;

import de.hdodenhof.circleimageview.CircleImageView;

public class AccountSecurityActivity_ViewBinding<T extends AccountSecurityActivity> extends BaseActivity_ViewBinding<T> {
  private View viewRlPassword;

  @UiThread
  public AccountSecurityActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    // rl_password is kept only in viewRlPassword, not on the activity, so that unbind can detach
    // it.
    view = Utils.findRequiredView(source, R.id.rl_password, "method 'onClick'");
    viewRlPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is not passed on, and a second debounced tap arriving at the same moment
        // is dropped.
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    target.ivHead = null;
    target.tvName = null;
    target.tvPhone = null;

    // Removing the listener stops taps after unbind from reaching the activity.
    viewRlPassword.setOnClickListener(null);
    viewRlPassword = null;
  }
}
