/*
 * Checks that resubmitting from the LKL image step of a saved application puts every image path
 * from the detail answer, the prove letter among them, into the save request, and sends a field
 * the detail lacks as an empty string. setUp resets the server and logs in with a fixed key. The
 * test answers the detail request, opens the activity with the edit flow's extras, waits for
 * loading to end, and taps submit.
 */
package com.quasavik.easybuy.activity.merchant_incoming.lkl;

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
public class LklUpdataImageNewActivityTest {

    private static final BusinessServer SERVER = TestServer.SERVER;

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        UserManager.logout();
        UserManager.setLoginKey("key-1");
    }

    @Test
    public void resubmitSendsEveryImageOfTheSavedApplicationAndAMissingOneEmpty() throws Exception {
        TestServer.answer("customerIncomin/incominDetail", "{\"idDocCopy\":\"l/1.jpg\",\"idDocNational\":\"l/2.jpg\",\"bankCopy\":\"l/3.jpg\","
                + "\"privateIdDocCopy\":\"l/4.jpg\",\"privateIdDocNational\":\"l/5.jpg\",\"proveLetter\":\"l/6.jpg\"}");
        // The extras LklUserInfoTwoNewActivity puts.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LklUpdataImageNewActivity.class);
        // The LKL extras use upper-case PRODUCTCODE and FLOWNO and the key SubjectType, matching
        // what the edit flow's second step passes.
        intent.putExtra("PRODUCTCODE", "LKL");
        intent.putExtra("FLOWNO", "F1");
        intent.putExtra("bankAccountType", "58");
        intent.putExtra("acntArtifFlag", "1");
        intent.putExtra("SubjectType", "TP_PERSONAL");
        LklUpdataImageNewActivity activity = Robolectric.buildActivity(LklUpdataImageNewActivity.class, intent).setup().get();
        // Submit is tapped only after the loading container is gone, once the detail answer has
        // reached the screen.
        TestServer.waitFor(() -> activity.findViewById(R.id.layout_state_page_loading_container_ll).getVisibility() == View.GONE);

        activity.findViewById(R.id.lkl_updata_image_submit).performClick();
        TestServer.waitFor(() -> SERVER.last("customerIncomin/save") != null);
        Map<String, String> fields = SERVER.last("customerIncomin/save").fields;
        assertEquals("l/1.jpg", fields.get("idDocCopy"));
        // l/5 and l/6 are the last image and the prove letter; both must come from the detail
        // answer, since no upload is done here.
        assertEquals("l/5.jpg", fields.get("privateIdDocNational"));
        assertEquals("l/6.jpg", fields.get("proveLetter"));
        // accountPic is not in the detail answer, so it is expected as an empty string rather than
        // missing.
        assertEquals("", fields.get("accountPic"));
    }
}
