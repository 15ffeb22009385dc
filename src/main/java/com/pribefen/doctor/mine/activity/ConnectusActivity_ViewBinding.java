/*
 * Binds ConnectusActivity's WeChat, phone and email text views. Taps from the four contact rows in
 * CLICK_IDS go to onClick(View) through a single listener, and unbind reverses both.
 */
package com.pribefen.doctor.mine.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribefen.doctor.R;
import com.pribefen.doctor.common.base.BaseActivity_ViewBinding;

public class ConnectusActivity_ViewBinding<T extends ConnectusActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Each id here is looked up as required and listened to in this order; clickViews keeps the
   * found views at matching indices.
   */
  private static final int[] CLICK_IDS = {R.id.rl_telephone_numbers, R.id.rl_wechat_number, R.id.rl_official_website,
      R.id.rl_email};

  private View[] clickViews = new View[CLICK_IDS.length];

  @UiThread
  public ConnectusActivity_ViewBinding(final T target, View source) {
    super(target, source);

    target.tvWechat = Utils.findRequiredViewAsType(source, R.id.tv_wechat, "field 'tvWechat'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", TextView.class);
    // One shared listener; the activity's onClick receives the tapped row to decide what to do.
    DebouncingOnClickListener listener = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    };
    for (int i = 0; i < CLICK_IDS.length; i++) {
      clickViews[i] = Utils.findRequiredView(source, CLICK_IDS[i], "method 'onClick'");
      clickViews[i].setOnClickListener(listener);
    }
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    target.tvWechat = null;
    target.tvPhone = null;
    target.tvEmail = null;

    // Walks the same four slots, removing each listener and dropping the view reference.
    for (int i = 0; i < clickViews.length; i++) {
      clickViews[i].setOnClickListener(null);
      clickViews[i] = null;
    }
  }
}
