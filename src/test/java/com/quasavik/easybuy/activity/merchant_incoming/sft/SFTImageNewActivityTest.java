/*
 * Two tests cover SFTImageNewActivity. The first loads a saved application that lacks some
 * pictures, submits, and checks that the save sends every picture it has and an empty string for
 * each one it lacks. The second starts the activity through its static start helper and checks
 * that the flow number reaches the detail request.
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

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SFTImageNewActivityTest {

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        UserManager.logout();
        UserManager.setLoginKey("key-1");
    }

    /** A saved application without the licence and account-permit pictures, as SfTSettlementNewActivity opens it. */
    @Test
    public void submittingSendsThePicturesTheApplicationLacksAsEmpty() throws Exception {
        // The detail carries seven picture paths and no accountPic or licenseCopy. Those two are
        // the fields asserted as empty below.
        TestServer.answer("customerIncomin/incominDetail", "{\"idDocCopy\":\"f/1.png\",\"idDocNational\":\"f/2.png\",\"storeEntrancePic\":\"f/3.png\","
                + "\"frontDeskPic\":\"f/4.png\",\"indoorPic\":\"f/5.png\",\"handDocImg\":\"f/6.png\",\"bankAccountPic\":\"f/9.png\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SFTImageNewActivity.class)
                .putExtra("subjectType", "PERSONAL").putExtra("productCode", "SFT")
                .putExtra("bankAccountType", "C").putExtra("flowNo", "F1");
        SFTImageNewActivity activity = Robolectric.buildActivity(SFTImageNewActivity.class, intent).setup().get();
        // The submit has to wait until the loading container is gone, or the pictures from the
        // detail might not be applied yet.
        View loading = activity.findViewById(R.id.layout_state_page_loading_container_ll);
        TestServer.waitFor(() -> loading.getVisibility() == View.GONE);
        activity.findViewById(R.id.xyts_sft_merchant_submit).performClick();
        // The save is sent after the click returns, so the test polls until the request is
        // recorded.
        TestServer.waitFor(() -> TestServer.SERVER.last("customerIncomin/save") != null);

        Map<String, String> fields = TestServer.SERVER.last("customerIncomin/save").fields;
        assertEquals("TRUE", fields.get("submitFlag"));
        assertEquals("f/6.png", fields.get("handDocImg"));
        assertEquals("f/9.png", fields.get("bankAccountPic"));
        // A missing picture is sent as an empty string, not left out of the request or sent as
        // null.
        assertEquals("", fields.get("accountPic"));
        assertEquals("", fields.get("licenseCopy"));
    }

    @Test
    public void itsStartHelperHandsOnTheApplication() throws Exception {
        TestServer.answer("customerIncomin/incominDetail", "{\"idDocCopy\":\"f/1.png\"}");
        // The activity is built from the Intent that TestServer.started returns for the start
        // call. That way the extras come from SFTImageNewActivity.start rather than from the test.
        Robolectric.buildActivity(SFTImageNewActivity.class,
                TestServer.started(a -> SFTImageNewActivity.start(a, "PERSONAL", "SFT", "C", "F1"))).setup();
        TestServer.waitFor(() -> TestServer.SERVER.last("customerIncomin/incominDetail") != null);
        // The fourth argument of start, F1, arrives as flowNo in the detail request.
        assertEquals("F1", TestServer.SERVER.last("customerIncomin/incominDetail").fields.get("flowNo"));
    }
}
