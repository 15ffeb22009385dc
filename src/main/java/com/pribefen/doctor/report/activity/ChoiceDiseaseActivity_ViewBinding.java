/*
 * Binds the symptom picker's list, tag layout, confirm text and pinned header into the activity,
 * and sends clicks on the confirm and clear views to the activity's onClick. Both click listeners
 * are DebouncingOnClickListener instances, which drop extra clicks that arrive before the first
 * has been handled. The two clicked views are kept in fields, so unbind can remove their listeners
 * and null the activity's fields.
 */
package com.pribefen.doctor.report.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribefen.doctor.R;
import com.pribefen.doctor.common.base.BaseActivity_ViewBinding;
import com.jaltalor.widget.flowlayout.TagFlowLayout;

public class ChoiceDiseaseActivity_ViewBinding<T extends ChoiceDiseaseActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * The clickable views are kept here so unbind can detach their listeners.
   */
  private View tvConfirmView;
  private View tvClearView;

  @UiThread
  public ChoiceDiseaseActivity_ViewBinding(final T target, View source) {
    super(target, source);

    target.lvContent = Utils.findRequiredViewAsType(source, R.id.lv_content, "field 'lvContent'", ExpandableListView.class);
    target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", TagFlowLayout.class);
    View view;
    // One lookup serves both the field and the click listener, so the error message names both.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onClick'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.indicatorGroup = Utils.findRequiredViewAsType(source, R.id.topGroup, "field 'indicatorGroup'", FrameLayout.class);
    // The clear view gets only a click listener, no field in the activity.
    view = Utils.findRequiredView(source, R.id.tv_clear, "method 'onClick'");
    tvClearView = view;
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
    super.unbind();

    target.lvContent = null;
    target.flContent = null;
    target.tvConfirm = null;
    target.indicatorGroup = null;

    // Removing the listeners means the views no longer hold a reference to the activity after
    // unbind.
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
    tvClearView.setOnClickListener(null);
    tvClearView = null;
  }
}
