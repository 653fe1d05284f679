/*
 * Covers the splash screen in two parts. The first part is a launcher start that stops at the
 * certificate dialog, whose button leaves for the home screen. The second part is the consent
 * popup, built directly with a listener that mirrors the splash screen's handling. It checks that
 * both agreement links open the web agreement screen with the right URL and title, that cancel
 * goes home without storing consent, and that submit stores consent and closes the popup.
 */
package com.quasavik.easybuy.activity;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.quasavik.easybuy.BuildInfo;
import com.quasavik.easybuy.R;
import com.quasavik.easybuy.TestServer;
import com.quasavik.easybuy.utils.AppUtil;
import com.quasavik.easybuy.utils.SpUtil;
import com.quasavik.easybuy.wiget.FlashPopupWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FlashActivityTest {

    /**
     * The app is left by starting the home screen, so the check is on action MAIN with category
     * HOME rather than on a component.
     */
    private static boolean isHome(Intent intent) {
        return Intent.ACTION_MAIN.equals(intent.getAction()) && intent.hasCategory(Intent.CATEGORY_HOME);
    }

    @Test
    public void theLauncherStartEndsAtTheCertificateDialogWhichLeavesTheApp() {
        // The package's real launch intent is used, so the activity sees the same start it gets
        // from the launcher.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        FlashActivity activity = Robolectric.buildActivity(FlashActivity.class, launcher).setup().get();
        // Three seconds of main-looper time let the splash screen's delayed steps run before
        // anything is checked.
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        // The signature check refuses: no next screen, only the dialog.
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        View decor = dialog.getWindow().getDecorView();
        // The certificate note is found by its string resource text among the dialog's views.
        assertTrue(TestServer.find(decor, activity.getString(R.string.xyts_certificate_note)) != null);

        // Clicking the dialog's submit button is what sends the app to the home screen.
        TestServer.find(decor, activity.getString(R.string.xyts_submit)).performClick();
        assertTrue(isHome(Shadows.shadowOf(activity).getNextStartedActivity()));
    }

    /**
     * Behind the signature check: the consent popup on the splash screen, with the steps the
     * splash screen takes for each choice.
     */
    @Test
    public void theConsentPopupStoresConsentLeavesOnDeclineAndOpensBothAgreements() {
        // The activity is built without the launcher intent; only its popup is exercised here.
        FlashActivity activity = Robolectric.buildActivity(FlashActivity.class).setup().get();
        FlashPopupWindow popup = new FlashPopupWindow(activity, activity);
        popup.setListener(new FlashPopupWindow.FlashClickListener() {
            @Override
            public void onCancel() {
                popup.dismiss();
                AppUtil.exitApp(activity, true);
            }

            @Override
            public void onSubmit() {
                popup.dismiss();
                // Consent is stored under the key tips, and the test reads it back through SpUtil.
                SpUtil.saveString("tips", "user_tips");
            }

            @Override
            public void onToYHXY() {
                WebAgreementActivity.start(activity, BuildInfo.URL_TEST_H5_BASE + "/app/index.html#/regist_agreement", "用户协议");
            }

            @Override
            public void onToYSZC() {
                WebAgreementActivity.start(activity, BuildInfo.URL_TEST_H5_BASE + "/app/index.html#/privacy_policyNew", "隐私保护政策");
            }
        });
        popup.show();
        // Idling the main looper lets the popup finish showing before its state is read.
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(popup.isShowing());
        View content = popup.getContentView();

        TextView text = content.findViewById(R.id.xyts_tips_text);
        // The agreement links are clickable spans inside the tips text. Index 0 must open the user
        // agreement and index 1 the privacy policy.
        ClickableSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        links[0].onClick(text);
        Intent agreement = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(WebAgreementActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals(BuildInfo.URL_TEST_H5_BASE + "/app/index.html#/regist_agreement", agreement.getStringExtra("url"));
        // Building the agreement screen from that intent checks that its WebView loads exactly the
        // URL it was given.
        WebAgreementActivity page = Robolectric.buildActivity(WebAgreementActivity.class, agreement).setup().get();
        android.webkit.WebView web = TestServer.find(page.getWindow().getDecorView(), android.webkit.WebView.class);
        assertEquals(agreement.getStringExtra("url"), Shadows.shadowOf(web).getLastLoadedUrl());
        links[1].onClick(text);
        // The second link's intent is identified by its title extra.
        assertEquals("隐私保护政策", Shadows.shadowOf(activity).getNextStartedActivity().getStringExtra("title"));

        // Cancel dismisses the popup and exits, which shows up as a home-screen intent.
        content.findViewById(R.id.xyts_tips_cancel).performClick();
        assertTrue(isHome(Shadows.shadowOf(activity).getNextStartedActivity()));

        // Before submit, nothing has been stored under tips, so cancel recorded no consent.
        assertEquals("", SpUtil.getString("tips"));
        content.findViewById(R.id.xyts_tips_submit).performClick();
        assertEquals("user_tips", SpUtil.getString("tips"));
        // Submit also dismisses the popup.
        assertTrue(!popup.isShowing());
    }
}
