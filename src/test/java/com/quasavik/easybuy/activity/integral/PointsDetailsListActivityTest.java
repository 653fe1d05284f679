/*
 * Checks the points-record list. The records of both scripted point/list groups must be shown, and
 * choosing DQ in the product filter must ask again for that product from page 1. The filter works
 * only after point/queryCondition has answered, so opening it is retried until a dialog appears.
 */
package com.quasavik.easybuy.activity.integral;

import android.app.Dialog;
import android.view.View;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.TestServer;
import com.quasavik.easybuy.utils.UserManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PointsDetailsListActivityTest {

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        UserManager.logout();
        UserManager.setLoginKey("key-1");
    }

    @Test
    public void recordsShowAndTheProductFilterAsksAgain() throws Exception {
        TestServer.answer("point/queryCondition", "{\"prevMonth\":3,\"accTypeGroups\":[],"
                + "\"productTypes\":[{\"name\":\"POS机\",\"value\":\"POS\"},{\"name\":\"电签\",\"value\":\"DQ\"}]}");
        // Two month groups with one record each are scripted, so the list must show records from
        // both groups.
        TestServer.answer("point/list", "[{\"dateName\":\"2024-05\",\"records\":[{\"desc\":\"兑换机具\",\"operatorType\":\"MINUS\",\"amount\":50}]},"
                + "{\"dateName\":\"2024-04\",\"records\":[{\"desc\":\"分润奖励\",\"operatorType\":\"PLUS\",\"amount\":10}]}]");
        PointsDetailsListActivity activity = Robolectric.buildActivity(PointsDetailsListActivity.class).setup().get();
        TestServer.waitFor(() -> TestServer.shows(activity, "兑换机具") && TestServer.shows(activity, "分润奖励"));

        // The filter opens once the query conditions have come.
        TestServer.waitFor(() -> activity.findViewById(R.id.xyts_bill_type_linear).performClick() && ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((View) TestServer.find(dialog.getWindow().getDecorView(), "电签").getParent()).performClick();
        // The label's parent row picks 电签, and xyts_submit applies the choice.
        dialog.findViewById(R.id.xyts_submit).performClick();
        TestServer.waitFor(() -> "DQ".equals(TestServer.SERVER.last("point/list").fields.get("productType")));
        // A new filter starts again at pageNo 1.
        assertEquals("1", TestServer.SERVER.last("point/list").fields.get("pageNo"));
    }
}
