/*
 * Connects IndexFragment to its layout. It finds the search field, the clear icon and the search
 * row, assigns the two fields, and forwards text changes and clicks to the fragment's handlers.
 * The views and listeners are kept so that unbind can detach them and set the fragment's fields
 * back to null.
 */
package com.pribefen.doctor.index.fragment;

import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribefen.doctor.R;
import com.pribefen.doctor.common.base.BaseRefreshListFragment_ViewBinding;

public class IndexFragment_ViewBinding<T extends IndexFragment> extends BaseRefreshListFragment_ViewBinding<T> {
  private View etInputView;
  private TextWatcher etInputTextWatcher;
  private View ivDeleView;
  private View llInputParentView;

  @UiThread
  public IndexFragment_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // findRequiredView fails with the given description if the layout lacks this id, so the layout
    // must contain et_input, iv_dele and ll_input_parent.
    view = Utils.findRequiredView(source, R.id.et_input, "field 'etInput' and method 'onTextChanged'");
    target.etInput = Utils.castView(view, R.id.et_input, "field 'etInput'", EditText.class);
    etInputView = view;
    // Only onTextChanged is forwarded; the before and after callbacks do nothing.
    etInputTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onTextChanged(s, start, before, count);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(etInputTextWatcher);
    view = Utils.findRequiredView(source, R.id.iv_dele, "field 'ivDele' and method 'onClick'");
    target.ivDele = Utils.castView(view, R.id.iv_dele, "field 'ivDele'", ImageView.class);
    ivDeleView = view;
    // The debouncing listener drops extra clicks that arrive before the previous one has been
    // handled, so a double tap clears or focuses only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_input_parent, "method 'onClick'");
    // This row has no field in the fragment; the view is kept only so its listener can be removed
    // on unbind.
    llInputParentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read before the base unbind, so its fields can still be set to null
    // afterwards.
    T target = this.target;
    super.unbind();

    // Clearing the fields and removing the watcher and click listeners stops the views from
    // calling back into a fragment whose view is gone.
    target.etInput = null;
    target.ivDele = null;

    ((TextView) etInputView).removeTextChangedListener(etInputTextWatcher);
    etInputTextWatcher = null;
    etInputView = null;
    ivDeleView.setOnClickListener(null);
    ivDeleView = null;
    llInputParentView.setOnClickListener(null);
    llInputParentView = null;
  }
}
