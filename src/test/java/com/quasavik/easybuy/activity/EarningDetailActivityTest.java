/*
 * Checks that the earnings-detail screen for a product lists each earning row from a paged reply
 * and sends the product code it was started with.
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
public class EarningDetailActivityTest {

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        UserManager.logout();
        UserManager.setLoginKey("key-1");
        // As on a device, starting an activity the manifest does not declare throws.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
    }

    @Test
    public void theProductsEarningsShowTheirRows() throws Exception {
        // totalResult of 2 matches the two rows given.
        TestServer.answer("v3/income/all.perIncomeDetail", "{\"totalResult\":2,\"object\":["
                + "{\"incomeTypeDesc\":\"分润收益\",\"income\":\"12.00\"},{\"incomeTypeDesc\":\"激活奖励\",\"income\":\"50.00\"}]}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Only a product code is passed; the intent is taken from the host, so the screen gets the
        // helper's extras.
        EarningDetailActivity.start(host, "P1");
        Activity activity = Robolectric.buildActivity(EarningDetailActivity.class, Shadows.shadowOf(host).getNextStartedActivity()).setup().get();

        TestServer.waitFor(() -> TestServer.shows(activity, "分润收益") && TestServer.shows(activity, "激活奖励"));
        // The answer is keyed with an operation suffix, but the request is read back by the bare
        // path.
        assertEquals("P1", TestServer.SERVER.last("v3/income/all").fields.get("productCode"));
    }
}
