/*
 * Lists Coin records with a title, a time and a signed amount colored by its sign. hasFooterView()
 * tells the base adapter whether to add a footer row; the flag starts true and is changed only
 * through setHasFooterView.
 */
package com.pribefen.doctor.mine.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pribefen.doctor.R;
import com.pribefen.doctor.common.base.BaseListAdapter;
import com.pribefen.doctor.common.base.BaseListViewHolder;
import com.pribefen.doctor.common.bean.Coin;
import com.pribefen.doctor.common.inter.OnClickRecyclerItemListener;

import java.util.Locale;

/**
 * 金币记录：名称、时间、收支金额
 */
public class CoinAdapter extends BaseListAdapter<Coin> {

    /**
     * Read by the base adapter only when it calls hasFooterView(); changing the flag does not
     * itself refresh the list.
     */
    private boolean hasFooterView = true;

    public void setHasFooterView(boolean hasFooterView) {
        this.hasFooterView = hasFooterView;
    }

    @Override
    protected boolean hasFooterView() {
        return hasFooterView;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent) {
        return new CoinHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_coin, parent, false),
                onClickRecyclerItemListener);
    }

    @Override
    protected void onItemBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CoinHolder coinHolder = (CoinHolder) holder;
        Coin coin = getItem(position);
        coinHolder.tvName.setText(coin.getTitle());
        coinHolder.tvTime.setText(coin.getTime());
        // Locale.ROOT keeps a dot as the decimal separator on any device, and %+ always prints a
        // sign: 12.5 gives "+12.50", -3 gives "-3.00" and 0 gives "+0.00".
        coinHolder.tvMoney.setText(String.format(Locale.ROOT, "%+.2f", coin.getMoney()));
        // Negative amounts use report_arr_line, while zero and positive amounts use colorPrimary.
        // The color is set on every bind because holders are recycled.
        coinHolder.tvMoney.setTextColor(coinHolder.itemView.getResources().getColor(
                coin.getMoney() < 0 ? R.color.report_arr_line : R.color.colorPrimary));
    }

    static class CoinHolder extends BaseListViewHolder {
        final TextView tvName;
        final TextView tvTime;
        final TextView tvMoney;

        CoinHolder(View itemView, OnClickRecyclerItemListener listener) {
            super(itemView, listener);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            // The amount goes into the view with the id tv_content.
            tvMoney = (TextView) itemView.findViewById(R.id.tv_content);
        }
    }
}
