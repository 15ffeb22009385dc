/*
 * Shows a paged, pull-to-refresh list of analysis reports and opens the report details screen for
 * a tapped row. The base list activity owns the adapter, the page state and the load callbacks;
 * this subclass supplies the request, the adapter and the click handling. Setup starts a refresh,
 * requestdata sends the query through HttpClientEvent, and the reply comes back as an
 * AnalysisListEvent delivered by EventBus on the main thread. Each reply is matched to this screen
 * by pageType and handed to executeOnLoadDataSuccess or executeOnLoadDataError.
 */
package com.pribefen.doctor.mine.activity;

import android.content.Intent;
import android.support.annotation.Keep;
import android.view.View;

import com.pribefen.doctor.R;
import com.pribefen.doctor.common.Constant;
import com.pribefen.doctor.common.base.BaseListAdapter;
import com.pribefen.doctor.common.base.BaseRefreshListActivity;
import com.pribefen.doctor.common.bean.ReportInfo;
import com.pribefen.doctor.common.exception.CodeConstant;
import com.pribefen.doctor.common.inter.OnClickRecyclerItemListener;
import com.pribefen.doctor.common.network.HttpClientEvent;
import com.pribefen.doctor.common.network.bean.ReportInfoList;
import com.pribefen.doctor.common.network.event.AnalysisListEvent;
import com.pribefen.doctor.mine.adapter.ReportRecordAdapter;
import com.pribefen.doctor.report.activity.ReportDetailsActivity;
import com.trello.rxlifecycle.ActivityEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 诊断记录
 */
public class DiagnosisRecordActivity extends BaseRefreshListActivity<ReportInfo> implements OnClickRecyclerItemListener {

    private static final String TAG = "DiagnosisRecordActivity";


    @Override
    protected int getLayoutId() {
        return R.layout.activity_diagnosis_record;
    }

    @Override
    protected int getToolsTitle() {
        return R.string.text_diagnosis_record;
    }

    @Override
    protected boolean isShowBack() {
        return true;
    }

    @Override
    protected boolean isEventBusRegister() {
        // EventBus registration is required because list results arrive only through
        // onResponseMessage.
        return true;
    }

    @Override
    protected boolean hasItemDecoration() {
        return false;
    }

    @Override
    protected void initDatas() {
        super.initDatas();
        // The refresh runs as soon as the screen is set up, so the first page loads without user
        // action.
        onRefresh();
    }

    @Override
    protected BaseListAdapter<ReportInfo> getListAdapter() {
        return new ReportRecordAdapter();
    }

    @Override
    protected OnClickRecyclerItemListener getOnClickRecyclerItemListener() {
        return this;
    }


    @Override
    public void requestdata(int page) {
        // pageType tags the request so its reply can be told apart from other screens' replies,
        // and binding to DESTROY stops the request once the activity is destroyed.
        HttpClientEvent.analysisList("",
                page,
                2,
                pageSize(),
                pageType,
                bindUntilEvent(ActivityEvent.DESTROY));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Keep
    public void onResponseMessage(AnalysisListEvent<ReportInfoList> dataEvent) {
        // Events carrying another screen's page type are ignored entirely, so their progress
        // dialog is left alone.
        if (checkCurrentPageType(dataEvent.getType())) {
            disProgressDialog();
            if (dataEvent.getResultSate() == Constant.NETWORK_SUCCESS) {
                // The server's total page count is stored before the rows are handed over.
                this.mPageCount = dataEvent.getData().getPage().getTotalpage();
                executeOnLoadDataSuccess(dataEvent.getData().getDatas());
            } else if (dataEvent.getCode() == CodeConstant.RESPONSE_CODE_NO_DATA) {
                // The no-data code is treated as a successful load with a null list rather than as
                // an error.
                executeOnLoadDataSuccess(null);
            } else {
                executeOnLoadDataError(dataEvent.getMsg());
            }
        }
    }


    @Override
    public void onClick(View v, int position) {
        // Only positions inside the adapter's current data are opened. With 5 items, position 5 or
        // -1 does nothing.
        if (mBaseListAdapter.getDataSize() > position && position >= 0) {
            Intent intent = new Intent();
            // The details screen gets the report's UUID, UID and analysis time as extras under
            // these keys.
            intent.putExtra("UUID", mBaseListAdapter.getItem(position).getUuid());
            intent.putExtra("UID", mBaseListAdapter.getItem(position).getUid());
            intent.putExtra("ANALYSIS_TIME", mBaseListAdapter.getItem(position).getAnalysisTime());
            startActivity(intent, ReportDetailsActivity.class);
        }
    }
}
