/*
 * Checks that adding a bank card sends the typed card number together with the bank chosen on a
 * separate picker screen. The form first loads the user's identity, then the bank field opens the
 * picker, and the picker's result is returned by hand before submit. TestServer answers each path
 * with a canned body and records what the app sends.
 */
package com.quasavik.easybuy.activity;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.TestServer;
import com.quasavik.easybuy.utils.UserManager;
import com.quasavik.easybuy.wiget.XytsAddBankcardInputView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import standin.server.BusinessServer;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AddBankCardActivityTest {

    private static final BusinessServer SERVER = TestServer.SERVER;

    /**
     * Each test starts with cleared server state and a fixed login key.
     */
    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        UserManager.logout();
        UserManager.setLoginKey("key-1");
    }

    @Test
    public void aCardIsAddedWithTheBankPickedFromTheList() throws Exception {
        TestServer.answer("user/userInfo", "{\"realname\":\"张三\",\"idCard\":\"1101**********123X\"}");
        TestServer.answer("settledCard/findBankAccountList", "[{\"bankName\":\"工商银行\",\"bankCode\":\"ICBC\"},{\"bankName\":\"建设银行\",\"bankCode\":\"CCB\"}]");
        AddBankCardActivity activity = Robolectric.buildActivity(AddBankCardActivity.class).setup().get();
        // Once the holder's name appears, the user-info reply has been applied and the form is
        // ready for input.
        TestServer.waitFor(() -> TestServer.shows(activity, "张三"));

        ((XytsAddBankcardInputView) activity.findViewById(R.id.activity_add_bankcard_card_num_et)).setInput("6217000000000008888");
        activity.findViewById(R.id.activity_add_bankcard_bank_name_et).performClick();
        // The picker may start only after the click has returned. peekNextStartedActivity waits
        // without consuming the intent, so getNextStartedActivity can still take it on the next
        // line.
        TestServer.waitFor(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null);
        Intent request = Shadows.shadowOf(activity).getNextStartedActivity();
        BankInfoSelectActivity select = Robolectric.buildActivity(BankInfoSelectActivity.class, request).setup().get();
        // Waiting for the second bank's name makes sure both rows are bound; row 1 is the bank
        // with code CCB.
        TestServer.waitFor(() -> TestServer.shows(select, "建设银行"));
        ((RecyclerView) select.findViewById(R.id.activity_bank_info_select_recycler_view)).getChildAt(1).performClick();
        ShadowActivity shadowSelect = Shadows.shadowOf(select);
        // The two activities are built separately, so the picker's result code and intent are
        // passed back to the form manually.
        Shadows.shadowOf(activity).receiveResult(request, shadowSelect.getResultCode(), shadowSelect.getResultIntent());
        activity.findViewById(R.id.activity_add_bankcard_bank_submit_tv).performClick();

        // The add request is sent asynchronously after submit, so it is awaited before its fields
        // are read.
        TestServer.waitFor(() -> SERVER.last("settledCard/editSettledCardsNew") != null);
        BusinessServer.Request add = SERVER.last("settledCard/editSettledCardsNew");
        assertEquals("6217000000000008888", add.fields.get("bankAccountNo"));
        assertEquals("CCB", add.fields.get("bankCode"));
        assertEquals("建设银行", add.fields.get("bankName"));
    }
}
