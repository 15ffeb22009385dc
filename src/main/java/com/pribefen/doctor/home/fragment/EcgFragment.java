/*
 * Shows a stored ECG recording as a horizontally scrolling waveform linked to a seek bar. Once the
 * views are set up, loadData reads the recording and its XML description off the UI thread, shows
 * the description and sizes the seek bar, then initEcgDataView places an EcgView inside the scroll
 * view. Positions are sample indices mapped to pixels at 2000 samples per screen width. Scroll and
 * seek bar moves both go through posChange, which reloads a 6000-sample window when the position
 * drifts far enough from the last load.
 */
package com.pribefen.doctor.home.fragment;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.pribefen.doctor.R;
import com.pribefen.doctor.common.Constant;
import com.pribefen.doctor.common.base.BaseSubscriptionFragment;
import com.pribefen.doctor.common.inter.ScrollerListener;
import com.pribefen.doctor.common.utils.NetWorkUtils;
import com.pribefen.doctor.common.widget.EcgScrollView;
import com.pribefen.doctor.common.widget.EcgView;
import com.pribefen.doctor.common.widget.HeartView;
import com.pribefen.doctor.report.storage.ECGResultFile;
import com.pribefen.doctor.report.storage.FileConfig;
import com.pribefen.doctor.report.storage.description.DescriptionFile;
import com.pribefen.doctor.report.storage.description.XmlUtils;
import com.trello.rxlifecycle.FragmentEvent;

import java.io.File;
import java.io.FileInputStream;

import rx.Observable;

public class EcgFragment extends BaseSubscriptionFragment implements ScrollerListener, SeekBar.OnSeekBarChangeListener{
    private static final String TAG =EcgFragment.class.getSimpleName();
    @BindView(R.id.es_view)
    EcgScrollView ecgScrollView;
    @BindView(R.id.bar)
    SeekBar seekBar;
    @BindView(R.id.hv_line)
    HeartView hvLine;
    @BindView(R.id.tv_sport)
    TextView tvSport;
    @BindView(R.id.tv_content)
    TextView tvContent;
    private ECGResultFile ecgResultFile;
    /**
     * mCurPos is the index the loaded window was last built around; mWaveCurrentPos is the
     * progress just set by onScroll, or -1 when none is pending.
     */
    private int mCurPos, mWaveCurrentPos = -1;
    /**
     * Folder name under the program data root that holds the recording shown.
     */
    private String uuid = "3b5325ee-5f45-481d-b7fd-b87f10f1b207";
    private int screenWidth;
    /**
     * Pixels per sample, so that one screen width spans 2000 samples: a 1080 px screen gives 0.54.
     */
    private float step = 0;
    private EcgView ecgView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ecg;
    }

    @Override
    protected int getToolsTitle() {
        return R.string.tab_inform;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        screenWidth = wm.getDefaultDisplay().getWidth();
        step = screenWidth / 2000f;
        // Max stays 0 until the recording length is known, so the bar cannot move before data
        // loads.
        seekBar.setMax(0);
        seekBar.setProgress(0);
        seekBar.setOnSeekBarChangeListener(this);
        // Posting runs loadData later on the UI thread, after the current setup pass.
        ecgScrollView.post(() -> loadData());

    }

    public void loadData() {
        // loadDatas also fills ecgResultFile, which the success handler reads and the error
        // handler clears.
        Observable.create(subscriber -> {
            try {
                subscriber.onNext(loadDatas());
            } catch (Exception e) {
                e.printStackTrace();
                subscriber.onError(e);
            }
            subscriber.onCompleted();
        })
                .compose(this.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .compose(applySchedulers())
                .doOnSubscribe(() -> showProgressDialog(R.string.load_more))
                .doOnUnsubscribe(() -> disProgressDialog())
                .subscribe(file -> {
                    tvContent.setText(file.toString());
                    // The bar covers every start index that still leaves a full 2000-sample
                    // screen: 10000 samples give a max of 8000.
                    seekBar.setMax((int) (ecgResultFile.ecgLength() - 2000));
                    initEcgDataView();
                }, throwable -> {
                    ecgResultFile = null;
                    if (!NetWorkUtils.isNetworkConnected()) {

                        showToast(R.string.file_not_exist);
                    } else {
                        showToast(R.string.file_not_exist);
                    }
                });
    }

    /**
     * 加载数据
     *
     * @return
     */
    private DescriptionFile loadDatas() throws Exception {
        ecgResultFile = new ECGResultFile(FileConfig.PROGRAM_DATA_ROOT_PATH + "/" + uuid);
        FileInputStream inputStream = new FileInputStream(new File(FileConfig.PROGRAM_DATA_ROOT_PATH + "/" + uuid + "/" + FileConfig.ECG_CONFIG_NAME_SUFFIX));
        DescriptionFile descriptionFile = XmlUtils.parse(inputStream);
        // A null parse result becomes an exception so the subscriber's error path runs.
        if (descriptionFile == null)
            throw new Exception();
        return descriptionFile;
    }

    /**
     * 初始化
     */
    private void initEcgDataView() {
        LinearLayout ll = new LinearLayout(mContext);
        // 创建ECG视图
        ecgView = new EcgView(mContext);
        // the view draws SCREEN_SIZE samples per given width: give it this page's 2000 per screen
        ecgView.setViewWidth(Math.round(step * Constant.SCREEN_SIZE));
        // Content width is the whole recording in pixels, capped at 0xFFFFFF: 100000 samples at
        // 0.54 px give 54000 px.
        int ecgWidth = (int) (ecgResultFile.ecgLength() * step);
        if (ecgWidth > 0xFFFFFF)
            ecgWidth = 0xFFFFFF;

        ll.addView(ecgView, ecgWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        ecgScrollView.removeAllViews();
        ecgScrollView.addView(ll, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // 添加监听器
        ecgScrollView.setScrollerListener(this);
        // 刷新数据区域为缺省
        refreshDatas(0);
        // Offset 0 matches the window that refreshDatas(0) just loaded.
        ecgView.setDatas(ecgResultFile.localBinMatrix.getData(), 0, 0);
        // A drag lets the scroll view intercept the gesture, and any other action blocks
        // interception. Returning false leaves the event to the view's own handling.
        ecgView.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                ecgScrollView.requestDisallowInterceptTouchEvent(false);
            } else {
                ecgScrollView.requestDisallowInterceptTouchEvent(true);
            }
            return false;
        });
    }

    /**
     * 刷新数据
     *
     * @param index
     */
    private void refreshDatas(int index) {
        // The window starts 2000 samples before index, clamped at 0, and spans 6000 samples. For
        // example, index 5000 loads 3000 to 9000.
        int start = (index - 2000) <= 0 ? 0 : index - 2000;
        ecgResultFile.refreshData(start, 6000);
        mCurPos = index;
    }

    /**
     * 数据变化
     *
     * @param index
     */
    public void posChange(int index) {
        // Seek bar path: also scrolls the view to the position.
        posChange(index, true);
    }

    /**
     * 数据变化
     *
     * @param index
     * @param isContinue
     */
    public void posChange(int index, boolean isContinue) {
        // sports holds one entry per 500 samples. Index 1001 reads entry 2.
        tvSport.setText("姿态:" + (int) ecgResultFile.sports[index / 500]);
        // Positions past the last full screen update only the posture text.
        if (index <= ecgResultFile.ecgLength() - 2000) {
            // Reloads only after moving 1500 or more samples from the last load, which keeps the
            // visible range inside the loaded window.
            if (Math.abs(index - mCurPos) >= 1500) {
                refreshDatas(index);
                ecgView.setDatas(ecgResultFile.localBinMatrix.getData(), index - 2000, 0);
            }
            // onScroll passes false because the view is already at this position; scrolling again
            // would feed back into onScroll.
            if (isContinue) {
                index = posToPx(index);
                ecgScrollView.scrollTo(index, 0);
            }
        }
    }

    /**
     * 滑动回调
     *
     * @param l
     */
    @Override
    public void onScroll(int l) {
        // 540 px on a 1080 px screen gives sample 1000.
        int dx = pxToPos(l);
        if (dx >= (int) (ecgResultFile.ecgLength()) - 2000)
            dx = (int) (ecgResultFile.ecgLength() - 2000);
        else if (dx < ecgResultFile.ecgLength() - 2000) {
            posChange(dx, false);
        }
        // Set before setProgress so that onProgressChanged sees this value came from scrolling and
        // does not call posChange again.
        mWaveCurrentPos = dx;
        seekBar.setProgress(dx);
        ecgView.cleanIndex();
    }

    /*
     * 将数据位置对应到屏幕位置
     */
    private int posToPx(int pos) {
        // Inverse of pxToPos: sample 1000 on a 1080 px screen gives 540 px. Rounding can make a
        // round trip differ by one.
        return Math.round(screenWidth / 2000f * pos);
    }

    /**
     * 根据屏幕位置对应到数据位置
     *
     * @param pix
     * @return
     */
    private int pxToPos(int pix) {
        return Math.round((2000f / (screenWidth)) * pix);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The value onScroll just set clears the marker and is skipped. Any other change, by the
        // user or by code, moves the waveform.
        if (progress == mWaveCurrentPos) {
            mWaveCurrentPos = -1;
        } else {
            posChange(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
