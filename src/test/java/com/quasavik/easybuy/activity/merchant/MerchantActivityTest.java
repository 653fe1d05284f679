/*
 * Exercises the three-page transfer wizard in MerchantActivity. Page 0 searches a POS serial with
 * findPosSn, page 1 takes a customer name and phone, and page 2 lists users from directlyUnder to
 * pick from. A MerchantInformationDialog then sends toTransfer. setUp answers promptDetail for
 * every test, because the activity shows those prompts when it starts. Further tests cover a
 * failed second search, paging a user search, and the toolbar link to the transfer records.
 */
package com.quasavik.easybuy.activity.merchant;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.TestServer;
import com.quasavik.easybuy.utils.UserManager;
import com.quasavik.easybuy.wiget.dialog.MerchantInformationDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.List;

import standin.server.BusinessServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MerchantActivityTest {

    /**
     * Alias for the shared server object, so that request lookups read as SERVER.last(path).
     */
    private static final BusinessServer SERVER = TestServer.SERVER;

    /**
     * Each test assigns this before calling page(). page() reads its fragment manager, so calling
     * page() earlier would throw a NullPointerException.
     */
    private MerchantActivity activity;

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        UserManager.logout();
        UserManager.setLoginKey("key-1");
        TestServer.answer("pos/merchantTransfer/promptDetail", "[\"提示一\",\"提示二\"]");
    }

    /**
     * Returns the root view of a wizard page by its position in the fragment manager's list. This
     * relies on that list order matching page order 0, 1, 2.
     */
    private View page(int index) {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        return fragments.get(index).getView();
    }

    @Test
    public void theWizardTransfersTheMerchantToTheChosenPusherAndOpensTheRecord() throws Exception {
        TestServer.answer("pos/merchantTransfer/findPosSn", "{\"posSn\":\"SN00123456\",\"customerNo\":\"C1\",\"productName\":\"POS\",\"status\":\"BIND\",\"userNo\":\"U1\"}");
        TestServer.answer("pos/merchantTransfer/directlyUnder", "{\"object\":[{\"userNo\":\"U7\",\"userName\":\"李四\",\"phoneNo\":\"13900000007\",\"creteTime\":0},"
                + "{\"userNo\":\"U8\",\"userName\":\"王五\",\"phoneNo\":\"13900000008\",\"creteTime\":0}]}");
        TestServer.answer("pos/merchantTransfer/toTransfer", "\"T9\"");
        activity = Robolectric.buildActivity(MerchantActivity.class).setup().get();
        // The second prompt showing means the promptDetail reply has been bound, so the pages are
        // ready to drive.
        TestServer.waitFor(() -> TestServer.shows(activity, "提示二"));

        ((EditText) page(0).findViewById(R.id.xyts_edite_text)).setText("SN00123456");
        page(0).findViewById(R.id.xyts_search).performClick();
        // 商户编号：C1 is the reply's customerNo shown with its label. Seeing it means the search
        // result is held, and the submit on the next line needs that result.
        TestServer.waitFor(() -> TestServer.shows(activity, "商户编号：C1"));
        page(0).findViewById(R.id.xyts_submit).performClick();

        ((EditText) page(1).findViewById(R.id.xyts_name)).setText("赵六");
        ((EditText) page(1).findViewById(R.id.xyts_phone)).setText("13800138000");
        page(1).findViewById(R.id.xyts_submit).performClick();

        // 王五 is the second user in the directlyUnder reply. Once it shows, both rows are bound and
        // getChildAt(1) below is user U8.
        TestServer.waitFor(() -> TestServer.shows(activity, "王五"));
        RecyclerView pushers = page(2).findViewById(R.id.xyts_recycler_view);
        pushers.getChildAt(1).performClick();
        page(2).findViewById(R.id.xyts_submit).performClick();
        // The page-2 submit only opens the dialog, found among the window's views. The dialog's
        // own submit button sends toTransfer.
        View dialog = TestServer.find(activity.getWindow().getDecorView(), MerchantInformationDialog.class);
        dialog.findViewById(R.id.xyts_submit).performClick();

        TestServer.waitFor(() -> activity.isFinishing());
        // The request gathers one field per page: posSn and customerNo from the page-0 search,
        // customerName and customerPhone typed on page 1, and acceptUser U8 from the second row
        // picked on page 2.
        BusinessServer.Request request = SERVER.last("pos/merchantTransfer/toTransfer");
        assertEquals("SN00123456", request.fields.get("posSn"));
        assertEquals("C1", request.fields.get("customerNo"));
        assertEquals("赵六", request.fields.get("customerName"));
        assertEquals("13800138000", request.fields.get("customerPhone"));
        assertEquals("U8", request.fields.get("acceptUser"));
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(TransferRecordDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("T9", next.getStringExtra("id"));
        // The record screen opens with "T9", the toTransfer reply, as id and with type 1. Opening
        // it from the record list passes type 2 instead.
        assertEquals(1, next.getIntExtra("type", -1));
    }

    @Test
    public void aFailedSearchForAnotherSerialDoesNotLetTheOldOneGoOn() throws Exception {
        TestServer.answer("pos/merchantTransfer/findPosSn", "{\"posSn\":\"SN00123456\",\"customerNo\":\"C1\",\"productName\":\"POS\",\"status\":\"BIND\",\"userNo\":\"U1\"}");
        activity = Robolectric.buildActivity(MerchantActivity.class).setup().get();
        TestServer.waitFor(() -> TestServer.shows(activity, "提示二"));
        ((EditText) page(0).findViewById(R.id.xyts_edite_text)).setText("SN00123456");
        page(0).findViewById(R.id.xyts_search).performClick();
        TestServer.waitFor(() -> TestServer.shows(activity, "商户编号：C1"));

        // The path is answered again so that the next search fails with the message 该序列号不可转移,
        // which the test then waits for as a toast.
        TestServer.answer("pos/merchantTransfer/findPosSn", "1001", "该序列号不可转移", "null");
        ((EditText) page(0).findViewById(R.id.xyts_edite_text)).setText("SN00999999");
        page(0).findViewById(R.id.xyts_search).performClick();
        TestServer.waitFor(() -> TestServer.toasts().contains("该序列号不可转移"));
        // Submitting after the failed search must not carry on with SN00123456's earlier result.
        page(0).findViewById(R.id.xyts_submit).performClick();

        // The toast list is the failure message, so a wrong toast shows up in the report.
        assertTrue(TestServer.toasts().toString(), TestServer.toasts().contains("请先搜索序列号！"));
        assertEquals(0, ((ViewPager) activity.findViewById(R.id.xyts_pager)).getCurrentItem());
    }

    @Test
    public void loadingMoreAfterASearchAsksForMoreOfTheSearch() throws Exception {
        TestServer.answer("pos/merchantTransfer/directlyUnder", "{\"object\":[{\"userNo\":\"U7\",\"userName\":\"李四\",\"phoneNo\":\"13900000007\",\"creteTime\":0}]}");
        activity = Robolectric.buildActivity(MerchantActivity.class).setup().get();
        // 李四 shows once the first directlyUnder load is bound. The search that follows can then be
        // told apart by its userQuery.
        TestServer.waitFor(() -> TestServer.shows(activity, "李四"));
        ((EditText) page(2).findViewById(R.id.xyts_edite_text)).setText("李");
        page(2).findViewById(R.id.xyts_search).performClick();
        // The wait checks the last request's userQuery because the first load hits the same path.
        TestServer.waitFor(() -> "李".equals(SERVER.last("pos/merchantTransfer/directlyUnder").fields.get("userQuery")));

        // Loading more on page 2 must keep the search text. If it fell back to the unfiltered
        // list, the userQuery check below would fail.
        TestServer.find(page(2), SmartRefreshLayout.class).autoLoadMore();
        // Page "2" is the one that follows the search's first page.
        TestServer.waitFor(() -> "2".equals(SERVER.last("pos/merchantTransfer/directlyUnder").fields.get("page")));
        assertEquals("李", SERVER.last("pos/merchantTransfer/directlyUnder").fields.get("userQuery"));
    }

    @Test
    public void theToolbarOpensTheTransferRecords() {
        activity = Robolectric.buildActivity(MerchantActivity.class).setup().get();
        activity.findViewById(R.id.layout_simple_tool_bar_right_tv).performClick();
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(TransferRecordActivity.class.getName(), next.getComponent().getClassName());
    }
}
