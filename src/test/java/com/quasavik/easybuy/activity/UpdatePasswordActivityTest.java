/*
 * Checks that the change password screen takes the old and new password from its two custom edit
 * fields and, on submit, posts them with the login key to user/updatePassword0528, then closes.
 */
package com.quasavik.easybuy.activity;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.TestServer;
import com.quasavik.easybuy.utils.UserManager;
import com.quasavik.easybuy.wiget.XytsNewEditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.BusinessServer;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class UpdatePasswordActivityTest {

    private static final BusinessServer SERVER = TestServer.SERVER;

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        UserManager.logout();
        UserManager.setLoginKey("key-1");
    }

    @Test
    public void thePasswordIsChangedWithTheOldAndTheNewOne() {
        UpdatePasswordActivity activity = Robolectric.buildActivity(UpdatePasswordActivity.class).setup().get();
        ((XytsNewEditText) activity.findViewById(R.id.xyts_used_password)).getRealEditText().setText("oldpass1");
        ((XytsNewEditText) activity.findViewById(R.id.xyts_new_password)).getRealEditText().setText("newpass1");
        activity.findViewById(R.id.xyts_submit).performClick();

        // The screen finishing is the sign that the request was answered, so the recorded request
        // can be read after.
        TestServer.waitFor(() -> activity.isFinishing());
        BusinessServer.Request request = SERVER.last("user/updatePassword0528");
        assertEquals("key-1", request.fields.get("loginKey"));
        // The old password is sent as password and the new one as passwordRepeat.
        assertEquals("oldpass1", request.fields.get("password"));
        assertEquals("newpass1", request.fields.get("passwordRepeat"));
    }
}
