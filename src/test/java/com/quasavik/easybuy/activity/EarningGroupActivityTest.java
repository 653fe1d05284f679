/*
 * Checks that tapping a member in the team-earnings list opens the single-member earnings screen
 * for that member's user number. The header, detail and member replies are answered up front. The
 * next screen is only inspected as an intent and is never built.
 */
package com.quasavik.easybuy.activity;

import android.app.Activity;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/**
 * A 1000dp-tall screen gives the RecyclerView room to lay out both member rows, so getChildAt(1)
 * finds the second one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class EarningGroupActivityTest {

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        UserManager.logout();
        UserManager.setLoginKey("key-1");
        // As on a device, starting an activity the manifest does not declare throws.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
    }

    @Test
    public void aTeamMemberRowOpensThatMembersEarnings() throws Exception {
        TestServer.answer("v3/income/all.teamIncome", "{\"teamTotalIncomeDesc\":\"团队收益\",\"teamTotalIncome\":\"900\"}");
        TestServer.answer("v3/income/all.teamIncomeDetail", "[{\"desc\":\"本月收益\",\"amount\":\"90\"}]");
        TestServer.answer("v3/income/all.teamMember", "{\"totalResult\":2,\"object\":["
                + "{\"userNo\":\"U1\",\"name\":\"伙伴甲\"},{\"userNo\":\"U2\",\"name\":\"伙伴乙\"}]}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        EarningGroupActivity.start(host, "P1", "产品一");
        Activity activity = Robolectric.buildActivity(EarningGroupActivity.class, Shadows.shadowOf(host).getNextStartedActivity()).setup().get();
        TestServer.waitFor(() -> TestServer.shows(activity, "伙伴甲") && TestServer.shows(activity, "伙伴乙"));

        RecyclerView list = activity.findViewById(R.id.activity_earning_group_recycler_view);
        // Row 1 is the second member, whose user number is U2.
        list.getChildAt(1).performClick();
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(EarningUserActivity.class.getName(), next.getComponent().getClassName());
        // The extra key is matched as a literal string, so it must stay in step with the key the
        // activity writes.
        assertEquals("U2", next.getStringExtra("extra_user_no"));
    }
}
