package com.quasavik.easybuy.activity;

import com.quasavik.easybuy.TestServer;
import com.quasavik.easybuy.utils.UserManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
        TestServer.answer("material/materialType", "[{\"typeCode\":\"EVERYDAY\",\"typeName\":\"每日素材\"},"
                + "{\"typeCode\":\"POS\",\"typeName\":\"产品素材\",\"materialType\":\"IMAGE\"}]");
        MaterialActivity activity = Robolectric.buildActivity(MaterialActivity.class).setup().get();

        TestServer.waitFor(() -> TestServer.shows(activity, "每日素材") && TestServer.shows(activity, "产品素材")
                && TestServer.SERVER.requests().stream().anyMatch(r -> "POS".equals(r.fields.get("typeParent"))));
        assertTrue(TestServer.SERVER.requests().stream().anyMatch(r -> "EVERYDAY".equals(r.fields.get("typeParent"))));
    }
}
