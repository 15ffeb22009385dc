/*
 * Shows demo users in a RecyclerView with pull-to-refresh and load-more paging, both fed by Rx
 * timers that emit testData. A refresh, or a scroll that stops on the last item, sets mState and
 * mCurrentPage and then subscribes a chain. That chain's success, error and unsubscribe callbacks
 * go to executeOnLoadDataSuccess, executeOnLoadDataError and executeOnLoadFinish. These update the
 * adapter's rows and footer state, step the page back after a failed load-more, and return mState
 * to STATE_NONE. While mState is not STATE_NONE, the scroll listener starts no new load. Tapping a
 * row shows its user name in a toast.
 */
package com.pribefen.doctor.home.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.pribefen.doctor.R;
import com.pribefen.doctor.common.base.BaseListAdapter;
import com.pribefen.doctor.common.base.TabFragment;
import com.pribefen.doctor.common.bean.UserInfo;
import com.pribefen.doctor.common.inter.OnClickRecyclerItemListener;
import com.pribefen.doctor.common.widget.LinearItemDecoration;
import com.pribefen.doctor.home.adapter.ItemsAdapter;
import com.trello.rxlifecycle.FragmentEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;

/**
 * Tab1 Demo
 */
public class ItemFragment extends TabFragment  implements SwipeRefreshLayout.OnRefreshListener,OnClickRecyclerItemListener {

    /**
     * Key used to register the load-more subscription with addSubscription and to remove it with
     * removeSubscription at the start of onRefresh.
     */
    private static final String TAG = "ItemFragment";


    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;

    ItemsAdapter itemsAdapter;
    /**最后的RecyclerView的条目位置*/
    int lastVisibleItem;
    /** Recycler层构造器*/
    LinearLayoutManager mLayoutManager;
    /** 总的页面state,即使正刷新或者正在加载更多时屏蔽其它的的刷新或加载*/
    protected static int mState = 0;
    /** 不在加载*/
    protected static final short STATE_NONE = 0;
    /** 正在刷新*/
    protected static final  short STATE_REFRESH = 1;
    /** 正在加载更多*/
    protected static final  short STATE_LOADMORE = 2;

    /** 当前页面，第一页为1*/
    protected int mCurrentPage = 1;
    /** 网络请求第一次访问是否成功*/
    protected boolean isSuccess = false;

    private List<UserInfo> userInfos;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_items;
    }

    @Override
    protected int getToolsTitle() {
        return R.string.tab_mine;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
//======================================RecyclerView初始化================================================
        mLayoutManager = new LinearLayoutManager(mContext);
        // The same manager is kept in mLayoutManager so onScrolled can ask it for the last visible
        // position.
        rvContent.setLayoutManager(mLayoutManager);
        //设置分割线
        rvContent.addItemDecoration(new LinearItemDecoration(Color.BLACK));
        itemsAdapter = new ItemsAdapter();
        rvContent.setAdapter(itemsAdapter);


        // A pull gesture calls onRefresh, the same method that onViewCreated posts for the first
        // load.
        refreshLayout.setOnRefreshListener(this);
        //一般RecyclerView点击事件这么设置
        itemsAdapter.setOnClickRecyclerItemListener(this);
        // Load-more starts from this listener: onScrolled tracks the last visible position, and
        // onScrollStateChanged acts once scrolling stops.
        rvContent.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //empty Layout,EmptyItem则为空
                if(itemsAdapter == null||itemsAdapter.getItemCount() == 0){
                    return;
                }
                if(mState == STATE_LOADMORE || mState == STATE_REFRESH){
                    // While a refresh or load-more is running, no second request starts here;
                    // executeOnLoadFinish sets mState back to STATE_NONE when that chain ends.
                    return;
                }
                boolean scrollEnd = false;
                // Only the idle state can mark the end, so scrollEnd stays false while dragging or
                // settling. Example: with 11 items and a last visible position of 10, 10 + 1 ==
                // 11, so the list is at its end.
                if(newState == RecyclerView.SCROLL_STATE_IDLE){
                    if(lastVisibleItem + 1 == itemsAdapter.getItemCount()){
                        scrollEnd = true;
                    }else {
                        scrollEnd = false;
                    }
                }
                if(mState == STATE_NONE && scrollEnd){

                    if(!getIsLoadMore()){ //recyclerView不支持LoadMore
                        //设定刷新到底部的Item类型并刷新当前的adapter
                        itemsAdapter.setState(BaseListAdapter.STATE_NO_MORE);
                        itemsAdapter.notifyDataSetChanged();
                    }else if(itemsAdapter.getState() == BaseListAdapter.STATE_LOAD_MORE || itemsAdapter.getState() == BaseListAdapter.STATE_NETWORK_ERROR){
                        //上拉设置更多，并修改其分页与状态
                        mCurrentPage++;
                        // With STATE_LOADMORE set, later scroll events return early. Paging
                        // continues only while the adapter state is STATE_LOAD_MORE or
                        // STATE_NETWORK_ERROR, so STATE_OTHER, STATE_NO_DATA and STATE_NO_MORE
                        // stop further loads.
                        mState = STATE_LOADMORE;

                        //实现加载下一页
                        addSubscription(TAG, Observable.timer(5,TimeUnit.SECONDS)
                                .map(aLong -> testData())
                                .compose(applySchedulers())
                                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                                .doOnUnsubscribe(() -> executeOnLoadFinish())
                                .subscribe(datas -> executeOnLoadDataSuccess(datas),
                                        throwable -> executeOnLoadDataError("")));
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Updated on every scroll callback, so onScrollStateChanged compares the newest
                // position when the scroll settles.
                lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
            }
        });


    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view,savedInstanceState);
        // isSuccess lives until onDestroy, so a view rebuilt after one successful load skips this
        // automatic refresh. post runs onRefresh later on the main thread instead of inside
        // onViewCreated.
        if(!isSuccess) {
            refreshLayout.post(() -> onRefresh());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Reset only here, not when the view is destroyed, so the flag spans view recreations.
        isSuccess = false;
    }

    /**
     * 刷新,同样使用Rx实现异步刷新
     */
    @Override
    public void onRefresh() {
        // Only a running refresh is ignored; a refresh during load-more cancels the load-more
        // first, so its page is not taken for page one.
        if(mState == STATE_REFRESH) {
            return;
        }
        removeSubscription(TAG);
        //显示下拉刷新的进度条
        setSwipeRefreshLoadingState();
        //还原分页的状态
        mCurrentPage = 1;
        // Page one with STATE_REFRESH makes executeOnLoadDataSuccess clear the adapter and makes
        // executeOnLoadDataError treat a failure as a first-page error. The doOnUnsubscribe below
        // calls executeOnLoadFinish after success, after error, or when bindUntilEvent ends the
        // chain at DESTROY_VIEW.
        mState = STATE_REFRESH;
        //Rx.timer 1秒后刷新
        Observable.timer(1,TimeUnit.SECONDS)
                .map(aLong -> testData())
                .compose(applySchedulers())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .doOnUnsubscribe(() -> executeOnLoadFinish())
                .subscribe(datas -> executeOnLoadDataSuccess(datas),
                        throwable -> executeOnLoadDataError(""));

    }

    /**
     * 加载数据成功
     * @param datas 数据
     */
    protected void executeOnLoadDataSuccess(List<UserInfo> datas){
        // Set on any successful emission, even an empty one, which stops onViewCreated from
        // auto-refreshing.
        isSuccess = true;
        // An empty or null page sets STATE_NO_DATA but keeps the rows already loaded.
        if(datas == null || datas.size() <= 0)  {
            itemsAdapter.setState(BaseListAdapter.STATE_NO_DATA);
            itemsAdapter.notifyDataSetChanged();
        }else {
            //第一页,adapter数据清空，重新得到数据
            if(mCurrentPage == 1){
                // Only a page-one load replaces the list; later pages append to it.
                itemsAdapter.clearAll();
            }
            itemsAdapter.addDatas(datas);
            //加载数据的总数
            if(itemsAdapter.getDatas().size() <= 5){//数据过少，不足以第二页
                // The threshold counts every row held, not just this page. testData gives 10 rows,
                // and 10 > 5, so the footer becomes STATE_LOAD_MORE and reaching the end loads
                // again.
                itemsAdapter.setState(BaseListAdapter.STATE_OTHER);
            }else{//加载下一页
                itemsAdapter.setState(BaseListAdapter.STATE_LOAD_MORE);
            }
        }
    }

    /**
     * 加载数据失败
     * @param error  错误提示
     */
    protected void executeOnLoadDataError(String error){
        // A first-page failure shows a toast only when the adapter has no rows, so a failed
        // refresh over existing rows stays silent and keeps them.
        if(mCurrentPage == 1){
            if(itemsAdapter != null && itemsAdapter.getItemCount() <= 0) {
                showToast(R.string.network_error);
            }
        }else{
            //已经开启上拉更多，失败的页下次重试
            mCurrentPage--;
            // The page was stepped back so a retry asks for the same page. Example: page 2 fails
            // and mCurrentPage returns to 1; the next end-of-list scroll sees STATE_NETWORK_ERROR
            // and increments it to 2 again.
            itemsAdapter.setState(BaseListAdapter.STATE_NETWORK_ERROR);
            itemsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 加载数据完成，一般用于隐藏刷新进度条与对mState修改
     */
    protected void executeOnLoadFinish(){
        // Runs for both refresh and load-more: it hides the spinner and lets the scroll listener
        // start new loads.
        setSwipeRefreshLoadedState();
        mState = STATE_NONE;
    }

    /**
     * 设置刷新时动画,刷新要在View初始化之后进行
     */
    protected void setSwipeRefreshLoadingState(){
        // The null check makes the call do nothing when refreshLayout is not bound.
        if(refreshLayout!=null){
            refreshLayout.setRefreshing(true);
        }
    }

    /**
     * 隐藏刷新动画
     */
    protected void setSwipeRefreshLoadedState(){
        if(refreshLayout!=null){
            refreshLayout.setRefreshing(false);
        }
    }

    /**
     * 获取是否还允许上拉加载更多
     */
    protected boolean getIsLoadMore(){
        // Subclasses override this to return false, which makes a scroll to the end set
        // STATE_NO_MORE instead of loading.
        return true;//默认上拉加载更多
    }



    /****************************Rx测试数据****************************/
    final List<UserInfo> testData() {
        // Builds ten users, demouser0 to demouser9, anew on each call, so a refresh and every
        // load-more return the same names.
        List<UserInfo> datas = new ArrayList<>();
            for (int i = 0; i < 10; i++) {
                UserInfo u = new UserInfo();
                u.setUserName("demouser" + i);
                datas.add(u);
            }
        return datas;
    }

    @Override
    public void onClick(View view, int position) {
        // Shows the tapped row's user name in a toast.
        showToast(itemsAdapter.getItem(position).getUserName());
    }
}
