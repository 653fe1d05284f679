/*
 * Robolectric tests of MemberOrderActivity's order list, answered with two orders, V1 and V2.
 * setUp waits until the row for order V2 is shown, so each test starts with both rows bound. The
 * tests cover opening details from a row, loading the next page and paying from a row.
 */
package com.quasavik.easybuy.activity.member.activity;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.TestServer;
import com.quasavik.easybuy.utils.UserManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MemberOrderActivityTest {

    private MemberOrderActivity activity;

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        UserManager.logout();
        UserManager.setLoginKey("key-1");
        TestServer.answer("XYVIP/memberOrder", "{\"object\":[{\"bussFlowNo\":\"V1\",\"goodsName\":\"爱奇艺月卡\",\"goodsPrice\":15,\"payStatus\":\"REPAY\",\"productCode\":\"XYVIP\"},"
                + "{\"bussFlowNo\":\"V2\",\"goodsName\":\"网易严选\",\"goodsPrice\":99,\"payStatus\":\"PAY_SUCCESS\",\"productCode\":\"XYVIP_WYYX\"}]}");
        activity = Robolectric.buildActivity(MemberOrderActivity.class).setup().get();
        TestServer.waitFor(() -> TestServer.shows(activity, "订单编号：V2"));
    }

    /**
     * Finds the order number text and climbs to the RecyclerView's direct child, so ids such as
     * the details and pay buttons are searched within that row only.
     */
    private View order(String orderNo) {
        View view = TestServer.find(activity.getWindow().getDecorView(), "订单编号：" + orderNo);
        while (!(view.getParent() instanceof RecyclerView)) view = (View) view.getParent();
        return view;
    }

    @Test
    public void anOrderOpensItsDetails() {
        order("V1").findViewById(R.id.xyts_member_look_details).performClick();
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(MemberOrderDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("V1", next.getStringExtra("orderNo"));
        // goodsPrice 15 in the answer is passed on as the string 15.0, the way a double is turned
        // into text.
        assertEquals("15.0", next.getStringExtra("payAmount"));
    }

    @Test
    public void loadingMoreAsksForTheNextPage() {
        // autoLoadMore starts the load-more path of the refresh layout, and the test passes once a
        // memberOrder request with page 2 is recorded.
        TestServer.find(activity.getWindow().getDecorView(), SmartRefreshLayout.class).autoLoadMore();
        TestServer.waitFor(() -> "2".equals(TestServer.SERVER.last("XYVIP/memberOrder").fields.get("page")));
    }

    @Test
    public void payingFromTheListEndsUnpaid() throws Exception {
        TestServer.answer("XYVIP/orderPay", "{\"payParam\":\"app_id=1&biz_content=x\"}");
        order("V1").findViewById(R.id.xyts_member_to_pay).performClick();
        TestServer.waitFor(() -> TestServer.toasts().contains("支付失败"));
        assertEquals("V1", TestServer.SERVER.last("XYVIP/orderPay").fields.get("orderNo"));
        // After the failed payment, the only started screen checked is the list activity itself,
        // started again.
        assertEquals(MemberOrderActivity.class.getName(), Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
