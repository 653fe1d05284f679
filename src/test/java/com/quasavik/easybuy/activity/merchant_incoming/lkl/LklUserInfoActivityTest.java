/*
 * Drives step one of the LKL merchant form from start to finish under Robolectric. setUp resets
 * TestServer, logs in with a key and starts the activity with a product code. The single test
 * queues the category, region and save answers first, then fills each field through its popup or
 * text box. It finally checks the fields the save request carried and the intent that opens
 * LklUserInfoTwoActivity. The open helper must run before tap, because tap searches inside the
 * popup view that open returns.
 */
package com.quasavik.easybuy.activity.merchant_incoming.lkl;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.TestServer;
import com.quasavik.easybuy.activity.merchant_incoming.MerchantForms;
import com.quasavik.easybuy.utils.UserManager;
import com.quasavik.easybuy.wiget.popup_winod.LklMerchantAddressPopupWinod;
import com.quasavik.easybuy.wiget.popup_winod.LklMerchantMccPopupWinod;
import com.quasavik.easybuy.wiget.popup_winod.SFTMerchantPopupWinod;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import standin.server.BusinessServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LklUserInfoActivityTest {

    private LklUserInfoActivity activity;

    @Before
    public void setUp() throws Exception {
        // Every test class here begins with the same three steps: reset TestServer, log out, then
        // set the login key "key-1".
        TestServer.reset();
        UserManager.logout();
        UserManager.setLoginKey("key-1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LklUserInfoActivity.class);
        intent.putExtra("PRODUCTCODE", "APP_LKL");
        // setup() takes the activity through create, start and resume, so findViewById can reach
        // its views as soon as this returns.
        activity = Robolectric.buildActivity(LklUserInfoActivity.class, intent).setup().get();
    }

    /** Taps the entry once it shows in the popup; the region list then answers with the next level. */
    private void tap(View popup, String entry, String nextLevel) throws Exception {
        // The next-level answer is queued only after the entry shows and before the click, because
        // the click triggers the next findRegion request. The click goes to the text's parent row,
        // not to the text view itself.
        View shown = MerchantForms.shows(popup, entry);
        if (nextLevel != null) TestServer.answer("commons/lkl/findRegion", nextLevel);
        ((View) shown.getParent()).performClick();
    }

    private View open(int field, Class<? extends View> popup) {
        // The field's click opens the popup. The popup is then looked up by its class under the
        // window's decor view, so it has to be showing by the time this returns.
        activity.findViewById(field).performClick();
        return TestServer.find(activity.getWindow().getDecorView(), popup);
    }

    @Test
    public void stepOneSavesTheMerchantAndHandsItsFlowNoToTheAccountStep() throws Exception {
        // The category list holds two entries, 餐饮 with code 5812 and 超市 with code 5411. The
        // assertion below expects 5411 because 超市 is the entry submitted last.
        TestServer.answer("commons/lkl/findMcc", "[{\"code\":\"5812\",\"name\":\"餐饮\"},{\"code\":\"5411\",\"name\":\"超市\"}]");
        TestServer.answer("commons/lkl/findRegion", "[{\"code\":\"110000\",\"name\":\"北京市\"},{\"code\":\"310000\",\"name\":\"上海市\"}]");
        // The save answers the string "LK1", which comes back below as the FLOWNO extra of the
        // next screen.
        TestServer.answer("customerIncomin/save", "\"LK1\"");
        View popup = open(R.id.lkl_merchant_txt1, SFTMerchantPopupWinod.class);
        tap(popup, "拉卡拉音箱", null);
        popup.findViewById(R.id.pop_sftmerchant_submit).performClick();
        popup = open(R.id.lkl_merchant_txt2, SFTMerchantPopupWinod.class);
        tap(popup, "小微个人", null);
        popup.findViewById(R.id.pop_sftmerchant_submit).performClick();
        popup = open(R.id.lkl_merchant_txt5, LklMerchantMccPopupWinod.class);
        tap(popup, "餐饮", null);
        popup.findViewById(R.id.pop_sftmerchant_submit).performClick();
        // Submitting after the first category tap leaves this toast, and the popup stays open.
        // That is why the same popup variable is reused for the next tap.
        assertTrue(TestServer.toasts().contains("请选择行业类目"));
        tap(popup, "超市", null);
        // the submit button takes one tap a second
        long again = System.currentTimeMillis() + 1100;
        TestServer.waitFor(() -> System.currentTimeMillis() > again);
        popup.findViewById(R.id.pop_sftmerchant_submit).performClick();
        popup = open(R.id.lkl_merchant_txt6, LklMerchantAddressPopupWinod.class);
        // The region popup has three levels. Tapping 北京市 queues its cities, tapping 市辖区 queues its
        // counties, and 西城区 (code 110102) ends the chain, so it queues nothing.
        tap(popup, "北京市", "[{\"code\":\"110100\",\"name\":\"市辖区\"},{\"code\":\"110200\",\"name\":\"县\"}]");
        tap(popup, "市辖区", "[{\"code\":\"110101\",\"name\":\"东城区\"},{\"code\":\"110102\",\"name\":\"西城区\"}]");
        tap(popup, "西城区", null);
        popup.findViewById(R.id.pop_lkl_merchant_address_submit).performClick();
        MerchantForms.type(activity, R.id.lkl_merchant_txt3, "a@b.cn");
        MerchantForms.type(activity, R.id.lkl_merchant_txt4, "小吃");
        MerchantForms.type(activity, R.id.lkl_merchant_txt7, "餐饮服务");
        MerchantForms.type(activity, R.id.lkl_merchant_txt8, "西城区一号");
        MerchantForms.type(activity, R.id.lkl_merchant_txt9, "张三");
        MerchantForms.type(activity, R.id.lkl_merchant_txt10, "110101199001011234");
        // This field opens a dialog. Its 确定 button is found in the decor view of the latest
        // dialog, because a dialog does not live in the activity's view tree.
        activity.findViewById(R.id.lkl_merchant_txt11).performClick();
        TestServer.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        ((CheckBox) activity.findViewById(R.id.lkl_merchant_check_box_data12)).setChecked(true);
        MerchantForms.type(activity, R.id.lkl_merchant_txt13, "13800138000");
        MerchantForms.type(activity, R.id.lkl_merchant_txt14, "张三");
        MerchantForms.type(activity, R.id.lkl_merchant_txt19, "张三小吃店");
        // Submitting saves and then finishes the activity, so waiting on isFinishing means the
        // save request is already recorded.
        activity.findViewById(R.id.lkl_user_info_out_but).performClick();

        TestServer.waitFor(() -> activity.isFinishing());
        BusinessServer.Request request = TestServer.SERVER.last("customerIncomin/save");
        assertEquals("1", request.fields.get("part"));
        assertEquals("APP_LKL", request.fields.get("productCode"));
        assertEquals("KLYX", request.fields.get("industryType"));
        assertEquals("5411", request.fields.get("mcc"));
        // 110102 is the code of 西城区, the third-level pick, and not of its city or province.
        assertEquals("110102", request.fields.get("countyCd"));
        assertEquals("9999-12-31", request.fields.get("docPeriodEnd"));
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(LklUserInfoTwoActivity.class.getName(), next.getComponent().getClassName());
        // LK1 is the exact string the save endpoint was told to answer, passed on unchanged as the
        // flow number.
        assertEquals("LK1", next.getStringExtra("FLOWNO"));
        assertEquals("TP_PERSONAL", next.getStringExtra("SubjectType"));
    }
}
