/*
 * Checks the payment screen reached through the router for the my-level route: it shows the order
 * number, and submitting with the Alipay box checked sends the order, pay type and amount to
 * traineCampOrder/joinPay.
 */
package com.quasavik.easybuy.activity;

import android.app.Activity;
import android.widget.CheckBox;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.TestServer;
import com.quasavik.easybuy.utils.Router;
import com.quasavik.easybuy.utils.UserManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.Map;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MainPayActivityTest {

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        UserManager.logout();
        UserManager.setLoginKey("key-1");
    }

    @Test
    public void myLevelPaySendsTheOrderToJoinPay() throws Exception {
        TestServer.answer("traineCampOrder/joinPay", "{\"payParam\":\"order=O1\"}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The three arguments after the route are ENABLE, order number O1 and amount 99.00; the
        // assertions below expect O1 and 99.00 to come back unchanged as orderNo and payAmount.
        Router.jump(host, "xytsapp/kpi/mylevel", "ENABLE", "O1", "99.00");
        MainPayActivity activity = Robolectric.buildActivity(MainPayActivity.class, Shadows.shadowOf(host).getNextStartedActivity()).setup().get();
        TestServer.waitFor(() -> TestServer.shows(activity, "订单编号：O1"));

        ((CheckBox) activity.findViewById(R.id.xyts_zfb_check)).setChecked(true);
        activity.findViewById(R.id.xyts_submit).performClick();
        // The submit request is read only after the server has recorded it, so the test waits for
        // it first.
        TestServer.waitFor(() -> TestServer.SERVER.last("traineCampOrder/joinPay") != null);
        Map<String, String> fields = TestServer.SERVER.last("traineCampOrder/joinPay").fields;
        assertEquals("O1", fields.get("orderNo"));
        assertEquals("alipay", fields.get("payType"));
        assertEquals("99.00", fields.get("payAmount"));
    }
}
