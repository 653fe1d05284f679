/*
 * Drives the address list screen under Robolectric against the TestServer business server. setUp
 * logs in with a fixed key and queues an addr/list reply of two addresses, the first marked
 * default. open builds the activity and blocks until both rows show, and tap clicks a view inside
 * one row, so every test calls open before tap. The tests check that deleting the default row is
 * refused on the device while deleting the other sends a disable update and reloads the list. They
 * also check that an edit keeps the address id, and that in pick mode a row click writes the
 * choice into SPConfig and closes the screen.
 */
package com.quasavik.easybuy.activity;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.TestServer;
import com.quasavik.easybuy.utils.SPConfig;
import com.quasavik.easybuy.utils.UserManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import standin.server.BusinessServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MyAddressActivityTest {

    private static final BusinessServer SERVER = TestServer.SERVER;

    private MyAddressActivity activity;

    @Before
    public void setUp() throws Exception {
        // Runs first so that the answer queued below and the request counts asserted later belong
        // only to this test.
        TestServer.reset();
        UserManager.logout();
        // Logging out before setting the key leaves just this key for the screen to send.
        UserManager.setLoginKey("key-1");
        TestServer.answer("addr/list", "[{\"id\":1,\"receivePerson\":\"张三\",\"phoneNo\":\"13800138000\",\"province\":\"江苏省\","
                + "\"provinceCode\":\"32\",\"city\":\"南京市\",\"cityCode\":\"3201\",\"area\":\"玄武区\",\"areaCode\":\"320102\","
                + "\"addressDetail\":\"中山路1号\",\"isDefault\":true},{\"id\":2,\"receivePerson\":\"李四\",\"phoneNo\":\"13900139000\","
                + "\"province\":\"浙江省\",\"provinceCode\":\"33\",\"city\":\"杭州市\",\"cityCode\":\"3301\",\"area\":\"西湖区\","
                + "\"areaCode\":\"330106\",\"addressDetail\":\"文三路2号\",\"isDefault\":false}]");
    }

    private void open(Intent intent) {
        // setup drives the activity through create, start and resume, which is when the address
        // list request goes out.
        activity = Robolectric.buildActivity(MyAddressActivity.class, intent).setup().get();
        // The rows come from an asynchronous reply, so there is nothing to tap until both address
        // details are on screen.
        TestServer.waitFor(() -> TestServer.shows(activity, "中山路1号") && TestServer.shows(activity, "文三路2号"));
    }

    private void tap(int row, int id) {
        RecyclerView list = activity.findViewById(R.id.activity_my_address_recycler_view);
        // getChildAt counts the rows now laid out, so row 0 is the default address and row 1 the
        // second, in reply order.
        list.getChildAt(row).findViewById(id).performClick();
    }

    @Test
    public void theDefaultAddressIsKeptAndAnotherOneIsDeleted() {
        open(null);
        // Row 0 is the default address: deleting it only raises a toast and must send no
        // addr/update.
        tap(0, R.id.xyts_delete);
        assertTrue(TestServer.toasts().contains("不能删除默认地址"));
        assertNull(SERVER.last("addr/update"));

        tap(1, R.id.xyts_delete);
        // The list is loaded once by open and again after a successful delete, so a count of 2
        // shows the update has been answered.
        TestServer.waitFor(() -> SERVER.requests().stream().filter(r -> r.path.equals("addr/list")).count() == 2);
        BusinessServer.Request request = SERVER.last("addr/update");
        // Id 2 is the second address; it is switched to DISABLE rather than removed, with
        // isDefault sent as the string false.
        assertEquals("2", request.fields.get("addressId"));
        assertEquals("DISABLE", request.fields.get("status"));
        assertEquals("false", request.fields.get("isDefault"));
    }

    @Test
    public void anEditedAddressIsUpdatedWithItsId() {
        open(null);
        // The edit link starts AddAddressActivity; the test builds that activity itself from the
        // started intent.
        tap(1, R.id.item_my_address_edit_tv);
        AddAddressActivity edit = Robolectric.buildActivity(AddAddressActivity.class,
                Shadows.shadowOf(activity).getNextStartedActivity()).setup().get();
        ((EditText) edit.findViewById(R.id.activity_add_address_detail_et)).setText("文三路8号");
        edit.findViewById(R.id.activity_add_address_submit_tv).performClick();

        TestServer.waitFor(() -> SERVER.last("addr/update") != null);
        BusinessServer.Request request = SERVER.last("addr/update");
        assertEquals("2", request.fields.get("addressId"));
        assertEquals("文三路8号", request.fields.get("addressDetail"));
        // The area code 330106 was never typed, so it shows the edit screen was filled from the
        // listed address.
        assertEquals("330106", request.fields.get("areaCode"));
        // No status field marks this as an edit, unlike the delete above, which sends DISABLE.
        assertNull(request.fields.get("status"));
    }

    @Test
    public void anOrderTakesTheAddressChosenFromTheList() {
        // Type 101 opens the list for choosing an address instead of managing it.
        open(new Intent(RuntimeEnvironment.getApplication(), MyAddressActivity.class).putExtra("type", 101));
        ((RecyclerView) activity.findViewById(R.id.activity_my_address_recycler_view)).getChildAt(1).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(1, SPConfig.ADDRESS_TYPE);
        assertEquals(2, SPConfig.ADDRESS_ID);
        assertEquals("文三路2号", SPConfig.ADDRESSDETAIL);
        // ADDRESS_TYPE is a static field that outlives the test, so it is put back to -1 for later
        // tests.
        SPConfig.ADDRESS_TYPE = -1;
    }
}
