/*
 * Binds the profile screen's views into MineFragment's fields and routes taps on three rows to the
 * fragment's onClick. The constructor looks up each required view and attaches one shared
 * debounced listener. Between the two calls, clickViews keeps those rows, so unbind can null the
 * fields and detach the listener.
 */
package com.pribefen.doctor.mine.fragment;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribefen.doctor.R;
import com.pribefen.doctor.common.base.BaseFragment_ViewBinding;
import com.pribefen.doctor.common.widget.CircularImage;

public class MineFragment_ViewBinding<T extends MineFragment> extends BaseFragment_ViewBinding<T> {
  /**
   * Ids of the rows whose taps go to target.onClick; clickViews is sized from this array, so
   * adding an id here is enough to wire and unwire another row.
   */
  private static final int[] CLICK_IDS = {R.id.rl_diagnosis, R.id.rl_currency, R.id.rl_settings};

  private View[] clickViews = new View[CLICK_IDS.length];

  @UiThread
  public MineFragment_ViewBinding(final T target, View source) {
    super(target, source);

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircularImage.class);
    target.tvBindedUser = Utils.findRequiredViewAsType(source, R.id.tv_binded_number, "field 'tvBindedUser'", TextView.class);
    target.tvCoinNumber = Utils.findRequiredViewAsType(source, R.id.tv_coin_number, "field 'tvCoinNumber'", TextView.class);
    target.tvNoticNumber = Utils.findRequiredViewAsType(source, R.id.tv_notic_number, "field 'tvNoticNumber'", TextView.class);
    target.tvHospital = Utils.findRequiredViewAsType(source, R.id.tv_hospital, "field 'tvHospital'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
    // One listener serves every row, and the target tells rows apart by the view passed in. Being
    // debounced, a second tap is dropped until a posted task re-enables clicks.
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
    // The target is kept in a local before super.unbind() runs, so the fields below are cleared
    // whatever the base class does to this.target.
    T target = this.target;
    super.unbind();

    target.refreshLayout = null;
    target.ivHead = null;
    target.tvBindedUser = null;
    target.tvCoinNumber = null;
    target.tvNoticNumber = null;
    target.tvHospital = null;
    target.tvName = null;
    target.tvLevel = null;

    for (int i = 0; i < clickViews.length; i++) {
      clickViews[i].setOnClickListener(null);
      clickViews[i] = null;
    }
  }
}
