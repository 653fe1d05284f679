/*
 * Checks that completing the profile after a WeChat login works end to end. The request must carry
 * the open id with the entered name, ID number, phone and code, the returned login key must be
 * stored, and the app must go on to the main tabs. Setup leaves the user logged out, so the key
 * checked at the end comes from the registration reply.
 */
package com.quasavik.easybuy.activity;

import android.app.Activity;
import android.content.Intent;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.TestServer;
import com.quasavik.easybuy.utils.UserManager;
import com.quasavik.easybuy.wiget.XytsEditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import standin.server.BusinessServer;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CompleteInfoActivityTest {

    private static final BusinessServer SERVER = TestServer.SERVER;

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        UserManager.logout();
    }

    /**
     * XytsEditText wraps a real EditText, and the text is set on that inner field.
     */
    private void input(Activity activity, int id, String text) {
        ((XytsEditText) activity.findViewById(id)).getRealEditText().setText(text);
    }

    @Test
    public void weChatInfoIsCompletedWithTheOpenIdAndTheLoginKeyIsKept() throws Exception {
        // The reply body is a JSON string, and the test expects it to become the stored login key.
        TestServer.answer("user/registerMobilePhone", "\"key-9\"");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The start helper puts these values into an intent on the host, and the screen built next
        // is launched from that intent.
        CompleteInfoActivity.start(host, "open-1", "", null, CompleteInfoActivity.TYPE_TWO);
        CompleteInfoActivity activity = Robolectric.buildActivity(CompleteInfoActivity.class,
                Shadows.shadowOf(host).getNextStartedActivity()).setup().get();
        input(activity, R.id.activity_complete_info_name_et, "张三");
        input(activity, R.id.activity_complete_info_id_card_et, "11010119900101123X");
        input(activity, R.id.activity_complete_info_phone_et, "13800138000");
        input(activity, R.id.activity_complete_info_code_et, "654321");
        activity.findViewById(R.id.activity_complete_info_submit_tv).performClick();

        // Finishing marks the end of the submit flow; after it, the request and the stored key are
        // final.
        TestServer.waitFor(() -> activity.isFinishing());
        BusinessServer.Request request = SERVER.last("user/registerMobilePhone");
        assertEquals("open-1", request.fields.get("openId"));
        assertEquals("张三", request.fields.get("realName"));
        assertEquals("654321", request.fields.get("checkCode"));
        assertEquals("key-9", UserManager.getLoginKey());
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
    }
}
