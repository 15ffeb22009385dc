/*
 * Builds the shared list screen for the report tabs: a vertically scrolling RecyclerView with a
 * divider between rows and a ReportTabAdapter that holds the rows. Subclasses choose their
 * category through tag, and the adapter reads it only once, when initViews builds it.
 */
package com.pribefen.doctor.report.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.pribefen.doctor.R;
import com.pribefen.doctor.common.base.BaseSubscriptionFragment;
import com.pribefen.doctor.common.widget.LinearItemDecoration;
import com.pribefen.doctor.report.adapter.ReportTabAdapter;
import com.pribefen.doctor.report.bean.ItemArrWave;

import java.util.List;

public abstract class BaseReportFragment extends BaseSubscriptionFragment {
    @BindView(R.id.rv_content)
    protected RecyclerView recyclerView;

    protected List<ItemArrWave> datas;

    protected ReportTabAdapter reportTabAdapter;

    /**
     * Stays 0 unless a subclass sets it before initViews runs; changing it afterwards does not
     * reach the adapter that has already been built.
     */
    protected int tag = 0;

    @Override
    protected void initViews(View view) {
        super.initViews(view);

        // The adapter gets tag's current value here, so a subclass has to set tag earlier, as
        // MHeartRateFragment does in onCreate.
        reportTabAdapter = new ReportTabAdapter(tag);
        recyclerView.setAdapter(reportTabAdapter);

        recyclerView.setNestedScrollingEnabled(true);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(new LinearItemDecoration(getResources().getColor(R.color.item_layout_dividion_2)));
    }

}
