/*
 * Tests step two of the SFT application, the settlement step. setUp opens
 * SFTThisSettlementActivity with the extras step one hands over, plus the province and city lists.
 * The test picks the two categories, a store address, a bank and a bank city, and types the
 * account number and holder. After submitting, it checks that part 2 is saved under the same flow
 * number and that SFTUpdataImageActivity opens with that number and the account types.
 */
package com.quasavik.easybuy.activity.merchant_incoming.sft;

import android.content.Intent;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.TestServer;
import com.quasavik.easybuy.activity.merchant_incoming.MerchantForms;
import com.quasavik.easybuy.utils.UserManager;
import com.quasavik.easybuy.wiget.popup_winod.SFTMerchantPopupWinod;
import com.quasavik.easybuy.wiget.popup_winod.SFTThisMerchantAddressPopupWinod;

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
public class SFTThisSettlementActivityTest {

    private SFTThisSettlementActivity activity;

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        UserManager.logout();
        UserManager.setLoginKey("key-1");
        // The same province and city answers serve both address popups, the store's and the
        // bank's.
        TestServer.answer("commons/sft/province", "[{\"province\":\"北京市\",\"provinceCode\":\"11\"},{\"province\":\"上海市\",\"provinceCode\":\"31\"}]");
        TestServer.answer("commons/sft/city", "[{\"city\":\"市辖区\",\"cityCode\":\"1101\"},{\"city\":\"郊县\",\"cityCode\":\"1102\"}]");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SFTThisSettlementActivity.class);
        intent.putExtra("ACCOUNTTYPE", "PERSONAL");
        intent.putExtra("BANKACCOUNTTYPE", "C");
        intent.putExtra("FLOWNO", "SF1");
        intent.putExtra("PRODUCTCODE", "APP_SFT");
        // The merchant name comes from step one and is never typed on this screen. It is saved as
        // storeName.
        intent.putExtra("MERCHANTNAME", "张三小吃店");
        activity = Robolectric.buildActivity(SFTThisSettlementActivity.class, intent).setup().get();
    }

    @Test
    public void stepTwoSavesTheSettlementAndOpensTheImageStep() throws Exception {
        // An incominDetail answer with an empty idDocCopy is queued for the detail request made
        // during this flow.
        TestServer.answer("customerIncomin/incominDetail", "{\"idDocCopy\":\"\"}");
        // The asserted wechatCategoryCode 719 and alipayCategoryCode 2015050700000010 follow from
        // these two picks.
        MerchantForms.pick(activity, R.id.xyts_sft_this_settlement_text2, SFTMerchantPopupWinod.class, "个体户-餐饮");
        MerchantForms.pick(activity, R.id.xyts_sft_this_settlement_text3, SFTMerchantPopupWinod.class, "美食-快餐");
        MerchantForms.pick(activity, R.id.xyts_sft_this_settlement_text4, SFTThisMerchantAddressPopupWinod.class, "北京市", "市辖区");
        MerchantForms.type(activity, R.id.xyts_sft_this_settlement_text5, "东城区一号");
        MerchantForms.type(activity, R.id.xyts_sft_this_settlement_text12, "6217000000000001");
        MerchantForms.type(activity, R.id.xyts_sft_this_settlement_text13, "张三");
        MerchantForms.pick(activity, R.id.xyts_sft_this_settlement_text14, SFTMerchantPopupWinod.class, "中国银行");
        // The bank city takes the second entry of the city list, 郊县, which is saved as
        // bankCityName.
        MerchantForms.pick(activity, R.id.xyts_sft_this_settlement_text15, SFTThisMerchantAddressPopupWinod.class, "上海市", "郊县");
        activity.findViewById(R.id.xyts_fy_this_settlement_submit).performClick();

        TestServer.waitFor(() -> activity.isFinishing());
        BusinessServer.Request request = TestServer.SERVER.last("customerIncomin/save");
        // Part "2" marks this as the settlement save, while the step-one tests expect part "1".
        assertEquals("2", request.fields.get("part"));
        assertEquals("SF1", request.fields.get("flowNo"));
        // storeName equals the MERCHANTNAME extra, since no store name field is filled in this
        // test.
        assertEquals("张三小吃店", request.fields.get("storeName"));
        assertEquals("719", request.fields.get("wechatCategoryCode"));
        assertEquals("2015050700000010", request.fields.get("alipayCategoryCode"));
        assertEquals("6217000000000001", request.fields.get("bankAccount"));
        assertEquals("中国银行", request.fields.get("bankName"));
        assertEquals("郊县", request.fields.get("bankCityName"));
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        // Saving the settlement leads to SFTUpdataImageActivity. It gets the same flow number and
        // account types this screen was opened with.
        assertEquals(SFTUpdataImageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("SF1", next.getStringExtra("FLOWNO"));
        assertEquals("PERSONAL", next.getStringExtra("ACCOUNTTYPE"));
        assertEquals("C", next.getStringExtra("BANKACCOUNTTYPE"));
    }
}
