/*
 * Robolectric tests of MemberSourceMaterialActivity, the poster screen. setUp answers
 * showInformation and a posters list of two paths. The first test reaches the screen from the
 * share button of XytsMemberActivity and checks that the banner pager gets one page per poster.
 * The second answers an empty poster list and checks that the save and share buttons leave the
 * screen open.
 */
package com.quasavik.easybuy.activity.member.activity;

import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MemberSourceMaterialActivityTest {

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        UserManager.logout();
        UserManager.setLoginKey("key-1");
        TestServer.answer("XYVIP/showInformation", "{\"title\":\"视频会员\",\"shareBtnText\":\"分享海报\",\"buyBtinText\":\"开通\"}");
        TestServer.answer("XYVIP/posters", "{\"shareImgs\":[{\"path\":\"poster/a.png\"},{\"path\":\"poster/b.png\"}]}");
    }

    @Test
    public void theMemberCentreShareOpensThePostersOfTheServer() {
        XytsMemberActivity member = Robolectric.buildActivity(XytsMemberActivity.class).setup().get();
        TestServer.waitFor(() -> TestServer.shows(member, "分享海报"));
        // The share button is found by its answered label, since its text comes from shareBtnText.
        TestServer.find(member.getWindow().getDecorView(), "分享海报").performClick();

        Intent next = Shadows.shadowOf(member).getNextStartedActivity();
        assertEquals(MemberSourceMaterialActivity.class.getName(), next.getComponent().getClassName());
        MemberSourceMaterialActivity activity = Robolectric.buildActivity(MemberSourceMaterialActivity.class, next).setup().get();
        ViewPager pages = TestServer.find(activity.findViewById(R.id.main_home_innovation_banner_view), ViewPager.class);
        // The pager is checked only after its adapter exists, since the posters arrive after setup
        // returns.
        TestServer.waitFor(() -> pages.getAdapter() != null);
        assertEquals(2, pages.getAdapter().getCount());
        assertTrue(activity.findViewById(R.id.banner_image) != null);
    }

    @Test
    public void savingWhenTheServerHasNoPostersDoesNothing() throws Exception {
        TestServer.answer("XYVIP/posters", "{\"shareImgs\":[]}");
        MemberSourceMaterialActivity activity = Robolectric.buildActivity(MemberSourceMaterialActivity.class).setup().get();
        // The test waits for both the recorded posters request and the hidden loading container,
        // so the clicks below happen after the empty answer has been handled.
        TestServer.waitFor(() -> TestServer.SERVER.last("XYVIP/posters") != null
                && activity.findViewById(R.id.layout_state_page_loading_container_ll).getVisibility() == View.GONE);

        activity.findViewById(R.id.lin_save).performClick();
        activity.findViewById(R.id.lin_vxfriend).performClick();
        activity.findViewById(R.id.lin_pyq).performClick();
        // An exception from any click would fail the test, and isFinishing being false shows that
        // none of the three clicks closed the screen.
        assertFalse(activity.isFinishing());
    }
}
