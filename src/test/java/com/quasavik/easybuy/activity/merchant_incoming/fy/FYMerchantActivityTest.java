/*
 * Drives the first FY onboarding step from an empty form to the settlement step. setUp answers the
 * category and region lookups the pickers query, then opens the activity with only a product code.
 * The main test fills each field through the MerchantForms helpers and submits. It checks that the
 * save request is part 1 and carries the picked codes, and that the settlement screen opens with
 * the flow number the server returned. A second test checks that the static start helper builds
 * the same extras as the intent built in setUp.
 */
package com.quasavik.easybuy.activity.merchant_incoming.fy;

import android.content.Intent;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.TestServer;
import com.quasavik.easybuy.activity.merchant_incoming.MerchantForms;
import com.quasavik.easybuy.utils.UserManager;
import com.quasavik.easybuy.wiget.popup_winod.FYMerchantAddressPopupWinod;
import com.quasavik.easybuy.wiget.popup_winod.FYMerchantCategoyPopupWinod;
import com.quasavik.easybuy.wiget.popup_winod.FyMerchantDatePopupwinod;
import com.quasavik.easybuy.wiget.popup_winod.SFTMerchantPopupWinod;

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
public class FYMerchantActivityTest {

    private FYMerchantActivity activity;

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        UserManager.logout();
        UserManager.setLoginKey("key-1");
        // Three chained category lookups: parent category, then category, then named categories
        // with ids; the id of the picked name is what the save must carry as mcc.
        TestServer.answer("commons/fy/parentCategory", "[{\"parentCategory\":\"餐饮\"},{\"parentCategory\":\"零售\"}]");
        TestServer.answer("commons/fy/category", "[{\"category\":\"快餐\"},{\"category\":\"正餐\"}]");
        TestServer.answer("commons/fy/categoryName", "[{\"categoryId\":\"5812\",\"categoryName\":\"中式快餐\"},{\"categoryId\":\"5813\",\"categoryName\":\"西式快餐\"}]");
        // Province, city and area answers feed the address picker; the code of the picked area is
        // what the save must carry as countyCd.
        TestServer.answer("commons/fy/province", "[{\"province\":\"北京市\",\"provinceCode\":\"11\"},{\"province\":\"上海市\",\"provinceCode\":\"31\"}]");
        TestServer.answer("commons/fy/city", "[{\"city\":\"市辖区\",\"cityCode\":\"1100\"},{\"city\":\"郊县\",\"cityCode\":\"1102\"}]");
        TestServer.answer("commons/fy/area", "[{\"area\":\"东城区\",\"areaCode\":\"110101\"},{\"area\":\"西城区\",\"areaCode\":\"110102\"}]");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FYMerchantActivity.class);
        intent.putExtra("productCode", "APP_FY");
        activity = Robolectric.buildActivity(FYMerchantActivity.class, intent).setup().get();
    }

    @Test
    public void stepOneSavesPartOneAndHandsTheFlowNoToTheSettlementStep() throws Exception {
        // The save answer is a bare JSON string; the test expects that value to come back as the
        // flowNo extra of the next screen.
        TestServer.answer("customerIncomin/save", "\"FL1\"");
        // The test expects this picked option to end up as subjectType A in the save request.
        MerchantForms.pick(activity, R.id.xyts_fy_merchant_text1, SFTMerchantPopupWinod.class, "小微商户：身份证");
        MerchantForms.type(activity, R.id.xyts_fy_merchant_text2, "110101199001011234");
        activity.findViewById(R.id.fy_merchant_check_box_data_3).performClick();
        MerchantForms.type(activity, R.id.xyts_fy_merchant_text4, "张三");
        MerchantForms.pick(activity, R.id.xyts_fy_merchant_text6, FyMerchantDatePopupwinod.class);
        MerchantForms.type(activity, R.id.xyts_fy_merchant_text8, "13800138000");
        MerchantForms.type(activity, R.id.xyts_fy_merchant_text9, "北京市东城区一号");
        MerchantForms.type(activity, R.id.xyts_fy_merchant_text12, "张三小吃");
        MerchantForms.type(activity, R.id.xyts_fy_merchant_text13, "小吃");
        MerchantForms.type(activity, R.id.xyts_fy_merchant_text14, "张三小吃店");
        MerchantForms.type(activity, R.id.xyts_fy_merchant_text16, "13800138000");
        MerchantForms.type(activity, R.id.xyts_fy_merchant_text17, "a@b.cn");
        MerchantForms.type(activity, R.id.xyts_fy_merchant_text19, "东城区二号");
        MerchantForms.type(activity, R.id.xyts_fy_merchant_text20, "13800138001");
        // All three category levels are picked; 中式快餐 has categoryId 5812 in the answer above,
        // which is why mcc is asserted as 5812.
        MerchantForms.pick(activity, R.id.xyts_fy_merchant_text21, FYMerchantCategoyPopupWinod.class, "零售", "快餐", "中式快餐");
        // 西城区 is the second area, with areaCode 110102, so countyCd is expected as 110102 and not
        // as the first area's 110101.
        MerchantForms.pick(activity, R.id.xyts_fy_merchant_text22, FYMerchantAddressPopupWinod.class, "北京市", "市辖区", "西城区");
        activity.findViewById(R.id.xyts_fy_merchant_submit).performClick();

        // The activity finishing marks the end of the save round trip; reading the request before
        // that could find none.
        TestServer.waitFor(() -> activity.isFinishing());
        BusinessServer.Request request = TestServer.SERVER.last("customerIncomin/save");
        assertEquals("1", request.fields.get("part"));
        assertEquals("APP_FY", request.fields.get("productCode"));
        assertEquals("A", request.fields.get("subjectType"));
        assertEquals("110101199001011234", request.fields.get("contactIdDocNumber"));
        // No date is typed in this test, yet docPeriodEnd is expected as 20991231 after the check
        // box tap and the date pick.
        assertEquals("20991231", request.fields.get("docPeriodEnd"));
        assertEquals("张三", request.fields.get("contactName"));
        assertEquals("5812", request.fields.get("mcc"));
        assertEquals("110102", request.fields.get("countyCd"));
        // Robolectric records started intents instead of launching them, so the next one must be
        // the settlement step with the values handed on from this form.
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(FYSettlementActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("FL1", next.getStringExtra("flowNo"));
        assertEquals("A", next.getStringExtra("subjectType"));
        assertEquals("张三", next.getStringExtra("idDocName"));
    }

    @Test
    public void itsStartHelperPutsWhatTheIncomingListPuts() {
        // TestServer.started captures the intent the helper fires. Comparing the string forms of
        // the two bundles checks that the helper puts the same extras as the intent built in
        // setUp.
        Intent started = TestServer.started(a -> FYMerchantActivity.start(a, "APP_FY"));
        assertEquals(activity.getIntent().getExtras().toString(), started.getExtras().toString());
    }
}
