/*
 * Tests step one of the SFT merchant form. setUp queues province and city lists and opens
 * SFTThisMerchantActivity. The first test fills every field through MerchantForms, submits, and
 * checks the save fields and the extras passed to SFTThisSettlementActivity. The second test
 * switches province while the city request fails, and checks that the earlier province's cities
 * are gone from the popup.
 */
package com.quasavik.easybuy.activity.merchant_incoming.sft;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.TestServer;
import com.quasavik.easybuy.activity.merchant_incoming.MerchantForms;
import com.quasavik.easybuy.utils.UserManager;
import com.quasavik.easybuy.wiget.popup_winod.SFTMerchantDatePopupwinod;
import com.quasavik.easybuy.wiget.popup_winod.SFTMerchantEditPopupWinod;
import com.quasavik.easybuy.wiget.popup_winod.SFTMerchantPopupWinod;
import com.quasavik.easybuy.wiget.popup_winod.SFTThisMerchantAddressPopupWinod;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.time.Duration;

import standin.server.BusinessServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class SFTThisMerchantActivityTest {

    private SFTThisMerchantActivity activity;

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        UserManager.logout();
        UserManager.setLoginKey("key-1");
        // Both tests open the address popup, so the province and city lists are queued before the
        // activity is built.
        TestServer.answer("commons/sft/province", "[{\"province\":\"北京市\",\"provinceCode\":\"11\"},{\"province\":\"上海市\",\"provinceCode\":\"31\"}]");
        TestServer.answer("commons/sft/city", "[{\"city\":\"市辖区\",\"cityCode\":\"1101\"},{\"city\":\"郊县\",\"cityCode\":\"1102\"}]");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SFTThisMerchantActivity.class);
        intent.putExtra("PRODUCTCODE", "APP_SFT");
        activity = Robolectric.buildActivity(SFTThisMerchantActivity.class, intent).setup().get();
    }

    @Test
    public void stepOneSavesTheMerchantAndHandsItsFlowNoToTheSettlementStep() throws Exception {
        // The save answers "SF1", which the next screen receives as FLOWNO.
        TestServer.answer("customerIncomin/save", "\"SF1\"");
        MerchantForms.pick(activity, R.id.xyts_sft_this_merchant_text1, SFTMerchantPopupWinod.class, "小微商户");
        MerchantForms.type(activity, R.id.xyts_sft_this_merchant_text2, "张三小吃店");
        // No category list is queued in this test, yet the save below carries mcc 5814 for this
        // 快餐店 pick.
        MerchantForms.pick(activity, R.id.xyts_sft_this_merchant_text4, SFTMerchantEditPopupWinod.class, "快餐店");
        MerchantForms.type(activity, R.id.xyts_sft_this_merchant_text5, "SN00000001");
        MerchantForms.type(activity, R.id.xyts_sft_this_merchant_text6, "张三");
        MerchantForms.type(activity, R.id.xyts_sft_this_merchant_text7, "13800138000");
        MerchantForms.type(activity, R.id.xyts_sft_this_merchant_text8, "a@b.cn");
        MerchantForms.type(activity, R.id.xyts_sft_this_merchant_text11, "110101199001011234");
        // The date popups are confirmed without choosing any entry, so they keep the dates they
        // open with.
        MerchantForms.pick(activity, R.id.xyts_sft_this_merchant_text12, SFTMerchantDatePopupwinod.class);
        MerchantForms.pick(activity, R.id.xyts_sft_this_merchant_text13, SFTMerchantDatePopupwinod.class);
        MerchantForms.type(activity, R.id.xyts_sft_this_merchant_text16, "餐饮服务");
        // The address is picked in two levels, province then city. The city name 市辖区 is what
        // appears as licenseCityName.
        MerchantForms.pick(activity, R.id.xyts_sft_this_merchant_text17, SFTThisMerchantAddressPopupWinod.class, "北京市", "市辖区");
        MerchantForms.type(activity, R.id.xyts_sft_this_merchant_text18, "东城区一号");
        activity.findViewById(R.id.xyts_sft_this_merchant_to_out).performClick();

        TestServer.waitFor(() -> activity.isFinishing());
        BusinessServer.Request request = TestServer.SERVER.last("customerIncomin/save");
        assertEquals("1", request.fields.get("part"));
        assertEquals("APP_SFT", request.fields.get("productCode"));
        assertEquals("PERSONAL", request.fields.get("subjectType"));
        assertEquals("5814", request.fields.get("mcc"));
        // The licence number equals the ID number typed into text11, since no separate licence
        // number is entered.
        assertEquals("110101199001011234", request.fields.get("licenseNumber"));
        assertEquals("市辖区", request.fields.get("licenseCityName"));
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(SFTThisSettlementActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("SF1", next.getStringExtra("FLOWNO"));
        assertEquals("C", next.getStringExtra("BANKACCOUNTTYPE"));
        // The merchant name typed in text2 is passed on as MERCHANTNAME, and the settlement step
        // sends it as storeName.
        assertEquals("张三小吃店", next.getStringExtra("MERCHANTNAME"));
    }

    @Test
    public void aFailedCityLoadLeavesNoCityOfTheEarlierProvinceToPick() throws Exception {
        activity.findViewById(R.id.xyts_sft_this_merchant_text17).performClick();
        View popup = TestServer.find(activity.getWindow().getDecorView(), SFTThisMerchantAddressPopupWinod.class);
        ((View) MerchantForms.shows(popup, "北京市").getParent()).performClick();
        MerchantForms.shows(popup, "市辖区");
        // This text returns the popup to the province list, where 上海市 then shows.
        popup.findViewById(R.id.xyts_pop_sft_merchant_one_text).performClick();
        // The error answer, an error code with a message and an empty body, is queued only now.
        // That way the first city load succeeds and the second one fails.
        TestServer.answer("commons/sft/city", "9999", "系统繁忙", "\"\"");
        ((View) MerchantForms.shows(popup, "上海市").getParent()).performClick();

        TestServer.waitFor(() -> TestServer.toasts().contains("加载失败，请重试"));
        // Advances the main looper by 20 ms so that UI work posted after the toast runs before the
        // check.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        // After the failed load, the popup no longer offers the cities of the earlier province.
        assertNull(TestServer.find(popup, "市辖区"));
    }
}
