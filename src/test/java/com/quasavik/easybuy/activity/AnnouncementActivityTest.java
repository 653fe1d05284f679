/*
 * Covers the notice list screen. Opening an unread notice should show its content and report it as
 * read, and a failed load-more should not advance the page number. Replies for the list path are
 * swapped between calls with TestServer.answer. The tests call onLoadMore directly instead of
 * scrolling.
 */
package com.quasavik.easybuy.activity;

import android.view.View;

import com.quasavik.easybuy.TestServer;
import com.quasavik.easybuy.utils.UserManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AnnouncementActivityTest {

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        UserManager.logout();
        UserManager.setLoginKey("key-1");
    }

    @Test
    public void openingAnUnreadNoticeShowsItAndMarksItRead() throws Exception {
        // Notice 1 is already read and notice 2 is unread, so only opening the second one should
        // trigger a read call.
        TestServer.answer("appNotice/queryNoticeList", "{\"object\":[{\"id\":1,\"title\":\"公告一\",\"createTime\":\"05-01\",\"content\":\"内容一\",\"isRead\":true},"
                + "{\"id\":2,\"title\":\"公告二\",\"createTime\":\"05-02\",\"content\":\"内容二\",\"isRead\":false}]}");
        AnnouncementActivity activity = Robolectric.buildActivity(AnnouncementActivity.class).setup().get();
        TestServer.waitFor(() -> TestServer.shows(activity, "公告一") && TestServer.shows(activity, "05-02"));

        // an unread title carries a dot before it, so the row is found by its date
        View row = TestServer.find(activity.getWindow().getDecorView(), "05-02");
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        // Climbing from the date text to the first ancestor with a click listener finds the
        // clickable row, since find returns the text view itself.
        row.performClick();
        TestServer.waitFor(() -> TestServer.shows(activity, "内容二") && TestServer.shows(activity, "公告二"));
        // The read call sends ids as a JSON array of strings, so notice 2 becomes ["2"].
        assertEquals("[\"2\"]", TestServer.SERVER.last("appNotice/readNotice").fields.get("ids"));
    }

    @Test
    public void aFailedLoadMoreAsksForTheSamePageAgain() throws Exception {
        TestServer.answer("appNotice/queryNoticeList", "{\"object\":[{\"id\":1,\"title\":\"公告一\",\"createTime\":\"05-01\",\"content\":\"内容一\",\"isRead\":true}]}");
        AnnouncementActivity activity = Robolectric.buildActivity(AnnouncementActivity.class).setup().get();
        TestServer.waitFor(() -> TestServer.shows(activity, "公告一"));
        // The refresh layout is looked up so it can be passed to onLoadMore as its caller would
        // pass it.
        SmartRefreshLayout layout = TestServer.find(activity.getWindow().getDecorView(), SmartRefreshLayout.class);

        // The list path now answers with an error whose message must appear as a toast; that toast
        // signals that the failed request has completed.
        TestServer.answer("appNotice/queryNoticeList", "0001", "服务繁忙", "\"\"");
        activity.onLoadMore(layout);
        TestServer.waitFor(() -> TestServer.toasts().contains("服务繁忙"));

        TestServer.answer("appNotice/queryNoticeList", "{\"object\":[{\"id\":2,\"title\":\"公告二\",\"createTime\":\"05-02\",\"content\":\"内容二\",\"isRead\":true}]}");
        activity.onLoadMore(layout);
        TestServer.waitFor(() -> TestServer.shows(activity, "公告二"));
        // After one failed and one successful load-more the request still carries page 2, so the
        // failure did not move the page counter on.
        assertEquals("2", TestServer.SERVER.last("appNotice/queryNoticeList").fields.get("page"));
    }
}
