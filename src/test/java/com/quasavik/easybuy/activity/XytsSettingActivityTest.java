/*
 * Drives the settings screen, whose menu rows are reached by index. setUp stores a login key and a
 * phone number and scripts user info with changerStatus Y. Each test calls open before tapping,
 * because tap reads the activity field that open fills. The tests cover the upgrade check, the
 * notification switch, the record-lookup page, and the account-cancel flow through its notice and
 * SMS-code screens up to the delete request and logout.
 */
package com.quasavik.easybuy.activity;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.TestServer;
import com.quasavik.easybuy.activity.login.PasswordLoginActivity;
import com.quasavik.easybuy.bean.WebBuilder;
import com.quasavik.easybuy.utils.ContextUtil;
import com.quasavik.easybuy.utils.UserManager;
import com.quasavik.easybuy.wiget.XytsNewEditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import standin.server.BusinessServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class XytsSettingActivityTest {

    /**
     * Alias of the shared test server, used to read back the requests the screen sent.
     */
    private static final BusinessServer SERVER = TestServer.SERVER;

    private XytsSettingActivity activity;

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        UserManager.logout();
        UserManager.setLoginKey("key-1");
        UserManager.setUserPhone("13800138000");
        TestServer.answer("user/infoData", "{\"userNo\":\"U1\",\"changerStatus\":\"Y\"}");
    }

    /**
     * Builds the activity, points ContextUtil at it and waits until the record-number label is
     * shown. That label is the sign that the menu is built and that tap can find its rows.
     */
    private void open() {
        activity = Robolectric.buildActivity(XytsSettingActivity.class).setup().get();
        ContextUtil.init(activity);
        TestServer.waitFor(() -> TestServer.shows(activity, "备案号"));
    }

    /**
     * Clicks the child at index row of the setting_menu group. open must have run first, or
     * activity is still null.
     */
    private void tap(int row) {
        ((ViewGroup) activity.findViewById(R.id.setting_menu)).getChildAt(row).performClick();
    }

    @Test
    public void theUpgradeCheckReportsTheLatestVersion() throws Exception {
        // isUpdate N makes row 0's check report, as a toast, that this is already the latest
        // version.
        TestServer.answer("appVersionInfo/checkVersion", "{\"isUpdate\":\"N\",\"version\":\"5.8.0\"}");
        open();
        tap(0);
        TestServer.waitFor(() -> TestServer.toasts().contains("已是最新版本"));
    }

    @Test
    public void theNotificationSwitchTurnsPushOffAndReloads() {
        open();
        tap(1);
        // Opening the screen sends one infoData request, so a count of 2 shows the screen asked
        // again after the switch. The switch request must carry type N, which turns push off.
        TestServer.waitFor(() -> SERVER.requests().stream().filter(r -> r.path.equals("user/infoData")).count() == 2);
        assertEquals("N", SERVER.last("acc/changer").fields.get("type"));
    }

    @Test
    public void theIcpNumberOpensTheRecordLookupPage() {
        open();
        tap(2);
        // The row starts a web screen whose URL travels inside a WebBuilder parcelable under
        // extra_web_builder, not as a plain string extra.
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        WebBuilder builder = next.getParcelableExtra("extra_web_builder");
        assertEquals("https://beian.miit.gov.cn/#/Integrated/recordQuery", builder.getUrl());
    }

    @Test
    public void aTestAccountIsCancelledWithItsSmsCodeAndLoggedOut() {
        // With user number U9 saved, row 0 opens the cancel-account notice instead of running the
        // upgrade check.
        UserManager.saveUserNum("U9");
        open();
        tap(0);
        CancelAccountActivity notice = Robolectric.buildActivity(CancelAccountActivity.class,
                Shadows.shadowOf(activity).getNextStartedActivity()).setup().get();
        ((CheckBox) notice.findViewById(R.id.cancel_account_check)).setChecked(true);
        // Submit is clicked only after the agreement box is checked. The next screen is built from
        // the Intent it started.
        notice.findViewById(R.id.cancel_account_submit).performClick();
        CancelAccountSubmitActivity submit = Robolectric.buildActivity(CancelAccountSubmitActivity.class,
                Shadows.shadowOf(notice).getNextStartedActivity()).setup().get();
        ((XytsNewEditText) submit.findViewById(R.id.xyts_verification_code)).getRealEditText().setText("654321");
        // The code is typed into the real EditText that getRealEditText returns from the custom
        // field, then submitted with the stored phone number.
        submit.findViewById(R.id.cancel_account_submit_but).performClick();

        // The submit screen finishing marks the end of the handling. By then the delete request
        // carries the stored phone and the typed code, the login key is empty, the user number is
        // cleared and the password login screen has been started.
        TestServer.waitFor(() -> submit.isFinishing());
        BusinessServer.Request request = SERVER.last("user/delAppUser");
        assertEquals("13800138000", request.fields.get("userPhone"));
        assertEquals("654321", request.fields.get("checkCode"));
        assertEquals("", UserManager.getLoginKey());
        assertTrue(UserManager.getUserNum().isEmpty());
        assertEquals(PasswordLoginActivity.class.getName(),
                Shadows.shadowOf(submit).getNextStartedActivity().getComponent().getClassName());
    }
}
