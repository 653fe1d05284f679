/*
 * Binds a typed serial to an onboarding flow in MerchantAddTerminalActivity. The activity first
 * loads the terminals bound to the flowNo extra. The add button opens
 * MerchantAddTerminalPopupWinod, and confirming that popup sends incominBind with the flowNo and
 * serial, then reloads incominBindRecord.
 */
package com.quasavik.easybuy.activity.merchant_incoming;

import android.content.Intent;
import android.widget.EditText;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.TestServer;
import com.quasavik.easybuy.utils.UserManager;
import com.quasavik.easybuy.wiget.popup_winod.MerchantAddTerminalPopupWinod;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.BusinessServer;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MerchantAddTerminalActivityTest {

    private static final BusinessServer SERVER = TestServer.SERVER;

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        UserManager.logout();
        UserManager.setLoginKey("key-1");
    }

    @Test
    public void aScannedOrTypedTerminalIsBoundToTheMerchantAndTheListReloads() throws Exception {
        TestServer.answer("customerIncomin/incominBindRecord", "[{\"posSn\":\"SN00000001\"},{\"posSn\":\"SN00000002\"}]");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MerchantAddTerminalActivity.class);
        intent.putExtra("flowNo", "F1");
        MerchantAddTerminalActivity activity = Robolectric.buildActivity(MerchantAddTerminalActivity.class, intent).setup().get();
        // SN00000002 is the second bound terminal in the reply, so the first list load has
        // finished before the popup is opened.
        TestServer.waitFor(() -> TestServer.shows(activity, "SN00000002"));

        activity.findViewById(R.id.xyts_merchant_add_terminal_but).performClick();
        MerchantAddTerminalPopupWinod popup = TestServer.find(activity.getWindow().getDecorView(), MerchantAddTerminalPopupWinod.class);
        ((EditText) popup.findViewById(R.id.pop_add_termainal_edit)).setText("SN00000003");
        // Requests are cleared just before confirming. Any incominBindRecord request seen after
        // this can then only be the reload that follows the bind, not the first load.
        SERVER.clearRequests();
        popup.findViewById(R.id.xyts_pop_confirm_order_goods_submit).performClick();

        // The test waits for the reload and reads incominBind only afterwards. This relies on the
        // bind request being sent before the list reloads.
        TestServer.waitFor(() -> SERVER.last("customerIncomin/incominBindRecord") != null);
        BusinessServer.Request bind = SERVER.last("customerIncomin/incominBind");
        assertEquals("F1", bind.fields.get("flowNo"));
        assertEquals("SN00000003", bind.fields.get("posSn"));
    }
}
