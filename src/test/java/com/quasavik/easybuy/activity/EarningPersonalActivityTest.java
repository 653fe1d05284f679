/*
 * Checks that the personal-earnings screen shows the income groups and the total from its three
 * replies, and that it sends the product code it was started with.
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

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class EarningPersonalActivityTest {

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        UserManager.logout();
        UserManager.setLoginKey("key-1");
        // As on a device, starting an activity the manifest does not declare throws.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
    }

    @Test
    public void personalEarningsShowTheirGroups() throws Exception {
        // This info reply supplies the total of 88 that the wait below looks for.
        TestServer.answer("v3/income/all.perIncomeInfo", "{\"totalIncomeDesc\":\"累计收益\",\"totalIncome\":\"88\"}");
        TestServer.answer("v3/income/all.perIncomeGeneralization", "[{\"groupName\":\"分润\",\"income\":\"30\"},{\"groupName\":\"奖励\",\"income\":\"58\"}]");
        // The trend reply is answered alongside the others, but none of its values are checked.
        TestServer.answer("v3/income/all.perIncomeTrend", "{\"unit\":\"元\",\"maximum\":\"60\",\"perIncomeTrend\":[{\"month\":\"01\",\"income\":\"30\"},{\"month\":\"02\",\"income\":\"58\"}]}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        EarningPersonalActivity.start(host, "P1", "产品一");
        Activity activity = Robolectric.buildActivity(EarningPersonalActivity.class, Shadows.shadowOf(host).getNextStartedActivity()).setup().get();

        // 88 is the total from the info reply, checked together with both group names so that the
        // info and group replies have both been applied.
        TestServer.waitFor(() -> TestServer.shows(activity, "分润") && TestServer.shows(activity, "奖励") && TestServer.shows(activity, "88"));
        // The answers carry operation suffixes, but the request is looked up by the bare path.
        assertEquals("P1", TestServer.SERVER.last("v3/income/all").fields.get("productCode"));
    }
}
