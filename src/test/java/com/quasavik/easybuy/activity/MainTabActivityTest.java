/*
 * Drives the four-tab main screen under Robolectric against canned server answers: each tab's data
 * load, the logout on an invalid-login answer, where home and Me menu items lead, the H5 item,
 * banner and news links, the scan flow, the test-account layout, a push-click broadcast and the
 * upgrade dialog. setUp stores a login key and answers for home data, menus, the blank-page check,
 * user info and unread count; a test that needs other data answers the same path again before
 * building the activity. Helpers find views by their text and read the next started intent, which
 * Robolectric hands out once.
 */
package com.quasavik.easybuy.activity;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.flyco.tablayout.CommonTabLayout;
import com.quasavik.easybuy.R;
import com.quasavik.easybuy.TestServer;
import com.quasavik.easybuy.activity.accessiblity.AccessibilityActivity;
import com.quasavik.easybuy.activity.accessiblity.PermissionAssignmentActivity;
import com.quasavik.easybuy.activity.bill.BillDetailedListActivity;
import com.quasavik.easybuy.activity.integral.IntegralActivity;
import com.quasavik.easybuy.activity.login.IdentityCardActivity;
import com.quasavik.easybuy.activity.login.PasswordLoginActivity;
import com.quasavik.easybuy.activity.member.activity.MemberOrderActivity;
import com.quasavik.easybuy.activity.member.activity.XytsMemberActivity;
import com.quasavik.easybuy.activity.merchant.MerchantActivity;
import com.quasavik.easybuy.activity.merchant_incoming.MerchantIncomingListActivity;
import com.quasavik.easybuy.activity.shopping.PurchaseOrderActivity;
import com.quasavik.easybuy.activity.shopping.ShoppingListNewActivity;
import com.quasavik.easybuy.activity.value_added_services.TaskListActivity;
import com.quasavik.easybuy.activity.value_added_services.ValueAddedServicesActivity;
import com.quasavik.easybuy.activity.xyts_credit.XytsCreditActivity;
import com.quasavik.easybuy.bean.WebBuilder;
import com.quasavik.easybuy.utils.UpgradeTask;
import com.quasavik.easybuy.utils.UserManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.server.BusinessServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainTabActivityTest {

    /**
     * One server shared through TestServer; the requests read from it are the ones the screen
     * sent.
     */
    private static final BusinessServer SERVER = TestServer.SERVER;

    /**
     * Set by each test before any helper below is used.
     */
    private MainTabActivity activity;

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        UserManager.logout();
        UserManager.setLoginKey("key-1");
        // Both jump types are NATIVE, and the nickname is what tests wait on to know home has
        // loaded.
        TestServer.answer("appHome/show2Data", "{\"nickname\":\"张三\",\"inviteJumpType\":\"NATIVE\",\"achJumpType\":\"NATIVE\"}");
        // BUSINESS and POLICY groups with one item each give the home tab something to list.
        TestServer.answer("appMenu/findSubMenu", "[{\"groupName\":\"BUSINESS\",\"products\":[{\"menuName\":\"商户进件\"}]},"
                + "{\"groupName\":\"POLICY\",\"products\":[{\"menuName\":\"我的地址\"}]}]");
        TestServer.answer("recommender/queryIsShowBlankPage", "{\"isBlankPage\":false}");
        TestServer.answer("user/infoData", "{\"userNo\":\"U1\"}");
        TestServer.answer("appNotice/findUnReadCount", "{\"noticeNum\":2}");
    }

    /**
     * The tab layout's first child holds one view per tab, so position counts from 0 in the bar's
     * order.
     */
    private void selectTab(int position) {
        CommonTabLayout tabs = activity.findViewById(R.id.activity_main_bottom_tab_layout);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(position).performClick();
    }

    private boolean shows(String text) {
        return TestServer.shows(activity, text);
    }

    /** Clicks the view that handles clicks on the shown text (the text itself or a row holding it). */
    private void click(String text) {
        View view = TestServer.find(activity.getWindow().getDecorView(), text);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
    }

    /**
     * Reading the next started intent removes it, so each call sees the screen opened since the
     * previous call.
     */
    private String nextScreen() {
        return Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Asserts the intent opens WebSimpleActivity and returns the URL of the WebBuilder put under
     * extra_web_builder.
     */
    private static String webUrl(Intent intent) {
        assertEquals(WebSimpleActivity.class.getName(), intent.getComponent().getClassName());
        return ((WebBuilder) intent.getParcelableExtra("extra_web_builder")).getUrl();
    }

    /**
     * Builds one native menu item as JSON; reaInfoUse is ENABLE or DISABLE, and DISABLE is what
     * the real-name test uses.
     */
    private static String item(String name, String route, String reaInfoUse) {
        return "{\"menuName\":\"" + name + "\",\"jumpType\":\"NATIVE\",\"androidUrl\":\"" + route + "\",\"reaInfoUse\":\"" + reaInfoUse + "\"}";
    }

    /**
     * Wraps items in a named group, e.g. group("POLICY", [a, b]) gives
     * {"groupName":"POLICY","products":[a,b]}.
     */
    private static String group(String name, List<String> items) {
        return "{\"groupName\":\"" + name + "\",\"products\":[" + String.join(",", items) + "]}";
    }

    @Test
    public void theFourTabsLoadTheirDataForTheSavedLogin() {
        activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        TestServer.waitFor(() -> shows("张三") && shows("商户进件"));
        // The home request must carry the login key stored in setUp.
        assertEquals("key-1", SERVER.last("appHome/show2Data").fields.get("loginKey"));

        // Each later tab is checked by its request having been sent and its first screen text
        // appearing; no partner answer is given, so the count shown is 0.
        selectTab(1);
        TestServer.waitFor(() -> SERVER.last("achHomepage/dataInfo") != null && shows("本月团队交易额（元）"));

        selectTab(2);
        TestServer.waitFor(() -> SERVER.last("recommender/newLowers") != null && shows("伙伴(0)"));

        selectTab(3);
        TestServer.waitFor(() -> shows("用户编号：U1"));
        // The latest menu request, made for the Me tab, asks with type MY.
        assertEquals("MY", SERVER.last("appMenu/findSubMenu").fields.get("type"));
    }

    @Test
    public void anInvalidLoginAnswerLogsOutToTheLoginScreen() throws Exception {
        // This overload answers with code 1002, a message and an empty string body instead of
        // data.
        TestServer.answer("appHome/show2Data", "1002", "登录已失效", "\"\"");
        activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();

        // The screen finishes itself, so the test waits for that before reading the intent it
        // started.
        TestServer.waitFor(() -> activity.isFinishing());
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(PasswordLoginActivity.class.getName(), next.getComponent().getClassName());
        // CLEAR_TASK must be set so the login screen does not sit on top of the old task.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // Logging out leaves an empty login key, not null.
        assertEquals("", UserManager.getLoginKey());
        assertTrue(TestServer.toasts().contains("登录已失效"));
    }

    @Test
    public void eachHomeMenuRouteOpensItsScreen() throws Exception {
        // Twelve routes, each paired with the activity its home menu item must open.
        Object[][] routes = {
                {"xytsapp/homePage/myStore", ShoppingListNewActivity.class}, {"xytsapp/mine/mateShare", MaterialActivity.class},
                {"xytsapp/mine/noCard", SSBannerActivity.class}, {"xytsapp/mine/qbct", QBDPSActivity.class},
                {"xytsapp/mine/cusTransfer", MerchantActivity.class}, {"xytsapp/mine/vipVideo", XytsMemberActivity.class},
                {"xytsapp/homePage/valueService", ValueAddedServicesActivity.class}, {"xytsapp/homePage/pointAcc", IntegralActivity.class},
                {"xytsapp/home/accessibility", AccessibilityActivity.class}, {"xytsapp/accessibility/jurisdiction", PermissionAssignmentActivity.class},
                {"xytsapp/accessibility/customerIncomin", MerchantIncomingListActivity.class}, {"xytsapp/home/xiaoYaoCredit", XytsCreditActivity.class}};
        List<String> items = new ArrayList<>();
        for (int i = 0; i < routes.length; i++) items.add(item("菜单" + i, (String) routes[i][0], "ENABLE"));
        // the grid of eight and the row of four below it
        TestServer.answer("appMenu/findSubMenu", "[" + group("BUSINESS", items.subList(0, 8)) + "," + group("POLICY", items.subList(8, 12)) + "]");
        activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        // Waiting for the first and last names means both groups have been laid out.
        TestServer.waitFor(() -> shows("菜单0") && shows("菜单11"));

        for (int i = 0; i < routes.length; i++) {
            // The route is the assertion message, so a failure names the route that opened the
            // wrong screen.
            click("菜单" + i);
            assertEquals((String) routes[i][0], ((Class<?>) routes[i][1]).getName(), nextScreen());
        }
    }

    @Test
    public void homeH5ItemBannerAndNewsOpenTheirLinks() throws Exception {
        // One native item with an empty route and one H5 item whose h5Url is what clicking it must
        // open.
        TestServer.answer("appMenu/findSubMenu", "[" + group("BUSINESS", Arrays.asList(item("商户进件", "", "ENABLE"),
                "{\"menuName\":\"活动\",\"jumpType\":\"H5\",\"h5Url\":\"http://h5/item\",\"reaInfoUse\":\"ENABLE\"}")) + "]");
        // Two H5 banners; the first ImageView found in the banner view is expected to be banner1.
        TestServer.answer("wonderfulActivityInfo/findPageBanner", "[{\"jumpType\":\"H5\",\"h5Url\":\"http://h5/banner1\"},"
                + "{\"jumpType\":\"H5\",\"h5Url\":\"http://h5/banner2\"}]");
        TestServer.answer("tuiShouCase/eliteCase", "{\"title\":\"案例\",\"buss\":[{\"list\":["
                + "{\"id\":1,\"title\":\"新闻一\",\"detailJumpLink\":\"http://h5/news1\"},"
                + "{\"id\":2,\"title\":\"新闻二\",\"detailJumpLink\":\"http://h5/news2\"}]}]}");
        activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        View banner = activity.findViewById(R.id.fragment_tab_home_new_banner_view);
        // The banner's ImageView only exists once its answer is bound, hence the extra wait.
        TestServer.waitFor(() -> shows("活动") && shows("新闻二") && TestServer.find(banner, ImageView.class) != null);

        click("活动");
        assertEquals("http://h5/item", webUrl(Shadows.shadowOf(activity).getNextStartedActivity()));
        TestServer.find(banner, ImageView.class).performClick();
        assertEquals("http://h5/banner1", webUrl(Shadows.shadowOf(activity).getNextStartedActivity()));
        click("新闻二");
        assertEquals("http://h5/news2", webUrl(Shadows.shadowOf(activity).getNextStartedActivity()));
    }

    @Test
    public void aDisabledItemSendsAnUnverifiedUserToTheRealNameCheck() throws Exception {
        // An unverified user (N here) clicking a DISABLE item must land on the identity card
        // screen instead of the item's own route.
        UserManager.setIsPerfectInfo("N");
        TestServer.answer("appMenu/findSubMenu", "[" + group("BUSINESS", Arrays.asList(item("积分账户", "xytsapp/homePage/pointAcc", "DISABLE"),
                item("商户进件", "xytsapp/mine/cusTransfer", "ENABLE"))) + "]");
        activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        TestServer.waitFor(() -> shows("积分账户"));

        click("积分账户");
        assertEquals(IdentityCardActivity.class.getName(), nextScreen());
    }

    @Test
    public void aScanFromHomeOpensTheScanPageWithTheScannedText() throws Exception {
        TestServer.answer("appHome/show2Data", "{\"nickname\":\"张三\",\"isShowScan\":true,\"scanJumpaddress\":\"http://h5/scan\"}");
        // Granting camera and storage up front keeps the scan click from stopping at a permission
        // request.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        TestServer.waitFor(() -> shows("张三"));

        activity.findViewById(R.id.fragment_tab_home_new_top_qr_scan_iv).performClick();
        // Scanning is started for a result, so the test waits for that kind of start, not a plain
        // one.
        TestServer.waitFor(() -> Shadows.shadowOf(activity).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult scan = Shadows.shadowOf(activity).getNextStartedActivityForResult();
        // The scanner is built from the same intent, reports a scanned text, and its result code
        // and intent are fed back to the main screen as if it had returned.
        QrScanActivity scanner = Robolectric.buildActivity(QrScanActivity.class, scan.intent).setup().get();
        scanner.onScanQRCodeSuccess("http://q/r?a=1&b=2");
        Shadows.shadowOf(activity).receiveResult(scan.intent, Shadows.shadowOf(scanner).getResultCode(), Shadows.shadowOf(scanner).getResultIntent());
        // The scanned text is URL-encoded and appended as scanParams to scanJumpaddress: ':'
        // becomes %3A, '/' %2F, '?' %3F, '=' %3D and '&' %26.
        assertEquals("http://h5/scan?scanParams=http%3A%2F%2Fq%2Fr%3Fa%3D1%26b%3D2", webUrl(Shadows.shadowOf(activity).getNextStartedActivity()));
    }

    @Test
    public void eachMeTabRouterMenuOpensItsScreen() throws Exception {
        // Ten routes, each paired with the screen its Me-tab row must open.
        Object[][] routes = {
                {"xytsapp/kpi/mylevel", MainPayActivity.class}, {"xytsapp/accessibility/customerIncomin", MerchantIncomingListActivity.class},
                {"xytsapp/mine/myStoreOrder", PurchaseOrderActivity.class}, {"xytsapp/mine/adList", TaskListActivity.class},
                {"xytsapp/mine/incomeDetai", BillDetailedListActivity.class}, {"xytsapp/mine/withdraw", UserWithdrawActivity.class},
                {"xytsapp/mine/businessRule", XytsRulesActivity.class}, {"xytsapp/mine/myCollect", MyFavoriteActivity.class},
                {"xytsapp/mine/vipVideoOrder", MemberOrderActivity.class}, {"xytsapp/mine/set", XytsSettingActivity.class}};
        List<String> items = new ArrayList<>();
        for (int i = 0; i < routes.length; i++) items.add(item("我的" + i, (String) routes[i][0], "ENABLE"));
        // the Me tab lists the second group as rows
        TestServer.answer("appMenu/findSubMenu", "[" + group("MY1", new ArrayList<>()) + "," + group("MY2", items) + "]");
        activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        // The rows are looked for on the Me tab, so it is selected before waiting.
        selectTab(3);
        TestServer.waitFor(() -> shows("我的9"));

        for (int i = 0; i < routes.length; i++) {
            click("我的" + i);
            assertEquals((String) routes[i][0], ((Class<?>) routes[i][1]).getName(), nextScreen());
        }
    }

    @Test
    public void aTestAccountGetsThreeTabsAndTheShopShortcut() throws Exception {
        // A user number of T1 gives the test-account layout here, which loads appHome/showData
        // instead of appHome/show2Data.
        UserManager.saveUserNum("T1");
        TestServer.answer("appHome/showData", "{\"nickname\":\"测试号\"}");
        activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        TestServer.waitFor(() -> shows("测试号"));

        CommonTabLayout tabs = activity.findViewById(R.id.activity_main_bottom_tab_layout);
        // Test accounts get three tabs, not four.
        assertEquals(3, tabs.getTabCount());
        activity.findViewById(R.id.fragment_tab_home_module_one_item_one_iv).performClick();
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(ShoppingListNewActivity.class.getName(), next.getComponent().getClassName());
        // The shop shortcut opens the shopping list with TYPE 1011; 0 is only the default read
        // back if the extra were absent.
        assertEquals(1011, next.getIntExtra("TYPE", 0));
        activity.findViewById(R.id.fragment_tab_home_module_one_item_two_iv).performClick();
        // The second shortcut switches the bar to tab 1 instead of starting a screen.
        assertEquals(1, tabs.getCurrentTab());
    }

    @Test
    public void aPushClickOnANoticeOpensTheNoticePageOfTheMessageCentre() {
        activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        // The push click is delivered as a local broadcast carrying NOTICE as its jump params.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent(MainTabActivity.ACTION_FROM_JPUSH_NOTIFICATION_CLICKED)
                .putExtra(MainTabActivity.EXTRA_JUMP_PARAMS, "NOTICE"));

        TestServer.waitFor(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(MessageCenterActivity.class.getName(), next.getComponent().getClassName());
        // NOTICE is passed on as extra_open_page_type, the page the message centre opens on.
        assertEquals("NOTICE", next.getStringExtra("extra_open_page_type"));
    }

    @Test
    public void aNewerVersionFromTheVersionCheckShowsTheUpgradeDialog() throws Exception {
        // isUpdate Y with version 9.0.0 and a description, which the dialog must show.
        TestServer.answer("appVersionInfo/checkVersion", "{\"isUpdate\":\"Y\",\"version\":\"9.0.0\",\"description\":\"新版说明\"}");
        // the app checks at most every 180 s, and an earlier test in this run may have checked
        Method reset = UpgradeTask.class.getDeclaredMethod("reset");
        reset.setAccessible(true);
        // reset is not public and is static, so it is called through reflection with a null
        // target.
        reset.invoke(null);
        ActivityController<MainTabActivity> controller = Robolectric.buildActivity(MainTabActivity.class).setup();
        activity = controller.get();
        // Window focus is reported after setup, and the dialog is awaited only after this.
        controller.windowFocusChanged(true);

        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(TestServer.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "新版说明") != null);
    }
}
