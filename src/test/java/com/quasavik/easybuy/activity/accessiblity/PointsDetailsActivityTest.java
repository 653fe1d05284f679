/*
 * Checks the points-record screen in the accessibility package. The scripted performance/detailed
 * records must be shown, and choosing the expense filter must ask again with operateType SUB
 * starting from the first page.
 */
package com.quasavik.easybuy.activity.accessiblity;

import android.view.View;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.TestServer;
import com.quasavik.easybuy.utils.UserManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PointsDetailsActivityTest {

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        UserManager.logout();
        UserManager.setLoginKey("key-1");
    }

    @Test
    public void pointsDetailsShowAndFilterByType() throws Exception {
        // One SUB and one PLUS record are scripted, so both directions appear in the list.
        TestServer.answer("performance/detailed", "[{\"accDesc\":\"赋权消耗\",\"operateType\":\"SUB\",\"amount\":1000,\"createTime\":1700000000000},"
                + "{\"accDesc\":\"采购返还\",\"operateType\":\"PLUS\",\"amount\":200,\"createTime\":1700000000000}]");
        PointsDetailsActivity activity = Robolectric.buildActivity(PointsDetailsActivity.class).setup().get();
        TestServer.waitFor(() -> TestServer.shows(activity, "赋权消耗") && TestServer.shows(activity, "采购返还"));

        // The screen row opens a chooser, where the expense label's parent is the row that takes
        // the click.
        activity.findViewById(R.id.xyts_points_details_screen_linear).performClick();
        TestServer.waitFor(() -> TestServer.shows(activity, "支出"));
        ((View) TestServer.find(activity.getWindow().getDecorView(), "支出").getParent()).performClick();
        // The test waits for operateType SUB and then requires pageNo 1, so changing the filter
        // must restart paging at the first page.
        TestServer.waitFor(() -> "SUB".equals(TestServer.SERVER.last("performance/detailed").fields.get("operateType")));
        assertEquals("1", TestServer.SERVER.last("performance/detailed").fields.get("pageNo"));
    }
}
