/*
 * Checks the bonus screen. The scripted bonus/bonus answer gives a total of 5000 and two kinds,
 * and the screen must show the total as 5000.00元 along with both kind names. Clicking the second
 * list row must open the ranking screen, passing that row's rewardType TEAM as the type extra.
 */
package com.quasavik.easybuy.activity.abonus;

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
public class ABonusActivityTest {

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        UserManager.logout();
        UserManager.setLoginKey("key-1");
    }

    @Test
    public void bonusTotalsShowAndAKindOpensItsRanking() throws Exception {
        // tremBonus holds the TEAM kind, and the test expects it to end up as the second row,
        // which is why clicking child 1 must pass TEAM.
        TestServer.answer("bonus/bonus", "{\"totalBonus\":5000,"
                + "\"pushHandsHomeBonus\":{\"rewardType\":\"PUSH\",\"rewardRuleName\":\"推手之家分红\",\"willBonus\":100.0,\"alreadyBonus\":50,\"alreadyNum\":3,\"alreadyAvgBonus\":16.5},"
                + "\"tremBonus\":{\"rewardType\":\"TEAM\",\"rewardRuleName\":\"团队分红\",\"willBonus\":200.0,\"alreadyBonus\":80,\"alreadyNum\":4,\"alreadyAvgBonus\":20.0}}");
        ABonusActivity activity = Robolectric.buildActivity(ABonusActivity.class).setup().get();
        TestServer.waitFor(() -> TestServer.shows(activity, "5000.00元") && TestServer.shows(activity, "推手之家分红") && TestServer.shows(activity, "团队分红"));

        RecyclerView list = activity.findViewById(R.id.jk_bonus_recycler);
        // getChildAt counts the laid-out rows, so index 1 is the second visible row, not an
        // adapter position.
        list.getChildAt(1).performClick();
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(ABonusDetailsListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("TEAM", next.getStringExtra("type"));
    }
}
