/*
 * Checks that the web screen loads the page passed in its "url" extra. The test starts the
 * activity with that extra, finds the WebView in its window and compares the URL against the last
 * one Robolectric recorded as loaded.
 */
package com.quasavik.easybuy.activity;

import android.content.Intent;
import android.webkit.WebView;

import com.quasavik.easybuy.BuildInfo;
import com.quasavik.easybuy.TestServer;
import com.quasavik.easybuy.utils.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class WebViewNewActivityTest {

    /** Nothing in the app starts this screen; it reads the "url" extra. */
    @Test
    public void thePageOfTheUrlExtraLoads() {
        // A login key is stored before the activity is built, as in the other screen tests.
        UserManager.setLoginKey("key-1");
        String url = BuildInfo.URL_TEST_H5_BASE + "/app/index.html";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewNewActivity.class).putExtra("url", url);
        WebViewNewActivity activity = Robolectric.buildActivity(WebViewNewActivity.class, intent).setup().get();

        WebView web = TestServer.find(activity.getWindow().getDecorView(), WebView.class);
        // getLastLoadedUrl must equal the extra exactly, so any prefix or query string added by
        // the activity would fail this check.
        assertEquals(url, Shadows.shadowOf(web).getLastLoadedUrl());
    }
}
