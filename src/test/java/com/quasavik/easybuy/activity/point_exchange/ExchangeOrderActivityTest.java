/*
 * Tests the exchange order list: two orders are served, both bank names must appear with their
 * label, and a search by part of a bank name must send that text with paging restarted at page 1.
 */
package com.quasavik.easybuy.activity.point_exchange;

import android.widget.EditText;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.TestServer;
import com.quasavik.easybuy.utils.UserManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ExchangeOrderActivityTest {

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        UserManager.logout();
        UserManager.setLoginKey("key-1");
    }

    @Test
    public void exchangeOrdersShowAndSearchByBank() throws Exception {
        // The same answer also serves the search request, so the test checks the request fields
        // and not a filtered list.
        TestServer.answer("IntegralExchange/integralExchangeOrder", "{\"object\":[{\"bankName\":\"工商银行\",\"amount\":\"80\"},{\"bankName\":\"建设银行\",\"amount\":\"160\"}]}");
        ExchangeOrderActivity activity = Robolectric.buildActivity(ExchangeOrderActivity.class).setup().get();
        TestServer.waitFor(() -> TestServer.shows(activity, "银行名称：工商银行") && TestServer.shows(activity, "银行名称：建设银行"));

        ((EditText) activity.findViewById(R.id.xyts_edite_text)).setText("建设");
        activity.findViewById(R.id.xyts_search).performClick();
        // The wait is on the latest request's bankName, because the screen text stays the same
        // after searching.
        TestServer.waitFor(() -> "建设".equals(TestServer.SERVER.last("IntegralExchange/integralExchangeOrder").fields.get("bankName")));
        // A new search asks for page 1 again, so results start from the top.
        assertEquals("1", TestServer.SERVER.last("IntegralExchange/integralExchangeOrder").fields.get("pageNo"));
    }
}
