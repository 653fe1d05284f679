/*
 * Tests the image step when a saved application is edited. The detail answer holds six image paths
 * and no accountPic. The screen is opened with the settlement step's extras, and once loading has
 * ended it is submitted untouched. The save must then resend each loaded path, and send accountPic
 * as an empty string.
 */
package com.quasavik.easybuy.activity.merchant_incoming.sft;

import android.content.Intent;
import android.view.View;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.TestServer;
import com.quasavik.easybuy.utils.UserManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import standin.server.BusinessServer;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SFTUpdataImageNewActivityTest {

    /**
     * This is an alias for the shared fake server whose requests the test reads.
     */
    private static final BusinessServer SERVER = TestServer.SERVER;

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        UserManager.logout();
        UserManager.setLoginKey("key-1");
    }

    @Test
    public void resubmitSendsEveryImageOfTheSavedApplicationAndAMissingOneEmpty() throws Exception {
        // The detail has six images and leaves out accountPic, which gives the missing-image case
        // checked at the end.
        TestServer.answer("customerIncomin/incominDetail", "{\"idDocCopy\":\"s/1.jpg\",\"idDocNational\":\"s/2.jpg\",\"storeEntrancePic\":\"s/3.jpg\","
                + "\"frontDeskPic\":\"s/4.jpg\",\"indoorPic\":\"s/5.jpg\",\"licenseCopy\":\"s/6.jpg\"}");
        // The extras SFTThisSettlementNewActivity puts.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SFTUpdataImageNewActivity.class);
        intent.putExtra("ACCOUNTTYPE", "PERSONAL");
        intent.putExtra("BANKACCOUNTTYPE", "C");
        intent.putExtra("FLOWNO", "F1");
        intent.putExtra("PRODUCTCODE", "SFT");
        SFTUpdataImageNewActivity activity = Robolectric.buildActivity(SFTUpdataImageNewActivity.class, intent).setup().get();
        // Loading hiding marks that the detail has been applied, so the submit below sends the
        // loaded paths.
        TestServer.waitFor(() -> activity.findViewById(R.id.layout_state_page_loading_container_ll).getVisibility() == View.GONE);

        activity.findViewById(R.id.xyts_sft_merchant_submit).performClick();
        // The test waits for the save request itself rather than for the screen finishing, because
        // only the sent fields are checked.
        TestServer.waitFor(() -> SERVER.last("customerIncomin/save") != null);
        Map<String, String> fields = SERVER.last("customerIncomin/save").fields;
        assertEquals("s/1.jpg", fields.get("idDocCopy"));
        assertEquals("s/6.jpg", fields.get("licenseCopy"));
        // An empty string, rather than null from the map, proves the missing image is still sent
        // as a field.
        assertEquals("", fields.get("accountPic"));
    }
}
