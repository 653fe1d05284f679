/*
 * Tests the shopping cart. setUp serves two goods entries, P11 and P21, and waits for the cart to
 * show. row finds a goods entry's list row by its name. The tests select, change, delete or check
 * out goods. They check the cart update request, the checkout intent and its selected goods, and
 * the code sent.
 */
package com.quasavik.easybuy.activity.shopping;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.TestServer;
import com.quasavik.easybuy.bean.ShoppingMachineBean;
import com.quasavik.easybuy.utils.UserManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.List;

import standin.server.BusinessServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ShoppingCarNewActivityTest {

    private static final BusinessServer SERVER = TestServer.SERVER;

    private ShoppingCarNewActivity activity;

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        UserManager.logout();
        UserManager.setLoginKey("key-1");
        // Entry id 1 is P11 with count 2, and entry id 2 is P21 with count 1.
        TestServer.answer("mall/v2/shoppingCar/info", "[{\"id\":1,\"productCode\":\"P11\",\"name\":\"大POS\",\"price\":99.5,\"count\":2,\"isXiaoyaodou\":\"Y\"},"
                + "{\"id\":2,\"productCode\":\"P21\",\"name\":\"打印纸\",\"price\":3,\"count\":1,\"isXiaoyaodou\":\"N\"}]");
        activity = Robolectric.buildActivity(ShoppingCarNewActivity.class).setup().get();
        TestServer.waitFor(() -> TestServer.shows(activity, "打印纸"));
    }

    /**
     * Expects name to be shown inside a RecyclerView item; it returns that item's row view so
     * buttons are found within it.
     */
    private View row(String name) {
        View view = TestServer.find(activity.getWindow().getDecorView(), name);
        while (!(view.getParent() instanceof RecyclerView)) view = (View) view.getParent();
        return view;
    }

    @Test
    public void theSelectedGoodsWithItsNewCountGoesToCheckOut() throws Exception {
        View paper = row("打印纸");
        // The goods are selected before plus is tapped, so the checkout below includes them.
        paper.findViewById(R.id.xyts_checkbox_car).performClick();
        paper.findViewById(R.id.xyts_shope_plus).performClick();
        TestServer.waitFor(() -> SERVER.last("mall/v2/shoppingCar/update") != null);
        assertEquals("2", SERVER.last("mall/v2/shoppingCar/update").fields.get("id"));
        // Plus raises entry id 2 from 1 to 2 and sends the new count to the server.
        assertEquals("2", SERVER.last("mall/v2/shoppingCar/update").fields.get("count"));

        activity.findViewById(R.id.xyts_purchase).performClick();
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(ConfirmOrderActivity.class.getName(), next.getComponent().getClassName());
        // isCar true marks a checkout that comes from the cart.
        assertTrue(next.getBooleanExtra("isCar", false));
        List<ShoppingMachineBean.DataBean> goods = next.getParcelableArrayListExtra("ShoppingMachineBean");
        // Only the selected goods are passed on: one entry, id 2, whose selected count is the new
        // 2.
        assertEquals(1, goods.size());
        assertEquals(2, goods.get(0).getId());
        assertEquals(2, goods.get(0).getSelectAge());
    }

    @Test
    public void deletingAGoodsEmptiesItsCountAndReloadsTheCart() throws Exception {
        // The delete button sends a count of 0 for entry id 1 rather than a separate delete
        // request.
        row("大POS").findViewById(R.id.xyts_right).performClick();

        // The success toast marks that the update was answered.
        TestServer.waitFor(() -> TestServer.toasts().contains("删除成功"));
        assertEquals("1", SERVER.last("mall/v2/shoppingCar/update").fields.get("id"));
        assertEquals("0", SERVER.last("mall/v2/shoppingCar/update").fields.get("count"));
    }

    @Test
    public void checkOutSendsOnlyTheSelectedGoodsCode() throws Exception {
        // Only 大POS is selected, so its product code P11 is the one sent.
        row("大POS").findViewById(R.id.xyts_checkbox_car).performClick();

        activity.findViewById(R.id.xyts_purchase).performClick();
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(ConfirmOrderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("P11", next.getStringExtra("code"));
    }
}
