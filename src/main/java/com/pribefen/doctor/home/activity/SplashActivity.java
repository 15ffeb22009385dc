/*
 * Full-screen splash that fades in the background layout and routes the user when the animation
 * ends. Before routing, it resets the cached money, attention and analysis totals to empty
 * strings. A non-empty token together with a non-zero DID opens MainActivity, and an analytics
 * sign-in is recorded if a user name is saved. Otherwise the login info is cleared and
 * LoginActivity opens. In both cases the splash finishes, so it does not stay on the back stack.
 */
package com.pribefen.doctor.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pribefen.doctor.R;
import com.pribefen.doctor.common.AppContext;
import com.pribefen.doctor.common.Constant;
import com.pribefen.doctor.common.UmengConstant;
import com.umeng.analytics.MobclickAgent;

/**
 * 闪屏页
 */

public class SplashActivity extends AppCompatActivity implements Animation.AnimationListener {

    @BindView(R.id.ll_bg)
    LinearLayout llBg;
    private Animation atAlpha;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        initViews();
    }

    protected void initViews() {
        atAlpha = AnimationUtils.loadAnimation(SplashActivity.this, R.anim.alpha_in);
        // Fill-after keeps the view at the animation's final state instead of snapping back when
        // it ends.
        atAlpha.setFillEnabled(true);
        atAlpha.setFillAfter(true);
        // setAnimation only attaches the animation, which starts when the view is drawn; its end
        // reaches skipActivity through the listener below.
        llBg.setAnimation(atAlpha);
        atAlpha.setAnimationListener(this);
    }


    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // 初始化余额收益,关注分析数量
        AppContext.getInstance().setProperty(Constant.MONEY, "");
        AppContext.getInstance().setProperty(Constant.ATTENTION_TOTAL, "");
        AppContext.getInstance().setProperty(Constant.ANALYSIS_TOTAL, "");

        skipActivity();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    private void skipActivity() {
        // 跳转到主界面
        if (!TextUtils.isEmpty(AppContext.getInstance().getToken())
                && AppContext.getInstance().getPropertyInt(Constant.DID) != 0) {
            String uname = AppContext.getInstance().getProperty(Constant.USERNAME);
            if (!TextUtils.isEmpty(uname)) {
                MobclickAgent.onProfileSignIn(UmengConstant.LOCAL, uname);
            }
            Intent intent = new Intent(SplashActivity.this, MainActivity.class);
            startActivity(intent);
            finish();
        } else {
            // 清楚用户信息然后去登录界面
            AppContext.getInstance().cleanLoginInfo();

            Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back presses are consumed so the splash cannot be left before routing; every other key
        // returns false without reaching super.
        return keyCode == KeyEvent.KEYCODE_BACK;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
