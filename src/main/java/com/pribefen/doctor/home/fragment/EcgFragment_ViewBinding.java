/*
 * Binds EcgFragment's five annotated view fields to views in the inflated layout and releases them
 * again. The constructor looks up each id in the source view; Butterknife's required lookup throws
 * if a view is missing or has the wrong type. unbind reads the target before calling the base
 * unbind, then nulls each field so the fragment no longer holds the views.
 */
package com.pribefen.doctor.home.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.pribefen.doctor.R;
import com.pribefen.doctor.common.base.BaseFragment_ViewBinding;
import com.pribefen.doctor.common.widget.EcgScrollView;
import com.pribefen.doctor.common.widget.HeartView;

public class EcgFragment_ViewBinding<T extends EcgFragment> extends BaseFragment_ViewBinding<T> {
  @UiThread
  public EcgFragment_ViewBinding(T target, View source) {
    super(target, source);

    target.ecgScrollView = Utils.findRequiredViewAsType(source, R.id.es_view, "field 'ecgScrollView'", EcgScrollView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.bar, "field 'seekBar'", SeekBar.class);
    target.hvLine = Utils.findRequiredViewAsType(source, R.id.hv_line, "field 'hvLine'", HeartView.class);
    target.tvSport = Utils.findRequiredViewAsType(source, R.id.tv_sport, "field 'tvSport'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    target.ecgScrollView = null;
    target.seekBar = null;
    target.hvLine = null;
    target.tvSport = null;
    target.tvContent = null;
  }
}
