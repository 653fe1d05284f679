/*
 * Exercises the second FY step, the settlement account form, opened with the extras the first step
 * passes. setUp answers the branch search with two branches, and pick() drives any of the popup
 * pickers. The main test picks account type, bank and branch, types the account number, confirms a
 * date and submits. It checks the part-2 save fields and that the image step opens with the flow
 * number and account flags. A second test checks that a new branch search drops a branch tapped in
 * the earlier results; a third compares the start helper's extras with setUp's.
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
public class FYSettlementActivityTest {

    private FYSettlementActivity activity;

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        UserManager.logout();
        UserManager.setLoginKey("key-1");
        // The main test taps the second branch, so interBankNo is asserted as 104100000002 and not
        // as the first one's code.
        TestServer.answer("commons/fy/pmsBank", "[{\"bankName\":\"中国银行北京东城支行\",\"bankCode\":\"104100000001\"},"
                + "{\"bankName\":\"中国银行北京西城支行\",\"bankCode\":\"104100000002\"}]");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FYSettlementActivity.class);
        intent.putExtra("subjectType", "A");
        intent.putExtra("idDocName", "张三");
        intent.putExtra("merchantName", "张三小吃店");
        intent.putExtra("productCode", "APP_FY");
        intent.putExtra("flowNo", "FL1");
        activity = Robolectric.buildActivity(FYSettlementActivity.class, intent).setup().get();
    }

    /** Opens the picker by its field, searches if asked, taps the entry when it shows, and confirms. */
    private void pick(int field, Class<? extends View> picker, String search, String entry) {
        activity.findViewById(field).performClick();
        View popup = TestServer.find(activity.getWindow().getDecorView(), picker);
        // Only pickers with a search box get search text; a null search leaves the popup's list as
        // it opens.
        if (search != null) ((EditText) popup.findViewById(R.id.pop_sft_merchant_edit)).setText(search);
        if (entry != null) {
            ((View) MerchantForms.shows(popup, entry).getParent()).performClick();
        }
        // A null entry stands for the date picker, which is confirmed through a different button
        // id than the list pickers' submit.
        popup.findViewById(entry == null ? R.id.xyts_pop_permisson_assignment_grad_submit : R.id.pop_sftmerchant_submit).performClick();
    }

    @Test
    public void stepTwoSavesTheSettlementAccountAndOpensTheImageStep() throws Exception {
        pick(R.id.xyts_fy_settlement_text1, SFTMerchantPopupWinod.class, null, "对私");
        pick(R.id.xyts_fy_settlement_text2, SFTMerchantPopupWinod.class, null, "中国银行");
        // The branch list comes from the pmsBank answer; searching first makes the tapped entry
        // show in the popup.
        pick(R.id.xyts_fy_settlement_text3, FYMerchantEditPopupWinod.class, "北京", "中国银行北京西城支行");
        ((MerchantTextView) activity.findViewById(R.id.xyts_fy_settlement_text7)).getLeftEdittext().setText("6217000000000001");
        // Search and entry are both null, so pick() only confirms the date picker; no date is
        // asserted in the save below.
        pick(R.id.xyts_fy_settlement_text12, FyMerchantDatePopupwinod.class, null, null);
        activity.findViewById(R.id.xyts_fy_merchant_submit).performClick();

        TestServer.waitFor(() -> activity.isFinishing());
        BusinessServer.Request request = TestServer.SERVER.last("customerIncomin/save");
        assertEquals("2", request.fields.get("part"));
        assertEquals("FL1", request.fields.get("flowNo"));
        // No answer given here carries 0104, so bankType is expected to come from the bank picked
        // above.
        assertEquals("0104", request.fields.get("bankType"));
        assertEquals("104100000002", request.fields.get("interBankNo"));
        // The account name is never typed; it is expected to equal the idDocName extra from setUp.
        assertEquals("张三", request.fields.get("accountName"));
        assertEquals("6217000000000001", request.fields.get("bankAccount"));
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(FYImageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("FL1", next.getStringExtra("flowNo"));
        assertEquals("2", next.getStringExtra("bankAccountType"));
        // bankAccountType and acntArtifFlag are handed on so the image step can use them; they
        // were set by the picks, not typed.
        assertEquals("1", next.getStringExtra("acntArtifFlag"));
    }

    @Test
    public void aNewBranchSearchDropsTheBranchTappedInTheOldResults() throws Exception {
        activity.findViewById(R.id.xyts_fy_settlement_text3).performClick();
        View popup = TestServer.find(activity.getWindow().getDecorView(), FYMerchantEditPopupWinod.class);
        EditText search = popup.findViewById(R.id.pop_sft_merchant_edit);
        // The first search runs on the two-branch answer from setUp.
        search.setText("北京");
        ((View) MerchantForms.shows(popup, "中国银行北京西城支行").getParent()).performClick();
        // Re-answering before the second search makes the new results hold only a Shanghai branch,
        // so the earlier tap points at an entry that is no longer listed.
        TestServer.answer("commons/fy/pmsBank", "[{\"bankName\":\"中国银行上海浦东支行\",\"bankCode\":\"104290000001\"}]");
        search.setText("上海");
        // Confirming only after the new entry shows makes the submit act on the refreshed list.
        MerchantForms.shows(popup, "中国银行上海浦东支行");
        popup.findViewById(R.id.pop_sftmerchant_submit).performClick();

        // The field at text4 is expected to be empty: the confirm after the new search keeps
        // nothing from the old selection.
        assertEquals("", ((MerchantTextView) activity.findViewById(R.id.xyts_fy_settlement_text4)).getLeftEdittext().getText().toString());
    }

    @Test
    public void itsStartHelperPutsWhatStepOnePuts() {
        // The helper's argument order is subject type, name, merchant name, product code, flow
        // number; the bundles must match setUp's intent.
        Intent started = TestServer.started(a -> FYSettlementActivity.start(a, "A", "张三", "张三小吃店", "APP_FY", "FL1"));
        assertEquals(activity.getIntent().getExtras().toString(), started.getExtras().toString());
    }
}
