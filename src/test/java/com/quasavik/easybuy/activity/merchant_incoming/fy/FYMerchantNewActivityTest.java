/*
 * Covers editing the first FY step of a saved application. setUp answers the detail request with
 * DETAIL, a full saved record that FYSettlementNewActivityTest also uses. The main test opens the
 * screen with a flow number and waits for the record's merchant name. It then edits the short name
 * and submits. It checks that the part-1 save carries the flow number, the edit and the unchanged
 * mcc, and that the edit variant of the settlement screen opens next. The other test opens the
 * screen through the start helper and waits for the same record to show.
 */
package com.quasavik.easybuy.activity.merchant_incoming.fy;

import android.content.Intent;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.TestServer;
import com.quasavik.easybuy.utils.UserManager;
import com.quasavik.easybuy.wiget.MerchantTextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import standin.server.BusinessServer;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class FYMerchantNewActivityTest {

    /** A saved application; the server answers every part of the detail from it. */
    static final String DETAIL = "{\"subjectType\":\"A\",\"licenseNo\":\"110101199001011234\",\"licenseExpireDt\":\"20991231\","
            + "\"idDocName\":\"张三\",\"idDocNumber\":\"110101199001011234\",\"docPeriodBegin\":\"20200101\",\"docPeriodEnd\":\"20991231\","
            + "\"licensePeriodBegin\":\"\",\"licRegisAddr\":\"\",\"loginAccount\":\"13800138000\",\"idDocAddress\":\"东城区一号\",\"mchntName\":\"张三小吃\",\"mchntShortname\":\"小吃\","
            + "\"merchantName\":\"张三小吃店\",\"contactName\":\"张三\",\"contactPhone\":\"13800138000\",\"contactEmail\":\"a@b.cn\","
            + "\"contactIdDocNumber\":\"110101199001011234\",\"storeAddress\":\"东城区二号\",\"contactMobile\":\"13800138001\","
            + "\"mcc\":\"5812\",\"mccName\":\"中式快餐\",\"cityCd\":\"1100\",\"cityName\":\"市辖区\",\"countyCd\":\"110102\",\"countyName\":\"西城区\","
            + "\"bankAccountType\":\"2\",\"bankType\":\"0104\",\"bankName\":\"中国银行\",\"interBankName\":\"中国银行北京西城支行\","
            + "\"interBankNo\":\"104100000002\",\"acntArtifFlag\":\"1\",\"accountName\":\"张三\",\"bankAccount\":\"6217000000000001\","
            + "\"settleTp\":\"3\",\"acntCertifTp\":\"0\",\"acntCertifExpireDt\":\"20301231\",\"idDocCopy\":\"/img/idDocCopy.png\"}";

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        UserManager.logout();
        UserManager.setLoginKey("key-1");
        // Every test in this class loads its form from this one saved record.
        TestServer.answer("customerIncomin/incominDetail", DETAIL);
    }

    @Test
    public void editingStepOneSavesItUnderItsFlowNoAndOpensTheSavedSettlement() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FYMerchantNewActivity.class);
        intent.putExtra("productCode", "APP_FY");
        intent.putExtra("flowNo", "FL1");
        FYMerchantNewActivity activity = Robolectric.buildActivity(FYMerchantNewActivity.class, intent).setup().get();
        // The short name is edited only after the record shows; editing earlier would race the
        // load, which fills the same field.
        TestServer.waitFor(() -> TestServer.shows(activity, "张三小吃店"));
        ((MerchantTextView) activity.findViewById(R.id.xyts_fy_merchant_text13)).getLeftEdittext().setText("老张小吃");
        // No save answer is set here, so nothing in the next assertions comes from the save
        // response.
        activity.findViewById(R.id.xyts_fy_merchant_submit).performClick();

        TestServer.waitFor(() -> activity.isFinishing());
        BusinessServer.Request request = TestServer.SERVER.last("customerIncomin/save");
        assertEquals("1", request.fields.get("part"));
        // The flowNo sent is the FL1 extra of the intent, since the edit flow saves under its
        // existing number.
        assertEquals("FL1", request.fields.get("flowNo"));
        assertEquals("老张小吃", request.fields.get("mchntShortname"));
        // mcc stays 5812 as in DETAIL, showing that a field the user did not touch is sent back
        // unchanged.
        assertEquals("5812", request.fields.get("mcc"));
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        // The edit flow continues into FYSettlementNewActivity, not the FYSettlementActivity used
        // for a new application.
        assertEquals(FYSettlementNewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("FL1", next.getStringExtra("flowNo"));
        assertEquals("A", next.getStringExtra("subjectType"));
    }

    @Test
    public void itsStartHelperHandsOnTheFlowNo() {
        // The intent the helper builds is fed straight to Robolectric, so the screen runs on
        // exactly the extras the helper puts.
        FYMerchantNewActivity activity = Robolectric.buildActivity(FYMerchantNewActivity.class,
                TestServer.started(a -> FYMerchantNewActivity.start(a, "APP_FY", "FL1"))).setup().get();
        // The saved merchant name showing is the only check: the screen opened from the helper's
        // intent loads the record.
        TestServer.waitFor(() -> TestServer.shows(activity, "张三小吃店"));
    }
}
