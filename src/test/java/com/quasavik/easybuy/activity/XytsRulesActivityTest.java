/*
 * Checks the route from the main screen's fourth bottom tab to the business-rule screen, and that
 * this screen shows an image. setUp scripts the answers the main screen asks for: user info, the
 * unread notice count and the sub-menu. In the sub-menu, the POLICY group holds one NATIVE, ENABLE
 * entry carrying the business-rule android URL. The test clicks through the menu, reads the Intent
 * that was started and builds the rules activity from it itself, because Robolectric only records
 * the start.
 */
package com.quasavik.easybuy.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.flyco.tablayout.CommonTabLayout;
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
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class XytsRulesActivityTest {

    @Before
    public void setUp() throws Exception {
        // Each test starts from a reset server and a logged-out user before the new key is stored,
        // so stored state from an earlier test does not carry over.
        TestServer.reset();
        UserManager.logout();
        UserManager.setLoginKey("key-1");
        TestServer.answer("user/infoData", "{\"userNo\":\"U1\"}");
        TestServer.answer("appNotice/findUnReadCount", "{\"noticeNum\":0}");
        TestServer.answer("appMenu/findSubMenu", "[{\"groupName\":\"BUSINESS\",\"products\":[{\"menuName\":\"商户进件\"}]},"
                + "{\"groupName\":\"POLICY\",\"products\":[{\"menuName\":\"业务规则\",\"jumpType\":\"NATIVE\","
                + "\"androidUrl\":\"xytsapp/mine/businessRule\",\"reaInfoUse\":\"ENABLE\"}]}]");
    }

    @Test
    public void theBusinessRuleRouteOfTheMeTabShowsTheRulesImage() {
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        CommonTabLayout tabs = main.findViewById(R.id.activity_main_bottom_tab_layout);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(3).performClick();
        TestServer.waitFor(() -> TestServer.shows(main, "业务规则"));
        View menu = TestServer.find(main.getWindow().getDecorView(), "业务规则");
        while (!menu.hasOnClickListeners()) menu = (View) menu.getParent();
        menu.performClick();

        Intent next = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(XytsRulesActivity.class.getName(), next.getComponent().getClassName());
        // Building the activity from the recorded Intent runs the rules screen. A drawable with a
        // positive intrinsic height shows that an image was actually set on xyts_image.
        XytsRulesActivity rules = Robolectric.buildActivity(XytsRulesActivity.class, next).setup().get();
        ImageView image = rules.findViewById(R.id.xyts_image);
        assertTrue(image.getDrawable() != null && image.getDrawable().getIntrinsicHeight() > 0);
    }
}
