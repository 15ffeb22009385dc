/*
 * Shows one patient's ECG history by calendar: the calendar widget asks for the days that have
 * data in a month and reports the day the doctor picks, and the list below shows that day's
 * recordings. The patient id comes from the "UID" extra and is sent with every month and day
 * request. Both requests are bound to the activity lifecycle and answered through the event bus on
 * the main thread. A month reply marks days on the calendar, and a day reply fills the adapter and
 * the count line. Tapping a row opens report details for its UUID, and the title's right button
 * opens patient info.
 */
package com.pribefen.doctor.contacts.activity;

import android.content.Intent;
import android.support.annotation.Keep;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pribefen.doctor.R;
import com.pribefen.doctor.common.Constant;
import com.pribefen.doctor.common.base.BaseSubscriptionActivity;
import com.pribefen.doctor.common.exception.CodeConstant;
import com.pribefen.doctor.common.inter.OnClickRecyclerItemListener;
import com.pribefen.doctor.common.network.HttpClientEvent;
import com.pribefen.doctor.common.network.event.HistoryDayEvent;
import com.pribefen.doctor.common.network.event.HistoryListInfoEvent;
import com.pribefen.doctor.common.utils.NetWorkUtils;
import com.pribefen.doctor.common.utils.StringUtils;
import com.pribefen.doctor.common.widget.CalendarView;
import com.pribefen.doctor.common.widget.LinearItemDecoration;
import com.pribefen.doctor.contacts.adapter.HistoryAdapter;
import com.pribefen.doctor.contacts.bean.HistoryDay;
import com.pribefen.doctor.contacts.bean.HistoryListInfo;
import com.pribefen.doctor.report.activity.ReportDetailsActivity;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 历史消息List 页面
 *
 */
public class HistoryActivity extends BaseSubscriptionActivity implements OnClickRecyclerItemListener,
        CalendarView.CalendarOnClickListener{
    private static final String TAG = "HistoryActivity";

    @BindView(R.id.tv_tools_title_right)
    TextView tvTitleRight;
    // 日历
    @BindView(R.id.cv_calendar)
    CalendarView cvCalendar;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    // 当前日期患者的ECG个数
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.rl_empty)
    RelativeLayout rlEmpty;

    private HistoryAdapter historyAdapter;

    // 当前检测的是谁
    private int uid = 0;
    // 当前日期
    private Date mDate = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_history;
    }

    @Override
    protected int getToolsTitle() {
        return R.string.text_history_title;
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
        uid = getIntent().getIntExtra("UID", 0);

        if (uid <= 0) {
            showToast(R.string.operation_failed);
            finish();
        } else {
            super.initViews();

            tvTitleRight.setText(R.string.text_patient_info);

            // RecycleView
            rvContent.setLayoutManager(new LinearLayoutManager(this));
            rvContent.addItemDecoration(new LinearItemDecoration(getResources().getColor(R.color.item_layout_dividion_1)));
            historyAdapter = new HistoryAdapter();
            rvContent.setAdapter(historyAdapter);
            // Registers this activity, so taps on rows reach onClick(View, int).
            historyAdapter.setOnClickRecyclerItemListener(this);

            // The listener is attached before showCalendar, so any callbacks the calendar makes
            // while showing already reach requestDatas and onDay.
            cvCalendar.setCalendarOnChangeListener(this);
            cvCalendar.showCalendar();
        }
    }

    @OnClick(R.id.tv_tools_title_right)
    public void onClick(View v) {
        switch (v.getId()) {
            // 患者信息
            case R.id.tv_tools_title_right:
                // Patient info opens only when a network is connected; otherwise a toast is shown
                // and nothing starts.
                if (!NetWorkUtils.isNetworkConnected()) {
                    showToast(R.string.network_not_available);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("UID", uid);
                    startActivity(intent, PatientInfoActivity.class);
                }
                break;
        }
    }

    @Override
    public void onClick(View view, int position) {
        // The bounds check keeps a stale position from reading past the adapter's current data.
        if (historyAdapter.getDataSize() > position && position >= 0) {
            Intent intent = new Intent();
            intent.putExtra("UUID", historyAdapter.getItem(position).getUuid());
            intent.putExtra("UID", uid);
            // Only rows with status 2 carry the ANALYSIS_TIME extra; for other rows the details
            // screen gets just UUID and UID.
            if (historyAdapter.getItem(position).getStatus() == 2)
                // 如果解析成功了，要把解析时间传到解析界面
                intent.putExtra("ANALYSIS_TIME", historyAdapter.getItem(position).getAnalysisTime());
            startActivity(intent, ReportDetailsActivity.class);
        }
    }

    /**
     * 网络请求月信息
     *
     * @param year
     * @param month
     */
    @Override
    public void requestDatas(int year, int month) {
        showProgressDialog();
        // The month is sent without zero padding, e.g. year 2016 and month 9 become "2016-9".
        HttpClientEvent.getEcgMonth(uid + "", year+ "-" + month, bindUntilEvent(ActivityEvent.DESTROY));
    }

    @Override
    public void onDay(Date date) {
        showProgressDialog();
        mDate = date;
        // The count line is reset to zero for the new date, and the list stays hidden behind the
        // empty view until a successful day reply calls showEmpty(false).
        tvCount.setText(StringUtils.formatString(R.string.text_report_count, StringUtils.getDateFormatString(date, R.string.format_date_1), "0"));
        // The request uses format_date_5 for the date, while the count label uses format_date_1.
        HttpClientEvent.getDayTotal(uid + "", StringUtils.getDateFormatString(date, R.string.format_date_5), bindUntilEvent(ActivityEvent.DESTROY));
        showEmpty(true);
    }

    /**
     * Rewrites the count line from mDate and a size, e.g. a reply with 3 recordings shows the
     * picked date with count "3".
     */
    private void refreshView(int size) {
        tvCount.setText(StringUtils.formatString(R.string.text_report_count, StringUtils.getDateFormatString(mDate
                , R.string.format_date_1), size + ""));
    }

    /**
     * response month
     *
     * @param dataEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Keep
    public void onResponseMessage(HistoryDayEvent<List<HistoryDay>> dataEvent) {
        disProgressDialog();
        if (dataEvent.getResultSate() == Constant.NETWORK_SUCCESS) {
            // Days from the reply are passed to the calendar to be marked as having data.
            cvCalendar.addDataDays(dataEvent.getData());
        } else if (dataEvent.getCode() != CodeConstant.RESPONSE_CODE_NO_DATA) {
            showToast(dataEvent.getMsg());
        }
    }

    /**
     * response day
     *
     * @param dataEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Keep
    public void onResponseMessage(HistoryListInfoEvent<List<HistoryListInfo>> dataEvent) {
        disProgressDialog();
        if (dataEvent.getResultSate() == Constant.NETWORK_SUCCESS) {
            // The count comes from the reply's list size; scrolling to position 0 starts the new
            // day at its first row instead of the old scroll offset.
            refreshView(dataEvent.getData().size());
            historyAdapter.setData(dataEvent.getData());
            rvContent.scrollToPosition(0);
            showEmpty(false);
        } else {
            // On failure the adapter is emptied, so rows from the previous day do not remain under
            // the newly picked date.
            historyAdapter.clearAll();
            if (dataEvent.getCode() != CodeConstant.RESPONSE_CODE_NO_DATA)
                showToast(dataEvent.getMsg());
        }
    }

    private void testData() {
        List<HistoryListInfo> listInfos = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            HistoryListInfo info = new HistoryListInfo();
            info.setStartTime("2016-09-08 14:46:53");
            info.setEndTime("2016-09-08 14:47:00");
            info.setIrregularity(5);
            info.setStatus(1);
            listInfos.add(info);
        }
        refreshView(listInfos.size());
        historyAdapter.setData(listInfos);
    }

    /**
     * Switches between the empty placeholder and the content block; after each call exactly one of
     * the two is visible.
     */
    private void showEmpty(boolean visible) {
        if (visible) {
            rlEmpty.setVisibility(View.VISIBLE);
            llContent.setVisibility(View.GONE);
        } else {
            rlEmpty.setVisibility(View.GONE);
            llContent.setVisibility(View.VISIBLE);
        }
    }
}
