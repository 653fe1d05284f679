/*
 * Checks, under Robolectric, that the group activation screen for a product fetches its data with
 * that product's code and lists the members the server answers with. setUp clears the test server
 * and the saved login before storing a fresh login key, so no answer or login carries over from
 * one test to the next.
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
public class GroupActiveActivityTest {

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        UserManager.logout();
        UserManager.setLoginKey("key-1");
        // As on a device, starting an activity the manifest does not declare throws.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
    }

    @Test
    public void groupActivationsOfTheProductShowTheirRows() throws Exception {
        // Two answers feed the screen: the activation summary and one member page of two rows.
        TestServer.answer("v3/achievement/all.teamActivation", "[{\"nameDesc\":\"团队激活\",\"actCount\":\"7\"}]");
        TestServer.answer("v3/achievement/all.teamActivationMember", "{\"totalResult\":2,\"object\":["
                + "{\"name\":\"伙伴甲\",\"phoneNo\":\"13800000001\"},{\"name\":\"伙伴乙\",\"phoneNo\":\"13800000002\"}]}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GroupActiveActivity.start(host, "P1", "产品一");
        // start only fires an intent from the plain host activity, and building the screen from
        // that intent makes it see exactly the extras start put.
        Activity activity = Robolectric.buildActivity(GroupActiveActivity.class, Shadows.shadowOf(host).getNextStartedActivity()).setup().get();

        TestServer.waitFor(() -> TestServer.shows(activity, "伙伴甲") && TestServer.shows(activity, "伙伴乙"));
        // The product code passed to start must arrive as the productCode field of the latest
        // v3/achievement/all request.
        BusinessServer.Request request = TestServer.SERVER.last("v3/achievement/all");
        assertEquals("P1", request.fields.get("productCode"));
    }
}
