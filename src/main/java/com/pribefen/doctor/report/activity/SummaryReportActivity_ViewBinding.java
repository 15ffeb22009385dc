/*
 * Connects the activity's annotated fields to the views in its inflated layout. The constructor
 * looks up each view by id, checks its type and assigns it to the matching field on the target.
 * The symptom selector and the critical-state toggle also get debounced click listeners that
 * forward to target.onClick(). unbind() reverses this: it clears every field and detaches both
 * listeners, so the activity no longer holds references to the views.
 */
package com.pribefen.doctor.report.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribefen.doctor.R;
import com.pribefen.doctor.common.base.BaseActivity_ViewBinding;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The type parameter lets this binding also serve subclasses of the activity, and the base class
 * binds the inherited views first.
 */
public class SummaryReportActivity_ViewBinding<T extends SummaryReportActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * These two fields keep the views that received click listeners, so unbind() can detach those
   * listeners later.
   */
  private View view2131558651;
  private View view2131558648;

  @UiThread
  public SummaryReportActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // findRequiredViewAsType fails with an error naming the field if the id is absent from the
    // layout or the view has a different type.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvDescLenght = Utils.findRequiredViewAsType(source, R.id.tv_date_lenght, "field 'tvDescLenght'", TextView.class);
    target.tvTitleRight = Utils.findRequiredViewAsType(source, R.id.tv_tools_title_right, "field 'tvTitleRight'", TextView.class);
    target.tvTotalHrt = Utils.findRequiredViewAsType(source, R.id.tv_total_hrt, "field 'tvTotalHrt'", TextView.class);
    target.tvAvgHrt = Utils.findRequiredViewAsType(source, R.id.tv_avg_hrt, "field 'tvAvgHrt'", TextView.class);
    target.tvSlowestHrt = Utils.findRequiredViewAsType(source, R.id.tv_slowest_hrt, "field 'tvSlowestHrt'", TextView.class);
    target.tvFastestHrt = Utils.findRequiredViewAsType(source, R.id.tv_fastest_hrt, "field 'tvFastestHrt'", TextView.class);
    target.tvAvgRR = Utils.findRequiredViewAsType(source, R.id.tv_avg_rr, "field 'tvAvgRR'", TextView.class);
    target.tvAvgQRS = Utils.findRequiredViewAsType(source, R.id.tv_avg_qrs, "field 'tvAvgQRS'", TextView.class);
    target.tvAvgP = Utils.findRequiredViewAsType(source, R.id.tv_avg_p, "field 'tvAvgP'", TextView.class);
    target.tvAvgPR = Utils.findRequiredViewAsType(source, R.id.tv_avg_pr, "field 'tvAvgPR'", TextView.class);
    target.tvAvgQT = Utils.findRequiredViewAsType(source, R.id.tv_avg_qt, "field 'tvAvgQT'", TextView.class);
    target.tvApb = Utils.findRequiredViewAsType(source, R.id.tv_apb, "field 'tvApb'", TextView.class);
    target.tvVpc = Utils.findRequiredViewAsType(source, R.id.tv_vpc, "field 'tvVpc'", TextView.class);
    target.tvDoctor = Utils.findRequiredViewAsType(source, R.id.tv_doctor, "field 'tvDoctor'", TextView.class);
    target.tvDiagnosisTime = Utils.findRequiredViewAsType(source, R.id.tv_doctor_time, "field 'tvDiagnosisTime'", TextView.class);
    // Views that need both a field and a click handler are found once, then cast separately, so
    // the same view object gets the listener.
    view = Utils.findRequiredView(source, R.id.tv_select_symptom, "field 'tvSelect' and method 'onClick'");
    target.tvSelect = Utils.castView(view, R.id.tv_select_symptom, "field 'tvSelect'", TextView.class);
    view2131558651 = view;
    // DebouncingOnClickListener suppresses rapid repeated taps before forwarding to the activity's
    // switch on view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.iv_condition, "field 'ivCondition' and method 'onClick'");
    target.ivCondition = Utils.castView(view, R.id.iv_condition, "field 'ivCondition'", ImageView.class);
    view2131558648 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read into a local before super.unbind(), so the fields can still be cleared
    // after the base class has run.
    T target = this.target;
    super.unbind();

    target.ivHead = null;
    target.tvName = null;
    target.tvDesc = null;
    target.tvDate = null;
    target.tvDescLenght = null;
    target.tvTitleRight = null;
    target.tvTotalHrt = null;
    target.tvAvgHrt = null;
    target.tvSlowestHrt = null;
    target.tvFastestHrt = null;
    target.tvAvgRR = null;
    target.tvAvgQRS = null;
    target.tvAvgP = null;
    target.tvAvgPR = null;
    target.tvAvgQT = null;
    target.tvApb = null;
    target.tvVpc = null;
    target.tvDoctor = null;
    target.tvDiagnosisTime = null;
    target.tvSelect = null;
    target.etContent = null;
    target.scrollview = null;
    target.ivCondition = null;

    // Removing the listeners drops the anonymous classes' references to the activity along with
    // the stored views.
    view2131558651.setOnClickListener(null);
    view2131558651 = null;
    view2131558648.setOnClickListener(null);
    view2131558648 = null;
  }
}
