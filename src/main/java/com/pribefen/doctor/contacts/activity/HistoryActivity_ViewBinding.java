/*
 * Binds the title-right text, calendar, content container, count, list and empty-state views to
 * the activity's fields. The title-right view also sends its clicks, together with the clicked
 * view, to target.onClick. unbind clears the fields and that listener.
 */
package com.pribefen.doctor.contacts.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribefen.doctor.R;
import com.pribefen.doctor.common.base.BaseActivity_ViewBinding;
import com.pribefen.doctor.common.widget.CalendarView;

public class HistoryActivity_ViewBinding<T extends HistoryActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Kept so unbind can detach the click listener.
   */
  private View viewTvTitleRight;

  @UiThread
  public HistoryActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // One lookup serves both the field and the click, and castView then checks that the view is a
    // TextView.
    view = Utils.findRequiredView(source, R.id.tv_tools_title_right, "field 'tvTitleRight' and method 'onClick'");
    target.tvTitleRight = Utils.castView(view, R.id.tv_tools_title_right, "field 'tvTitleRight'", TextView.class);
    viewTvTitleRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing p0 lets onClick tell the source apart by its id.
        target.onClick(p0);
      }
    });
    target.cvCalendar = Utils.findRequiredViewAsType(source, R.id.cv_calendar, "field 'cvCalendar'", CalendarView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    target.rlEmpty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rlEmpty'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    target.tvTitleRight = null;
    target.cvCalendar = null;
    target.llContent = null;
    target.tvCount = null;
    target.rvContent = null;
    target.rlEmpty = null;

    // This relies on the constructor having set the field; a second unbind would find it null.
    viewTvTitleRight.setOnClickListener(null);
    viewTvTitleRight = null;
  }
}
