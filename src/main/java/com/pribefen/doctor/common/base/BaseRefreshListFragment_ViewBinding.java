/*
 * Binds the four views of BaseRefreshListFragment by id after the parent binding has run, and sets
 * them to null on unbind so the fragment stops holding them.
 */
package com.pribefen.doctor.common.base;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.pribefen.doctor.R;

public class BaseRefreshListFragment_ViewBinding<T extends BaseRefreshListFragment> extends BaseFragment_ViewBinding<T> {
  @UiThread
  public BaseRefreshListFragment_ViewBinding(T target, View source) {
    super(target, source);

    // findRequiredViewAsType throws, naming the field, if the layout lacks the id or the view has
    // another type, so each list layout must contain all four views.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    target.rlEmpty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rlEmpty'", RelativeLayout.class);
    target.rlSearch = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rlSearch'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    target.refreshLayout = null;
    target.rvContent = null;
    target.rlEmpty = null;
    target.rlSearch = null;
  }
}
