/*
 * Edits the case-history text of one patient, whose id and current text arrive in the "UID" and
 * "CASE_HISTORY" extras. A text watcher keeps a live character count and holds the input to num
 * characters. The title's right button sends the trimmed text with this page's pageType. The
 * matching UpdateUserInfoDataEvent either posts the new text and closes the screen or shows the
 * server message. Leaving by back goes through backCall, which compares the text with the loaded
 * value and asks whether to save when they differ.
 */
package com.pribefen.doctor.contacts.activity;

import android.support.annotation.Keep;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pribefen.doctor.R;
import com.pribefen.doctor.common.AppContext;
import com.pribefen.doctor.common.Constant;
import com.pribefen.doctor.common.base.BaseSubscriptionActivity;
import com.pribefen.doctor.common.event.UpdateMedicalHistiryEvent;
import com.pribefen.doctor.common.network.HttpClientUserEvent;
import com.pribefen.doctor.common.network.event.UpdateUserInfoDataEvent;
import com.pribefen.doctor.common.utils.BusUtils;
import com.pribefen.doctor.common.utils.NetWorkUtils;
import com.jaltalor.widget.dialog.CommonDialog;
import com.trello.rxlifecycle.ActivityEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 修改病历界面
 */
public class MedicalHistiryActivity extends BaseSubscriptionActivity {

    @BindView(R.id.tv_tools_title_right)
    TextView tvTitleRight;
    @BindView(R.id.et_medical_history)
    EditText etContent;
    @BindView(R.id.tv_tag)
    TextView tvTag;

    private int uid;
    /**
     * Text loaded from the intent, which may be null; backCall compares the edited text against
     * it.
     */
    private String caseHistory;
    /**
     * Maximum number of characters the watcher keeps in the field.
     */
    int num = 40;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_case_history;
    }

    @Override
    protected int getToolsTitle() {
        return R.string.patient_medical_history_title;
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
        uid = getIntent().getIntExtra("UID", 0);
        if (uid <= 0) {
            showToast(R.string.operation_failed);
            finish();
        } else {
            caseHistory = getIntent().getStringExtra("CASE_HISTORY");
            super.initViews();

            // The watcher is added before setText below, so loading the saved text already runs
            // it, which updates the count and cuts over-long text.
            initEtContent();
            // This first count uses the tag's own current text length and is replaced as soon as
            // setText fires the watcher.
            refreshTag(tvTag.getText().length());

            tvTitleRight.setText(R.string.text_submit);
            etContent.setText(TextUtils.isEmpty(caseHistory) ? "" : caseHistory);
            etContent.setSelection(etContent.getText().length());
        }
    }

    @OnClick(R.id.tv_tools_title_right)
    public void onClick() {
        if (!NetWorkUtils.isNetworkConnected()) {
            showToast(R.string.network_not_available);
        } else {
            // caseHistory keeps the loaded text, so a back press after a failed save still prompts.
            String content = etContent.getText().toString().trim();
            closeIME();
            showProgressDialog();
            // The request is bound to the activity until DESTROY; the reply arrives in
            // onResponseMessage.
            HttpClientUserEvent.updateUserInfo(uid, content, pageType, bindUntilEvent(ActivityEvent.DESTROY));
        }
    }

    /**
     * 初始化
     */
    private void initEtContent() {
        etContent.addTextChangedListener(new TextWatcher() {

            // Last text seen by onTextChanged; afterTextChanged checks its length against num.
            private CharSequence wordNum;// 记录输入的字数

            private int selectionStart;

            private int selectionEnd;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                wordNum = s;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // 实时显示字数
                refreshTag(s.length());
                selectionStart = etContent.getSelectionStart();
                selectionEnd = etContent.getSelectionEnd();
                // Input beyond num characters removes the character just before the cursor, one
                // per pass; with the cursor at the start, as after setText, the text is cut to num.
                if (wordNum.length() > num) {
                    // 删除多余输入的字（不会显示出来）
                    if (selectionStart > 0) {
                        // With num 40, typing a 41st character with the cursor at 41 and no
                        // selection deletes the range from 40 to 41, which is the character just
                        // typed.
                        s.delete(selectionStart - 1, selectionEnd);
                    } else {
                        s.delete(num, s.length());
                    }
                    // setText fires the watcher again, which re-checks the new length and
                    // refreshes the count; the cursor is then moved back to the end.
                    etContent.setText(s);
                    // 设置光标在最后
                    if (s.length() > 0)
                        etContent.setSelection(s.length());
                }
            }
        });
    }


    /**
     * target patient event comback
     *
     * @param dataEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Keep
    public void onResponseMessage(UpdateUserInfoDataEvent<String> dataEvent) {
        // Replies whose type differs from this page's pageType are ignored, so other screens'
        // update results do not close this one.
        if (!checkCurrentPageType(dataEvent.getType())) return;
        disProgressDialog();
        if (dataEvent.getResultSate() == Constant.NETWORK_SUCCESS) {
            showToast(R.string.patient_save_success);

            // The posted text is trimmed, as the server received it.
            BusUtils.post(new UpdateMedicalHistiryEvent(etContent.getText().toString().trim()));

            finish();
        } else {
            showToast(dataEvent.getMsg());
        }
    }

    /**
     * refresh
     *
     * @param length
     */
    @UiThread
    private void refreshTag(int length) {
        // The count text is the number followed by a resource suffix, e.g. length 12 gives "12"
        // plus that suffix.
        tvTag.setText(length + AppContext.resources().getString(R.string.text_medical_history_lenght));
    }

    @Override
    public void onBackPressed() {
        // The hardware back key is forwarded as a click on llBack instead of running the default
        // finish.
        llBack.performClick();
    }

    /**
     * 内容有改动时先询问是否保存
     */
    @Override
    protected void backCall() {
        String newContent = etContent.getText().toString().trim();
        // Example: loaded "abc " against edited "abc" counts as a change, because only the new
        // text is trimmed. A null load with empty input leaves directly, and a null load with any
        // text asks first.
        if (TextUtils.isEmpty(caseHistory) && TextUtils.isEmpty(newContent)) {
            super.backCall();
        } else {
            if (caseHistory != null) {
                if (!caseHistory.equals(newContent)) {
                    showSaveDialog();
                } else {
                    super.backCall();
                }
            } else {
                if (!TextUtils.isEmpty(newContent)) {
                    showSaveDialog();
                } else {
                    super.backCall();
                }
            }
        }
    }

    /**
     * 提交保存对话框
     */
    private void showSaveDialog() {
        // Any open common dialog is closed first, so only this one is shown.
        disCommonDialog();
        commonDialog = new CommonDialog.Builder(this)
                .content(R.string.patient_save_userinfo)
                .dividerVisible(true)
                .contentGravity(Gravity.CENTER)
                .negativeText(R.string.text_cancel, new CommonDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(CommonDialog dialog) {
                        // Cancel drops the edits and closes without saving.
                        finish();
                    }
                })
                .positiveText(R.string.text_ok, new CommonDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(CommonDialog dialog) {
                        // OK reuses the submit button's click, so the same network check and
                        // request run, and the screen closes only after a successful reply.
                        tvTitleRight.performClick();
                        dialog.dismiss();
                    }
                }).build();
        commonDialog.show();
    }
}
