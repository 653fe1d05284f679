/*
 * Checks that the level screen shows the upgrade info and the benefit groups the server returns,
 * and that its upgrade request carries the saved login key.
 */
package com.quasavik.easybuy.activity;

import android.app.Activity;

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
public class KpiLevelActivityTest {

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        UserManager.logout();
        UserManager.setLoginKey("key-1");
    }

    @Test
    public void myLevelShowsTheUpgradeInfo() throws Exception {
        // The upgrade answer gives a level name, a message, 5 of 10 businesses done and three
        // progress-bar levels; only the level name is checked on screen.
        TestServer.answer("myAchievements/toUpgrade", "{\"levelCode\":2,\"pushLevel\":\"银牌推手\",\"msgInfo\":\"再开5户升级\","
                + "\"currentBussCount\":5,\"totleBussCount\":10,\"progressBar\":[{\"pushLevelName\":\"铜牌\"},"
                + "{\"pushLevelName\":\"银牌\"},{\"pushLevelName\":\"金牌\"}]}");
        // A second group named POLICY with no products follows the benefit group, and the test
        // waits only for the first group's name.
        TestServer.answer("appMenu/findSubMenu", "[{\"groupName\":\"升级福利\",\"products\":[{\"menuName\":\"商户进件\"},{\"menuName\":\"采购\"}]},"
                + "{\"groupName\":\"POLICY\",\"products\":[]}]");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        KpiLevelActivity.start(host);
        Activity activity = Robolectric.buildActivity(KpiLevelActivity.class, Shadows.shadowOf(host).getNextStartedActivity()).setup().get();

        TestServer.waitFor(() -> TestServer.shows(activity, "银牌推手") && TestServer.shows(activity, "升级福利"));
        // key-1 stored in setUp must be sent as loginKey.
        assertEquals("key-1", TestServer.SERVER.last("myAchievements/toUpgrade").fields.get("loginKey"));
    }
}
