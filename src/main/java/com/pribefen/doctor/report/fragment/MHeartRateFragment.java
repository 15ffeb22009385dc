/*
 * Shows one category of heart-rate events as a list; the category is the HEART_TAG position taken
 * from the fragment arguments. The tag is read in onCreate, before the base class builds its
 * adapter in initViews, and from then on it both filters incoming bus events and labels outgoing
 * ones. Whole lists arrive through HeartRateEvent, while ModifyTabItemEvent changes one row at a
 * time. After each single-row change, the new row count is posted as a RefreshTabCountEvent.
 */
package com.pribefen.doctor.report.fragment;

import android.os.Bundle;
import android.support.annotation.Keep;
import android.view.View;

import com.pribefen.doctor.R;
import com.pribefen.doctor.common.UmengConstant;
import com.pribefen.doctor.common.event.HeartRateEvent;
import com.pribefen.doctor.common.event.HeartRateOnClickEvent;
import com.pribefen.doctor.common.event.ModifyTabItemEvent;
import com.pribefen.doctor.common.event.RefreshTabCountEvent;
import com.pribefen.doctor.common.utils.BusUtils;
import com.pribefen.doctor.report.bean.ItemArrWave;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 按 HEART_TAG 展示对应类别的心率事件列表
 */
public class MHeartRateFragment extends BaseReportFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read here so tag is set before initViews passes it to the adapter. A missing key falls
        // back to 0, and a fragment created without arguments fails at this call.
        tag = getArguments().getInt("HEART_TAG", 0);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_report_tab2;
    }

    @Override
    protected boolean isEventBusRegister() {
        return true;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);

        reportTabAdapter.setOnClickRecyclerItemListener((view1, position) -> {
            if (position < reportTabAdapter.getDataSize() && reportTabAdapter.getItem(position) != null) {
                // The posted event carries this tab's tag and the tapped row's start index, not
                // its list position.
                BusUtils.post(new HeartRateOnClickEvent(tag, reportTabAdapter.getItem(position).getStartIndex()));
            }
        });
    }

    @Override
    protected void initDatas() {
        super.initDatas();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Keep
    public void onResponseMessage(HeartRateEvent dataEvent) {
        if (dataEvent.getEventId() == 100) {
            if (reportTabAdapter != null && reportTabAdapter.curPostion != -1) {
                reportTabAdapter.clearPostion();
            }
        } else if (tag == dataEvent.getEventId()) {
            // The highlight is cleared before setData, so the old highlighted position is not
            // carried over onto the new list.
            if (reportTabAdapter != null && reportTabAdapter.curPostion != -1) {
                reportTabAdapter.clearPostion();
            }
            reportTabAdapter.setData(dataEvent.getArrWaves());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Keep
    public void onResponseMessage(ModifyTabItemEvent dataEvent) {
        if (dataEvent.getEventId() == tag) {
            if (reportTabAdapter != null) {
                if (reportTabAdapter.curPostion != -1) {
                    reportTabAdapter.clearPostion();
                }

                // Type 0 inserts a new row at the top that holds only the start index and bpm. Any
                // other type searches the rows for a matching start index.
                if (dataEvent.getModifyType() == 0) {
                    ItemArrWave itemArrWave = new ItemArrWave();
                    itemArrWave.setStartIndex(dataEvent.getStartIndex());
                    itemArrWave.setBpm(dataEvent.getHr());
                    reportTabAdapter.addItem(0, itemArrWave);
                    BusUtils.post(new RefreshTabCountEvent(tag, reportTabAdapter.getDataSize()));
                } else {
                    for (int i = 0; i < reportTabAdapter.getDataSize(); i++) {
                        ItemArrWave itemArrWave = reportTabAdapter.getItem(i);
                        if (itemArrWave.getStartIndex() == dataEvent.getStartIndex()) {
                            // Type 1 finds the row but leaves it in place, and any other non-zero
                            // type removes the first match. In either case the count is posted
                            // again, even when no row matched.
                            if (dataEvent.getModifyType() != 1) {
                                reportTabAdapter.removeItem(i);
                            }
                            break;
                        }
                    }
                    BusUtils.post(new RefreshTabCountEvent(tag, reportTabAdapter.getDataSize()));
                    if (reportTabAdapter != null && reportTabAdapter.curPostion != -1) {
                        reportTabAdapter.clearPostion();
                    }
                }
            }
        }
    }

    @Override
    protected String getUmengKey() {
        // Tag 2 selects MAX_HR_FRAGMENT; every other tag, 0 included, selects
        // BRADYCARDIA_FRAGMENT.
        return tag == 2 ? UmengConstant.MAX_HR_FRAGMENT : UmengConstant.BRADYCARDIA_FRAGMENT;
    }
}
