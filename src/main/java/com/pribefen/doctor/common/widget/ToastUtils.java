/*
 * Shows toasts through one shared `Toast`, so a new message replaces the text of the current one
 * instead of queueing another. Every display is posted to a main-looper handler, so callers can
 * use it from any thread. The overloads funnel into the string-and-duration version, resolving
 * resource ids and defaulting to a short duration.
 */
package com.pribefen.doctor.common.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * @describe Toast工具（防止一次点击出现多个Toast）
 */

public class ToastUtils {

    private static Toast mToast = null;
    private static Handler mHandler = null;

    static {
        // The handler is bound to the main looper when the class loads, so posted runnables always
        // run on the UI thread.
        mHandler = new Handler(Looper.getMainLooper());
    }

    public static void showToast(@NonNull final Context context, @StringRes final int msgId) {
        showToast(context, msgId, Toast.LENGTH_SHORT);
    }

    public static void showToast(@NonNull final Context context, @StringRes final int msgId, final int duration) {
        // A null context or a resource id of 0 shows nothing.
        if (null == context || 0 == msgId) {
            return;
        }
        showToast(context, context.getString(msgId), duration);
    }

    public static void showToast(@NonNull final Context context, @NonNull String msg) {
        showToast(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showToast(@NonNull final Context context, @NonNull final String msg, final int duration) {
        // A null or empty message shows nothing.
        if (null == context || TextUtils.isEmpty(msg)) {
            return;
        }
        // Display is asynchronous. `cancelToast` runs at once on the caller's thread, so it cannot
        // cancel a toast whose runnable is still waiting in the queue.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (null == mToast) {
                    // The static toast keeps the application context, not the caller's activity.
                    mToast = Toast.makeText(context.getApplicationContext(), msg, duration);
                } else {
                    // When the toast is reused, both its text and duration are updated before it
                    // is shown again.
                    mToast.setText(msg);
                    mToast.setDuration(duration);
                }
                mToast.show();
            }
        });
    }

    public static void cancelToast() {
        if (null != mToast) {
            // The instance is kept after cancelling, so the next `showToast` reuses it.
            mToast.cancel();
        }
    }
}
