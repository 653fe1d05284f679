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
public class FYSettlementNewActivityTest {

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        UserManager.logout();
        UserManager.setLoginKey("key-1");
        TestServer.answer("customerIncomin/incominDetail", FYMerchantNewActivityTest.DETAIL);
    }

    @Test
    public void editingStepTwoSavesItUnderItsFlowNoAndOpensTheSavedImages() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FYSettlementNewActivity.class);
        intent.putExtra("subjectType", "A");
        intent.putExtra("idDocName", "张三");
        intent.putExtra("merchantName", "张三小吃店");
        intent.putExtra("productCode", "APP_FY");
        intent.putExtra("flowNo", "FL1");
        FYSettlementNewActivity activity = Robolectric.buildActivity(FYSettlementNewActivity.class, intent).setup().get();
        TestServer.waitFor(() -> TestServer.shows(activity, "中国银行北京西城支行"));
        ((MerchantTextView) activity.findViewById(R.id.xyts_fy_settlement_text7)).getLeftEdittext().setText("6217000000000009");
        activity.findViewById(R.id.xyts_fy_merchant_submit).performClick();

        TestServer.waitFor(() -> activity.isFinishing());
        BusinessServer.Request request = TestServer.SERVER.last("customerIncomin/save");
        assertEquals("2", request.fields.get("part"));
        assertEquals("FL1", request.fields.get("flowNo"));
        assertEquals("6217000000000009", request.fields.get("bankAccount"));
        assertEquals("104100000002", request.fields.get("interBankNo"));
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(FYImageNewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("FL1", next.getStringExtra("flowNo"));
        assertEquals("2", next.getStringExtra("bankAccountType"));
        assertEquals("1", next.getStringExtra("acntArtifFlag"));
    }
}
