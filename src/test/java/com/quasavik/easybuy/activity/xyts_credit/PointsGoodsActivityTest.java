/*
 * Checks the points goods order flow under Robolectric. setUp opens the goods screen with a goods
 * of price 100 and taps submit once before each test. The first test raises the quantity to 2,
 * accepts the agreement, submits and pays from the details screen. It then checks that the order
 * request sends id 7, count 2 and amount 200.0 and that the pay screen receives the new order
 * number. The second test shows that the quantity stops at one and that submitting without the
 * agreement only toasts.
 */
package com.quasavik.easybuy.activity.xyts_credit;

import android.content.Intent;
import android.widget.TextView;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.TestServer;
import com.quasavik.easybuy.bean.XytsCreditListBean;
import com.quasavik.easybuy.utils.UserManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import standin.server.BusinessServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PointsGoodsActivityTest {

    private static final BusinessServer SERVER = TestServer.SERVER;

    private PointsGoodsActivity activity;

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        UserManager.logout();
        UserManager.setLoginKey("key-1");
        // Goods with id 7 and price 100, whose values reappear in the order request below.
        XytsCreditListBean bean = new XytsCreditListBean();
        bean.setId(7);
        bean.setName("电签机");
        bean.setPrice(100);
        bean.setType("POS");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PointsGoodsActivity.class).putExtra("XytsCreditListBean", bean);
        activity = Robolectric.buildActivity(PointsGoodsActivity.class, intent).setup().get();
        // Each test starts from the state after this first submit tap.
        activity.findViewById(R.id.xyts_points_goods_submit).performClick();
    }

    @Test
    public void theQuantityChosenAfterTheAgreementIsOrdered() throws Exception {
        activity.findViewById(R.id.xyts_shope_plus).performClick();
        activity.findViewById(R.id.xyts_shope_plus).performClick();
        activity.findViewById(R.id.xyts_shope_reduce).performClick();
        // Two plus taps and one minus from 1 give 1 + 2 - 1 = 2.
        assertEquals("2", ((TextView) activity.findViewById(R.id.xyts_age)).getText().toString());

        activity.findViewById(R.id.xyts_points_goods_check_linear).performClick();
        ShadowActivity.IntentForResult agreement = Shadows.shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PurchaseAgreementActivity.class.getName(), agreement.intent.getComponent().getClassName());
        // Result code 102 with isCheck true is how the agreement screen reports acceptance;
        // without it the later submit would only toast.
        Shadows.shadowOf(activity).receiveResult(agreement.intent, 102, new Intent().putExtra("isCheck", true));
        activity.findViewById(R.id.xyts_submit).performClick();

        // The order answer is queued before the details screen is built, because that screen sends
        // the order request when pay is tapped.
        TestServer.answer("xiaoYao/submitOrder", "{\"orderNo\":\"O1\",\"payAmount\":200}");
        Intent details = Shadows.shadowOf(activity).getNextStartedActivity();
        PointsGoodsDetailsActivity next = Robolectric.buildActivity(PointsGoodsDetailsActivity.class, details).setup().get();
        next.findViewById(R.id.xyts_points_to_pay).performClick();
        // the agreement screen, started for its result, stays in the record of started screens
        TestServer.waitFor(() -> PointsGoodsPayActivity.class.getName()
                .equals(Shadows.shadowOf(next).peekNextStartedActivity().getComponent().getClassName()));
        BusinessServer.Request request = SERVER.last("xiaoYao/submitOrder");
        assertEquals("7", request.fields.get("goodId"));
        assertEquals("2", request.fields.get("goodCount"));
        // Amount 200.0 is price 100 times count 2, sent as a decimal.
        assertEquals("200.0", request.fields.get("amount"));
        // The pay screen is the next started screen after the one peeked above, and it must carry
        // the number O1 from the order answer.
        assertEquals("O1", Shadows.shadowOf(next).getNextStartedActivity().getStringExtra("orderNo"));
    }

    @Test
    public void theQuantityStopsAtOneAndTheOrderWaitsForTheAgreement() {
        // A minus tap at 1 leaves the count at 1, so the quantity never drops below one.
        activity.findViewById(R.id.xyts_shope_reduce).performClick();
        assertEquals("1", ((TextView) activity.findViewById(R.id.xyts_age)).getText().toString());

        activity.findViewById(R.id.xyts_submit).performClick();
        assertTrue(TestServer.toasts().contains("请先阅读购买协议"));
        // No screen is started when the agreement has not been accepted.
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());
    }
}
