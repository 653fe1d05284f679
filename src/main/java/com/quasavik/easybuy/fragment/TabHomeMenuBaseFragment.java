/*
 * Base for the home-menu grids, with the same rights check and upgrade dialog as the tab base but
 * narrower navigation: a permitted click acts only on items whose jump type is "H5", opening their
 * h5Url in WebSimpleActivity with a toolbar. A rejected click opens the upgrade dialog, cached
 * through a weak reference. The dialog's confirm button uses the first non-empty URL among the
 * dialog's argument, this fragment's goUpgradeUrl and UserManager's.
 */
package com.quasavik.easybuy.fragment;

import android.text.TextUtils;

import com.quasavik.easybuy.activity.WebSimpleActivity;
import com.quasavik.easybuy.base.BaseFragment;
import com.quasavik.easybuy.bean.MenuRightsBean;
import com.quasavik.easybuy.bean.TabHomeNewProductBean;
import com.quasavik.easybuy.bean.WebBuilder;
import com.quasavik.easybuy.utils.UserManager;
import com.quasavik.easybuy.wiget.dialog.TabHomeUpgradeDialog;
import com.quasavik.easybuy.wiget.dialog.XytsDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public abstract class TabHomeMenuBaseFragment extends BaseFragment {
    private WeakReference<TabHomeUpgradeDialog> wrUpgradeDialog;

    /**
     * 分发菜单点击事件
     */
    public void dealOnItemClick(TabHomeNewProductBean bean) {
        if (bean == null) {
            return;
        }
        if (isPermissionAccess(bean.getMenuRights())) {
            // Permitted items of any other jump type do nothing here.
            if (bean.getJumpType().equals("H5")) {
                WebBuilder builder = new WebBuilder();
                builder.setShowToolBar(true);
                builder.setUrl(bean.getH5Url());
                WebSimpleActivity.start(getActivity(), builder);
            }
        } else {
            showUserUpgradeDialog(UserManager.getGoUpgradeUrl());
        }
    }

    /**
     * A live cached dialog is reused and gets a new listener on each call, so the latest url
     * applies; an open dialog is not shown again.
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
            log(getClass().getSimpleName(), "user upgrade dialog is showing...");
        } else {
            dialog.show();
        }
    }


    private XytsDialog.ClickListener getUserUpgradeDialogClickListener(String url) {
        return new TabHomeMenuBaseFragment.UpgradeDialogClickListener(url);
    }

    private String goUpgradeUrl;

    /**
     * Returns "" rather than null when unset, which lets the confirm button fall through to
     * UserManager's URL.
     */
    public String getGoUpgradeUrl() {
        if (goUpgradeUrl == null) {
            goUpgradeUrl = "";
        }
        return goUpgradeUrl;
    }

    /**
     * Empty input is ignored, so a set value stays until a non-empty one replaces it.
     */
    public void setGoUpgradeUrl(String goUpgradeUrl) {
        if (TextUtils.isEmpty(goUpgradeUrl)) {
            return;
        }
        this.goUpgradeUrl = goUpgradeUrl;
    }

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
            // Tried in order: this listener's url, getGoUpgradeUrl, then UserManager; the first
            // non-empty one is opened.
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
     * Null or empty rights allow access; otherwise the first "NEED_ROLE" entry's status decides,
     * and with no such entry access is denied.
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

}
