/*
 * Checks paying a points order with points under Robolectric. It opens the pay screen with the
 * extras the order details screen passes and waits for the balance from the account answer. It
 * then ticks the points option and submits. It checks that the pay request sends the credit pay
 * type, the order number and the amount. The screen must close and start the result screen, which
 * is built and must show success.
 */
package com.quasavik.easybuy.activity.xyts_credit;

import android.app.Activity;
import android.content.Intent;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.TestServer;
import com.quasavik.easybuy.utils.UserManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import standin.server.BusinessServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PointsGoodsPayActivityTest {

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        UserManager.logout();
        UserManager.setLoginKey("key-1");
    }

    @Test
    public void payingWithPointsShowsTheSuccessResult() throws Exception {
        // A balance of 5000 covers the 300 order, and the screen shows it as the text the test
        // waits for.
        TestServer.answer("xiaoYao/getAccount", "{\"accountAmount\":5000}");
        // The pay answer's type is what lets the result screen show success.
        TestServer.answer("xiaoYao/payOrder", "{\"payType\":\"creditPay\"}");
        // as PointsGoodsDetailsActivity opens it after submitOrder
        Intent intent = new Intent().putExtra("orderNo", "X100").putExtra("payAmount", 300.0).putExtra("type", "XYTS");
        PointsGoodsPayActivity activity = Robolectric.buildActivity(PointsGoodsPayActivity.class, intent).setup().get();
        // Waiting for the balance shows the account answer has arrived before the points option is
        // ticked.
        TestServer.waitFor(() -> TestServer.shows(activity, "5000积分"));

        // The points option must be ticked before submit, or the credit pay type would not be
        // chosen.
        activity.findViewById(R.id.xyts_points_integral_check).performClick();
        activity.findViewById(R.id.xyts_points_goods_submit).performClick();
        TestServer.waitFor(() -> activity.isFinishing());
        BusinessServer.Request pay = TestServer.SERVER.last("xiaoYao/payOrder");
        assertEquals("creditPay", pay.fields.get("payType"));
        assertEquals("X100", pay.fields.get("flowNo"));
        assertEquals("300.0", pay.fields.get("amount"));
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(PointsGoodsPayResultsActivity.class.getName(), next.getComponent().getClassName());
        // The result screen is built from the captured intent, since Robolectric does not start
        // it.
        Activity result = Robolectric.buildActivity(PointsGoodsPayResultsActivity.class, next).setup().get();
        assertTrue(TestServer.shows(result, "支付成功"));
    }
}
