package com.quasavik.easybuy.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.quasavik.easybuy.TestServer;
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

/**
 * The detail screens of the KPI and earnings tabs, each started by the start() its caller uses
 * (MainTabKpiNewFragment, MainTabEarningFragment, EarningGroupActivity), as a device resolves
 * them from the manifest.
 */
@RunWith(RobolectricTestRunner.class)
public class KpiAndEarningDetailActivitiesTest {

    private Activity host;

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        UserManager.logout();
        UserManager.setLoginKey("key-1");
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Opens the screen the host last started and waits for its request of the product. */
    private Activity opens(Activity from, String path, String method) {
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(activityClass(next), next).setup().get();
        TestServer.waitFor(() -> sent(path, method) != null);
        return screen;
    }

    private static BusinessServer.Request sent(String path, String method) {
        for (BusinessServer.Request request : TestServer.SERVER.requests()) {
            if (request.path.equals(path) && method.equals(request.fields.get("method"))
                    && "P1".equals(request.fields.get("productCode"))) return request;
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static Class<Activity> activityClass(Intent intent) {
        try {
            return (Class<Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void theKpiDetailScreensOpenForTheChosenProduct() {
        DirectTradeActivity.start(host, "P1", "产品一");
        opens(host, "v3/achievement/all", "directlyInfo");
        DirectActiveActivity.start(host, "P1", "产品一");
        opens(host, "v3/achievement/all", "directlyActivationInfo");
        GroupActiveActivity.start(host, "P1", "产品一");
        opens(host, "v3/achievement/all", "teamActivation");
        EarningGroupActivity.kpi(host, "P1", "产品一");
        opens(host, "v3/achievement/all", "teamTransInfo");
    }

    @Test
    public void theEarningScreensOpenForTheProductAndATeamMemberOpensFromTheTeamList() throws Exception {
        TestServer.answer("v3/income/all.teamMember", "{\"totalResult\":2,\"object\":[{\"userNo\":\"U2\",\"name\":\"李四\"},{\"userNo\":\"U3\",\"name\":\"王五\"}]}");
        EarningDetailActivity.start(host, "P1");
        opens(host, "v3/income/all", "perIncomeDetail");
        EarningPersonalActivity.start(host, "P1", "产品一");
        opens(host, "v3/income/all", "perIncomeInfo");
        EarningGroupActivity.start(host, "P1", "产品一");
        Activity group = opens(host, "v3/income/all", "teamIncome");

        TestServer.waitFor(() -> TestServer.shows(group, "李四"));
        View row = TestServer.find(group.getWindow().getDecorView(), "李四");
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        row.performClick();
        opens(group, "v3/income/all", "memberIncomeInfo");
        assertEquals("U2", sent("v3/income/all", "memberIncomeInfo").fields.get("countUserNo"));
    }
}
