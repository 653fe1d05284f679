/*
 * Drives the contract upload screen from start to submit under Robolectric. It stages server
 * answers for the image upload and the contract submission, then fills in the customer fields. It
 * picks one image through the photo-choice dialog and the picker result, then submits. The checks
 * read the requests the shared test server recorded, so order matters: answers are staged before
 * the activity starts, and each check first waits for the request or adapter change it depends on.
 */
package com.quasavik.easybuy.activity.xyts_credit;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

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
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import standin.server.BusinessServer;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class UploadContractActivityTest {

    private static final BusinessServer SERVER = TestServer.SERVER;

    /**
     * Resets the shared server and logs out before setting a login key, so requests and login
     * state from an earlier test do not carry over.
     */
    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        UserManager.logout();
        UserManager.setLoginKey("key-1");
    }

    @Test
    public void aPickedImageIsUploadedAndSubmittedWithTheCustomer() throws Exception {
        // Both answers are staged before the activity is built, because the screen's requests read
        // whatever answer is registered for their path.
        TestServer.answer("xiaoYao/imgUpload", "\"up/c1.jpg\"");
        TestServer.answer("xiaoYao/addContract", "\"ok\"");
        // as the credit order list starts it for an order whose contract is still to upload
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UploadContractActivity.class)
                .putExtra("orderNo", "F1").putExtra("contractCode", "R1");
        UploadContractActivity activity = Robolectric.buildActivity(UploadContractActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.xyts_upload_contract_user_name)).setText("张三");
        ((EditText) activity.findViewById(R.id.xyts_upload_contract_user_phone)).setText("13800000000");
        ((EditText) activity.findViewById(R.id.xyts_upload_contract_user_code)).setText("110101199001011234");

        // the add tile of the contract group opens the photo choice; the album hands on to the picker
        RecyclerView images = activity.findViewById(R.id.xyts_update_contract_img2);
        // Position 0 is clicked while the group holds no picked image yet, so it is the only item
        // in that list.
        images.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Idling the main looper lets posted work run, so the choice dialog is showing before
        // getLatestDialog looks it up.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_layout_user_info_upload_head_album_tv).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The picker was started for a result; handing it back with RESULT_OK and a picked photo
        // is what sets off the upload.
        ShadowActivity.IntentForResult picker = Shadows.shadowOf(activity).getNextStartedActivityForResult();
        Shadows.shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, TestServer.pickedPhoto());
        // The count goes from 1 to 2 once the uploaded image joins the group, which marks the
        // upload as done before its request is checked.
        TestServer.waitFor(() -> images.getAdapter().getItemCount() == 2);
        // The upload is sent under the value passed as orderNo, not the contractCode extra.
        assertEquals("F1", SERVER.last("xiaoYao/imgUpload").fields.get("flowNo"));

        activity.findViewById(R.id.xyts_update_contract_submit).performClick();
        // Finishing follows a successful submission, so the addContract request is recorded once
        // this wait ends.
        TestServer.waitFor(activity::isFinishing);
        BusinessServer.Request request = SERVER.last("xiaoYao/addContract");
        assertEquals("F1", request.fields.get("flowNo"));
        assertEquals("张三", request.fields.get("custName"));
        assertEquals("13800000000", request.fields.get("custPhone"));
        assertEquals("110101199001011234", request.fields.get("custIdNum"));
        // The contract image is sent as a download address built around the path the upload
        // answered, up/c1.jpg.
        assertEquals("https://files.example/dirsell-mobile-front/file/downloadFile?filePath=up/c1.jpg", request.fields.get("contractImage"));
        // Nothing was picked for the customer-info group, so that field is sent as an empty string
        // rather than left out.
        assertEquals("", request.fields.get("custInfoImage"));
    }
}
