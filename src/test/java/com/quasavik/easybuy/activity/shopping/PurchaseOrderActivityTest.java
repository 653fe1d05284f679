/*
 * Tests the purchase order list. Two orders are served with statuses 1 and 3. The test waits for
 * them to show, then taps the fourth status tab and waits for a list request with orderStatus 3.
 * It then opens M2's details and checks that the intent carries its order number and amount.
 */
package com.quasavik.easybuy.activity.shopping;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.quasavik.easybuy.R;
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
public class PurchaseOrderActivityTest {

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        UserManager.logout();
        UserManager.setLoginKey("key-1");
    }

    @Test
    public void aStatusTabListsItsOrdersAndAnOrderOpensItsDetails() throws Exception {
        // The same answer serves each tab's request, so M2 still shows after switching tabs.
        TestServer.answer("mall/v2/bill/list", "[{\"orderNo\":\"M1\",\"status\":\"1\",\"amount\":\"107.50\",\"goodsArr\":[]},"
                + "{\"orderNo\":\"M2\",\"status\":\"3\",\"amount\":\"20.00\",\"goodsArr\":[]}]");
        PurchaseOrderActivity activity = Robolectric.buildActivity(PurchaseOrderActivity.class).setup().get();
        TestServer.waitFor(() -> TestServer.shows(activity, "订单编号：M2"));

        // The tab layout's first child holds the tab views, so child 3 is the fourth tab, which
        // asks for status 3.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.xyts_tablayout)).getChildAt(0);
        tabs.getChildAt(3).performClick();
        // All requests are searched, not only the last, so the wait succeeds even if another list
        // request follows.
        TestServer.waitFor(() -> TestServer.SERVER.requests().stream().anyMatch(r -> r.path.equals("mall/v2/bill/list")
                && "3".equals(r.fields.get("orderStatus"))));

        // Climbing from the text up to the list's direct child gives the row, so the button is
        // found in M2's own row.
        View order = TestServer.find(activity.getWindow().getDecorView(), "订单编号：M2");
        while (!(order.getParent() instanceof RecyclerView)) order = (View) order.getParent();
        order.findViewById(R.id.xyts_look_details).performClick();
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(ShoppingOrderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("M2", next.getStringExtra("orderNo"));
        // payAmount comes from the order's amount field, 20.00.
        assertEquals("20.00", next.getStringExtra("payAmount"));
    }
}
