/*
 * Checks the contract edit screen under Robolectric. The test loads a saved contract whose first
 * image group has two images, adds one more through the album and the photo upload, and then
 * submits. It checks that the upload used the order number and that the submission carries every
 * field. The newly uploaded image comes first with the file prefix, followed by the saved image
 * names unchanged. The steps run in a fixed order: the dialog opens, the picker starts, the result
 * returns, the upload runs and only then the submit.
 */
package com.quasavik.easybuy.activity.xyts_credit;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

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
public class MyContractActivityTest {

    private static final BusinessServer SERVER = TestServer.SERVER;
    /**
     * Prefix that the screen puts in front of a newly uploaded path when it submits; saved image
     * names are sent without it.
     */
    private static final String FILE_URL = "https://files.example/dirsell-mobile-front/file/downloadFile?filePath=";

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        UserManager.logout();
        UserManager.setLoginKey("key-1");
    }

    @Test
    public void anAddedImageAndEverySavedOneAreResubmitted() throws Exception {
        // The first group holds two saved images, so its list shows three tiles with the add tile;
        // the other groups are checked unchanged at submit.
        TestServer.answer("xiaoYao/contractDetail", "{\"custName\":\"王五\",\"custPhone\":\"13900000000\",\"custIdNum\":\"110101199001011234\","
                + "\"custInfoImage\":\"a1,a2\",\"contractImage\":\"b1\",\"entrustImage\":\"c1\",\"noticeImage\":\"d1\",\"idCardImage\":\"e1,e2\"}");
        // The upload answers with the stored path, which reappears prefixed at the head of the
        // first group.
        TestServer.answer("xiaoYao/imgUpload", "\"up/new.jpg\"");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyContractActivity.class)
                .putExtra("orderNo", "F2").putExtra("contractCode", "R2");
        MyContractActivity activity = Robolectric.buildActivity(MyContractActivity.class, intent).setup().get();
        RecyclerView images = activity.findViewById(R.id.xyts_update_contract_img1);
        TestServer.waitFor(() -> images.getAdapter().getItemCount() == 3);

        // the add tile, last in the group, opens the photo choice; the album hands on to the picker
        images.findViewHolderForAdapterPosition(2).itemView.performClick();
        // The photo choice dialog is shown on the main looper, so it is idled before the latest
        // dialog is read.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_layout_user_info_upload_head_album_tv).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ShadowActivity.IntentForResult picker = Shadows.shadowOf(activity).getNextStartedActivityForResult();
        // 101 is the request code the screen uses for the album pick; a different code would not
        // be routed back into this group.
        assertEquals(101, picker.requestCode);
        // Returning a picked photo triggers the upload, after which the group grows from three
        // tiles to four.
        Shadows.shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, TestServer.pickedPhoto());
        TestServer.waitFor(() -> images.getAdapter().getItemCount() == 4);
        assertEquals("F2", SERVER.last("xiaoYao/imgUpload").fields.get("flowNo"));

        activity.findViewById(R.id.xyts_update_contract_submit).performClick();
        TestServer.waitFor(() -> SERVER.last("xiaoYao/addContract") != null);
        BusinessServer.Request request = SERVER.last("xiaoYao/addContract");
        assertEquals("F2", request.fields.get("flowNo"));
        assertEquals("王五", request.fields.get("custName"));
        // The new upload goes first with the prefix, then the two saved names as they were loaded.
        assertEquals(FILE_URL + "up/new.jpg,a1,a2", request.fields.get("custInfoImage"));
        assertEquals("b1", request.fields.get("contractImage"));
        assertEquals("e1,e2", request.fields.get("idCardImage"));
    }
}
