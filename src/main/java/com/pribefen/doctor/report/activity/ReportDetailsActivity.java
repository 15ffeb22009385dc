/*
 * Shows one ECG report: it asks for storage permission and checks free space, fetches the report
 * details, then opens the local ECG result file, downloading and unzipping it first when opening
 * fails. posChange, onScroll and onProgressChanged keep the horizontal ECG strip (esView/ecgView),
 * the seek bar, the heart-rate view and the time label in step, working in sample positions and
 * converting to pixels with posToPx/pxToPos. mWaveCurrentPos holds the current first visible
 * sample, and mCurPos holds the position the cached data window was last loaded around. Beat-type
 * edits and typical-wave picks change ecgResultFile and typicalsWaves in memory and are announced
 * on the event bus. The title-right button uploads them, and after a successful save the local
 * config is deleted and the screen reloads.
 */
package com.pribefen.doctor.report.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.annotation.Keep;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import butterknife.OnClick;

import com.pribefen.doctor.R;
import com.pribefen.doctor.common.AppContext;
import com.pribefen.doctor.common.Constant;
import com.pribefen.doctor.common.UmengConstant;
import com.pribefen.doctor.common.event.HeartRateEvent;
import com.pribefen.doctor.common.event.HeartRateOnClickEvent;
import com.pribefen.doctor.common.event.ModifyTabItemEvent;
import com.pribefen.doctor.common.event.ModifyTypicalEvent;
import com.pribefen.doctor.common.event.TypicalsWaveEvent;
import com.pribefen.doctor.common.inter.EcgViewScrollListener;
import com.pribefen.doctor.common.inter.ScrollerListener;
import com.pribefen.doctor.common.network.HttpClientEvent;
import com.pribefen.doctor.common.network.event.ReportDataEvent;
import com.pribefen.doctor.common.network.event.SaveEcgDataEvent;
import com.pribefen.doctor.common.utils.BusUtils;
import com.pribefen.doctor.common.utils.FileSizeUtil;
import com.pribefen.doctor.common.utils.NetWorkUtils;
import com.pribefen.doctor.common.utils.StringUtils;
import com.pribefen.doctor.common.utils.permission.RxPermissions;
import com.pribefen.doctor.common.widget.EcgView;
import com.pribefen.doctor.report.bean.ModifyWave;
import com.pribefen.doctor.report.bean.ReportDesc;
import com.pribefen.doctor.report.bean.TypicalsWave;
import com.pribefen.doctor.report.storage.ECGResultFile;
import com.pribefen.doctor.report.storage.FileConfig;
import com.pribefen.doctor.report.storage.MathUtils;
import com.pribefen.doctor.report.storage.bean.WaveChars;
import com.pribefen.doctor.report.storage.utils.EcgFileUtils;
import com.jakewharton.rxbinding.view.RxView;
import com.trello.rxlifecycle.ActivityEvent;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscriber;

import zlc.season.rxdownload.RxDownload;
import zlc.season.rxdownload.entity.DownloadStatus;

/**
 * 报告详情activity
 */
@SuppressWarnings("ResultOfMethodCallIgnored")
public class ReportDetailsActivity extends BaseReportDetailsActivity implements ScrollerListener, EcgViewScrollListener {

    /**
     * Cleared when a save reply arrives; while it is true, pressing save again only re-shows the
     * saving dialog instead of sending a second request.
     */
    private boolean isSaveing = false;

    @Override
    protected void initViews() {
        super.initViews();
        // Both halves start at zero; the total length is filled in once the ECG file has loaded in
        // loadData.
        tvTime.setText(StringUtils.getSampingTimeString(0, Constant.SAMPLING) + "/" + StringUtils.getSampingTimeString(0, Constant.SAMPLING));
        // Empty placeholder so the field is not null before the server reply replaces it.
        reportDesc = new ReportDesc();
        // The title-right button is not in the @OnClick list; its clicks come through here,
        // limited to one per second so a quick double tap cannot send two saves.
        RxView.clicks(tvTitleRight)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(aVoid -> onClick(tvTitleRight));
    }

    @Override
    protected void initDatas() {
        super.initDatas();
        RxPermissions.getInstance(AppContext.getInstance()).request(Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        // Loading needs at least 2 * 100 * 1024 * 1024 bytes (200 MiB) of free
                        // external storage, room for the downloaded zip and its unpacked data.
                        if (FileSizeUtil.getAvailableExternalMemorySize() < 2 * 100 * 1024 * 1024) {
                            showToast(R.string.space_insufficient);
                        } else {
                            loadNetWork();
                        }
                    } else {
                        // On refusal the app's system settings page is opened so the user can
                        // grant storage access by hand, and the refusal is logged as an analytics
                        // event.
                        MobclickAgent.onEvent(this, UmengConstant.PERMISSION_EXTERNAL_STORAGE);
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.fromParts("package", getPackageName(), null));
                        startActivity(intent);
                        Toast.makeText(this, R.string.permission_failed_storage, Toast.LENGTH_LONG).show();
                    }
                });
    }


    private void refreshHistoryView(ReportDesc report) {
        // A null report is treated like an empty one, so the "no history" text is shown.
        if (report == null) {
            report = new ReportDesc();
        }
        // An empty doctor name means the report has no diagnosis yet, so the date and doctor
        // labels are hidden but keep their space (INVISIBLE, not GONE).
        if (TextUtils.isEmpty(report.getDname())) {
            tvDiagnosisContent.setText(R.string.text_no_history);
            tvDiagnosisDate.setVisibility(View.INVISIBLE);
            tvDiagnosisDoctor.setVisibility(View.INVISIBLE);
        } else {
            tvDiagnosisDate.setVisibility(View.VISIBLE);
            tvDiagnosisDoctor.setVisibility(View.VISIBLE);
            tvDiagnosisContent.setText(report.getConclusion());
            Date date = StringUtils.toDate(report.getTime(), new SimpleDateFormat("yyyy-MM-dd"));
            // A time that does not parse as yyyy-MM-dd falls back to 0 milliseconds rather than
            // leaving the label stale.
            tvDiagnosisDate.setText(StringUtils.getDateFormatString(date == null ? 0 : date.getTime(), R.string.format_date_1));
            tvDiagnosisDoctor.setText(StringUtils.formatString(R.string.text_diagnosis_doctor, report.getDname()));
        }
    }

    /*******************************************
     * 获取报告
     ***********************************************/
    private void loadNetWork() {
        showProgressDialog();
        // bindUntilEvent(DESTROY) ties the request to this activity's lifetime, so a reply after
        // the screen closes is not delivered through it.
        HttpClientEvent.ecgDetail("" + uid, uuid, analysisTime, bindUntilEvent(ActivityEvent.DESTROY));
    }

    @OnClick({R.id.btn_summary, R.id.iv_pose})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_tools_title_right:
                // Checks run in order: a save already in flight, nothing edited, then 1 or 2
                // typical waves (0 or at least 3 are allowed). For example, 2 typicals stops the
                // save with a "too little" toast.
                if (isSaveing) {
                    showProgressDialog(R.string.text_modify_saveing, false);
                    return;
                }
                if (!isModified()) {
                    showToast(R.string.text_not_modified);
                    return;
                }
                if (typicalsWaves != null && typicalsWaves.size() > 0 && typicalsWaves.size() < 3) {
                    showToast(R.string.text_typical_too_little);
                    return;
                }
                showProgressDialog(R.string.text_modify_saveing, false);
                // Only the edited beats collected in modifyWaves are sent, together with the full
                // current typical-wave list.
                List<ModifyWave> list = new ArrayList<>(modifyWaves.values());
                HttpClientEvent.saveEcg("" + uid, uuid, list, typicalsWaves, bindUntilEvent(ActivityEvent.DESTROY));
                break;
            case R.id.btn_summary:
                Intent intent = new Intent();
                intent.putExtra("UUID", uuid);
                intent.putExtra("UID", uid);
                startActivity(intent, SummaryReportActivity.class);
                break;
            case R.id.iv_pose:
                saveTypicalWave();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Keep
    public void onResponseMessage(final SaveEcgDataEvent<String> dataEvent) {
        disProgressDialog();
        isSaveing = false;
        // On success the open ECG file is closed before its local config is deleted, and the
        // screen reloads so it shows the server's updated analysis.
        if (dataEvent.getResultSate() == Constant.NETWORK_SUCCESS) {
            showToast(R.string.text_typical_modify_success);
            if (ecgResultFile != null) {
                ecgResultFile.closeEcg();
            }
            EcgFileUtils.deleteEcgConfig(uuid);
            finishAndReload();
        } else {
            showToast(dataEvent.getMsg());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Keep
    public void onResponseMessage(final ReportDataEvent<ReportDesc> dataEvent) {
        disProgressDialog();
        if (dataEvent.getResultSate() == Constant.NETWORK_SUCCESS) {
            // Called with the raw data before it is stored, so a null body still shows the "no
            // history" text.
            refreshHistoryView(dataEvent.getData());
            reportDesc = dataEvent.getData();
            // Sets the report's sampling rate app-wide before any time or position math runs on
            // the loaded data.
            AppContext.sampling(reportDesc.getSampling());
            refrashTypicalWaves(reportDesc.getTypicalsWaves());
            // The report is passed on so that, if no local file can be opened, loadData can
            // download it from the report's analysis path.
            loadData(reportDesc);
        } else {
            showToast(dataEvent.getMsg());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Keep
    public void onClick(final HeartRateOnClickEvent dataEvent) {
        // Every click first clears the single-beat view; event ids 0 to 6 then jump to the clicked
        // sample, and any other id only stores the index.
        resetSignEcgView();
        mWaveCurrentPos = dataEvent.getIndex();
        switch (dataEvent.getEventId()) {
            case 0:
                posChange(mWaveCurrentPos);
                break;
            case 1:
                posChange(mWaveCurrentPos);
                break;
            case 2:
                posChange(mWaveCurrentPos);
                break;
            case 3:
                posChange(mWaveCurrentPos);
                break;
            case 4:
                posChange(mWaveCurrentPos);
                break;
            case 5:
                posChange(mWaveCurrentPos);
                break;
            case 6:
                posChange(mWaveCurrentPos);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Keep
    public void onResponseMessage(final ModifyTypicalEvent event) {
        // Type 0 adds the current screen as a typical wave; type 1 asks to delete the typical at
        // the event's index.
        if (event.getType() == 0) {
            saveTypicalWave();
        } else if (event.getType() == 1) {
            showDeleTypicalDialog(event.getIndex());
        }
    }

    public void loadData(final ReportDesc report) {
        final String tag = "LOAD_DATA";
        // Cancels any earlier load still running under the same tag, so two loads never fill
        // ecgResultFile at the same time.
        removeSubscription(tag);
        subscription = Observable.create(subscriber -> {
            try {
                subscriber.onNext(loadDatas());
            } catch (Exception e) {
                e.printStackTrace();
                subscriber.onError(e);
            }
            subscriber.onCompleted();
        })
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(applySchedulers())
                .doOnSubscribe(() -> showProgressDialog(R.string.load_more, false))
                .doOnUnsubscribe(() -> disProgressDialog())
                .subscribe(o -> {
                            // The seek bar value is the first visible sample, so its maximum is
                            // the last start that still fills a whole screen of SCREEN_SIZE
                            // samples.
                            bar.setMax((int) ecgResultFile.ecgLength() - Constant.SCREEN_SIZE);
                            heartView.setDatas(ecgResultFile.hrtTrends, ecgResultFile.hrtDatas);
                            refreshTabList();
                            // Posted so the strip is built after layout, when esView has a
                            // measured width.
                            esView.post(() -> initEcgDataView());
                            tvTime.setText(StringUtils.getSampingTimeString(0, Constant.SAMPLING) + "/" + StringUtils.getSampingTimeString((int) ecgResultFile.ecgLength(), Constant.SAMPLING));
                        },
                        throwable -> {
                            // Error path: with no network, or when called with a null report (as
                            // after unzip), it only reports a missing file. This also keeps a
                            // failed load after unzip from starting another download.
                            removeSubscription(tag);
                            ecgResultFile = null;
                            if (!NetWorkUtils.isNetworkConnected()) {
                                showToast(R.string.file_not_exist);
                            } else if (report == null) {
                                showToast(R.string.file_not_exist);
                            } else {
                                downloadEcgDataRx(report);
                            }
                        });
        addUnsubscription(tag, subscription);
    }

    /**
     * Opening ECGResultFile is the real work and its result is kept in the field; the returned 1
     * is only a value to emit. Any exception from opening sends loadData into its error branch.
     */
    private int loadDatas() throws Exception {
        ecgResultFile = new ECGResultFile(FileConfig.PROGRAM_DATA_ROOT_PATH + "/" + uuid);
        return 1;
    }

    private void initEcgDataView() {
        // step is pixels per sample, since one screen width shows SCREEN_SIZE samples. For
        // example, 1080 px and 2160 samples give 0.5 px per sample, so 1,000,000 samples make a
        // 500,000 px wide strip.
        screenWidth = esView.getMeasuredWidth();
        step = 1.0f * screenWidth / Constant.SCREEN_SIZE;
        LinearLayout ll = new LinearLayout(this);
        btnSummary.setEnabled(true);
        ecgView = new EcgView(this);
        ecgView.setViewWidth(screenWidth);
        ecgView.setEcgViewScrollListener(this);
        int ecgWidth = (int) (ecgResultFile.ecgLength() * step);
        // The strip width is capped at 0xFFFFFF pixels however long the recording is.
        if (ecgWidth > 0xffFFff) {
            ecgWidth = 0xffFFff;
        }
        ll.addView(ecgView, ecgWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        esView.removeAllViews();
        esView.addView(ll, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        esView.setScrollerListener(this);
        ecgView.setBeatTypes(ecgResultFile.waveCharses);
        // Loads the first cache window before handing its data to ecgView.
        refreshDatas(0);
        ecgView.setDatas(ecgResultFile.localBinMatrix.getData(), 0, 0);
    }


    /******************************************
     * 数据操作
     *****************************************/
    private void refreshDatas(int index) {
        // The cache window starts OFFSET_SIZE samples before index so some data behind the screen
        // is ready too, and is clamped at 0. For example, with an OFFSET_SIZE of 1000, index 600
        // loads CACHE_SIZE samples from 0 and index 5000 loads from 4000.
        int i = index - Constant.OFFSET_SIZE;
        if (i <= 0) {
            i = 0;
        }
        ecgResultFile.refreshData(i, Constant.CACHE_SIZE);
        // Kept so posChange can tell when the view has moved LOAD_SIZE or more away from this
        // window and a reload is due.
        mCurPos = index;
    }


    /******************************************
     * 点数转换
     ****************************************/
    public void posChange(int index) {
        // Past the last full screen, only mWaveCurrentPos is clamped here; the index itself is
        // clamped inside posChange(int, boolean).
        if (index > ecgResultFile.ecgLength() - Constant.SCREEN_SIZE) {
            mWaveCurrentPos = (int) (ecgResultFile.ecgLength() - Constant.SCREEN_SIZE);
        }
        posChange(index, true);
    }

    public void posChange(int index, boolean scrollEcgView) {
        if (index < 0) {
            index = 0;
        }
        // The posture is looked up before the end clamp below, so it follows the requested sample.
        if (ecgResultFile.sports != null && ecgResultFile.sports.length > 0) {
            // sports holds one posture entry per second: the sample index is divided by SAMPLING
            // and rounded down. For example, with 250 samples per second, index 251 gives entry 1.
            // Indexes past the end use the last entry.
            int curIndex = index / Constant.SAMPLING;
            changeAttitude(ecgResultFile.sports[(curIndex >= ecgResultFile.sports.length) ? (ecgResultFile.sports.length - 1) : curIndex]);
        }
        // Clamps to the last full-screen start, for example a 10,000-sample recording with
        // SCREEN_SIZE 2,000 stops at 8,000.
        if (index > ecgResultFile.ecgLength() - Constant.SCREEN_SIZE) {
            index = (int) (ecgResultFile.ecgLength() - Constant.SCREEN_SIZE);
        }
        tvTime.setText(StringUtils.getSampingTimeString(index, Constant.SAMPLING) + "/" + StringUtils.getSampingTimeString((int) ecgResultFile.ecgLength(), Constant.SAMPLING));
        // A jump of LOAD_SIZE or more samples from the cached window reloads the cache and redraws
        // the strip; smaller moves keep the cache and only update the single-beat view and
        // heart-rate view from mWaveCurrentPos.
        if (Math.abs(index - mCurPos) >= Constant.LOAD_SIZE) {
            refreshDatas(index);
            ecgView.setDatas(ecgResultFile.localBinMatrix.getData(), index - Constant.OFFSET_SIZE, index);
        } else {
            calcSign(mWaveCurrentPos);
            heartViewScroll(mWaveCurrentPos);
        }
        // False when the call comes from the strip's own scroll (onScroll), so the strip is not
        // scrolled to where it already is.
        if (scrollEcgView) {
            index = posToPx(index);
            esView.scrollTo(index, 0);
        }
    }


    private void heartViewScroll(int index) {
        int signEcgViewOffsetXWidth = signEcgViewOffsetXWidth(index);
        // With no strip or wave list yet, nothing can be matched to the pixel offset.
        if (ecgView == null || ecgView.waveIndexs == null) {
            return;
        }
        if (signEcgViewOffsetXWidth != 0) {
            // Scans from the last wave back to the first wave that starts at or before the offset
            // and moves the heart-rate view to that wave's index; an offset before every wave
            // moves nothing.
            for (int i = ecgView.waveIndexs.size() - 1; i >= 0; i--) {
                if (signEcgViewOffsetXWidth < ecgView.waveIndexs.get(i).getWaveStartIndex()) {
                    continue;
                }
                heartView.posChange(ecgView.waveIndexs.get(i).getIndex());
                break;
            }
        } else {
            heartView.posChange(0);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // A value equal to mWaveCurrentPos, such as the one onScroll stores before it calls
        // bar.setProgress, causes no posChange, so a bar update made by scrolling does not scroll
        // the strip again.
        if (progress == mWaveCurrentPos) {
            mWaveCurrentPos = progress;
            return;
        }
        posChange(progress);
    }

    @Override
    public void onScroll(int index) {
        // The pixel scroll offset becomes a sample position and is clamped to the last full-screen
        // start.
        index = pxToPos(index);
        if (index >= (int) ecgResultFile.ecgLength() - Constant.SCREEN_SIZE) {
            index = (int) (ecgResultFile.ecgLength() - Constant.SCREEN_SIZE);
        }
        mWaveCurrentPos = index;
        // At the clamped end position posChange is skipped, so the time label and the views keep
        // their last update.
        if (index < ecgResultFile.ecgLength() - Constant.SCREEN_SIZE) {
            posChange(index, false);
        }
        bar.setProgress(index);
        // Clears the strip's highlighted index after each scroll.
        ecgView.cleanIndex();
    }

    public void downloadEcgDataRx(ReportDesc reportDesc) {
        // Any earlier download is cancelled first; only the parent data folder is created here,
        // since unzipping fills the report's own folder.
        cancelDownSubscription();
        File reportDir = new File(FileConfig.PROGRAM_DATA_ROOT_PATH + "/" + uuid);
        if (!reportDir.exists()) {
            File dataRoot = new File(reportDir.getParent());
            if (!dataRoot.exists()) {
                dataRoot.mkdirs();
            }
        }
        String downloadPath = reportDesc.getAnalysisPath();
        // On a reload, if the filtered data file is already in the report folder, the path's
        // "doctor" part is replaced with "config" before downloading.
        if (isReLoad) {
            File file = new File(FileConfig.PROGRAM_DATA_ROOT_PATH + "/" + uuid + "/" + FileConfig.ECG_DATA_NAME_FILT_SUFFIX);
            if (file != null && file.exists()) {
                downloadPath = downloadPath.replace("doctor", "config");
            }
        }
        downSubscription = RxDownload.getInstance()
                .maxRetryCount(5)
                .download(downloadPath, uuid + ".zip", FileConfig.PROGRAM_DATA_ROOT_PATH)
                .compose(applySchedulers())
                .doOnSubscribe(() -> showDownProgressDialog(R.string.text_downloading))
                .doOnUnsubscribe(() -> disDownProgressDialog())
                .subscribe(new Subscriber<DownloadStatus>() {
                    @Override
                    public void onCompleted() {
                        cancelDownSubscription();
                        uzip();
                    }

                    @Override
                    public void onError(Throwable e) {
                        showToast(R.string.text_download_failure);
                        if (!TextUtils.isEmpty(uuid)) {
                            // A failed download removes the partial raw data zip for this uuid.
                            EcgFileUtils.deleteRawDataZip(uuid);
                        }
                    }

                    @Override
                    public void onNext(DownloadStatus downloadStatus) {
                        // Progress is a whole-number percent, for example 512 of 2048 bytes gives
                        // 25.
                        updateDownProgressDialog((int) (downloadStatus.getDownloadSize() * 100.0f / downloadStatus.getTotalSize()));
                    }
                });
    }

    private void uzip() {
        final String subscriptionTag = "unzip";
        // Same tag pattern as loadData: a second unzip cancels the first.
        removeSubscription(subscriptionTag);
        String zipPath = FileConfig.PROGRAM_DATA_ROOT_PATH + "/" + uuid + ".zip";
        File file = new File(zipPath);
        if (!file.exists()) {
            showToast(R.string.file_not_exist);
        } else {
            subscription = Observable.create(subscriber -> {
                try {
                    // The overload taking the File does the extraction off the main thread.
                    subscriber.onNext(uzip(file));
                } catch (IOException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            })
                    .compose(rxLifecycleDestroy())
                    .compose(applySchedulers())
                    .doOnSubscribe(() -> showProgressDialog(R.string.text_decompression, false))
                    .doOnUnsubscribe(() -> {
                        // Runs on completion, error or destroy, so the zips are deleted in each of
                        // these cases once extraction has stopped.
                        disProgressDialog();
                        EcgFileUtils.deleteZip(uuid);
                        EcgFileUtils.deleteRawDataZip(uuid);
                    })
                    .subscribe(o -> {
                                removeSubscription(subscriptionTag);
                                // Reopens the now-unpacked file; the null report keeps a second
                                // failure from downloading again.
                                loadData(null);
                            },
                            throwable -> showToast(R.string.text_decompression_failure));
            addUnsubscription(subscriptionTag, subscription);
        }
    }

    @Override
    public void onEcgViewScroll(int index) {
        // The given index is replaced by mWaveCurrentPos, so the heart-rate and single-beat views
        // follow the stored position rather than the strip's value.
        if (index != mWaveCurrentPos) {
            index = mWaveCurrentPos;
        }
        heartViewScroll(index);
        calcSign(index);
    }

    private void calcSign(int index) {
        // Without the single-beat view or the beat table there is nothing to show, and
        // mCurSignViewPoint keeps its old value.
        if (signEcgView == null || ecgResultFile == null || ecgResultFile.waveCharses == null) {
            return;
        }
        // Stored so modifyHeartType later edits the same beat that is shown here.
        mCurSignViewPoint = index;
        int signEcgViewOffsetX = signEcgViewOffsetX(index);
        // Finds the last wave starting at or before the single-beat view's offset and shows its
        // beat type; if that wave has no entry in waveCharses the shown type is left unchanged,
        // and if no wave matches, '0' is shown.
        int i = ecgView.waveIndexs.size() - 1;
        while (i >= 0) {
            if (signEcgViewOffsetX < ecgView.waveIndexs.get(i).getWaveStartIndex()) {
                i--;
                continue;
            }
            if (ecgResultFile.waveCharses.indexOfKey(ecgView.waveIndexs.get(i).getpIndex()) >= 0) {
                WaveChars waveChars = ecgResultFile.waveCharses.get(ecgView.waveIndexs.get(i).getpIndex());
                refrashModifyHrt(MathUtils.byte2char(waveChars.beatType));
            }
            break;
        }
        if (i < 0) {
            refrashModifyHrt('0');
        }
    }

    @Override
    protected void modifyHeartType(final byte type) {
        // A negative point means no beat has been picked with calcSign yet.
        if (mCurSignViewPoint < 0) {
            showToast(R.string.text_invalid_waveform);
            return;
        }
        if (signEcgView == null) {
            showToast(R.string.operation_failed);
            return;
        }
        if (ecgResultFile == null || ecgResultFile.waveCharses == null) {
            showToast(R.string.operation_failed);
            return;
        }
        // Uses the same backward search as calcSign, so the beat edited is the one on display; the
        // loop stops at the first wave starting at or before the offset, even if it has no beat
        // entry.
        int signEcgViewOffsetX = signEcgViewOffsetX(mCurSignViewPoint);
        int ind;
        for (int i = ecgView.waveIndexs.size() - 1; i >= 0; i--) {
            if (signEcgViewOffsetX >= ecgView.waveIndexs.get(i).getWaveStartIndex()) {
                ind = ecgResultFile.waveCharses.indexOfKey(ecgView.waveIndexs.get(i).getpIndex());
                if (ind >= 0) {
                    WaveChars waveChars = ecgResultFile.waveCharses.get(ecgView.waveIndexs.get(i).getpIndex());
                    // Choosing the type the beat already has changes nothing and sends no events.
                    if (type == waveChars.beatType) {
                        showToast(R.string.text_mark_exists);
                        return;
                    }
                    // Remove the beat from the tab of its old type
                    if (waveChars.beatType == Constant.SIGN_APB) {
                        BusUtils.post(new ModifyTabItemEvent(Constant.INDEX_APB, (short) 2, waveChars.waveStartIndex));
                    } else if (waveChars.beatType == Constant.SIGN_VPB) {
                        BusUtils.post(new ModifyTabItemEvent(Constant.INDEX_VPB, (short) 2, waveChars.waveStartIndex));
                    } else if (waveChars.beatType == Constant.SIGN_LONG_PAUSE) {
                        BusUtils.post(new ModifyTabItemEvent(Constant.INDEX_LONG_PAUSE, (short) 2, waveChars.waveStartIndex));
                    } else if (waveChars.beatType == Constant.SIGN_ARTIFACT) {
                        BusUtils.post(new ModifyTabItemEvent(Constant.INDEX_ARTIFACT, (short) 2, waveChars.waveStartIndex));
                    } else if (waveChars.beatType == Constant.SIGN_DISTURB) {
                        // For this type the next entry in waveCharses by position (ind + 1) has
                        // its isInterfere flag set when the type is removed and cleared when it is
                        // added. The last entry has none.
                        WaveChars wave = ind + 1 < ecgResultFile.waveCharses.size() ? ecgResultFile.waveCharses.valueAt(ind + 1) : null;
                        if (wave != null) {
                            wave.isInterfere = true;
                        }
                        BusUtils.post(new ModifyTabItemEvent(Constant.INDEX_DISTURB, (short) 2, waveChars.waveStartIndex));
                    }
                    // Add the beat to the tab of its new type
                    if (type == Constant.SIGN_APB) {
                        waveChars.beatType = Constant.SIGN_APB;
                        BusUtils.post(new ModifyTabItemEvent(Constant.INDEX_APB, (short) 0, waveChars.waveStartIndex, waveChars.getHrt()));
                    } else if (type == Constant.SIGN_VPB) {
                        waveChars.beatType = Constant.SIGN_VPB;
                        BusUtils.post(new ModifyTabItemEvent(Constant.INDEX_VPB, (short) 0, waveChars.waveStartIndex, waveChars.getHrt()));
                    } else if (type == Constant.SIGN_LONG_PAUSE) {
                        waveChars.beatType = Constant.SIGN_LONG_PAUSE;
                        BusUtils.post(new ModifyTabItemEvent(Constant.INDEX_LONG_PAUSE, (short) 0, waveChars.waveStartIndex, waveChars.getHrt()));
                    } else if (type == Constant.SIGN_ARTIFACT) {
                        waveChars.beatType = Constant.SIGN_ARTIFACT;
                        BusUtils.post(new ModifyTabItemEvent(Constant.INDEX_ARTIFACT, (short) 0, waveChars.waveStartIndex, waveChars.getHrt()));
                    } else if (type == Constant.SIGN_DISTURB) {
                        waveChars.beatType = Constant.SIGN_DISTURB;
                        WaveChars wave = ind + 1 < ecgResultFile.waveCharses.size() ? ecgResultFile.waveCharses.valueAt(ind + 1) : null;
                        if (wave != null) {
                            wave.isInterfere = false;
                        }
                        BusUtils.post(new ModifyTabItemEvent(Constant.INDEX_DISTURB, (short) 0, waveChars.waveStartIndex, waveChars.getHrt()));
                    } else {
                        waveChars.beatType = type;
                    }
                    // Redraws the strip with the new type, and refreshModifys records the change
                    // for the next save.
                    ecgView.invalidate();
                    refreshModifys(waveChars.waveStartIndex, waveChars.index, waveChars.beatType, waveChars.getHrt());
                    showToast(R.string.text_modify_success);
                }
                break;
            }
        }
    }

    protected void saveTypicalWave() {
        if (ecgResultFile == null) {
            showToast(R.string.operation_failed);
            return;
        }
        // A position already saved as a typical wave is rejected, and at most 20 typical waves are
        // kept.
        if (checkTypical(mWaveCurrentPos)) {
            showToast(R.string.text_date_already_exist);
            return;
        }
        if (typicalsWaves.size() >= 20) {
            showToast(R.string.text_typical_upper_limit);
            return;
        }
        typicalModify = true;
        TypicalsWave typicalsWave = new TypicalsWave();
        // The start is clamped so the whole TYPICAL_WAVE_SIZE window fits: with 10,000 samples and
        // a size of 2,000, position 9,000 starts at 8,000.
        if (mWaveCurrentPos + Constant.TYPICAL_WAVE_SIZE > ecgResultFile.ecgLength()) {
            typicalsWave.setStartIndex((int) (ecgResultFile.ecgLength() - Constant.TYPICAL_WAVE_SIZE));
        } else {
            typicalsWave.setStartIndex(mWaveCurrentPos);
        }
        typicalsWaves.add(typicalsWave);
        // The typical tab gets the whole updated list and its count badge is refreshed.
        BusUtils.post(new TypicalsWaveEvent(Constant.INDEX_TYPICAL, typicalsWaves));
        refreshTabCount(Constant.INDEX_TYPICAL, typicalsWaves.size());
        showToast(R.string.text_typical_add_success);
    }

    @Override
    protected void deleTypicalWave(int position) {
        // An index at or beyond the list end is rejected with a toast and leaves the list
        // untouched.
        if (typicalsWaves == null || position >= typicalsWaves.size()) {
            showToast(R.string.operation_failed);
            return;
        }
        // Marks the typicals as changed so the save button has something to upload.
        typicalModify = true;
        typicalsWaves.remove(position);
        BusUtils.post(new TypicalsWaveEvent(Constant.INDEX_TYPICAL, typicalsWaves));
        refreshTabCount(Constant.INDEX_TYPICAL, typicalsWaves.size());
        BusUtils.post(new HeartRateEvent(100, 0));
    }

    @Override
    public void onSignEcgViewScroll() {
        // The single-beat view moved by itself, so the shown beat type is recomputed for the
        // current position.
        calcSign(mWaveCurrentPos);
    }
}
