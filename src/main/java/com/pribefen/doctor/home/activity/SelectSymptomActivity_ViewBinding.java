/*
 * Butter Knife binding for SelectSymptomActivity that assigns the tag flow layout field and routes
 * clicks on btn_add to the activity's onClick. On unbind it clears the field and removes the
 * listener.
 */
package com.pribefen.doctor.home.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribefen.doctor.R;
import com.pribefen.doctor.common.base.BaseActivity_ViewBinding;
import com.jaltalor.widget.flowlayout.TagFlowLayout;

public class SelectSymptomActivity_ViewBinding<T extends SelectSymptomActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Kept so unbind can remove the click listener from the add button.
   */
  private View btnAddView;

  @UiThread
  public SelectSymptomActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.tagContent = Utils.findRequiredViewAsType(source, R.id.tag_content, "field 'tagContent'", TagFlowLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_add, "method 'onClick'");
    btnAddView = view;
    // The debouncing listener drops rapid repeat taps, so a quick double tap adds one tag.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    target.tagContent = null;

    // Removing the listener stops clicks from reaching the unbound activity.
    btnAddView.setOnClickListener(null);
    btnAddView = null;
  }
}
