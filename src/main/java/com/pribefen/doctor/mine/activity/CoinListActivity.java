/*
 * Lists all coin records in a paged, pull-to-refresh list built on BaseRefreshListActivity. The
 * base class calls requestdata with a page number. The CoinListEvent reply, handled only for this
 * page's pageType, stores the total page count and passes the records back to the base. A no-data
 * code is treated as an empty page rather than an error.
 */
package com.pribefen.doctor.mine.activity;

import android.support.annotation.Keep;
import android.support.v7.widget.RecyclerView;

import com.pribefen.doctor.R;
import com.pribefen.doctor.common.Constant;
import com.pribefen.doctor.common.base.BaseListAdapter;
import com.pribefen.doctor.common.base.BaseRefreshListActivity;
import com.pribefen.doctor.common.bean.Coin;
import com.pribefen.doctor.common.exception.CodeConstant;
import com.pribefen.doctor.common.network.HttpClientEvent;
import com.pribefen.doctor.common.network.bean.CoinList;
import com.pribefen.doctor.common.network.event.CoinListEvent;
import com.pribefen.doctor.common.widget.LinearItemPaddingDecoration;
import com.pribefen.doctor.mine.adapter.CoinAdapter;
import com.trello.rxlifecycle.ActivityEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的币列表
 */
public class CoinListActivity extends BaseRefreshListActivity<Coin> {
    private static final String TAG = "CoinListActivity";

    @Override
    protected int getToolsTitle() {
        return R.string.text_coin_desc_title;
    }


    @Override
    protected boolean isShowBack() {
        return true;
    }

    @Override
    protected boolean isEventBusRegister() {
        return true;
    }

    @Override
    protected void initDatas() {
        super.initDatas();
        // Starts the first load as soon as the screen's data is initialised, without waiting for
        // the user to pull.
        onRefresh();
    }

    @Override
    protected BaseListAdapter<Coin> getListAdapter() {
        return new CoinAdapter();
    }


    @Override
    public void requestdata(int page) {
        // Each page is fetched with the same money list request as the preview screen, tied to the
        // activity's lifetime.
        HttpClientEvent.moneyList(page, pageType, bindUntilEvent(ActivityEvent.DESTROY));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_coin_list;
    }

    @Override
    protected boolean getIsLoadMore() {
        // Enables loading further pages as the user scrolls.
        return true;
    }

    //列表
    @SuppressWarnings("unused")
    @Keep
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseMessage(final CoinListEvent<CoinList> dataEvent) {
        if (checkCurrentPageType(dataEvent.getType())) {
            disProgressDialog();
            if (dataEvent.getResultSate() == Constant.NETWORK_SUCCESS) {
                // The total page count from the server is stored for the base class's paging.
                mPageCount = dataEvent.getData().getPage().getTotalpage();
                executeOnLoadDataSuccess(dataEvent.getData().getDatas());
            } else if (dataEvent.getCode() == CodeConstant.RESPONSE_CODE_NO_DATA) {
                // Passing null reports a successful but empty load, so the empty state is shown
                // instead of an error.
                executeOnLoadDataSuccess(null);
            } else {
                executeOnLoadDataError(dataEvent.getMsg());
            }
        }
    }

    @Override
    protected RecyclerView.ItemDecoration getLinearItemDecoration() {
        return new LinearItemPaddingDecoration(getResources().getColor(R.color.item_layout_dividion_1), getResources().getColor(R.color.white));
    }
}
