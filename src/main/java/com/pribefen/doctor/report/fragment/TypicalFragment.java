/*
 * Lists typical heart rhythm samples and turns user gestures into bus events instead of editing
 * the list itself. A tap posts a HeartRateOnClickEvent with the row's start index, a long press
 * posts ModifyTypicalEvent type 1 with the row position, and the add button posts
 * ModifyTypicalEvent type 0. The list content changes only when a TypicalsWaveEvent arrives. A
 * HeartRateEvent with id 100 clears the highlighted row.
 */
package com.pribefen.doctor.report.fragment;

import android.support.annotation.Keep;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.pribefen.doctor.R;
import com.pribefen.doctor.common.Constant;
import com.pribefen.doctor.common.base.BaseSubscriptionFragment;
import com.pribefen.doctor.common.event.HeartRateEvent;
import com.pribefen.doctor.common.event.HeartRateOnClickEvent;
import com.pribefen.doctor.common.event.ModifyTypicalEvent;
import com.pribefen.doctor.common.event.TypicalsWaveEvent;
import com.pribefen.doctor.common.utils.BusUtils;
import com.pribefen.doctor.common.widget.LinearItemDecoration;
import com.pribefen.doctor.report.adapter.TypicalsAdapter;
import com.pribefen.doctor.report.bean.ItemArrWave;
import com.jakewharton.rxbinding.view.RxView;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 典型心律
 */
public class TypicalFragment extends BaseSubscriptionFragment {
    @BindView(R.id.rv_content)
    protected RecyclerView recyclerView;

    protected List<ItemArrWave> datas;

    protected TypicalsAdapter typicalsAdapter;

    /**
     * This tab's position in FragmentFactory and the tag sent with click events.
     */
    private final short tag = Constant.INDEX_TYPICAL;

    @BindView(R.id.tv_add_typical)
    TextView tvAddTypical;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_report_tab_typical;
    }

    @Override
    protected boolean isEventBusRegister() {
        return true;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        typicalsAdapter = new TypicalsAdapter();
        recyclerView.setAdapter(typicalsAdapter);

        recyclerView.setNestedScrollingEnabled(true);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(new LinearItemDecoration(getResources().getColor(R.color.item_layout_dividion_2)));

        typicalsAdapter.setOnClickRecyclerItemListener((view1, position) -> {
            // The size check and the null check together mean a stale position posts nothing.
            if (position < typicalsAdapter.getDataSize() && typicalsAdapter.getItem(position) != null) {
                BusUtils.post(new HeartRateOnClickEvent(tag, typicalsAdapter.getItem(position).getStartIndex()));
            }
        });

        // The long-press event carries the adapter position rather than the start index that taps
        // send.
        typicalsAdapter.setLongClickRecyclerItemListener((view1, position) -> {
            if (position < typicalsAdapter.getDataSize()) {
                BusUtils.post(new ModifyTypicalEvent(1, position));
            }
        });
        // throttleFirst keeps only the first click in each 500 ms window. For example, taps at 0
        // ms and 300 ms post one add event, and a third tap at 600 ms posts another.
        RxView.clicks(tvAddTypical)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> {
                    BusUtils.post(new ModifyTypicalEvent(0));
                });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Keep
    public void onResponseMessage(HeartRateEvent dataEvent) {
        // Only id 100 is handled here; no HeartRateEvent changes this list, whose content arrives
        // through TypicalsWaveEvent.
        if (dataEvent.getEventId() == 100) {
            if (typicalsAdapter != null && typicalsAdapter.curPostion != -1) {
                typicalsAdapter.clearPostion();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Keep
    public void onResponseMessage(TypicalsWaveEvent dataEvent) {
        // Each TypicalsWaveEvent replaces the whole list without any tag check, and it needs
        // initViews to have created the adapter already.
        typicalsAdapter.setData(dataEvent.getTypicalsWaves());
    }

}
