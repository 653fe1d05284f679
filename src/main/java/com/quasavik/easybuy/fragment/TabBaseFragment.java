/*
 * Backs the main tab pages: it checks a menu item's rights before acting on a click, sends users
 * without the role to an upgrade dialog whose confirm button opens an upgrade web page, and sends
 * a notification-setting request. Both dealOnItemClick and ModuleClickListener read the item's
 * rights and either navigate or, on rejection, go to showUserUpgradeDialog, directly or through
 * PermissionCallBack. The dialog is held only through a weak reference, which onDestroyView
 * dismisses and resets so the next call builds a new dialog. The upgrade URL falls back from the
 * dialog's own argument to this fragment's value, then to the one kept by UserManager.
 */
package com.quasavik.easybuy.fragment;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.quasavik.easybuy.BuildInfo;
import com.quasavik.easybuy.R;
import com.quasavik.easybuy.activity.MainTabActivity;
import com.quasavik.easybuy.activity.WebSimpleActivity;
import com.quasavik.easybuy.activity.login.IdentityCardActivity;
import com.quasavik.easybuy.base.BaseFragment;
import com.quasavik.easybuy.base.BaseOnClickListener;
import com.quasavik.easybuy.bean.MenuRightsBean;
import com.quasavik.easybuy.bean.TabHomeNewProductBean;
import com.quasavik.easybuy.bean.TabHomeSubMenuBean;
import com.quasavik.easybuy.bean.WebBuilder;
import com.quasavik.easybuy.net.function.XytsResponseFunction;
import com.quasavik.easybuy.utils.AppUtil;
import com.quasavik.easybuy.utils.NotificationsUtils;
import com.quasavik.easybuy.utils.Router;
import com.quasavik.easybuy.utils.SPConfig;
import com.quasavik.easybuy.utils.UserManager;
import com.quasavik.easybuy.utils.util.MenuBottomItem;
import com.quasavik.easybuy.wiget.dialog.TabHomeUpgradeDialog;
import com.quasavik.easybuy.wiget.dialog.XytsDialog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public abstract class TabBaseFragment extends BaseFragment {
    private static final String TAG = TabBaseFragment.class.getSimpleName();
    /**
     * Weak cache of the upgrade dialog; null before the first show and again after onDestroyView.
     */
    private WeakReference<TabHomeUpgradeDialog> wrUpgradeDialog;

    /**
     * 是否拦截back键
     *
     * @return true表示拦截, 子类可重写
     */
    public boolean isNeedBackEvent() {
        return false;
    }

    public void onFragmentSelect() {
        //子类重写
    }

    /**
     * True only when the host is MainTabActivity and that activity reports this exact instance as
     * its visible fragment; any other host, or no host at all, gives false.
     */
    public final boolean isVisibleToUser() {
        FragmentActivity activity = getActivity();
        if (activity instanceof MainTabActivity) {
            return ((MainTabActivity) activity).getVisibleForUserFragment() == this;
        } else {
            return false;
        }
    }

    /**
     * Reuses the cached dialog while the weak reference still holds it, otherwise builds a new one
     * on the current activity. The listener is replaced on every call, so the latest url wins even
     * when the dialog is already open, and an open dialog is not shown a second time.
     */
    public final void showUserUpgradeDialog(String url) {
        TabHomeUpgradeDialog dialog;
        if (wrUpgradeDialog == null) {
            dialog = new TabHomeUpgradeDialog(getActivity());
            wrUpgradeDialog = new WeakReference<>(dialog);
        } else {
            dialog = wrUpgradeDialog.get();
            if (dialog == null) {
                dialog = new TabHomeUpgradeDialog(getActivity());
                wrUpgradeDialog = new WeakReference<>(dialog);
            }
        }
        dialog.setClickListener(getUserUpgradeDialogClickListener(url));
        if (dialog.isShowing()) {
            log("user upgrade dialog is showing...");
        } else {
            dialog.show();
        }
    }

    private XytsDialog.ClickListener getUserUpgradeDialogClickListener(String url) {
        return new UpgradeDialogClickListener(url);
    }

    /**
     * Dismisses a dialog still on screen and drops both the referent and the reference, so a later
     * showUserUpgradeDialog builds a fresh dialog.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (wrUpgradeDialog != null) {
            TabHomeUpgradeDialog dialog = wrUpgradeDialog.get();
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            wrUpgradeDialog.clear();
        }
        wrUpgradeDialog = null;
    }

    private static void log(String msg) {
    }

    /**
     * Joins url onto the H5 base from BuildInfo by plain concatenation, adding no separator.
     */
    public static String h5Url(String url) {
        return BuildInfo.URL_TEST_H5_BASE + url;
    }

    /**
     * Fragment-level upgrade URL, used by the confirm button when the dialog was opened with an
     * empty url.
     */
    private String goUpgradeUrl;

    /**
     * Never returns null: an unset value is replaced by "" and stored.
     */
    public String getGoUpgradeUrl() {
        if (goUpgradeUrl == null) {
            goUpgradeUrl = "";
        }
        return goUpgradeUrl;
    }

    /**
     * Null or empty input is ignored, so a value once set cannot be cleared through this setter.
     */
    public void setGoUpgradeUrl(String goUpgradeUrl) {
        if (TextUtils.isEmpty(goUpgradeUrl)) {
            return;
        }
        this.goUpgradeUrl = goUpgradeUrl;
    }

    /**
     * 分发菜单点击事件
     */
    public void dealOnItemClick(TabHomeNewProductBean bean) {
        // A null bean, such as a failed list lookup yields, is ignored. Permitted items go to
        // MenuBottomItem for navigation; others open the upgrade dialog with the URL from
        // UserManager.
        if (bean == null) {
            return;
        }
        if (isPermissionAccess(bean.getMenuRights())) {
            MenuBottomItem.menuBottpmItem(getActivity(), bean);
        } else {
            showUserUpgradeDialog(UserManager.getGoUpgradeUrl());
        }
    }

    /**
     * Null or empty rights mean no restriction. Otherwise the first entry typed "NEED_ROLE"
     * decides by its status, and a list with no such entry denies access: for [OTHER,
     * NEED_ROLE=false, NEED_ROLE=true] the loop stops at the second entry and returns false.
     */
    private boolean isPermissionAccess(ArrayList<MenuRightsBean> menuRightsBeans) {
        if (menuRightsBeans == null || menuRightsBeans.isEmpty()) {
            return true;
        }
        for (int j = 0; j < menuRightsBeans.size(); j++) {
            MenuRightsBean beanMenu = menuRightsBeans.get(j);
            if (beanMenu.getRightType().equals("NEED_ROLE")) {
                return beanMenu.getRightStatus();
            }
        }
        return false;
    }

    /**
     * Confirm opens the upgrade page in WebSimpleActivity with a toolbar, then dismisses; cancel
     * only dismisses.
     */
    private final class UpgradeDialogClickListener implements XytsDialog.ClickListener {
        private final String url;

        UpgradeDialogClickListener(String url) {
            this.url = url;
        }

        @Override
        public void onCancel(XytsDialog dialog, int action) {
            dialog.dismiss();
        }

        @Override
        public void onSubmit(XytsDialog dialog, int action) {
            // Tried in order: this listener's url, getGoUpgradeUrl, then UserManager. For example,
            // opened with "" and with setGoUpgradeUrl never called, getGoUpgradeUrl also returns
            // "", so the UserManager URL is used.
            String targetUrl = this.url;
            if (TextUtils.isEmpty(targetUrl)) {
                targetUrl = getGoUpgradeUrl();
            }
            if (TextUtils.isEmpty(targetUrl)) {
                targetUrl = UserManager.getGoUpgradeUrl();
            }
            WebBuilder builder = new WebBuilder();
            builder.setUrl(targetUrl);
            builder.setShowToolBar(true);
            WebSimpleActivity.start(getActivity(), builder);
            dialog.dismiss();
        }
    }

    /**
     * Lets a ModuleClickListener rejection open this fragment's upgrade dialog; being an inner
     * class, it needs a fragment instance to be created.
     */
    public final class PermissionCallBack implements ModuleClickListener.CallBack {

        @Override
        public void onPermissionReject() {
            showUserUpgradeDialog(UserManager.getGoUpgradeUrl());
        }
    }

    /**
     * Click handler for sub-menu products. Access is worked out once in the constructor from the
     * product's rights, so later changes to those rights do not reach an existing listener.
     */
    public static final class ModuleClickListener extends BaseOnClickListener {
        private final Activity activity;
        private final TabHomeSubMenuBean.ProductBean bean;
        private final boolean isPermission;
        private final CallBack callBack;

        public ModuleClickListener(Activity activity, TabHomeSubMenuBean.ProductBean bean) {
            this.activity = activity;
            this.bean = bean;
            isPermission = isPermissionAccess(bean.getMenuRights());
            // With no callback, a rejected click does nothing.
            callBack = null;
        }

        public ModuleClickListener(Activity activity, TabHomeSubMenuBean.ProductBean bean, CallBack callBack) {
            this.activity = activity;
            this.bean = bean;
            isPermission = isPermissionAccess(bean.getMenuRights());
            this.callBack = callBack;
        }

        @Override
        public void click(View v) {
            if (isPermission) {
                // H5 items open their h5Url in a web page, except when the item's real-info flag
                // is "DISABLE" and UserManager reports the user's info as not completed ("N");
                // then the identity card screen opens instead.
                if (bean.getJumpType().equals("H5")) {
                    if (bean.getReaInfoUse().equals("DISABLE") && UserManager.getIsPerfectInfo().equals("N")) {
                        IdentityCardActivity.start(activity);
                    } else {
                        WebBuilder builder = new WebBuilder();
                        builder.setShowToolBar(true);
                        builder.setUrl(bean.getH5Url());
                        WebSimpleActivity.start(activity, builder);
                    }

                } else {
                    // Every other jump type goes to Router with the Android URL and the real-info
                    // flag, plus two empty strings.
                    Router.jump(activity, bean.getAndroidUrl(), bean.getReaInfoUse(), "", "");
                }
            } else {
                if (callBack != null) {
                    callBack.onPermissionReject();
                }
            }
        }

        public interface CallBack {
            void onPermissionReject();
        }

        /**
         * Same rule as the fragment's check, on the sub-menu rights type: null or empty allows,
         * the first "NEED_ROLE" entry decides, and none found denies.
         */
        private boolean isPermissionAccess(ArrayList<TabHomeSubMenuBean.MenuRightsBean> menuRightsBeans) {
            if (menuRightsBeans == null || menuRightsBeans.isEmpty()) {
                return true;
            }
            for (int i = 0; i < menuRightsBeans.size(); i++) {
                TabHomeSubMenuBean.MenuRightsBean beanMenu = menuRightsBeans.get(i);
                if (beanMenu.getRightType().equals("NEED_ROLE")) {
                    return beanMenu.getRightStatus();
                }
            }
            return false;
        }
    }

    public void setNotice(String type) {
        // Sends the device token and type through userChanger on an io thread and handles the
        // result on the main thread. Success dismisses the loading indicator and calls
        // NotificationsUtils.openPush; failure dismisses it and reports through AppUtil with the
        // data-failure string. The subscription is handed to addSubscribe.
        addSubscribe(((Observable) XytsApi().userChanger(SPConfig.DEVICE_TOKEN, type))
                .map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                        dismissSimpleLoading();
                        NotificationsUtils.openPush(getActivity());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissSimpleLoading();
                        AppUtil.dealException(getActivity(), throwable, R.string.xyts_data_get_failure);
                    }
                }));
    }
}
