/*
 * Opens the main screen with two unread items staged from mergeList and waits for the message
 * dialog. It then checks that the dialog's submit button marks the first item read and starts the
 * message detail screen.
 */
package com.quasavik.easybuy.wiget.dialog;

import android.app.Dialog;
import android.content.Intent;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.TestServer;
import com.quasavik.easybuy.activity.MainTabActivity;
import com.quasavik.easybuy.activity.MessageDetailActivity;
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

/** The home tab's message popup, shown with the first of the unread messages. */
@RunWith(RobolectricTestRunner.class)
public class TabHomeMsgDialogTest {

    private static final BusinessServer SERVER = TestServer.SERVER;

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
     * Returns the first shown TabHomeMsgDialog that is still showing, or null; the test polls on
     * it.
     */
    private static Dialog shown() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof TabHomeMsgDialog && dialog.isShowing()) return dialog;
        }
        return null;
    }

    @Test
    public void openingTheMessageShowsItsDetailAndMarksItRead() throws Exception {
        // The first item, id 42, is the one the dialog is expected to carry.
        TestServer.answer("appMessage/mergeList", "[{\"id\":\"42\",\"type\":\"MESSAGE\",\"title\":\"结算通知\"},"
                + "{\"id\":\"43\",\"type\":\"NOTICE\",\"title\":\"系统公告\"}]");
        MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        TestServer.waitFor(() -> shown() != null);

        shown().findViewById(R.id.dialog_tab_home_msg_submit_tv).performClick();
        // The read mark is sent after the click, so the test waits for its request before reading
        // it.
        TestServer.waitFor(() -> SERVER.last("appMessage/updateIsRead") != null);
        // ids is sent as a JSON array string holding only 42, not the second item's 43.
        assertEquals("[\"42\"]", SERVER.last("appMessage/updateIsRead").fields.get("ids"));
        // The detail start is checked only after the read mark was recorded.
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(MessageDetailActivity.class.getName(), next.getComponent().getClassName());
    }
}
