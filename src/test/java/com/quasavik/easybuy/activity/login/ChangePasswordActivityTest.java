/*
 * Robolectric test of the forgotten-password path: the login screen's forget link starts
 * ChangePasswordActivity, and filling its four fields and submitting sends user/updatePassword
 * with the phone, SMS code and both password entries before the screen closes.
 */
package com.quasavik.easybuy.activity.login;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.TestServer;
import com.quasavik.easybuy.utils.UserManager;
import com.quasavik.easybuy.wiget.XytsNewEditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import standin.server.BusinessServer;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ChangePasswordActivityTest {

    private static final BusinessServer SERVER = TestServer.SERVER;

    private ChangePasswordActivity activity;

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        UserManager.logout();
        PasswordLoginActivity login = Robolectric.buildActivity(PasswordLoginActivity.class).setup().get();
        login.findViewById(R.id.xyts_forget_passwrod).performClick();
        // The change screen is built from the intent the login screen really started, so any
        // extras that screen puts are kept rather than rebuilt by hand.
        activity = Robolectric.buildActivity(ChangePasswordActivity.class, Shadows.shadowOf(login).getNextStartedActivity()).setup().get();
    }

    /**
     * XytsNewEditText wraps the text field, so text is set through getRealEditText rather than on
     * the wrapper.
     */
    private void input(int id, String text) {
        ((XytsNewEditText) activity.findViewById(id)).getRealEditText().setText(text);
    }

    @Test
    public void aForgottenPasswordIsResetWithThePhoneAndSmsCode() {
        input(R.id.xyts_phone, "13800138000");
        input(R.id.xyts_verification_code, "654321");
        input(R.id.xyts_password, "newpass1");
        input(R.id.xyts_change_password, "newpass1");
        activity.findViewById(R.id.xyts_submit).performClick();

        // The test waits for finishing before reading the request, since the reply is handled
        // after the click returns.
        TestServer.waitFor(() -> activity.isFinishing());
        BusinessServer.Request request = SERVER.last("user/updatePassword");
        assertEquals("13800138000", request.fields.get("phone"));
        assertEquals("654321", request.fields.get("code"));
        assertEquals("newpass1", request.fields.get("password"));
        assertEquals("newpass1", request.fields.get("passwordRepeat"));
    }
}
