/*
 * Covers the bank branch search screen launched for a result. start builds the intent from a bank
 * code and an area code, and typing a name sends bankCard/findAllBankInfo with all three values.
 * Clicking a row sets the activity result, which the static getOnActivityResult then decodes the
 * way a caller would, using the original request code.
 */
package com.quasavik.easybuy.activity;

import android.app.Activity;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.TestServer;
import com.quasavik.easybuy.bean.SearchBankBean;
import com.quasavik.easybuy.utils.UserManager;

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
public class SearchBankActivityTest {

    private static final BusinessServer SERVER = TestServer.SERVER;

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        UserManager.logout();
        UserManager.setLoginKey("key-1");
    }

    @Test
    public void aBranchFoundByNameIsHandedBack() throws Exception {
        TestServer.answer("bankCard/findAllBankInfo", "[{\"code\":\"102301000011\",\"name\":\"工商银行南京分行\"},"
                + "{\"code\":\"102301000022\",\"name\":\"工商银行南京新街口支行\"}]");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SearchBankActivity.start(host, "ICBC", "3201");
        // The recorded IntentForResult keeps the request code start used, which the decoding step
        // at the end needs.
        ShadowActivity.IntentForResult request = Shadows.shadowOf(host).getNextStartedActivityForResult();
        SearchBankActivity activity = Robolectric.buildActivity(SearchBankActivity.class, request.intent).setup().get();

        ((EditText) activity.findViewById(R.id.activity_search_bank_input_et)).setText("南京");
        // The second branch name only appears once the typed search has been answered.
        TestServer.waitFor(() -> TestServer.shows(activity, "工商银行南京新街口支行"));
        BusinessServer.Request search = SERVER.last("bankCard/findAllBankInfo");
        // bankName carries the typed text, while bankCode and areaCode come from the arguments
        // given to start.
        assertEquals("南京", search.fields.get("bankName"));
        assertEquals("ICBC", search.fields.get("bankCode"));
        assertEquals("3201", search.fields.get("areaCode"));

        ((RecyclerView) activity.findViewById(R.id.activity_search_bank_recycler_view)).getChildAt(1).performClick();
        ShadowActivity shadow = Shadows.shadowOf(activity);
        // Row 1 was clicked, so the decoded branch is the second one in the reply, code
        // 102301000022.
        SearchBankBean chosen = SearchBankActivity.getOnActivityResult(request.requestCode, shadow.getResultCode(), shadow.getResultIntent());
        assertEquals("102301000022", chosen.getCode());
    }
}
