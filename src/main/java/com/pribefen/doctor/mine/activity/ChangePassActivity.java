/*
 * Changes the password using three fields: the old password, the new one and the new one repeated.
 * A click validates them in a fixed order and shows the first failing check as a toast. Only when
 * all checks pass is the update request sent, with a progress dialog. The PasswordEvent reply
 * closes the dialog and, on success, posts an AuthFailureEvent on the bus.
 */
package com.pribefen.doctor.mine.activity;

import android.support.annotation.Keep;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.pribefen.doctor.R;
import com.pribefen.doctor.common.Constant;
import com.pribefen.doctor.common.base.BaseSubscriptionActivity;
import com.pribefen.doctor.common.event.AuthFailureEvent;
import com.pribefen.doctor.common.network.HttpClientUserEvent;
import com.pribefen.doctor.common.network.event.PasswordEvent;
import com.pribefen.doctor.common.utils.BusUtils;
import com.pribefen.doctor.common.utils.TDevice;
import com.trello.rxlifecycle.ActivityEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 更改密码界面
 */
public class ChangePassActivity extends BaseSubscriptionActivity {

    @BindView(R.id.et_pass)
    EditText etPass;
    @BindView(R.id.et_repass)
    EditText etRePass;
    @BindView(R.id.et_old_pass)
    EditText etOldPass;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_pass;
    }

    @Override
    protected int getToolsTitle() {
        return R.string.text_change_pass;
    }

    @Override
    protected boolean isShowBack() {
        return true;
    }

    @Override
    protected boolean isEventBusRegister() {
        return true;
    }

    @OnClick({
            R.id.btn_send
    })
    public void onClick() {
        // All three values are trimmed, so input made only of spaces counts as empty.
        String pass = etPass.getText().toString().trim();
        String rePass = etRePass.getText().toString().trim();
        String oldPass = etOldPass.getText().toString().trim();
        // Checks run in order and stop at the first failure, so an empty old password is reported
        // even if the new fields are also wrong.
        if (TextUtils.isEmpty(oldPass)) {
            showToast(R.string.text_please_old_password);
        } else if (TextUtils.isEmpty(pass) || TextUtils.isEmpty(rePass)) {
            showToast(R.string.text_please_new_password);
        } else if (TDevice.passwordLengthVerify(pass)) {
            showToast(R.string.text_password_length_error);
        } else if (!pass.equals(rePass)) {
            showToast(R.string.text_passwords_not_consistent);
        } else {
            showProgressDialog();
            // rePass equals pass at this point, so either could be sent; the request is dropped
            // when the activity is destroyed.
            HttpClientUserEvent.updatePassword(oldPass, rePass, pageType, bindUntilEvent(ActivityEvent.DESTROY));
        }
    }


    //修改密码响应
    @SuppressWarnings("unused")
    @Keep
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseMessage(final PasswordEvent<String> dataEvent) {
        // Replies meant for other pages are ignored by matching the event type against this page's
        // pageType.
        if (checkCurrentPageType(dataEvent.getType())) {
            disProgressDialog();
            if (dataEvent.getResultSate() == Constant.NETWORK_SUCCESS) {
                showToast(R.string.text_change_password_success);
                BusUtils.post(new AuthFailureEvent());
            } else {
                showToast(dataEvent.getMsg());
            }
        }
    }
}
