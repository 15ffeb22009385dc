/*
 * Checks whether the active network is connected; the no-argument form uses the AppContext
 * instance.
 */
package com.pribefen.doctor.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.pribefen.doctor.common.AppContext;

/**
 * 网络状态工具类
 */
public class NetWorkUtils {

    public static boolean isNetworkConnected() {
        return isNetworkConnected(AppContext.getInstance());
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A missing service or no active network counts as offline.
        return info != null && info.isConnected();
    }
}
