/*
 * Shows the doctor's profile tab (name, hospital, title, counts and coin balance), first from the
 * cached doctor in initDatas and then from the server. A pull gesture, a view creation before any
 * successful load, or a ReportSendEvent or ContactsUpdateEvent calls onRefresh, which sends the
 * doctorInfo request. The answer comes back as a DoctorInfoDataEvent on the main thread, where it
 * ends the loading state and, on success, caches the data and redraws the views. mState blocks
 * overlapping requests until executeOnLoadFinish resets it.
 */
package com.pribefen.doctor.mine.fragment;

import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pribefen.doctor.R;
import com.pribefen.doctor.common.AppContext;
import com.pribefen.doctor.common.Constant;
import com.pribefen.doctor.common.UmengConstant;
import com.pribefen.doctor.common.base.TabFragment;
import com.pribefen.doctor.common.bean.DoctorInfo;
import com.pribefen.doctor.common.event.ContactsUpdateEvent;
import com.pribefen.doctor.common.event.ReportSendEvent;
import com.pribefen.doctor.common.network.HttpClientUserEvent;
import com.pribefen.doctor.common.network.event.DoctorInfoDataEvent;
import com.pribefen.doctor.common.utils.StringUtils;
import com.pribefen.doctor.common.widget.CircularImage;
import com.pribefen.doctor.mine.activity.CoinActivity;
import com.pribefen.doctor.mine.activity.DiagnosisRecordActivity;
import com.pribefen.doctor.mine.activity.SettingActivity;
import com.trello.rxlifecycle.FragmentEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends TabFragment implements
        SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = "MineFragment";

    protected static final short STATE_NONE = 0;
    protected static final short STATE_REFRESH = 1;
    protected static final short STATE_LOADMORE = 2;
    /**
     * Static, so one refresh state is shared by every instance of this class rather than kept per
     * fragment.
     */
    protected static int mState = STATE_NONE;
    @BindView(R.id.refresh_layout)
    protected SwipeRefreshLayout refreshLayout;

    @BindView(R.id.iv_head)
    CircularImage ivHead;
    @BindView(R.id.tv_binded_number)
    TextView tvBindedUser;
    @BindView(R.id.tv_coin_number)
    TextView tvCoinNumber;
    @BindView(R.id.tv_notic_number)
    TextView tvNoticNumber;
    @BindView(R.id.tv_hospital)
    TextView tvHospital;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_level)
    TextView tvLevel;

    /**
     * Set only after a successful response; while it stays false, each onViewCreated starts a
     * refresh.
     */
    protected boolean isSuccess = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected int getToolsTitle() {
        return R.string.tab_mine;
    }

    @Override
    protected boolean isEventBusRegister() {
        return true;
    }

    @Override
    protected boolean isOnDestroyUnBus() {
        return true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout.setEnabled(true);
        if (!isSuccess){

            // Posting queues onRefresh on the UI thread to run after onViewCreated returns,
            // instead of calling it during view creation.
            refreshLayout.post(() -> {
                onRefresh();
            });

        }
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected void initDatas() {
        super.initDatas();
        refreshData(AppContext.getInstance().readDoctor());
    }

    @OnClick({R.id.rl_diagnosis, R.id.rl_currency, R.id.rl_settings})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_diagnosis:
                startActivity(DiagnosisRecordActivity.class);
                break;
            case R.id.rl_currency:
                startActivity(CoinActivity.class);
                break;
            case R.id.rl_settings:
                startActivity(SettingActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        // While a request is in flight, further pulls and events do nothing until
        // executeOnLoadFinish sets the state back to STATE_NONE.
        if (mState == STATE_REFRESH) {
            return;
        }
        // 设置顶部正在刷新
        setSwipeRefreshLoadingState();
        mState = STATE_REFRESH;

        // RxLifecycle ends the request when the fragment reaches DESTROY, and the result arrives
        // through onResponseMessage.
        HttpClientUserEvent.doctorInfo(pageType, bindUntilEvent(FragmentEvent.DESTROY));
    }

    @Keep
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseMessage(DoctorInfoDataEvent<DoctorInfo> dataEvent) {
        // Responses for another page type are ignored, which leaves the spinner and mState
        // unchanged.
        if (!checkCurrentPageType(dataEvent.getType()))
            return;
        // The loading state is cleared before the result is checked, so a failed request also
        // stops the spinner and lets the next refresh run.
        executeOnLoadFinish();
        disProgressDialog();
        // NETWORK_SUCCESS means success; any other value only shows the server message and
        // keeps the current data.
        if (dataEvent.getResultSate() == Constant.NETWORK_SUCCESS) {
            isSuccess = true;
            // Caching the data means the next initDatas shows this profile before the server
            // answers.
            AppContext.getInstance().saveDoctor(dataEvent.getData());
            refreshData(dataEvent.getData());
        } else {
            showToast(dataEvent.getMsg());
        }
    }

    @Keep
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(ReportSendEvent dataEvent) {
        onRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(ContactsUpdateEvent updateEvent) {
        onRefresh();
    }

    /**
     * doctorInfo is dereferenced without a check, so callers must pass a non-null doctor.
     */
    private void refreshData(DoctorInfo doctorInfo) {
        tvName.setText(doctorInfo.getNick());
        tvHospital.setText(doctorInfo.getHospital());
        // A title of "Chief" is shown as "(Chief)". TextUtils.isEmpty is true for null and "", so
        // both of those clear the field.
        if (!TextUtils.isEmpty(doctorInfo.getProfessionalTitle()))
            tvLevel.setText("("+doctorInfo.getProfessionalTitle()+")");
        else
            tvLevel.setText("");
        // Joining with an empty string turns the totals into their text form.
        tvNoticNumber.setText(""+doctorInfo.getAnalysisTotal());
        tvBindedUser.setText(""+doctorInfo.getAttentionTotal());
        // The money value is placed into the text_coin string resource format.
        tvCoinNumber.setText(StringUtils.formatString(R.string.text_coin, doctorInfo.getMoney()));
    }

    /**
     * 设置顶部正在加载的状态
     */
    protected void setSwipeRefreshLoadingState() {
        if (null != refreshLayout) {
            refreshLayout.setRefreshing(true);
        }
    }

    /**
     * 设置顶部加载完毕的状态
     */
    protected void setSwipeRefreshLoadedState() {
        if (null != refreshLayout) {
            refreshLayout.setRefreshing(false);
        }
    }

    /**
     * 数据加载完毕,恢复各种状态
     */
    protected void executeOnLoadFinish() {
        setSwipeRefreshLoadedState();
        mState = STATE_NONE;
    }

    @Override
    public void onDestroyView() {
        // Clearing mState here matters because it is static. If it were left at STATE_REFRESH, the
        // next onRefresh on any instance would return early.
        executeOnLoadFinish();
        refreshLayout.setEnabled(false);
        super.onDestroyView();
    }

    @Override
    protected String getUmengKey() {
        return UmengConstant.MINE_FRAGMENT;
    }
}
