/*
 * Simulates incoming push messages by broadcasting the push library's message action to the app's
 * own package, then reads the newest notification recorded by the shadow NotificationManager. tap
 * sends the notification's content PendingIntent and returns the activity started from the
 * application context. A message with type 0, a uuid and a uid is expected to open that report,
 * while other messages show their own text and open the splash. The last test checks that the
 * device token is uploaded once.
 */
package com.pribefen.doctor.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.pribefen.doctor.R;
import com.pribefen.doctor.TestSupport;
import com.pribefen.doctor.common.AppContext;
import com.pribefen.doctor.common.Constant;
import com.pribefen.doctor.home.activity.LoginActivity;
import com.pribefen.doctor.home.activity.MainActivity;
import com.pribefen.doctor.home.activity.SplashActivity;
import com.pribefen.doctor.report.activity.ReportDetailsActivity;
import com.umeng.message.PushReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * Push messages: their notifications, a tap on them, and the device token.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest extends TestSupport {

    /**
     * Delivers a message as the push service does, and returns the notification it shows.
     */
    private static Notification push(String text, String... extra) {
        Bundle bundle = new Bundle();
        // extra must hold key, value pairs; an odd length throws ArrayIndexOutOfBoundsException on
        // the last key.
        for (int i = 0; i < extra.length; i += 2) {
            bundle.putString(extra[i], extra[i + 1]);
        }
        Context app = AppContext.getInstance();
        app.sendBroadcast(new Intent(PushReceiver.ACTION_MESSAGE).setPackage(app.getPackageName())
                .putExtra(PushReceiver.EXTRA_TEXT, text).putExtra(PushReceiver.EXTRA_EXTRA, bundle));
        idle();
        List<Notification> all = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // The last element is taken as the newest notification; if none was posted, get(-1)
        // throws.
        return all.get(all.size() - 1);
    }

    private static Intent tap(Notification notification) throws PendingIntent.CanceledException {
        notification.contentIntent.send();
        idle();
        return shadowOf(AppContext.getInstance()).getNextStartedActivity();
    }

    @Test
    public void newReportPushOpensTheReportAndReloadsTheIndex() throws PendingIntent.CanceledException {
        login();
        grantStorage();
        Robolectric.buildActivity(MainActivity.class).setup();
        // Waiting for the first analysisList request sets a baseline of one, so a count of two
        // after the tap shows that the index reloaded.
        waitFor(() -> server.log().stream().anyMatch(line -> line.contains("analysisList")));

        // Type 0 with a uuid and uid marks a new report; its notification shows the app name and
        // new_report_push rather than the message text.
        Notification notification = push("New recording of 张伟", "type", "0", "uuid", "3b5325ee-5f45-481d-b7fd-b87f10f1b207", "uid", "1");
        assertEquals(string(R.string.app_name), shadowOf(notification).getContentTitle().toString());
        assertEquals(string(R.string.new_report_push), shadowOf(notification).getContentText().toString());

        Intent intent = tap(notification);
        assertEquals(ReportDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("3b5325ee-5f45-481d-b7fd-b87f10f1b207", intent.getStringExtra("UUID"));
        assertEquals(1, intent.getIntExtra("UID", 0));
        Robolectric.buildActivity(ReportDetailsActivity.class, intent).setup();
        waitFor(() -> server.log().stream().filter(line -> line.contains("analysisList")).count() == 2);
    }

    @Test
    public void otherPushShowsItsTextAndOpensTheApp() throws PendingIntent.CanceledException {
        Notification notification = push("Your weekly summary is ready");
        assertEquals("Your weekly summary is ready", shadowOf(notification).getContentText().toString());

        Intent intent = tap(notification);
        assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void deviceTokenReachesTheServerOnceAfterLogin() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.et_phone)).setText(USERNAME);
        ((TextView) login.findViewById(R.id.et_pass)).setText(PASSWORD);
        login.findViewById(R.id.btn_login).performClick();
        waitFor(login::isFinishing);
        Intent main = shadowOf(login).getNextStartedActivity();

        Robolectric.buildActivity(MainActivity.class, main).setup();
        // The token property is filled asynchronously after registration; building MainActivity a
        // second time from the same intent must not upload it again, and the 500 ms idle gives any
        // second upload a chance to appear.
        waitFor(() -> AppContext.get(Constant.UMENG_DEVICE_TOKEN, "").length() > 0);
        Robolectric.buildActivity(MainActivity.class, main).setup();
        idleFor(500);

        String token = AppContext.getInstance().getPushAgent().getRegistrationId();
        long uploads = server.log().stream().filter(line -> line.startsWith("POST doctor-app/device-token")).count();
        assertEquals(1, uploads);
        // The uploaded deviceToken parameter must equal the push agent's registration id.
        assertTrue(server.log().stream().anyMatch(line -> line.contains("deviceToken=" + token)));
    }
}
