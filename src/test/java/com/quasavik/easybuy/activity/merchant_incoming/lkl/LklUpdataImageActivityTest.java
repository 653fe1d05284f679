package com.quasavik.easybuy.activity.merchant_incoming.lkl;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.quasavik.easybuy.R;
import com.quasavik.easybuy.TestServer;
import com.quasavik.easybuy.utils.UserManager;
import com.quasavik.easybuy.wiget.popup_winod.MerchantIncomingImagePopupWinod;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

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

    /** Taps the slot, picks a photo from the album, and waits until the server's address is kept. */
    private void upload(int slot, String address) throws Exception {
        TestServer.answer("commons/datumUpload", "\"" + address + "\"");
        RecyclerView slots = activity.findViewById(R.id.lkl_update_image_recycler);
        slots.scrollToPosition(slot);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        slots.findViewHolderForAdapterPosition(slot).itemView.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        TestServer.find(activity.getWindow().getDecorView(), MerchantIncomingImagePopupWinod.class).findViewById(R.id.pop_merchant_incoming_but2).performClick();
        File photo = File.createTempFile("photo", ".png");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        Intent picked = new Intent().putParcelableArrayListExtra("keyOfEasyPhotosResult", new ArrayList<>(Collections.singletonList(new Photo(photo.getPath()))));
        Shadows.shadowOf(activity).receiveResult(Shadows.shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, picked);
        TestServer.waitFor(() -> activity.findViewById(R.id.layout_state_page_loading_container_ll).getVisibility() != View.VISIBLE);
    }

    @Test
    public void stepThreeUploadsEachPictureAndSubmitsThemWithTheSignedAgreement() throws Exception {
        String[] slots = {"idDocCopy", "idDocNational", "bankCopy", "privateIdDocCopy", "privateIdDocNational"};
        for (int i = 0; i < slots.length; i++) upload(i, "/img/" + slots[i] + ".png");
        activity.findViewById(R.id.lkl_updata_image_submit).performClick();

        TestServer.waitFor(() -> activity.isFinishing());
        BusinessServer.Request request = TestServer.SERVER.last("customerIncomin/save");
        assertEquals("3", request.fields.get("part"));
        assertEquals("TRUE", request.fields.get("submitFlag"));
        assertEquals("/img/proveLetter.jpg", request.fields.get("proveLetter"));
        for (String slot : slots) assertEquals("/img/" + slot + ".png", request.fields.get(slot));
        assertTrue(TestServer.toasts().contains("提交成功"));
    }
}
