/*
 * Checks that the detail screen opened for a notice fetches it by id and shows its title and
 * content.
 */
package com.quasavik.easybuy.activity;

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
public class MessageDetailActivityTest {

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        UserManager.logout();
        UserManager.setLoginKey("key-1");
    }

    @Test
    public void aNoticeFromTheMessageCentreShowsItsDetail() throws Exception {
        // The content is HTML, and the wait below looks for its text without the tags.
        TestServer.answer("appNotice/noticeDetail", "{\"title\":\"系统公告\",\"createTime\":\"2024-05-01\",\"content\":\"<b>停机维护</b>\"}");
        // the extras MessageCenterItemFragment puts for a notice row
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageDetailActivity.class)
                .putExtra("extra_msg_id", "31").putExtra("extra_msg_type", "NOTICE");
        MessageDetailActivity activity = Robolectric.buildActivity(MessageDetailActivity.class, intent).setup().get();

        TestServer.waitFor(() -> TestServer.shows(activity, "系统公告") && TestServer.shows(activity, "停机维护"));
        // The extra_msg_id value 31 must go out as noticeId.
        assertEquals("31", TestServer.SERVER.last("appNotice/noticeDetail").fields.get("noticeId"));
    }
}
