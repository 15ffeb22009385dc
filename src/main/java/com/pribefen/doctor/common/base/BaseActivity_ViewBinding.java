/*
 * Sets the three optional title-bar fields of a BaseActivity from views found by id under the
 * given source view. unbind clears those fields and the target reference. A layout without one of
 * these ids leaves the matching field null rather than failing.
 */
package com.pribefen.doctor.common.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribefen.doctor.R;

/**
 * Binds the optional title bar views every BaseActivity layout may hold.
 */
public class BaseActivity_ViewBinding<T extends BaseActivity> implements Unbinder {
  protected T target;

  @UiThread
  public BaseActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mToolbar = Utils.findOptionalViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.tvToolsTitle = Utils.findOptionalViewAsType(source, R.id.tv_tools_title, "field 'tvToolsTitle'", TextView.class);
    target.llBack = Utils.findOptionalViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.tvToolsTitle = null;
    target.llBack = null;

    // Clearing target drops this binding's reference to the activity and marks the binding as
    // used.
    this.target = null;
  }
}
