/*
 * Shows one patient's ECG summary report and lets a doctor write and send a conclusion for it. The
 * report is fetched over the network when the screen opens. It arrives as an EventBus event, and
 * refrashView() then copies every field into the views. The doctor edits the conclusion text, can
 * append disease text chosen on ChoiceDiseaseActivity (delivered as a DiseaseChangeEvent), and can
 * toggle a critical flag. Sending posts the text and flag and finishes on success. Leaving with
 * unsent changes, as judged by checkIsModify(), first asks whether to send.
 */
package com.pribefen.doctor.report.activity;

import android.support.annotation.Keep;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pribefen.doctor.R;
import com.pribefen.doctor.common.AppContext;
import com.pribefen.doctor.common.Constant;
import com.pribefen.doctor.common.base.BaseSubscriptionActivity;
import com.pribefen.doctor.common.event.DiseaseChangeEvent;
import com.pribefen.doctor.common.event.ReportSendEvent;
import com.pribefen.doctor.common.network.HttpClientEvent;
import com.pribefen.doctor.common.network.event.ConclusionReportEvent;
import com.pribefen.doctor.common.network.event.ConclusionReportSendEvent;
import com.pribefen.doctor.common.utils.BusUtils;
import com.pribefen.doctor.common.utils.NetWorkUtils;
import com.pribefen.doctor.common.utils.StringUtils;
import com.pribefen.doctor.report.bean.ConclusionReport;
import com.jakewharton.rxbinding.view.RxView;
import com.jaltalor.widget.dialog.CommonDialog;
import com.squareup.picasso.Picasso;
import com.trello.rxlifecycle.ActivityEvent;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

public class SummaryReportActivity extends BaseSubscriptionActivity {
    private static final String TAG = SummaryReportActivity.class.getSimpleName();
    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_date_lenght)
    TextView tvDescLenght;
    @BindView(R.id.tv_tools_title_right)
    TextView tvTitleRight;
    @BindView(R.id.tv_total_hrt)
    TextView tvTotalHrt;
    @BindView(R.id.tv_avg_hrt)
    TextView tvAvgHrt;
    @BindView(R.id.tv_slowest_hrt)
    TextView tvSlowestHrt;
    @BindView(R.id.tv_fastest_hrt)
    TextView tvFastestHrt;
    @BindView(R.id.tv_avg_rr)
    TextView tvAvgRR;
    @BindView(R.id.tv_avg_qrs)
    TextView tvAvgQRS;
    @BindView(R.id.tv_avg_p)
    TextView tvAvgP;
    @BindView(R.id.tv_avg_pr)
    TextView tvAvgPR;
    @BindView(R.id.tv_avg_qt)
    TextView tvAvgQT;
    @BindView(R.id.tv_apb)
    TextView tvApb;
    @BindView(R.id.tv_vpc)
    TextView tvVpc;
    @BindView(R.id.tv_doctor)
    TextView tvDoctor;
    @BindView(R.id.tv_doctor_time)
    TextView tvDiagnosisTime;
    @BindView(R.id.tv_select_symptom)
    TextView tvSelect;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.scrollview)
    ScrollView scrollview;
    @BindView(R.id.iv_condition)
    ImageView ivCondition;
    /**
     * Starts as an empty report so the views can render before the response arrives; it is
     * replaced by the server's report on a successful load, and checkIsModify() compares the edits
     * against it.
     */
    private ConclusionReport conclusionReport;
    private String uuid;
    /**
     * Parsed from the report's start time; it stays null when parsing fails, and refrashView()
     * then falls back to placeholder times.
     */
    private Date startDate;//起始时间
    private int uid;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_summary_report;
    }

    @Override
    protected int getToolsTitle() {
        return R.string.text_summary_report;
    }

    @Override
    protected boolean isEventBusRegister() {
        return true;
    }

    @Override
    protected boolean isShowBack() {
        return true;
    }

    @Override
    protected void initViews() {
        // Both extras are required: a missing UUID or a UID of 0 finishes the activity before the
        // base setup or any view configuration runs.
        uuid = getIntent().getStringExtra("UUID");
        uid = getIntent().getIntExtra("UID", 0);
        if (TextUtils.isEmpty(uuid) || uid == 0) {
            showToast(R.string.operation_failed);
            finish();
            return;
        }
        super.initViews();
        // Letting the ScrollView take focus before its children, and grabbing focus on touch,
        // pulls focus out of the EditText when the doctor touches elsewhere in the report.
        scrollview.setDescendantFocusability(ScrollView.FOCUS_BEFORE_DESCENDANTS);
        scrollview.setFocusable(true);
        scrollview.setFocusableInTouchMode(true);
        scrollview.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                view.requestFocusFromTouch();
                // Returning false leaves the touch unconsumed, so scrolling still works.
                return false;
            }
        });
        tvTitleRight.setText(R.string.text_send);
        // The send view is not in the @OnClick list, so it is wired here and routed into
        // onClick(). throttleFirst drops repeat taps within one second, which stops double
        // submissions.
        RxView.clicks(tvTitleRight).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                onClick(tvTitleRight);
            }
        });
    }

    @Override
    protected void initDatas() {
        super.initDatas();
        conclusionReport = new ConclusionReport();
        // Renders the empty report first, so the views show defaults (for example age "1" and the
        // current diagnosis time) until the response arrives.
        refrashView();
        showProgressDialog();
        // The request is bound to DESTROY, so a response arriving after the activity is destroyed
        // is not delivered through this subscription.
        HttpClientEvent.conclusionReport(uid, uuid, bindUntilEvent(ActivityEvent.DESTROY));
    }

    @OnClick({R.id.tv_select_symptom, R.id.iv_condition})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_condition:
                ivCondition.setSelected(!ivCondition.isSelected());
                break;
            case R.id.tv_select_symptom:
                if (!NetWorkUtils.isNetworkConnected()) {
                    showToast(R.string.network_not_available);
                    return;
                }
                startActivity(ChoiceDiseaseActivity.class);
                break;
            // Reached only through the throttled RxView subscription, including the performClick()
            // from the save dialog.
            case R.id.tv_tools_title_right:
                String content = etContent.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    showToast(R.string.text_cotnent_empty);
                    return;
                }
                // The critical flag is sent as 1 when the toggle is selected and 0 otherwise, the
                // same encoding refrashView() reads back.
                int criticalState = 0;
                if (ivCondition.isSelected()) criticalState = 1;
                showProgressDialog(false);
                HttpClientEvent.submitConclusion(uid, uuid, content, criticalState, bindUntilEvent(ActivityEvent.DESTROY));
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Keep
    public void onResponseMessage(ConclusionReportEvent<ConclusionReport> dataEvent) {
        // A successful load replaces the model and re-renders everything, which overwrites any
        // text already typed and resets the critical toggle.
        disProgressDialog();
        if (dataEvent.getResultSate() == Constant.NETWORK_SUCCESS) {
            conclusionReport = dataEvent.getData();
            refrashView();
        } else {
            showToast(dataEvent.getMsg());
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    @Keep
    public void onResponseMessage(ConclusionReportSendEvent<String> dataEvent) {
        disProgressDialog();
        if (dataEvent.getResultSate() == Constant.NETWORK_SUCCESS) {
            showToast(R.string.text_send_success);
            // Broadcasts the report's uuid so other subscribers can react to the send before this
            // screen closes.
            BusUtils.post(new ReportSendEvent(uuid));
            finish();
        } else {
            showToast(dataEvent.getMsg());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Keep
    public void onMessage(DiseaseChangeEvent dataEvent) {
        // Appends the chosen text to what is already typed instead of replacing it, then moves the
        // cursor to the end.
        etContent.setText(etContent.getText() + dataEvent.getContent());
        etContent.setSelection(etContent.length());
    }

    private void refrashView() {
        if (!TextUtils.isEmpty(conclusionReport.getFace())) {
            Picasso.with(this).load(conclusionReport.getFace()).placeholder(R.mipmap.icon_head).into(ivHead);
        } else {
            ivHead.setImageResource(R.mipmap.icon_head);
        }
        ivCondition.setSelected(conclusionReport.getCriticalState() == 1);
        tvName.setText(conclusionReport.getNickname());
        // An age of 0 or below is shown as "1", and an empty case history falls back to a fixed
        // string.
        tvDesc.setText(StringUtils.formatString(R.string.text_report_user_desc, StringUtils.convertSex(conclusionReport.getSex()), conclusionReport.getAge() <= 0 ? "1" : "" + conclusionReport.getAge(), TextUtils.isEmpty(conclusionReport.getCaseHistory()) ? AppContext.string(R.string.text_not_case_history) : conclusionReport.getCaseHistory()));
        try {
            startDate = StringUtils.toDate(conclusionReport.getStartTime());
        } catch (Exception e) {

        }
        tvDate.setText(StringUtils.formatString(R.string.text_summary_date, startDate == null ? "" : StringUtils.getDateFormatString(startDate.getTime(), R.string.format_date_1)));
        // This default stays on screen if either time is null or shorter than 19 characters,
        // because substring then throws and the exception is swallowed.
        String timeLenght = "00:00:00-00:00:00";
        try {
            String startTime = conclusionReport.getStartTime().substring(11, 19);// time part of "yyyy-MM-dd HH:mm:ss"
            String endTime = conclusionReport.getEndTime().substring(11, 19);
            timeLenght = startTime + "-" + endTime;
        } catch (Exception e) {
        }
        tvDescLenght.setText(StringUtils.formatString(R.string.text_summary_date_length, timeLenght));
        tvTotalHrt.setText(StringUtils.formatString(R.string.text_summary_1, conclusionReport.getPulsesum()));//总心搏
        tvAvgHrt.setText(StringUtils.formatString(R.string.text_summary_2, conclusionReport.getAvgHeart()));//平均心率
        if (startDate == null) {
            tvSlowestHrt.setText(StringUtils.formatString(R.string.text_summary_3, conclusionReport.getMinHeart() + "", StringUtils.getSampingTimeString(0, Constant.SAMPLING)));//最慢心率
            tvFastestHrt.setText(StringUtils.formatString(R.string.text_summary_3, conclusionReport.getMaxHeart() + "", StringUtils.getSampingTimeString(0, Constant.SAMPLING)));//最快心率
        } else {
            // The sample index of the slowest beat is divided by Constant.SAMPLING and scaled to
            // milliseconds, then added to the start time. For example, an index of 2500 with a
            // SAMPLING of 250 gives 10 × 1000 = 10000 ms after the start. If both values are
            // integers, the division truncates to whole seconds first.
            long time = startDate.getTime() + conclusionReport.getMinHeartIndex() / Constant.SAMPLING * 1000;//最慢心率
            tvSlowestHrt.setText(StringUtils.formatString(R.string.text_summary_3, conclusionReport.getMinHeart() + "", StringUtils.getDateFormatString(time, R.string.format_date_8)));
            time = startDate.getTime() + conclusionReport.getMaxHeartIndex() / Constant.SAMPLING * 1000;//最快心率
            tvFastestHrt.setText(StringUtils.formatString(R.string.text_summary_3, conclusionReport.getMaxHeart() + "", StringUtils.getDateFormatString(time, R.string.format_date_8)));
        }
        // Negative averages and counts are clamped to 0 before display.
        tvAvgRR.setText(StringUtils.formatString(R.string.text_summary_4, conclusionReport.getAvgRr() < 0 ? 0 : conclusionReport.getAvgRr()));//平均 RR
        tvAvgQRS.setText(StringUtils.formatString(R.string.text_summary_4, conclusionReport.getAvgQrs() < 0 ? 0 : conclusionReport.getAvgQrs()));//平均 QRS
        tvAvgP.setText(StringUtils.formatString(R.string.text_summary_4, conclusionReport.getAvgP() < 0 ? 0 : conclusionReport.getAvgP()));//平均 p
        tvAvgPR.setText(StringUtils.formatString(R.string.text_summary_4, conclusionReport.getAvgPr() < 0 ? 0 : conclusionReport.getAvgPr()));//平均 PR
        tvAvgQT.setText(StringUtils.formatString(R.string.text_summary_4, conclusionReport.getAvgQt() < 0 ? 0 : conclusionReport.getAvgQt()));//平均 QT

        tvApb.setText(StringUtils.formatString(R.string.text_summary_1, conclusionReport.getApbNum() < 0 ? 0 : conclusionReport.getApbNum()));//房性早搏
        tvVpc.setText(StringUtils.formatString(R.string.text_summary_1, conclusionReport.getVpcNum() < 0 ? 0 : conclusionReport.getVpcNum()));//室性早搏
        if (TextUtils.isEmpty(conclusionReport.getDname())) {
            // With no doctor name in the report, the name stored in the app properties under
            // Constant.DNAME is shown instead.
            tvDoctor.setText(StringUtils.formatString(R.string.text_diagnosis_doctor, AppContext.getInstance().getProperty(Constant.DNAME)));
        } else {
            tvDoctor.setText(StringUtils.formatString(R.string.text_diagnosis_doctor, conclusionReport.getDname()));
        }
        if (TextUtils.isEmpty(conclusionReport.getAnalysisTime())) {
            // With a missing or unparseable analysis time, the current time is shown instead.
            tvDiagnosisTime.setText(StringUtils.getDateFormatString(new Date().getTime(), R.string.format_date_1));
        } else {
            try {
                Date analysistime = StringUtils.toDate(conclusionReport.getAnalysisTime());
                tvDiagnosisTime.setText(StringUtils.getDateFormatString(analysistime.getTime(), R.string.format_date_1));
            } catch (Exception e) {
                tvDiagnosisTime.setText(StringUtils.getDateFormatString(new Date().getTime(), R.string.format_date_1));
            }
        }
        // The conclusion text is loaded last, so it replaces anything typed before the report
        // arrived.
        etContent.setText(conclusionReport.getContent());
    }

    private void showSaveDialog() {
        // Any earlier dialog is closed first, so only one dialog is referenced by commonDialog at
        // a time.
        disCommonDialog();
        commonDialog = new CommonDialog.Builder(this)
                .content(R.string.text_send_dialog)
                .dividerVisible(true)
                .contentGravity(Gravity.CENTER)
                .negativeText(R.string.text_cancel, new CommonDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(CommonDialog dialog) {
                        // Cancel discards the edits and leaves without sending.
                        finish();
                    }
                })
                .positiveText(R.string.text_ok, new CommonDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(CommonDialog dialog) {
                        // OK goes through the throttled send path, so the empty-content check and
                        // the progress dialog still apply. The activity stays open until the send
                        // response arrives.
                        tvTitleRight.performClick();
                        dialog.dismiss();
                    }
                })
                .build();
        commonDialog.show();
    }

    @Override
    public void onBackPressed() {
        // Hardware back is routed through the toolbar back view, so both paths reach the same
        // unsaved-changes check.
        llBack.performClick();
    }

    @Override
    protected void backCall() {
        if (checkIsModify()) {
            showSaveDialog();
        } else
            super.backCall();
    }

    /**
     * Reports unsent edits by comparing the current critical toggle and trimmed text with the
     * loaded report. Example: loaded state 0 and toggle now selected gives true. Loaded content
     * "abc" with the field holding "abc " gives false after trimming. Stored content "abc "
     * compared with an edited "abc" gives true, because only the edited text is trimmed.
     */
    private boolean checkIsModify() {
        int criticalState = 0;
        if (ivCondition.isSelected()) criticalState = 1;
        // A null report or a loaded state of 0 counts as "not critical", so only a newly selected
        // toggle counts as a change there.
        if (conclusionReport == null || conclusionReport.getCriticalState() == 0) {
            if (criticalState == 1) return true;
        } else if (conclusionReport != null && conclusionReport.getCriticalState() != criticalState)
            return true;
        String content = etContent.getText().toString().trim();
        // A null report or empty loaded content counts as a change as soon as any non-blank text
        // is present.
        if (conclusionReport == null || TextUtils.isEmpty(conclusionReport.getContent())) {
            if (!TextUtils.isEmpty(content)) return true;
        } else {
            if (!content.equals(conclusionReport.getContent())) return true;
        }
        return false;
    }
}
