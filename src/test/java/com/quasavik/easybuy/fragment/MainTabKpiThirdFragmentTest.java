/*
 * Covers the performance tab. setUp stages a product list holding WHOLE and one product, plus the
 * totals and trend answers. It then opens the main screen on the second bottom tab and waits for
 * the product name and the month total. One test checks that the picker lays its two products side
 * by side and that picking one re-requests totals and trend for it. The other hides a product in
 * the settings screen and checks the request sent and that the picker drops the product.
 */
package com.quasavik.easybuy.fragment;

import android.content.Intent;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.flyco.tablayout.CommonTabLayout;
import com.quasavik.easybuy.R;
import com.quasavik.easybuy.TestServer;
import com.quasavik.easybuy.activity.MainTabActivity;
import com.quasavik.easybuy.activity.TabKpiProductSettingsActivity;
import com.quasavik.easybuy.utils.UserManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import standin.server.BusinessServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainTabKpiThirdFragmentTest {

    private static final BusinessServer SERVER = TestServer.SERVER;

    private MainTabActivity activity;

    /**
     * Resets the shared server and logs out before setting a login key and staging this tab's
     * answers.
     */
    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        UserManager.logout();
        UserManager.setLoginKey("key-1");
        TestServer.answer("achHomepage/productList", "[{\"productCode\":\"WHOLE\",\"productName\":\"全部\",\"isShow\":\"TRUE\"},"
                + "{\"productCode\":\"P1\",\"productName\":\"产品一\",\"isShow\":\"TRUE\"}]");
        TestServer.answer("achHomepage/dataInfo", "{\"monthTeamTrans\":\"1234.00\",\"totalTeamTrans\":\"5678.00\"}");
        TestServer.answer("achHomepage/dataTrendInfo", "{\"unit\":\"元\",\"subBean\":[{\"time\":\"01\",\"value\":\"1\"},{\"time\":\"02\",\"value\":\"2\"}]}");
        // The tab views are children of the layout's first child; index 1 there is the second
        // bottom tab.
        activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        CommonTabLayout tabs = activity.findViewById(R.id.activity_main_bottom_tab_layout);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(1).performClick();
        TestServer.waitFor(() -> TestServer.shows(activity, "产品一") && TestServer.shows(activity, "1234.00"));
    }

    @Test
    public void theProductPickerShowsItsProductsSideBySideAndAPickedOneReloadsItsTotals() {
        // Before any pick, the totals are requested for the first listed product, WHOLE.
        assertEquals("WHOLE", SERVER.last("achHomepage/dataInfo").fields.get("productCode"));
        RecyclerView picker = activity.findViewById(R.id.fragment_tab_kpi_third_top_recycler_view);
        // Two children means both products are laid out before their widths are compared.
        TestServer.waitFor(() -> picker.getChildCount() == 2);
        // An item narrower than half the list width shows the items share a row instead of each
        // filling it.
        assertTrue(picker.getChildAt(0).getWidth() < picker.getWidth() / 2);

        // Picking the second item must send productCode P1 to both dataInfo and dataTrendInfo.
        picker.getChildAt(1).performClick();
        TestServer.waitFor(() -> "P1".equals(SERVER.last("achHomepage/dataInfo").fields.get("productCode"))
                && "P1".equals(SERVER.last("achHomepage/dataTrendInfo").fields.get("productCode")));
    }

    @Test
    public void closingAProductInTheSettingsSendsEditProductAndDropsItFromThePicker() {
        activity.findViewById(R.id.fragment_tab_kpi_third_top_more_tv).performClick();
        // The more link only records the settings intent, so the test builds that screen from it.
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        TabKpiProductSettingsActivity settings = Robolectric.buildActivity(TabKpiProductSettingsActivity.class, next).setup().get();
        RecyclerView list = settings.findViewById(R.id.activity_tab_kpi_product_settings_recycler_view);
        TestServer.waitFor(() -> list.getChildCount() == 2);

        // Clicks the state icon in the second settings row, which is P1.
        list.getChildAt(1).findViewById(R.id.item_tab_kpi_product_settings_state_iv).performClick();
        // The wait covers both the edit request and the main screen's picker no longer showing the
        // product name.
        TestServer.waitFor(() -> SERVER.last("achHomepage/editProduct") != null && !TestServer.shows(activity, "产品一"));
        assertEquals("P1", SERVER.last("achHomepage/editProduct").fields.get("productCode"));
        // Closing sends status FALSE, the same string form the product list uses for isShow.
        assertEquals("FALSE", SERVER.last("achHomepage/editProduct").fields.get("status"));
    }
}
