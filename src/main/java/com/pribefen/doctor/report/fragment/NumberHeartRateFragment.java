/*
 * Shows a single heart-rate number for the tab chosen by HEART_TAG. The number is replaced each
 * time a HeartRateEvent with the same id arrives on the main thread. Tapping the icon or the
 * number posts a HeartRateOnClickEvent that carries only the tag.
 */
package com.pribefen.doctor.report.fragment;

import android.os.Bundle;
import android.support.annotation.Keep;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pribefen.doctor.R;
import com.pribefen.doctor.common.UmengConstant;
import com.pribefen.doctor.common.base.BaseSubscriptionFragment;
import com.pribefen.doctor.common.event.HeartRateEvent;
import com.pribefen.doctor.common.event.HeartRateOnClickEvent;
import com.pribefen.doctor.common.utils.BusUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 展示心率数值
 */
public class NumberHeartRateFragment extends BaseSubscriptionFragment {

    @BindView(R.id.iv_icon)
    ImageView imageView;
    @BindView(R.id.tv_bpm)
    TextView tvBpm;

    private int tag = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, and a missing key gives 0, which picks the red icon and
        // TACHYCARDIA_FRAGMENT.
        tag = getArguments().getInt("HEART_TAG", 0);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected boolean isEventBusRegister() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_report_tab;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        // Tag 0 shows the red heart and any other tag shows the blue one.
        imageView.setImageResource(tag == 0 ? R.mipmap.icon_heart_red : R.mipmap.icon_heart_blue);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Keep
    public void onResponseMessage(HeartRateEvent dataEvent) {
        if (tag == dataEvent.getEventId()) {
            tvBpm.setText("" + dataEvent.getHeart());
        }
    }

    @OnClick({R.id.iv_icon, R.id.tv_bpm})
    public void onClick() {
        // Unlike the list tabs, this click event has no start index, only the tag.
        BusUtils.post(new HeartRateOnClickEvent(tag));
    }

    @Override
    protected String getUmengKey() {
        // Tag 0 selects TACHYCARDIA_FRAGMENT and any other tag selects MAX_HR_FRAGMENT.
        return tag == 0 ? UmengConstant.TACHYCARDIA_FRAGMENT : UmengConstant.MAX_HR_FRAGMENT;
    }
}
