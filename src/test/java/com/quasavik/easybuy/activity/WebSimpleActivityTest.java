/*
 * Drives the H5 web screen from a WebBuilder extra and talks to its page through the JavaScript
 * interface registered as "android", calling bridge methods directly as page script would. setUp
 * opens the screen and keeps the shadow WebView and that interface for each test. The tests check
 * the loaded URL and login data, opening an app page with a callback, closing, logging out, a scan
 * whose text is handed back through a javascript: URL, and that an empty submit-back payload
 * leaves SPConfig.BACKTYPE as it was.
 */
package com.quasavik.easybuy.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.quasavik.easybuy.TestServer;
import com.quasavik.easybuy.activity.login.PasswordLoginActivity;
import com.quasavik.easybuy.bean.WebBuilder;
import com.quasavik.easybuy.utils.SPConfig;
import com.quasavik.easybuy.utils.UserManager;
import com.quasavik.easybuy.wiget.web.WebViewWrapper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WebSimpleActivityTest {

    private WebSimpleActivity activity;
    private ShadowWebView page;
    private WebViewWrapper.JavaScriptInterface android;

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        UserManager.logout();
        UserManager.setLoginKey("key-1");
        // the extras the home screen puts for an H5 item
        WebBuilder builder = new WebBuilder();
        builder.setShowToolBar(true);
        builder.setUrl("http://h5/app/index.html#/task");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebSimpleActivity.class).putExtra("extra_web_builder", builder);
        activity = Robolectric.buildActivity(WebSimpleActivity.class, intent).setup().get();
        page = Shadows.shadowOf(TestServer.find(activity.getWindow().getDecorView(), WebView.class));
        // The object added under the name "android" is cast to the app's interface type so its
        // methods can be called.
        android = (WebViewWrapper.JavaScriptInterface) page.getJavascriptInterface("android");
    }

    @Test
    public void thePageLoadsItsLinkAndTheBridgeHandsItTheLogin() {
        assertEquals("http://h5/app/index.html#/task", page.getLastLoadedUrl());
        // getLoginKey returns JSON text, which must carry the current key.
        assertTrue(android.getLoginKey().contains("\"loginKey\":\"key-1\""));
    }

    @Test
    public void theBridgeOpensAnAppPageThenClosesItsOwn() {
        // The path xytsapp/mine/myCollect opens MyFavoriteActivity, and callbackName names the
        // page function told the outcome.
        android.nativeOpenPage("{\"path\":\"xytsapp/mine/myCollect\",\"reaInfoUse\":\"ENABLE\",\"callbackName\":\"opened\"}");
        TestServer.waitFor(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(MyFavoriteActivity.class.getName(), Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The outcome reaches the page by loading javascript:opened(true).
        assertEquals("javascript:opened(true)", page.getLastLoadedUrl());

        android.nativeCloseCurrentPage();
        // nativeCloseCurrentPage finishes the web screen itself.
        TestServer.waitFor(() -> activity.isFinishing());
    }

    @Test
    public void theBridgeLogsTheUserOutToTheLoginScreen() {
        android.nativeUserLogout();
        TestServer.waitFor(() -> activity.isFinishing());
        assertEquals(PasswordLoginActivity.class.getName(), Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The bridge logout clears the stored key as well as starting the login screen.
        assertEquals("", UserManager.getLoginKey());
    }

    @Test
    public void theBridgeScanHandsTheScannedTextToThePage() {
        // Camera and storage are granted first so openScan goes straight to starting the scanner
        // for a result.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        android.openScan("{\"callbackName\":\"scanned\"}");
        TestServer.waitFor(() -> Shadows.shadowOf(activity).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult scan = Shadows.shadowOf(activity).getNextStartedActivityForResult();
        QrScanActivity scanner = Robolectric.buildActivity(QrScanActivity.class, scan.intent).setup().get();
        // The scan success is called directly with the text, then the scanner's result code and
        // intent are handed back to the web screen as if it had closed.
        scanner.onScanQRCodeSuccess("ABC123");
        Shadows.shadowOf(activity).receiveResult(scan.intent, Shadows.shadowOf(scanner).getResultCode(), Shadows.shadowOf(scanner).getResultIntent());
        // The scanned text is passed to the named callback as a quoted string argument.
        assertEquals("javascript:scanned(\"ABC123\")", page.getLastLoadedUrl());
    }

    @Test
    public void aBackTypeTheBridgeDoesNotGetKeepsTheOldOne() {
        int backType = SPConfig.BACKTYPE;
        android.onSubmitBack("{}");
        // idle runs whatever onSubmitBack posted to the main looper before the value is checked.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // The payload "{}" names no back type, so the value saved before the call must be
        // unchanged.
        assertEquals(backType, SPConfig.BACKTYPE);
    }
}
