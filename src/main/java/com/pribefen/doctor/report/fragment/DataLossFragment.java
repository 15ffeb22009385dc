package com.pribefen.doctor.report.fragment;

import android.support.annotation.Keep;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.pribefen.doctor.R;
import com.pribefen.doctor.common.Constant;
import com.pribefen.doctor.common.base.BaseSubscriptionFragment;
import com.pribefen.doctor.common.event.HeartRateEvent;
import com.pribefen.doctor.common.event.HeartRateOnClickEvent;
import com.pribefen.doctor.common.utils.BusUtils;
import com.pribefen.doctor.common.widget.LinearItemDecoration;
import com.pribefen.doctor.report.adapter.DataLossAdapter;
import com.pribefen.doctor.report.bean.ItemArrWave;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 脉冲丢失
 */
public class DataLossFragment extends BaseSubscriptionFragment {
    @BindView(R.id.rv_content)
    protected RecyclerView recyclerView;

    protected List<ItemArrWave> datas;

    protected DataLossAdapter dataLossAdapter;

    /**
     * The position FragmentFactory uses for this tab and the event id it filters on.
     */
    private final short tag = Constant.INDEX_DATA_LOSS;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_report_tab_data_loss;
    }

    @Override
    protected boolean isEventBusRegister() {
        return true;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        dataLossAdapter = new DataLossAdapter();
        recyclerView.setAdapter(dataLossAdapter);

        recyclerView.setNestedScrollingEnabled(true);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(new LinearItemDecoration(getResources().getColor(R.color.item_layout_dividion_2)));

        dataLossAdapter.setOnClickRecyclerItemListener((view1, position) -> {
            // The size and null checks drop clicks on rows that are gone after a data refresh.
            if (position < dataLossAdapter.getDataSize() && dataLossAdapter.getItem(position) != null) {
                // The click event carries this tab's tag and the row start index so subscribers can find
                // this row's position.
                BusUtils.post(new HeartRateOnClickEvent(tag, dataLossAdapter.getItem(position).getStartIndex()));
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Keep
    public void onResponseMessage(HeartRateEvent dataEvent) {
        // Event id 100 only clears the highlighted row; other ids are tab tags, and this tab
        // reacts only to its own.
        if (dataEvent.getEventId() == 100) {
            // Unlike the other branch, a data update here does not clear the selection first.
            if (dataLossAdapter != null && dataLossAdapter.curPostion != -1) {
                dataLossAdapter.clearPostion();
            }
        } else if (tag == dataEvent.getEventId()) {
            dataLossAdapter.setData(dataEvent.getArrWaves());
        }
    }
}
