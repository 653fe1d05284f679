/*
 * Robolectric test of the member path from XytsMemberActivity. The showInformation answer fills a
 * list row, and clicking that row starts MemberDetailsActivity. Submitting a phone there calls
 * XYVIP/checkOrder and starts MemberDetailsSelectActivity. The checkOrder answer supplies both the
 * detail id D1 and the two-item findVipList that the next screen receives as extras.
 */
package com.quasavik.easybuy.activity.member.activity;

import android.content.Intent;
import android.view.View;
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

import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MemberDetailsActivityTest {

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        UserManager.logout();
        UserManager.setLoginKey("key-1");
    }

    @Test
    public void theMemberEntryChecksThePhoneAndOpensTheOrderForm() throws Exception {
        TestServer.answer("XYVIP/showInformation", "{\"title\":\"视频会员\",\"feature\":\"月卡\",\"shareBtnText\":\"分享\",\"buyBtinText\":\"立即领取\"}");
        TestServer.answer("XYVIP/checkOrder", "{\"id\":\"D1\",\"findVipList\":[{\"id\":\"1377542350956220429\",\"vipName\":\"爱奇艺\"},"
                + "{\"id\":\"1377542350956220427\",\"vipName\":\"QQ会员\"}]}");
        XytsMemberActivity entry = Robolectric.buildActivity(XytsMemberActivity.class).setup().get();
        TestServer.waitFor(() -> TestServer.shows(entry, "视频会员"));
        // find returns the view that shows the text, which can sit deep inside the row.
        View row = TestServer.find(entry.getWindow().getDecorView(), "视频会员");
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        // The walk up stops at the direct child of the RecyclerView, so the click goes to the
        // whole list item rather than to an inner text view.
        row.performClick();

        // Building from the intent the entry screen started keeps whatever extras it put.
        MemberDetailsActivity activity = Robolectric.buildActivity(MemberDetailsActivity.class,
                Shadows.shadowOf(entry).getNextStartedActivity()).setup().get();
        ((EditText) activity.findViewById(R.id.xyts_member_phone)).setText("13800138000");
        activity.findViewById(R.id.xyts_member_submit).performClick();
        TestServer.waitFor(() -> activity.isFinishing());
        assertEquals("13800138000", TestServer.SERVER.last("XYVIP/checkOrder").fields.get("phone"));
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(MemberDetailsSelectActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("13800138000", next.getStringExtra("phone"));
        assertEquals("D1", next.getStringExtra("detailId"));
        // findVipList arrives as a serializable list, so its size of 2 shows that both answered
        // entries were passed on.
        assertEquals(2, ((List<?>) next.getSerializableExtra("findVipList")).size());
    }
}
