/*
 * Checks editing an SFT application that was already saved. setUp answers every incominDetail
 * request with the DETAIL record. The test opens SFTThisMerchantNewActivity under the flow number
 * SF1, waits for the record to show and changes only the contact email. After submitting, it
 * checks the save fields and the extras passed to SFTThisSettlementNewActivity.
 */
package com.quasavik.easybuy.activity.merchant_incoming.sft;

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
public class SFTThisMerchantNewActivityTest {

    /** A saved application; the server answers every part of the detail from it. */
    static final String DETAIL = "{\"subjectType\":\"PERSONAL\",\"mchntName\":\"张三小吃店\",\"mchntShortname\":\"张三小吃店\",\"mcc\":\"5814\","
            + "\"mccName\":\"快餐店\",\"posSn\":\"SN00000001\",\"contactName\":\"张三\",\"contactPhone\":\"13800138000\",\"contactEmail\":\"a@b.cn\","
            + "\"bankAccountType\":\"C\",\"idDocName\":\"张三\",\"idDocNumber\":\"110101199001011234\",\"docPeriodBegin\":\"2020-01-01\","
            + "\"docPeriodEnd\":\"2040-01-01\",\"businessLicenseType\":\"OTHER\",\"businessLicenseName\":\"其他\",\"licenseNumber\":\"110101199001011234\","
            + "\"licenseScope\":\"餐饮服务\",\"licenseProvinceName\":\"北京市\",\"licenseCityName\":\"市辖区\",\"licRegisAddr\":\"东城区一号\","
            + "\"licensePeriodBegin\":\"2020-01-01\",\"licensePeriodEnd\":\"2040-01-01\",\"storeName\":\"张三小吃店\",\"wechatCategoryCode\":\"719\","
            + "\"wechatCategoryName\":\"个体户-餐饮\",\"alipayCategoryCode\":\"2015050700000010\",\"alipayCategoryName\":\"美食-快餐\","
            + "\"cityName\":\"北京市\",\"countyName\":\"市辖区\",\"storeAddress\":\"东城区一号\",\"tickName\":\"张三小吃店\","
            + "\"bankAccount\":\"6217000000000001\",\"accountName\":\"张三\",\"bankName\":\"中国银行\",\"bankCityId\":\"上海市\","
            + "\"bankCityName\":\"郊县\",\"bankBranchName\":\"\",\"idDocCopy\":\"/img/idDocCopy.png\"}";

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        UserManager.logout();
        UserManager.setLoginKey("key-1");
        // Queued in setUp, before the activity is built, so the detail request made on opening
        // finds it.
        TestServer.answer("customerIncomin/incominDetail", DETAIL);
    }

    @Test
    public void editingStepOneSavesItUnderItsFlowNoAndOpensTheSavedSettlement() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SFTThisMerchantNewActivity.class);
        intent.putExtra("PRODUCTCODE", "APP_SFT");
        // Here the flow number goes in under "FLOWNO", unlike the lower-case "flowNo" of the LKL
        // edit screen.
        intent.putExtra("FLOWNO", "SF1");
        SFTThisMerchantNewActivity activity = Robolectric.buildActivity(SFTThisMerchantNewActivity.class, intent).setup().get();
        // Waits for the POS serial from the record, so the email edit goes onto a form that is
        // already filled.
        TestServer.waitFor(() -> TestServer.shows(activity, "SN00000001"));
        ((MerchantTextView) activity.findViewById(R.id.xyts_sft_this_merchant_text8)).getLeftEdittext().setText("c@d.cn");
        activity.findViewById(R.id.xyts_sft_this_merchant_to_out).performClick();

        TestServer.waitFor(() -> activity.isFinishing());
        BusinessServer.Request request = TestServer.SERVER.last("customerIncomin/save");
        assertEquals("1", request.fields.get("part"));
        assertEquals("SF1", request.fields.get("flowNo"));
        assertEquals("c@d.cn", request.fields.get("contactEmail"));
        // mcc stays 5814 from the record, which shows that untouched fields are saved as loaded.
        assertEquals("5814", request.fields.get("mcc"));
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(SFTThisSettlementNewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("SF1", next.getStringExtra("FLOWNO"));
        // PERSONAL matches the record's subjectType and C matches its bankAccountType. Neither is
        // in this screen's intent.
        assertEquals("PERSONAL", next.getStringExtra("ACCOUNTTYPE"));
        assertEquals("C", next.getStringExtra("BANKACCOUNTTYPE"));
    }
}
