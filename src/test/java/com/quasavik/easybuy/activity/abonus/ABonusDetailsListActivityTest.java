/*
 * Checks the ranking screen for one bonus kind. Started with type TEAM, it must ask
 * bonus/bonusDetail with that type and list each realName in the scripted rankList.
 */
package com.quasavik.easybuy.activity.abonus;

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
public class ABonusDetailsListActivityTest {

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        UserManager.logout();
        UserManager.setLoginKey("key-1");
    }

    @Test
    public void theRankingOfTheKindShows() throws Exception {
        // mySelf holds the user's own entry, while the wait checks only the two rankList names.
        TestServer.answer("bonus/bonusDetail", "{\"mySelf\":{\"name\":\"我\",\"bonusNum\":\"12\"},"
                + "\"rankList\":[{\"realName\":\"伙伴甲\",\"detailNum\":\"300\"},{\"realName\":\"伙伴乙\",\"detailNum\":\"200\"}]}");
        // The type extra carries the same value that the bonus screen passes on when the TEAM row
        // is clicked.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ABonusDetailsListActivity.class).putExtra("type", "TEAM");
        ABonusDetailsListActivity activity = Robolectric.buildActivity(ABonusDetailsListActivity.class, intent).setup().get();

        TestServer.waitFor(() -> TestServer.shows(activity, "伙伴甲") && TestServer.shows(activity, "伙伴乙"));
        assertEquals("TEAM", TestServer.SERVER.last("bonus/bonusDetail").fields.get("type"));
    }
}
