/*
 * Checks that tapping a market policy's image opens its detail screen with that policy's title and
 * URL as extras.
 */
package com.quasavik.easybuy.activity;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.TestServer;
import com.quasavik.easybuy.adapter.MarkPoliDetailActivity;
import com.quasavik.easybuy.utils.UserManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MarketpolicyActivityTest {

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        UserManager.logout();
        UserManager.setLoginKey("key-1");
    }

    @Test
    public void aPolicyOpensItsDetail() throws Exception {
        // Two policies, each with a title and an image URL on the local host.
        TestServer.answer("wonderfulActivityInfo/findPageMarketPolicy", "[{\"activityTitle\":\"春季政策\",\"h5Url\":\"http://127.0.0.1/p1.png\"},"
                + "{\"activityTitle\":\"夏季政策\",\"h5Url\":\"http://127.0.0.1/p2.png\"}]");
        MarketpolicyActivity activity = Robolectric.buildActivity(MarketpolicyActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_mark);
        // Two laid-out rows mean both answers are bound, so child 1 is the second policy.
        TestServer.waitFor(() -> list.getChildCount() == 2);

        // The click goes to the row's img_mark view.
        list.getChildAt(1).findViewById(R.id.img_mark).performClick();
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(MarkPoliDetailActivity.class.getName(), next.getComponent().getClassName());
        // Title and url extras must match the second policy, showing the clicked row's own data is
        // passed on.
        assertEquals("夏季政策", next.getStringExtra("title"));
        assertEquals("http://127.0.0.1/p2.png", next.getStringExtra("url"));
    }
}
