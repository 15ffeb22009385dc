/*
 * Binds the input field, delete icon, search container and content text to the activity. The
 * delete icon, title-right view and item row each get their own debounced listener that calls
 * target.onClick with the clicked view. unbind clears the four fields and the three listeners.
 */
package com.pribefen.doctor.contacts.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribefen.doctor.R;
import com.pribefen.doctor.common.base.BaseActivity_ViewBinding;

public class SearchActivity_ViewBinding<T extends SearchActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * The three views that received listeners, kept so unbind can detach them.
   */
  private View viewIvDele;
  private View viewTvTitleRight;
  private View viewLlItem;

  @UiThread
  public SearchActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    target.etInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", EditText.class);
    // The delete icon is both a field and a click source, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.iv_dele, "field 'ivDele' and method 'onClick'");
    target.ivDele = Utils.castView(view, R.id.iv_dele, "field 'ivDele'", ImageView.class);
    viewIvDele = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llShearch = Utils.findRequiredViewAsType(source, R.id.ll_shearch, "field 'llShearch'", LinearLayout.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    // The title-right view and the item row only receive clicks; the activity has no fields for
    // them.
    view = Utils.findRequiredView(source, R.id.tv_title_right, "method 'onClick'");
    viewTvTitleRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_item, "method 'onClick'");
    viewLlItem = view;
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

    target.etInput = null;
    target.ivDele = null;
    target.llShearch = null;
    target.tvContent = null;

    // Listeners are removed before the fields are nulled, so the views stop calling into the
    // target.
    viewIvDele.setOnClickListener(null);
    viewIvDele = null;
    viewTvTitleRight.setOnClickListener(null);
    viewTvTitleRight = null;
    viewLlItem.setOnClickListener(null);
    viewLlItem = null;
  }
}
