/*
 * Exercises the pusher detail screen as opened through its static direct helper. The partner list
 * comes from the tuiShouInfo answer, tapping a row's arrow fetches that partner's KPI lines from
 * the tuiShouSubInfo answer, and typing in the search box sends a new request carrying the name.
 * Assertions read the most recent request recorded under v3/achievement/all.
 */
package com.quasavik.easybuy.activity;

import android.app.Activity;
import android.widget.EditText;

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
public class PusherTypeDetailActivityTest {

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        UserManager.logout();
        UserManager.setLoginKey("key-1");
    }

    @Test
    public void aPusherRowExpandsToItsKpiAndTheSearchAsksByName() throws Exception {
        TestServer.answer("v3/achievement/all.tuiShouInfo", "{\"totalResult\":2,\"object\":["
                + "{\"userNo\":\"U1\",\"name\":\"伙伴甲\"},{\"userNo\":\"U2\",\"name\":\"伙伴乙\"}]}");
        TestServer.answer("v3/achievement/all.tuiShouSubInfo", "[{\"nameDesc\":\"激活\",\"value\":\"3\"},{\"nameDesc\":\"交易\",\"value\":\"900\"}]");
        // A plain Activity plays the caller, so the intent built by direct can be taken from its
        // shadow and used to build the screen.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PusherTypeDetailActivity.direct(host, "2", "1", "直推伙伴");
        Activity activity = Robolectric.buildActivity(PusherTypeDetailActivity.class, Shadows.shadowOf(host).getNextStartedActivity()).setup().get();
        TestServer.waitFor(() -> TestServer.shows(activity, "伙伴甲") && TestServer.shows(activity, "伙伴乙"));

        RecyclerView list = activity.findViewById(R.id.activity_pusher_type_detail_recycler_view);
        list.getChildAt(1).findViewById(R.id.item_pusher_type_detail_user_kpi_arrow_ll).performClick();
        // Each KPI line is shown as its nameDesc, " : " and value, so nameDesc 激活 with value 3
        // reads 激活 : 3.
        TestServer.waitFor(() -> TestServer.shows(activity, "激活 : 3") && TestServer.shows(activity, "交易 : 900"));
        // The arrow on row 1 asks for the sub info of that row's userNo, U2.
        assertEquals("U2", TestServer.SERVER.last("v3/achievement/all").fields.get("countUserNo"));

        ((EditText) activity.findViewById(R.id.activity_pusher_type_detail_search_et)).setText("伙伴乙");
        // Setting the text alone triggers the search, with no button; the wait covers the request
        // being sent asynchronously.
        TestServer.waitFor(() -> "伙伴乙".equals(TestServer.SERVER.last("v3/achievement/all").fields.get("name")));
        // The search keeps the list type the screen was opened with, DIRECT here.
        assertEquals("DIRECT", TestServer.SERVER.last("v3/achievement/all").fields.get("type"));
    }
}
