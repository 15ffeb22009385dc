/*
 * Shows the user's coin balance and a short preview of coin records, with a row that opens the
 * full list. The balance is shown first from the value kept in AppContext, then page 1 of the
 * money list is requested. The reply refreshes both the stored and the shown balance and fills the
 * preview with at most four records.
 */
package com.pribefen.doctor.mine.activity;

import android.support.annotation.Keep;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pribefen.doctor.R;
import com.pribefen.doctor.common.AppContext;
import com.pribefen.doctor.common.Constant;
import com.pribefen.doctor.common.base.BaseSubscriptionActivity;
import com.pribefen.doctor.common.bean.Coin;
import com.pribefen.doctor.common.network.HttpClientEvent;
import com.pribefen.doctor.common.network.bean.CoinList;
import com.pribefen.doctor.common.network.event.CoinListEvent;
import com.pribefen.doctor.common.utils.StringUtils;
import com.pribefen.doctor.common.widget.LinearItemPaddingDecoration;
import com.pribefen.doctor.mine.adapter.CoinAdapter;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的货币界面
 */
public class CoinActivity extends BaseSubscriptionActivity {
    @BindView(R.id.tv_coin)
    TextView tvCoin;
    @BindView(R.id.rv_content)
    RecyclerView recyclerView;
    /**
     * Adapter for the preview; it has no footer because this screen never loads more pages.
     */
    protected CoinAdapter coinAdapter;
    private LinearLayoutManager mLayoutManager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_coin;
    }

    @Override
    protected int getToolsTitle() {
        return R.string.text_my_currency;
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
    protected void initViews() {
        super.initViews();
        mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(new LinearItemPaddingDecoration(getResources().getColor(R.color.item_layout_dividion_1), getResources().getColor(R.color.white)));
        coinAdapter = new CoinAdapter();
        recyclerView.setAdapter(coinAdapter);
        // The footer is turned off because only one page is ever shown here.
        coinAdapter.setHasFooterView(false);
    }

    @Override
    protected void initDatas() {
        super.initDatas();
        // The cached balance appears at once, so the header is not blank while the request runs.
        tvCoin.setText(StringUtils.formatString(R.string.text_coin, AppContext.getInstance().getPropertyFloat(Constant.MONEY)));
        showProgressDialog();
        // Only the first page is requested; the full history is shown in CoinListActivity.
        HttpClientEvent.moneyList(1, pageType, bindUntilEvent(ActivityEvent.DESTROY));
    }

    //货币列表响应
    @SuppressWarnings("unused")
    @Keep
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseMessage(final CoinListEvent<CoinList> dataEvent) {
        if (checkCurrentPageType(dataEvent.getType())) {
            disProgressDialog();
            if (dataEvent.getResultSate() == Constant.NETWORK_SUCCESS) {
                // Saving the returned balance keeps AppContext in step, so the next visit starts
                // from this value.
                AppContext.getInstance().saveMoney(dataEvent.getData().getMoney());
                tvCoin.setText(StringUtils.formatString(R.string.text_coin, dataEvent.getData().getMoney()));
                // The preview is capped at four: a list of 3 is shown as is, a list of 10 shows
                // entries 0 to 3, and a null list leaves the adapter unchanged.
                if (dataEvent.getData().getDatas() != null && dataEvent.getData().getDatas().size() < 4) {
                    coinAdapter.setData(dataEvent.getData().getDatas());
                } else if (dataEvent.getData().getDatas() != null) {
                    List<Coin> coins = new ArrayList<>();
                    coins.add(dataEvent.getData().getDatas().get(0));
                    coins.add(dataEvent.getData().getDatas().get(1));
                    coins.add(dataEvent.getData().getDatas().get(2));
                    coins.add(dataEvent.getData().getDatas().get(3));
                    coinAdapter.setData(coins);
                }
            } else {
                // On failure the server message is shown, and the preview keeps whatever it
                // already held.
                showToast(dataEvent.getMsg());
            }
        }
    }

    @OnClick(R.id.rl_coin_list)
    public void onClick() {
        // Opens the full, paged record list.
        startActivity(CoinListActivity.class);
    }
}
