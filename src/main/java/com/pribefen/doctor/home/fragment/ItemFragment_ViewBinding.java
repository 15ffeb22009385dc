/*
 * Stores ItemFragment's RecyclerView and SwipeRefreshLayout, found by rv_content and
 * refresh_layout, when the binding is built, and nulls both on unbind. No click bindings are made
 * here.
 */
package com.pribefen.doctor.home.fragment;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.pribefen.doctor.R;
import com.pribefen.doctor.common.base.BaseFragment_ViewBinding;

public class ItemFragment_ViewBinding<T extends ItemFragment> extends BaseFragment_ViewBinding<T> {
  @UiThread
  public ItemFragment_ViewBinding(T target, View source) {
    super(target, source);

    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is kept in a local so both fields can be cleared after the base unbind.
    super.unbind();

    target.rvContent = null;
    target.refreshLayout = null;
  }
}
