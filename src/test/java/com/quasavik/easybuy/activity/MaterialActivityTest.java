/*
 * Checks the material screen: its types become tabs whose categories are fetched by type code, and
 * a platform video row opens a player view that shows the video's name even though the answer
 * gives no length.
 */
package com.quasavik.easybuy.activity;

import androidx.recyclerview.widget.RecyclerView;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.TestServer;
import com.quasavik.easybuy.utils.UserManager;
import com.quasavik.easybuy.wiget.dialog.MyVideoDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MaterialActivityTest {

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        UserManager.logout();
        UserManager.setLoginKey("key-1");
    }

    @Test
    public void theMaterialTypesMakeTabsThatLoadTheirCategories() throws Exception {
        // Two types, of which only POS carries a materialType.
        TestServer.answer("material/materialType", "[{\"typeCode\":\"EVERYDAY\",\"typeName\":\"每日素材\"},"
                + "{\"typeCode\":\"POS\",\"typeName\":\"产品素材\",\"materialType\":\"IMAGE\"}]");
        MaterialActivity activity = Robolectric.buildActivity(MaterialActivity.class).setup().get();

        // Each tab's category request sends its type code as typeParent; the test waits for the
        // POS one, then expects the EVERYDAY one as well.
        TestServer.waitFor(() -> TestServer.shows(activity, "每日素材") && TestServer.shows(activity, "产品素材")
                && TestServer.SERVER.requests().stream().anyMatch(r -> "POS".equals(r.fields.get("typeParent"))));
        assertTrue(TestServer.SERVER.requests().stream().anyMatch(r -> "EVERYDAY".equals(r.fields.get("typeParent"))));
    }

    @Test
    public void aPlatformVideoOpensItsPlayerWhileItsLengthIsNotYetKnown() throws Exception {
        TestServer.answer("material/materialType", "[{\"typeCode\":\"PLATFORM\",\"typeName\":\"平台视频\"}]");
        // A one-row detail page whose material has a path and a cover but no length field.
        TestServer.answer("material/materialDetail", "{\"object\":[{\"userNo\":\"U1\",\"material\":{\"id\":7,\"materialName\":\"视频一\","
                + "\"materialDesc\":\"说明\",\"materialPath\":\"http://127.0.0.1/v1.mp4\",\"materialVideoCover\":\"c/1.png\"}}]}");
        MaterialActivity activity = Robolectric.buildActivity(MaterialActivity.class).setup().get();
        // The list is looked up inside the wait because it may not be in the layout until the type
        // tab is built, and row 0 must be bound before it can be clicked.
        TestServer.waitFor(() -> {
            RecyclerView videos = activity.findViewById(R.id.rv_product);
            return videos != null && videos.findViewHolderForAdapterPosition(0) != null;
        });

        ((RecyclerView) activity.findViewById(R.id.rv_product)).findViewHolderForAdapterPosition(0).itemView.performClick();
        // The player is found as a view inside the activity window, not as a separate dialog
        // window.
        MyVideoDialog player = TestServer.find(activity.getWindow().getDecorView(), MyVideoDialog.class);
        assertNotNull(player);
        assertTrue(TestServer.find(player, "视频一") != null);
    }
}
