/*
 * Exercises the profile screen from an already loaded state: setUp queues a user/userInfo reply,
 * builds the activity and waits until real name and nickname show. The tests cover an avatar
 * picked from the album through a dialog and uploaded as HEAD, a nickname changed in
 * ModifyNicknameActivity and shown back on the profile, and a logout that informs the server,
 * clears the stored key and opens the password login screen.
 */
package com.quasavik.easybuy.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.TestServer;
import com.quasavik.easybuy.activity.login.PasswordLoginActivity;
import com.quasavik.easybuy.utils.ContextUtil;
import com.quasavik.easybuy.utils.UserManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import standin.server.BusinessServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {

    private static final BusinessServer SERVER = TestServer.SERVER;

    private UserInfoActivity activity;

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        UserManager.logout();
        UserManager.setLoginKey("key-1");
        TestServer.answer("user/userInfo", "{\"nickName\":\"小明\",\"realname\":\"张三\",\"idCard\":\"1101**********123X\"}");
        activity = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        ContextUtil.init(activity);
        // The profile loads asynchronously; clicking before both names show would act on an
        // unfilled screen.
        TestServer.waitFor(() -> TestServer.shows(activity, "张三") && TestServer.shows(activity, "小明"));
    }

    @Test
    public void anAvatarFromTheAlbumIsUploadedAndTheProfileReloaded() throws Exception {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Clicking the avatar row opens a dialog; idling the main looper for one second lets
        // posted work run so the dialog is in place.
        activity.findViewById(R.id.activity_user_info_head_container_ll).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The album option of the latest dialog starts the picker, which the second idle gives
        // time to start.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_layout_user_info_upload_head_album_tv).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The picker intent is answered with RESULT_OK and the test photo.
        Shadows.shadowOf(activity).receiveResult(Shadows.shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, TestServer.pickedPhoto());

        TestServer.waitFor(() -> TestServer.toasts().contains("头像上传成功"));
        BusinessServer.Request upload = SERVER.last("user/datumUpload");
        assertEquals("HEAD", upload.fields.get("uploadType"));
        assertArrayEquals(new byte[]{1, 2, 3}, upload.files.get("headImgFile"));
        // Two userInfo requests are expected: one from setUp and one reload after the upload
        // succeeds.
        assertEquals(2, SERVER.requests().stream().filter(r -> r.path.equals("user/userInfo")).count());
    }

    @Test
    public void aNewNicknameIsSavedAndShownOnTheProfile() {
        activity.findViewById(R.id.activity_user_info_nickname_ll).performClick();
        ModifyNicknameActivity modify = Robolectric.buildActivity(ModifyNicknameActivity.class,
                Shadows.shadowOf(activity).getNextStartedActivity()).setup().get();
        ((EditText) modify.findViewById(R.id.activity_modify_nickname_input_et)).setText("小红");
        modify.findViewById(R.id.activity_modify_nickname_submit_tv).performClick();

        // Both conditions are needed: the nickname screen closed and the profile refreshed to show
        // the new name.
        TestServer.waitFor(() -> modify.isFinishing() && TestServer.shows(activity, "小红"));
        assertEquals("小红", SERVER.last("user/editNickName").fields.get("nickName"));
    }

    @Test
    public void logoutTellsTheServerClearsTheLoginAndOpensTheLoginScreen() {
        activity.findViewById(R.id.activity_user_info_logout_tv).performClick();

        TestServer.waitFor(() -> SERVER.last("user/logout") != null);
        assertEquals("key-1", SERVER.last("user/logout").fields.get("loginKey"));
        // After logout the stored key reads as an empty string.
        assertEquals("", UserManager.getLoginKey());
        assertTrue(activity.isFinishing());
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        // The login screen is started from the profile, which also finishes.
        assertEquals(PasswordLoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
