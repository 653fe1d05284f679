/*
 * Covers editing the FY settlement step of a saved application, with the detail answered from
 * FYMerchantNewActivityTest.DETAIL. open() starts the screen for a given subject type under flow
 * FL1 and returns once the saved branch name shows. One test changes the account number and
 * submits. Another opens with subject type 1, picks a reserve bank and branch, types the reserve
 * holder and number, then taps the save button instead of submit and checks the reserve fields.
 * The last test opens the screen through its start helper.
 */
package com.quasavik.easybuy.activity.merchant_incoming.fy;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.TestServer;
import com.quasavik.easybuy.activity.merchant_incoming.MerchantForms;
import com.quasavik.easybuy.utils.UserManager;
import com.quasavik.easybuy.wiget.MerchantTextView;
import com.quasavik.easybuy.wiget.popup_winod.FYMerchantEditPopupWinod;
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
public class FYSettlementNewActivityTest {

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        UserManager.logout();
        UserManager.setLoginKey("key-1");
        // Reusing the first step's saved record keeps both edit steps on one application.
        TestServer.answer("customerIncomin/incominDetail", FYMerchantNewActivityTest.DETAIL);
    }

    @Test
    public void editingStepTwoSavesItUnderItsFlowNoAndOpensTheSavedImages() throws Exception {
        // open() returns only after the record has loaded, so the account number set next is not
        // overwritten by the load.
        FYSettlementNewActivity activity = open("A");
        ((MerchantTextView) activity.findViewById(R.id.xyts_fy_settlement_text7)).getLeftEdittext().setText("6217000000000009");
        activity.findViewById(R.id.xyts_fy_merchant_submit).performClick();

        TestServer.waitFor(() -> activity.isFinishing());
        BusinessServer.Request request = TestServer.SERVER.last("customerIncomin/save");
        assertEquals("2", request.fields.get("part"));
        assertEquals("FL1", request.fields.get("flowNo"));
        assertEquals("6217000000000009", request.fields.get("bankAccount"));
        // interBankNo is the branch number stored in DETAIL; it is sent unchanged because only the
        // account number was edited.
        assertEquals("104100000002", request.fields.get("interBankNo"));
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(FYImageNewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("FL1", next.getStringExtra("flowNo"));
        assertEquals("2", next.getStringExtra("bankAccountType"));
        // Both account flags match DETAIL's bankAccountType 2 and acntArtifFlag 1, so the image
        // step gets the saved values.
        assertEquals("1", next.getStringExtra("acntArtifFlag"));
    }

    @Test
    public void aPrivateAccountOfAnEnterpriseSavesTheReserveBankItPicks() throws Exception {
        // One branch, 104100000001, is answered before opening, which keeps the reserve branch
        // distinct from DETAIL's 104100000002.
        TestServer.answer("commons/fy/pmsBank", "[{\"bankName\":\"中国银行北京东城支行\",\"bankCode\":\"104100000001\"}]");
        // Subject type 1 instead of A is what brings up the reserve-account fields used below.
        FYSettlementNewActivity activity = open("1");
        MerchantForms.pick(activity, R.id.xyts_fy_settlement_text13, SFTMerchantPopupWinod.class, "中国银行");
        activity.findViewById(R.id.xyts_fy_settlement_text14).performClick();
        View popup = TestServer.find(activity.getWindow().getDecorView(), FYMerchantEditPopupWinod.class);
        ((EditText) popup.findViewById(R.id.pop_sft_merchant_edit)).setText("北京");
        ((View) MerchantForms.shows(popup, "中国银行北京东城支行").getParent()).performClick();
        popup.findViewById(R.id.pop_sftmerchant_submit).performClick();
        MerchantForms.type(activity, R.id.xyts_fy_settlement_text16, "张三");
        MerchantForms.type(activity, R.id.xyts_fy_settlement_text17, "6217000000000002");
        // The preservation button is tapped, not submit, so the test waits only for a save request
        // and not for the activity to finish.
        activity.findViewById(R.id.xyts_fy_merchant_preservation).performClick();

        TestServer.waitFor(() -> TestServer.SERVER.last("customerIncomin/save") != null);
        BusinessServer.Request request = TestServer.SERVER.last("customerIncomin/save");
        // hasReserveAcnt is expected as 1 once a reserve bank has been picked.
        assertEquals("1", request.fields.get("hasReserveAcnt"));
        assertEquals("0104", request.fields.get("reserveBankType"));
        // The picked bank's display name is sent alongside its code 0104.
        assertEquals("中国银行", request.fields.get("reserveBankTypeName"));
        assertEquals("104100000001", request.fields.get("reserveInterBankNo"));
    }

    /** Step two of flow FL1, opened for the given subject type, once its saved record shows. */
    private static FYSettlementNewActivity open(String subjectType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FYSettlementNewActivity.class);
        intent.putExtra("subjectType", subjectType);
        intent.putExtra("idDocName", "张三");
        intent.putExtra("merchantName", "张三小吃店");
        intent.putExtra("productCode", "APP_FY");
        intent.putExtra("flowNo", "FL1");
        FYSettlementNewActivity activity = Robolectric.buildActivity(FYSettlementNewActivity.class, intent).setup().get();
        // 中国银行北京西城支行 is DETAIL's interBankName; once it shows, the saved record has filled the
        // form.
        TestServer.waitFor(() -> TestServer.shows(activity, "中国银行北京西城支行"));
        return activity;
    }

    @Test
    public void itsStartHelperHandsOnTheApplication() {
        FYSettlementNewActivity activity = Robolectric.buildActivity(FYSettlementNewActivity.class,
                TestServer.started(a -> FYSettlementNewActivity.start(a, "A", "张三", "张三小吃店", "APP_FY", "FL1"))).setup().get();
        // Like open(), this waits for the saved branch name, here on a screen started from the
        // helper's intent.
        TestServer.waitFor(() -> TestServer.shows(activity, "中国银行北京西城支行"));
    }
}
