/*
 * Tests the daily material page inside the material centre. setUp stages one answer for material
 * types and one for material details. It opens the centre, finds the daily page among the
 * fragments and waits until the FESTIVAL sub-category name is shown. One test taps the
 * sub-category and checks the type codes of the detail requests. The other opens a material and
 * saves its poster, following the poster request through to the download and the toast.
 */
package com.quasavik.easybuy.fragment.material;

import android.app.Dialog;
import android.os.Environment;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.TestServer;
import com.quasavik.easybuy.activity.MaterialActivity;
import com.quasavik.easybuy.utils.UserManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.ArrayList;
import java.util.List;

import standin.server.BusinessServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The daily material page, the first tab of the material centre (route xytsapp/mine/mateShare). */
@RunWith(RobolectricTestRunner.class)
public class EveryDayFragmentTest {

    private static final BusinessServer SERVER = TestServer.SERVER;

    private View page;

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        UserManager.logout();
        UserManager.setLoginKey("key-1");
        // One answer serves the tabs and the sub-categories (the same path, by typeGrade).
        TestServer.answer("material/materialType", "[{\"typeCode\":\"EVERYDAY\",\"typeName\":\"每日素材\"},"
                + "{\"typeCode\":\"FESTIVAL\",\"typeName\":\"节日\"}]");
        // Two materials, M1 and M2, fill the grid, with M1 in the first cell.
        TestServer.answer("material/materialDetail", "{\"object\":[{\"material\":{\"materialNo\":\"M1\",\"materialPath\":\"m/1.png\"}},"
                + "{\"material\":{\"materialNo\":\"M2\",\"materialPath\":\"m/2.png\"}}]}");
        MaterialActivity activity = Robolectric.buildActivity(MaterialActivity.class).setup().get();
        // The fragment may be added before its view exists, so both are polled.
        TestServer.waitFor(() -> everyDay(activity) != null && everyDay(activity).getView() != null);
        page = everyDay(activity).getView();
        TestServer.waitFor(() -> TestServer.find(page, "节日") != null);
    }

    /**
     * Returns the first EveryDayFragment among the activity's fragments, or null while it is not
     * yet added.
     */
    private static Fragment everyDay(MaterialActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof EveryDayFragment) return fragment;
        }
        return null;
    }

    /**
     * Collects the typeCode of detail requests in recorded order, leaving out EVERYDAY ones so
     * only requests for other codes are counted.
     */
    private static List<String> detailTypeCodes() {
        List<String> codes = new ArrayList<>();
        for (BusinessServer.Request request : SERVER.requests()) {
            // Comparing from the constant means a request with no typeCode is collected as null
            // instead of throwing.
            if (request.path.equals("material/materialDetail") && !"EVERYDAY".equals(request.fields.get("typeCode"))) {
                codes.add(request.fields.get("typeCode"));
            }
        }
        return codes;
    }

    @Test
    public void aTappedSubCategoryAsksForItsListByItsCode() {
        TestServer.find(page, "节日").performClick();
        // The tap yields two detail requests, both for FESTIVAL; waiting for size 2 before the
        // equality check keeps the second from being missed.
        TestServer.waitFor(() -> detailTypeCodes().size() == 2);
        assertEquals(List.of("FESTIVAL", "FESTIVAL"), detailTypeCodes());
    }

    @Test
    public void savingAPosterDownloadsTheGeneratedPosterIntoTheAlbum() throws Exception {
        TestServer.answer("material/materialPoster", "{\"posterPath\":\"poster/p1.png\"}");
        // Marks external storage as mounted before the save runs.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        RecyclerView grid = page.findViewById(R.id.rv_product);
        TestServer.waitFor(() -> grid.getChildCount() == 2);
        // Clicking the first grid cell opens the material dialog for M1.
        grid.getChildAt(0).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.lin_save).performClick();

        // Waits for any toast, which marks the end of the save.
        TestServer.waitFor(() -> !TestServer.toasts().isEmpty());
        assertEquals("M1", SERVER.last("material/materialPoster").fields.get("materialNo"));
        // The download asks for the posterPath from the poster answer, not the material's own
        // m/1.png.
        assertEquals("poster/p1.png", SERVER.last("file/downloadFile").fields.get("filePath"));
        // The toast list is passed as the failure message, so an unexpected toast shows its text.
        assertTrue(TestServer.toasts().toString(), TestServer.toasts().get(0).startsWith("图片已保存到"));
    }
}
