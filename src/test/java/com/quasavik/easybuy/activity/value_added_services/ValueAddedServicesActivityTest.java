/*
 * Checks the value-added services list under Robolectric. setUp feeds two products, one with a
 * native route and one with a web route and a share button, and waits for both buttons. The tests
 * then check that a native row opens the task list and that the share button opens the poster
 * screen with that product's code and title.
 */
package com.quasavik.easybuy.activity.value_added_services;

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
public class ValueAddedServicesActivityTest {

    private ValueAddedServicesActivity activity;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        UserManager.logout();
        UserManager.setLoginKey("key-1");
        // The first product names no share button and routes natively to the ad list; the second
        // has a share button and an H5 link, so each test uses a different row.
        TestServer.answer("valueAdded/addedList", "["
                + "{\"productCode\":\"AD\",\"productName\":\"广告任务\",\"leftButtonName\":\"无\",\"downButtonName\":\"去完成\",\"downButtonType\":\"NATIVE\",\"downButtonUrl\":\"xytsapp/mine/adList\"},"
                + "{\"productCode\":\"VIP\",\"productName\":\"视频会员\",\"leftButtonName\":\"分享\",\"downButtonName\":\"去开通\",\"downButtonType\":\"H5\",\"downButtonUrl\":\"http://127.0.0.1/vip\"}]");
        activity = Robolectric.buildActivity(ValueAddedServicesActivity.class).setup().get();
        // Waiting for both button labels ensures both rows are bound before the list field is
        // read.
        TestServer.waitFor(() -> TestServer.shows(activity, "去完成") && TestServer.shows(activity, "去开通"));
        list = activity.findViewById(R.id.xyts_value_added_services_recycler);
    }

    @Test
    public void aNativeRowOpensItsRoute() {
        // Child 0 is the first bound row, the native one, whose route leads to the task list
        // screen.
        list.getChildAt(0).performClick();
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(TaskListActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void theShareButtonOpensThePostersOfItsProduct() {
        // The share view lives inside the second row's layout, so it is looked up from that row
        // and not from the activity.
        list.getChildAt(1).findViewById(R.id.xyts_item_member_share).performClick();
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(ValueAddedMaterialActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("VIP", next.getStringExtra("productCode"));
        assertEquals("视频会员", next.getStringExtra("title"));
    }
}
