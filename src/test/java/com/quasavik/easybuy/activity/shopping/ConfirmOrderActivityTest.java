/*
 * Tests placing an order through buy now. The helper opens goods P11, taps buy and confirms in the
 * shopping popup. It then builds the order screen from the intent that was started, waits for the
 * address and the delivery fee, submits, and waits for the stock alert. Each test then confirms in
 * the goods popup. It checks the submit request and the cashier intent, or only the paid amount.
 */
package com.quasavik.easybuy.activity.shopping;

import android.content.Intent;
import android.view.View;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.TestServer;
import com.quasavik.easybuy.utils.UserManager;
import com.quasavik.easybuy.wiget.popup_winod.ConfirmOrderGoodsPoupWinod;
import com.quasavik.easybuy.wiget.popup_winod.ShoppingPopupWinod;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import standin.server.BusinessServer;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ConfirmOrderActivityTest {

    private static final BusinessServer SERVER = TestServer.SERVER;

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        UserManager.logout();
        UserManager.setLoginKey("key-1");
    }

    @Test
    public void buyNowPlacesTheOrderAfterTheStockAlertAndOpensTheCashier() throws Exception {
        // The detail has two entries, but only the first (id 31, count 1) ends up in goodsArr.
        TestServer.answer("mall/v2/goods/detail", "[{\"id\":31,\"name\":\"大POS\",\"count\":1,\"price\":99.5},{\"id\":32,\"name\":\"大POS\",\"count\":5,\"price\":450}]");
        // The first address, id 7, is used; its person 张三 is what the helper waits for.
        TestServer.answer("addr/list", "[{\"id\":7,\"receivePerson\":\"张三\",\"province\":\"广东\",\"city\":\"深圳\"},{\"id\":8,\"receivePerson\":\"李四\"}]");
        // The answer's payAmount, 107.50, is passed on to the cashier as it is, while the
        // request's amount is computed on the order screen.
        TestServer.answer("mall/v2/purchase/submit", "{\"orderNo\":\"M100\",\"payAmount\":\"107.50\"}");
        ConfirmOrderActivity activity = buyNowUpToTheStockAlert();
        // The alert request carries the code extra, P11, given to the details screen, not the
        // detail's goods id.
        assertEquals("P11", SERVER.last("salesGoodsAlerts/alerts").fields.get("productCode"));
        // The order is placed only when the goods popup that came with the stock alert is
        // confirmed.
        TestServer.find(activity.getWindow().getDecorView(), ConfirmOrderGoodsPoupWinod.class)
                .findViewById(R.id.xyts_pop_confirm_order_goods_submit).performClick();

        TestServer.waitFor(() -> activity.isFinishing());
        BusinessServer.Request order = SERVER.last("mall/v2/purchase/submit");
        assertEquals("7", order.fields.get("addressId"));
        assertEquals("[{\"id\":31,\"count\":1}]", order.fields.get("goodsArr"));
        // 99.5 × 1 + 8 delivery = 107.5; the request drops the trailing zero that the answer's
        // 107.50 keeps.
        assertEquals("107.5", order.fields.get("payAmount"));
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(CashierActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("M100", next.getStringExtra("orderNo"));
        // The cashier receives the server's amount string, 107.50, unchanged.
        assertEquals("107.50", next.getStringExtra("payMent"));
    }

    @Test
    public void aPriceInCentsIsPaidInFull() throws Exception {
        // A single goods item at 19.99 plus the fee of 8 must come to exactly 27.99.
        TestServer.answer("mall/v2/goods/detail", "[{\"id\":31,\"name\":\"大POS\",\"count\":1,\"price\":19.99}]");
        TestServer.answer("addr/list", "[{\"id\":7,\"receivePerson\":\"张三\"}]");
        TestServer.answer("mall/v2/purchase/submit", "{\"orderNo\":\"M101\",\"payAmount\":\"27.99\"}");
        ConfirmOrderActivity activity = buyNowUpToTheStockAlert();
        TestServer.find(activity.getWindow().getDecorView(), ConfirmOrderGoodsPoupWinod.class)
                .findViewById(R.id.xyts_pop_confirm_order_goods_submit).performClick();

        TestServer.waitFor(() -> activity.isFinishing());
        // The sent amount must be 27.99, neither rounded off nor carrying extra digits.
        assertEquals("27.99", SERVER.last("mall/v2/purchase/submit").fields.get("payAmount"));
    }

    /**
     * Buys goods P11 now from their details screen, with a delivery fee of 8, and submits the
     * order screen it opens until the stock alert shows; the order screen is returned.
     */
    private static ConfirmOrderActivity buyNowUpToTheStockAlert() throws Exception {
        // A fee of 8 is later shown as +¥8.0, which the helper waits for.
        TestServer.answer("mall/v2/purchase/preSubmit", "{\"expressFee\":8}");
        TestServer.answer("salesGoodsAlerts/alerts", "{\"status\":\"ENABLE\",\"content\":\"库存紧张\"}");
        // goodsId 11 and code P11 are the extras the details screen reads; the code reaches the
        // alert request.
        Intent intent = new Intent().putExtra("goodsId", 11).putExtra("code", "P11").putExtra("isXyLegumes", false);
        ShoppingDetailsNewActivity details = Robolectric.buildActivity(ShoppingDetailsNewActivity.class, intent).setup().get();
        View loading = details.findViewById(R.id.layout_state_page_loading_container_ll);
        // The loading view is looked up once, and the wait ends when it is hidden.
        TestServer.waitFor(() -> loading.getVisibility() == View.GONE);
        details.findViewById(R.id.xyts_to_pay).performClick();
        // Buy now opens a popup, and its submit starts the order screen.
        TestServer.find(details.getWindow().getDecorView(), ShoppingPopupWinod.class).findViewById(R.id.xyts_submit).performClick();

        // The order screen is built from the intent the details screen started, so it gets the
        // same goods and flags.
        ConfirmOrderActivity activity = Robolectric.buildActivity(ConfirmOrderActivity.class,
                Shadows.shadowOf(details).getNextStartedActivity()).setup().get();
        // Waiting for both the address and the fee makes the submit use the loaded address and
        // price.
        TestServer.waitFor(() -> TestServer.shows(activity, "张三") && TestServer.shows(activity, "+¥8.0"));
        activity.findViewById(R.id.xyts_submit).performClick();
        // Submitting first shows the stock alert, and no order is placed until its popup is
        // confirmed.
        TestServer.waitFor(() -> TestServer.shows(activity, "库存紧张"));
        return activity;
    }
}
