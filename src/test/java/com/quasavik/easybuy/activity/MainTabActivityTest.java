package com.quasavik.easybuy.activity;

import android.content.Intent;
import android.view.ViewGroup;

import com.flyco.tablayout.CommonTabLayout;
import com.quasavik.easybuy.R;
import com.quasavik.easybuy.TestServer;
import com.quasavik.easybuy.activity.login.PasswordLoginActivity;
import com.quasavik.easybuy.utils.UserManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import standin.server.BusinessServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainTabActivityTest {

    private static final BusinessServer SERVER = TestServer.SERVER;

    private MainTabActivity activity;

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        UserManager.logout();
        UserManager.setLoginKey("key-1");
        TestServer.answer("appHome/show2Data", "{\"nickname\":\"张三\",\"inviteJumpType\":\"NATIVE\",\"achJumpType\":\"NATIVE\"}");
        TestServer.answer("appMenu/findSubMenu", "[{\"groupName\":\"BUSINESS\",\"products\":[{\"menuName\":\"商户进件\"}]},"
                + "{\"groupName\":\"POLICY\",\"products\":[{\"menuName\":\"我的地址\"}]}]");
        TestServer.answer("recommender/queryIsShowBlankPage", "{\"isBlankPage\":false}");
        TestServer.answer("user/infoData", "{\"userNo\":\"U1\"}");
        TestServer.answer("appNotice/findUnReadCount", "{\"noticeNum\":2}");
    }

    private void selectTab(int position) {
        CommonTabLayout tabs = activity.findViewById(R.id.activity_main_bottom_tab_layout);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(position).performClick();
    }

    private boolean shows(String text) {
        return TestServer.shows(activity, text);
    }

    @Test
    public void theFourTabsLoadTheirDataForTheSavedLogin() {
        activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        TestServer.waitFor(() -> shows("张三") && shows("商户进件"));
        assertEquals("key-1", SERVER.last("appHome/show2Data").fields.get("loginKey"));

        selectTab(1);
        TestServer.waitFor(() -> SERVER.last("achHomepage/dataInfo") != null && shows("本月团队交易额（元）"));

        selectTab(2);
        TestServer.waitFor(() -> SERVER.last("recommender/newLowers") != null && shows("伙伴(0)"));

        selectTab(3);
        TestServer.waitFor(() -> shows("用户编号：U1"));
        assertEquals("MY", SERVER.last("appMenu/findSubMenu").fields.get("type"));
    }

    @Test
    public void anInvalidLoginAnswerLogsOutToTheLoginScreen() throws Exception {
        TestServer.answer("appHome/show2Data", "1002", "登录已失效", "\"\"");
        activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();

        TestServer.waitFor(() -> activity.isFinishing());
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(PasswordLoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals("", UserManager.getLoginKey());
        assertTrue(TestServer.toasts().contains("登录已失效"));
    }
}
