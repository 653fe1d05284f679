/*
 * Tests the LKL signature board, which uploads the signed agreement as the prove letter. setUp
 * stores a JPEG agreement, Base64-encoded, through UserManager and grants the storage permissions.
 * open() starts the board with the extras of the step that opens it. One test draws a stroke and
 * taps submit twice, then checks the upload request and that the image step opens with the
 * returned path and subject type. The other clears the stored agreement and checks that nothing is
 * uploaded and the screen stays open.
 */
package com.quasavik.easybuy.activity.merchant_incoming.lkl;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.util.Base64;
import android.view.MotionEvent;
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
import org.robolectric.Shadows;

import java.io.ByteArrayOutputStream;

import standin.server.BusinessServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LklSignBoradActivityTest {

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        UserManager.logout();
        UserManager.setLoginKey("key-1");
        ByteArrayOutputStream agreement = new ByteArrayOutputStream();
        // A blank 320×480 bitmap is compressed to JPEG at quality 100, so the stored agreement is
        // a decodable image.
        Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, agreement);
        UserManager.setAgreement(Base64.encodeToString(agreement.toByteArray(), Base64.DEFAULT));
        // Robolectric grants these permissions without a dialog.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void theSignedAgreementIsUploadedAsProveLetterAndHandedToTheImageStep() throws Exception {
        TestServer.answer("commons/datumUpload", "\"/img/proveLetter.jpg\"");
        LklSignBoradActivity activity = open();
        View board = activity.findViewById(R.id.lkl_sign_borad_view);
        long now = SystemClock.uptimeMillis();
        // Down, move and up at three points make one stroke on the board; all three events share
        // one timestamp.
        board.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 60, 40, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 90, 30, 0));

        // The first tap asks for storage; the button takes a second tap a second later.
        activity.findViewById(R.id.lkl_sign_borad_submit).performClick();
        // 1100 ms leaves a margin past the one-second wait before the second tap.
        Thread.sleep(1100);
        activity.findViewById(R.id.lkl_sign_borad_submit).performClick();

        TestServer.waitFor(() -> activity.isFinishing());
        BusinessServer.Request upload = TestServer.SERVER.last("commons/datumUpload");
        assertEquals("proveLetter", upload.fields.get("uploadType"));
        assertEquals("LK1", upload.fields.get("flowNo"));
        // The signed image goes in the imageFile part; only its size is checked, as it must not be
        // empty.
        assertTrue(upload.files.get("imageFile").length > 0);
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(LklUpdataImageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("/img/proveLetter.jpg", next.getStringExtra("proveLetter"));
        // The subject type arrives as subjectType and is handed on under the key SubjectType.
        assertEquals("TP_PERSONAL", next.getStringExtra("SubjectType"));
    }

    @Test
    public void withoutAStoredAgreementTheSubmitTapUploadsNothing() throws Exception {
        // An empty stored agreement leaves the board nothing to sign onto.
        UserManager.setAgreement("");
        LklSignBoradActivity activity = open();

        activity.findViewById(R.id.lkl_sign_borad_submit).performClick();
        Thread.sleep(1100);
        activity.findViewById(R.id.lkl_sign_borad_submit).performClick();

        assertNull(TestServer.SERVER.last("commons/datumUpload"));
        // The screen stays open, so the failed submit neither finishes nor moves on.
        assertFalse(activity.isFinishing());
    }

    /** The signature board as the LKL step-2 screen opens it for flow LK1. */
    private static LklSignBoradActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LklSignBoradActivity.class);
        // The uri extra is empty; the agreement comes from UserManager instead.
        intent.putExtra("uri", "");
        // Product code and flow number use the upper-case keys PRODUCTCODE and FLOWNO, unlike the
        // FY screens.
        intent.putExtra("PRODUCTCODE", "APP_LKL");
        intent.putExtra("FLOWNO", "LK1");
        intent.putExtra("bankAccountType", "58");
        intent.putExtra("acntArtifFlag", "1");
        intent.putExtra("subjectType", "TP_PERSONAL");
        return Robolectric.buildActivity(LklSignBoradActivity.class, intent).setup().get();
    }
}
