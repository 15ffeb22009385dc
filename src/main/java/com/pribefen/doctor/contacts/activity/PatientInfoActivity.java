/*
 * Shows and edits one patient's profile. The patient id comes from the launching intent, and the
 * profile is fetched over the network. Replies arrive as bus events and are accepted only for this
 * page's type. The fetched profile fills the views, and a clone of it is kept as a baseline.
 * Pickers and the case-history screen edit the working copy in place, and submit sends that copy.
 * On a successful save the screen posts the new name and finishes. Back compares the working copy
 * with the baseline and offers to save first.
 */
package com.pribefen.doctor.contacts.activity;

import android.content.Intent;
import android.support.annotation.Keep;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pribefen.doctor.R;
import com.pribefen.doctor.common.AppContext;
import com.pribefen.doctor.common.Constant;
import com.pribefen.doctor.common.base.BaseSubscriptionActivity;
import com.pribefen.doctor.common.bean.UserInfo;
import com.pribefen.doctor.common.event.UpdateMedicalHistiryEvent;
import com.pribefen.doctor.common.event.UpdateUserInfoEvent;
import com.pribefen.doctor.common.network.HttpClientUserEvent;
import com.pribefen.doctor.common.network.event.UpdateUserInfoDataEvent;
import com.pribefen.doctor.common.network.event.UserInfoDataEvent;
import com.pribefen.doctor.common.utils.BusUtils;
import com.pribefen.doctor.common.utils.StringUtils;
import com.jaltalor.widget.dialog.CommonDialog;
import com.jaltalor.widget.picker.pop.DatePickerPopView;
import com.jaltalor.widget.picker.pop.NumberPickerPopView;
import com.jaltalor.widget.picker.pop.StringPickerPopView;
import com.squareup.picasso.Picasso;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.Arrays;
import java.util.Calendar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @describe:患者信息页面
 */

public class PatientInfoActivity extends BaseSubscriptionActivity {

    private static final String TAG = "PatientInfoActivity";
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_birthday)
    TextView tvBirthday;
    @BindView(R.id.tv_height)
    TextView tvHeight;
    @BindView(R.id.tv_weight)
    TextView tvWeight;
    @BindView(R.id.tv_history)
    TextView tvHistory;
    @BindView(R.id.btn_summary)
    Button btnSubmit;

    /**
     * Working copy that every picker writes into and that submit sends; it starts as an empty
     * placeholder in initViews and is replaced by the fetched object, so it can become null if the
     * reply carries no data.
     */
    private UserInfo userInfo;
    /**
     * Filled from the fetched profile; while it is null, checkChangeUserInfo always reports no
     * change, so back exits without asking.
     */
    private UserInfo preUserInfo;//用于比较修改的值是否发生变化
    /**
     * Each picker is rebuilt on every click; these fields keep only the latest of each kind so
     * onDestroy can dismiss it.
     */
    private StringPickerPopView sexPopView;
    private DatePickerPopView datePickerPopView;
    private NumberPickerPopView heightPopView;
    private NumberPickerPopView weightPopView;
    /**
     * Patient id from the "UID" extra; only positive values go on to load data.
     */
    private int uid;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_patient;
    }

    @Override
    protected int getToolsTitle() {
        return R.string.patient_info_title;
    }

    @Override
    protected boolean isShowBack() {
        return true;
    }

    @Override
    protected boolean isEventBusRegister() {
        return true;
    }

    @Override
    protected void initViews() {
        Intent intent = getIntent();
        // A missing extra yields 0, which the check below treats like any non-positive id.
        uid = intent.getIntExtra("UID", 0);
        if (uid <= 0) {
            showToast(R.string.operation_failed);
            // The early finish skips super.initViews, so none of the base view setup runs for an
            // invalid id.
            finish();
        } else {
            super.initViews();
            userInfo = new UserInfo();
            // Submit stays disabled until a successful fetch enables it, so an empty placeholder
            // cannot be sent.
            btnSubmit.setEnabled(false);
        }
    }

    @Override
    protected void initDatas() {
        super.initDatas();
        showProgressDialog();
        // The id is sent as a string, and the request is bound to DESTROY so a reply is not
        // delivered to a finished screen.
        HttpClientUserEvent.userInfo(uid + "", pageType, bindUntilEvent(ActivityEvent.DESTROY));
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    @Keep
    public void onResponseMessage(UserInfoDataEvent<UserInfo> dataEvent) {
        // Events carry the page type they were requested with; other screens' replies are ignored.
        if (checkCurrentPageType(dataEvent.getType())) {
            disProgressDialog();
            if (dataEvent.getResultSate() == Constant.NETWORK_SUCCESS) {
                userInfo = dataEvent.getData();
                if (userInfo != null) {
                    // The clone is the baseline used by checkChangeUserInfo; later edits change
                    // only userInfo and leave this snapshot untouched.
                    preUserInfo = userInfo.clone();
                }
                refreshView();
                btnSubmit.setEnabled(true);
            } else {
                showToast(dataEvent.getMsg());
                btnSubmit.setEnabled(false);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Keep
    public void onResponseMessage(UpdateUserInfoDataEvent<String> dataEvent) {
        if (checkCurrentPageType(dataEvent.getType())) {
            disProgressDialog();
            if (dataEvent.getResultSate() == Constant.NETWORK_SUCCESS) {
                showToast(R.string.patient_save_success);
                // Other screens are told about the new name only when it is non-empty, then this
                // screen closes.
                if (userInfo != null && !TextUtils.isEmpty(userInfo.getNickName())) {
                    BusUtils.post(new UpdateUserInfoEvent(uid, userInfo.getNickName()));
                }
                finish();
            } else {
                showToast(dataEvent.getMsg());
            }
        }
    }

    /**
     * Posted by the case-history screen opened from rl_history; unlike the network replies, it is
     * not filtered by page type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Keep
    public void onMessage(UpdateMedicalHistiryEvent dataEvent) {
        userInfo.setCaseHistory(dataEvent.getContent());
        // An empty history shows a placeholder string instead of a blank field.
        tvHistory.setText(
                TextUtils.isEmpty(userInfo.getCaseHistory()) ? AppContext.string(R.string.text_not_case_history) : userInfo.getCaseHistory());
    }


    private void refreshView() {
        if (userInfo != null) {
            tvPhone.setText(userInfo.getUserName());
            etName.setText(userInfo.getNickName());
            // Moves the cursor to the end of the loaded name.
            etName.setSelection(etName.getText().length());
            tvSex.setText(StringUtils.convertSex(userInfo.getSex()));
            tvBirthday.setText(userInfo.getBirthday());
            // Height and weight are stored as plain integers, and the units are added only for
            // display.
            tvHeight.setText(userInfo.getHeight() + "cm");
            tvWeight.setText(userInfo.getWeight() + "kg");
            tvHistory.setText(TextUtils.isEmpty(userInfo.getCaseHistory()) ? AppContext.string(R.string.text_not_case_history) : userInfo.getCaseHistory());
            Picasso.with(AppContext.getInstance()).load(userInfo.getFace()).placeholder(R.mipmap.icon_head).into(ivHead);
        }
    }


    @OnClick({R.id.rl_sex, R.id.rl_birthday, R.id.rl_height, R.id.rl_weight, R.id.rl_history, R
            .id.btn_summary})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_sex:
                sexPopView = new StringPickerPopView(PatientInfoActivity.this);
                sexPopView.setTopLineVisible(false);
                sexPopView.show();
                sexPopView.getStringPickerView().setLabel(AppContext.string(R.string.patient_sex));
                sexPopView.getStringPickerView().setItems(
                        Arrays.asList(AppContext.string(R.string.text_man), AppContext.string(R.string.text_female)));
                // Sex is stored as 1 or 2 while the list is zero-based: 1 selects the first item
                // and 2 selects the second.
                sexPopView.getStringPickerView().setSelectedIndex(userInfo.getSex() - 1);
                sexPopView.setPickerPopViewListener(number -> {
                    try {
                        // Maps the picked index back: 0 becomes 1, and any other index becomes 2.
                        userInfo.setSex(number == 0 ? 1 : 2);
                    } catch (Exception e) {
                        userInfo.setSex(1);
                    }
                    // Wrapped in runOnUiThread so the label update runs on the main thread
                    // whatever thread calls the listener.
                    runOnUiThread(() -> {
                        tvSex.setText(StringUtils.convertSex(userInfo.getSex()));
                    });
                });
                break;
            case R.id.rl_birthday:
                Calendar calendar = Calendar.getInstance();
                datePickerPopView = new DatePickerPopView(PatientInfoActivity.this);
                datePickerPopView.setTopLineVisible(false);
                datePickerPopView.show();
                // Selectable years run from 200 years ago up to the current year.
                datePickerPopView.getDatePickerView().setRange(calendar.get(Calendar.YEAR) - 200,
                        calendar.get(Calendar.YEAR));
                datePickerPopView.getDatePickerView().setMode(0);
                datePickerPopView.getDatePickerView().setLabel(getString(R.string.text_year),
                        getString(R.string.text_month), getString(R.string.text_day));
                int[] date = new int[3];
                try {
                    // Birthday is expected as year-month-day separated by "-", e.g. "1980-5-12"
                    // gives {1980, 5, 12}; fewer parts leave the rest at 0.
                    String[] dates = userInfo.getBirthday().split("-");
                    int index = 0;
                    for (String str : dates) {
                        date[index++] = Integer.valueOf(str);
                    }
                } catch (Exception e) {
                    date[0] = calendar.get(Calendar.YEAR) - 100;
                    date[1] = 1;
                    date[2] = 1;
                }
                datePickerPopView.getDatePickerView().setSelectedItem(date[0], date[1], date[2]);
                datePickerPopView.setDatePickerPopViewListener((year, month, day) -> {
                    // Written without zero padding, e.g. 1980, 5 and 3 become "1980-5-3".
                    userInfo.setBirthday(year + "-" + month + "-" + day);
                    runOnUiThread(() -> {
                        tvBirthday.setText(userInfo.getBirthday());
                    });
                });
                break;
            case R.id.rl_height:
                heightPopView = new NumberPickerPopView(PatientInfoActivity.this);
                heightPopView.setTopLineVisible(false);
                heightPopView.show();
                heightPopView.getNumberPickerView().setOffet(2);
                // Heights from 1 to 250 cm; a stored 0 preselects 170.
                heightPopView.getNumberPickerView().setRange(1, 250);
                heightPopView.getNumberPickerView().setLabel(AppContext.string(R.string.patient_height)
                        + "(cm)");
                int height = userInfo != null ? userInfo.getHeight() : 170;
                heightPopView.getNumberPickerView().setSelectedItem(height == 0 ? 170 : height);
                heightPopView.setPickerPopViewListener(number -> {
                    try {
                        userInfo.setHeight(Integer.parseInt(number));
                    } catch (Exception e) {
                        // An unparsable picker value falls back to the same 170 default.
                        userInfo.setHeight(170);
                    }
                    runOnUiThread(() -> {
                        tvHeight.setText(userInfo.getHeight() + "cm");
                    });
                });
                break;
            case R.id.rl_weight:
                weightPopView = new NumberPickerPopView(PatientInfoActivity.this);
                weightPopView.setTopLineVisible(false);
                weightPopView.show();
                weightPopView.getNumberPickerView().setOffet(2);
                // Weights from 1 to 200 kg; a stored 0 preselects 60, and a parse failure also
                // stores 60.
                weightPopView.getNumberPickerView().setRange(1, 200);
                weightPopView.getNumberPickerView().setLabel(AppContext.string(R.string.patient_weight)
                        + "(kg)");
                int weight = userInfo != null ? userInfo.getWeight() : 60;
                weightPopView.getNumberPickerView().setSelectedItem(weight == 0 ? 60 : weight);
                weightPopView.setPickerPopViewListener(number -> {
                    try {
                        userInfo.setWeight(Integer.parseInt(number));
                    } catch (Exception e) {
                        userInfo.setWeight(60);
                    }
                    runOnUiThread(() -> {
                        tvWeight.setText(userInfo.getWeight() + "kg");
                    });
                });
                break;
            case R.id.rl_history:
                Intent intent = new Intent();
                // The edited history comes back through UpdateMedicalHistiryEvent, not through an
                // activity result.
                intent.putExtra("UID", userInfo.getUid());
                intent.putExtra("CASE_HISTORY", userInfo.getCaseHistory());
                startActivity(intent, MedicalHistiryActivity.class);
                break;
            case R.id.btn_summary:
                String name = etName.getText().toString().trim();
                // Only the trimmed name is checked here; the picker fields already hold values.
                if (TextUtils.isEmpty(name)) {
                    showToast(R.string.patient_not_name);
                    return;
                }
                // The name is copied from the edit box only at submit, so typing alone does not
                // change userInfo.
                userInfo.setNickName(name);
                showProgressDialog();
                // The whole working object is sent; the reply is handled by the
                // UpdateUserInfoDataEvent handler, which finishes on success.
                HttpClientUserEvent.updateUserInfo(userInfo, pageType, bindUntilEvent(ActivityEvent.DESTROY));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each field holds only the last picker of its kind, so earlier instances are not
        // dismissed here.
        if (datePickerPopView != null) {
            datePickerPopView.dismiss();
        }
        if (weightPopView != null) {
            weightPopView.dismiss();
        }
        if (heightPopView != null) {
            heightPopView.dismiss();
        }
        if (sexPopView != null) {
            sexPopView.dismiss();
        }
    }

    @Override
    protected void backCall() {
        // Asks before leaving only when the profile was loaded and differs from the baseline.
        if (checkChangeUserInfo()) {
            showSaveDialog();
        } else {
            super.backCall();
        }
    }

    @Override
    public void onBackPressed() {
        // Routes the hardware back key through a click on llBack instead of the default back
        // handling.
        llBack.performClick();
    }

    private void showSaveDialog() {
        // Any dialog already open is dismissed before a new one is built.
        disCommonDialog();
        commonDialog = new CommonDialog.Builder(this)
                .content(R.string.patient_save_userinfo)
                .dividerVisible(true)
                .contentGravity(Gravity.CENTER)
                .negativeText(R.string.text_cancel, dialog -> {
                    // Cancel leaves the screen and drops all unsaved edits.
                    finish();
                })
                .positiveText(R.string.text_ok, dialog -> {
                    // OK runs the same validation and request as the submit button; with an empty
                    // name it only shows a toast and the screen stays open.
                    btnSubmit.performClick();
                    dialog.dismiss();
                })
                .build();
        commonDialog.show();
    }


    private boolean checkChangeUserInfo() {
        boolean change = false;
        // Until a profile has loaded, there is no baseline and this reports no change.
        if (preUserInfo != null && userInfo != null) {
            String name = etName.getText().toString().trim();
            // Case history and other fields are not compared, so a history-only edit leaves
            // without asking. For example, baseline height 170 and picked 175 makes change true.
            if (preUserInfo.getAge() == userInfo.getAge()
                    && preUserInfo.getHeight() == userInfo.getHeight()
                    && preUserInfo.getSex() == userInfo.getSex()
                    && preUserInfo.getWeight() == userInfo.getWeight()
                    && preUserInfo.getBirthday().equals(userInfo.getBirthday())
                    && preUserInfo.getNickName().equals(name)) {
                change = false;
            } else {
                change = true;
            }
        }
        return change;
    }
}
