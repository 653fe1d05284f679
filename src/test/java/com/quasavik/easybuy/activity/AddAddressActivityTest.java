/*
 * Drives the add-address flow end to end under Robolectric. The address list opens the form, the
 * form opens the area picker, three picker levels are chosen, and the picker's result is handed
 * back to the form. The test then checks the submitted save request field by field. TestServer
 * supplies canned replies for the three area lists and records each request the app sends, and
 * waitFor polls until an asynchronous reply has reached the screen or the server.
 */
package com.quasavik.easybuy.activity;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.TestServer;
import com.quasavik.easybuy.utils.UserManager;
import com.quasavik.easybuy.wiget.XytsAddBankcardInputView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import standin.server.BusinessServer;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AddAddressActivityTest {

    /**
     * Shared request recorder; last(path) gives the latest request sent to that path and is null
     * before any has been sent, which the wait for the save request relies on.
     */
    private static final BusinessServer SERVER = TestServer.SERVER;

    /**
     * Each test starts from cleared server state and a fixed login key. Each area level answers
     * with exactly two entries, so the row indexes used in the test map to fixed ids.
     */
    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        UserManager.logout();
        UserManager.setLoginKey("key-1");
        TestServer.answer("common/area/getProvinceList", "[{\"id\":\"32\",\"name\":\"江苏省\"},{\"id\":\"33\",\"name\":\"浙江省\"}]");
        TestServer.answer("common/area/getCityList", "[{\"id\":\"3301\",\"name\":\"杭州市\"},{\"id\":\"3302\",\"name\":\"宁波市\"}]");
        TestServer.answer("common/area/getAreaList", "[{\"id\":\"330105\",\"name\":\"拱墅区\"},{\"id\":\"330106\",\"name\":\"西湖区\"}]");
    }

    /**
     * Waits until the picker shows the given name, which means the current level's list has
     * loaded, then clicks the laid-out row at that index. The row must already be attached,
     * because getChildAt only sees views on screen.
     */
    private static void pick(AreaSelectActivity area, String name, int row) {
        TestServer.waitFor(() -> TestServer.shows(area, name));
        ((RecyclerView) area.findViewById(R.id.activity_area_select_recycler_view)).getChildAt(row).performClick();
    }

    @Test
    public void aNewAddressIsSavedWithTheAreaPicked() throws Exception {
        // An empty address list still lets the add button open the form.
        TestServer.answer("addr/list", "[]");
        MyAddressActivity list = Robolectric.buildActivity(MyAddressActivity.class).setup().get();
        list.findViewById(R.id.activity_my_address_add_address_tv).performClick();
        AddAddressActivity activity = Robolectric.buildActivity(AddAddressActivity.class,
                Shadows.shadowOf(list).getNextStartedActivity()).setup().get();

        activity.findViewById(R.id.activity_add_address_city_tv).performClick();
        // The form's start intent is kept so the picker's result can be routed back to that
        // request later.
        Intent request = Shadows.shadowOf(activity).getNextStartedActivity();
        AreaSelectActivity area = Robolectric.buildActivity(AreaSelectActivity.class, request).setup().get();
        // Row 1 of the provinces has id 33, row 0 of its cities has id 3301, and row 1 of the
        // areas has id 330106; these are the values asserted below.
        pick(area, "浙江省", 1);
        pick(area, "杭州市", 0);
        pick(area, "西湖区", 1);
        ShadowActivity shadowArea = Shadows.shadowOf(area);
        // The picker and the form are built separately, so the picker's result code and intent are
        // delivered to the form by hand, before any field is filled.
        Shadows.shadowOf(activity).receiveResult(request, shadowArea.getResultCode(), shadowArea.getResultIntent());

        ((XytsAddBankcardInputView) activity.findViewById(R.id.activity_add_address_name_et)).setInput("王五");
        ((XytsAddBankcardInputView) activity.findViewById(R.id.activity_add_address_phone_et)).setInput("13700137000");
        ((EditText) activity.findViewById(R.id.activity_add_address_detail_et)).setText("文三路9号");
        activity.findViewById(R.id.activity_add_address_submit_tv).performClick();

        // Submission reaches the server asynchronously, so the request is awaited before its
        // fields are read.
        TestServer.waitFor(() -> SERVER.last("addr/save") != null);
        BusinessServer.Request save = SERVER.last("addr/save");
        assertEquals("33", save.fields.get("provinceCode"));
        assertEquals("3301", save.fields.get("cityCode"));
        // The area is checked both by name and by code; province and city are checked only by
        // code.
        assertEquals("西湖区", save.fields.get("area"));
        assertEquals("330106", save.fields.get("areaCode"));
        assertEquals("王五", save.fields.get("receivePerson"));
        assertEquals("文三路9号", save.fields.get("addressDetail"));
    }
}
