/*
 * Exercises the bill list screen, which loads filter conditions, grouped records and period
 * totals. The list and total requests must cover the same date. The test opens a record's detail
 * through the expandable list. It then picks a product type in the filter dialog and checks that
 * both list and total are asked again with that type and the same end date. The row helper turns a
 * label found by its text into its adapter row.
 */
package com.quasavik.easybuy.activity.bill;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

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
import org.robolectric.shadows.ShadowDialog;

import standin.server.BusinessServer;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class BillDetailedListActivityTest {

    /**
     * Alias of the shared test server, whose recorded requests the assertions read.
     */
    private static final BusinessServer SERVER = TestServer.SERVER;

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        UserManager.logout();
        UserManager.setLoginKey("key-1");
    }

    /** The row of an adapter view that holds the given view. */
    private static View row(View view) {
        // Climbs until the parent is a RecyclerView or AbsListView, so the view reached is a list
        // row. For a label outside any list, the walk reaches the decor view, whose parent is not
        // a View, and the cast throws.
        while (!(view.getParent() instanceof RecyclerView || view.getParent() instanceof AbsListView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    @Test
    public void totalsFollowThePeriodAndFiltersAndARecordOpensItsDetail() throws Exception {
        // productTypes supply the filter options, and the second option, POS, is the one picked at
        // the end.
        TestServer.answer("acc/queryCondition", "{\"prevMonth\":3,\"accTypeGroups\":[],"
                + "\"productTypes\":[{\"name\":\"全部\",\"value\":\"\"},{\"name\":\"电签\",\"value\":\"POS\"}]}");
        // One month group holds two records, and the record of id 12 is the one opened later.
        TestServer.answer("acc/list", "[{\"dateName\":\"2024年05月\",\"records\":["
                + "{\"id\":11,\"desc\":\"交易分润\",\"operatorType\":\"PLUS\",\"amount\":5},"
                + "{\"id\":12,\"desc\":\"提现\",\"operatorType\":\"MINUS\",\"amount\":3}]}]");
        // Totals of 5 and 3 are shown after the currency sign with two decimals, as 5.00 and 3.00.
        TestServer.answer("acc/total", "{\"totalIncome\":5,\"totalExpense\":3}");
        BillDetailedListActivity activity = Robolectric.buildActivity(BillDetailedListActivity.class).setup().get();
        TestServer.waitFor(() -> TestServer.shows(activity, "总收入¥5.00") && TestServer.shows(activity, "总支出¥3.00")
                && TestServer.shows(activity, "提现"));
        // The date field of the list request and the total request must match, so both cover the
        // same period.
        assertEquals(SERVER.last("acc/list").fields.get("date"), SERVER.last("acc/total").fields.get("date"));

        // The acc/detail answer is scripted before the record is clicked.
        TestServer.answer("acc/detail", "{\"remarks1\":\"\",\"remarks2\":\"\"}");
        View record = row(TestServer.find(activity.getWindow().getDecorView(), "提现"));
        ExpandableListView records = activity.findViewById(R.id.xyts_expandable_list);
        // performItemClick goes through the list's item-click path with the row's flat position,
        // which a plain performClick on the row would not trigger.
        records.performItemClick(record, records.getPositionForView(record), 0);
        // The start is awaited rather than read at once, because it may happen after the click
        // returns.
        TestServer.waitFor(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(BillDetailedActivity.class.getName(), next.getComponent().getClassName());
        // The detail screen receives the record id as an int extra, so -1 here would mean that
        // none was passed.
        assertEquals(12, next.getIntExtra("id", -1));

        activity.findViewById(R.id.xyts_bill_type_linear).performClick();
        // The type filter opens as a dialog, and getLatestDialog returns the most recently shown
        // one.
        Dialog types = ShadowDialog.getLatestDialog();
        TestServer.waitFor(() -> TestServer.find(types.getWindow().getDecorView(), "电签") != null);
        // The option is clicked on its row, and then xyts_submit applies the choice.
        row(TestServer.find(types.getWindow().getDecorView(), "电签")).performClick();
        types.findViewById(R.id.xyts_submit).performClick();
        // Both requests must have been sent again with POS before their end dates are compared.
        TestServer.waitFor(() -> "POS".equals(SERVER.last("acc/total").fields.get("productType"))
                && "POS".equals(SERVER.last("acc/list").fields.get("productType")));
        BusinessServer.Request list = SERVER.last("acc/list");
        BusinessServer.Request total = SERVER.last("acc/total");
        // dateTo must also agree, so a changed filter keeps the list and the totals on the same
        // period.
        assertEquals(list.fields.get("dateTo"), total.fields.get("dateTo"));
    }
}
