/*
 * Tests opening a bank exchange from the points menu. Answers are served for progress, two menu
 * groups, the balance, the bank list and goods. The test waits until the balance shows and both
 * banks appear on the BANK group's page, then taps the CCB entry. The started intent must carry
 * the group code, the product code and the description taken from that entry's userDesc.
 */
package com.quasavik.easybuy.activity.point_exchange;

import android.content.Intent;
import android.view.View;

import com.quasavik.easybuy.TestServer;
import com.quasavik.easybuy.utils.UserManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.function.Supplier;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PointExchangeActivityTest {

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        UserManager.logout();
        UserManager.setLoginKey("key-1");
    }

    @Test
    public void aBankOfTheMenuOpensItsExchange() throws Exception {
        TestServer.answer("IntegralExchange/exchangeProcess", "[\"张**兑换了100元\"]");
        TestServer.answer("IntegralExchange/firstLevelMenu", "[{\"productCode\":\"BANK\",\"productName\":\"银行\"},{\"productCode\":\"TEL\",\"productName\":\"话费\"}]");
        TestServer.answer("acc/integralValidateWithdrawStatus", "{\"balance\":\"88.00\"}");
        // userDesc is JSON held inside a string. The first entry of its feature array, 万分兑80元,
        // becomes the desc extra, and ICBC has no userDesc at all.
        TestServer.answer("IntegralExchange/secondaryMenu", "[{\"productCode\":\"ICBC\",\"productName\":\"工商银行\"},"
                + "{\"productCode\":\"CCB\",\"productName\":\"建设银行\",\"userDesc\":\"{\\\"feature\\\":[\\\"万分兑80元\\\"]}\"}]");
        TestServer.answer("IntegralExchange/goodsExchange", "{\"integralConvertGoods\":[{\"goodsName\":\"现金券\"}]}");
        PointExchangeActivity activity = Robolectric.buildActivity(PointExchangeActivity.class).setup().get();
        // both groups' pages list the same answer: take the bank group's page
        Supplier<View> bank = () -> TestServer.page(activity, PointExchangeFragment.class, "BANK");
        TestServer.waitFor(() -> TestServer.shows(activity, "88.00") && bank.get() != null
                && TestServer.find(bank.get(), "工商银行") != null && TestServer.find(bank.get(), "建设银行") != null);

        ((View) TestServer.find(bank.get(), "建设银行").getParent()).performClick();
        // peek only waits for the start without taking it, so getNextStartedActivity below still
        // returns the intent.
        TestServer.waitFor(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(BankExchangeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("BANK", next.getStringExtra("groupProductCode"));
        assertEquals("CCB", next.getStringExtra("productCode"));
        assertEquals("万分兑80元", next.getStringExtra("desc"));
    }
}
