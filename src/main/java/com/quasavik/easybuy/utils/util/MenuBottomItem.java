/*
 * Turns a tap on a bottom-bar or home-page item into navigation, using only the fields of a
 * TabHomeNewProductBean. Items whose jumpType is H5 open either a customer-service chat page or a
 * general in-app web page. All other items are matched by their exact androidUrl against a fixed
 * set of in-app routes. In both branches, an item whose reaInfoUse is DISABLE sends a user whose
 * profile flag is N to identity-card entry instead. An empty androidUrl shows an error toast, and
 * a non-empty route that matches nothing does nothing.
 */
package com.quasavik.easybuy.utils.util;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.quasavik.easybuy.activity.MaterialActivity;
import com.quasavik.easybuy.activity.QBDPSActivity;
import com.quasavik.easybuy.activity.SSBannerActivity;
import com.quasavik.easybuy.activity.WebSimpleActivity;
import com.quasavik.easybuy.activity.accessiblity.AccessibilityActivity;
import com.quasavik.easybuy.activity.accessiblity.PermissionAssignmentActivity;
import com.quasavik.easybuy.activity.integral.IntegralActivity;
import com.quasavik.easybuy.activity.login.IdentityCardActivity;
import com.quasavik.easybuy.activity.member.activity.XytsMemberActivity;
import com.quasavik.easybuy.activity.merchant.MerchantActivity;
import com.quasavik.easybuy.activity.merchant_incoming.MerchantIncomingListActivity;
import com.quasavik.easybuy.activity.shopping.ShoppingListNewActivity;
import com.quasavik.easybuy.activity.value_added_services.ValueAddedServicesActivity;
import com.quasavik.easybuy.activity.xyts_credit.XytsCreditActivity;
import com.quasavik.easybuy.bean.TabHomeNewProductBean;
import com.quasavik.easybuy.bean.WebBuilder;
import com.quasavik.easybuy.live800h5.Live800Lib;
import com.quasavik.easybuy.utils.ToastUtil;
import com.quasavik.easybuy.utils.UserManager;

public final class MenuBottomItem {
    //底部导航栏+首页新版   点击事件
    public static void menuBottpmItem(Activity activity, TabHomeNewProductBean bean) {
        // equals is called on the bean's values, so jumpType, reaInfoUse and the URL used by each
        // branch must be non-null, or this throws.
        if (bean.getJumpType().equals("H5")) { //H5链接
            // This is the identity gate. Only DISABLE combined with a profile flag of N blocks the
            // page. For example, DISABLE with Y passes, and so does any other reaInfoUse with N.
            if (bean.getReaInfoUse().equals("DISABLE") && UserManager.getIsPerfectInfo().equals("N")) {
                IdentityCardActivity.start(activity);
                return;
            }
            // live800 客服链接
            if (bean.getH5Url().contains("chat8.live800.com")) {
                String hosturl = bean.getH5Url();
                Live800Lib.url(hosturl)
                        .statusBarColor("#FFFFFF")
                        .ready()
                        .startService(activity);
            } else {
                // Every other H5 link opens in the general web screen with its toolbar shown.
                WebBuilder builder = new WebBuilder();
                builder.setShowToolBar(true);
                builder.setUrl(bean.getH5Url());
                WebSimpleActivity.start(activity, builder);
            }
        } else { //app内链接
            // An empty or null androidUrl is caught here, before any equals is called on it.
            // Because the gate check comes after this, a missing route shows the error toast even
            // for gated items.
            if (!TextUtils.isEmpty(bean.getAndroidUrl())) {
                if (bean.getReaInfoUse().equals("DISABLE") && UserManager.getIsPerfectInfo().equals("N")) {
                    IdentityCardActivity.start(activity);
                    return;
                }
                // Routes are compared as exact, case-sensitive strings. Some open through
                // startActivity with an explicit Intent, and others through each activity's own
                // start helper.
                if (bean.getAndroidUrl().equals("xytsapp/homePage/myStore")) {      //我的店铺
                    activity.startActivity(new Intent(activity, ShoppingListNewActivity.class));
                } else if (bean.getAndroidUrl().equals("xytsapp/mine/mateShare")) {   //商品分享
                    activity.startActivity(new Intent(activity, MaterialActivity.class));
                } else if (bean.getAndroidUrl().equals("xytsapp/mine/noCard")) {   //无卡支付
                    activity.startActivity(new Intent(activity, SSBannerActivity.class));
                } else if (bean.getAndroidUrl().equals("xytsapp/mine/qbct")) {   //区币充提
                    activity.startActivity(new Intent(activity, QBDPSActivity.class));
                } else if (bean.getAndroidUrl().equals("xytsapp/mine/cusTransfer")) {  //商户
                    activity.startActivity(new Intent(activity, MerchantActivity.class));
                } else if (bean.getAndroidUrl().equals("xytsapp/mine/vipVideo")) {  // vip推广
                    activity.startActivity(new Intent(activity, XytsMemberActivity.class));
                } else if (bean.getAndroidUrl().equals("xytsapp/homePage/valueService")) {  // 增值服务
                    activity.startActivity(new Intent(activity, ValueAddedServicesActivity.class));
                } else if (bean.getAndroidUrl().equals("xytsapp/homePage/pointAcc")) {  // 积分账户
                    activity.startActivity(new Intent(activity, IntegralActivity.class));
                } else if (bean.getAndroidUrl().equals("xytsapp/home/accessibility")) {  // 无障碍
                    AccessibilityActivity.start(activity);
                } else if (bean.getAndroidUrl().equals("xytsapp/accessibility/jurisdiction")) {  // 权限分配
                    PermissionAssignmentActivity.start(activity);
                } else if (bean.getAndroidUrl().equals("xytsapp/accessibility/customerIncomin")) {  // 客户进件
                    MerchantIncomingListActivity.start(activity);
                } else if (bean.getAndroidUrl().equals("xytsapp/home/xiaoYaoCredit")) {     // 逍遥信用
                    XytsCreditActivity.start(activity);
                }

            } else {
                ToastUtil.showToast("操作错误！");
            }
        }
    }
}
