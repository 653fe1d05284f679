/*
 * Checks the poster screen of a value-added product under Robolectric. The first test starts it
 * with an explicit product code and title. It waits until the pager holds one page per poster and
 * the title shows, then checks the poster request used that code. The second test builds the
 * launch intent through the screen's own start helper and checks the same code and title still
 * arrive.
 */
package com.quasavik.easybuy.activity.value_added_services;

import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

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
public class ValueAddedMaterialActivityTest {

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        UserManager.logout();
        UserManager.setLoginKey("key-1");
    }

    @Test
    public void thePostersOfTheProductShow() throws Exception {
        TestServer.answer("valueAdded/shareAddedPosters", "{\"shareImgs\":[{\"path\":\"poster/1.png\"},{\"path\":\"poster/2.png\"}]}");
        // The extra keys productCode and title are the ones the services screen sets; the services
        // test checks the same two keys.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ValueAddedMaterialActivity.class);
        intent.putExtra("productCode", "VIP");
        intent.putExtra("title", "视频会员");
        ValueAddedMaterialActivity activity = Robolectric.buildActivity(ValueAddedMaterialActivity.class, intent).setup().get();

        ViewPager pager = TestServer.find(activity.getWindow().getDecorView(), ViewPager.class);
        // The pager adapter may be null or empty until the posters answer arrives, so all three
        // parts are polled together.
        TestServer.waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2 && TestServer.shows(activity, "视频会员"));
        assertEquals("VIP", TestServer.SERVER.last("valueAdded/shareAddedPosters").fields.get("productCode"));
    }

    @Test
    public void itsStartHelperHandsOnTheProduct() throws Exception {
        // An empty poster list is enough here, because only the request and title matter.
        TestServer.answer("valueAdded/shareAddedPosters", "{\"shareImgs\":[]}");
        ValueAddedMaterialActivity activity = Robolectric.buildActivity(ValueAddedMaterialActivity.class,
                TestServer.started(a -> ValueAddedMaterialActivity.start(a, "VIP", "视频会员"))).setup().get();
        TestServer.waitFor(() -> TestServer.SERVER.last("valueAdded/shareAddedPosters") != null && TestServer.shows(activity, "视频会员"));
        assertEquals("VIP", TestServer.SERVER.last("valueAdded/shareAddedPosters").fields.get("productCode"));
    }
}
