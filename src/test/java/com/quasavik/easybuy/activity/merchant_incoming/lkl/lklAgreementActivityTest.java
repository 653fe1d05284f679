/*
 * Checks that agreeing to the LKL agreement opens LklSignBoradActivity, passes on the flow number,
 * bank account type and subject type, and leaves UserManager holding a non-empty agreement. The
 * test gives the web view a fixed minimum size before tapping the toolbar's right text, because
 * Robolectric renders the page with no content.
 */
package com.quasavik.easybuy.activity.merchant_incoming.lkl;

import android.content.Intent;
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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class lklAgreementActivityTest {

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        UserManager.logout();
        UserManager.setLoginKey("key-1");
    }

    @Test
    public void agreeingKeepsThePageAsAPictureAndOpensTheSignaturePad() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), lklAgreementActivity.class);
        // The url extra is what the web view is given to load. The remaining extras are what the
        // test expects to see passed on to the signature screen.
        intent.putExtra("url", "https://app.example/dirsell-source/lkl/index.html#/protocol?loginKey=key-1&flowNo=LK1");
        intent.putExtra("PRODUCTCODE", "APP_LKL");
        intent.putExtra("FLOWNO", "LK1");
        intent.putExtra("bankAccountType", "58");
        intent.putExtra("acntArtifFlag", "1");
        intent.putExtra("subjectType", "TP_PERSONAL");
        lklAgreementActivity activity = Robolectric.buildActivity(lklAgreementActivity.class, intent).setup().get();

        // The loaded agreement gives the page its size; Robolectric's web view renders nothing.
        View page = activity.findViewById(R.id.lkl_agreement_webview);
        // Minimums of 320 by 480 give the web view a non-zero size for the agreement capture.
        page.setMinimumWidth(320);
        page.setMinimumHeight(480);
        // The toolbar's right text is the agree action. The next screen is read from the shadow of
        // the activity right after the click, with no wait.
        activity.findViewById(R.id.layout_simple_tool_bar_right_tv).performClick();
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(LklSignBoradActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("LK1", next.getStringExtra("FLOWNO"));
        assertEquals("58", next.getStringExtra("bankAccountType"));
        assertEquals("TP_PERSONAL", next.getStringExtra("subjectType"));
        // After agreeing, UserManager holds a non-empty agreement, which is the page kept as a
        // picture.
        assertFalse(UserManager.getAgreement().isEmpty());
    }
}
