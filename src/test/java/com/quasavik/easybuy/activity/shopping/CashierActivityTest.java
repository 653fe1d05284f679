/*
 * Tests the cashier. setUp serves a points balance of 500, opens the screen with an order's extras
 * and waits until the balance is shown. payWith serves the pay answer for one payment type, checks
 * that type's box and submits. It waits for the screen to finish, then checks the payType sent and
 * the intent for the result screen. Each test builds the result screen from that intent and checks
 * its message.
 */
package com.quasavik.easybuy.activity.shopping;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;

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
public class CashierActivityTest {

    private static final BusinessServer SERVER = TestServer.SERVER;

    /**
     * A new cashier is built in setUp for each test.
     */
    private CashierActivity activity;

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        UserManager.logout();
        UserManager.setLoginKey("key-1");
        TestServer.answer("acc/consumePoint", "{\"consumeBalance\":500}");
        // as ConfirmOrderActivity opens it after the order is placed
        Intent intent = new Intent().putExtra("orderNo", "M100").putExtra("payMent", "120.00").putExtra("isXyLegumes", false);
        activity = Robolectric.buildActivity(CashierActivity.class, intent).setup().get();
        // The 500 in this label comes from consumeBalance, so its appearing shows the balance
        // answer has been applied.
        TestServer.waitFor(() -> TestServer.shows(activity, "（现有500逍遥豆）"));
    }

    /**
     * Expects setUp's screen. It pays with the box checkId and the type payType, and returns the
     * intent the cashier started for the result screen, after checking its class and order number.
     */
    private Intent payWith(int checkId, String payType) throws Exception {
        // The answer echoes the requested payType, so each test's result screen reflects the
        // method it chose.
        TestServer.answer("mall/v2/purchase/pay", "{\"payType\":\"" + payType + "\",\"payParam\":\"app_id=1&biz_content=x\"}");
        ((CheckBox) activity.findViewById(checkId)).setChecked(true);
        activity.findViewById(R.id.xyts_submit).performClick();
        TestServer.waitFor(() -> activity.isFinishing());
        // The payType sent shows that the checked box was mapped to the right type.
        assertEquals(payType, SERVER.last("mall/v2/purchase/pay").fields.get("payType"));
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(PaymentResultsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("M100", next.getStringExtra("orderNo"));
        return next;
    }

    @Test
    public void pointsPaymentShowsTheSuccessResult() throws Exception {
        Intent next = payWith(R.id.xyts_integral_check, "pointPay");
        // The result screen is built from the exact intent the cashier started, so it reads the
        // extras the cashier set.
        Activity result = Robolectric.buildActivity(PaymentResultsActivity.class, next).setup().get();
        assertTrue(TestServer.shows(result, "支付成功"));
    }

    @Test
    public void alipayPaymentEndsUnpaid() throws Exception {
        Intent next = payWith(R.id.xyts_zfb_check, "alipay");
        Activity result = Robolectric.buildActivity(PaymentResultsActivity.class, next).setup().get();
        // Paying by alipay ends on the failure message, not the success one.
        assertTrue(TestServer.shows(result, "支付失败"));
    }
}
