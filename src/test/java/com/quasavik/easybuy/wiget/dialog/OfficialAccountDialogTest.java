/*
 * Opens the main screen with home data whose subscribe flag is true and with an appId, waits for
 * the official-account dialog to show, and checks that its submit button reports the account as
 * copied.
 */
package com.quasavik.easybuy.wiget.dialog;

import android.app.Dialog;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.TestServer;
import com.quasavik.easybuy.activity.MainTabActivity;
import com.quasavik.easybuy.utils.UserManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertTrue;

/** The home tab's official-account popup, shown when the home data asks the user to follow. */
@RunWith(RobolectricTestRunner.class)
public class OfficialAccountDialogTest {

    /**
     * Resets the shared server and logs out before setting a login key.
     */
    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        UserManager.logout();
        UserManager.setLoginKey("key-1");
    }

    /**
     * Returns the first shown OfficialAccountDialog that is still showing, or null; the test polls
     * on it.
     */
    private static Dialog shown() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof OfficialAccountDialog && dialog.isShowing()) return dialog;
        }
        return null;
    }

    @Test
    public void followCopiesTheAccountAndReportsItCopied() throws Exception {
        TestServer.answer("appHome/show2Data", "{\"nickname\":\"张三\",\"subscribe\":true,\"appId\":\"gh_easybuy\"}");
        TestServer.answer("appMenu/findSubMenu", "[]");
        // The activity is not kept; the dialog is reached through Robolectric's record of shown
        // dialogs.
        Robolectric.buildActivity(MainTabActivity.class).setup();
        TestServer.waitFor(() -> shown() != null);

        shown().findViewById(R.id.dialog_layout_tab_home_upgrade_submit_iv).performClick();
        // The toast is read straight after the click with no wait, so the copy report is expected
        // to happen within the click.
        assertTrue(TestServer.toasts().contains("公众号已复制"));
    }
}
