/*
 * Static helpers for device and app tasks: judging whether a measurement had too many abnormal
 * events for its length, opening a URL, reading the app's version, hiding the keyboard, copying
 * text, converting between dp and pixels, checking password length and choosing a notification
 * icon. Most methods reach the system through the AppContext singleton and hold no state.
 */
package com.pribefen.doctor.common.utils;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.pribefen.doctor.R;
import com.pribefen.doctor.common.AppContext;
import com.pribefen.doctor.common.base.BaseApplication;

import java.util.Date;

/**
 * 设备信息工具类
 */
public class TDevice {

    /**
     * Allows more than 6 abnormal events when the span is under one minute, otherwise at least 6
     * per minute: at 0 minutes 7 is needed, at 1 minute 6, at 10 minutes 60; a zero or negative
     * count returns false at once.
     */
    public static boolean checkAbnormal(String startTime, String endTime, long abnormal){
        if(abnormal <= 0)
            return false;

        try{
            Date t1 = StringUtils.toDate(startTime);
            Date t2 = StringUtils.toDate(endTime);
            // Unparseable times make toDate return null, the NullPointerException here is caught
            // and the result is false; integer division truncates, so 119 seconds counts as 1
            // minute.
            long measureTime = (t2.getTime() - t1.getTime()) /60/1000;
            if(measureTime <= 1
                    && abnormal > 6
                    || (measureTime >= 1 && abnormal >= 6*measureTime))
                return true;
        }catch (Exception e){

        }

        return false;
    }

    public static void openBrowser(String url, @NonNull Activity activity){
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri contentUrl = Uri.parse(url);
        intent.setData(contentUrl);
        // startActivity throws ActivityNotFoundException if no installed app can view the URI.
        activity.startActivity(intent);
    }


    public static int getVersionCode() {
        // Stays 0 when the app's own package isn't found; getVersionName returns "" the same way.
        int versionCode = 0;

        try {
            PackageInfo packageInfo = AppContext.getInstance().getPackageManager().getPackageInfo(AppContext.getInstance().getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }

        return versionCode;
    }

    public static String getVersionName() {
        String versionName = "";

        try {
            PackageInfo packageInfo = AppContext.getInstance().getPackageManager().getPackageInfo(AppContext.getInstance().getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }

        return versionName;
    }


    /**
     * 隐藏软键盘
     */
    public static void hideSoftKeyboard(View view) {
        if(view != null) {
            InputMethodManager imm = (InputMethodManager) AppContext.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 实现文本复制功能
     * @param string
     */
    @SuppressWarnings("deprecation")
    public static void copyTextToBoard(String string) {
        if (TextUtils.isEmpty(string))
            return;
        // Uses the older setText API, which is deprecated, hence the warning suppression; a
        // success toast follows the copy.
        ClipboardManager clip = (ClipboardManager) BaseApplication
                .context().getSystemService(Context.CLIPBOARD_SERVICE);
        clip.setText(string);
        AppContext.getInstance().showToast(R.string.text_copy_success);
    }

    public static int dp2px(float dpVal){
        final float scale = AppContext.getInstance().getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive values to the nearest pixel: 3 dp at
        // density 1.5 gives 4.5 + 0.5, so 5.
        return (int)( dpVal * scale + 0.5f);
    }

    public static int px2dp(float pxVal){
        final float scale = AppContext.getInstance().getResources().getDisplayMetrics().density;
        return (int) (pxVal / scale + 0.5f);
    }

    public static boolean passwordLengthVerify(String pass) {
        // Returns true when the password fails: null, empty or a length outside 6 to 16, so "abc"
        // gives true and an 8-character password false.
        return TextUtils.isEmpty(pass) || pass.length() < 6 || pass.length() > 16;
    }

    public static int getSmallIcon(){
        return Build.VERSION.SDK_INT >=  Build.VERSION_CODES.LOLLIPOP ? R.mipmap.icon_a : R.mipmap.icon_logo;
    }
}
