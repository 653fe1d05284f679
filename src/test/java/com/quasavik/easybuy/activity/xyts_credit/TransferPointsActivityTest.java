/*
 * Checks transferring points under Robolectric. The first test starts the transfer screen with a
 * balance of 30000 and picks a user from the user list. It passes the list screen's result back by
 * hand, picks the first preset amount and submits. It then checks that the transfer request names
 * the picked user and half of the balance. The second test shows that a search with no matches
 * clears the earlier list while the list view stays visible. The third test checks that the start
 * helper hands the balance on.
 */
package com.quasavik.easybuy.activity.xyts_credit;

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
import org.robolectric.shadows.ShadowActivity;

import standin.server.BusinessServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TransferPointsActivityTest {

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        UserManager.logout();
        UserManager.setLoginKey("key-1");
    }

    @Test
    public void pointsGoToTheUserPickedFromTheList() throws Exception {
        TestServer.answer("pos/terminalManagement/findUserRespList", "{\"object\":[{\"userNo\":\"U1\",\"userName\":\"张三\",\"phoneNo\":\"13800000001\"},"
                + "{\"userNo\":\"U2\",\"userName\":\"李四\",\"phoneNo\":\"13800000002\"}]}");
        // as XytsCreditActivity's transfer row starts it
        Intent intent = new Intent().putExtra("accountAmount", 30000);
        TransferPointsActivity activity = Robolectric.buildActivity(TransferPointsActivity.class, intent).setup().get();
        activity.findViewById(R.id.xyts_transfer_points_to_user).performClick();
        ShadowActivity.IntentForResult pick = Shadows.shadowOf(activity).getNextStartedActivityForResult();
        // The user list is started for a result, and that result is what fills in the receiver.
        assertEquals(TransferUserActivity.class.getName(), pick.intent.getComponent().getClassName());

        // The user list is built from the captured intent and fetches its users itself.
        TransferUserActivity users = Robolectric.buildActivity(TransferUserActivity.class, pick.intent).setup().get();
        TestServer.waitFor(() -> TestServer.shows(users, "李四"));
        View user = TestServer.find(users.getWindow().getDecorView(), "李四");
        while (!(user.getParent() instanceof RecyclerView)) user = (View) user.getParent();
        user.performClick();
        // Picking a user sets a result and closes the list at once.
        assertTrue(users.isFinishing());
        // Robolectric does not deliver results between built activities, so the list's result code
        // and intent are passed back by hand.
        Shadows.shadowOf(activity).receiveResult(pick.intent, Shadows.shadowOf(users).getResultCode(), Shadows.shadowOf(users).getResultIntent());

        // With a balance of 30000, the first preset choice gives 15000, which is the point amount
        // asserted below.
        activity.findViewById(R.id.xyts_transfer_choice1).performClick();
        activity.findViewById(R.id.xyts_transfer_points_submit).performClick();
        TestServer.waitFor(() -> activity.isFinishing());
        BusinessServer.Request transfer = TestServer.SERVER.last("xiaoYao/creditPointTransfer");
        // U2 is the second user in the answer, the one that was clicked.
        assertEquals("U2", transfer.fields.get("acceptUserNo"));
        assertEquals("15000", transfer.fields.get("pointAmount"));
        assertTrue(TestServer.toasts().contains("转让成功"));
    }

    @Test
    public void aSearchWithoutMatchesLeavesNoEarlierUserToPick() throws Exception {
        TestServer.answer("pos/terminalManagement/findUserRespList", "{\"object\":[{\"userNo\":\"U1\",\"userName\":\"张三\",\"phoneNo\":\"13800000001\"}]}");
        TransferUserActivity users = Robolectric.buildActivity(TransferUserActivity.class).setup().get();
        TestServer.waitFor(() -> TestServer.shows(users, "张三"));

        // The next list request answers with no users, so any row still shown would have come from
        // the first load.
        TestServer.answer("pos/terminalManagement/findUserRespList", "{\"object\":[]}");
        ((EditText) users.findViewById(R.id.xyts_edite_text)).setText("王五");
        users.findViewById(R.id.xyts_search).performClick();
        TestServer.waitFor(() -> "王五".equals(TestServer.SERVER.last("pos/terminalManagement/findUserRespList").fields.get("userQuery"))
                && !TestServer.shows(users, "张三"));
        // The list view itself stays visible even with no rows.
        assertEquals(View.VISIBLE, users.findViewById(R.id.mmck_list_data).getVisibility());
    }

    @Test
    public void itsStartHelperHandsOnTheBalance() {
        TransferPointsActivity activity = Robolectric.buildActivity(TransferPointsActivity.class,
                TestServer.started(a -> TransferPointsActivity.start(a, 30000))).setup().get();
        // The balance text must show the 30000 handed through the helper.
        assertTrue(TestServer.shows(activity, "当前剩余积分 30000"));
    }
}
