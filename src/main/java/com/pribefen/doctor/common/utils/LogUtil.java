/*
 * d and i check BuildConfig.DEBUG on each call, while w and e pass straight to android.util.Log.
 * Tags and messages go to Log unchanged.
 */
package com.pribefen.doctor.common.utils;

import android.util.Log;

import com.pribefen.doctor.BuildConfig;

/**
 * 日志工具类，release 版本只输出 warn 以上
 */
public class LogUtil {

    public static void d(String tag, String msg) {
        if (BuildConfig.DEBUG) Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        if (BuildConfig.DEBUG) Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
