/*
 * Checks that the single-member earnings screen lists the member's daily rows and sends the
 * member's user number as countUserNo.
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
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/**
 * The tall screen lets the daily list lay out both rows, so both dates can be found on screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class EarningUserActivityTest {

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        UserManager.logout();
        UserManager.setLoginKey("key-1");
        // As on a device, starting an activity the manifest does not declare throws.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
    }

    @Test
    public void aMembersEarningsShowTheirDays() throws Exception {
        TestServer.answer("v3/income/all.memberIncomeInfo", "[{\"desc\":\"累计收益\",\"amount\":\"70\"}]");
        TestServer.answer("v3/income/all.memberIncomeDetail", "[{\"desc\":\"本月交易\",\"amount\":\"500\"},{\"desc\":\"本月收益\",\"amount\":\"5\"}]");
        // The paged reply's totalResult matches the two daily rows given.
        TestServer.answer("v3/income/all.memberIncomeDayDetail", "{\"totalResult\":2,\"object\":["
                + "{\"countDate\":\"2024-05-01\",\"incomeAmount\":\"2\"},{\"countDate\":\"2024-05-02\",\"incomeAmount\":\"3\"}]}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The first argument is the member's user number, which the request check below reads
        // back.
        EarningUserActivity.start(host, "U2", "P1", "2024", "05", "伙伴乙", "产品一");
        Activity activity = Robolectric.buildActivity(EarningUserActivity.class, Shadows.shadowOf(host).getNextStartedActivity()).setup().get();

        // Both day rows must show before the request is inspected.
        TestServer.waitFor(() -> TestServer.shows(activity, "2024-05-01") && TestServer.shows(activity, "2024-05-02"));
        assertEquals("U2", TestServer.SERVER.last("v3/income/all").fields.get("countUserNo"));
    }
}
