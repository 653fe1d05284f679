/*
 * Checks the screen for re-uploading a rejected contract. Opening it fetches the saved contract
 * details for the order and fills the image groups from the comma-separated image fields;
 * submitting sends them back unchanged. The helper open stages the contractDetail and addContract
 * answers before building the activity, because the screen requests the details as it starts. Each
 * test varies only the two image fields it passes to open.
 */
package com.quasavik.easybuy.activity.xyts_credit;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.TestServer;
import com.quasavik.easybuy.utils.UserManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.BusinessServer;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class UploadContractNewActivityTest {

    private static final BusinessServer SERVER = TestServer.SERVER;

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        UserManager.logout();
        UserManager.setLoginKey("key-1");
    }

    @Test
    public void theSavedContractIsLoadedAndResubmitted() throws Exception {
        // Opens with two customer-info images and one contract image, so the groups below hold 2
        // and 1 images.
        UploadContractNewActivity activity = open("a1,a2", "b1");
        RecyclerView images = activity.findViewById(R.id.xyts_update_contract_img1);
        // The group shows one item beyond its images: "a1,a2" gives 2 + 1 = 3, so reaching 3 means
        // the details have been applied.
        TestServer.waitFor(() -> images.getAdapter().getItemCount() == 3);
        // The detail fetch uses the orderNo extra, F3, as its flowNo.
        assertEquals("F3", SERVER.last("xiaoYao/contractDetail").fields.get("flowNo"));

        activity.findViewById(R.id.xyts_update_contract_submit).performClick();
        // Finishing follows a successful submission, so the addContract request is recorded by
        // now.
        TestServer.waitFor(activity::isFinishing);
        BusinessServer.Request request = SERVER.last("xiaoYao/addContract");
        assertEquals("F3", request.fields.get("flowNo"));
        assertEquals("李四", request.fields.get("custName"));
        assertEquals("110101199001015678", request.fields.get("custIdNum"));
        // Image fields go back in the same comma-separated form they were loaded in.
        assertEquals("a1,a2", request.fields.get("custInfoImage"));
        // noticeImage and idCardImage are never touched on screen, yet they are still resubmitted
        // from the loaded details.
        assertEquals("d1", request.fields.get("noticeImage"));
        assertEquals("e1,e2", request.fields.get("idCardImage"));
    }

    @Test
    public void aSavedContractWithAnEmptyImageFieldResubmitsItEmpty() throws Exception {
        UploadContractNewActivity activity = open("a1", "");
        RecyclerView images = activity.findViewById(R.id.xyts_update_contract_img1);
        // With one customer-info image, "a1", the count is 1 + 1 = 2.
        TestServer.waitFor(() -> images.getAdapter().getItemCount() == 2);
        // An empty contractImage yields no images, leaving only the one extra item in that group.
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.xyts_update_contract_img2)).getAdapter().getItemCount());

        activity.findViewById(R.id.xyts_update_contract_submit).performClick();
        TestServer.waitFor(activity::isFinishing);
        // The empty image field is resubmitted as an empty string, not dropped.
        assertEquals("", SERVER.last("xiaoYao/addContract").fields.get("contractImage"));
    }

    /** Opens the screen as the credit order list starts it for an order whose contract was rejected. */
    private static UploadContractNewActivity open(String custInfoImage, String contractImage) throws Exception {
        // The JSON is built by concatenation, so both parameters land verbatim inside the
        // custInfoImage and contractImage strings.
        TestServer.answer("xiaoYao/contractDetail", "{\"custName\":\"李四\",\"custPhone\":\"13700000000\",\"custIdNum\":\"110101199001015678\","
                + "\"custInfoImage\":\"" + custInfoImage + "\",\"contractImage\":\"" + contractImage + "\",\"entrustImage\":\"c1\",\"noticeImage\":\"d1\",\"idCardImage\":\"e1,e2\"}");
        TestServer.answer("xiaoYao/addContract", "\"ok\"");
        // orderNo supplies the flowNo of both the detail fetch and the submission checked in the
        // tests.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UploadContractNewActivity.class)
                .putExtra("orderNo", "F3").putExtra("contractCode", "R3");
        return Robolectric.buildActivity(UploadContractNewActivity.class, intent).setup().get();
    }
}
