/*
 * Robolectric test of registration: the login screen's register link starts RegisterActivity, and
 * the test requests an SMS code with businessType REGISTER. It then fills in the number sent as
 * parentUserNo, the phone, the code and the password, ticks the agreement and submits. Finally it
 * checks the user/registerMobilePhone fields and the toast shown as the screen closes.
 */
package com.quasavik.easybuy.activity.login;

import android.widget.CheckBox;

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
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    private static final BusinessServer SERVER = TestServer.SERVER;

    private RegisterActivity activity;

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        UserManager.logout();
        PasswordLoginActivity login = Robolectric.buildActivity(PasswordLoginActivity.class).setup().get();
        login.findViewById(R.id.xyts_to_register).performClick();
        activity = Robolectric.buildActivity(RegisterActivity.class, Shadows.shadowOf(login).getNextStartedActivity()).setup().get();
    }

    /**
     * Returns the wrapper so a caller can chain on to its right-hand text view, as the code
     * request does with an empty text.
     */
    private XytsNewEditText input(int id, String text) {
        XytsNewEditText field = activity.findViewById(id);
        field.getRealEditText().setText(text);
        return field;
    }

    @Test
    public void registeringSendsTheFormWithTheRequestedSmsCodeAndCloses() {
        input(R.id.xyts_register, "12345");
        input(R.id.xyts_phone, "13800138000");
        // The code field is cleared and its right-hand view clicked to ask for the SMS code before
        // any code is typed.
        input(R.id.xyts_verification_code, "").getRightTextView().performClick();
        TestServer.waitFor(() -> SERVER.last("user/sendCheckCode") != null);
        assertEquals("REGISTER", SERVER.last("user/sendCheckCode").fields.get("businessType"));

        input(R.id.xyts_verification_code, "654321");
        input(R.id.xyts_password, "secret1");
        ((CheckBox) activity.findViewById(R.id.xyts_chexckbox)).setChecked(true);
        activity.findViewById(R.id.xyts_submit).performClick();

        TestServer.waitFor(() -> activity.isFinishing());
        BusinessServer.Request request = SERVER.last("user/registerMobilePhone");
        assertEquals("12345", request.fields.get("parentUserNo"));
        assertEquals("13800138000", request.fields.get("phoneNo"));
        assertEquals("654321", request.fields.get("checkCode"));
        assertEquals("secret1", request.fields.get("password"));
        // The toast is checked only after waiting for finish, so by then it has already been
        // shown.
        assertTrue(TestServer.toasts().contains("注册成功，请登录！"));
    }
}
