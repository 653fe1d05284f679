/*
 * Checks the ad task list under Robolectric. The first load must show both tasks from the answer.
 * A search then types a name fragment and taps search, and the test checks that the next list
 * request carries that text as the task name and restarts from page 1.
 */
package com.quasavik.easybuy.activity.value_added_services;

import android.widget.EditText;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.TestServer;
import com.quasavik.easybuy.utils.UserManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class TaskListActivityTest {

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        UserManager.logout();
        UserManager.setLoginKey("key-1");
    }

    @Test
    public void tasksShowAndSearchByName() throws Exception {
        // Tasks are wrapped in an object field; the two rows use different send statuses so both
        // kinds of row must render.
        TestServer.answer("valueAdded/adWallList", "{\"object\":["
                + "{\"goodsName\":\"下载应用\",\"sendStatus\":\"SEND_SUCCESS\",\"zhishuComm\":1.5,\"createTime\":1700000000000},"
                + "{\"goodsName\":\"注册账号\",\"sendStatus\":\"SEND_FAIL\",\"zhishuComm\":2.0,\"createTime\":1700000000000}]}");
        TaskListActivity activity = Robolectric.buildActivity(TaskListActivity.class).setup().get();
        TestServer.waitFor(() -> TestServer.shows(activity, "下载应用") && TestServer.shows(activity, "注册账号"));

        ((EditText) activity.findViewById(R.id.xyts_edite_text)).setText("注册");
        activity.findViewById(R.id.xyts_search).performClick();
        // Waits on the request itself, because the search reply reuses the same canned list and
        // the screen content does not change.
        TestServer.waitFor(() -> "注册".equals(TestServer.SERVER.last("valueAdded/adWallList").fields.get("taskName")));
        // A new search must ask for page 1 again rather than continue the paging of the earlier
        // list.
        assertEquals("1", TestServer.SERVER.last("valueAdded/adWallList").fields.get("page"));
    }
}
