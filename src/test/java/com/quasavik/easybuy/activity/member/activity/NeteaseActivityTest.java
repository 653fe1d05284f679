/*
 * Drives the phone form of NeteaseActivity under Robolectric. Submitting sends the typed phone to
 * XYVIP/xyvip/wyyx and then opens XytsMemberPayActivity with the order number and amount from the
 * reply. setUp logs out before setting the login key, so each test starts from a session holding
 * only "key-1".
 */
package com.quasavik.easybuy.activity.member.activity;

import android.content.Intent;
import android.widget.EditText;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.TestServer;
import com.quasavik.easybuy.utils.UserManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class NeteaseActivityTest {

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        UserManager.logout();
        UserManager.setLoginKey("key-1");
    }

    @Test
    public void theOrderForAPhoneGoesToThePayScreen() throws Exception {
        TestServer.answer("XYVIP/xyvip/wyyx", "{\"orderNo\":\"W1\",\"payAmount\":99}");
        // ValueAddedServicesActivity's xytsapp/mine/vipWYYX row starts it with no extras
        NeteaseActivity activity = Robolectric.buildActivity(NeteaseActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.xyts_netease_edit)).setText("13800138000");
        activity.findViewById(R.id.xyts_netease_submit).performClick();

        // The assertions below hold only after the reply has been handled and the activity has
        // finished, so the test waits for that instead of reading the request right after the
        // click.
        TestServer.waitFor(() -> activity.isFinishing());
        assertEquals("13800138000", TestServer.SERVER.last("XYVIP/xyvip/wyyx").fields.get("phone"));
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(XytsMemberPayActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("W1", next.getStringExtra("orderno"));
        // The reply's numeric payAmount 99 reaches the pay screen as the string "99.0", the text
        // Java gives for the double 99.
        assertEquals("99.0", next.getStringExtra("payAmount"));
    }
}
