/*
 * Opens TransferRecordDetailsActivity the way the record list does, with string id "6" and type 2.
 * It checks that the detail request sends that id, and that the new owner shows as the name
 * followed by the phone in parentheses.
 */
package com.quasavik.easybuy.activity.merchant;

import android.content.Intent;

import com.quasavik.easybuy.TestServer;
import com.quasavik.easybuy.utils.UserManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class TransferRecordDetailsActivityTest {

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        UserManager.logout();
        UserManager.setLoginKey("key-1");
    }

    @Test
    public void theDetailOfARecordShowsTheTransfer() throws Exception {
        TestServer.answer("pos/merchantTransfer/transfertLogDetail", "{\"operator\":\"张三\",\"productName\":\"大POS\",\"posSn\":\"SN00000006\","
                + "\"customerName\":\"赵六\",\"customerPhone\":\"13800138000\",\"newUserName\":\"王五\",\"newUserPhone\":\"13900000008\",\"createTime\":0}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TransferRecordDetailsActivity.class);
        intent.putExtra("id", "6");
        intent.putExtra("type", 2);
        TransferRecordDetailsActivity activity = Robolectric.buildActivity(TransferRecordDetailsActivity.class, intent).setup().get();

        // 王五(13900000008) is newUserName and newUserPhone from the reply, joined on screen.
        // Waiting on it also ensures the request is recorded before it is read.
        TestServer.waitFor(() -> TestServer.shows(activity, "王五(13900000008)"));
        assertEquals("6", TestServer.SERVER.last("pos/merchantTransfer/transfertLogDetail").fields.get("id"));
    }
}
