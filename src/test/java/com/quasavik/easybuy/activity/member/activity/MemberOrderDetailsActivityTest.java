/*
 * Robolectric tests of MemberOrderDetailsActivity opened for order V1 with payAmount 15.0. setUp
 * waits until the phone from the detail answer is shown. The tests cover cancelling the order,
 * starting XytsMemberPayActivity, and checking that the static start helper builds the same extras
 * as the list does.
 */
package com.quasavik.easybuy.activity.member.activity;

import android.content.Intent;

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

@RunWith(RobolectricTestRunner.class)
public class MemberOrderDetailsActivityTest {

    private MemberOrderDetailsActivity activity;

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        UserManager.logout();
        UserManager.setLoginKey("key-1");
        TestServer.answer("XYVIP/memberOrderDetail", "{\"bussFlowNo\":\"V1\",\"payStatus\":\"REPAY\",\"goodsName\":\"爱奇艺月卡\","
                + "\"goodsPrice\":15,\"productCode\":\"XYVIP\",\"custPhone\":\"13800138000\"}");
        // as MemberOrderFragment opens an order
        Intent intent = new Intent().putExtra("orderNo", "V1").putExtra("payAmount", "15.0");
        activity = Robolectric.buildActivity(MemberOrderDetailsActivity.class, intent).setup().get();
        TestServer.waitFor(() -> TestServer.shows(activity, "充值手机号：13800138000"));
    }

    @Test
    public void cancellingClosesTheOrder() {
        activity.findViewById(R.id.xyts_cancel_order).performClick();
        // cancelOrder is read only after the screen finishes, which the test takes as the sign
        // that the reply was handled.
        TestServer.waitFor(() -> activity.isFinishing());
        assertEquals("V1", TestServer.SERVER.last("XYVIP/cancelOrder").fields.get("orderNo"));
    }

    @Test
    public void payingOpensThePayScreenWithTheOrder() {
        activity.findViewById(R.id.xyts_to_pay).performClick();
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(XytsMemberPayActivity.class.getName(), next.getComponent().getClassName());
        // The pay screen gets the order number under the lower-case key orderno, unlike the
        // orderNo key this screen receives.
        assertEquals("V1", next.getStringExtra("orderno"));
        assertEquals("15.0", next.getStringExtra("payAmount"));
    }

    @Test
    public void itsStartHelperPutsWhatTheOrderListPuts() {
        Intent started = TestServer.started(a -> MemberOrderDetailsActivity.start(a, "V1", "15.0"));
        // Comparing the Bundle.toString output checks the keys and values of both intents in one
        // step.
        assertEquals(activity.getIntent().getExtras().toString(), started.getExtras().toString());
    }
}
