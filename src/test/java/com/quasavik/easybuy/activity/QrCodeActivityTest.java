/*
 * Tests the WeChat QR code upload as reached from the profile. The shared helper opens
 * UserInfoActivity, follows its QR code row into QrCodeActivity, grants storage permissions, taps
 * the toolbar's right text to start the album picker and feeds back a picked photo. One test
 * expects a success toast and a datumUpload of type WXQRCODE carrying the photo bytes. The other
 * queues an error reply and expects the success toast never to appear.
 */
package com.quasavik.easybuy.activity;

import android.Manifest;
import android.app.Activity;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.TestServer;
import com.quasavik.easybuy.utils.ContextUtil;
import com.quasavik.easybuy.utils.UserManager;
import com.quasavik.easybuy.wiget.XytsSimpleToolBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import standin.server.BusinessServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class QrCodeActivityTest {

    private static final BusinessServer SERVER = TestServer.SERVER;

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        UserManager.logout();
        UserManager.setLoginKey("key-1");
    }

    @Test
    public void aNewWeChatQrCodeFromTheAlbumIsUploaded() throws Exception {
        uploadANewQrCodeFromTheAlbum();

        TestServer.waitFor(() -> TestServer.toasts().contains("微信二维码上传成功"));
        BusinessServer.Request upload = SERVER.last("user/datumUpload");
        assertEquals("WXQRCODE", upload.fields.get("uploadType"));
        // pickedPhoto supplies bytes 1, 2, 3, which must reach the server unchanged as the
        // wxQrcodeFile part.
        assertArrayEquals(new byte[]{1, 2, 3}, upload.files.get("wxQrcodeFile"));
    }

    @Test
    public void aWeChatQrCodeTheServerRejectsIsNotReportedAsUploaded() throws Exception {
        // Queues a datumUpload reply with code 1001, a message the screen shows as a toast, and a
        // null payload.
        TestServer.answer("user/datumUpload", "1001", "图片格式不支持", "null");
        uploadANewQrCodeFromTheAlbum();

        // Waiting for either toast lets the wait end whichever way the screen reacts; the
        // assertion message then prints every toast seen.
        TestServer.waitFor(() -> TestServer.toasts().contains("图片格式不支持") || TestServer.toasts().contains("微信二维码上传成功"));
        assertFalse(TestServer.toasts().toString(), TestServer.toasts().contains("微信二维码上传成功"));
    }

    /** Opens the QR code screen from the profile and hands it a photo picked in the album. */
    private static void uploadANewQrCodeFromTheAlbum() throws Exception {
        // The profile reply carries a nickname so the wait below can tell the profile has loaded.
        TestServer.answer("user/userInfo", "{\"nickName\":\"小明\",\"hasWxQrcode\":true,\"wxQrcodePath\":\"qr/u1.png\"}");
        UserInfoActivity profile = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        TestServer.waitFor(() -> TestServer.shows(profile, "小明"));
        profile.findViewById(R.id.activity_user_info_wechat_qr_code_ll).performClick();
        QrCodeActivity activity = Robolectric.buildActivity(QrCodeActivity.class,
                Shadows.shadowOf(profile).getNextStartedActivity()).setup().get();
        ContextUtil.init(activity);

        // Permissions are granted before the tap so no permission prompt stands between it and the
        // album intent.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ((XytsSimpleToolBar) activity.findViewById(R.id.activity_qr_code_tool_bar)).getRightTextView().performClick();
        // The next started activity is the album picker; answering it with RESULT_OK and the
        // picked photo plays the user's choice.
        Shadows.shadowOf(activity).receiveResult(Shadows.shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, TestServer.pickedPhoto());
    }
}
