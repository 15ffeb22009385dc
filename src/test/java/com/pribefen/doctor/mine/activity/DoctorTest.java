/*
 * Covers the doctor's own screens, with a session created by login in setUp before every test. The
 * text helpers read a TextView by id from a view or from an activity's decor view, confirm presses
 * the positive button of the latest dialog and idles, and openChangePassword with send drives the
 * password form step by step. Tests check both local effects, such as stored properties, files,
 * clipboard and started intents, and the requests recorded by server.
 */
package com.pribefen.doctor.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pribefen.doctor.R;
import com.pribefen.doctor.TestSupport;
import com.pribefen.doctor.common.AppContext;
import com.pribefen.doctor.common.Constant;
import com.pribefen.doctor.common.base.BaseListAdapter;
import com.pribefen.doctor.home.activity.LoginActivity;
import com.pribefen.doctor.home.activity.MainActivity;
import com.pribefen.doctor.report.storage.FileConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The doctor's tab: profile, coins, settings, password and contact.
 */
@RunWith(RobolectricTestRunner.class)
public class DoctorTest extends TestSupport {

    @Before
    public void setUp() {
        login();
    }

    private static String text(android.app.Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_positive).performClick();
        idle();
    }

    @Test
    public void mineTabShowsTheStoredThenTheServersProfile() {
        // The stored hospital is shown before the profile request returns; the server's value then
        // replaces it on screen and is written back to the HOSPITAL property.
        AppContext.getInstance().setProperty(Constant.HOSPITAL, "Old Hospital");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_mine).performClick();
        // Running pending transactions makes the mine page's view exist right after the click, so
        // the stored values can be read without idling.
        main.getSupportFragmentManager().executePendingTransactions();
        View mine = main.getSupportFragmentManager().getFragments().get(1).getView();
        assertEquals("李伟", text(mine, R.id.tv_name));
        assertEquals("Old Hospital", text(mine, R.id.tv_hospital));

        // tv_level stays empty until the server's profile is shown, so its text marks that the
        // reply has been applied.
        waitFor(() -> text(mine, R.id.tv_level).length() > 0);
        assertEquals("Renmin Hospital", text(mine, R.id.tv_hospital));
        assertEquals("(Chief physician)", text(mine, R.id.tv_level));
        assertEquals("12", text(mine, R.id.tv_notic_number));
        assertEquals("10", text(mine, R.id.tv_binded_number));
        assertEquals("95.00", text(mine, R.id.tv_coin_number));
        assertEquals("Renmin Hospital", AppContext.getInstance().getProperty(Constant.HOSPITAL));
    }

    @Test
    public void coinsShowTheBalanceLatestFourAndEveryPage() {
        CoinActivity coins = Robolectric.buildActivity(CoinActivity.class).setup().get();
        waitFor(() -> coins.coinAdapter.getItemCount() > 0);
        // CoinActivity shows the balance and only the latest 4 entries; the full list in
        // CoinListActivity then grows page by page to 10, 20 and 23.
        assertEquals("95.00", text(coins, R.id.tv_coin));
        assertEquals(4, coins.coinAdapter.getItemCount());

        coins.findViewById(R.id.rl_coin_list).performClick();
        Intent intent = shadowOf(coins).getNextStartedActivity();
        CoinListActivity list = Robolectric.buildActivity(CoinListActivity.class, intent).setup().get();
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.rv_content);
        BaseListAdapter<?> adapter = (BaseListAdapter<?>) rows.getAdapter();
        waitFor(() -> adapter.getDataSize() == 10);
        scrollToEnd(rows);
        waitFor(() -> adapter.getDataSize() == 20);
        scrollToEnd(rows);
        waitFor(() -> adapter.getDataSize() == 23);
    }

    @Test
    public void settingsClearTheCacheAndOfferTheNewVersion() throws IOException {
        grantStorage();
        // A 2048-byte file under PROGRAM_DATA_ROOT_PATH/recording makes the cache size read
        // 2.00KB, that is 2048 / 1024 shown with two decimals.
        File folder = new File(FileConfig.PROGRAM_DATA_ROOT_PATH, "recording");
        folder.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(folder, "filt_data.ecg"))) {
            out.write(new byte[2048]);
        }
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // tv_version changes only when the version check replies, here offering 1.1.0.
        waitFor(() -> text(settings, R.id.tv_version).equals("New version 1.1.0"));
        assertEquals("2.00KB", text(settings, R.id.tv_cache_size));

        settings.findViewById(R.id.rl_versions).performClick();
        // The update row opens an ACTION_VIEW intent on the server's download URL for that apk.
        Intent download = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(server.baseUrl() + "download/doctor-ecg-1.1.0.apk", download.getDataString());
        idle();

        settings.findViewById(R.id.rl_fb).performClick();
        assertEquals(Intent.ACTION_SENDTO, shadowOf(settings).getNextStartedActivity().getAction());
        idle();

        // Clearing asks first; after confirm the size reads 0.00B, the recording folder itself is
        // gone and a success toast is shown.
        settings.findViewById(R.id.rl_cache).performClick();
        TextView ask = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_content);
        assertEquals(string(R.string.setting_clearcache_asked), ask.getText().toString());
        confirm();
        waitFor(() -> text(settings, R.id.tv_cache_size).equals("0.00B"));
        assertFalse(folder.exists());
        assertEquals(string(R.string.setting_clearcache_success), toast());
    }

    @Test
    public void logoutTellsTheServerAndOpensTheLogin() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Logout also asks first; after confirm a POST to doctor-app/logout is logged, the token
        // is empty, LoginActivity is started from the application context and settings finishes.
        settings.findViewById(R.id.btn_logout).performClick();
        TextView ask = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_content);
        assertEquals(string(R.string.text_sure_off), ask.getText().toString());
        confirm();

        waitFor(() -> server.log().stream().anyMatch(line -> line.startsWith("POST doctor-app/logout")));
        assertEquals("", AppContext.getInstance().getToken());
        Intent login = shadowOf(AppContext.getInstance()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(settings.isFinishing());
    }

    /**
     * Opens the password form through AccountSecurityActivity, checking on the way that it shows
     * the stored name and the logged-in USERNAME.
     */
    private static ChangePassActivity openChangePassword() {
        AccountSecurityActivity account = Robolectric.buildActivity(AccountSecurityActivity.class).setup().get();
        assertEquals("李伟", text(account, R.id.tv_name));
        assertEquals(USERNAME, text(account, R.id.tv_phone));
        account.findViewById(R.id.rl_password).performClick();
        Intent intent = shadowOf(account).getNextStartedActivity();
        idle();
        return Robolectric.buildActivity(ChangePassActivity.class, intent).setup().get();
    }

    /**
     * Fills the three fields and sends; a toast of 0 means no local check should fail, so the
     * caller waits for the server's reply toast instead.
     */
    private static void send(ChangePassActivity activity, String old, String pass, String repeat, int toast) {
        activity.etOldPass.setText(old);
        activity.etPass.setText(pass);
        activity.etRePass.setText(repeat);
        activity.findViewById(R.id.btn_send).performClick();
        if (toast != 0) {
            assertEquals(string(toast), toast());
        }
        idle();
    }

    @Test
    public void passwordChangeChecksThenLogsOutToTheNewPassword() {
        ChangePassActivity activity = openChangePassword();
        // The local checks are hit in turn: missing old password, missing repeat, a new password
        // of only 3 characters, and a repeat that differs.
        send(activity, "", "abcdef", "abcdef", R.string.text_please_old_password);
        send(activity, PASSWORD, "abcdef", "", R.string.text_please_new_password);
        send(activity, PASSWORD, "abc", "abc", R.string.text_password_length_error);
        send(activity, PASSWORD, "abcdef", "abcdeg", R.string.text_passwords_not_consistent);
        // A wrong old password passes every local check, and the server's reply gives
        // original_password_error.
        send(activity, "999999", "abcdef", "abcdef", 0);
        waitForToast(string(R.string.original_password_error));
        idle();

        // Success ends the session: the token is cleared and LoginActivity opens. Only et_pass is
        // filled there, so the login form must already hold the username to reach MainActivity
        // with the new password.
        send(activity, PASSWORD, "abcdef", "abcdef", 0);
        waitForToast(string(R.string.text_change_password_success));
        waitFor(() -> AppContext.getInstance().getToken().isEmpty());
        Intent intent = shadowOf(AppContext.getInstance()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ((TextView) login.findViewById(R.id.et_pass)).setText("abcdef");
        login.findViewById(R.id.btn_login).performClick();
        waitFor(login::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void contactUsDialsCopiesAndOpensTheWebsite() {
        ConnectusActivity activity = Robolectric.buildActivity(ConnectusActivity.class).setup().get();
        // The phone row opens the dialer on tel: plus connect_phone; the WeChat and email rows
        // copy their strings to the clipboard, and the website row opens an ACTION_VIEW intent.
        activity.findViewById(R.id.rl_telephone_numbers).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + string(R.string.connect_phone), dial.getDataString());
        idle();

        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        activity.findViewById(R.id.rl_wechat_number).performClick();
        assertEquals(string(R.string.connect_wechat), clipboard.getText().toString());
        assertEquals(string(R.string.text_copy_success), toast());
        idle();
        activity.findViewById(R.id.rl_email).performClick();
        assertEquals(string(R.string.connect_email), clipboard.getText().toString());
        idle();

        activity.findViewById(R.id.rl_official_website).performClick();
        Intent site = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals("http://www.company.example", site.getDataString());
    }
}
