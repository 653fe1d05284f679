/*
 * Robolectric tests of PasswordLoginActivity covering password login, SMS-code login, WeChat login
 * and two non-success replies. setUp fills in the phone 13800138000 and ticks the agreement box,
 * so each test only adds a password, a code or a WeChat reply before submitting. A successful
 * login is checked by the login key and user number saved in UserManager and by MainTabActivity
 * being the next started screen. The failure case is checked by a toast, an empty key and no
 * started screen.
 */
package com.quasavik.easybuy.activity.login;

import android.content.Intent;
import android.widget.CheckBox;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.TestServer;
import com.quasavik.easybuy.activity.MainTabActivity;
import com.quasavik.easybuy.utils.UserManager;
import com.quasavik.easybuy.wiget.XytsNewEditText;
import com.quasavik.easybuy.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import standin.server.BusinessServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class PasswordLoginActivityTest {

    private static final BusinessServer SERVER = TestServer.SERVER;

    private PasswordLoginActivity activity;

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        UserManager.logout();
        activity = Robolectric.buildActivity(PasswordLoginActivity.class).setup().get();
        input(R.id.xyts_phone, "13800138000");
        ((CheckBox) activity.findViewById(R.id.xyts_login_check)).setChecked(true);
    }

    private void input(int id, String text) {
        ((XytsNewEditText) activity.findViewById(id)).getRealEditText().setText(text);
    }

    @Test
    public void passwordLoginSavesTheLoginAndOpensTheMainScreen() throws Exception {
        TestServer.answer("user/login", "{\"loginKey\":\"key-1\",\"userNo\":\"U1\",\"isPerfectInfo\":\"1\",\"phoneNo\":\"13800138000\"}");
        input(R.id.xyts_password, "secret1");
        activity.findViewById(R.id.xyts_submit).performClick();

        TestServer.waitFor(() -> activity.isFinishing());
        BusinessServer.Request request = SERVER.last("user/login");
        assertEquals("13800138000", request.fields.get("userName"));
        assertEquals("secret1", request.fields.get("password"));
        assertEquals("key-1", UserManager.getLoginKey());
        assertEquals("U1", UserManager.getUserNum());
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void smsCodeLoginSendsTheCodeThatWasRequested() throws Exception {
        TestServer.answer("user/login", "{\"loginKey\":\"key-2\",\"userNo\":\"U2\",\"isPerfectInfo\":\"1\",\"phoneNo\":\"13800138000\"}");
        // The switch click puts the screen into code mode before the code is requested and typed.
        activity.findViewById(R.id.xyts_switch_login).performClick();
        XytsNewEditText code = activity.findViewById(R.id.xyts_verification_code);
        code.getRightTextView().performClick();
        // The test waits for sendCheckCode to be recorded before checking its phoneNo, since the
        // request is sent after the click returns.
        TestServer.waitFor(() -> SERVER.last("user/sendCheckCode") != null);
        assertEquals("13800138000", SERVER.last("user/sendCheckCode").fields.get("phoneNo"));

        code.getRealEditText().setText("123456");
        activity.findViewById(R.id.xyts_submit).performClick();
        TestServer.waitFor(() -> activity.isFinishing());
        BusinessServer.Request request = SERVER.last("user/login");
        assertEquals("123456", request.fields.get("code"));
        // In code mode the password is sent as an empty string rather than left out.
        assertEquals("", request.fields.get("password"));
        assertEquals("key-2", UserManager.getLoginKey());
    }

    @Test
    public void weChatCodeLogsInAndKeepsTheLoginKey() throws Exception {
        TestServer.answer("user/login/wx", "{\"loginKey\":\"key-3\",\"nickName\":\"微信用户\"}");
        // the state that requestLogin sent with the request, which WeChat hands back
        Field sent = com.zenvito.qpay.wxapi.WXEntryActivity.class.getDeclaredField("sAuthState");
        // The field is set with a null target, so it is static. resp.state below carries the same
        // value, as a real WeChat reply would.
        sent.setAccessible(true);
        sent.set(null, "state-1");
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "wx-code";
        resp.state = "state-1";
        // onResp is called directly on a freshly built entry activity in place of WeChat
        // delivering the reply, and the login activity is expected to finish as a result.
        Robolectric.buildActivity(WXEntryActivity.class).setup().get().onResp(resp);

        TestServer.waitFor(() -> activity.isFinishing());
        assertEquals("wx-code", SERVER.last("user/login/wx").fields.get("code"));
        assertEquals("key-3", UserManager.getLoginKey());
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void wrongPasswordShowsTheServerMessageAndSavesNothing() throws Exception {
        // This form of answer takes a code, a message and a body. The message is expected to come
        // back as a toast.
        TestServer.answer("user/login", "0001", "密码错误", "\"\"");
        input(R.id.xyts_password, "wrong1");
        activity.findViewById(R.id.xyts_submit).performClick();

        TestServer.waitFor(() -> TestServer.toasts().contains("密码错误"));
        // After the logout in setUp the key reads as an empty string, not null, and the failed
        // reply must leave it that way.
        assertEquals("", UserManager.getLoginKey());
        // assertNull proves that no screen was started at all.
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void passwordLoginOfAnAccountWithoutRealNameOpensTheIdentityCardScreen() throws Exception {
        // The body of this reply carries openId and userNo, which are handed on as extras to
        // IdentityCardActivity.
        TestServer.answer("user/login", "0004", "请完善实名信息", "{\"openId\":\"O1\",\"userNo\":\"U1\",\"userRegProLink\":\"http://agree\"}");
        input(R.id.xyts_password, "secret1");
        activity.findViewById(R.id.xyts_submit).performClick();

        // peekNextStartedActivity only looks at the queue without removing anything, so the
        // following getNextStartedActivity still returns the same intent.
        TestServer.waitFor(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(IdentityCardActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("O1", next.getStringExtra("extra_open_id"));
        assertEquals("U1", next.getStringExtra("extra_user_no"));
    }
}
