/*
 * Tests a points withdrawal. The status answer gives a balance of 500, a tax rate of 0.1 and a
 * limit of 10, and two cards are served. The test enters 100, submits, and taps confirm in the
 * dialog that opens. The withdraw request must then carry the amount, the first card's number and
 * the tax computed from the rate.
 */
package com.quasavik.easybuy.activity.point_exchange;

import android.app.Dialog;
import android.widget.EditText;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.TestServer;
import com.quasavik.easybuy.utils.UserManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PointWithdrawActivityTest {

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        UserManager.logout();
        UserManager.setLoginKey("key-1");
    }

    @Test
    public void withdrawingPointsSendsAmountCardAndTax() throws Exception {
        // depositTax here is a rate: entering 100 gives 100 × 0.1 = 10, which is sent as 10.00
        // with two decimals.
        TestServer.answer("acc/integralValidateWithdrawStatus", "{\"balance\":\"500\",\"depositTax\":\"0.1\",\"limit\":\"10\",\"copywriting\":\"说明\"}");
        TestServer.answer("settledCard/findSettledCards", "[{\"bankName\":\"工商银行\",\"bankAccountNo\":\"6222001\",\"bankAccountName\":\"工商银行储蓄卡\"},"
                + "{\"bankName\":\"建设银行\",\"bankAccountNo\":\"6217002\",\"bankAccountName\":\"建设银行储蓄卡\"}]");
        PointWithdrawActivity activity = Robolectric.buildActivity(PointWithdrawActivity.class).setup().get();
        // The first card's name showing marks that the cards have loaded; that card, 6222001, is
        // the one sent without any choice being made.
        TestServer.waitFor(() -> TestServer.shows(activity, "工商银行储蓄卡"));

        EditText input = activity.findViewById(R.id.activity_user_withdraw_input_et);
        input.requestFocus();
        input.setText("100");
        activity.findViewById(R.id.activity_user_withdraw_submit_tv).performClick();
        // Submitting only opens a confirm dialog; the withdrawal is requested after its confirm
        // button is tapped.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialog_layout_user_withdraw_confirm_tv).performClick();

        TestServer.waitFor(() -> TestServer.SERVER.last("acc/integralWithdraw") != null);
        Map<String, String> fields = TestServer.SERVER.last("acc/integralWithdraw").fields;
        assertEquals("100", fields.get("amount"));
        assertEquals("6222001", fields.get("cardNo"));
        // The tax comes back formatted to two decimals, not as the bare product 10.0.
        assertEquals("10.00", fields.get("depositTax"));
    }
}
