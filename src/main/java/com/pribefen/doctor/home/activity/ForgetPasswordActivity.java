/*
 * Screen for resetting a forgotten password with a phone verification code. Tapping the code
 * button checks the phone field, disables the button, starts a 60-second countdown and requests a
 * code. Tapping submit runs the field checks in order and sends the phone, new password, code and
 * page type. Results arrive as event bus events on the main thread: a failed code request
 * re-enables the button and ends the countdown, and a successful reset closes the screen. The
 * timeCount field is shared by the send, response and destroy paths.
 */
package com.pribefen.doctor.home.activity;

import android.os.CountDownTimer;
import android.support.annotation.Keep;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.pribefen.doctor.R;
import com.pribefen.doctor.common.Constant;
import com.pribefen.doctor.common.base.BaseSubscriptionActivity;
import com.pribefen.doctor.common.network.HttpClientUserEvent;
import com.pribefen.doctor.common.network.event.PasswordEvent;
import com.pribefen.doctor.common.network.event.VerifyCodeEvent;
import com.pribefen.doctor.common.utils.StringUtils;
import com.pribefen.doctor.common.utils.TDevice;
import com.trello.rxlifecycle.ActivityEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ForgetPasswordActivity extends BaseSubscriptionActivity {
    private static final String TAG = "ForgetPasswordActivity";

    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.et_phone)
    EditText etUname;
    @BindView(R.id.et_pass)
    EditText etPass;
    @BindView(R.id.et_repass)
    EditText etRePass;
    @BindView(R.id.btn_code)
    Button btnCode;

    /**
     * Null until the first code request; each request replaces it with a new timer.
     */
    private TimeCount timeCount;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_password;
    }

    @Override
    protected int getToolsTitle() {
        return R.string.text_forget_password;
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
    protected void onResume() {
        super.onResume();
    }

    @OnClick({R.id.btn_submit, R.id.btn_code})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                forgetPassword();
                break;
            case R.id.btn_code:
                sendVerifyCode();
                break;
            default:
                break;
        }
    }

    /**
     * 发送验证码
     */
    private void sendVerifyCode() {
        String uname = etUname.getText().toString().trim();
        if (TextUtils.isEmpty(uname)) {
            showToast(R.string.text_login_phone);
        } else {
            // Disabled before the request so repeated taps cannot send a second request during the
            // countdown.
            btnCode.setEnabled(false);
            // 60000 ms in total with a tick every 1000 ms, so the label counts down from about 60
            // to 1 before onFinish restores it.
            timeCount = new TimeCount(60000, 1000);
            timeCount.start();
            showProgressDialog();
            // Tied to the activity's destroy event; the outcome is handled by the VerifyCodeEvent
            // subscriber below.
            HttpClientUserEvent.getVerifyCode(uname, bindUntilEvent(ActivityEvent.DESTROY));
        }
    }

    /**
     * 忘记密码
     */
    private void forgetPassword() {
        // 验证码
        String code = etCode.getText().toString().trim();
        // 用户名
        String uname = etUname.getText().toString().trim();
        // 密码
        String pass = etPass.getText().toString().trim();
        //重复密码
        String repass = etRePass.getText().toString().trim();
        // Only the first failing check shows its toast, and the request is sent only when every
        // check passes.
        if (TextUtils.isEmpty(uname)) {
            showToast(R.string.text_login_phone);
        } else if (TextUtils.isEmpty(code)) {
            showToast(R.string.text_verification_code);
        } else if (TextUtils.isEmpty(pass)) {
            showToast(R.string.text_please_new_password);
        } else if (TDevice.passwordLengthVerify(pass)) {//密码长度
            showToast(R.string.text_password_length_error);
        } else if (TextUtils.isEmpty(repass)) {
            showToast(R.string.text_please_new_password_empty);
        } else if (!pass.equals(repass)) {
            showToast(R.string.text_passwords_not_consistent);
        } else {
            showProgressDialog();
            // pageType is not set in this class; it goes with the request so the PasswordEvent
            // handler can match the reply through checkCurrentPageType.
            HttpClientUserEvent.forgetPassword(uname, pass, code, pageType, bindUntilEvent(ActivityEvent.DESTROY));
        }

    }

    @Keep
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseMessage(VerifyCodeEvent<String> dataEvent) {
        disProgressDialog();
        // NETWORK_SUCCESS means the code was sent; any other value shows the server message
        // and ends the countdown at once so the user can retry.
        if (dataEvent.getResultSate() == Constant.NETWORK_SUCCESS) {
            showToast(R.string.text_verify_code);
        } else {
            showToast(dataEvent.getMsg());
            btnCode.setEnabled(true);
            finishTime();
        }
    }

    @Keep
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseMessage(PasswordEvent<String> dataEvent) {
        // A reply whose type does not match this screen is ignored, and the progress dialog stays
        // as it is.
        if (checkCurrentPageType(dataEvent.getType())) {
            disProgressDialog();
            if (dataEvent.getResultSate() == Constant.NETWORK_SUCCESS) {
                showToast(R.string.text_change_password_success_);
                finish();
            } else {
                showToast(dataEvent.getMsg());
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so no tick updates the button after the activity is destroyed.
        finishTime();
    }


    /**
     * cancel() alone does not run onFinish, so it is called directly to restore the button's idle
     * label and make it usable again. Does nothing if no code was ever requested.
     */
    private void finishTime() {
        if (timeCount != null) {
            timeCount.cancel();
            timeCount.onFinish();
        }
    }

    /**
     * Non-static inner class, so its callbacks can reach btnCode.
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            runOnUiThread(() -> {
                btnCode.setText(R.string.text_forget_code);
                btnCode.setClickable(true);
                btnCode.setEnabled(true);
            });
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            btnCode.setEnabled(false);
            // Whole seconds, truncated: 42700 ms left shows 42.
            btnCode.setText(StringUtils.formatString(R.string.text_forget_code_format, (int) (millisUntilFinished / 1000)));
        }
    }

}
