/*
 * Walks the mall goods list under Robolectric. The first test starts on the main tab screen, taps
 * the home menu entry and checks that it leads to the list screen. It then builds that screen from
 * the captured intent, switches category, taps a goods row and checks the extras handed to the
 * details screen. The second test feeds a first category with no products and checks that the list
 * still appears and stays usable. setUp resets the server and logs in before each test. The row
 * and tap helpers turn a visible label into a click on its list item.
 */
package com.quasavik.easybuy.activity.shopping;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.TestServer;
import com.quasavik.easybuy.activity.MainTabActivity;
import com.quasavik.easybuy.utils.UserManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ShoppingListNewActivityTest {

    private ShoppingListNewActivity activity;

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        UserManager.logout();
        UserManager.setLoginKey("key-1");
    }

    /**
     * Walks up the parents until the next one is a RecyclerView, giving the item view that owns
     * the click; it loops forever if the view is not inside a RecyclerView.
     */
    private static View row(View view) {
        while (!(view.getParent() instanceof RecyclerView)) view = (View) view.getParent();
        return view;
    }

    private void tap(String text) {
        // Finds the first view showing the text anywhere in the window and clicks its list row.
        row(TestServer.find(activity.getWindow().getDecorView(), text)).performClick();
    }

    @Test
    public void theHomeMenuOpensTheMallWhereACategorysGoodsOpensItsDetails() throws Exception {
        TestServer.answer("appHome/show2Data", "{}");
        // One menu group with a single native entry whose route the home screen turns into a start
        // of the list screen, as the assertion below confirms.
        TestServer.answer("appMenu/findSubMenu", "[{\"groupName\":\"BUSINESS\",\"products\":[{\"menuName\":\"我的店铺\","
                + "\"jumpType\":\"NATIVE\",\"androidUrl\":\"xytsapp/homePage/myStore\",\"reaInfoUse\":\"ENABLE\"}]}]");
        // Two categories: the first holds one goods and the second holds two, so the goods tapped
        // later is only reachable after switching category.
        TestServer.answer("mall/v3/goods/list", "[{\"name\":\"机具\",\"products\":[{\"id\":11,\"code\":\"P11\",\"name\":\"大POS\",\"isXiaoyaodou\":\"Y\"}]},"
                + "{\"name\":\"耗材\",\"products\":[{\"id\":21,\"code\":\"P21\",\"name\":\"打印纸\",\"isXiaoyaodou\":\"N\"},"
                + "{\"id\":22,\"code\":\"P22\",\"name\":\"色带\",\"isXiaoyaodou\":\"Y\"}]}]");
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        TestServer.waitFor(() -> TestServer.shows(main, "我的店铺"));
        // The menu entry is tapped through its row, because the label alone is not the list item.
        row(TestServer.find(main.getWindow().getDecorView(), "我的店铺")).performClick();
        Intent intent = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(ShoppingListNewActivity.class.getName(), intent.getComponent().getClassName());

        activity = Robolectric.buildActivity(ShoppingListNewActivity.class, intent).setup().get();
        // the screen loads the list on create and again on resume: both answers land first
        TestServer.waitFor(() -> TestServer.SERVER.requests().stream().filter(r -> r.path.equals("mall/v3/goods/list")).count() == 2);
        // After both list requests are seen, the pause lets their answers finish updating the
        // screen, so the later answer cannot redraw it mid-tap.
        Thread.sleep(300);
        TestServer.waitFor(() -> TestServer.shows(activity, "大POS"));
        // Switching to the second category shows its goods, which are not on screen while the
        // first category is selected.
        tap("耗材");
        TestServer.waitFor(() -> TestServer.shows(activity, "打印纸"));
        tap("打印纸");

        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(ShoppingDetailsNewActivity.class.getName(), next.getComponent().getClassName());
        // The goods id and code must match the tapped row's id 21 and code P21 from the answer
        // above.
        assertEquals(21, next.getIntExtra("goodsId", -1));
        assertEquals("P21", next.getStringExtra("code"));
        assertTrue(next.getBooleanExtra("isXyLegumes", false));
    }

    @Test
    public void aFirstCategoryWithoutGoodsStillShowsTheMall() throws Exception {
        // The first category has no products key at all, which is the case under test.
        TestServer.answer("mall/v3/goods/list", "[{\"name\":\"机具\"},"
                + "{\"name\":\"耗材\",\"products\":[{\"id\":21,\"code\":\"P21\",\"name\":\"打印纸\",\"isXiaoyaodou\":\"N\"}]}]");
        activity = Robolectric.buildActivity(ShoppingListNewActivity.class).setup().get();
        TestServer.waitFor(() -> TestServer.SERVER.requests().stream().filter(r -> r.path.equals("mall/v3/goods/list")).count() == 2);
        Thread.sleep(300);
        TestServer.waitFor(() -> TestServer.shows(activity, "耗材"));
        // The list container must be shown even though the default first category is empty.
        assertTrue(activity.findViewById(R.id.xyts_shopping_list_one).isShown());

        tap("耗材");
        TestServer.waitFor(() -> TestServer.shows(activity, "打印纸"));
        tap("打印纸");
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        // Tapping the goods in the second category still starts the details screen with that
        // goods's code.
        assertEquals("P21", next.getStringExtra("code"));
    }
}
