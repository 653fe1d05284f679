/*
 * Checks that the bonus-rule screen lists each string of the scripted bonus/rule array and sends
 * its request with the stored login key.
 */
package com.quasavik.easybuy.activity.abonus;

import com.quasavik.easybuy.TestServer;
import com.quasavik.easybuy.utils.UserManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ABonusDetailsActivityTest {

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        UserManager.logout();
        UserManager.setLoginKey("key-1");
    }

    @Test
    public void theBonusRulesShow() throws Exception {
        // The answer is a bare JSON array of strings, and the test expects each one to appear as
        // shown text.
        TestServer.answer("bonus/rule", "[\"分红规则\",\"每月结算一次\"]");
        ABonusDetailsActivity activity = Robolectric.buildActivity(ABonusDetailsActivity.class).setup().get();

        TestServer.waitFor(() -> TestServer.shows(activity, "分红规则") && TestServer.shows(activity, "每月结算一次"));
        // The key must appear as the loginKey field of the most recent bonus/rule request.
        assertEquals("key-1", TestServer.SERVER.last("bonus/rule").fields.get("loginKey"));
    }
}
