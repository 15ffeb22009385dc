/*
 * Binds a BaseFragment's title text view and back layout from the inflated view, then clears them
 * on unbind. Both lookups are optional, so a layout without either id leaves that field null
 * instead of failing.
 */
package com.pribefen.doctor.common.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribefen.doctor.R;

/**
 * Binds the optional title views every BaseFragment layout may hold.
 */
public class BaseFragment_ViewBinding<T extends BaseFragment> implements Unbinder {
  protected T target;

  @UiThread
  public BaseFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.tvToolsTitle = Utils.findOptionalViewAsType(source, R.id.tv_tools_title, "field 'tvToolsTitle'", TextView.class);
    target.llBack = Utils.findOptionalViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, because the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvToolsTitle = null;
    target.llBack = null;

    this.target = null;
  }
}
