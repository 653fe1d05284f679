/*
 * Maps route path strings to app screens. isSupport recognises only the KPI level route, in any
 * letter case, while jump starts the activity that matches the path from the given Activity.
 * Before any route is handled, jump sends the user to identity-card verification when
 * authorityModel is DISABLE and UserManager reports the profile as not complete. An unknown path
 * starts nothing and returns false.
 */
package com.quasavik.easybuy.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.quasavik.easybuy.activity.MainPayActivity;
import com.quasavik.easybuy.activity.MyFavoriteActivity;
import com.quasavik.easybuy.activity.UserWithdrawActivity;
import com.quasavik.easybuy.activity.XytsRulesActivity;
import com.quasavik.easybuy.activity.XytsSettingActivity;
import com.quasavik.easybuy.activity.bill.BillDetailedListActivity;
import com.quasavik.easybuy.activity.login.IdentityCardActivity;
import com.quasavik.easybuy.activity.member.activity.MemberOrderActivity;
import com.quasavik.easybuy.activity.merchant_incoming.MerchantIncomingListActivity;
import com.quasavik.easybuy.activity.shopping.PurchaseOrderActivity;
import com.quasavik.easybuy.activity.value_added_services.TaskListActivity;

public final class Router {
    /**
     * Returns false for a null or empty path, so callers need no null check of their own.
     */
    public static boolean isSupport(String routerPath) {
        if (TextUtils.isEmpty(routerPath)) {
            return false;
        }
        if (routerPath.equalsIgnoreCase("xytsapp/kpi/mylevel")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns false without navigating when activity is null or routerPath is empty. page and
     * openId are used only by the KPI level route.
     */
    public static boolean jump(Activity activity, String routerPath, String authorityModel, String page, String openId) {
        if (activity == null) return false;
        if (TextUtils.isEmpty(routerPath)) return false;

        // 账号已经认证，否则去实名认证
        if (authorityModel.equals("DISABLE") && UserManager.getIsPerfectInfo().equals("N")) {
            // Reached only when authorityModel is exactly DISABLE and the info flag is N. The
            // requested route is then skipped and false is returned.
            IdentityCardActivity.start(activity);
            return false;
        }
        // Matching here is case-sensitive, unlike isSupport. The result does not tell whether
        // navigation happened: the merchant incoming, task list, bill detail, member order and
        // settings cases start an activity yet return false.
        switch (routerPath) {
            case "xytsapp/kpi/mylevel":
                MainPayActivity.start(activity, page, openId);
                return true;
            // 商家进件
            case "xytsapp/accessibility/customerIncomin":
                MerchantIncomingListActivity.start(activity);
                return false;
            // 商城订单
            case "xytsapp/mine/myStoreOrder":
                PurchaseOrderActivity.start(activity);
                return true;
            case "xytsapp/mine/adList":
                TaskListActivity.start(activity);
                return false;
            // 收支详情
            case "xytsapp/mine/incomeDetai":
                BillDetailedListActivity.start(activity);
                return false;
            // 提现页面
            case "xytsapp/mine/withdraw":
                UserWithdrawActivity.start(activity);
                return true;
            // 规则
            case "xytsapp/mine/businessRule":
                XytsRulesActivity.start(activity);
                return true;
            case "xytsapp/mine/myCollect":
                MyFavoriteActivity.start(activity);
                return true;
            case "xytsapp/mine/vipVideoOrder":
                MemberOrderActivity.start(activity);
                return false;
            // 设置
            case "xytsapp/mine/set":
                XytsSettingActivity.start(activity);
                return false;
        }

        return false;
    }
}
