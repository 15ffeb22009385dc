/*
 * Binds NetWorkFragment's text view and login button as fields. Clicks from the login button and
 * from every view listed in CLICK_IDS go to the fragment's onClick(View) through one shared
 * listener, and unbind detaches them all.
 */
package com.pribefen.doctor.home.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribefen.doctor.R;
import com.pribefen.doctor.common.base.BaseFragment_ViewBinding;

/**
 * 2131558712 is the page's content area, its id pinned to 0x7f0d0138 in res/values/public.xml.
 */
public class NetWorkFragment_ViewBinding<T extends NetWorkFragment> extends BaseFragment_ViewBinding<T> {
  /**
   * The order here fixes the order of clickViews. Adding an id makes the constructor look it up
   * and listen to it, and an id missing from the layout makes the constructor throw.
   */
  private static final int[] CLICK_IDS = {R.id.btn_userinfo, R.id.btn_update_password, R.id.btn_search, R.id.btn_users,
      2131558712};

  private View viewBtnLogin;
  /**
   * Sized from CLICK_IDS so the two arrays stay index-aligned.
   */
  private View[] clickViews = new View[CLICK_IDS.length];

  @UiThread
  public NetWorkFragment_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    viewBtnLogin = view;
    // One listener instance serves all the buttons; onClick tells them apart by the view it
    // receives.
    DebouncingOnClickListener listener = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    };
    view.setOnClickListener(listener);
    for (int i = 0; i < CLICK_IDS.length; i++) {
      clickViews[i] = Utils.findRequiredView(source, CLICK_IDS[i], "method 'onClick'");
      clickViews[i].setOnClickListener(listener);
    }
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    target.tvContent = null;
    target.btnLogin = null;

    viewBtnLogin.setOnClickListener(null);
    viewBtnLogin = null;
    // Loops over the same slots the constructor filled, so every listener set there is removed.
    for (int i = 0; i < clickViews.length; i++) {
      clickViews[i].setOnClickListener(null);
      clickViews[i] = null;
    }
  }
}
