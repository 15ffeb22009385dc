/*
 * Builds the system notification for each incoming Umeng push message. The message's own text is
 * used, or a localized new-report string when the extra "type" is "0". The notification always has
 * the app name as its title, the logo as its large icon, maximum priority, and auto-cancel on tap.
 */
package com.pribefen.doctor.push;

import android.app.Notification;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;

import com.pribefen.doctor.R;
import com.pribefen.doctor.common.AppContext;
import com.pribefen.doctor.common.utils.LogUtil;
import com.pribefen.doctor.common.utils.TDevice;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

public class CustomPushNotification extends UmengMessageHandler {
    private static final String TAG = "CustomPushNotification";

    @Override
    public Notification getNotification(Context context, UMessage msg) {
        LogUtil.w(TAG, msg.toString());
        String message = msg.text;
        try {
            // Calling equals on the literal means a missing "type" key just yields false.
            if(msg.extra != null && "0".equals(msg.extra.get("type"))){
                message = AppContext.string(R.string.new_report_push);
            }
        } catch (Exception e) {
            // fall back to the pushed text
        }

        // The same message serves as both the content text and the ticker.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setLargeIcon(
                        BitmapFactory.decodeResource(
                                AppContext.getInstance().getResources(), R.mipmap.icon_logo))
                .setSmallIcon(TDevice.getSmallIcon())
                .setContentTitle(AppContext.getInstance().getString(R.string.app_name))
                .setContentText(message)
                .setTicker(message)
                .setAutoCancel(true)
                .setPriority(Notification.PRIORITY_MAX);
        return builder.build();
    }
}
