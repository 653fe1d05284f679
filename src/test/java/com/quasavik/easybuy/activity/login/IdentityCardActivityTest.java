/*
 * Robolectric test of the real-name screen: each card side is photographed, the returned photo is
 * uploaded, and after the back side the recognised name is shown. The bank number and SMS code are
 * then submitted with both image paths and the identity number. setUp logs in with a key and a
 * phone and grants the camera permission, so tapping a card view can start the camera screen.
 */
package com.quasavik.easybuy.activity.login;

import android.Manifest;
import android.app.Activity;
import android.view.View;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.TestServer;
import com.quasavik.easybuy.utils.UserManager;
import com.quasavik.easybuy.wiget.XytsNewEditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import standin.server.BusinessServer;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class IdentityCardActivityTest {

    private static final BusinessServer SERVER = TestServer.SERVER;

    private IdentityCardActivity activity;

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        UserManager.logout();
        UserManager.setLoginKey("key-1");
        UserManager.setUserPhone("13800138000");
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        activity = Robolectric.buildActivity(IdentityCardActivity.class).setup().get();
    }

    /** Taps the view and hands back a photo the way the camera screen returns it. */
    private void photograph(int id) throws Exception {
        activity.findViewById(id).performClick();
        // receiveResult hands the picked photo back as if the started camera activity had returned
        // RESULT_OK. getNextStartedActivity also removes that intent from the queue, so the next
        // call to photograph sees only its own.
        Shadows.shadowOf(activity).receiveResult(Shadows.shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, TestServer.pickedPhoto());
        // The upload has finished once the loading container is hidden again, so the next step
        // does not run during the upload.
        TestServer.waitFor(() -> activity.findViewById(R.id.layout_state_page_loading_container_ll).getVisibility() == View.GONE);
    }

    private void input(int id, String text) {
        ((XytsNewEditText) activity.findViewById(id)).getRealEditText().setText(text);
    }

    @Test
    public void bothCardPhotosAreUploadedAndTheRealNameIsSubmitted() throws Exception {
        // Both uploads get the same path answer, which is why imageFace and imageBack are both
        // expected to be real/card.jpg.
        TestServer.answer("user/uploadRealImage", "\"real/card.jpg\"");
        TestServer.answer("user/identifyReaInfo", "{\"name\":\"张三\",\"num\":\"11010119900101123X\"}");
        photograph(R.id.xyts_card_positive);
        // uploadType is read before the second photo, because last returns only the newest upload
        // request.
        assertEquals("face", SERVER.last("user/uploadRealImage").fields.get("uploadType"));
        photograph(R.id.xyts_card_back);
        TestServer.waitFor(() -> TestServer.shows(activity, "张三"));
        assertEquals("back", SERVER.last("user/uploadRealImage").fields.get("uploadType"));

        input(R.id.xyts_yh_card, "6222020200001234567");
        input(R.id.xyts_verification_code, "654321");
        activity.findViewById(R.id.xyts_submit).performClick();

        TestServer.waitFor(() -> activity.isFinishing());
        BusinessServer.Request request = SERVER.last("user/perfectReaInfo");
        assertEquals("real/card.jpg", request.fields.get("imageFace"));
        assertEquals("real/card.jpg", request.fields.get("imageBack"));
        assertEquals("11010119900101123X", request.fields.get("identityNo"));
        assertEquals("6222020200001234567", request.fields.get("bankNo"));
        assertEquals("13800138000", request.fields.get("phoneNo"));
        // A successful submit also stores the perfect-info flag as Y in UserManager.
        assertEquals("Y", UserManager.getIsPerfectInfo());
    }
}
