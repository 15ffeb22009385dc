/*
 * Binds the rv_content list into BaseReportFragment's recyclerView field and clears that field on
 * unbind, after the base binding has been released. The lookup fails with an exception if the
 * layout has no rv_content.
 */
package com.pribefen.doctor.report.fragment;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.pribefen.doctor.R;
import com.pribefen.doctor.common.base.BaseFragment_ViewBinding;

public class BaseReportFragment_ViewBinding<T extends BaseReportFragment> extends BaseFragment_ViewBinding<T> {
  @UiThread
  public BaseReportFragment_ViewBinding(T target, View source) {
    super(target, source);

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    target.recyclerView = null;
  }
}
