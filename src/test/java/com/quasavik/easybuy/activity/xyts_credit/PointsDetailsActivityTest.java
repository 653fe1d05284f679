/*
 * Checks the points bill screen under Robolectric. The screen loads bills and the bill type list,
 * then opens the type picker. Choosing a type must reload the bills from page 1 with that type and
 * keep the start time the screen used before.
 */
package com.quasavik.easybuy.activity.xyts_credit;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.TestServer;
import com.quasavik.easybuy.utils.UserManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.BusinessServer;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PointsDetailsActivityTest {

    private static final BusinessServer SERVER = TestServer.SERVER;

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        UserManager.logout();
        UserManager.setLoginKey("key-1");
    }

    @Test
    public void choosingATypeReloadsTheBillsWithIt() throws Exception {
        // Two bills with opposite operate types, so both a plus and a minus row render.
        TestServer.answer("xiaoYao/creditBill", "[{\"accCode\":\"XIAOYAO_CREDIT\",\"accDesc\":\"充值积分\",\"operateType\":\"PLUS\",\"amount\":\"500\"},"
                + "{\"accCode\":\"CHANGE_POS\",\"accDesc\":\"转给李四\",\"operateType\":\"MINUS\",\"amount\":\"200\"}]");
        // Type list whose second entry, CHANGE_POS, is the type the test picks.
        TestServer.answer("xiaoYao/findScreenList", "[{\"code\":\"XIAOYAO_CREDIT\",\"name\":\"充值记录\"},{\"code\":\"CHANGE_POS\",\"name\":\"转让记录\"}]");
        // XytsCreditActivity's bill row starts it with no extras
        PointsDetailsActivity activity = Robolectric.buildActivity(PointsDetailsActivity.class).setup().get();
        TestServer.waitFor(() -> TestServer.shows(activity, "转给李四") && SERVER.last("xiaoYao/findScreenList") != null);
        // The type list answers alongside the bills, so the pause and the empty wait let both
        // finish before the start time is read.
        Thread.sleep(300);  // the type list answers alongside the bills
        TestServer.waitFor(() -> true);
        // The start time from the first load is kept so the reload can be checked against it.
        String start = SERVER.last("xiaoYao/creditBill").fields.get("startTime");

        activity.findViewById(R.id.xyts_points_details_to_all).performClick();
        TestServer.waitFor(() -> TestServer.shows(activity, "转让记录"));
        View type = TestServer.find(activity.getWindow().getDecorView(), "转让记录");
        while (!(type.getParent() instanceof RecyclerView)) type = (View) type.getParent();
        type.performClick();

        // Waits for a bills request carrying the picked code, because earlier bill requests carry
        // none.
        TestServer.waitFor(() -> "CHANGE_POS".equals(SERVER.last("xiaoYao/creditBill").fields.get("type")));
        assertEquals("1", SERVER.last("xiaoYao/creditBill").fields.get("pageNo"));
        // Picking a type must not change the time range.
        assertEquals(start, SERVER.last("xiaoYao/creditBill").fields.get("startTime"));
    }
}
