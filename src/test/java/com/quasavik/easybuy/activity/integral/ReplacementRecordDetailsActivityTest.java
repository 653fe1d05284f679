/*
 * Robolectric tests for ReplacementRecordDetailsActivity opened on one record in ACCEPT mode: the
 * submit button agrees to the apply, while the reject button opens a popup whose text is sent as
 * the reason. setUp resets TestServer and the login state first, so each test starts with a user
 * logged in under key-1 and no earlier requests recorded. Each test waits until the activity
 * finishes and then reads the fields of the last handleApply request the server recorded.
 */
package com.quasavik.easybuy.activity.integral;

import android.content.Intent;
import android.widget.EditText;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.TestServer;
import com.quasavik.easybuy.bean.ReplacementRecordFragmentBean;
import com.quasavik.easybuy.utils.UserManager;
import com.quasavik.easybuy.wiget.popup_winod.ReplacementRecordRejectPopupWinod;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ReplacementRecordDetailsActivityTest {

    private ReplacementRecordDetailsActivity activity;

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        UserManager.logout();
        UserManager.setLoginKey("key-1");
        // The record travels as an intent extra under the key ReplacementRecordFragmentBean, and
        // its flowNo F1 is the value the agree test expects back in the handleApply fields.
        ReplacementRecordFragmentBean.DetailList record = new ReplacementRecordFragmentBean.DetailList();
        record.flowNo = "F1";
        record.handleStatus = "DEFAULT";
        record.applyUserName = "伙伴甲";
        record.createTime = 1700000000000L;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReplacementRecordDetailsActivity.class);
        intent.putExtra("ReplacementRecordFragmentBean", record);
        intent.putExtra("type", "ACCEPT");
        // setup() drives the activity through create, start and resume, so its views exist before
        // any click.
        activity = Robolectric.buildActivity(ReplacementRecordDetailsActivity.class, intent).setup().get();
    }

    @Test
    public void agreeingHandlesTheApply() {
        activity.findViewById(R.id.xyts_replacement_record_submit).performClick();

        TestServer.waitFor(() -> activity.isFinishing());
        Map<String, String> fields = TestServer.SERVER.last("appHome/pointCp/handleApply").fields;
        assertEquals("F1", fields.get("flowNo"));
        assertEquals("true", fields.get("result"));
    }

    @Test
    public void rejectingSendsTheReason() {
        activity.findViewById(R.id.xyts_replacement_record_in_reject).performClick();
        // The popup is searched for under the activity's decor view after the reject click. Its
        // own submit button uses the same id as the screen's submit, so it is looked up on the
        // popup.
        ReplacementRecordRejectPopupWinod popup = TestServer.find(activity.getWindow().getDecorView(), ReplacementRecordRejectPopupWinod.class);
        ((EditText) popup.findViewById(R.id.popup_replacement_record_regect_edit)).setText("机具不足");
        popup.findViewById(R.id.xyts_replacement_record_submit).performClick();

        TestServer.waitFor(() -> activity.isFinishing());
        Map<String, String> fields = TestServer.SERVER.last("appHome/pointCp/handleApply").fields;
        assertEquals("false", fields.get("result"));
        assertEquals("机具不足", fields.get("rejectMsg"));
    }
}
