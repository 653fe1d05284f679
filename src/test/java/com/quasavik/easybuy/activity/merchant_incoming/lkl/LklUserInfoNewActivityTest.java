/*
 * Checks editing an LKL application that was already saved. setUp queues a full step-one record as
 * the incominDetail answer. The test opens LklUserInfoNewActivity with that record's flow number,
 * waits until the record shows and changes the short name. After submitting, it checks that the
 * save keeps the flow number, carries the edit, keeps the untouched county code and opens
 * LklUserInfoTwoNewActivity.
 */
package com.quasavik.easybuy.activity.merchant_incoming.lkl;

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
public class LklUserInfoNewActivityTest {

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        UserManager.logout();
        UserManager.setLoginKey("key-1");
        // The record is queued in setUp, before the activity is built in the test, so it is
        // already waiting when the screen asks for the detail.
        TestServer.answer("customerIncomin/incominDetail", "{\"industryType\":\"KLYX\",\"industryName\":\"拉卡拉音箱\",\"subjectType\":\"TP_PERSONAL\","
                + "\"contactEmail\":\"a@b.cn\",\"mchntName\":\"张三小吃店\",\"mchntShortname\":\"小吃\",\"mcc\":\"5411\",\"mccName\":\"超市\","
                + "\"licenseProvinceCode\":\"110000\",\"licenseProvinceName\":\"北京市\",\"cityCd\":\"110100\",\"cityName\":\"市辖区\","
                + "\"countyCd\":\"110102\",\"countyName\":\"西城区\",\"licenseScope\":\"餐饮服务\",\"storeAddress\":\"西城区一号\","
                + "\"idDocName\":\"张三\",\"idDocNumber\":\"110101199001011234\",\"docPeriodBegin\":\"2020-01-01\",\"docPeriodEnd\":\"9999-12-31\","
                + "\"contactPhone\":\"13800138000\",\"contactName\":\"张三\",\"accountName\":\"张三\"}");
    }

    @Test
    public void editingStepOneSavesItUnderItsFlowNoAndOpensTheSavedAccountStep() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LklUserInfoNewActivity.class);
        intent.putExtra("PRODUCTCODE", "APP_LKL");
        // On this screen the flow number goes in under the lower-case key "flowNo". The next
        // screen receives it as "FLOWNO".
        intent.putExtra("flowNo", "LK1");
        LklUserInfoNewActivity activity = Robolectric.buildActivity(LklUserInfoNewActivity.class, intent).setup().get();
        // Waits until the loaded merchant name shows, so the edit below lands on a form that is
        // already filled from the record.
        TestServer.waitFor(() -> TestServer.shows(activity, "张三小吃店"));
        ((MerchantTextView) activity.findViewById(R.id.lkl_merchant_txt4)).getLeftEdittext().setText("老张小吃");
        activity.findViewById(R.id.lkl_user_info_out_but).performClick();

        TestServer.waitFor(() -> activity.isFinishing());
        BusinessServer.Request request = TestServer.SERVER.last("customerIncomin/save");
        assertEquals("1", request.fields.get("part"));
        // The save reuses the flow number from the intent rather than starting a new application.
        assertEquals("LK1", request.fields.get("flowNo"));
        assertEquals("老张小吃", request.fields.get("mchntShortname"));
        // The county code was never touched in this test, so 110102 comes straight from the
        // record's countyCd.
        assertEquals("110102", request.fields.get("countyCd"));
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        // Editing leads to LklUserInfoTwoNewActivity, while the create flow in the other test
        // leads to LklUserInfoTwoActivity.
        assertEquals(LklUserInfoTwoNewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("LK1", next.getStringExtra("FLOWNO"));
        assertEquals("TP_PERSONAL", next.getStringExtra("SubjectType"));
    }
}
