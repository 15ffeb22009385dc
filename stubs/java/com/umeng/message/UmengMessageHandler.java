/*
 * Stand-in for the Umeng push SDK (not served by any registry): builds the notification of a
 * delivered message. Apps override getNotification.
 */
package com.umeng.message;

import android.app.Notification;
import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {

    public Notification getNotification(Context context, UMessage msg) {
        return null;
    }
}
