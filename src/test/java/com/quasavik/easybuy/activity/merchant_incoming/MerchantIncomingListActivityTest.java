/*
 * Checks the product list of MerchantIncomingListActivity. A product row opens
 * MerchantIncomingActivity with its productCode, while the TEMPLATE_DOWNLOAD row opens
 * TemplateDownloadListActivity with that row's data array. setUp answers productType with one row
 * of each kind and waits until both names show.
 */
package com.quasavik.easybuy.activity.merchant_incoming;

import android.content.Intent;
import android.view.View;

import com.quasavik.easybuy.TestServer;
import com.quasavik.easybuy.activity.merchant_incoming.adapter.TemplateDownloadListActivity;
import com.quasavik.easybuy.bean.MerchantIncomingListBean;
import com.quasavik.easybuy.utils.UserManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MerchantIncomingListActivityTest {

    private MerchantIncomingListActivity activity;

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        UserManager.logout();
        UserManager.setLoginKey("key-1");
        TestServer.answer("customerIncomin/productType", "[{\"productCode\":\"APP_LKL\",\"productName\":\"拉卡拉\"},"
                + "{\"productCode\":\"TEMPLATE_DOWNLOAD\",\"productName\":\"模板下载\",\"data\":[{\"name\":\"门头照\",\"title\":\"门头照示例\",\"url\":\"a.png\"},"
                + "{\"name\":\"协议\",\"title\":\"协议示例\",\"url\":\"b.png\"}]}]");
        activity = Robolectric.buildActivity(MerchantIncomingListActivity.class).setup().get();
        TestServer.waitFor(() -> TestServer.shows(activity, "拉卡拉") && TestServer.shows(activity, "模板下载"));
    }

    /**
     * Clicks the parent of the view showing the text rather than the label itself, then returns
     * the intent that click started.
     */
    private Intent tap(String text) {
        ((View) TestServer.find(activity.getWindow().getDecorView(), text).getParent()).performClick();
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void aProductOpensItsOnboardingRecords() {
        Intent next = tap("拉卡拉");
        assertEquals(MerchantIncomingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("APP_LKL", next.getStringExtra("productCode"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void theTemplateRowOpensItsTemplates() {
        Intent next = tap("模板下载");
        assertEquals(TemplateDownloadListActivity.class.getName(), next.getComponent().getClassName());
        // The templates travel as a Serializable list under DataDTO, so the cast is unchecked.
        // Index 1 is the second entry of the reply's data array.
        List<MerchantIncomingListBean.DataDTO> templates = (List<MerchantIncomingListBean.DataDTO>) next.getSerializableExtra("DataDTO");
        assertEquals("协议示例", templates.get(1).getTitle());
    }
}
