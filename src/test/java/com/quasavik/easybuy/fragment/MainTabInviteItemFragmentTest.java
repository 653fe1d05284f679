/*
 * Exercises the invite tab's partner list. setUp stages the home, menu, blank-page and
 * partner-list answers, opens the main screen, switches to the third bottom tab and waits until
 * the second partner's name shows. Rows are located by their displayed name and walked up to the
 * row under the RecyclerView; clicking that row's icon opens the wake-up menu dialog. One test
 * searches and then wakes a partner by SMS, the other wakes one through the WeChat copy path, and
 * both read the shared server's recorded requests.
 */
package com.quasavik.easybuy.fragment;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.flyco.tablayout.CommonTabLayout;
import com.quasavik.easybuy.R;
import com.quasavik.easybuy.TestServer;
import com.quasavik.easybuy.activity.MainTabActivity;
import com.quasavik.easybuy.utils.UserManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import standin.server.BusinessServer;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MainTabInviteItemFragmentTest {

    private static final BusinessServer SERVER = TestServer.SERVER;

    private MainTabActivity activity;

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        UserManager.logout();
        UserManager.setLoginKey("key-1");
        TestServer.answer("appHome/show2Data", "{\"nickname\":\"张三\",\"inviteJumpType\":\"NATIVE\",\"achJumpType\":\"NATIVE\"}");
        TestServer.answer("appMenu/findSubMenu", "[{\"groupName\":\"BUSINESS\",\"products\":[{\"menuName\":\"商户进件\"}]}]");
        TestServer.answer("recommender/queryIsShowBlankPage", "{\"isBlankPage\":false}");
        // Two partners with distinct userNo and phoneNo let the tests prove which row a click
        // acted on.
        TestServer.answer("recommender/newLowers", "{\"num\":2,\"appUserList\":["
                + "{\"realname\":\"王伙伴\",\"isPerfectInfo\":\"Y\",\"userNo\":\"U1\",\"phoneNo\":\"13800000001\"},"
                + "{\"realname\":\"李伙伴\",\"isPerfectInfo\":\"Y\",\"userNo\":\"U2\",\"phoneNo\":\"13800000002\"}]}");
        activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        // Waiting on the nickname confirms the home data arrived before the tabs are touched.
        TestServer.waitFor(() -> TestServer.shows(activity, "张三"));
        // The tab views are children of the layout's first child; index 2 there is the third
        // bottom tab.
        CommonTabLayout tabs = activity.findViewById(R.id.activity_main_bottom_tab_layout);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(2).performClick();
        // Both list pages get the same answer, so the wait looks only at the partner page, found
        // through the nested fragment managers.
        TestServer.waitFor(() -> partnerPage() != null && TestServer.find(partnerPage(), "李伙伴") != null);
    }

    /** The partner page of the invite tab (the fans page lists the same answer). */
    private View partnerPage() {
        // Walks each added top-level fragment's child fragments; the partner page is the invite
        // item page whose extra_list_type argument is false.
        for (Fragment tab : activity.getSupportFragmentManager().getFragments()) {
            if (!tab.isAdded()) continue;
            for (Fragment page : tab.getChildFragmentManager().getFragments()) {
                if (page instanceof MainTabInviteItemFragment && !page.getArguments().getBoolean("extra_list_type")) return page.getView();
            }
        }
        // Null until the child page is attached, which is why callers poll on it.
        return null;
    }

    /** The icon of the row that shows the name, on the partner page. */
    private void clickIcon(String name, int iconId) {
        View view = TestServer.find(partnerPage(), name);
        // Climbs to the row under the RecyclerView, so the icon found belongs to that partner's
        // row and not to another row.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        view.findViewById(iconId).performClick();
    }

    @Test
    public void theListSearchesAndTheWechatIconWakesUpBySms() throws Exception {
        ((EditText) activity.findViewById(R.id.fragment_tab_invite_item_edite_text)).setText("李");
        activity.findViewById(R.id.fragment_tab_invite_item_search).performClick();
        // The search sends the typed text as userName in a new newLowers request; waiting on it
        // confirms the search went out.
        TestServer.waitFor(() -> "李".equals(SERVER.last("recommender/newLowers").fields.get("userName")));

        // The getMessAwaken answer is the text expected later as the SMS body.
        TestServer.answer("recommender/getMessAwaken", "\"好久不见\"");
        // SEND_SMS is granted on the shadow application before the SMS path runs.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.SEND_SMS);
        clickIcon("李伙伴", R.id.item_tab_invite_state_wechat_iv);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_layout_wakeup_menu_sms_ll).performClick();

        // The SMS intent is started only after the message arrives, so the test polls with peek
        // before taking it.
        TestServer.waitFor(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null);
        Intent sms = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // The address uses the clicked row's phoneNo, the number of U2, which shows the right row
        // was used.
        assertEquals("smsto:13800000002", sms.getDataString());
        assertEquals("好久不见", sms.getStringExtra("sms_body"));
    }

    @Test
    public void theAlarmIconWakesUpByWechat() {
        // The alarm icon opens the same wake-up menu; the WeChat choice needs a second confirm
        // dialog before anything is sent.
        clickIcon("王伙伴", R.id.item_tab_invite_state_alarm_iv);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_layout_wakeup_menu_wechat_ll).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_layout_wakeup_wechat_confirm_tv).performClick();

        TestServer.waitFor(() -> TestServer.toasts().contains("已复制，请到微信粘贴发送"));
        // The awaken request carries the userNo of the row clicked, U1.
        assertEquals("U1", SERVER.last("recommender/awaken").fields.get("userNo"));
    }
}
