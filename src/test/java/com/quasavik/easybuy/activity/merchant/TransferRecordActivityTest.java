/*
 * Loads the transfer log in TransferRecordActivity. It checks that the entries of each record's
 * detailList appear together in one list, and that tapping a row opens
 * TransferRecordDetailsActivity for that entry. The reply has two records with one detail each, so
 * the list holds two rows.
 */
package com.quasavik.easybuy.activity.merchant;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.TestServer;
import com.quasavik.easybuy.utils.UserManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class TransferRecordActivityTest {

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        UserManager.logout();
        UserManager.setLoginKey("key-1");
    }

    @Test
    public void theRecordsListEveryTransferredMachineAndOpenTheDetailOfOne() throws Exception {
        TestServer.answer("pos/merchantTransfer/transfertLog", "{\"object\":["
                + "{\"detailList\":[{\"id\":5,\"productName\":\"电签POS\",\"posSn\":\"SN00000005\",\"createTime\":0}]},"
                + "{\"detailList\":[{\"id\":6,\"productName\":\"大POS\",\"posSn\":\"SN00000006\",\"createTime\":0}]}]}");
        TransferRecordActivity activity = Robolectric.buildActivity(TransferRecordActivity.class).setup().get();
        // Both product names must show before the click, so the rows from both records are bound
        // and child 1 is SN00000006. Its id 6 is a number in the JSON but arrives as the string
        // extra "6", with type 2 for this path.
        TestServer.waitFor(() -> TestServer.shows(activity, "电签POS") && TestServer.shows(activity, "大POS"));

        ((RecyclerView) activity.findViewById(R.id.xyts_recycler)).getChildAt(1).performClick();
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(TransferRecordDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("6", next.getStringExtra("id"));
        assertEquals(2, next.getIntExtra("type", -1));
    }
}
