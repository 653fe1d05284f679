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
public class QBDPSActivityTest {

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        UserManager.logout();
        UserManager.setLoginKey("key-1");
    }

    @Test
    public void theCoinBannerPageLoadsItsPoster() throws Exception {
        TestServer.answer("posters/findQianBaoBPos", "{\"shareImgs\":[{\"path\":\"poster/qb1.png\"},{\"path\":\"poster/qb2.png\"}]}");
        Robolectric.buildActivity(QBDPSActivity.class).setup();

        TestServer.waitFor(() -> TestServer.SERVER.last("file/downloadFile") != null);
        assertEquals("poster/qb1.png", TestServer.SERVER.last("file/downloadFile").fields.get("filePath"));
    }
}
