/*
 * Checks that the points screen shows the consume balance from acc/consumePoint, and that tapping
 * the records entry starts PointsDetailsListActivity. setUp scripts both answers the screen asks
 * for and waits for the balance 1200 to show before any test clicks.
 */
package com.quasavik.easybuy.activity.integral;

import android.content.Intent;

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
public class IntegralActivityTest {

    private IntegralActivity activity;

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        UserManager.logout();
        UserManager.setLoginKey("key-1");
        TestServer.answer("acc/consumePoint", "{\"user\":\"RECOMMEND\",\"userRole\":\"ALLY\",\"consumeBalance\":1200}");
        TestServer.answer("point/rule", "[\"1逍遥豆抵1元\",\"逍遥豆不可提现\"]");
        activity = Robolectric.buildActivity(IntegralActivity.class).setup().get();
        TestServer.waitFor(() -> TestServer.shows(activity, "1200"));
    }

    @Test
    public void thePointsAccountOpensItsRecords() {
        // The entry is clicked by its label, and the started Intent is read at once, so the click
        // must start the activity synchronously.
        TestServer.find(activity.getWindow().getDecorView(), "逍遥豆明细").performClick();
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(PointsDetailsListActivity.class.getName(), next.getComponent().getClassName());
    }
}
