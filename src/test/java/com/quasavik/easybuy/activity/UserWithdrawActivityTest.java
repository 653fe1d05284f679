/*
 * Tests the withdraw screen. open queues a status reply with balance, tax rate and limit plus a
 * list of settled cards, builds the screen and waits for the first card to show; withdraw taps
 * submit, confirms in the dialog and waits until the result screen is started. The tests check the
 * fields sent to acc/withdraw, how the result screen shows a bank name with a short card number,
 * and how the amount input cuts pasted decimals to two places.
 */
package com.quasavik.easybuy.activity;

import android.content.Intent;
import android.widget.EditText;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.TestServer;
import com.quasavik.easybuy.utils.UserManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import standin.server.BusinessServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UserWithdrawActivityTest {

    private static final BusinessServer SERVER = TestServer.SERVER;

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        UserManager.logout();
        UserManager.setLoginKey("key-1");
    }

    /**
     * ICBC_CARD is first in every list the tests pass, and the withdrawal is expected to go to its
     * account number.
     */
    private static final String ICBC_CARD = "{\"bankName\":\"工商银行\",\"bankAccountName\":\"工商银行\",\"cardDesc\":\"尾号4567\","
            + "\"bankAccountNo\":\"6222020200001234567\"}";

    @Test
    public void aWithdrawalToTheDefaultCardOpensItsResult() throws Exception {
        // The withdraw reply is queued before open so it is ready when the confirm button sends
        // the request.
        TestServer.answer("acc/withdraw", "{\"settleResult\":true,\"settleAmount\":\"30\",\"bankName\":\"工商银行\"}");
        UserWithdrawActivity activity = open("[" + ICBC_CARD + ",{\"bankName\":\"建设银行\",\"bankAccountName\":\"建设银行\",\"cardDesc\":\"尾号8888\","
                + "\"bankAccountNo\":\"6217000000000008888\"}]");

        ((EditText) activity.findViewById(R.id.activity_user_withdraw_input_et)).setText("30");
        withdraw(activity);
        BusinessServer.Request request = SERVER.last("acc/withdraw");
        assertEquals("30", request.fields.get("amount"));
        assertEquals("6222020200001234567", request.fields.get("cardNo"));
        // depositTax is the amount times the 0.006 rate from validateWithdrawStatus: 30 × 0.006 =
        // 0.18, sent as a string.
        assertEquals("0.18", request.fields.get("depositTax"));
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(WithdrawResultActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void theResultShowsAShortCardNumberAsItIs() throws Exception {
        // A bankCardNo of only four digits exercises the short card number case.
        TestServer.answer("acc/withdraw", "{\"settleResult\":true,\"settleAmount\":\"30\",\"bankName\":\"工商银行\",\"bankCardNo\":\"1234\"}");
        UserWithdrawActivity activity = open("[" + ICBC_CARD + "]");

        ((EditText) activity.findViewById(R.id.activity_user_withdraw_input_et)).setText("30");
        withdraw(activity);
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        WithdrawResultActivity result = Robolectric.buildActivity(WithdrawResultActivity.class, next).setup().get();
        // The result line joins the bank name with the card number in parentheses; a four digit
        // number such as 1234 is shown whole.
        assertTrue(TestServer.shows(result, "工商银行(1234)"));
    }

    @Test
    public void decimalsPastedAfterThePointAreCutToTwoPlaces() throws Exception {
        TestServer.answer("acc/withdraw", "{\"settleResult\":true,\"settleAmount\":\"30.12\",\"bankName\":\"工商银行\"}");
        UserWithdrawActivity activity = open("[" + ICBC_CARD + "]");

        EditText input = activity.findViewById(R.id.activity_user_withdraw_input_et);
        input.setText("30.");
        // Appending 125 after the point plays a paste; the field keeps only two decimals, so
        // 30.125 becomes 30.12.
        input.getText().append("125");
        assertEquals("30.12", input.getText().toString());
        withdraw(activity);
        // The cut value is the one sent, not what was pasted.
        assertEquals("30.12", SERVER.last("acc/withdraw").fields.get("amount"));
    }

    /** The withdraw screen, once the balance and the given settled cards have come. */
    private static UserWithdrawActivity open(String cards) throws Exception {
        // The status reply must be queued before the screen is built; its depositTax rate drives
        // the tax sent with each withdrawal.
        TestServer.answer("acc/validateWithdrawStatus", "{\"balance\":\"100.00\",\"depositTax\":\"0.006\",\"limit\":\"10\",\"copywriting\":\"说明\"}");
        TestServer.answer("settledCard/findSettledCards", cards);
        UserWithdrawActivity activity = Robolectric.buildActivity(UserWithdrawActivity.class).setup().get();
        // 尾号4567 is the first card's description, so seeing it means the card list has loaded.
        TestServer.waitFor(() -> TestServer.shows(activity, "尾号4567"));
        return activity;
    }

    /** Submits the amount typed in and confirms it, until the result screen is started. */
    private static void withdraw(UserWithdrawActivity activity) {
        activity.findViewById(R.id.activity_user_withdraw_submit_tv).performClick();
        // Submit only opens a confirm dialog; the withdrawal is sent from its confirm button.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_layout_user_withdraw_confirm_tv).performClick();
        // peekNextStartedActivity leaves the intent queued, so tests can still take it with
        // getNextStartedActivity.
        TestServer.waitFor(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null);
    }
}
