/*
 * Checks the points order list under Robolectric. setUp feeds two orders and waits for the second
 * to show. The first order's contract is still waiting and the second has a signed contract with a
 * count of 2 and a total of 20. The tests check that the second row and its details screen open
 * the contract screen with that order's number and contract code. They also check that both show a
 * unit price next to the total, and that the waiting contract only toasts.
 */
package com.quasavik.easybuy.activity.xyts_credit;

import android.content.Intent;
import android.view.View;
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
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PointsOrderActivityTest {

    private PointsOrderActivity activity;

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        UserManager.logout();
        UserManager.setLoginKey("key-1");
        // The first order has a waiting contract and no count or amount; the second has count 2
        // and amount 20, giving a unit price of 10.
        TestServer.answer("xiaoYao/orderList", "["
                + "{\"flowNo\":\"F1\",\"goodsName\":\"电签机\",\"payStatus\":\"SUCCESS\",\"contractStatus\":\"WAIT\",\"productCode\":\"POS\",\"recommUserNo\":\"R1\"},"
                + "{\"flowNo\":\"F2\",\"goodsName\":\"大机\",\"goodsCount\":\"2\",\"amount\":20,\"payStatus\":\"SUCCESS\",\"contractStatus\":\"SUCCESS\",\"productCode\":\"POS\",\"recommUserNo\":\"R2\"}]");
        activity = Robolectric.buildActivity(PointsOrderActivity.class).setup().get();
        // The second order's name showing means both rows are bound.
        TestServer.waitFor(() -> TestServer.shows(activity, "大机"));
    }

    private View row(int position) {
        RecyclerView recycler = activity.findViewById(R.id.xyts_recycler);
        // The view holder is only found for a position the RecyclerView has laid out; otherwise
        // the lookup returns null.
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void mySuccessfulContractOpensMyContract() {
        // The contract button inside the second row must open the contract screen directly.
        row(1).findViewById(R.id.item_points_my_contract).performClick();

        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(MyContractActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("F2", next.getStringExtra("orderNo"));
        // The row's recommUserNo is passed as the contract code.
        assertEquals("R2", next.getStringExtra("contractCode"));
    }

    @Test
    public void theOrderDetailsOpenMyContractToo() {
        // Tapping the row itself starts the details screen, which is then built from the captured
        // intent.
        row(1).performClick();
        Intent details = Shadows.shadowOf(activity).getNextStartedActivity();
        PointsOrderDetailsActivity next = Robolectric.buildActivity(PointsOrderDetailsActivity.class, details).setup().get();
        next.findViewById(R.id.xyts_points_my_contract).performClick();

        Intent contract = Shadows.shadowOf(next).getNextStartedActivity();
        assertEquals(MyContractActivity.class.getName(), contract.getComponent().getClassName());
        assertEquals("F2", contract.getStringExtra("orderNo"));
    }

    @Test
    public void aRowAndItsDetailsShowTheUnitPriceBesideTheTotal() {
        // The unit price is the total divided by the count: 20 / 2 = 10.0.
        assertEquals("¥10.0", ((TextView) row(1).findViewById(R.id.item_points_price)).getText().toString());
        assertEquals("总计：¥20.0", ((TextView) row(1).findViewById(R.id.item_points_money)).getText().toString());
        row(1).performClick();
        PointsOrderDetailsActivity next = Robolectric.buildActivity(PointsOrderDetailsActivity.class,
                Shadows.shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals("¥10.0", ((TextView) next.findViewById(R.id.item_points_order_details_price)).getText().toString());
    }

    @Test
    public void aContractUnderReviewOnlyToasts() {
        // A contract still in WAIT state toasts a hint and starts no screen.
        row(0).findViewById(R.id.item_points_my_contract).performClick();

        assertTrue(TestServer.toasts().contains("合同审核中，请勿重复点击"));
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());
    }
}
