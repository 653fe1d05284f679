/*
 * Walks step three of the FY onboarding form in FYImageActivity. MerchantForms.upload fills each
 * of the six picture slots and waits until the returned address is kept. Submitting then sends
 * part 3 of customerIncomin/save with every address. After the save, SFTMerchantNextStepPopupWinod
 * appears, and confirming it returns to MerchantIncomingActivity for APP_FY.
 */
package com.quasavik.easybuy.activity.merchant_incoming.fy;

import android.Manifest;
import android.content.Intent;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.TestServer;
import com.quasavik.easybuy.activity.merchant_incoming.MerchantForms;
import com.quasavik.easybuy.activity.merchant_incoming.MerchantIncomingActivity;
import com.quasavik.easybuy.utils.UserManager;
import com.quasavik.easybuy.wiget.popup_winod.SFTMerchantNextStepPopupWinod;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import standin.server.BusinessServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FYImageActivityTest {

    private static final BusinessServer SERVER = TestServer.SERVER;

    private FYImageActivity activity;

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        UserManager.logout();
        UserManager.setLoginKey("key-1");
        // The camera permission is granted before the activity starts, so the picture flow does
        // not stop at a permission request.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FYImageActivity.class);
        intent.putExtra("subjectType", "A");
        intent.putExtra("bankAccountType", "2");
        intent.putExtra("productCode", "APP_FY");
        intent.putExtra("flowNo", "FL1");
        intent.putExtra("acntArtifFlag", "1");
        activity = Robolectric.buildActivity(FYImageActivity.class, intent).setup().get();
    }

    @Test
    public void stepThreeUploadsEachPictureAndSubmitsPartThree() throws Exception {
        // Each name is both a slot position in the recycler and a save field name. Each upload
        // answers with /img/<name>.png, so every field in the save can be traced to its slot.
        String[] slots = {"idDocCopy", "idDocNational", "indoorPic", "storeEntrancePic", "handDocImg", "bankCopy"};
        for (int i = 0; i < slots.length; i++) MerchantForms.upload(activity, R.id.xyts_fy_image_recycler, i, "/img/" + slots[i] + ".png");
        // Only the last upload is inspected: the sixth slot, bankCopy, sent with flowNo FL1 and
        // the photo as the imageFile part.
        BusinessServer.Request upload = SERVER.last("commons/datumUpload");
        assertEquals("bankCopy", upload.fields.get("uploadType"));
        assertEquals("FL1", upload.fields.get("flowNo"));
        assertTrue(upload.files.containsKey("imageFile"));

        activity.findViewById(R.id.xyts_fy_merchant_submit).performClick();
        // The next-step popup appears after the save, so once it is found the save request is
        // recorded.
        TestServer.waitFor(() -> TestServer.find(activity.getWindow().getDecorView(), SFTMerchantNextStepPopupWinod.class) != null);
        BusinessServer.Request request = SERVER.last("customerIncomin/save");
        assertEquals("3", request.fields.get("part"));
        // This step sends part 3 with submitFlag TRUE, together with all six addresses from the
        // uploads.
        assertEquals("TRUE", request.fields.get("submitFlag"));
        for (String slot : slots) assertEquals("/img/" + slot + ".png", request.fields.get(slot));

        TestServer.find(activity.getWindow().getDecorView(), SFTMerchantNextStepPopupWinod.class).findViewById(R.id.xyts_pop_confirm_order_goods_submit).performClick();
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(MerchantIncomingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("APP_FY", next.getStringExtra("productCode"));
    }
}
