/*
 * Builds the template list the way MerchantIncomingListActivity passes it: DataDTO JSON parsed
 * with Gson and put as a Serializable extra. It checks that tapping a template by its name opens
 * TemplateDownloadActivity. Starting that intent in a second activity shows the template's title.
 */
package com.quasavik.easybuy.activity.merchant_incoming.adapter;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.quasavik.easybuy.TestServer;
import com.quasavik.easybuy.activity.merchant_incoming.TemplateDownloadActivity;
import com.quasavik.easybuy.bean.MerchantIncomingListBean;
import com.quasavik.easybuy.utils.UserManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.Serializable;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TemplateDownloadListActivityTest {

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        UserManager.logout();
        UserManager.setLoginKey("key-1");
    }

    @Test
    public void theTemplatesListAndOneOpensToItsPicture() {
        // The TypeToken keeps the generic element type, so Gson builds DataDTO objects rather than
        // maps.
        List<MerchantIncomingListBean.DataDTO> templates = new Gson().fromJson("[{\"name\":\"门头照\",\"title\":\"门头照示例\",\"url\":\"a.png\"},"
                + "{\"name\":\"协议\",\"title\":\"协议示例\",\"url\":\"b.png\"}]", new TypeToken<List<MerchantIncomingListBean.DataDTO>>() {
        }.getType());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TemplateDownloadListActivity.class);
        // The cast selects the Serializable overload of putExtra. It holds because Gson returns an
        // ArrayList for a List type.
        intent.putExtra("DataDTO", (Serializable) templates);
        TemplateDownloadListActivity activity = Robolectric.buildActivity(TemplateDownloadListActivity.class, intent).setup().get();
        // Idling the main looper lets the list bind its rows before the text is searched for.
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        ((View) TestServer.find(activity.getWindow().getDecorView(), "协议").getParent()).performClick();
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(TemplateDownloadActivity.class.getName(), next.getComponent().getClassName());
        // The started intent feeds a real activity. The check is the title shown from the extras:
        // 协议示例 for the row named 协议.
        TemplateDownloadActivity template = Robolectric.buildActivity(TemplateDownloadActivity.class, next).setup().get();
        assertTrue(TestServer.shows(template, "协议示例"));
    }
}
