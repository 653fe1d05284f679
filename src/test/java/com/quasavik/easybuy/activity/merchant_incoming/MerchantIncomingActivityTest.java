/*
 * Covers MerchantIncomingActivity, whose pager holds one MerchantIncomingFragment per handle
 * status. A fragment is found by its param1 argument, such as DEFAULT or FAIL. Each fragment lists
 * onboarding records from recordList for the productCode in the intent. setUp answers productType,
 * and open() answers recordList, starts the activity and waits for two things: the DEFAULT list to
 * be bound and every fragment to hold its product types. The row buttons and the filter popup need
 * both. Tests then drive the filter, the edit, delete and reject-reason buttons, and the static
 * start helper.
 */
package com.quasavik.easybuy.activity.merchant_incoming;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.TestServer;
import com.quasavik.easybuy.activity.merchant_incoming.fy.FYMerchantNewActivity;
import com.quasavik.easybuy.activity.merchant_incoming.lkl.LklUserInfoNewActivity;
import com.quasavik.easybuy.activity.merchant_incoming.sft.SFTThisMerchantNewActivity;
import com.quasavik.easybuy.utils.UserManager;
import com.quasavik.easybuy.wiget.popup_winod.MerchantIncomingPopupWinod;
import com.quasavik.easybuy.wiget.popup_winod.MerchantIncomingTypePopupWinod;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.lang.reflect.Field;
import java.time.Duration;

import standin.server.BusinessServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MerchantIncomingActivityTest {

    private static final BusinessServer SERVER = TestServer.SERVER;
    /**
     * Two rows of different products, F1 for APP_FY and F2 for APP_LKL. totalResult 2 is what the
     * header shows as 共计2户.
     */
    private static final String RECORDS = "{\"totalResult\":2,\"object\":["
            + "{\"flowNo\":\"F1\",\"productCode\":\"APP_FY\",\"subjectType\":\"A\",\"contactName\":\"张三\",\"contactPhone\":\"13800000001\",\"createTime\":\"2024-01-01\"},"
            + "{\"flowNo\":\"F2\",\"productCode\":\"APP_LKL\",\"subjectType\":\"TP_PERSONAL\",\"contactName\":\"李四\",\"contactPhone\":\"13800000002\",\"createTime\":\"2024-01-02\"}]}";

    private MerchantIncomingActivity activity;

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        UserManager.logout();
        UserManager.setLoginKey("key-1");
        TestServer.answer("customerIncomin/productType", "[{\"productCode\":\"APP_FY\",\"productName\":\"富友\"},{\"productCode\":\"APP_LKL\",\"productName\":\"拉卡拉\"}]");
    }

    /**
     * The wait needs more than one item, so the records passed in must hold at least two rows or
     * the wait cannot be met.
     */
    private void open(String records) throws Exception {
        TestServer.answer("customerIncominRecord/recordList", records);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MerchantIncomingActivity.class);
        intent.putExtra("productCode", "APP_FY");
        activity = Robolectric.buildActivity(MerchantIncomingActivity.class, intent).setup().get();
        TestServer.waitFor(() -> list("DEFAULT").getAdapter().getItemCount() > 1 && productTypesLoaded());
    }

    /** The filter popup takes the product types the tab holds when it is first opened: wait for them. */
    private boolean productTypesLoaded() {
        // A fragment whose private field list is still null has not received the product types
        // yet. Renaming that field in MerchantIncomingFragment turns this check into the
        // AssertionError below.
        try {
            Field types = MerchantIncomingFragment.class.getDeclaredField("list");
            types.setAccessible(true);
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof MerchantIncomingFragment && types.get(fragment) == null) return false;
            }
            return true;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Matches each fragment's param1 argument against the status. Every fragment in the manager
     * must have arguments, or getArguments() returns null and the call throws before the
     * AssertionError for an unknown status.
     */
    private View tab(String status) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (status.equals(fragment.getArguments().getString("param1"))) return fragment.getView();
        }
        throw new AssertionError(status);
    }

    private RecyclerView list(String status) {
        return tab(status).findViewById(R.id.xyts_merchant_incoming_recycler_view);
    }

    /**
     * Scrolls the row into place and idles the main looper for 100 ms so that its view holder is
     * bound. findViewHolderForAdapterPosition returns null for a row that has not been laid out.
     */
    private View row(String status, int index, int button) {
        RecyclerView list = list(status);
        list.scrollToPosition(index);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list.findViewHolderForAdapterPosition(index).itemView.findViewById(button);
    }

    private View popup(Class<? extends View> type) {
        return TestServer.find(activity.getWindow().getDecorView(), type);
    }

    @Test
    public void theTabListsTheRecordsOfItsStatusAndProductAndTheFilterReloadsByProduct() throws Exception {
        open(RECORDS);
        assertEquals("共计2户", ((TextView) tab("DEFAULT").findViewById(R.id.xyts_merchant_age)).getText().toString());
        // The first load must ask for the tab's status, DEFAULT, and the intent's productCode,
        // APP_FY.
        assertTrue(SERVER.requests().stream().anyMatch(r -> r.path.equals("customerIncominRecord/recordList")
                && "DEFAULT".equals(r.fields.get("handleStatus")) && "APP_FY".equals(r.fields.get("productCode"))));
        tab("DEFAULT").findViewById(R.id.xyts_merchant_select).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Tapping the parent of the 拉卡拉 text selects that product, whose code in the productType
        // reply is APP_LKL.
        View filter = popup(MerchantIncomingTypePopupWinod.class);
        ((View) TestServer.find(filter, "拉卡拉").getParent()).performClick();
        // Clearing before the submit makes the awaited recordList request the filter's reload.
        // That reload switches productCode to APP_LKL and keeps handleStatus.
        SERVER.clearRequests();
        filter.findViewById(R.id.pop_activity_cycle_screen_submit_but).performClick();

        TestServer.waitFor(() -> SERVER.last("customerIncominRecord/recordList") != null);
        BusinessServer.Request request = SERVER.last("customerIncominRecord/recordList");
        assertEquals("APP_LKL", request.fields.get("productCode"));
        assertEquals("DEFAULT", request.fields.get("handleStatus"));
    }

    @Test
    public void editOpensTheFormOfTheRecordsProductWithItsFlowNo() throws Exception {
        open("{\"totalResult\":3,\"object\":["
                + "{\"flowNo\":\"F1\",\"productCode\":\"APP_FY\",\"subjectType\":\"A\",\"contactName\":\"张三\"},"
                + "{\"flowNo\":\"F2\",\"productCode\":\"APP_LKL\",\"contactName\":\"李四\"},"
                + "{\"flowNo\":\"F3\",\"productCode\":\"APP_SFT\",\"subjectType\":\"PERSONAL\",\"contactName\":\"王五\"}]}");
        // Each row's productCode selects the form: APP_FY opens FYMerchantNewActivity, APP_LKL
        // opens LklUserInfoNewActivity, and APP_SFT opens SFTThisMerchantNewActivity. The SFT form
        // receives the flow number under FLOWNO, not flowNo.
        Class<?>[] forms = {FYMerchantNewActivity.class, LklUserInfoNewActivity.class, SFTThisMerchantNewActivity.class};
        String[] flowNoKeys = {"flowNo", "flowNo", "FLOWNO"};
        for (int i = 0; i < forms.length; i++) {
            row("DEFAULT", i, R.id.item_merchant_incoming_edit).performClick();
            // A one-element array lets the lambda store the started intent, because locals
            // captured by a lambda must be effectively final.
            Intent[] next = new Intent[1];
            TestServer.waitFor(() -> (next[0] = Shadows.shadowOf(activity).getNextStartedActivity()) != null);
            assertEquals(forms[i].getName(), next[0].getComponent().getClassName());
            // Editing first fetches incominDetail for the row's flow number, F1 to F3 by row
            // index.
            assertEquals("F" + (i + 1), SERVER.last("customerIncomin/incominDetail").fields.get("flowNo"));
            assertEquals("F" + (i + 1), next[0].getStringExtra(flowNoKeys[i]));
        }
    }

    @Test
    public void deleteAsksFirstThenDeletesTheRecordAndReloads() throws Exception {
        open(RECORDS);
        // Row 1 is F2. The delete button only opens MerchantIncomingPopupWinod, and deleteOrder is
        // sent after its confirm.
        row("DEFAULT", 1, R.id.item_merchant_incoming_delte).performClick();
        SERVER.clearRequests();
        popup(MerchantIncomingPopupWinod.class).findViewById(R.id.xyts_pop_confirm_order_goods_submit).performClick();

        // The reload after the clear marks the end of the delete, so deleteOrder is already
        // recorded by then.
        TestServer.waitFor(() -> SERVER.last("customerIncominRecord/recordList") != null);
        assertEquals("F2", SERVER.last("customerIncominRecord/deleteOrder").fields.get("flowNo"));
    }

    @Test
    public void aRejectedRecordShowsItsRejectReasons() throws Exception {
        TestServer.answer("customerIncominRecord/rejectReason", "[{\"createTime\":0,\"reason\":\"照片模糊\"},{\"createTime\":0,\"reason\":\"卡号不符\"}]");
        open(RECORDS);
        ((ViewPager) activity.findViewById(R.id.xyts_purchase_pager)).setCurrentItem(2);
        // Page 2 of the pager is the FAIL tab. recordList is answered by path, so this tab also
        // receives RECORDS and row 1 is F2.
        TestServer.waitFor(() -> list("FAIL").getAdapter().getItemCount() > 1);
        row("FAIL", 1, R.id.item_merchant_incoming_reject).performClick();

        TestServer.waitFor(() -> TestServer.shows(activity, "照片模糊") && TestServer.shows(activity, "卡号不符"));
        assertEquals("F2", SERVER.last("customerIncominRecord/rejectReason").fields.get("flowNo"));
    }

    @Test
    public void itsStartHelperPutsWhatTheListPuts() throws Exception {
        // An empty array is enough here, because only the request is checked, not the list.
        TestServer.answer("customerIncominRecord/recordList", "[]");
        // The intent comes from calling MerchantIncomingActivity.start, so the activity runs with
        // whatever that helper puts. The check is that it sends APP_FY just as the list's own
        // intent does.
        Robolectric.buildActivity(MerchantIncomingActivity.class, TestServer.started(a -> MerchantIncomingActivity.start(a, "APP_FY"))).setup();
        TestServer.waitFor(() -> SERVER.last("customerIncominRecord/recordList") != null);
        assertEquals("APP_FY", SERVER.last("customerIncominRecord/recordList").fields.get("productCode"));
    }
}
