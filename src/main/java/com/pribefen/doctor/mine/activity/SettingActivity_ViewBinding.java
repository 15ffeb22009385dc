/*
 * Binds SettingActivity's cache-size and version text views. Taps from the six views in CLICK_IDS,
 * the logout button among them, go to onClick(View) through one listener, and unbind undoes this.
 */
package com.pribefen.doctor.mine.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribefen.doctor.R;
import com.pribefen.doctor.common.base.BaseActivity_ViewBinding;

public class SettingActivity_ViewBinding<T extends SettingActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Adding a row means adding its id here only, because the loops size themselves from this array.
   */
  private static final int[] CLICK_IDS = {R.id.rl_account_security, R.id.rl_cache, R.id.rl_fb, R.id.rl_versions,
      R.id.rl_connect_us, R.id.btn_logout};

  private View[] clickViews = new View[CLICK_IDS.length];

  @UiThread
  public SettingActivity_ViewBinding(final T target, View source) {
    super(target, source);

    target.tvCacheSize = Utils.findRequiredViewAsType(source, R.id.tv_cache_size, "field 'tvCacheSize'", TextView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    DebouncingOnClickListener listener = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    };
    for (int i = 0; i < CLICK_IDS.length; i++) {
      // A missing id makes findRequiredView throw, so the constructor fails before any later ids
      // are bound.
      clickViews[i] = Utils.findRequiredView(source, CLICK_IDS[i], "method 'onClick'");
      clickViews[i].setOnClickListener(listener);
    }
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    target.tvCacheSize = null;
    target.tvVersion = null;

    // Uses the same indices as the constructor loop, so no listener is left attached.
    for (int i = 0; i < clickViews.length; i++) {
      clickViews[i].setOnClickListener(null);
      clickViews[i] = null;
    }
  }
}
