/*
 * Drives the splash screen down both start-up paths and checks one client-side guard on the login
 * form. startSplash builds SplashActivity, advances the clock by three seconds, requires the
 * splash to be finishing and returns the intent it started; each path test then builds the next
 * activity from that intent. Session state is put into AppContext before the splash runs, so that
 * state decides where the splash goes.
 */
package com.pribefen.doctor.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.pribefen.doctor.R;
import com.pribefen.doctor.TestSupport;
import com.pribefen.doctor.common.AppContext;
import com.pribefen.doctor.common.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends TestSupport {

    /**
     * If the splash waits longer than the 3000 ms advanced here, isFinishing is still false and
     * the helper fails before it returns an intent.
     */
    private Intent startSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idleFor(3000);
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void withoutSessionSplashOpensLoginWithLastUsername() {
        AppContext app = AppContext.getInstance();
        app.setProperty(Constant.USERNAME, "13800000000");
        app.setProperty(Constant.MONEY, "12.5");
        app.setProperty(Constant.ANALYSIS_TOTAL, "4");

        // No token is set here, so the splash is expected to clear MONEY and ANALYSIS_TOTAL while
        // keeping USERNAME: the stored 12.5 becomes empty, 4 becomes 0, and the login form is
        // prefilled with the kept name.
        Intent next = startSplash();

        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("", app.getProperty(Constant.MONEY));
        assertEquals(0, app.getPropertyInt(Constant.ANALYSIS_TOTAL));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        assertEquals("13800000000", login.etName.getText().toString());
    }

    @Test
    public void withSessionSplashOpensMain() {
        AppContext.getInstance().setTokenAndUid("token-1", 7);

        Intent next = startSplash();

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        Robolectric.buildActivity(MainActivity.class, next).setup();
    }

    @Test
    public void loginWithEmptyFieldSendsNothing() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.etName.setText("13800000000");

        login.btnLogin.performClick();

        assertEquals(string(R.string.text_login_wring), toast());
        assertNull(shadowOf(login).getNextStartedActivity());
        // The server's request log is checked as well, so a login request sent despite the toast
        // would still fail the test.
        assertTrue(server.log().stream().noneMatch(line -> line.contains("doctor-app/login")));
    }
}
