/*
 * Decides what tapping a push notification does: it reads the message's extra map and either opens
 * one report directly or leaves the tap to Umeng's default handling.
 */
package com.pribefen.doctor.push;

import android.content.Context;
import android.content.Intent;

import com.pribefen.doctor.common.utils.StringUtils;
import com.pribefen.doctor.report.activity.ReportDetailsActivity;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

/**
 * 推送通知点击处理：新报告（type 为 "0"）打开该报告，并通知首页刷新（FLAG 2）；其他消息打开应用
 */
public class CustomNotificationHandler extends UmengNotificationClickHandler {

    @Override
    public void handleMessage(Context context, UMessage msg) {
        if (msg.extra != null && "0".equals(msg.extra.get("type"))) {
            String uid = msg.extra.get("uid");
            Intent intent = new Intent(context, ReportDetailsActivity.class);
            intent.putExtra("UUID", msg.extra.get("uuid"));
            // A numeric uid such as "42" becomes 42; a non-numeric one such as "abc" falls back to
            // 0 instead of throwing.
            intent.putExtra("UID", StringUtils.isNumeric(uid) ? Integer.parseInt(uid) : 0);
            intent.putExtra("FLAG", 2);
            // Needed because the context here need not be an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            super.handleMessage(context, msg);
        }
    }
}
