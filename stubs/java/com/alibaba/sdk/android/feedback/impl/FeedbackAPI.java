/*
 * Stand-in for the Alibaba feedback SDK (not served by any registry). The real service shows a
 * feedback chat; this stand-in opens the user's mail app to write the feedback.
 */
package com.alibaba.sdk.android.feedback.impl;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class FeedbackAPI {

    private static String userId;

    public static void initOpenImAccount(Application application, String appKey, String userId, String password) {
        FeedbackAPI.userId = userId;
    }

    public static void openFeedbackActivity(Context context) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, "Feedback " + userId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static Object getFeedbackFragment() {
        return null;
    }
}
