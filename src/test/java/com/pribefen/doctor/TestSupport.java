package com.pribefen.doctor;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pribefen.doctor.common.AppContext;
import com.pribefen.doctor.common.AppManager;
import com.pribefen.doctor.common.network.bean.LoginData;
import com.pribefen.doctor.report.storage.FileConfig;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import server.DoctorServer;

/**
 * Shared setup of the app's tests: the backend stand-in (started once, before the app's first
 * request, and reset before each test), the device's storage, the main looper, the latest toast,
 * and the static state (event bus, activity stack) that outlives one test's application.
 */
public abstract class TestSupport {

    /**
     * These are the credentials of the doctor the server seeds; login() sends them.
     */
    public static final String USERNAME = "13800000000";
    public static final String PASSWORD = "123456";

    protected static final DoctorServer server;

    static {
        try {
            // Port 0 lets the system pick a free port; baseUrl() reports the one chosen.
            server = DoctorServer.start(0);
        } catch (IOException e) {
            // A failure here fails the class initialisation, and with it every test that extends
            // this class.
            throw new IllegalStateException(e);
        }
        // Set in the static block so the property exists before any test runs and before the app
        // reads it.
        System.setProperty("doctor.api.base", server.baseUrl());
    }

    @Before
    public void resetServer() {
        server.reset();
        // the recordings a previous test downloaded are gone, as on a fresh device
        delete(new File(FileConfig.PROGRAM_DATA_ROOT_PATH));
    }

    /**
     * listFiles returns null for a plain file or a missing path, which ends the recursion. Failed
     * deletes are ignored, so a missing root is fine.
     */
    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    @After
    public void tearDownApp() {
        // ButterKnife's click debounce is re-enabled by a posted task.
        idle();
        AppManager.getAppManager().AppExit();
        // Idled again so the tasks posted while the activities close run within this test.
        idle();
        // Robolectric does not destroy a test's activities, so they would stay subscribed to the
        // process-wide bus: the next test starts with a new one.
        try {
            // EventBus.getDefault() builds a new bus once this field is null. The field is
            // private, so a rename in EventBus ends up here as IllegalStateException.
            Field defaultInstance = EventBus.class.getDeclaredField("defaultInstance");
            defaultInstance.setAccessible(true);
            defaultInstance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    protected static void idle() {
        // Runs only the tasks already due; idleFor also moves the clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Idles the main looper until the condition holds, while replies arrive from the server.
     */
    protected static void waitFor(BooleanSupplier condition) {
        // 1500 rounds of 20 ms sleep wait at least 30 seconds. The sleep lets the network threads
        // deliver replies between idles.
        for (int i = 0; i < 1500; i++) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        fail("condition not met in time");
    }

    protected static String toast() {
        idle();
        // Idling first shows a toast that a pending task would post. The result is null when no
        // toast was shown.
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Waits for a toast with the given text.
     */
    protected static void waitForToast(String text) {
        // Calling equals on the expected text keeps a null latest toast from throwing.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static String string(int id) {
        return AppContext.string(id);
    }

    /**
     * Logs the seeded doctor in on the server and stores the session as LoginActivity does.
     */
    protected static LoginData login() {
        JsonObject reply = post("doctor-app/login", "username", USERNAME, "password", PASSWORD, "appVersion", "A_1.0.0");
        LoginData data = new Gson().fromJson(reply.get("data"), LoginData.class);
        // The token is stored first because every later post() sends it.
        AppContext.getInstance().setToken(data.getToken());
        AppContext.getInstance().saveDoctor(data);
        return data;
    }

    /**
     * A request to the server as the app makes it, with the stored session.
     */
    protected static JsonObject post(String path, String... fields) {
        // Every request carries did and token as the app sends them. Before login() they are
        // whatever AppContext holds.
        FormBody.Builder form = new FormBody.Builder()
                .add("did", String.valueOf(AppContext.getInstance().getDid()))
                .add("token", AppContext.getInstance().getToken());
        // The fields come as name, value pairs, so an odd count throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < fields.length; i += 2) {
            form.add(fields[i], fields[i + 1]);
        }
        try (Response response = new OkHttpClient().newCall(new Request.Builder()
                .url(server.baseUrl() + path).post(form.build()).build()).execute()) {
            return new Gson().fromJson(response.body().string(), JsonObject.class);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Scrolls the list to its last row and lets it come to rest, as a user's fling does.
     */
    protected static void scrollToEnd(RecyclerView list) {
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        // 20 steps of 100 ms give the smooth scroll 2 seconds of looper time to finish.
        for (int i = 0; i < 20; i++) {
            idleFor(100);
        }
    }

    /**
     * The texts of the shown TextViews under the view, in layout order.
     */
    protected static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collectTexts(view, texts);
        return texts;
    }

    private static void collectTexts(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        // Empty texts are left out, and hidden views are skipped with their children.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /**
     * The user has granted storage and the device has 1 GiB free on it, as the report screens need.
     */
    protected static void grantStorage() {
        shadowOf(AppContext.getInstance()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // 262144 available blocks at ShadowStatFs's 4096-byte block size make 1073741824 bytes,
        // which is 1 GiB.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 262144, 262144, 262144);
    }

    /**
     * The last verification code the server sent by SMS to the phone, from its log.
     */
    protected static String smsCode(String phone) {
        String code = null;
        for (String line : server.log()) {
            if (line.startsWith("SMS to " + phone + ":")) {
                // The code is the line's last six characters. The loop keeps the last matching
                // line, so the newest code wins, and null means no SMS to that phone. The colon in
                // the prefix stops a longer number that starts with the same digits from matching.
                code = line.substring(line.length() - 6);
            }
        }
        return code;
    }
}
