/*
 * Stand-in for the Umeng push SDK (not served by any registry): shows a delivered message as a
 * notification built by getNotification, which apps override. Tapping it hands the message to the
 * click handler, through PushReceiver.
 */
package com.umeng.message;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {

    public Notification getNotification(Context context, UMessage msg) {
        return null;
    }

    public void handleMessage(Context context, UMessage msg) {
        Notification notification = getNotification(context, msg);
        if (notification == null) {
            return;
        }
        int id = msg.hashCode();
        notification.contentIntent = PendingIntent.getBroadcast(context, id,
                PushReceiver.intent(context, PushReceiver.ACTION_CLICK, msg), PendingIntent.FLAG_UPDATE_CURRENT);
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(id, notification);
    }
}
