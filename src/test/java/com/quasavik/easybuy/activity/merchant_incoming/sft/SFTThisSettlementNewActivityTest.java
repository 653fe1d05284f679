/*
 * Tests the settlement step of editing a saved application. setUp resets the shared fake server,
 * logs in with a fixed key and serves a saved application's detail. The test opens the screen with
 * that application's extras and waits for the saved bank account to appear. It then replaces the
 * account, submits, and checks two things: the part-two save request, and that the image step is
 * opened for the same flow number.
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
public class SFTThisSettlementNewActivityTest {

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        // Logging out before setting the key gives every test the same logged-in starting point,
        // whatever an earlier test left behind.
        UserManager.logout();
        UserManager.setLoginKey("key-1");
        // The detail answer is the one SFTThisMerchantNewActivityTest defines, so both steps read
        // the same saved application; the account number waited for below is expected from it.
        TestServer.answer("customerIncomin/incominDetail", SFTThisMerchantNewActivityTest.DETAIL);
    }

    @Test
    public void editingStepTwoSavesItUnderItsFlowNoAndOpensTheSavedImages() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SFTThisSettlementNewActivity.class);
        intent.putExtra("ACCOUNTTYPE", "PERSONAL");
        intent.putExtra("BANKACCOUNTTYPE", "C");
        intent.putExtra("FLOWNO", "SF1");
        intent.putExtra("PRODUCTCODE", "APP_SFT");
        SFTThisSettlementNewActivity activity = Robolectric.buildActivity(SFTThisSettlementNewActivity.class, intent).setup().get();
        // The wait lasts until the loaded detail has filled the form, so the edit below replaces a
        // loaded value rather than typing into a form that is still being filled.
        TestServer.waitFor(() -> TestServer.shows(activity, "6217000000000001"));
        ((MerchantTextView) activity.findViewById(R.id.xyts_sft_this_settlement_text12)).getLeftEdittext().setText("6217000000000009");
        activity.findViewById(R.id.xyts_fy_this_settlement_submit).performClick();

        // The screen finishing marks the end of the save, so the request and the next intent are
        // read only after it.
        TestServer.waitFor(() -> activity.isFinishing());
        BusinessServer.Request request = TestServer.SERVER.last("customerIncomin/save");
        assertEquals("2", request.fields.get("part"));
        assertEquals("SF1", request.fields.get("flowNo"));
        assertEquals("6217000000000009", request.fields.get("bankAccount"));
        // The test never enters 719, so the save also carries fields that came from the loaded
        // detail, not just the edited account.
        assertEquals("719", request.fields.get("wechatCategoryCode"));
        // The next screen gets the same flow number and account type, so the image step works on
        // the application that was just saved.
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(SFTUpdataImageNewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("SF1", next.getStringExtra("FLOWNO"));
        assertEquals("PERSONAL", next.getStringExtra("ACCOUNTTYPE"));
    }
}
