/*
 * Base Activity for a pull-to-refresh, paged RecyclerView list, whose subclasses supply the
 * adapter and fetch pages in requestdata. A swipe asks for page 1, and an idle scroll to the last
 * row asks for the next page. The subclass reports each result through executeOnLoadDataSuccess or
 * executeOnLoadDataError. mCurrentPageTemp holds the page being requested and mCurrentPage the
 * last page that loaded, so a failure can roll back. With mPageCount left at 0, any loaded list of
 * at least pageSize rows ends in STATE_NO_MORE.
 */
package com.pribefen.doctor.common.base;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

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
 * 下拉刷新的列表父类Activity
 */

public abstract class BaseRefreshListActivity<T extends EntityBean> extends BaseSubscriptionActivity implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.rv_content)
    protected RecyclerView rvContent;
    @BindView(R.id.refresh_layout)
    protected SwipeRefreshLayout refreshLayout;

    //数据是否已加载成功
    protected boolean isSuccess = false;
    /**
     * Created empty in initViews and handed to the adapter with setData before the adapter is
     * attached to the RecyclerView.
     */
    protected List<T> mDatas;
    //分页 从第一页开始
    protected int mCurrentPage = 1;
    //分页 从第一页开始
    protected int mCurrentPageTemp = 1;
    //总页码 为0 时表示加载更多标记不起作用
    protected int mPageCount = 0;
    protected BaseListAdapter<T> mBaseListAdapter;
    /**
     * Values of mState: STATE_NONE is idle, STATE_REFRESH is a page-1 reload and STATE_LOADMORE is
     * a next-page fetch; executeOnLoadFinish sets it back to STATE_NONE.
     */
    protected static final short STATE_NONE = 0;
    protected static final short STATE_REFRESH = 1;
    protected static final short STATE_LOADMORE = 2;
    //加载状态
    protected int mState = STATE_NONE;

    private LinearLayoutManager mLayoutManager;
    /**
     * Adapter position of the last visible row, updated on every scroll callback and read when
     * scrolling stops.
     */
    private int lastVisibleItem;

    @Override
    protected void initViews() {
        super.initViews();

        //列表
        mLayoutManager = new LinearLayoutManager(this);
        rvContent.setLayoutManager(mLayoutManager);
        if (hasItemDecoration())
            rvContent.addItemDecoration(getLinearItemDecoration());
        // 手动刷新
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(R.color.rb_tv_off);

        mDatas = new ArrayList<>();
        // getListAdapter is called once here and setData is called on its result straight away, so
        // it must not return null.
        mBaseListAdapter = getListAdapter();
        // 将数据与适配器绑定
        mBaseListAdapter.setData(mDatas);
        rvContent.setAdapter(mBaseListAdapter);
        mBaseListAdapter.setOnClickRecyclerItemListener(getOnClickRecyclerItemListener());

        mState = STATE_NONE;

        // Load-more fires when scrolling stops with the last row visible, only while no request is
        // running and the adapter is in STATE_LOAD_MORE or STATE_NETWORK_ERROR.
        rvContent.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (mBaseListAdapter == null || mBaseListAdapter.getItemCount() == 0)
                    return;
                // Scroll events are ignored while a refresh or load-more request is outstanding,
                // so the same page is not requested twice at once.
                if (mState == STATE_LOADMORE || mState == STATE_REFRESH)
                    return;

                boolean isLastItemVisible = newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisibleItem + 1 == mBaseListAdapter.getItemCount();

                if (mState == STATE_NONE && isLastItemVisible) {
                    // When a subclass turns load-more off, reaching the bottom only switches the
                    // footer to STATE_NO_MORE and no request is made.
                    if (!getIsLoadMore()) {
                        mBaseListAdapter.setState(BaseListAdapter.STATE_NO_MORE);
                        mBaseListAdapter.notifyDataSetChanged();
                    } else {
                        // Only these two adapter states may fetch, so STATE_NETWORK_ERROR makes a
                        // failed page retryable, while STATE_NO_MORE, STATE_OTHER and
                        // STATE_NO_DATA stop paging.
                        if (mBaseListAdapter.getState() == BaseListAdapter.STATE_LOAD_MORE || mBaseListAdapter.getState() == BaseListAdapter.STATE_NETWORK_ERROR) {
                            // The page is advanced before the request. Success copies it to
                            // mCurrentPage and failure resets it: with page 2 loaded, a failed
                            // fetch of 3 returns it to 2, and the next scroll asks for 3 again.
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
        // Only STATE_REFRESH is checked, so a swipe still starts a page-1 reload while a load-more
        // is in flight.
        if (mState == STATE_REFRESH) {
            return;
        }
        setSwipeRefreshLoadingState();
        mCurrentPageTemp = 1;
        mState = STATE_REFRESH;
        requestdata(1);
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
        // Commits the requested page; after onRefresh this is 1, so the old rows are cleared
        // before the new ones are added.
        mCurrentPage = mCurrentPageTemp;
        if (lstData != null && lstData.size() > 0) {
            if (mCurrentPage == 1) {
                mBaseListAdapter.clearAll();
            }

            addDatas(lstData);

            int pageSize = pageSize();
            // Compares the whole accumulated list, not this page: with pageSize 10, a first page
            // of 7 gives STATE_OTHER, but a second page of 3 after 10 gives 13 and falls through.
            if (mBaseListAdapter.getDatas().size() < pageSize) {
                mBaseListAdapter.setState(BaseListAdapter.STATE_OTHER);
            } else if (mCurrentPage >= mPageCount) {
                mBaseListAdapter.setState(BaseListAdapter.STATE_NO_MORE);
            } else {
                mBaseListAdapter.setState(BaseListAdapter.STATE_LOAD_MORE);
            }
        } else {
            // A null or empty result sets STATE_NO_DATA for any page, and the rows already in the
            // adapter are kept.
            mBaseListAdapter.setState(BaseListAdapter.STATE_NO_DATA);
            mBaseListAdapter.notifyDataSetChanged();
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
        // Three outcomes: nothing ever loaded on page 1 shows STATE_NO_DATA; being at or past
        // the last page shows STATE_NO_MORE; otherwise STATE_NETWORK_ERROR lets the next scroll
        // retry.
        executeOnLoadFinish();

        // Tests mCurrentPage, the last page that loaded, not the one that failed; a failed first
        // refresh of an empty list lands here.
        if (mCurrentPage == 1 && mBaseListAdapter != null && mBaseListAdapter.getDataSize() <= 0) {
            mBaseListAdapter.setNoDataText(R.string.no_data_record);
            mBaseListAdapter.setState(BaseListAdapter.STATE_NO_DATA);
            mBaseListAdapter.notifyDataSetChanged();
        } else if (mCurrentPage >= mPageCount) {
            mBaseListAdapter.setState(BaseListAdapter.STATE_NO_MORE);
            mBaseListAdapter.notifyDataSetChanged();
        } else {
            // The error footer text depends on connectivity at the moment of failure, and 0 is
            // passed when a network is connected.
            if (!NetWorkUtils.isNetworkConnected()) {
                mBaseListAdapter.setNetworkError(R.string.network_not_available);
            } else {
                mBaseListAdapter.setNetworkError(0);
            }
            mBaseListAdapter.setState(BaseListAdapter.STATE_NETWORK_ERROR);
            mBaseListAdapter.notifyDataSetChanged();
        }
        // Rolls the requested page back so the next load-more asks for the same page again.
        mCurrentPageTemp = mCurrentPage;
        // A toast appears on every failure, falling back to the network_error string when error is
        // null or empty.
        showToast(TextUtils.isEmpty(error) ? AppContext.string(R.string.network_error) : error);
    }

    //网络请求结束后使用
    protected void executeOnLoadFinish() {
        setSwipeRefreshLoadedState();
        // Returning to STATE_NONE lets the scroll listener and onRefresh start the next request.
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

    /**
     * Returns null by default, so rows get no click handler unless a subclass overrides this.
     */
    protected OnClickRecyclerItemListener getOnClickRecyclerItemListener() {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isSuccess = false;
    }
}
