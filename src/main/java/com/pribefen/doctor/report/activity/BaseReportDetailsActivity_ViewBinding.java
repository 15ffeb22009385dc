/*
 * Looks up the report details screen's views by resource id inside source and stores each in a
 * field of the target activity, then clears those fields again in unbind. The base binding runs
 * first, so its fields are set before this class adds its own. Each lookup goes through
 * ButterKnife's Utils.findRequiredViewAsType, which throws an exception naming the field if a view
 * is absent or of another type. Because of that, a layout used with this activity must contain
 * every id listed here.
 */
package com.pribefen.doctor.report.activity;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.pribefen.doctor.R;
import com.pribefen.doctor.common.base.BaseActivity_ViewBinding;
import com.pribefen.doctor.common.widget.EcgScrollView;
import com.pribefen.doctor.common.widget.HeartView;
import com.pribefen.doctor.common.widget.SignEcgView;
import com.pribefen.doctor.common.widget.VDHLayout;
import com.jaltalor.widget.tabstrip.PagerSlidingTabStrip;

/**
 * The bound type is any BaseReportDetailsActivity subclass, so screens that extend that activity
 * reuse this binding and add their own on top.
 */
public class BaseReportDetailsActivity_ViewBinding<T extends BaseReportDetailsActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public BaseReportDetailsActivity_ViewBinding(T target, View source) {
    // The base binding is built before the fields below, so a view missing from the base part
    // fails before any of these lookups run.
    super(target, source);

    // The quoted text is used only in the exception message when the view is missing or has
    // another type.
    target.tvTitleRight = Utils.findRequiredViewAsType(source, R.id.tv_tools_title_right, "field 'tvTitleRight'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'viewPager'", ViewPager.class);
    target.tabStrip = Utils.findRequiredViewAsType(source, R.id.tab_strip, "field 'tabStrip'", PagerSlidingTabStrip.class);
    target.tvDiagnosisContent = Utils.findRequiredViewAsType(source, R.id.tv_diagnosis_content, "field 'tvDiagnosisContent'", TextView.class);
    target.tvDiagnosisDate = Utils.findRequiredViewAsType(source, R.id.tv_diagnosis_date, "field 'tvDiagnosisDate'", TextView.class);
    target.tvDiagnosisDoctor = Utils.findRequiredViewAsType(source, R.id.tv_diagnosis_doctor, "field 'tvDiagnosisDoctor'", TextView.class);
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", NestedScrollView.class);
    target.rlEcg = Utils.findRequiredViewAsType(source, R.id.rl_ecg, "field 'rlEcg'", RelativeLayout.class);
    target.vdLayout = Utils.findRequiredViewAsType(source, R.id.vd_layout, "field 'vdLayout'", VDHLayout.class);
    target.esView = Utils.findRequiredViewAsType(source, R.id.es_view, "field 'esView'", EcgScrollView.class);
    target.heartView = Utils.findRequiredViewAsType(source, R.id.hv_line, "field 'heartView'", HeartView.class);
    target.bar = Utils.findRequiredViewAsType(source, R.id.bar, "field 'bar'", SeekBar.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.ivPose = Utils.findRequiredViewAsType(source, R.id.iv_pose, "field 'ivPose'", ImageView.class);
    target.btnSummary = Utils.findRequiredViewAsType(source, R.id.btn_summary, "field 'btnSummary'", Button.class);
    target.signEcgView = Utils.findRequiredViewAsType(source, R.id.sign_ecg_view, "field 'signEcgView'", SignEcgView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.llSubmit = Utils.findRequiredViewAsType(source, R.id.ll_submit, "field 'llSubmit'", LinearLayout.class);
    // The field name and the resource id differ here: tvHrtType is bound to R.id.tv_type.
    target.tvHrtType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvHrtType'", TextView.class);
  }

  @Override
  public void unbind() {
    // A local copy of the target is taken before super.unbind(), so the fields below can still be
    // nulled if the base class clears its own reference.
    T target = this.target;
    super.unbind();

    // Nulling each field drops the activity's references to the layout's views once the binding is
    // released.
    target.tvTitleRight = null;
    target.viewPager = null;
    target.tabStrip = null;
    target.tvDiagnosisContent = null;
    target.tvDiagnosisDate = null;
    target.tvDiagnosisDoctor = null;
    target.scrollview = null;
    target.rlEcg = null;
    target.vdLayout = null;
    target.esView = null;
    target.heartView = null;
    target.bar = null;
    target.tvTime = null;
    target.ivPose = null;
    target.btnSummary = null;
    target.signEcgView = null;
    target.toolbar = null;
    target.llSubmit = null;
    target.tvHrtType = null;
  }
}
