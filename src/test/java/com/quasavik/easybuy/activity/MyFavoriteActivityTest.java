/*
 * Checks the favourites screen end to end: it loads page 1 of the collection, the toolbar's right
 * text switches it to select mode, a row is selected and the delete button sends it. The test
 * expects one unfollow request carrying the selected id, a success toast, the removed row gone and
 * the other row kept. setUp only resets the server and logs in, and the findAll reply is queued
 * inside the test before the activity is built.
 */
package com.quasavik.easybuy.activity;

import androidx.recyclerview.widget.RecyclerView;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.TestServer;
import com.quasavik.easybuy.utils.ContextUtil;
import com.quasavik.easybuy.utils.UserManager;
import com.quasavik.easybuy.wiget.XytsSimpleToolBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.BusinessServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MyFavoriteActivityTest {

    private static final BusinessServer SERVER = TestServer.SERVER;

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        UserManager.logout();
        UserManager.setLoginKey("key-1");
    }

    @Test
    public void aSelectedFavouriteIsUnfollowedAndLeavesTheList() throws Exception {
        TestServer.answer("myCollection/findAll", "{\"showCount\":10,\"totalResult\":2,\"totalPage\":1,\"object\":["
                + "{\"id\":11,\"title\":\"案例一\",\"person\":\"王\",\"area\":\"南京\"},{\"id\":12,\"title\":\"案例二\",\"person\":\"李\",\"area\":\"杭州\"}]}");
        // windowFocusChanged(true) reports window focus to the activity after setup, as a shown
        // screen on a device would get.
        MyFavoriteActivity activity = Robolectric.buildActivity(MyFavoriteActivity.class).setup().windowFocusChanged(true).get();
        ContextUtil.init(activity);
        TestServer.waitFor(() -> TestServer.shows(activity, "案例一") && TestServer.shows(activity, "案例二"));
        // Paging starts at 1, sent as a string field.
        assertEquals("1", SERVER.last("myCollection/findAll").fields.get("page"));

        ((XytsSimpleToolBar) activity.findViewById(R.id.activity_my_favorite_tool_bar)).getRightTextView().performClick();
        ((RecyclerView) activity.findViewById(R.id.activity_my_favorite_recycler_view)).getChildAt(1).performClick();
        // Row 1 is the second favourite, id 12, so it is the only one selected when delete is
        // pressed.
        activity.findViewById(R.id.activity_my_favorite_delete_bt).performClick();

        TestServer.waitFor(() -> TestServer.toasts().contains("删除成功") && !TestServer.shows(activity, "案例二"));
        // The selected ids go together in one array-style field, so a single selection gives [12].
        assertEquals("[12]", SERVER.last("myCollection/unfollow").fields.get("tsCaseIds"));
        assertTrue(TestServer.shows(activity, "案例一"));
    }
}
