/*
 * Checks that the accessibility menu lists its sub-menu entries, and that clicking one starts the
 * activity named by its androidUrl. The scripted answer holds one group with two NATIVE, ENABLE
 * entries. The second entry, routed to the jurisdiction path, must open
 * PermissionAssignmentActivity.
 */
package com.quasavik.easybuy.activity.accessiblity;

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
public class AccessibilityActivityTest {

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        UserManager.logout();
        UserManager.setLoginKey("key-1");
    }

    @Test
    public void aMenuRowOpensItsRoute() throws Exception {
        TestServer.answer("appMenu/findSubMenu", "[{\"products\":["
                + "{\"menuName\":\"客户进件\",\"jumpType\":\"NATIVE\",\"androidUrl\":\"xytsapp/accessibility/customerIncomin\",\"reaInfoUse\":\"ENABLE\"},"
                + "{\"menuName\":\"权限分配\",\"jumpType\":\"NATIVE\",\"androidUrl\":\"xytsapp/accessibility/jurisdiction\",\"reaInfoUse\":\"ENABLE\"}]}]");
        AccessibilityActivity activity = Robolectric.buildActivity(AccessibilityActivity.class).setup().get();
        // Waiting for both names makes sure both rows are laid out before child 1 is clicked.
        TestServer.waitFor(() -> TestServer.shows(activity, "客户进件") && TestServer.shows(activity, "权限分配"));

        RecyclerView list = activity.findViewById(R.id.xyts_accessibility);
        // Index 1 is the second product, whose androidUrl is xytsapp/accessibility/jurisdiction.
        list.getChildAt(1).performClick();
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(PermissionAssignmentActivity.class.getName(), next.getComponent().getClassName());
    }
}
