/*
 * Tests exchanging points for machines. openAndPick starts the screen with a balance of 1200,
 * waits for the addresses and product types, then picks a type and confirms it. For a priced
 * product, the count follows from balance and price, the apply request is sent and the screen
 * finishes. For the other-goods type with no amount entered, submitting sends nothing and the
 * screen stays open. The last test checks that the static start helper passes the balance on.
 */
package com.quasavik.easybuy.activity.integral;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.TestServer;
import com.quasavik.easybuy.utils.UserManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class IntegrealChangeMachineActivityTest {

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        UserManager.logout();
        UserManager.setLoginKey("key-1");
    }

    @Test
    public void exchangingPointsForMachinesSendsTheApplication() throws Exception {
        // Two product types are scripted, and the test picks the second, 电签, whose name must be
        // sent as goodsName.
        TestServer.answer("point/productType", "{\"productTypes\":[{\"name\":\"POS机\",\"value\":\"POS\"},{\"name\":\"电签\",\"value\":\"DQ\"}]}");
        // Two addresses are scripted, and the request must carry the first one's id, 7.
        TestServer.answer("addr/list", "[{\"id\":7,\"receivePerson\":\"张三\",\"phoneNo\":\"13800138000\",\"addressDetail\":\"一号\"},"
                + "{\"id\":8,\"receivePerson\":\"李四\",\"phoneNo\":\"13800138001\",\"addressDetail\":\"二号\"}]");
        // With price 300 and a balance of 1200, the screen shows 4台 because 1200 / 300 = 4. That
        // count is sent as goodsCount 4, and pointAmount is sent as 1200.0, which is 4 × 300
        // written as a double.
        TestServer.answer("point/productPrice", "{\"id\":5,\"price\":\"300\"}");
        IntegrealChangeMachineActivity activity = openAndPick("电签");
        TestServer.waitFor(() -> TestServer.shows(activity, "4台"));
        ((CheckBox) activity.findViewById(R.id.jk_integreal_check_box)).setChecked(true);
        // The agreement box is checked before submit, and the test expects submit to send the
        // application.
        activity.findViewById(R.id.jk_but_submit).performClick();

        // The screen finishes after a successful application, so the request is read only after
        // that.
        TestServer.waitFor(() -> activity.isFinishing());
        Map<String, String> fields = TestServer.SERVER.last("point/cp/apply").fields;
        assertEquals("电签", fields.get("goodsName"));
        assertEquals("4", fields.get("goodsCount"));
        assertEquals("1200.0", fields.get("pointAmount"));
        assertEquals("7", fields.get("addressId"));
    }

    @Test
    public void aFreeAmountExchangeWithoutPointsIsNotSent() throws Exception {
        // The value is a JSON array string holding OTHERGOODS, and picking this type shows the
        // free amount field.
        TestServer.answer("point/productType", "{\"productTypes\":[{\"name\":\"其他\",\"value\":\"[\\\"OTHERGOODS\\\"]\"}]}");
        TestServer.answer("addr/list", "[{\"id\":7,\"receivePerson\":\"张三\",\"phoneNo\":\"13800138000\",\"addressDetail\":\"一号\"}]");
        // An answer is scripted so that any apply request would be answered, yet the test expects
        // none to be sent.
        TestServer.answer("point/cp/apply", "\"\"");
        IntegrealChangeMachineActivity activity = openAndPick("其他");
        TestServer.waitFor(() -> activity.findViewById(R.id.jk_change_mechine_integral_edit).isShown());
        ((CheckBox) activity.findViewById(R.id.jk_integreal_check_box)).setChecked(true);
        activity.findViewById(R.id.jk_but_submit).performClick();

        // Nothing appears on screen to wait for, so the test lets one second of wall time pass. It
        // then checks that no apply request was recorded and that the screen is still open.
        long answered = System.currentTimeMillis() + 1000;
        TestServer.waitFor(() -> System.currentTimeMillis() > answered);
        assertNull(TestServer.SERVER.last("point/cp/apply"));
        assertFalse(activity.isFinishing());
    }

    /** Opens the exchange with 1200 points and the addresses shown, and picks the product type of that name. */
    private static IntegrealChangeMachineActivity openAndPick(String type) {
        // Both extras are supplied: the balance as the string under intgral, and isReallyLeader as
        // false.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IntegrealChangeMachineActivity.class);
        intent.putExtra("intgral", "1200");
        intent.putExtra("isReallyLeader", false);
        IntegrealChangeMachineActivity activity = Robolectric.buildActivity(IntegrealChangeMachineActivity.class, intent).setup().get();
        // The first receiver's name showing means the addresses arrived, and the product-type
        // request must also have been sent.
        TestServer.waitFor(() -> TestServer.shows(activity, "张三") && TestServer.SERVER.last("point/productType") != null);
        // The products change nothing on screen: give their answer time to come before the picker opens.
        long settled = System.currentTimeMillis() + 500;
        TestServer.waitFor(() -> System.currentTimeMillis() > settled);

        // Opening the type picker, clicking the label's parent row and pressing xyts_submit
        // chooses that type.
        activity.findViewById(R.id.xyts_change_mechine_type).performClick();
        TestServer.waitFor(() -> TestServer.shows(activity, type));
        ((View) TestServer.find(activity.getWindow().getDecorView(), type).getParent()).performClick();
        activity.findViewById(R.id.xyts_submit).performClick();
        return activity;
    }

    @Test
    public void itsStartHelperHandsOnTheBalance() {
        // The Intent comes from IntegrealChangeMachineActivity.start called with "1200" and false,
        // so the balance showing proves that start put it into the extras.
        IntegrealChangeMachineActivity activity = Robolectric.buildActivity(IntegrealChangeMachineActivity.class,
                TestServer.started(a -> IntegrealChangeMachineActivity.start(a, "1200", false))).setup().get();
        assertTrue(TestServer.shows(activity, "1200"));
    }
}
