/*
 * Checks the QBDPS poster screen: on start it asks posters/findQianBaoBPos for its posters and
 * then downloads the first image path, and tapping the WeChat share reports the missing app with a
 * toast. setUp queues the same two-poster reply for both tests.
 */
package com.quasavik.easybuy.activity;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.TestServer;
import com.quasavik.easybuy.utils.UserManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class QBDPSActivityTest {

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        UserManager.logout();
        UserManager.setLoginKey("key-1");
        TestServer.answer("posters/findQianBaoBPos", "{\"shareImgs\":[{\"path\":\"poster/qb1.png\"},{\"path\":\"poster/qb2.png\"}]}");
    }

    @Test
    public void theCoinBannerPageLoadsItsPoster() {
        Robolectric.buildActivity(QBDPSActivity.class).setup();

        // The download only follows the poster reply, so the test waits for it before reading its
        // field.
        TestServer.waitFor(() -> TestServer.SERVER.last("file/downloadFile") != null);
        // Of the two poster paths, only the first is expected to be downloaded.
        assertEquals("poster/qb1.png", TestServer.SERVER.last("file/downloadFile").fields.get("filePath"));
    }

    /** The share runs on a worker thread; without WeChat the app says so instead of dying. */
    @Test
    public void sharingToWeChatWithoutWeChatAsksToInstallIt() {
        QBDPSActivity activity = Robolectric.buildActivity(QBDPSActivity.class).setup().get();
        // Waiting for the poster request keeps the click from arriving before the screen has its
        // posters.
        TestServer.waitFor(() -> TestServer.SERVER.last("posters/findQianBaoBPos") != null);
        activity.findViewById(R.id.xyts_wx).performClick();
        // The toast is posted from the share's worker thread, hence the wait rather than a direct
        // check.
        TestServer.waitFor(() -> TestServer.toasts().contains("请先安装微信应用"));
    }
}
