/*
 * Shows the doctor's report list as a paged, pull-to-refresh list with a search box on top. Typing
 * in the box stores the text as the search key, resets paging to page 1 and requests that page,
 * and later pages go through requestdata with the same key. Replies arrive as AnalysisListEvent on
 * the main thread and are handled only when their type matches this screen's pageType. A success
 * fills the adapter and writes the total count into the title. A ReportSendEvent or
 * IndexMessageEvent reloads the list from the top, and tapping a row opens that report's details.
 */
package com.pribefen.doctor.index.fragment;

import android.content.Intent;
import android.support.annotation.Keep;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.pribefen.doctor.R;
import com.pribefen.doctor.common.Constant;
import com.pribefen.doctor.common.UmengConstant;
import com.pribefen.doctor.common.base.BaseListAdapter;
import com.pribefen.doctor.common.base.BaseRefreshListFragment;
import com.pribefen.doctor.common.bean.ReportInfo;
import com.pribefen.doctor.common.event.IndexMessageEvent;
import com.pribefen.doctor.common.event.ReportSendEvent;
import com.pribefen.doctor.common.event.TabChangedEvent;
import com.pribefen.doctor.common.exception.CodeConstant;
import com.pribefen.doctor.common.inter.OnClickRecyclerItemListener;
import com.pribefen.doctor.common.network.HttpClientEvent;
import com.pribefen.doctor.common.network.bean.ReportInfoList;
import com.pribefen.doctor.common.network.event.AnalysisListEvent;
import com.pribefen.doctor.common.utils.StringUtils;
import com.pribefen.doctor.common.widget.LinearItemPaddingDecoration;
import com.pribefen.doctor.index.adapter.ReportAdapter;
import com.pribefen.doctor.report.activity.ReportDetailsActivity;
import com.trello.rxlifecycle.FragmentEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页列表
 */
public class IndexFragment extends BaseRefreshListFragment<ReportInfo> implements OnClickRecyclerItemListener {
    /**
     * 搜索框
     */
    @BindView(R.id.et_input)
    EditText etInput;
    @BindView(R.id.iv_dele)
    ImageView ivDele;

    /**
     * 此fragment的ＴＡＧ
     */
    private static final String TAG = "IndexFragment";
    /**
     * Current search text, shared by onTextChanged and requestdata so that paging keeps the same
     * filter; it stays empty until the user types.
     */
    private String key = "";
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_index;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        // Puts a count of 0 in the title until the first reply arrives, and sets the clear icon
        // from any text already in the box.
        refreshNum(0);
        initDeleIcon();
    }

    @Override
    protected BaseListAdapter<ReportInfo> getListAdapter() {
        return new ReportAdapter();
    }

    @Override
    protected void initDatas() {
        super.initDatas();
    }

    @Override
    protected int getToolsTitle() {
        return R.string.tab_index;
    }

    @Override
    protected RecyclerView.ItemDecoration getLinearItemDecoration() {
        return new LinearItemPaddingDecoration(getResources().getColor(R.color.item_layout_dividion_1), getResources().getColor(R.color.white));
    }

    @Override
    protected boolean isRepeatRefreshView() {
        return true;
    }

    @Override
    public void onClick(View view, int position) {
        // Taps outside the loaded data are ignored: with 12 items loaded, positions 0 to 11 open
        // details and position 12 does nothing.
        if (mBaseListAdapter.getDataSize() > position && position >= 0) {
            Intent intent = new Intent();
            // The details screen receives the report's UUID and UID as extras under these two
            // keys.
            intent.putExtra("UUID", mBaseListAdapter.getItem(position).getUuid());
            intent.putExtra("UID", mBaseListAdapter.getItem(position).getUid());
            startActivity(intent, ReportDetailsActivity.class);
        }
    }

    @Override
    protected OnClickRecyclerItemListener getOnClickRecyclerItemListener() {
        return this;
    }

    @OnClick({R.id.iv_dele, R.id.ll_input_parent})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_dele:
                etInput.setText("");
                break;
            case R.id.ll_input_parent:
                // Tapping anywhere on the search row makes the field focusable, focuses it and
                // raises the keyboard.
                etInput.setFocusable(true);
                etInput.setFocusableInTouchMode(true);
                etInput.requestFocus();
                popKeyboard();
                break;
            default:
                break;
        }
    }

    @Override
    public void requestdata(int page) {
        // A first-page request also scrolls to the top, so new results are not shown from the old
        // scroll offset.
        if (page <= 1) {
            rvContent.scrollToPosition(0);
        }
        // The request carries the current search key and a page size of 12, and it is cancelled
        // when the fragment is destroyed.
        HttpClientEvent.analysisList(key, page, 1, pageSize(), pageType, bindUntilEvent(FragmentEvent.DESTROY));
    }


    @OnTextChanged(value = R.id.et_input, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void onTextChanged(CharSequence s, int start, int before, int count) {
        key = s.toString();
        // Both page counters go back to 1, so a new search always starts from the first page
        // rather than from the page the previous key had reached.
        mCurrentPage = mCurrentPageTemp = 1;
        if (s == null) {
            ivDele.setVisibility(View.GONE);
        } else {
            ivDele.setVisibility(s.toString().length() > 0 ? View.VISIBLE : View.GONE);
        }
        if (mCurrentPage <= 1) {
            rvContent.scrollToPosition(0);
        }
        // Unlike requestdata, this request is bound to DESTROY_VIEW, so it is dropped once the
        // view is torn down.
        onRefreshView();
        HttpClientEvent.analysisList(key, mCurrentPage, 1, pageSize(), pageType, bindUntilEvent(FragmentEvent.DESTROY_VIEW));
    }


    @SuppressWarnings("unused")
    @Keep
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseMessage(final AnalysisListEvent<ReportInfoList> dataEvent) {
        // Only replies whose type matches this screen's pageType are handled, because the bus
        // delivers every AnalysisListEvent to every registered subscriber.
        if (checkCurrentPageType(dataEvent.getType())) {
            disProgressDialog();
            if (dataEvent.getResultSate() == Constant.NETWORK_SUCCESS) {
                // RESPONSE_CODE_NO_DATA is handled as an empty result, not a failure. The empty text depends on
                // whether a search is active.
                mPageCount = dataEvent.getData().getPage().getTotalpage();
                refreshNum(dataEvent.getData().getPage().getTotalnum());
                executeOnLoadDataSuccess(dataEvent.getData().getDatas());
            } else if (dataEvent.getCode() == CodeConstant.RESPONSE_CODE_NO_DATA) {
                if (TextUtils.isEmpty(etInput.getText())) {
                    mBaseListAdapter.setNoDataText(0);
                } else {
                    mBaseListAdapter.setNoDataText(R.string.no_data_2);
                }
                executeOnLoadDataSuccess(null);
                refreshNum(0);
            } else {
                // Any other failure passes the server message to the base error handling.
                executeOnLoadDataError(dataEvent.getMsg());
            }
        }
    }

    @Override
    protected boolean isEventBusRegister() {
        return true;
    }

    @Override
    protected int pageSize() {
        // Each page request asks for 12 reports.
        return 12;
    }

    //刷新
    @SuppressWarnings("unused")
    @Keep
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(ReportSendEvent dataEvent) {
        // After a report is sent, the list jumps to the top and reloads from the first page.
        rvContent.scrollToPosition(0);
        onRefresh();
    }

    //tabChanged
    @SuppressWarnings("unused")
    @Keep
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(final TabChangedEvent dataEvent) {
    }

    //消息提示
    @SuppressWarnings("unused")
    @Keep
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(IndexMessageEvent dataEvent) {
        // Posting to the refresh layout defers the scroll and reload to its message queue instead
        // of running them inside the event delivery.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                rvContent.scrollToPosition(0);
                onRefresh();
            }
        });
    }

    @Override
    protected String getUmengKey() {
        return UmengConstant.INDEX_FRAGMENT;
    }


    @Override
    protected boolean isInterceptEmptyLayout() {
        return etInput.getText().length() > 0;
    }

    /**
     * 初始化清除按钮
     */
    private void initDeleIcon() {
        // Hides the clear icon when the field is missing or empty, and shows it otherwise.
        if (etInput != null && !TextUtils.isEmpty(etInput.getText())) {
            ivDele.setVisibility(etInput.getText().length() > 0 ? View.VISIBLE : View.GONE);
        } else {
            ivDele.setVisibility(View.GONE);
        }
    }

    /**
     * 设置顶部数量
     *
     * @param num
     */
    private void refreshNum(int num) {
        // Negative counts are clamped, so -1 is shown as 0.
        if (num <= 0) {
            num = 0;
        }
        tvToolsTitle.setText(StringUtils.formatString(R.string.tab_index_top, num));
    }
}
