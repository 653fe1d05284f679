/*
 * Checks that the SSBanner screen asks posters/findByProduct for its posters on start and then
 * downloads the first image path returned.
 */
package com.quasavik.easybuy.activity;

import com.quasavik.easybuy.TestServer;
import com.quasavik.easybuy.utils.UserManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SSBannerActivityTest {

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        UserManager.logout();
        UserManager.setLoginKey("key-1");
    }

    @Test
    public void theQuickPayBannerPageLoadsItsPoster() throws Exception {
        TestServer.answer("posters/findByProduct", "{\"shareImgs\":[{\"path\":\"poster/ss1.png\"},{\"path\":\"poster/ss2.png\"}]}");
        Robolectric.buildActivity(SSBannerActivity.class).setup();

        // The download is made only after the poster reply arrives, so the test waits instead of
        // reading right after setup.
        TestServer.waitFor(() -> TestServer.SERVER.last("file/downloadFile") != null);
        // Of the two paths returned, only the first, poster/ss1.png, is expected.
        assertEquals("poster/ss1.png", TestServer.SERVER.last("file/downloadFile").fields.get("filePath"));
    }
}
