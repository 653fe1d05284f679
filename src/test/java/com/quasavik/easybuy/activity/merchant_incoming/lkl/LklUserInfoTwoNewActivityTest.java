/*
 * Tests the same bank branch search as step two, but on an application that was already saved. The
 * detail answer gives the bank region, so no region is picked here. The test opens
 * LklUserInfoTwoNewActivity and waits for the saved bank name to show. It then searches branches
 * by keyword, picks one, and checks both the city code sent to findBank and the branch shown in
 * the select view.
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
public class LklUserInfoTwoNewActivityTest {

    private static final BusinessServer SERVER = TestServer.SERVER;

    private LklUserInfoTwoNewActivity activity;

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        UserManager.logout();
        UserManager.setLoginKey("key-1");
    }

    @Test
    public void bankSearchOfASavedApplicationShowsTheBranchesAndOneCanBePicked() throws Exception {
        // The saved record's bankCityId 310100 is the only source of the city code, because this
        // test never opens the region popup.
        TestServer.answer("customerIncomin/incominDetail", "{\"bankAccountType\":\"58\",\"acntArtifFlag\":\"1\",\"accountName\":\"张三\","
                + "\"bankProvinceCode\":\"310000\",\"bankProvinceName\":\"上海市\",\"bankCityId\":\"310100\",\"bankCityName\":\"上海城区\","
                + "\"bankName\":\"工商银行上海分行\",\"acntCertifStartDt\":\"2020-01-01\",\"acntCertifExpireDt\":\"2040-01-01\","
                + "\"settleTp\":\"D1\",\"tickName\":\"0.38\"}");
        // Both answers are queued before the activity is built. Only the findBank answer is needed
        // later, when the keyword is typed.
        TestServer.answer("commons/lkl/findBank", "[{\"branchBankName\":\"招商银行上海分行\",\"branchBankNo\":\"308290003020\",\"clearNo\":\"308290003\"},"
                + "{\"branchBankName\":\"招商银行浦东支行\",\"branchBankNo\":\"308290003111\",\"clearNo\":\"308290003\"}]");
        // The extras LklUserInfoNewActivity puts.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LklUserInfoTwoNewActivity.class);
        intent.putExtra("PRODUCTCODE", "LKL");
        intent.putExtra("FLOWNO", "F1");
        intent.putExtra("SubjectType", "TP_PERSONAL");
        activity = Robolectric.buildActivity(LklUserInfoTwoNewActivity.class, intent).setup().get();
        // The saved bank name showing means the detail has been applied, so the region code is in
        // place before the search runs.
        TestServer.waitFor(() -> TestServer.shows(activity, "工商银行上海分行"));

        activity.findViewById(R.id.lkl_merchant_two_txt3).performClick();
        ((EditText) activity.findViewById(R.id.pop_sft_merchant_edit)).setText("招商");
        TestServer.waitFor(() -> TestServer.shows(activity, "招商银行浦东支行"));
        View row = TestServer.find(activity.getWindow().getDecorView(), "招商银行浦东支行");
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        row.performClick();
        activity.findViewById(R.id.pop_sftmerchant_submit).performClick();

        // 310100 equals bankCityId from the saved detail, which shows the search takes its city
        // from the loaded record.
        assertEquals("310100", SERVER.last("commons/lkl/findBank").fields.get("code"));
        assertEquals("招商银行浦东支行", ((MerchantSelectView) activity.findViewById(R.id.lkl_merchant_two_txt3)).getRightText());
    }
}
