/*
 * Tests the bank branch search of the LKL account step. setUp opens LklUserInfoTwoActivity with
 * the extras step one hands over. The test picks a province and a city from the bank region list,
 * then types a keyword into the branch search and picks a branch. It checks that the findBank
 * request carried the picked city code and that the select view shows the chosen branch. The pick
 * helper waits for a text to show and climbs to its list row before clicking.
 */
package com.quasavik.easybuy.activity.merchant_incoming.lkl;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.TestServer;
import com.quasavik.easybuy.utils.UserManager;
import com.quasavik.easybuy.wiget.MerchantSelectView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.BusinessServer;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LklUserInfoTwoActivityTest {

    /**
     * A short alias for TestServer.SERVER, used to read the last request sent to an endpoint.
     */
    private static final BusinessServer SERVER = TestServer.SERVER;

    private LklUserInfoTwoActivity activity;

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        UserManager.logout();
        UserManager.setLoginKey("key-1");
        // The extras LklUserInfoActivity puts after saving step 1.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LklUserInfoTwoActivity.class);
        intent.putExtra("PRODUCTCODE", "LKL");
        intent.putExtra("FLOWNO", "F1");
        intent.putExtra("SubjectType", "TP_PERSONAL");
        activity = Robolectric.buildActivity(LklUserInfoTwoActivity.class, intent).setup().get();
    }

    /** Taps the list row that shows the text, once it shows. */
    private void pick(String text) {
        // The text may not be in the list yet, so the helper waits for it before searching the
        // decor view.
        TestServer.waitFor(() -> TestServer.shows(activity, text));
        View view = TestServer.find(activity.getWindow().getDecorView(), text);
        while (!(view.getParent() instanceof RecyclerView)) view = (View) view.getParent();
        view.performClick();
    }

    @Test
    public void bankSearchShowsTheBranchesAndOneCanBePicked() throws Exception {
        // Both region levels use the same endpoint. The province list is queued first, and the
        // helper waits for 江苏省 to show before queuing the city list, so the two answers are taken
        // in order.
        TestServer.answer("commons/lkl/findBankRegion", "[{\"code\":\"310000\",\"name\":\"上海市\"},{\"code\":\"320000\",\"name\":\"江苏省\"}]");
        activity.findViewById(R.id.lkl_merchant_two_two_txt4).performClick();
        TestServer.waitFor(() -> TestServer.shows(activity, "江苏省"));
        TestServer.answer("commons/lkl/findBankRegion", "[{\"code\":\"310100\",\"name\":\"上海城区\"},{\"code\":\"310200\",\"name\":\"上海郊区\"}]");
        // Picking the province sends the second findBankRegion request, which takes the city list
        // queued above.
        pick("上海市");
        pick("上海城区");
        activity.findViewById(R.id.pop_lkl_merchant_address_submit).performClick();

        // The branch results are queued before the search popup opens, so the typed keyword's
        // request finds them waiting.
        TestServer.answer("commons/lkl/findBank", "[{\"branchBankName\":\"招商银行上海分行\",\"branchBankNo\":\"308290003020\",\"clearNo\":\"308290003\"},"
                + "{\"branchBankName\":\"招商银行浦东支行\",\"branchBankNo\":\"308290003111\",\"clearNo\":\"308290003\"}]");
        activity.findViewById(R.id.lkl_merchant_two_txt3).performClick();
        ((EditText) activity.findViewById(R.id.pop_sft_merchant_edit)).setText("招商");
        pick("招商银行浦东支行");
        activity.findViewById(R.id.pop_sftmerchant_submit).performClick();

        // 310100 is the code of 上海城区, the picked city, not 310000 of the province.
        assertEquals("310100", SERVER.last("commons/lkl/findBank").fields.get("code"));
        assertEquals("招商银行浦东支行", ((MerchantSelectView) activity.findViewById(R.id.lkl_merchant_two_txt3)).getRightText());
    }
}
