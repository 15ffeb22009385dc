/*
 * Stand-in for the Umeng push SDK (not served by any registry): where the push service delivers a
 * message to the app (ACTION_MESSAGE, with the message's text and extras), and where a tapped
 * notification comes back (ACTION_CLICK). Declared in the app's manifest.
 */
package com.umeng.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.umeng.message.entity.UMessage;

public class PushReceiver extends BroadcastReceiver {

    public static final String ACTION_MESSAGE = "com.umeng.message.action.MESSAGE";
    public static final String ACTION_CLICK = "com.umeng.message.action.CLICK";
    public static final String EXTRA_TEXT = "text";
    public static final String EXTRA_EXTRA = "extra";

    static Intent intent(Context context, String action, UMessage msg) {
        Bundle extra = new Bundle();
        for (String key : msg.extra.keySet()) {
            extra.putString(key, msg.extra.get(key));
        }
        return new Intent(action).setPackage(context.getPackageName())
                .putExtra(EXTRA_TEXT, msg.text).putExtra(EXTRA_EXTRA, extra);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        UMessage msg = new UMessage(intent.getStringExtra(EXTRA_TEXT));
        Bundle extra = intent.getBundleExtra(EXTRA_EXTRA);
        if (extra != null) {
            for (String key : extra.keySet()) {
                msg.extra.put(key, extra.getString(key));
            }
        }
        PushAgent agent = PushAgent.getInstance(context);
        if (ACTION_MESSAGE.equals(intent.getAction())) {
            agent.getMessageHandler().handleMessage(context, msg);
        } else if (ACTION_CLICK.equals(intent.getAction())) {
            agent.getNotificationClickHandler().handleMessage(context, msg);
        }
    }
}
