/*
 * Binds CoinActivity's coin total text and its RecyclerView, and forwards taps on the coin-list
 * row to the activity's no-argument onClick(). unbind clears the fields and the listener.
 */
package com.pribefen.doctor.mine.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribefen.doctor.R;
import com.pribefen.doctor.common.base.BaseActivity_ViewBinding;

public class CoinActivity_ViewBinding<T extends CoinActivity> extends BaseActivity_ViewBinding<T> {
  private View viewRlCoinList;

  @UiThread
  public CoinActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    target.tvCoin = Utils.findRequiredViewAsType(source, R.id.tv_coin, "field 'tvCoin'", TextView.class);
    // The field named recyclerView is filled from the rv_content view.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.rl_coin_list, "method 'onClick'");
    viewRlCoinList = view;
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

    target.tvCoin = null;
    target.recyclerView = null;

    // viewRlCoinList is the only handle to the row, since the activity stores no field for it.
    viewRlCoinList.setOnClickListener(null);
    viewRlCoinList = null;
  }
}
