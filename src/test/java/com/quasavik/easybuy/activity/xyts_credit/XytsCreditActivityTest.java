/*
 * Follows the path from the home tab's business menu to the credit screen and on to a goods page.
 * Staged answers supply the home data, one native menu entry, the account amount, two product
 * groups and two goods. Robolectric only records started activities, so the test builds each next
 * activity itself from the intent the previous one recorded. The final checks read the good handed
 * on in that intent.
 */
package com.quasavik.easybuy.activity.xyts_credit;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quasavik.easybuy.TestServer;
import com.quasavik.easybuy.activity.MainTabActivity;
import com.quasavik.easybuy.bean.XytsCreditListBean;
import com.quasavik.easybuy.utils.UserManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.function.Supplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class XytsCreditActivityTest {

    /**
     * Resets the shared server and logs out before setting a login key, so each test starts from
     * the same logged-in state.
     */
    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        UserManager.logout();
        UserManager.setLoginKey("key-1");
    }

    /**
     * Climbs from a matched text view to the child directly under the RecyclerView, that is the
     * whole row, so the click reaches the row's own listener rather than the text view.
     */
    private static View row(View view) {
        while (!(view.getParent() instanceof RecyclerView)) view = (View) view.getParent();
        return view;
    }

    @Test
    public void theHomeMenuOpensTheAccountAndGroupsWhoseGoodsOpenTheirPage() throws Exception {
        TestServer.answer("appHome/show2Data", "{}");
        // The menu has a single product, so its name is the only entry the test looks for and
        // clicks.
        TestServer.answer("appMenu/findSubMenu", "[{\"groupName\":\"BUSINESS\",\"products\":[{\"menuName\":\"逍遥信用\","
                + "\"jumpType\":\"NATIVE\",\"androidUrl\":\"xytsapp/home/xiaoYaoCredit\",\"reaInfoUse\":\"ENABLE\"}]}]");
        TestServer.answer("xiaoYao/getAccount", "{\"accountAmount\":3000}");
        TestServer.answer("xiaoYao/getProductGroup", "[{\"key\":\"XYTS\",\"name\":\"信用机具\"},{\"key\":\"SAN_HAO_PRIVILEGE\",\"name\":\"三好特权\"}]");
        // Prices are shown with a ¥ prefix: 299.5 becomes ¥299.5, the text the test waits for and
        // then clicks.
        TestServer.answer("xiaoYao/getCommodity", "[{\"id\":1,\"name\":\"信用POS\",\"price\":1999.5},{\"id\":2,\"name\":\"信用音箱\",\"price\":299.5}]");
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        TestServer.waitFor(() -> TestServer.shows(main, "逍遥信用"));
        row(TestServer.find(main.getWindow().getDecorView(), "逍遥信用")).performClick();
        // The click only records the intent; asserting its class confirms the menu entry led to
        // the credit screen.
        Intent intent = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(XytsCreditActivity.class.getName(), intent.getComponent().getClassName());

        XytsCreditActivity activity = Robolectric.buildActivity(XytsCreditActivity.class, intent).setup().get();
        // both groups' pages list the same answer: take the first group's page
        Supplier<View> first = () -> TestServer.page(activity, XytsCreditFragment.class, "XYTS");
        // The page fragment may not exist yet, so the supplier is re-run on each poll instead of
        // capturing one view up front.
        TestServer.waitFor(() -> first.get() != null && TestServer.find(first.get(), "¥299.5") != null);
        // The account amount and the second group's name show that the getAccount and
        // getProductGroup answers were applied.
        assertTrue(TestServer.shows(activity, "3000") && TestServer.shows(activity, "三好特权"));
        // Clicks the row of the second good, id 2, on the XYTS group's page.
        row(TestServer.find(first.get(), "¥299.5")).performClick();

        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(PointsGoodsActivity.class.getName(), next.getComponent().getClassName());
        // The good travels as a Serializable extra holding its id from getCommodity and the key of
        // the group whose page was clicked.
        XytsCreditListBean goods = (XytsCreditListBean) next.getSerializableExtra("XytsCreditListBean");
        assertEquals(2, goods.getId());
        assertEquals("XYTS", goods.getType());
    }
}
