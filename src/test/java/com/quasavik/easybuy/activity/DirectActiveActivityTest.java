/*
 * Checks that the direct-activation screen for a product loads its header and merchant rows and
 * sends the product code it was started with. Answers are registered per operation under one
 * shared path, while the recorded request is read back by the bare path.
 */
package com.quasavik.easybuy.activity;

import android.app.Activity;

import com.quasavik.easybuy.TestServer;
import com.quasavik.easybuy.utils.UserManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import standin.server.BusinessServer;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DirectActiveActivityTest {

    /**
     * Each test clears server state and logs in with a fixed key.
     */
    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        UserManager.logout();
        UserManager.setLoginKey("key-1");
        // As on a device, starting an activity the manifest does not declare throws.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
    }

    @Test
    public void directActivationsOfTheProductShowTheirRows() throws Exception {
        TestServer.answer("v3/achievement/all.directlyActivationInfo", "[{\"nameDesc\":\"激活商户\",\"custActCount\":\"2\"}]");
        TestServer.answer("v3/achievement/all.directlyActivationCustInfo", "{\"totalResult\":2,\"object\":["
                + "{\"custName\":\"商户甲\",\"posSn\":\"SN1\"},{\"custName\":\"商户乙\",\"posSn\":\"SN2\"}]}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Taking the intent from the host gives the screen exactly the extras the start helper put
        // in.
        DirectActiveActivity.start(host, "P1", "产品一");
        Activity activity = Robolectric.buildActivity(DirectActiveActivity.class, Shadows.shadowOf(host).getNextStartedActivity()).setup().get();

        // Both merchant names must show, which means the paged reply with two results has been
        // bound.
        TestServer.waitFor(() -> TestServer.shows(activity, "商户甲") && TestServer.shows(activity, "商户乙"));
        // The answers are keyed by path plus an operation name, but requests are looked up by the
        // bare path, so this is the latest call of either operation.
        BusinessServer.Request request = TestServer.SERVER.last("v3/achievement/all");
        assertEquals("P1", request.fields.get("productCode"));
    }
}
