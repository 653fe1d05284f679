/*
 * Drives the goods details screen under Robolectric. setUp logs in with a fixed key and gives the
 * goods-detail path two packs. It opens the screen with the extras the list screen passes, then
 * waits for the loading overlay to hide. The test opens the buy popup, picks the second pack,
 * raises the count once and adds it to the cart. It then checks that the cart-update request
 * carries that pack's id and the raised count.
 */
package com.quasavik.easybuy.activity.shopping;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.TestServer;
import com.quasavik.easybuy.utils.UserManager;
import com.quasavik.easybuy.wiget.popup_winod.ShoppingPopupWinod;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.BusinessServer;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ShoppingDetailsNewActivityTest {

    private ShoppingDetailsNewActivity activity;

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        UserManager.logout();
        UserManager.setLoginKey("key-1");
        // Two packs of the same goods, ids 31 and 32, so a click that lands on the wrong row would
        // send id 31 and fail the id check.
        TestServer.answer("mall/v2/goods/detail", "[{\"id\":31,\"name\":\"大POS\",\"count\":1,\"price\":99.5},{\"id\":32,\"name\":\"大POS\",\"count\":5,\"price\":450}]");
        // as ShoppingListNewActivity opens a goods
        Intent intent = new Intent().putExtra("goodsId", 11).putExtra("code", "P11").putExtra("isXyLegumes", false);
        activity = Robolectric.buildActivity(ShoppingDetailsNewActivity.class, intent).setup().get();
        View loading = activity.findViewById(R.id.layout_state_page_loading_container_ll);
        // Waiting for the loading overlay to go away means the detail answer has been applied
        // before any test taps a button.
        TestServer.waitFor(() -> loading.getVisibility() == View.GONE);
    }

    @Test
    public void theChosenPackAndCountGoIntoTheCart() throws Exception {
        activity.findViewById(R.id.xyts_to_pay).performClick();
        TestServer.waitFor(() -> TestServer.shows(activity, "5台礼包"));
        ShoppingPopupWinod popup = TestServer.find(activity.getWindow().getDecorView(), ShoppingPopupWinod.class);
        View pack = TestServer.find(popup, "5台礼包");
        while (!(pack.getParent() instanceof RecyclerView)) pack = (View) pack.getParent();
        pack.performClick();
        // Starting from a count of 1, one plus tap gives the count of 2 asserted below.
        popup.findViewById(R.id.xyts_shope_plus).performClick();
        popup.findViewById(R.id.xyts_add_cart).performClick();

        // The success toast is the sign that the cart update has answered, so the request read
        // next is the one this tap sent.
        TestServer.waitFor(() -> TestServer.toasts().contains("加入购物车成功"));
        BusinessServer.Request request = TestServer.SERVER.last("mall/v2/shoppingCar/update");
        assertEquals("32", request.fields.get("id"));
        assertEquals("2", request.fields.get("count"));
    }
}
