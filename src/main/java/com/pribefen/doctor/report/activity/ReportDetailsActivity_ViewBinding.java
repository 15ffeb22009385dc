/*
 * Both views are looked up as required and sent to the same target.onClick, so the activity must
 * tell them apart by view. The fields keep the views so unbind can remove their listeners after
 * the base binding is released.
 */
package com.pribefen.doctor.report.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribefen.doctor.R;

/**
 * Adds the summary button and the posture image clicks to the report-details binding.
 */
public class ReportDetailsActivity_ViewBinding<T extends ReportDetailsActivity> extends BaseReportDetailsActivity_ViewBinding<T> {
  private View viewBtnSummary;
  private View viewIvPose;

  @UiThread
  public ReportDetailsActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // Fails with an exception naming the onClick method if the layout has no such view.
    view = Utils.findRequiredView(source, R.id.btn_summary, "method 'onClick'");
    viewBtnSummary = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pose, "method 'onClick'");
    viewIvPose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The base binding is released first; these two listeners are then cleared so the views stop
    // calling the activity.
    super.unbind();

    viewBtnSummary.setOnClickListener(null);
    viewBtnSummary = null;
    viewIvPose.setOnClickListener(null);
    viewIvPose = null;
  }
}
