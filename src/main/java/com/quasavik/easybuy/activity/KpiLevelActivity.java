/*
 * Shows the user's KPI level page. On creation it binds the views, hides the content, shows a
 * loading state and asks KpiLevelPresenter for the page config. The presenter answers through
 * responseGetPageConfigSuccess, which fills the top level header, the progress bar, three tier
 * rows and up to four product tiles and then reveals the content, or through
 * responseGetPageConfigFailure, which shows a network error whose retry repeats the same request.
 * Each product tile gets a ModuleClickListener whose rejection callback opens an upgrade dialog
 * held by weak reference. onDestroy releases the presenter and the dialog.
 */
package com.quasavik.easybuy.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.quasavik.easybuy.R;
import com.quasavik.easybuy.base.BaseSwipeActivity;
import com.quasavik.easybuy.bean.KpiLevelInfoBean;
import com.quasavik.easybuy.bean.KpiLevelPageBean;
import com.quasavik.easybuy.bean.TabHomeSubMenuBean;
import com.quasavik.easybuy.bean.WebBuilder;
import com.quasavik.easybuy.fragment.TabBaseFragment;
import com.quasavik.easybuy.mvp.contract.KpiLevelContract;
import com.quasavik.easybuy.mvp.presenter.KpiLevelPresenter;
import com.quasavik.easybuy.net.HttpFactory;
import com.quasavik.easybuy.utils.AppUtil;
import com.quasavik.easybuy.utils.UserManager;
import com.quasavik.easybuy.wiget.XytsSimpleToolBar;
import com.quasavik.easybuy.wiget.dialog.TabHomeUpgradeDialog;
import com.quasavik.easybuy.wiget.dialog.XytsDialog;
import com.qmuiteam.qmui.widget.QMUIProgressBar;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * KPI 等级页面
 */

public final class KpiLevelActivity extends BaseSwipeActivity implements KpiLevelContract.View {
    private static final String TAG = "KpiLevelActivity";
    /**
     * Null until the first upgrade dialog is shown and again after onDestroy; the weak reference
     * lets the dialog be collected, and showUserUpgradeDialog builds a new one when get() returns
     * null.
     */
    private WeakReference<TabHomeUpgradeDialog> wrUpgradeDialog;
    /**
     * Created in initEndOfOnCreate and nulled in onDestroy; onRetryClick uses it without a null
     * check.
     */
    private KpiLevelContract.Presenter mPresenter;

    private XytsSimpleToolBar mToolBar;
    private ImageView mTopLevelIv;
    private TextView mTopLevelTitleTv;
    private TextView mTopLevelDesTv;

    private TextView mCountDesOneTv;
    private QMUIProgressBar mPb;

    private TextView mLevelOneDesTv;
    private TextView mLevelTwoDesTv;
    private TextView mLevelThreeDesTv;
    private TextView mLevelOneTitleTv;
    private TextView mLevelTwoTitleTv;
    private TextView mLevelThreeTitleTv;
    private ImageView mLevelOneIv;
    private ImageView mLevelTwoIv;
    private ImageView mLevelThreeIv;

    private LinearLayout mContainerLl;
    private TextView mMenuTitleTv;
    private ImageView mMenuItemOneIv;
    private ImageView mMenuItemTwoIv;
    private ImageView mMenuItemThreeIv;
    private ImageView mMenuItemFourIv;

    private LinearLayout mRealContainerLl;
    private LinearLayout mMenuSubFirstLl;
    private LinearLayout mMenuSubSecondLl;

    /**
     * Does nothing when the caller passes a null activity.
     */
    public static void start(Activity context) {
        if (null != context) {
            Intent intent = new Intent(context, KpiLevelActivity.class);
            context.startActivity(intent);
        }
    }

    @Override
    public void initInOnCreate(Bundle savedInstanceState) {
        super.initInOnCreate(savedInstanceState);
        setStatusBarLightMode();
    }

    @Override
    public void initEndOfOnCreate(Bundle savedInstanceState) {
        super.initEndOfOnCreate(savedInstanceState);

        mToolBar = findViewById(R.id.activity_kpi_level_tool_bar);
        mTopLevelIv = findViewById(R.id.activity_kpi_level_top_level_iv);
        mTopLevelTitleTv = findViewById(R.id.activity_kpi_level_top_level_title_tv);
        mTopLevelDesTv = findViewById(R.id.activity_kpi_level_top_level_des_tv);

        mCountDesOneTv = findViewById(R.id.activity_kpi_level_count_des_one_tv);
        mPb = findViewById(R.id.activity_kpi_level_pb);

        mLevelOneIv = findViewById(R.id.activity_kpi_level_level_one_iv);
        mLevelTwoIv = findViewById(R.id.activity_kpi_level_level_two_iv);
        mLevelThreeIv = findViewById(R.id.activity_kpi_level_level_three_iv);

        mLevelOneTitleTv = findViewById(R.id.activity_kpi_level_level_one_title_tv);
        mLevelOneDesTv = findViewById(R.id.activity_kpi_level_level_one_des_tv);
        mLevelTwoTitleTv = findViewById(R.id.activity_kpi_level_level_two_title_tv);
        mLevelTwoDesTv = findViewById(R.id.activity_kpi_level_level_two_des_tv);
        mLevelThreeTitleTv = findViewById(R.id.activity_kpi_level_level_three_title_tv);
        mLevelThreeDesTv = findViewById(R.id.activity_kpi_level_level_three_des_tv);

        mContainerLl = findViewById(R.id.activity_kpi_level_container_ll);
        mMenuTitleTv = findViewById(R.id.activity_kpi_level_menu_title_tv);
        mMenuItemOneIv = findViewById(R.id.activity_kpi_level_menu_item_one_iv);
        mMenuItemTwoIv = findViewById(R.id.activity_kpi_level_menu_item_two_iv);
        mMenuItemThreeIv = findViewById(R.id.activity_kpi_level_menu_item_three_iv);
        mMenuItemFourIv = findViewById(R.id.activity_kpi_level_menu_item_four_iv);

        mRealContainerLl = findViewById(R.id.activity_kpi_level_real_container_ll);
        mMenuSubFirstLl = findViewById(R.id.activity_kpi_level_container_sub_first_ll);
        mMenuSubSecondLl = findViewById(R.id.activity_kpi_level_container_sub_second_ll);

        // The maximum of 100 matches the percentage computed in responseGetPageConfigSuccess, and
        // progress starts at 0 until data arrives.
        mPb.setType(2);
        mPb.setMaxValue(100);
        mPb.setProgress(0);

        setToolBarLeftBackClickListener(mToolBar);

        // The real content stays hidden until a successful response, so only the loading indicator
        // is visible meanwhile.
        hideRealContentView();

        mPresenter = new KpiLevelPresenter(this);
        showSimpleLoading();
        mPresenter.requestGetPageConfig();
    }

    @Override
    public void onRetryClick() {
        super.onRetryClick();
        dismissNetworkError();
        hideRealContentView();
        showSimpleLoading();
        mPresenter.requestGetPageConfig();
    }

    @Override
    public void responseGetPageConfigSuccess(KpiLevelPageBean object) {
        KpiLevelInfoBean info = object.getInfo();

        final int level = info.getLevelCode();
        final int icon = getLevelIcon(level);
        // getLevelIcon returns -1 for codes outside 1 to 3, and INVISIBLE keeps the icon's space
        // in the layout.
        if (-1 != icon) {
            mTopLevelIv.setImageResource(icon);
        } else {
            mTopLevelIv.setVisibility(View.INVISIBLE);
        }

        mTopLevelTitleTv.setText(info.getPushLevel());
        mTopLevelDesTv.setText(info.getMsgInfo());

        mCountDesOneTv.setText(info.getBussMessage());
        // The ratio is scaled to a percentage to match setMaxValue(100), and a current count above
        // the total is clamped to 100 so the bar never exceeds full.
        int pbProgress = (int) (info.getCurrentBussCount() / info.getTotleBussCount() * 100.0F);
        if (pbProgress > 100) {
            pbProgress = 100;
        }
        mPb.setProgress(pbProgress);

        // Entries 0, 1 and 2 fill the first, second and third tier rows in order.
        ArrayList<KpiLevelInfoBean.ProgressBarBean> progressBarBeans = info.getProgressBar();

        mLevelOneTitleTv.setText(progressBarBeans.get(0).getPushLevelName());
        mLevelOneDesTv.setText(progressBarBeans.get(0).getTarget());

        mLevelTwoTitleTv.setText(progressBarBeans.get(1).getPushLevelName());
        mLevelTwoDesTv.setText(progressBarBeans.get(1).getTarget());

        mLevelThreeTitleTv.setText(progressBarBeans.get(2).getPushLevelName());
        mLevelThreeDesTv.setText(progressBarBeans.get(2).getTarget());

        // Only the tier that matches the current level code gets its large icon; with a code
        // outside 1 to 3 all three stay small.
        mLevelOneIv.setImageResource(info.getLevelCode() == 1 ? R.drawable.icon_caste_1_large : R.drawable.icon_caste_1_small);
        mLevelTwoIv.setImageResource(info.getLevelCode() == 2 ? R.drawable.icon_caste_2_large : R.drawable.icon_caste_2_small);
        mLevelThreeIv.setImageResource(info.getLevelCode() == 3 ? R.drawable.icon_caste_3_large : R.drawable.icon_caste_3_small);

        ArrayList<TabHomeSubMenuBean> tabHomeSubMenus = object.getMenus();
        // Only the first menu group is used; see setFirstModuleMenu.
        setFirstModuleMenu(tabHomeSubMenus);

        dismissNetworkError();
        showRealContentView();
        dismissSimpleLoading();
    }

    @Override
    public void responseGetPageConfigFailure(Throwable e) {
        log(TAG, "responseGetPageRealConfigFailure()", e);
        dismissSimpleLoading();
        showNetworkError();
        AppUtil.dealException(this, e, R.string.xyts_get_kpi_level_info_failure);
    }

    /**
     * Maps level codes 1, 2 and 3 to their header drawables and returns -1 as a sentinel for any
     * other code.
     */
    private int getLevelIcon(int levelCode) {
        int result;
        switch (levelCode) {
            case 1:
                result = R.drawable.kpi_level_caste_1;
                break;
            case 2:
                result = R.drawable.kpi_level_caste_2;
                break;
            case 3:
                result = R.drawable.kpi_level_caste_3;
                break;
            default:
                result = -1;
                break;
        }
        return result;
    }

    /**
     * Hides the whole menu block when the list is empty, its first group is null, or that group
     * has no products. The list itself must be non-null because size() is called on it.
     */
    private void setFirstModuleMenu(ArrayList<TabHomeSubMenuBean> tabHomeSubMenus) {
        TabHomeSubMenuBean tabHomeSubMenu = null;
        if (tabHomeSubMenus.size() >= 1) {
            tabHomeSubMenu = tabHomeSubMenus.get(0);
        }

        if (tabHomeSubMenu == null) {
            mContainerLl.setVisibility(View.GONE);
            return;
        }
        ArrayList<TabHomeSubMenuBean.ProductBean> products = tabHomeSubMenu.getProductList();
        if (products == null || products.size() == 0) {
            mContainerLl.setVisibility(View.GONE);
            return;
        }

        mContainerLl.setVisibility(View.VISIBLE);
        final String title = tabHomeSubMenu.getGroupName();
        mMenuTitleTv.setText(title);

        // Fills four fixed tile slots. Slot i shows product i when one exists and is INVISIBLE
        // otherwise. The first sub row follows slot 0 and the second follows slot 2. With 3
        // products, slots 0 to 2 show, slot 3 is invisible, and both rows are visible. With 1
        // product, only slot 0 shows and the second row is GONE.
        for (int i = 0; i < 4; i++) {
            final boolean exist = i <= products.size() - 1;
            TabHomeSubMenuBean.ProductBean productBean = null;
            if (exist) {
                productBean = products.get(i);
            }
            ImageView icon = null;
            switch (i) {
                case 0:
                    icon = mMenuItemOneIv;
                    break;
                case 1:
                    icon = mMenuItemTwoIv;
                    break;
                case 2:
                    icon = mMenuItemThreeIv;
                    break;
                case 3:
                    icon = mMenuItemFourIv;
                    break;
                default:
                    break;
            }
            // icon is never null here, since i only runs from 0 to 3 and every case assigns it.
            if (productBean == null) {
                icon.setVisibility(View.INVISIBLE);
                if (0 == i) {
                    mMenuSubFirstLl.setVisibility(View.GONE);
                }
                if (2 == i) {
                    mMenuSubSecondLl.setVisibility(View.GONE);
                }
            } else {
                icon.setVisibility(View.VISIBLE);
                if (0 == i) {
                    mMenuSubFirstLl.setVisibility(View.VISIBLE);
                }
                if (2 == i) {
                    mMenuSubSecondLl.setVisibility(View.VISIBLE);
                }
                setModuleOne(icon, productBean);
            }
        }
    }

    /**
     * Loads the product image with a shared placeholder and error drawable, caches it on disk,
     * waits at most 15000 ms, and attaches a click listener that routes permission rejection to
     * PermissionCallBack.
     */
    private void setModuleOne(ImageView icon, TabHomeSubMenuBean.ProductBean productBean) {
        final RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.img_default_tab_home_module_one)
                .error(R.drawable.img_default_tab_home_module_one)
                .timeout(15000);

        Glide.with(this).load(HttpFactory.createImageUrl(productBean.getImgUrl())).apply(options).into(icon);

        icon.setOnClickListener(
                new TabBaseFragment.ModuleClickListener(this, productBean, new PermissionCallBack()));
    }

    /**
     * Null checks let these helpers run before the views are bound.
     */
    private void hideRealContentView() {
        if (null != mRealContainerLl) {
            mRealContainerLl.setVisibility(View.GONE);
        }
    }

    private void showRealContentView() {
        if (null != mRealContainerLl) {
            mRealContainerLl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * An inner, non-static class so that it can call this activity's showUserUpgradeDialog.
     */
    public final class PermissionCallBack implements TabBaseFragment.ModuleClickListener.CallBack {

        @Override
        public void onPermissionReject() {
            // The upgrade URL is read from UserManager at the moment of rejection.
            final String url = UserManager.getGoUpgradeUrl();
            showUserUpgradeDialog(url);
        }
    }

    /**
     * Reuses a live dialog and creates one when there is no reference yet or the old dialog was
     * collected. The URL is bound into the click listener only when the dialog is created, so a
     * reused dialog keeps the URL from its first showing.
     */
    public final void showUserUpgradeDialog(final String url) {
        TabHomeUpgradeDialog dialog = null;

        if (null == wrUpgradeDialog) {
            dialog = new TabHomeUpgradeDialog(getActivity());
            dialog.setClickListener(getUserUpgradeDialogClickListener(url));
            wrUpgradeDialog = new WeakReference<>(dialog);
        } else {
            dialog = wrUpgradeDialog.get();
            if (null == dialog) {
                dialog = new TabHomeUpgradeDialog(getActivity());
                dialog.setClickListener(getUserUpgradeDialogClickListener(url));
                wrUpgradeDialog = new WeakReference<>(dialog);
            }
        }

        // Avoids calling show() again on a dialog that is already on screen.
        if (dialog.isShowing()) {
            log(TAG, "user upgrade dialog is showing...");
        } else {
            dialog.show();
        }
    }

    private XytsDialog.ClickListener getUserUpgradeDialogClickListener(final String url) {
        return new XytsDialog.ClickListener() {
            @Override
            public void onSubmit(XytsDialog dialog, int i) {
                WebBuilder web = new WebBuilder();
                web.setUrl(url);
                web.setShowToolBar(true);
                WebSimpleActivity.start(getActivity(), web);
            }

            @Override
            public void onCancel(XytsDialog dialog, int i) {
                dialog.dismiss();
            }
        };
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.unsubscribe();
            mPresenter = null;
        }
        if (wrUpgradeDialog != null) {
            TabHomeUpgradeDialog dialog = wrUpgradeDialog.get();
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            wrUpgradeDialog.clear();
        }
        wrUpgradeDialog = null;
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_kpi_level;
    }
}
