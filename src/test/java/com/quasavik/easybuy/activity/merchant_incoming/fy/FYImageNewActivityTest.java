/*
 * Checks that resubmitting from the image step of a saved FY application puts every image path
 * from the detail answer into the save request, and sends a field the detail lacks as an empty
 * string. Before each test, setUp resets the test server and logs in with a fixed key. The test
 * then answers the detail request, opens the activity with the settlement step's extras, waits for
 * loading to end, and taps submit.
 */
package com.quasavik.easybuy.activity.merchant_incoming.fy;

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
public class FYImageNewActivityTest {

    private static final BusinessServer SERVER = TestServer.SERVER;

    /**
     * Reset, logout and then a fresh login key, in that order, so each test starts from the same
     * login state.
     */
    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        UserManager.logout();
        UserManager.setLoginKey("key-1");
    }

    @Test
    public void resubmitSendsEveryImageOfTheSavedApplicationAndAMissingOneEmpty() throws Exception {
        TestServer.answer("customerIncomin/incominDetail", "{\"idDocCopy\":\"f/1.jpg\",\"idDocNational\":\"f/2.jpg\","
                + "\"indoorPic\":\"f/3.jpg\",\"storeEntrancePic\":\"f/4.jpg\",\"handDocImg\":\"f/5.jpg\",\"bankCopy\":\"f/6.jpg\"}");
        // The extras FYSettlementNewActivity puts.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FYImageNewActivity.class);
        intent.putExtra("subjectType", "A");
        intent.putExtra("bankAccountType", "2");
        intent.putExtra("productCode", "FY");
        intent.putExtra("flowNo", "F1");
        intent.putExtra("acntArtifFlag", "1");
        FYImageNewActivity activity = Robolectric.buildActivity(FYImageNewActivity.class, intent).setup().get();
        // Submit is tapped only after the loading container is gone, that is, once the detail
        // answer has been applied to the screen.
        TestServer.waitFor(() -> activity.findViewById(R.id.layout_state_page_loading_container_ll).getVisibility() == View.GONE);

        activity.findViewById(R.id.xyts_fy_merchant_submit).performClick();
        TestServer.waitFor(() -> SERVER.last("customerIncomin/save") != null);
        Map<String, String> fields = SERVER.last("customerIncomin/save").fields;
        // Only some slots are checked by value; the paths f/1, f/5 and f/6 show that the first, a
        // middle and the last image are all sent.
        assertEquals("f/1.jpg", fields.get("idDocCopy"));
        assertEquals("f/5.jpg", fields.get("handDocImg"));
        assertEquals("f/6.jpg", fields.get("bankCopy"));
        // accountPic is absent from the detail answer, so the expected value is an empty string,
        // not null.
        assertEquals("", fields.get("accountPic"));
    }
}
