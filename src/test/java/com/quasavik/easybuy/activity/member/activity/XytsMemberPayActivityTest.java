/*
 * Opens XytsMemberPayActivity with the same two extras the order screens pass, ticks the Alipay
 * box and submits. It checks that XYVIP/orderPay carries the order number V1. It also checks that
 * the activity ends on its failure path: the 支付失败 toast, then MemberOrderActivity.
 */
package com.quasavik.easybuy.activity.member.activity;

import android.content.Intent;
import android.widget.CheckBox;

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
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class XytsMemberPayActivityTest {

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        UserManager.logout();
        UserManager.setLoginKey("key-1");
    }

    @Test
    public void alipayEndsUnpaidInTheOrderList() throws Exception {
        TestServer.answer("XYVIP/orderPay", "{\"payParam\":\"app_id=1&biz_content=x\"}");
        // as MemberOrderDetailsActivity and NeteaseActivity open it
        Intent intent = new Intent().putExtra("orderno", "V1").putExtra("payAmount", "15.0");
        XytsMemberPayActivity activity = Robolectric.buildActivity(XytsMemberPayActivity.class, intent).setup().get();
        ((CheckBox) activity.findViewById(R.id.xyts_zfb_check)).setChecked(true);
        activity.findViewById(R.id.xyts_submit).performClick();

        TestServer.waitFor(() -> activity.isFinishing());
        assertEquals("V1", TestServer.SERVER.last("XYVIP/orderPay").fields.get("orderNo"));
        // The toast text is matched exactly, so changing that message in the activity breaks this
        // assertion.
        assertTrue(TestServer.toasts().contains("支付失败"));
        assertEquals(MemberOrderActivity.class.getName(), Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
