/*
 * Tests the shipping screen's device list. It is served two express numbers and devices for the
 * first. The test waits for the devices, then replaces the device answer and chooses SF2 in the
 * courier-number popup. It then checks the list reloads for SF2: with one new device in the first
 * test, with none in the second.
 */
package com.quasavik.easybuy.activity.shopping;

import android.content.Intent;
import android.view.View;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.TestServer;
import com.quasavik.easybuy.utils.UserManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.BusinessServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DeliverGoodsImplementActivityTest {

    private static final BusinessServer SERVER = TestServer.SERVER;

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        UserManager.logout();
        UserManager.setLoginKey("key-1");
    }

    @Test
    public void anotherExpressNumberShowsItsDevicesAndLabel() throws Exception {
        // Two express numbers are served; the first load shows devices P1 and P2.
        TestServer.answer("mall/v3/deliver/expressNoList", "[\"SF1\",\"SF2\"]");
        TestServer.answer("mall/v3/deliver/posNoList", "{\"total\":2,\"posSnList\":[\"P1\",\"P2\"]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeliverGoodsImplementActivity.class).putExtra("orderNo", "M1");
        DeliverGoodsImplementActivity activity = Robolectric.buildActivity(DeliverGoodsImplementActivity.class, intent).setup().get();
        // Sn：P2 appearing marks that the device list for the first number has loaded.
        TestServer.waitFor(() -> TestServer.shows(activity, "Sn：P2"));
        // The express-number request carries the orderNo extra, M1.
        assertEquals("M1", SERVER.last("mall/v3/deliver/expressNoList").fields.get("orderNo"));

        // The answer is replaced before a number is chosen, so the reload sees the new devices.
        TestServer.answer("mall/v3/deliver/posNoList", "{\"total\":1,\"posSnList\":[\"Q9\"]}");
        // This opens the popup that lists the express numbers, and SF2 is chosen in it.
        activity.findViewById(R.id.xyts_deliver_courier_number).performClick();
        TestServer.waitFor(() -> TestServer.find(activity.getWindow().getDecorView(), "SF2") != null);
        ((View) TestServer.find(activity.getWindow().getDecorView(), "SF2").getParent()).performClick();
        // Submitting the popup applies the chosen number and triggers the device reload.
        activity.findViewById(R.id.xyts_pop_deliver_goods_implement_submit).performClick();

        TestServer.waitFor(() -> TestServer.shows(activity, "Sn：Q9"));
        // The reload sends the chosen number as expressNo.
        assertEquals("SF2", SERVER.last("mall/v3/deliver/posNoList").fields.get("expressNo"));
        // The header shows the number now chosen.
        assertTrue(TestServer.shows(activity, "快递单号：SF2"));
        // The text 选择机具 is not shown once devices have loaded for SF2.
        assertFalse(TestServer.shows(activity, "选择机具"));
    }

    @Test
    public void anExpressNumberWithoutDevicesShowsNoneOfTheOthers() throws Exception {
        TestServer.answer("mall/v3/deliver/expressNoList", "[\"SF1\",\"SF2\"]");
        TestServer.answer("mall/v3/deliver/posNoList", "{\"total\":2,\"posSnList\":[\"P1\",\"P2\"]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeliverGoodsImplementActivity.class).putExtra("orderNo", "M1");
        DeliverGoodsImplementActivity activity = Robolectric.buildActivity(DeliverGoodsImplementActivity.class, intent).setup().get();
        TestServer.waitFor(() -> TestServer.shows(activity, "Sn：P2"));

        // An answer with zero devices and an empty list tests the empty case.
        TestServer.answer("mall/v3/deliver/posNoList", "{\"total\":0,\"posSnList\":[]}");
        activity.findViewById(R.id.xyts_deliver_courier_number).performClick();
        TestServer.waitFor(() -> TestServer.find(activity.getWindow().getDecorView(), "SF2") != null);
        ((View) TestServer.find(activity.getWindow().getDecorView(), "SF2").getParent()).performClick();
        activity.findViewById(R.id.xyts_pop_deliver_goods_implement_submit).performClick();

        // the old rows go once the list is laid out again
        TestServer.waitFor(() -> TestServer.shows(activity, "共0台") && !TestServer.shows(activity, "Sn：P1"));
        // P2 must be gone as well as P1, so no row from the earlier number remains.
        assertFalse(TestServer.shows(activity, "Sn：P2"));
    }
}
