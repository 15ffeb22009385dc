/*
 * Looks up each ContactsFragment view by id, assigns it to the fragment's fields and attaches
 * listeners. Clicks on the title button, the clear icon and the input container go through a
 * debouncing listener to the fragment's onClick(View). Text changes in the input reach the
 * fragment's onTextChanged. unbind reverses this by clearing the fields and detaching every
 * listener, using view references kept here for that purpose.
 */
package com.pribefen.doctor.contacts.fragment;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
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
import com.pribefen.doctor.common.widget.SideBar;

public class ContactsFragment_ViewBinding<T extends ContactsFragment> extends BaseRefreshListFragment_ViewBinding<T> {
  /**
   * These views are kept separately so unbind can still detach listeners after the target's fields
   * are nulled.
   */
  private View tvToolsTitleRightView;
  private View etInputView;
  private TextWatcher etInputTextWatcher;
  private View ivDeleView;
  private View llInputParentView;

  @UiThread
  public ContactsFragment_ViewBinding(final T target, View source) {
    super(target, source);

    // A required lookup throws if the id is missing from the layout, so binding fails at once
    // rather than leaving a null field.
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_tools_title_right, "field 'tvTitleRight' and method 'onClick'");
    target.tvTitleRight = Utils.castView(view, R.id.tv_tools_title_right, "field 'tvTitleRight'", TextView.class);
    tvToolsTitleRightView = view;
    ((TextView) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mSideBar = Utils.findRequiredViewAsType(source, R.id.contact_sidebar, "field 'mSideBar'", SideBar.class);
    target.tvDialog = Utils.findRequiredViewAsType(source, R.id.tv_contact_dialog, "field 'tvDialog'", TextView.class);
    view = Utils.findRequiredView(source, R.id.et_input, "field 'etInput' and method 'onTextChanged'");
    target.etInput = Utils.castView(view, R.id.et_input, "field 'etInput'", EditText.class);
    etInputView = view;
    // Only onTextChanged is forwarded; the before and after callbacks are left empty.
    etInputTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChanged(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(etInputTextWatcher);
    view = Utils.findRequiredView(source, R.id.iv_dele, "field 'ivDele' and method 'onClick'");
    target.ivDele = Utils.castView(view, R.id.iv_dele, "field 'ivDele'", ImageView.class);
    ivDeleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This container has no field; it is bound only for its click handler.
    view = Utils.findRequiredView(source, R.id.ll_input_parent, "method 'onClick'");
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
    // The target is taken before super.unbind() runs and is used afterwards to clear this class's
    // fields.
    T target = (T) this.target;
    super.unbind();

    target.rvContent = null;
    target.tvTitleRight = null;
    target.mSideBar = null;
    target.tvDialog = null;
    target.etInput = null;
    target.ivDele = null;

    tvToolsTitleRightView.setOnClickListener(null);
    tvToolsTitleRightView = null;
    ((TextView) etInputView).removeTextChangedListener(etInputTextWatcher);
    etInputTextWatcher = null;
    etInputView = null;
    ivDeleView.setOnClickListener(null);
    ivDeleView = null;
    llInputParentView.setOnClickListener(null);
    llInputParentView = null;
  }
}
