/*
 * Tests the image step of a new application. setUp grants camera permission and opens the screen
 * with the extras of flow SF1. The test puts a picture path into each of six positions of the
 * picture list through MerchantForms.upload, then submits. It checks that the part-three save
 * carries each path under its slot name, along with the submit flag and flow number, and that a
 * success toast was shown.
 */
package com.quasavik.easybuy.activity.merchant_incoming.sft;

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
public class SFTUpdataImageActivityTest {

    /**
     * A new screen is built in setUp for each test, so uploads from one test never carry into
     * another.
     */
    private SFTUpdataImageActivity activity;

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        UserManager.logout();
        UserManager.setLoginKey("key-1");
        // Permission is granted before the screen is built, so the picture slots can be used
        // without a permission request.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SFTUpdataImageActivity.class);
        intent.putExtra("ACCOUNTTYPE", "PERSONAL");
        intent.putExtra("BANKACCOUNTTYPE", "C");
        intent.putExtra("FLOWNO", "SF1");
        intent.putExtra("PRODUCTCODE", "APP_SFT");
        activity = Robolectric.buildActivity(SFTUpdataImageActivity.class, intent).setup().get();
    }

    @Test
    public void stepThreeUploadsEachPictureAndSubmitsPartThree() throws Exception {
        // Index i of this array is also the list position uploaded into. Position 0 gets
        // /img/idDocCopy.png, and the save must then send idDocCopy=/img/idDocCopy.png, so the
        // order has to match the list's slot order.
        String[] slots = {"idDocCopy", "idDocNational", "storeEntrancePic", "frontDeskPic", "indoorPic", "licenseCopy"};
        for (int i = 0; i < slots.length; i++) MerchantForms.upload(activity, R.id.xyts_sft_updata_image_reycler, i, "/img/" + slots[i] + ".png");
        activity.findViewById(R.id.xyts_sft_merchant_submit).performClick();

        // The upload results are read from the save request only after the screen finishes, which
        // marks that the save has been answered.
        TestServer.waitFor(() -> activity.isFinishing());
        BusinessServer.Request request = TestServer.SERVER.last("customerIncomin/save");
        assertEquals("3", request.fields.get("part"));
        assertEquals("TRUE", request.fields.get("submitFlag"));
        assertEquals("SF1", request.fields.get("flowNo"));
        // Every slot is checked, so a path stored under the wrong field name fails here, and not
        // only a path that is missing.
        for (String slot : slots) assertEquals("/img/" + slot + ".png", request.fields.get(slot));
        assertTrue(TestServer.toasts().contains("提交成功"));
    }
}
