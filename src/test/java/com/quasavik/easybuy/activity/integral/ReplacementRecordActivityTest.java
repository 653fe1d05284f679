/*
 * Checks the list of received machine-exchange applications. Both scripted rows must show the
 * applicant's name and number. Clicking the second row must open its detail screen, passing that
 * record as a serializable bean along with type ACCEPT.
 */
package com.quasavik.easybuy.activity.integral;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.TestServer;
import com.quasavik.easybuy.bean.ReplacementRecordFragmentBean;
import com.quasavik.easybuy.utils.UserManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/**
 * The qualifier h1000dp gives a tall screen, so both rows are laid out and getChildAt(1) exists.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class ReplacementRecordActivityTest {

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        UserManager.logout();
        UserManager.setLoginKey("key-1");
    }

    @Test
    public void aReceivedRecordOpensItsDetail() throws Exception {
        // The two records differ by flowNo and handleStatus, one DEFAULT and one SUCCESS.
        TestServer.answer("point/cp/applyList", "{\"num\":2,\"detailList\":["
                + "{\"flowNo\":\"F1\",\"applyUserName\":\"伙伴甲\",\"applyUserNo\":\"U1\",\"handleStatus\":\"DEFAULT\",\"goodsCount\":2,\"createTime\":1700000000000},"
                + "{\"flowNo\":\"F2\",\"applyUserName\":\"伙伴乙\",\"applyUserNo\":\"U2\",\"handleStatus\":\"SUCCESS\",\"goodsCount\":3,\"createTime\":1700000000000}]}");
        ReplacementRecordActivity activity = Robolectric.buildActivity(ReplacementRecordActivity.class).setup().get();
        // Each row shows the applicant as the name followed by the user number in parentheses.
        TestServer.waitFor(() -> TestServer.shows(activity, "申请人：伙伴甲(U1)") && TestServer.shows(activity, "申请人：伙伴乙(U2)"));

        RecyclerView list = activity.findViewById(R.id.jk_fragment_replacement_recycler);
        list.getChildAt(1).performClick();
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(ReplacementRecordDetailsActivity.class.getName(), next.getComponent().getClassName());
        // The bean travels as a DetailList under the key ReplacementRecordFragmentBean, and its
        // flowNo F2 shows that the second row's own record was passed.
        assertEquals("F2", ((ReplacementRecordFragmentBean.DetailList) next.getSerializableExtra("ReplacementRecordFragmentBean")).flowNo);
        assertEquals("ACCEPT", next.getStringExtra("type"));
    }
}
