/*
 * Opens an unpaid mall order under Robolectric with the extras the order list passes. It waits
 * until the detail answer shows its goods and the unpaid status, then taps cancel. It checks that
 * the screen closes, that the cancel request names the same order number and that the success
 * toast appeared.
 */
package com.quasavik.easybuy.activity.shopping;

import android.content.Intent;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.TestServer;
import com.quasavik.easybuy.utils.UserManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ShoppingOrderActivityTest {

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        UserManager.logout();
        UserManager.setLoginKey("key-1");
    }

    @Test
    public void anUnpaidOrderCanBeCancelled() throws Exception {
        // Status "1" is the state the screen shows as unpaid; the test waits for that label, so
        // the cancel button is tested on an unpaid order.
        TestServer.answer("mall/v2/bill/detail", "{\"orderNo\":\"M1\",\"status\":\"1\",\"linkName\":\"张三\",\"payAmount\":\"107.50\","
                + "\"goodsArr\":[{\"name\":\"大POS\",\"count\":\"1\"},{\"name\":\"打印纸\",\"count\":\"2\"}]}");
        // as OrderListAdapter opens an order
        Intent intent = new Intent().putExtra("orderNo", "M1").putExtra("payAmount", "107.50");
        ShoppingOrderActivity activity = Robolectric.buildActivity(ShoppingOrderActivity.class, intent).setup().get();
        // Waiting for both a goods name and the status label ensures the whole detail answer is on
        // screen before cancel is tapped.
        TestServer.waitFor(() -> TestServer.shows(activity, "打印纸") && TestServer.shows(activity, "待付款"));

        activity.findViewById(R.id.xyts_cancel_order).performClick();
        // Finishing is the screen's response to a successful cancel, so the request and toast can
        // be read once it is true.
        TestServer.waitFor(() -> activity.isFinishing());
        assertEquals("M1", TestServer.SERVER.last("mall/v2/bill/cancel").fields.get("orderNo"));
        assertTrue(TestServer.toasts().contains("取消订单成功！"));
    }
}
