/*
 * Checks the message centre opened on a given page: on the message page a row click marks it read
 * and opens its detail, and a row's delete button removes it; on the notice page mark-all-read
 * reaches only the notice endpoint. Rows are found by their title and then climbed to their
 * SlideLayout.
 */
package com.quasavik.easybuy.activity;

import android.content.Intent;
import android.view.View;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.TestServer;
import com.quasavik.easybuy.utils.UserManager;
import com.quasavik.easybuy.wiget.delete.SlideLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import standin.server.BusinessServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class MessageCenterActivityTest {

    private static final BusinessServer SERVER = TestServer.SERVER;
    /**
     * One page of two items, ids m1 and m2, used as the answer for either list.
     */
    private static final String TWO = "{\"totalResult\":2,\"totalPage\":1,\"showCount\":10,\"object\":["
            + "{\"id\":\"m1\",\"title\":\"结算通知\"},{\"id\":\"m2\",\"title\":\"提现到账\"}]}";

    private MessageCenterActivity activity;

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        UserManager.logout();
        UserManager.setLoginKey("key-1");
    }

    /** The page MainTabActivity opens for a push of this type. */
    private void open(String page) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageCenterActivity.class);
        intent.putExtra("extra_open_page_type", page);
        activity = Robolectric.buildActivity(MessageCenterActivity.class, intent).setup().get();
    }

    /**
     * Climbs from the title's view to the SlideLayout around it, the row that takes clicks and
     * holds the delete button.
     */
    private View row(String title) {
        View view = TestServer.find(activity.getWindow().getDecorView(), title);
        while (!(view instanceof SlideLayout)) view = (View) view.getParent();
        return view;
    }

    @Test
    public void messagesListOpenMarkedReadAndDelete() throws Exception {
        TestServer.answer("appMessage/findAllAppMessageInfo", TWO);
        open("MESSAGE");
        TestServer.waitFor(() -> TestServer.shows(activity, "结算通知") && TestServer.shows(activity, "提现到账"));

        row("结算通知").performClick();
        TestServer.waitFor(() -> SERVER.last("appMessage/updateIsRead") != null);
        // ids is sent as a JSON array, here holding the single clicked id.
        assertEquals("[\"m1\"]", SERVER.last("appMessage/updateIsRead").fields.get("ids"));
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(MessageDetailActivity.class.getName(), next.getComponent().getClassName());

        // The delete button is looked for inside the row, so it is the one for m2.
        row("提现到账").findViewById(R.id.item_msg_center_delete_tv).performClick();
        // Waiting for the title to vanish shows the row has left the list.
        TestServer.waitFor(() -> !TestServer.shows(activity, "提现到账"));
        assertEquals("m2", SERVER.last("appMessage/deleteMessage").fields.get("messageId"));
    }

    @Test
    public void markAllReadOnTheToolbarMarksThePageShown() throws Exception {
        TestServer.answer("appNotice/queryNoticeList", TWO);
        open("NOTICE");
        TestServer.waitFor(() -> TestServer.shows(activity, "结算通知"));

        // The mark-all-read button is found by its label.
        TestServer.find(activity.getWindow().getDecorView(), "全部已读").performClick();
        TestServer.waitFor(() -> SERVER.last("appNotice/readAllNotice") != null);
        // On the notice page the message endpoint must not be called.
        assertNull(SERVER.last("appMessage/readAllMessage"));
    }
}
