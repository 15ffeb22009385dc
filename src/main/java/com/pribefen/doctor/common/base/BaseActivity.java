/*
 * Base screen. In onCreate it styles the window, notifies the push agent, inflates getLayoutId,
 * binds views, joins the AppManager stack and optionally the event bus, then calls initViews and
 * after that initDatas. Subclasses steer it through overridable hooks for the title, back button,
 * bus registration and back interception. onDestroy reverses the setup: it leaves the bus and the
 * stack, releases input-method references and dismisses dialogs. Helpers cover toasts, a reusable
 * progress dialog, hiding the keyboard and starting other screens.
 */
package com.pribefen.doctor.common.base;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pribefen.doctor.R;
import com.pribefen.doctor.common.AppContext;
import com.pribefen.doctor.common.AppManager;
import com.pribefen.doctor.common.utils.BusUtils;
import com.pribefen.doctor.common.widget.ToastUtils;
import com.jaltalor.widget.dialog.CommonDialog;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.lang.reflect.Field;

/**
 * Activity基类
 */
public abstract class BaseActivity extends RxAppCompatActivity {
    /**
     * Nullable because a layout may omit these ids. ButterKnife then leaves them null, and
     * initViews checks each one.
     */
    @Nullable
    @BindView(R.id.toolbar)
    protected Toolbar mToolbar;
    @Nullable
    @BindView(R.id.tv_tools_title)
    protected TextView tvToolsTitle;
    @Nullable
    @BindView(R.id.ll_back)
    protected LinearLayout llBack;


    protected CommonDialog commonDialog;
    private ProgressDialog mProgressDialog;
    /**
     * Time of the last back press that showed the exit toast. Starting at 0 makes the first press
     * always show the toast.
     */
    private long firstTime = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 去掉标题栏
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        // setStatusBarColor exists only from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //取消状态栏透明
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            //添加Flag把状态栏设为可绘制模式
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //设置状态栏颜色
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }

        PushAgent.getInstance(this).onAppStart();
        // setContentView comes after requestFeature because Android rejects feature requests once
        // content is set. ButterKnife then binds against the inflated views.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        AppManager.getAppManager().addActivity(this);
        if (isEventBusRegister()) {
            // The isReg check avoids a second registration, which EventBus rejects with an
            // exception.
            if (!BusUtils.isReg(this)) {
                BusUtils.reg(this);
            }
        }
        // Views are configured before initDatas so that data code can fill them.
        initViews();
        initDatas();
    }

    /**
     * 设置状态栏透明
     */
    @TargetApi(19)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    protected void initDatas() {
    }

    protected void initViews() {
        if (tvToolsTitle != null) {
            // A title of 0 hides the text view. Any other value is used as a string resource id.
            if (getToolsTitle() == 0) {
                tvToolsTitle.setVisibility(View.GONE);
            } else {
                tvToolsTitle.setText(getToolsTitle());
            }
        }
        if (llBack != null) {
            if (isShowBack()) {
                llBack.setVisibility(View.VISIBLE);
                // The back area runs backCall, which finishes the activity unless a subclass
                // overrides it.
                llBack.setOnClickListener(view -> backCall());
            } else {
                llBack.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // super.onDestroy runs last, after the bus, stack entry, input-method fields, dialogs and
        // keyboard are released.
        BusUtils.unReg(this);
        AppManager.getAppManager().remove(this);
        fixInputMethodManagerLeak();
        disProgressDialog();
        disCommonDialog();
        closeIME();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        /**
         * 统计的是page情况，在每个Activity的onResume和onPause方法中添加MobclickAgent.onResume(Context)和MobclickAgent.onPause(Context)，
         * pause时会将时间戳临时保存在内存中，resume时会在生成一条时间戳，将两个时间戳的差值作为停留在此页面的时长，并在退出应用时保存到持久层。
         */
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        MobclickAgent.onPause(this);
    }

    protected abstract int getLayoutId();

    protected boolean isEventBusRegister() {
        return false;
    }

    /**
     * 是否显示返回按钮
     */
    protected boolean isShowBack() {
        return false;
    }

    protected void backCall() {
        finish();
    }

    protected int getToolsTitle() {
        return 0;//0:GONE
    }

    @NonNull
    protected String getUmengEventKey() {
        return "";
    }

    public void showToast(String msg) {
        ToastUtils.showToast(AppContext.getInstance(), msg);
    }

    public void showToast(@StringRes int resId) {
        ToastUtils.showToast(AppContext.getInstance(), resId);
    }

    /**
     * @return 是否拦截返回
     */
    protected boolean isInterceptBack() {
        return false;
    }

    protected void appExit() {
        AppManager.getAppManager().AppExit();
    }

    @Override
    public void onBackPressed() {
        // With interception on, a first press shows a toast and a second press within 2000 ms
        // exits. Presses at 10000 and 11500 ms exit; presses at 10000 and 12500 ms only show the
        // toast again.
        if (!isInterceptBack()) {
            super.onBackPressed();
        } else {
            long secondTime = System.currentTimeMillis();
            if (secondTime - firstTime > 2000) {
                showToast(R.string.app_exit);
                firstTime = secondTime;
            } else {
                appExit();
            }
        }
    }

    public void fixInputMethodManagerLeak() {
        // Clears up to three input-method fields that still point at a view of this activity, so
        // the system service stops holding it after destruction.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }

        String[] fieldNames = new String[]{"mCurRootView", "mServedView", "mNextServedView"};
        Field field = null;
        Object value = null;
        for (int i = 0; i < fieldNames.length; i++) {
            String fieldName = fieldNames[i];
            try {
                // Each field is looked up by reflection. A failure for one field is printed and
                // the loop moves on to the next.
                field = imm.getClass().getDeclaredField(fieldName);
                if (!field.isAccessible()) {
                    field.setAccessible(true);
                }
                value = field.get(imm);
                if (value instanceof View) {
                    View view = (View) value;
                    if (view.getContext() == this) {
                        field.set(imm, null);
                    } else {
                        // A view from another context ends the whole loop and leaves any remaining
                        // fields untouched.
                        return;
                    }
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    /*-----------------------对话框工具方法 start--------------------------*/
    protected void showProgressDialog() {
        showProgressDialog(R.string.network_loading);
    }

    protected void showProgressDialog(boolean canceled) {
        showProgressDialog(R.string.network_loading, canceled);
    }

    protected void showProgressDialog(@StringRes int msgId) {
        // An id of 0 shows nothing.
        if (msgId != 0) {
            showProgressDialog(AppContext.resources().getString(msgId), true);
        }
    }

    protected void showProgressDialog(@StringRes int msgId, boolean canceled) {
        if (msgId != 0) {
            showProgressDialog(AppContext.resources().getString(msgId), canceled);
        }
    }

    protected void showProgressDialog(@NonNull String msg, boolean canceled) {
        if (!TextUtils.isEmpty(msg)) {
            // Posted to the UI thread so that background callers can use it. The message is set
            // only when the dialog is first built; while the dialog stays non-null, a later call
            // reuses that text.
            runOnUiThread(() -> {
                if (mProgressDialog == null) {
                    mProgressDialog = new ProgressDialog(this);
                    mProgressDialog.setMessage(msg);
                }
                mProgressDialog.setCanceledOnTouchOutside(canceled);
                mProgressDialog.show();
            });
        }
    }

    protected void disProgressDialog() {
        // Nulling the field makes the next show build a new dialog with its own message.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    protected void disCommonDialog() {
        if (commonDialog != null) {
            commonDialog.dismiss();
            commonDialog = null;
        }
    }
    /*-----------------------对话框工具方法 end--------------------------*/

    public void startActivityAndFinish(Intent intent) {
        // A null intent does nothing, and the activity stays open.
        if (intent != null) {
            startActivity(intent);
            finish();
        }
    }

    public void startActivity(Intent intent, Class clazz) {
        if (intent != null) {
            // setClass replaces any target already set on the intent.
            intent.setClass(this, clazz);
            super.startActivity(intent);
        }
    }

    public void startActivityAndFinish(Class clazz) {
        // finish runs even when clazz is null, since startActivity(Class) only skips the start.
        startActivity(clazz);
        finish();
    }

    public void startActivity(Class clazz) {
        if (clazz != null) {
            Intent intent = new Intent(this, clazz);
            startActivity(intent);
        }
    }

    //关闭软键盘
    protected void closeIME() {
        // peekDecorView does not create the decor, so nothing is hidden if the window has none
        // yet. Hiding uses that view's window token.
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
