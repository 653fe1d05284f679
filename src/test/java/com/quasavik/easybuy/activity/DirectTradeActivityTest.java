/*
 * Covers the direct-trade screen for a product in two tests. One checks the customer list and the
 * expansion of a customer into order rows. The other checks the fallbacks shown when the header
 * reply is an empty list. Each test starts the screen through its start helper from a plain host
 * activity and reads its replies from TestServer.
 */
package com.quasavik.easybuy.activity;

import android.app.Activity;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import com.quasavik.easybuy.R;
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
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DirectTradeActivityTest {

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        UserManager.logout();
        UserManager.setLoginKey("key-1");
        // As on a device, starting an activity the manifest does not declare throws.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
    }

    @Test
    public void aCustomerRowExpandsToItsOrders() throws Exception {
        // The header, the customer page and the order list are answered separately; totalResult
        // matches the two customers given.
        TestServer.answer("v3/achievement/all.directlyInfo", "[{\"desc\":\"直推交易额\",\"amount\":\"300\"}]");
        TestServer.answer("v3/achievement/all.directlyTransInfo", "{\"totalResult\":2,\"object\":["
                + "{\"name\":\"客户甲\",\"customerNo\":\"C1\"},{\"name\":\"客户乙\",\"customerNo\":\"C2\"}]}");
        TestServer.answer("v3/achievement/all.directlyTransSubInfo", "{\"object\":["
                + "{\"orderNo\":\"O1\",\"amount\":\"100\"},{\"orderNo\":\"O2\",\"amount\":\"200\"}]}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DirectTradeActivity.start(host, "P1", "产品一");
        Activity activity = Robolectric.buildActivity(DirectTradeActivity.class, Shadows.shadowOf(host).getNextStartedActivity()).setup().get();
        TestServer.waitFor(() -> TestServer.shows(activity, "客户甲") && TestServer.shows(activity, "客户乙"));

        RecyclerView list = activity.findViewById(R.id.activity_direct_trade_recycler_view);
        // Clicking the arrow of row 1, the second customer, asks for that customer's orders. The
        // click goes to the arrow view inside the row, not to the row itself.
        list.getChildAt(1).findViewById(R.id.item_direct_trade_arrow_des_iv).performClick();
        // Order numbers are shown with their label prefix, so the match includes that prefix.
        TestServer.waitFor(() -> TestServer.shows(activity, "订单号：O1") && TestServer.shows(activity, "订单号：O2"));
        // C2 confirms that the expanded second row, not the first, drove the order request.
        assertEquals("C2", TestServer.SERVER.last("v3/achievement/all").fields.get("customerNo"));
    }

    @Test
    public void aProductWithoutHeaderDataShowsTheFallbacks() throws Exception {
        // An empty header list is the case under test: there is no entry to fill the total's title
        // or amount.
        TestServer.answer("v3/achievement/all.directlyInfo", "[]");
        TestServer.answer("v3/achievement/all.directlyTransInfo", "{\"totalResult\":1,\"object\":["
                + "{\"name\":\"客户甲\",\"customerNo\":\"C1\"}]}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DirectTradeActivity.start(host, "P1", "产品一");
        Activity activity = Robolectric.buildActivity(DirectTradeActivity.class, Shadows.shadowOf(host).getNextStartedActivity()).setup().get();
        TextView title = activity.findViewById(R.id.activity_direct_trade_money_all_title_tv);
        // The customer shown together with an empty title means both replies have been handled.
        TestServer.waitFor(() -> TestServer.shows(activity, "客户甲") && title.getText().length() == 0);

        // With no header data the amount falls back to 0.
        assertEquals("0", ((TextView) activity.findViewById(R.id.activity_direct_trade_money_all_tv)).getText().toString());
        // No toast means an empty header is not reported as an error.
        assertTrue(TestServer.toasts().isEmpty());
    }
}
