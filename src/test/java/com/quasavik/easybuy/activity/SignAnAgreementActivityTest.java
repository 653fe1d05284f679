/*
 * Checks that the agreement screen, started through its start helper with no extras, loads a page
 * bundled in the app assets into its WebView. It also reads that page and requires it to declare
 * the javacalljswith function the screen calls into.
 */
package com.quasavik.easybuy.activity;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.quasavik.easybuy.TestServer;
import com.quasavik.easybuy.utils.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SignAnAgreementActivityTest {

    /** Nothing in the app calls start(); it needs no extras. */
    @Test
    public void theAgreementPageLoadsFromTheAppsAssetsWithTheFunctionTheScreenCalls() throws Exception {
        // Only a login key is set here; this test does no server reset or logout.
        UserManager.setLoginKey("key-1");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SignAnAgreementActivity.start(host);
        Intent next = Shadows.shadowOf(host).getNextStartedActivity();
        SignAnAgreementActivity activity = Robolectric.buildActivity(SignAnAgreementActivity.class, next).setup().get();

        // The WebView is looked up in the decor view tree rather than by id.
        WebView web = TestServer.find(activity.getWindow().getDecorView(), WebView.class);
        assertEquals("file:///android_asset/indexHTKWECHAT_PAY.html", Shadows.shadowOf(web).getLastLoadedUrl());
        try (InputStream page = activity.getAssets().open("indexHTKWECHAT_PAY.html")) {
            // The asset is read as UTF-8 text and searched for the function declaration;
            // try-with-resources closes the stream.
            assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("function javacalljswith("));
        }
    }
}
