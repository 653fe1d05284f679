/*
 * Covers the third LKL step, where pictures are uploaded and the application is submitted. setUp
 * grants the camera permission and opens the screen with the extras the signature board passes,
 * including the prove-letter path. The test uploads a path into each of five recycler slots by
 * position and submits. It checks that the part-3 save is marked as the final submit and carries
 * every picture and the prove letter, and that a success toast appears.
 */
package com.quasavik.easybuy.activity.merchant_incoming.lkl;

import android.Manifest;
import android.content.Intent;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.TestServer;
import com.quasavik.easybuy.activity.merchant_incoming.MerchantForms;
import com.quasavik.easybuy.utils.UserManager;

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
public class LklUpdataImageActivityTest {

    private LklUpdataImageActivity activity;

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        UserManager.logout();
        UserManager.setLoginKey("key-1");
        // The camera permission is granted up front, so the picture slots can be used without a
        // dialog.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LklUpdataImageActivity.class);
        intent.putExtra("PRODUCTCODE", "APP_LKL");
        intent.putExtra("FLOWNO", "LK1");
        intent.putExtra("bankAccountType", "58");
        intent.putExtra("acntArtifFlag", "1");
        intent.putExtra("SubjectType", "TP_PERSONAL");
        intent.putExtra("proveLetter", "/img/proveLetter.jpg");
        activity = Robolectric.buildActivity(LklUpdataImageActivity.class, intent).setup().get();
    }

    @Test
    public void stepThreeUploadsEachPictureAndSubmitsThemWithTheSignedAgreement() throws Exception {
        String[] slots = {"idDocCopy", "idDocNational", "bankCopy", "privateIdDocCopy", "privateIdDocNational"};
        // Slot i in the recycler gets slots[i]; the save fields below are matched by these names,
        // so the array must keep the recycler's order.
        for (int i = 0; i < slots.length; i++) MerchantForms.upload(activity, R.id.lkl_update_image_recycler, i, "/img/" + slots[i] + ".png");
        activity.findViewById(R.id.lkl_updata_image_submit).performClick();

        TestServer.waitFor(() -> activity.isFinishing());
        BusinessServer.Request request = TestServer.SERVER.last("customerIncomin/save");
        assertEquals("3", request.fields.get("part"));
        // submitFlag TRUE marks this save as the final submission, which the part-1 and part-2
        // saves do not assert.
        assertEquals("TRUE", request.fields.get("submitFlag"));
        // The prove letter is not uploaded here; it is the path handed in through the intent
        // extra.
        assertEquals("/img/proveLetter.jpg", request.fields.get("proveLetter"));
        for (String slot : slots) assertEquals("/img/" + slot + ".png", request.fields.get(slot));
        // The test expects the success toast 提交成功 after the submit.
        assertTrue(TestServer.toasts().contains("提交成功"));
    }
}
