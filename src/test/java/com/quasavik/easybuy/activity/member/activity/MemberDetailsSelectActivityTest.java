/*
 * Robolectric tests of MemberDetailsSelectActivity and the order records screen it leads to. The
 * first test builds the extras by hand the way MemberDetailsActivity would, picks one vip,
 * submits, confirms the dialog and checks that CollectionRecordActivity lists both answered
 * orders. The second test starts both screens through their static start helpers, captured with
 * TestServer.started, to show that the helpers put the extras the screens read.
 */
package com.quasavik.easybuy.activity.member.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasavik.easybuy.R;
import com.quasavik.easybuy.TestServer;
import com.quasavik.easybuy.bean.MemberDetailsBean;
import com.quasavik.easybuy.utils.UserManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.io.Serializable;
import java.util.List;

import standin.server.BusinessServer;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MemberDetailsSelectActivityTest {

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        UserManager.logout();
        UserManager.setLoginKey("key-1");
    }

    @Test
    public void thePlacedOrderShowsInTheRecords() throws Exception {
        // placeOne answers with a bare string body, while ordersList answers with an array of two
        // records. Both must be set before the clicks that send them.
        TestServer.answer("XYVIP/placeOne", "\"领取成功，请留意短信\"");
        TestServer.answer("XYVIP/ordersList", "[{\"vipType\":\"爱奇艺月卡\",\"phone\":\"13800138000\",\"statusDescribe\":\"已到账\"},"
                + "{\"vipType\":\"优酷月卡\",\"phone\":\"13800138000\",\"statusDescribe\":\"处理中\"}]");
        // the extras MemberDetailsActivity puts from the checkOrder answer
        List<MemberDetailsBean.Data.FindVipList> vips = new Gson().fromJson("[{\"id\":\"1377542350956220429\",\"vipName\":\"爱奇艺\"},"
                + "{\"id\":\"1377542350956220427\",\"vipName\":\"QQ会员\"}]", new TypeToken<List<MemberDetailsBean.Data.FindVipList>>() {
        }.getType());
        // The list is cast to Serializable so that putExtra picks the serializable overload. The
        // same three keys are the ones the activity reads.
        Intent intent = new Intent().putExtra("phone", "13800138000").putExtra("detailId", "D1").putExtra("findVipList", (Serializable) vips);
        MemberDetailsSelectActivity activity = Robolectric.buildActivity(MemberDetailsSelectActivity.class, intent).setup().get();
        TestServer.waitFor(() -> TestServer.shows(activity, "爱奇艺"));
        View vip = TestServer.find(activity.getWindow().getDecorView(), "爱奇艺");
        while (!(vip.getParent() instanceof RecyclerView)) vip = (View) vip.getParent();
        // Clicking the list item selects that vip, and its id 1377542350956220429 is then sent as
        // vipId.
        vip.performClick();
        activity.findViewById(R.id.xyts_member_submit).performClick();

        // The test treats the dialog as the sign that placeOne was answered, so the request is
        // read only after the dialog shows.
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        BusinessServer.Request order = TestServer.SERVER.last("XYVIP/placeOne");
        assertEquals("D1", order.fields.get("detailId"));
        assertEquals("1377542350956220429", order.fields.get("vipId"));
        assertEquals("13800138000", order.fields.get("phone"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's button starts the records screen, whose intent is taken from the activity's
        // queue of started intents.
        dialog.findViewById(R.id.xyts_member_dialog_but).performClick();
        CollectionRecordActivity records = Robolectric.buildActivity(CollectionRecordActivity.class,
                Shadows.shadowOf(activity).getNextStartedActivity()).setup().get();
        TestServer.waitFor(() -> TestServer.shows(records, "爱奇艺月卡") && TestServer.shows(records, "优酷月卡"));
        // ordersList is requested with the same detail id, D1, that the select screen received.
        assertEquals("D1", TestServer.SERVER.last("XYVIP/ordersList").fields.get("detailId"));
    }

    @Test
    public void theStartHelpersHandOnTheMemberAndItsDetailId() throws Exception {
        List<MemberDetailsBean.Data.FindVipList> vips = new Gson().fromJson("[{\"id\":\"1\",\"vipName\":\"爱奇艺\"}]",
                new TypeToken<List<MemberDetailsBean.Data.FindVipList>>() {
                }.getType());
        // started is given a lambda that calls the start helper and returns the intent it started,
        // and that intent then builds the activity.
        MemberDetailsSelectActivity activity = Robolectric.buildActivity(MemberDetailsSelectActivity.class,
                TestServer.started(a -> MemberDetailsSelectActivity.start(a, "13800138000", "D1", vips))).setup().get();
        TestServer.waitFor(() -> TestServer.shows(activity, "爱奇艺"));

        // An empty ordersList answer is enough here, since only the request's detailId is checked.
        TestServer.answer("XYVIP/ordersList", "[]");
        Robolectric.buildActivity(CollectionRecordActivity.class, TestServer.started(a -> CollectionRecordActivity.start(a, "D1"))).setup();
        TestServer.waitFor(() -> TestServer.SERVER.last("XYVIP/ordersList") != null);
        assertEquals("D1", TestServer.SERVER.last("XYVIP/ordersList").fields.get("detailId"));
    }
}
