/*
 * Abstract base screen for one ECG report, identified by the UUID, UID and ANALYSIS_TIME intent
 * extras; initViews closes the screen at once when UUID or UID is missing. The rest of initViews
 * builds a ViewPager with a tab strip whose tabs come from a string array, each tagged with its
 * own position, and attaches a circular menu of heart-type letters to tvHrtType. Subclasses supply
 * ecgResultFile, deleTypicalWave and modifyHeartType, while this class posts per-tab events and
 * keeps tab-title counts in sync. Edits pile up in modifyWaves and typicalModify, and backCall
 * checks them to offer a save prompt. onDestroy and finishAndReload share the teardown in
 * destroyAll.
 */
package com.pribefen.doctor.report.activity;

import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.Keep;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.pribefen.doctor.R;
import com.pribefen.doctor.common.AppContext;
import com.pribefen.doctor.common.Constant;
import com.pribefen.doctor.common.base.BaseSubscriptionActivity;
import com.pribefen.doctor.common.event.HeartRateEvent;
import com.pribefen.doctor.common.event.IndexMessageEvent;
import com.pribefen.doctor.common.event.RefreshTabCountEvent;
import com.pribefen.doctor.common.event.TypicalsWaveEvent;
import com.pribefen.doctor.common.inter.SignEcgViewScrollListener;
import com.pribefen.doctor.common.utils.BusUtils;
import com.pribefen.doctor.common.widget.EcgScrollView;
import com.pribefen.doctor.common.widget.EcgView;
import com.pribefen.doctor.common.widget.HeartView;
import com.pribefen.doctor.common.widget.SignEcgView;
import com.pribefen.doctor.common.widget.VDHLayout;
import com.pribefen.doctor.home.activity.SplashActivity;
import com.pribefen.doctor.report.adapter.MyPagerAdapter;
import com.pribefen.doctor.report.bean.ModifyWave;
import com.pribefen.doctor.report.bean.ReportDesc;
import com.pribefen.doctor.report.bean.ReportTabItem;
import com.pribefen.doctor.report.bean.TypicalsWave;
import com.pribefen.doctor.report.storage.ECGResultFile;
import com.pribefen.doctor.report.storage.FileConfig;
import com.pribefen.doctor.report.storage.ZipUtils;
import com.oguzdev.circularfloatingactionmenu.library.FloatingActionMenu;
import com.jaltalor.widget.dialog.CommonDialog;
import com.jaltalor.widget.tabstrip.PagerSlidingTabStrip;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;

public abstract class BaseReportDetailsActivity extends BaseSubscriptionActivity implements SeekBar.OnSeekBarChangeListener, SignEcgViewScrollListener {
    protected static final String TAG = "BaseReportDetailsActivi";
    /**
     * Two dp in pixels, narrowed to short; worked out per instance when the activity object is
     * built, through the app-wide resources.
     */
    protected final short OFFSET_X = (short) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, AppContext.resources().getDisplayMetrics());
    /**
     * Filled in place by refrashTypicalWaves; the same list object goes out in each
     * TypicalsWaveEvent.
     */
    public List<TypicalsWave> typicalsWaves;
    @BindView(R.id.tv_tools_title_right)
    TextView tvTitleRight;
    @BindView(R.id.tab_strip)
    PagerSlidingTabStrip tabStrip;
    @BindView(R.id.vp_content)
    ViewPager viewPager;
    @BindView(R.id.btn_summary)
    Button btnSummary;
    @BindView(R.id.tv_type)
    protected TextView tvHrtType;
    @BindView(R.id.es_view)
    EcgScrollView esView;
    @BindView(R.id.bar)
    SeekBar bar;
    @BindView(R.id.hv_line)
    HeartView heartView;

    @BindView(R.id.iv_pose)
    ImageView ivPose;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.scrollview)
    NestedScrollView scrollview;
    @BindView(R.id.tv_diagnosis_date)
    TextView tvDiagnosisDate;
    @BindView(R.id.tv_diagnosis_doctor)
    TextView tvDiagnosisDoctor;
    @BindView(R.id.vd_layout)
    VDHLayout vdLayout;
    @BindView(R.id.tv_diagnosis_content)
    TextView tvDiagnosisContent;
    @BindView(R.id.sign_ecg_view)
    SignEcgView signEcgView;
    @BindView(R.id.ll_submit)
    LinearLayout llSubmit;
    @BindView(R.id.rl_ecg)
    RelativeLayout rlEcg;
    protected MyPagerAdapter pagerAdapter;
    protected List<ReportTabItem> reportTabItems;
    protected FloatingActionMenu circleMenu;
    protected ECGResultFile ecgResultFile;
    protected EcgView ecgView;
    protected int mCurPos;
    /**
     * Not set here; posToPx and pxToPos scale by it, and while it stays 0 posToPx returns 0 for
     * every input.
     */
    protected int screenWidth;
    protected String uuid = "", analysisTime = "";
    /**
     * 0 is taken as "no UID given" and makes initViews finish the screen.
     */
    protected int uid = 0;
    /**
     * True when the screen was restarted by finishAndReload, which sends ISRELOAD as true.
     */
    protected boolean isReLoad = false;
    protected float step = 0;
    protected int mWaveCurrentPos = 0, mCurSignViewPoint = -1;
    protected ProgressDialog downProgressDialog;
    protected Subscription trafficInfoSubscription, downSubscription;
    /**
     * One entry per wave key whose heart type was changed; any entry makes isModified true.
     */
    protected Map<Integer, ModifyWave> modifyWaves = new HashMap<>();
    protected boolean typicalModify = false;
    protected CommonDialog deleTypicalDialog;
    protected ReportDesc reportDesc;
    /**
     * Starts at -1 so that the first changeAttitude call with any other pose sets the image.
     */
    private int mPosture = -1;
    {
        typicalsWaves = new ArrayList<>();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_report_details;
    }

    @Override
    protected int getToolsTitle() {
        return R.string.text_inspection_report;
    }

    @Override
    protected void initViews() {
        // The extras are read before super.initViews; when they fail the check below,
        // super.initViews and all view setup are skipped.
        uuid = getIntent().getStringExtra("UUID");
        this.uid = getIntent().getIntExtra("UID", 0);
        analysisTime = getIntent().getStringExtra("ANALYSIS_TIME");
        isReLoad = getIntent().getBooleanExtra("ISRELOAD", false);
        // FLAG 2 posts IndexMessageEvent before the UUID/UID check, so it is sent even if the
        // screen then finishes.
        if (getIntent().getIntExtra("FLAG", 0) == 2) {
            BusUtils.post(new IndexMessageEvent());
        }

        if (TextUtils.isEmpty(uuid) || uid == 0) {
            showToast(R.string.operation_failed);
            finish();
            return;
        }
        super.initViews();
        tvTitleRight.setText(R.string.text_save_edit);
        btnSummary.setText(R.string.text_diagnosis_summary);
        // reportTabItems must exist before the adapter gets it on the next lines.
        initTabs();
        pagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
        pagerAdapter.setDatas(reportTabItems);
        viewPager.setAdapter(pagerAdapter);
        // Keeps up to six pages on each side of the current one alive, so tab fragments are not
        // rebuilt while switching.
        viewPager.setOffscreenPageLimit(6);
        tabStrip.setViewPager(viewPager);
        tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Sent on each scroll callback, so it fires many times during one swipe.
                BusUtils.post(new HeartRateEvent(100, 0));
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        initTabsValue();
        // With max 0 the seek bar has one position until a later step raises the max.
        bar.setMax(0);
        bar.setOnSeekBarChangeListener(this);
        ivPose.setImageLevel(0);
        vdLayout.setScrollListener(this);
        // Keep the outer scroll view from stealing touches while the ECG layout is dragged
        vdLayout.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                scrollview.requestDisallowInterceptTouchEvent(false);
            } else {
                scrollview.requestDisallowInterceptTouchEvent(true);
            }
            return false;
        });
        initCircleMenu();
    }

    @Override
    protected void initDatas() {
        super.initDatas();
        // Done after super.initDatas so each data load starts with no pending typical-wave edit.
        typicalModify = false;
    }

    /**
     * Each tab's tag equals its position in the array, e.g. the third entry gets tag 2;
     * refreshTabCount depends on this by using the tag as a list index.
     */
    protected void initTabs() {
        reportTabItems = new ArrayList<>();
        String[] tabs = getResources().getStringArray(R.array.report_details_tabs);
        if (tabs != null) {
            for (short i = 0; i < tabs.length; i++) {
                ReportTabItem item = new ReportTabItem();
                item.setName(tabs[i]);
                item.setTag(i);
                reportTabItems.add(item);
            }
        }
    }

    @Override
    protected boolean isShowBack() {
        return true;
    }

    @Override
    protected boolean isEventBusRegister() {
        return true;
    }

    /**
     * Scales a sample position to screen pixels by screenWidth / Constant.SCREEN_SIZE after
     * clamping negatives to 0; if screenWidth were twice SCREEN_SIZE, pos 10 would give 20 px.
     */
    protected int posToPx(int pos) {
        pos = pos < 0 ? 0 : pos;
        return Math.round(1f * screenWidth / Constant.SCREEN_SIZE * pos);
    }

    /**
     * Inverse of posToPx with the same clamp; rounding both ways means a round trip can differ
     * from the start value by one.
     */
    protected int pxToPos(int px) {
        px = px < 0 ? 0 : px;
        return Math.round(1f * Constant.SCREEN_SIZE / screenWidth * px);
    }

    /**
     * Sizes are given in dp and turned into pixels for the current display: 1dp underline, 2dp
     * indicator, 10dp side padding.
     */
    protected void initTabsValue() {
        tabStrip.setIndicatorColor(getResources().getColor(R.color.report_arr_line));
        tabStrip.setDividerColor(Color.TRANSPARENT);
        tabStrip.setBackgroundResource(R.color.white);
        tabStrip.setUnderlineHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, getResources().getDisplayMetrics()));
        tabStrip.setIndicatorHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, getResources().getDisplayMetrics()));
        tabStrip.setSelectedTextColor(getResources().getColor(R.color.report_arr_line));
        tabStrip.setTextColor(getResources().getColor(R.color.app_title));
        tabStrip.setTabPaddingLeftRight((int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, getResources().getDisplayMetrics())));
        tabStrip.setShouldExpand(false);
        tabStrip.setTextSize((int) getResources().getDimension(R.dimen.font_size_15));
    }

    protected void initCircleMenu() {
        FrameLayout fl = (FrameLayout) findViewById(R.id.fl_intercept);
        // While the menu is open, any touch on this overlay only closes the menu and is consumed,
        // so it does not reach the views beneath.
        fl.setOnTouchListener((v, event) -> {
            if (circleMenu != null && circleMenu.isOpen()) {
                closeCircleMenu();
                return true;
            }
            return false;
        });
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated with no parent, so each view gets no layout params from the file; they are set
        // by hand below.
        TextView tvA = (TextView) inflater.inflate(R.layout.item_hrt_type, null, false);
        tvA.setText(String.valueOf('A'));
        tvA.setOnClickListener(v -> {
            closeCircleMenu();
            // The letter's character code goes to the subclass as a byte, e.g. 'A' becomes 65.
            modifyHeartType((byte) 'A');
        });
        TextView tvF = (TextView) inflater.inflate(R.layout.item_hrt_type, null, false);
        tvF.setText(String.valueOf('F'));
        tvF.setOnClickListener(v -> {
            closeCircleMenu();
            modifyHeartType((byte) 'F');
        });
        TextView tvT = (TextView) inflater.inflate(R.layout.item_hrt_type, null, false);
        tvT.setText(String.valueOf('T'));
        tvT.setOnClickListener(v -> {
            closeCircleMenu();
            modifyHeartType((byte) 'T');
        });
        TextView tvV = (TextView) inflater.inflate(R.layout.item_hrt_type, null, false);
        tvV.setText(String.valueOf('V'));
        tvV.setOnClickListener(v -> {
            closeCircleMenu();
            modifyHeartType((byte) 'V');
        });
        TextView tvS = (TextView) inflater.inflate(R.layout.item_hrt_type, null, false);
        tvS.setText(String.valueOf('S'));
        tvS.setOnClickListener(v -> {
            closeCircleMenu();
            modifyHeartType((byte) 'S');
        });
        TextView tvN = (TextView) inflater.inflate(R.layout.item_hrt_type, null, false);
        tvN.setText(String.valueOf('N'));
        tvN.setOnClickListener(v -> {
            closeCircleMenu();
            modifyHeartType((byte) 'N');
        });
        // 45dp square for each letter; one params object is shared by all six views.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45f, AppContext.resources().getDisplayMetrics());
        FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(size, size);
        tvF.setLayoutParams(params1);
        tvT.setLayoutParams(params1);
        tvV.setLayoutParams(params1);
        tvS.setLayoutParams(params1);
        tvN.setLayoutParams(params1);
        tvA.setLayoutParams(params1);
        // The six letters are spread in add order over the arc from 75 to 285 degrees at a 55dp
        // radius, and tapping tvHrtType opens them.
        circleMenu = new FloatingActionMenu.Builder(this)
                .setStartAngle(75)
                .setEndAngle(285)
                .setRadius((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 55f, AppContext.resources().getDisplayMetrics()))
                .addSubActionView(tvA)
                .addSubActionView(tvF)
                .addSubActionView(tvT)
                .addSubActionView(tvV)
                .addSubActionView(tvS)
                .addSubActionView(tvN)
                .attachTo(tvHrtType)
                .build();
    }

    /**
     * Animated close; does nothing when the menu was never built or is already closed.
     */
    protected void closeCircleMenu() {
        if (circleMenu != null && circleMenu.isOpen()) {
            circleMenu.close(true);
        }
    }

    /**
     * The seek bar callbacks do nothing here; subclasses can override them.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Keep
    public void onClick(RefreshTabCountEvent dataEvent) {
        refreshTabCount(dataEvent.getEventId(), dataEvent.getCount());
    }

    /**
     * Unzips into FileConfig.PROGRAM_DATA_ROOT_PATH; on failure the stack trace is printed and the
     * same IOException is thrown on, and on success the result is always an empty string.
     */
    protected String uzip(File file) throws IOException {
        try {
            ZipUtils.upZipFile(file, FileConfig.PROGRAM_DATA_ROOT_PATH);
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        }
        return "";
    }

    protected abstract void deleTypicalWave(int position);

    protected abstract void modifyHeartType(byte type);

    /**
     * Sends each wave-category tab its wave list, then rewrites the tab-title counts; nothing
     * happens until ecgResultFile is set.
     */
    @UiThread
    protected void refreshTabList() {
        if (ecgResultFile != null) {
            BusUtils.post(new HeartRateEvent(Constant.INDEX_APB, ecgResultFile.arrWavesA));
            BusUtils.post(new HeartRateEvent(Constant.INDEX_VPB, ecgResultFile.arrWavesV));
            BusUtils.post(new HeartRateEvent(Constant.INDEX_LONG_PAUSE, ecgResultFile.arrWavesT));
            BusUtils.post(new HeartRateEvent(Constant.INDEX_DISTURB, ecgResultFile.arrWavesF));
            BusUtils.post(new HeartRateEvent(Constant.INDEX_ARTIFACT, ecgResultFile.arrWavesW));
            BusUtils.post(new HeartRateEvent(Constant.INDEX_DATA_LOSS, ecgResultFile.arrWavesM));
            initTabCount();
        }
    }

    protected void resetSignEcgView() {
        if (vdLayout != null) {
            vdLayout.resetX();
        }
    }

    /**
     * Reads ecgResultFile with no null check, so it must already be set, as refreshTabList makes
     * sure.
     */
    protected void initTabCount() {
        if (reportTabItems != null) {
            for (short i = 0; i < reportTabItems.size(); i++) {
                ReportTabItem tabItem = reportTabItems.get(i);
                if (tabItem == null) {
                    continue;
                }
                // Picks the list by tag: a tab tagged INDEX_VPB gets arrWavesV.size(), or 0 when
                // that list is null; tags not listed keep their count.
                switch (tabItem.getTag()) {
                    case Constant.INDEX_APB:
                        tabItem.setCount(ecgResultFile.arrWavesA == null ? 0 : ecgResultFile.arrWavesA.size());
                        break;
                    case Constant.INDEX_VPB:
                        tabItem.setCount(ecgResultFile.arrWavesV == null ? 0 : ecgResultFile.arrWavesV.size());
                        break;
                    case Constant.INDEX_LONG_PAUSE:
                        tabItem.setCount(ecgResultFile.arrWavesT == null ? 0 : ecgResultFile.arrWavesT.size());
                        break;
                    case Constant.INDEX_DISTURB:
                        tabItem.setCount(ecgResultFile.arrWavesF == null ? 0 : ecgResultFile.arrWavesF.size());
                        break;
                    case Constant.INDEX_ARTIFACT:
                        tabItem.setCount(ecgResultFile.arrWavesW == null ? 0 : ecgResultFile.arrWavesW.size());
                        break;
                    case Constant.INDEX_DATA_LOSS:
                        tabItem.setCount(ecgResultFile.arrWavesM == null ? 0 : ecgResultFile.arrWavesM.size());
                        break;
                    default:
                        break;
                }
            }
            // Redraws the strip so the new counts show in the tab titles.
            tabStrip.notifyDataSetChanged();
        }
    }

    /**
     * 刷新选项卡标题中显示的数目
     *
     * @param indexTag   哪个标签页
     * @param refreshNum 最新数目
     */
    protected void refreshTabCount(int indexTag, int refreshNum) {
        // indexTag is used as a list position, which works because initTabs sets each tag to its
        // position; out-of-range tags are ignored.
        if (tabStrip != null && reportTabItems != null && indexTag >= 0 && reportTabItems.size() > indexTag) {
            if (reportTabItems.get(indexTag) != null) {
                ReportTabItem tabItem = reportTabItems.get(indexTag);
                tabItem.setCount(refreshNum);
                tabStrip.notifyDataSetChanged();
            }
        }
    }

    /**
     * The first change for a key records its index, type and R sample index; later changes only
     * update the type. For example, key 5 set to 'V' then to 'N' leaves one entry of type 'N' with
     * its first index.
     */
    protected void refreshModifys(int key, int index, byte chType, short rSampleIndex) {
        if (modifyWaves.get(key) == null) {
            modifyWaves.put(key, new ModifyWave(index, chType, rSampleIndex));
        } else {
            ModifyWave modifyWave = modifyWaves.get(key);
            modifyWave.setType(chType);
        }
    }


    @UiThread
    protected void refrashModifyHrt(char hrt) {
        // '0' means no heart type and shows as "--"; any other char shows as itself.
        if (hrt == '0') {
            tvHrtType.setText("--");
        } else {
            tvHrtType.setText(hrt + "");
        }
    }

    @UiThread
    protected void refrashTypicalWaves(List<TypicalsWave> list) {

        // The list is cleared and refilled, not replaced, so holders of the old reference see the
        // new content; a null list leaves it empty and the tab count at 0.
        if (typicalsWaves == null) {
            typicalsWaves = new ArrayList<>();
        } else {
            typicalsWaves.clear();
        }
        if (list != null) {
            typicalsWaves.addAll(list);
        }
        // INDEX_TYPICAL is the typical-wave tab. Its event and its count both come from the
        // refreshed list.
        BusUtils.post(new TypicalsWaveEvent(Constant.INDEX_TYPICAL, typicalsWaves));
        refreshTabCount(Constant.INDEX_TYPICAL, typicalsWaves.size());
    }

    /**
     * 判断当前被添加为典型波的是否和自己重复
     */
    protected boolean checkTypical(int value) {
        // Returns false when either the typical list or the ECG file is missing.
        if (typicalsWaves != null && ecgResultFile != null) {
            int startIndex = value;
            // A start too near the end is moved back so a full TYPICAL_WAVE_SIZE window fits: with
            // a length of 10000 and a size of 1000, a value of 9500 becomes 9000.
            if (Constant.TYPICAL_WAVE_SIZE + startIndex > ecgResultFile.ecgLength()) {
                startIndex = (int) (ecgResultFile.ecgLength() - Constant.TYPICAL_WAVE_SIZE);
            }
            for (int i = 0; i < typicalsWaves.size(); i++) {
                TypicalsWave typicalsWave = typicalsWaves.get(i);
                // A clash is a start within Constant.SAMPLING of an existing start, both ends
                // included; if SAMPLING were 250, starts of 2000 and 2250 would clash.
                if (startIndex >= typicalsWave.getStartIndex() - Constant.SAMPLING && startIndex <= typicalsWave.getStartIndex() + Constant.SAMPLING) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Turns a position into pixels, adds the view's left edge and half its width, and turns the
     * sum back; at a 1:1 scale, value 100 with left 20 and width 200 gives 220.
     */
    protected int signEcgViewOffsetX(int value) {
        return pxToPos(Math.round(posToPx(value) + signEcgView.getLeft() + signEcgView.getWidth() / 2f));
    }

    /**
     * Subtracts half the view's width in pixels; at a 1:1 scale with width 200, value 50 gives
     * -50, which pxToPos clamps to 0.
     */
    protected int signEcgViewOffsetXWidth(int value) {
        return pxToPos(Math.round(posToPx(value) - signEcgView.getWidth() / 2f));
    }

    /**
     * The dialog is built once and reused; its dismiss listener stops the download, so closing the
     * dialog in any way also cancels downSubscription.
     */
    protected void showDownProgressDialog(int resId) {
        if (downProgressDialog == null) {
            downProgressDialog = new ProgressDialog(this);
            downProgressDialog.setOnDismissListener(dialog -> {
                cancelDownSubscription();
            });
        }
        downProgressDialog.setMessage(AppContext.string(resId));
        downProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        downProgressDialog.setProgress(0);
        downProgressDialog.setMax(100);
        downProgressDialog.setCanceledOnTouchOutside(false);
        // A null format hides the numeric count text next to the bar, leaving only the percentage.
        downProgressDialog.setProgressNumberFormat(null);
        downProgressDialog.show();
    }

    /**
     * Values above 100 are capped at 100; the message is switched to the downloading text on every
     * update.
     */
    protected void updateDownProgressDialog(int progress) {
        if (downProgressDialog != null) {
            progress = progress > 100 ? 100 : progress;
            downProgressDialog.setMessage(AppContext.string(R.string.text_downloading));
            downProgressDialog.setProgress(progress);
        }
    }

    protected void disDownProgressDialog() {
        if (null != downProgressDialog && downProgressDialog.isShowing()) {
            downProgressDialog.cancel();
            downProgressDialog.dismiss();
        }
    }

    /**
     * Only unsubscribes; the field keeps its reference.
     */
    protected void cancelDownSubscription() {
        if (downSubscription != null) {
            downSubscription.unsubscribe();
        }
    }

    @UiThread
    protected void changeAttitude(int pose) {
        // Repeated poses are skipped so the drawable level is set only on a change.
        if (mPosture == pose) {
            return;
        }
        mPosture = pose;
        int imageLevel = 0;
        // Map the posture code to the image level of the pose drawable
        switch (pose) {
            case Constant.VALUE_POSE_STAND:
                imageLevel = 0;
                break;
            case Constant.VALUE_POSE_SIDE_DECUBITUS:
                imageLevel = 4;
                break;
            case Constant.VALUE_POSE_LIE_LOW:
                imageLevel = 3;
                break;
            case Constant.VALUE_POSE_FALL_DOWN:
                imageLevel = 5;
                break;
            case Constant.VALUE_POSE_WALK:
                imageLevel = 1;
                break;
            case Constant.VALUE_POSE_RUN:
                imageLevel = 2;
                break;
            // An unknown pose stores 0 and shows level 0, the same image as standing.
            default:
                mPosture = 0;
                imageLevel = 0;
                break;
        }
        ivPose.setImageLevel(imageLevel);
    }

    protected void showDeleTypicalDialog(int index) {
        // Any dialog already showing is dismissed first, so at most one is on screen.
        disDeleTypicalDialog();
        deleTypicalDialog = new CommonDialog.Builder(this)
                .content(R.string.text_dele_typical)
                .contentGravity(Gravity.CENTER)
                .positiveText(R.string.text_confirm, dialog -> {
                    dialog.dismiss();
                    deleTypicalWave(index);
                })
                .negativeText(R.string.text_cancel)
                .build();
        deleTypicalDialog.show();
    }

    protected void disDeleTypicalDialog() {
        if (deleTypicalDialog != null && deleTypicalDialog.isShowing()) {
            deleTypicalDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Teardown runs after super.onDestroy.
        destroyAll();
        try {
            ActivityManager mActivityManager = (ActivityManager)
                    getSystemService(Context.ACTIVITY_SERVICE);
            boolean isTask = true;
            // Checks up to 100 running tasks for one whose top and base activities both belong to
            // this package; any exception in the check is printed and swallowed.
            for (ActivityManager.RunningTaskInfo runningTaskInfo : mActivityManager.getRunningTasks(100)) {
                if (runningTaskInfo.topActivity.getPackageName().equals("com.pribefen.doctor") && runningTaskInfo.baseActivity.getPackageName().equals("com.pribefen.doctor")) {
                    isTask = false;
                    break;
                }
            }
            // No task of this app remains, so bring the app back up from the splash screen
            if (isTask) {
                startActivity(SplashActivity.class);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Closes the menu and dialogs before stopping subscriptions, and releases the ECG file last;
     * called both from onDestroy and from finishAndReload.
     */
    protected void destroyAll() {
        closeCircleMenu();
        disProgressDialog();
        disDeleTypicalDialog();
        cancelDownSubscription();
        disDownProgressDialog();
        unSubscription();
        if (ecgResultFile != null) {
            ecgResultFile.closeEcg();
        }
    }

    protected void finishAndReload() {
        destroyAll();
        // Unregistered from the bus here so this finishing instance stops getting events before
        // the new one starts.
        BusUtils.unReg(this);
        // The new screen gets the same report extras with ISRELOAD true; FLAG is not passed, so
        // IndexMessageEvent is not posted again.
        Intent intent = new Intent();
        intent.putExtra("UUID", uuid);
        intent.putExtra("UID", uid);
        intent.putExtra("ANALYSIS_TIME", analysisTime);
        intent.putExtra("ISRELOAD", true);
        finish();
        startActivity(intent, ReportDetailsActivity.class);
    }

    protected boolean isModified() {
        // && binds tighter than ||, so this is true with any recorded wave change or a
        // typical-wave change.
        return modifyWaves != null && modifyWaves.size() > 0 || typicalModify;
    }

    private void showSaveDialog() {
        disCommonDialog();
        commonDialog = new CommonDialog.Builder(this)
                .content(R.string.patient_save_userinfo)
                .dividerVisible(true)
                .contentGravity(Gravity.CENTER)
                .negativeText(R.string.text_cancel, dialog -> BaseReportDetailsActivity.this.finish())
                .positiveText(R.string.text_ok, dialog -> {
                    tvTitleRight.performClick();
                    dialog.dismiss();
                })
                .build();
        commonDialog.show();
    }

    @Override
    public void onBackPressed() {
        // Sends the system back key down the same path as a tap on the toolbar back view.
        llBack.performClick();
    }

    @Override
    protected void backCall() {
        // The save prompt replaces the normal back action only while there are unsaved edits.
        if (isModified()) {
            showSaveDialog();
        } else {
            super.backCall();
        }
    }
}
