/*
 * Binds nine fields of the patient screen and routes clicks from the summary button and five row
 * views to one shared listener, which calls target.onClick with the clicked view. Row ids live in
 * CLICK_IDS and the rows that are found go into clickViews at the same indices, so unbind can
 * detach each one.
 */
package com.pribefen.doctor.contacts.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribefen.doctor.R;
import com.pribefen.doctor.common.base.BaseActivity_ViewBinding;

public class PatientInfoActivity_ViewBinding<T extends PatientInfoActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Adding an id here is enough to bind another clickable row, because clickViews is sized from
   * this table.
   */
  private static final int[] CLICK_IDS = {R.id.rl_sex, R.id.rl_birthday, R.id.rl_height, R.id.rl_weight, R.id.rl_history};

  /**
   * Parallel to CLICK_IDS: entry i holds the view found for CLICK_IDS[i].
   */
  private View[] clickViews = new View[CLICK_IDS.length];
  private View viewBtnSummary;

  @UiThread
  public PatientInfoActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
    target.tvHeight = Utils.findRequiredViewAsType(source, R.id.tv_height, "field 'tvHeight'", TextView.class);
    target.tvWeight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'tvWeight'", TextView.class);
    target.tvHistory = Utils.findRequiredViewAsType(source, R.id.tv_history, "field 'tvHistory'", TextView.class);
    // The btn_summary view fills the field named btnSubmit and is also a click source.
    view = Utils.findRequiredView(source, R.id.btn_summary, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = Utils.castView(view, R.id.btn_summary, "field 'btnSubmit'", Button.class);
    viewBtnSummary = view;
    // One listener instance serves all six views, so onClick has to branch on the id of p0.
    DebouncingOnClickListener listener = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    };
    view.setOnClickListener(listener);
    for (int i = 0; i < CLICK_IDS.length; i++) {
      // Fails at bind time if any listed row is missing from the layout.
      clickViews[i] = Utils.findRequiredView(source, CLICK_IDS[i], "method 'onClick'");
      clickViews[i].setOnClickListener(listener);
    }
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    target.ivHead = null;
    target.tvPhone = null;
    target.etName = null;
    target.tvSex = null;
    target.tvBirthday = null;
    target.tvHeight = null;
    target.tvWeight = null;
    target.tvHistory = null;
    target.btnSubmit = null;

    viewBtnSummary.setOnClickListener(null);
    viewBtnSummary = null;
    // Each entry is detached and nulled, so no row keeps the listener and, through it, the target.
    for (int i = 0; i < clickViews.length; i++) {
      clickViews[i].setOnClickListener(null);
      clickViews[i] = null;
    }
  }
}
