/*
 * Checks the account screens against the test server, using the USERNAME and PASSWORD of
 * TestSupport. loginWith fills and submits the login form without waiting, so each caller waits
 * for the screen to finish or for a toast. The forgotten-password test walks the form's checks in
 * the order they fire, then sets a new password and logs in with it.
 */
package com.pribefen.doctor.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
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
public class AccountTest extends TestSupport {

    private static LoginActivity loginWith(String username, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.etName.setText(username);
        login.etPass.setText(password);
        login.btnLogin.performClick();
        return login;
    }

    @Test
    public void loginStoresSessionAndOpensMain() {
        LoginActivity login = loginWith(USERNAME, PASSWORD);

        // A good login finishes the screen, starts MainActivity, and stores the token, DID 1, the
        // doctor's name and the username.
        waitFor(login::isFinishing);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        AppContext app = AppContext.getInstance();
        assertFalse(app.getToken().isEmpty());
        assertEquals(1, app.getDid());
        assertEquals("李伟", app.getProperty(Constant.DNAME));
        assertEquals(USERNAME, app.getProperty(Constant.USERNAME));
    }

    @Test
    public void wrongPasswordShowsErrorAndStays() {
        LoginActivity login = loginWith(USERNAME, "654321");

        // A wrong password shows the error, keeps the screen, starts nothing and stores no token.
        waitForToast(string(R.string.account_password_error));
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals("", AppContext.getInstance().getToken());
    }

    @Test
    public void forgotPasswordSetsNewPasswordWithTheSmsCode() {
        ForgetPasswordActivity activity = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();

        // With no phone number entered, asking for a code only shows a toast.
        activity.btnCode.performClick();
        assertEquals(string(R.string.text_login_phone), toast());

        activity.etUname.setText(USERNAME);
        activity.btnCode.performClick();
        // While a code is sent the button is disabled, and a second later its text is a countdown
        // ending in "s".
        assertFalse(activity.btnCode.isEnabled());
        waitForToast(string(R.string.text_verify_code));
        idleFor(1000);
        assertTrue(activity.btnCode.getText().toString().endsWith("s"));
        // smsCode reads the code the test server sent to this number.
        String code = smsCode(USERNAME);
        assertNotNull(code);

        // the checks, in order
        activity.etUname.setText("");
        // Each submit reports only the first failing check, in this order: phone, code, new
        // password, length, confirmation, then a mismatch. For length, 5 characters is too short
        // and 7 passes.
        submit(activity, R.string.text_login_phone);
        activity.etUname.setText(USERNAME);
        submit(activity, R.string.text_verification_code);
        activity.etCode.setText(code);
        submit(activity, R.string.text_please_new_password);
        activity.etPass.setText("12345");
        submit(activity, R.string.text_password_length_error);
        activity.etPass.setText("abcdef1");
        submit(activity, R.string.text_please_new_password_empty);
        activity.etRePass.setText("abcdef2");
        submit(activity, R.string.text_passwords_not_consistent);

        activity.etRePass.setText("abcdef1");
        activity.findViewById(R.id.btn_submit).performClick();
        waitFor(activity::isFinishing);
        assertEquals(string(R.string.text_change_password_success_), toast());

        // The new password now logs in.
        LoginActivity login = loginWith(USERNAME, "abcdef1");
        waitFor(login::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Submits the form and checks the toast it shows.
     */
    private static void submit(ForgetPasswordActivity activity, int expectedToast) {
        activity.findViewById(R.id.btn_submit).performClick();
        assertEquals(string(expectedToast), toast());
    }
}
