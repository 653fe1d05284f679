/*
 * Starts the policy detail screen with a url and a title extra and checks only that the title text
 * ends up on screen.
 */
package com.quasavik.easybuy.adapter;

import android.content.Intent;

import com.quasavik.easybuy.TestServer;
import com.quasavik.easybuy.utils.UserManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MarkPoliDetailActivityTest {

    /**
     * Resets the shared server and logs out before setting a login key.
     */
    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        UserManager.logout();
        UserManager.setLoginKey("key-1");
    }

    @Test
    public void thePolicyDetailShowsItsTitle() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MarkPoliDetailActivity.class);
        intent.putExtra("url", "http://127.0.0.1/p2.png");
        intent.putExtra("title", "夏季政策");
        // The url extra points at the local host; the check looks only at the title, not at the
        // image.
        MarkPoliDetailActivity activity = Robolectric.buildActivity(MarkPoliDetailActivity.class, intent).setup().get();

        assertTrue(TestServer.shows(activity, "夏季政策"));
    }
}
