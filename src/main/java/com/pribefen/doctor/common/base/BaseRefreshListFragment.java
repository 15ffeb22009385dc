/*
 * Fragment form of the paged pull-to-refresh list. Subclasses supply the adapter and requestdata,
 * and report results through executeOnLoadDataSuccess or executeOnLoadDataError. Page 1 is
 * refreshed automatically once the view exists, unless a page has already loaded. Scrolling to the
 * end pages forward, and the page counter rolls back on failure. showEmptyLayout swaps the list
 * for an empty-state layout and shows or hides a search bar; subclasses can keep the list visible
 * through isInterceptEmptyLayout. The paging fields follow the same rules as the Activity version,
 * with a looser short-list test.
 */
package com.pribefen.doctor.common.base;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.pribefen.doctor.R;
import com.pribefen.doctor.common.AppContext;
import com.pribefen.doctor.common.bean.EntityBean;
import com.pribefen.doctor.common.inter.OnClickRecyclerItemListener;
import com.pribefen.doctor.common.utils.NetWorkUtils;
import com.pribefen.doctor.common.widget.LinearItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉刷新的列表父类Fragment
 */

public abstract class BaseRefreshListFragment<T extends EntityBean> extends BaseSubscriptionFragment implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.rv_content)
    protected RecyclerView rvContent;
    @BindView(R.id.refresh_layout)
    protected SwipeRefreshLayout refreshLayout;
    /**
     * Shown in place of the list by showEmptyLayout(true) when there are no rows.
     */
    @BindView(R.id.rl_empty)
    RelativeLayout rlEmpty;
    /**
     * Hidden during setup and shown when showEmptyLayout(false) runs for a non-empty page.
     */
    @BindView(R.id.rl_search)
    RelativeLayout rlSearch;

    /**
     * Set by a successful load and cleared in onDestroy; while it is true, a recreated view does
     * not refresh automatically.
     */
    protected boolean isSuccess = false;

    protected List<T> mDatas;

    //分页 从第一页开始
    protected int mCurrentPage = 1;
    //分页 从第一页开始
    protected int mCurrentPageTemp = 1;
    //总页码 为0 时表示加载更多标记不起作用
    protected int mPageCount = 0;

    protected BaseListAdapter<T> mBaseListAdapter;
    protected static final short STATE_NONE = 0;
    protected static final short STATE_REFRESH = 1;
    protected static final short STATE_LOADMORE = 2;
    //加载状态
    protected int mState = STATE_NONE;

    private LinearLayoutManager mLayoutManager;
    private int lastVisibleItem;

    @Override
    protected boolean isRepeatRefreshView() {
        return false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Posted to the refresh layout's message queue, so onRefresh runs after onViewCreated
        // returns rather than inside it.
        if (!isSuccess) {
            refreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    onRefresh();
                }
            });
        }
    }


    @Override
    protected void initViews(View view) {
        super.initViews(view);

        //列表
        mLayoutManager = new LinearLayoutManager(mContext);
        rvContent.setLayoutManager(mLayoutManager);
        if (hasItemDecoration())
            rvContent.addItemDecoration(getLinearItemDecoration());
        // The search bar starts hidden and appears with the first non-empty page.
        rlSearch.setVisibility(View.GONE);
        // 手动刷新
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(R.color.rb_tv_off);

        mDatas = new ArrayList<>();
        mBaseListAdapter = getListAdapter();
        // 将数据与适配器绑定
        mBaseListAdapter.setData(mDatas);
        rvContent.setAdapter(mBaseListAdapter);
        mBaseListAdapter.setOnClickRecyclerItemListener(getOnClickRecyclerItemListener());

        mState = STATE_NONE;
        rvContent.setOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (mBaseListAdapter == null || mBaseListAdapter.getItemCount() == 0) {
                    return;
                }
                // Paging is skipped while any request is running, so the same page is not
                // requested twice at once.
                if (mState == STATE_LOADMORE || mState == STATE_REFRESH) {
                    return;
                }

                boolean isLastItemVisible = newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisibleItem + 1 == mBaseListAdapter.getItemCount();

                if (mState == STATE_NONE && isLastItemVisible) {
                    if (!getIsLoadMore()) {
                        mBaseListAdapter.setState(BaseListAdapter.STATE_NO_MORE);
                        mBaseListAdapter.notifyDataSetChanged();
                    } else {
                        // Load-more starts only from STATE_LOAD_MORE or STATE_NETWORK_ERROR; the
                        // second makes a failed page retryable by scrolling again.
                        if (mBaseListAdapter.getState() == BaseListAdapter.STATE_LOAD_MORE || mBaseListAdapter.getState() == BaseListAdapter.STATE_NETWORK_ERROR) {
                            // Advanced before the request and rolled back in
                            // executeOnLoadDataError: with page 1 loaded, if the fetch of page 2
                            // fails, the next scroll asks for 2 again.
                            mCurrentPageTemp = mCurrentPageTemp + 1;
                            mState = STATE_LOADMORE;
                            mBaseListAdapter.setState(BaseListAdapter.STATE_LOAD_MORE);
                            mBaseListAdapter.notifyDataSetChanged();
                            requestdata(mCurrentPageTemp);
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
            }
        });
    }

    /**
     * 是否可以加载更多
     */
    protected boolean getIsLoadMore() {
        return true;
    }

    /**
     * 列表是否需要间隔线
     */
    protected boolean hasItemDecoration() {
        return true;
    }

    /**
     * 列表间隔线 默认单线 可当前继承修改
     */
    protected RecyclerView.ItemDecoration getLinearItemDecoration() {
        return new LinearItemDecoration(getResources().getColor(R.color.item_layout_dividion_1));
    }

    @Override
    public void onRefresh() {
        // requestdata(1) runs even when onRefreshView returned early because a refresh was already
        // running, so a second swipe issues a second page-1 request.
        onRefreshView();
        requestdata(1);
    }

    /**
     * Shows the spinner, marks the refresh state and resets the requested page to 1 without
     * sending a request; mCurrentPage changes only when a result arrives.
     */
    public void onRefreshView() {
        if (mState == STATE_REFRESH) {
            return;
        }
        setSwipeRefreshLoadingState();
        mCurrentPageTemp = 1;
        mState = STATE_REFRESH;
    }

    /**
     * 请求数据
     */
    public abstract void requestdata(int page);

    /**
     * 列表适配器,子类实现
     */
    abstract protected BaseListAdapter<T> getListAdapter();

    /**
     * 数据返回成功 返回分页内数据则重写 加载更多的adapter.addDatas(List mdatas)
     * 非分页内请求的数据则清空所有重新加载,重写adapter.clearAll(),adapter.addDatas(List mdatas)
     */
    protected void executeOnLoadDataSuccess(List<T> lstData) {
        executeOnLoadFinish();
        isSuccess = true;
        mCurrentPage = mCurrentPageTemp;
        if (lstData != null && lstData.size() > 0) {
            // A non-empty page always restores the list and the search bar, even after an earlier
            // empty result.
            showEmptyLayout(false);
            if (mCurrentPage == 1) {
                mBaseListAdapter.clearAll();
            }

            addDatas(lstData);
            int pageSize = pageSize();
            // Looser than the Activity rule: the total list must be at most half a page. With
            // pageSize 10, 5 rows give STATE_OTHER and 6 rows do not.
            if (mBaseListAdapter.getDatas().size() <= pageSize / 2) {
                mBaseListAdapter.setState(BaseListAdapter.STATE_OTHER);
            } else if (mCurrentPage >= mPageCount) {
                mBaseListAdapter.setState(BaseListAdapter.STATE_NO_MORE);
            } else {
                mBaseListAdapter.setState(BaseListAdapter.STATE_LOAD_MORE);
            }
        } else {
            // Unlike the Activity, an empty result also swaps the list for the empty layout unless
            // isInterceptEmptyLayout returns true, which hides rows from earlier pages too.
            mBaseListAdapter.setState(BaseListAdapter.STATE_NO_DATA);
            mBaseListAdapter.notifyDataSetChanged();
            showEmptyLayout(true);
        }
    }

    protected void addDatas(List<T> lstData) {
        mBaseListAdapter.addDatas(lstData);
    }

    /**
     * 每页加载条数
     */
    protected int pageSize() {
        return 10;
    }

    /**
     * 数据返回失败 调用这个提醒错误 error为 null时显示默认提醒文字
     */
    protected void executeOnLoadDataError(String error) {
        executeOnLoadFinish();

        // An empty list on page 1 shows the empty layout; once rows exist, the error is shown in
        // the footer instead.
        if (mCurrentPage == 1 && mBaseListAdapter != null && mBaseListAdapter.getDataSize() <= 0) {
            mBaseListAdapter.setNoDataText(R.string.no_data_record);
            mBaseListAdapter.setState(BaseListAdapter.STATE_NO_DATA);
            showEmptyLayout(true);
        } else if (mCurrentPage >= mPageCount) {
            mBaseListAdapter.setState(BaseListAdapter.STATE_NO_MORE);
            mBaseListAdapter.notifyDataSetChanged();
        } else {
            if (!NetWorkUtils.isNetworkConnected()) {
                mBaseListAdapter.setNetworkError(R.string.network_not_available);
            } else {
                mBaseListAdapter.setNetworkError(0);
            }
            mBaseListAdapter.setState(BaseListAdapter.STATE_NETWORK_ERROR);
            mBaseListAdapter.notifyDataSetChanged();
        }
        // Restores the requested page to the last loaded one, so the next scroll asks for the same
        // page.
        mCurrentPageTemp = mCurrentPage;
        showToast(TextUtils.isEmpty(error) ? AppContext.string(R.string.network_error) : error);
    }

    //网络请求结束后使用
    protected void executeOnLoadFinish() {
        setSwipeRefreshLoadedState();
        // STATE_NONE re-enables the scroll listener's load-more and a new refresh.
        mState = STATE_NONE;
    }

    protected void setSwipeRefreshLoadingState() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(true);
        }
    }

    protected void setSwipeRefreshLoadedState() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }

    protected OnClickRecyclerItemListener getOnClickRecyclerItemListener() {
        return null;
    }

    protected void showEmptyLayout(boolean isEmpty) {
        // When isInterceptEmptyLayout returns true, the list stays visible and the search bar is
        // shown, as in the non-empty case.
        if (isEmpty && !isInterceptEmptyLayout()) {
            rvContent.setVisibility(View.GONE);
            rlEmpty.setVisibility(View.VISIBLE);
            rlSearch.setVisibility(View.GONE);
        } else {
            rvContent.setVisibility(View.VISIBLE);
            rlEmpty.setVisibility(View.GONE);
            rlSearch.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns false by default, so an empty result replaces the list with rlEmpty.
     */
    protected boolean isInterceptEmptyLayout() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isSuccess = false;
    }
}
