/*
 * Walks the grade-assignment flow. The screen loads the balance and the grade costs from
 * performance/rule and looks up the user by the typed phone. A grade is then picked and confirmed
 * in a popup, and performance/setGrade is sent. The test checks that the request names the found
 * user U9, the grade V5 and the cost that ruleIntegralMap lists for V5.
 */
package com.quasavik.easybuy.activity.accessiblity;

import android.view.View;
import android.widget.EditText;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.TestServer;
import com.quasavik.easybuy.utils.UserManager;
import com.quasavik.easybuy.wiget.popup_winod.PermissionAssignmentCenter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PermissionAssignmentActivityTest {

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        UserManager.logout();
        UserManager.setLoginKey("key-1");
    }

    @Test
    public void aGradeIsAssignedToTheUserFoundByPhone() throws Exception {
        // ruleIntegralMap maps each grade to its point cost, so picking V5 must send 5000 as
        // reduceIntegral. The balance of 9000 is what the first wait looks for.
        TestServer.answer("performance/rule", "{\"balance\":9000,\"ruleList\":[\"赋权消耗采购积分\"],\"ruleIntegralMap\":{\"V3\":\"1000\",\"V5\":\"5000\"}}");
        // The path is scripted with the double slash exactly as written, so it matches the path
        // the screen requests.
        TestServer.answer("performance//findUserByPhoneNo", "{\"realname\":\"李四\",\"userNo\":\"U9\"}");
        PermissionAssignmentActivity activity = Robolectric.buildActivity(PermissionAssignmentActivity.class).setup().get();
        TestServer.waitFor(() -> TestServer.shows(activity, "9000"));

        ((EditText) activity.findViewById(R.id.permission_assifnment_user_phone)).setText("13800138000");
        // Setting the phone text alone triggers the lookup, and the found name appearing shows its
        // answer arrived.
        TestServer.waitFor(() -> TestServer.shows(activity, "李四"));
        activity.findViewById(R.id.permission_assifnment_user_grade_relative_layout).performClick();
        TestServer.waitFor(() -> TestServer.shows(activity, "V5"));
        ((View) TestServer.find(activity.getWindow().getDecorView(), "V5").getParent()).performClick();
        // The grade label's parent is the clickable row, and select_list_submit_tv confirms the
        // pick in the list.
        activity.findViewById(R.id.select_list_submit_tv).performClick();
        activity.findViewById(R.id.jk_permission_assifnment_but).performClick();
        // The final confirmation sits in a PermissionAssignmentCenter popup, which is found in the
        // window by its type.
        TestServer.find(activity.getWindow().getDecorView(), PermissionAssignmentCenter.class).findViewById(R.id.ysb_submit).performClick();

        // The request goes out asynchronously, so the test waits until one is recorded before
        // reading its fields.
        TestServer.waitFor(() -> TestServer.SERVER.last("performance/setGrade") != null);
        Map<String, String> fields = TestServer.SERVER.last("performance/setGrade").fields;
        assertEquals("U9", fields.get("levelUserNo"));
        assertEquals("V5", fields.get("level"));
        assertEquals("5000", fields.get("reduceIntegral"));
    }
}
