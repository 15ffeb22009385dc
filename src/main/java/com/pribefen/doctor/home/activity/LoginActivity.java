/*
 * Login screen that prefills the phone field with the saved user name and requires both fields to
 * be filled before sending a login request. The result comes back as a LoginDataEvent on the main
 * thread. On success, the token and doctor data are saved in the app context, the stored Umeng
 * device token is reset to empty, and an analytics sign-in is recorded. MainActivity then replaces
 * this screen. Either not-exist code shows one account/password message, and any other failure
 * shows the server message. The forgot-password link opens ForgetPasswordActivity.
 */
package com.pribefen.doctor.home.activity;

import android.graphics.Rect;
import android.support.annotation.Keep;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pribefen.doctor.R;
import com.pribefen.doctor.common.AppContext;
import com.pribefen.doctor.common.Constant;
import com.pribefen.doctor.common.UmengConstant;
import com.pribefen.doctor.common.base.BaseSubscriptionActivity;
import com.pribefen.doctor.common.exception.CodeConstant;
import com.pribefen.doctor.common.network.HttpClientUserEvent;
import com.pribefen.doctor.common.network.bean.LoginData;
import com.pribefen.doctor.common.network.event.LoginDataEvent;
import com.trello.rxlifecycle.ActivityEvent;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 登入  忘记密码
 */

public class LoginActivity extends BaseSubscriptionActivity {

    private static final String TAG = "LoginActivity";


    @BindView(R.id.et_phone)
    EditText etName;
    @BindView(R.id.et_pass)
    EditText etPass;
    @BindView(R.id.sv_content)
    ScrollView svContent;
    @BindView(R.id.btn_login)
    Button btnLogin;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected boolean isInterceptBack() {
        return true;
    }

    @Override
    protected boolean isEventBusRegister() {
        return true;
    }


    @OnClick({R.id.tv_forget_pass, R.id.btn_login})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_forget_pass://tab 忘记密码
                startActivity(ForgetPasswordActivity.class);
                break;
            case R.id.btn_login:
                login();
                break;
            default:
                break;
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        String uname = AppContext.getInstance().getProperty(Constant.USERNAME);
        if (!TextUtils.isEmpty(uname)) {
            etName.setText(uname);
            // Puts the cursor after the prefilled name so that typing continues from its end.
            etName.setSelection(uname.length());
        }
    }


    private void login() {
        String uname = etName.getText().toString().trim();
        String upass = etPass.getText().toString().trim();

        // Both values are trimmed first, so input that is only spaces counts as empty.
        if (TextUtils.isEmpty(uname) || TextUtils.isEmpty(upass)) {
            showToast(R.string.text_login_wring);
        } else {
            showProgressDialog(R.string.text_login_login);
            HttpClientUserEvent.login(uname, upass, bindUntilEvent(ActivityEvent.DESTROY));
        }
    }


    @Keep
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseMessage(LoginDataEvent<LoginData> dataEvent) {
        disProgressDialog();
        if (dataEvent.getResultSate() == Constant.NETWORK_SUCCESS) {
            LoginData loginData = dataEvent.getData();
            AppContext.getInstance().setToken(loginData.getToken());
            AppContext.getInstance().saveDoctor(loginData);
            // Reset after every successful login.
            AppContext.set(Constant.UMENG_DEVICE_TOKEN, "");
            MobclickAgent.onProfileSignIn(UmengConstant.LOCAL, loginData.getUsername());
            startActivityAndFinish(MainActivity.class);
        } else if (dataEvent.getCode() == CodeConstant.RESPONSE_CODE_USERINFO_NOT_EXIST
                || dataEvent.getCode() == CodeConstant.RESPONSE_CODE_DOCTOR_NOT_EXIST) {
            showToast(R.string.account_password_error);
        } else {
            showToast(dataEvent.getMsg());
        }
    }


    /**
     * Keeps scrollToView above the soft keyboard: each global layout pass measures how much of the
     * root is hidden below the visible frame and scrolls root to match.
     */
    private void controlKeyboardLayout(final View root, final View scrollToView) {
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                root.getWindowVisibleDisplayFrame(rect);
                // For example, a root view 1920 px tall with the visible bottom at 1100 gives 820
                // hidden.
                int rootInvisibleHeight = root.getRootView().getHeight() - rect.bottom;
                // More than 100 px hidden counts as the keyboard being open; a smaller gap resets
                // the scroll to 0.
                if (rootInvisibleHeight > 100) {
                    int[] location = new int[2];
                    int scrollHeight = 0;
                    scrollToView.getLocationInWindow(location);
                    // How far the bottom of the view lies past the visible bottom: a top of 1000,
                    // a height of 150 and a bottom of 1100 give 50, so root scrolls up by 50.
                    scrollHeight = (location[1] + scrollToView.getHeight()) - rect.bottom;
                    if (scrollHeight != 0) {
                        root.scrollTo(0, scrollHeight);
                    }
                } else {
                    root.scrollTo(0, 0);
                }
            }
        });
    }

}
