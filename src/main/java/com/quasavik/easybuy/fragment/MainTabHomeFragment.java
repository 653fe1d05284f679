/*
 * Drives the home tab: it asks TabHomePresenter for the home configuration and renders the reply
 * through the TabHomeContract.View callbacks. The reply fills a banner carousel, a two-column
 * product grid from the first menu group, and a row of menu views from the second group. It also
 * fills the user header and income panel and may open an official-account or upgrade dialog. The
 * config is fetched again on tab selection, on retry, and on later resumes. View tags hold the
 * last rendered JSON so an unchanged reply does not rebuild a module, and mUserContainerLl's tag
 * marks whether onResume has run once.
 */
package com.quasavik.easybuy.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quasavik.easybuy.R;
import com.quasavik.easybuy.activity.WebSimpleActivity;
import com.quasavik.easybuy.adapter.TabHomeModuleOneAdapter;
import com.quasavik.easybuy.base.BaseFragment;
import com.quasavik.easybuy.base.BaseOnClickListener;
import com.quasavik.easybuy.bean.TabHomeAdBean;
import com.quasavik.easybuy.bean.TabHomeBaseInfoBean;
import com.quasavik.easybuy.bean.TabHomeBean;
import com.quasavik.easybuy.bean.TabHomeSubMenuBean;
import com.quasavik.easybuy.bean.TabHomeSubMenuBean.ProductBean;
import com.quasavik.easybuy.bean.WebBuilder;
import com.quasavik.easybuy.mvp.contract.TabHomeContract;
import com.quasavik.easybuy.mvp.presenter.TabHomePresenter;
import com.quasavik.easybuy.utils.AppUtil;
import com.quasavik.easybuy.utils.ClipboardUtil;
import com.quasavik.easybuy.utils.FontUtil;
import com.quasavik.easybuy.utils.UserInfoUtil;
import com.quasavik.easybuy.utils.UserManager;
import com.quasavik.easybuy.wiget.ImageCycleView;
import com.quasavik.easybuy.wiget.XytsTabHomeMenu;
import com.quasavik.easybuy.wiget.dialog.OfficialAccountDialog;
import com.quasavik.easybuy.wiget.dialog.XytsDialog;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class MainTabHomeFragment extends TabBaseFragment implements
        TabHomeContract.View,
        ImageCycleView.ImageCycleViewListener,
        UserInfoUtil.CallBack,
        BaseQuickAdapter.OnItemClickListener {

    private static final String TAG = "MainTabHomeFragment";

    private ImageCycleView mCycleView;

    private QMUIRadiusImageView mTopHeadIv;
    private TextView mTopHeadTv;
    private TextView mTopGiftTv;
    private TextView mUserMoneyAllTv;
    private TextView mUserMoneyDetailTv;
    private TextView mModuleOneTv;
    private TextView mModuleTwoTitleTv;
    private TextView mBottomTimeTv;
    private TextView mDailyDesTv;
    private TextView mDailyNameTv;
    private TextView mUserLeftMoneyTv;
    private TextView mUserMiddleMoneyTv;
    private TextView mUserRightMoneyTv;

    private LinearLayout mModuleOneContainerLl;
    private RecyclerView mModuleOneRv;
    private LinearLayout mModuleTwoContainerLl;
    private LinearLayout mUserContainerLl;
    private LinearLayout mModuleOneContainerSubFirstLl;
    private LinearLayout mModuleOneContainerSubSecondLl;

    /**
     * Created in initData, then unsubscribed and set to null in onDestroyView; every refresh path
     * checks it for null so nothing is requested before setup or after teardown.
     */
    private TabHomeContract.Presenter mPresenter;

    private UserInfoUtil userInfoUtil;
    /**
     * Weak reference so the dialog can be collected; showFocusOfficialAccountDialog builds a new
     * one when the reference is missing or cleared.
     */
    private WeakReference<OfficialAccountDialog> wrOfficialDialog;

    /**
     * Account id taken from the reply's getAppId when isSubscribe is true; it is both shown in the
     * dialog and copied to the clipboard.
     */
    private String officialAccount;

    @Override
    public void initView(View view) {
        mTopHeadIv = view.findViewById(R.id.fragment_tab_home_top_head_iv);
        mTopHeadTv = view.findViewById(R.id.fragment_tab_home_top_head_tv);
        mTopGiftTv = view.findViewById(R.id.fragment_tab_home_top_gift_tv);

        QMUILinearLayout userContainer = view.findViewById(R.id.fragment_tab_home_money_container_ll);
        mUserMoneyAllTv = view.findViewById(R.id.fragment_tab_home_user_money_all_tv);
        mUserMoneyDetailTv = view.findViewById(R.id.fragment_tab_home_user_money_detail_tv);
        mUserLeftMoneyTv = view.findViewById(R.id.fragment_tab_home_user_left_money_tv);
        mUserMiddleMoneyTv = view.findViewById(R.id.fragment_tab_home_user_middle_money_tv);
        mUserRightMoneyTv = view.findViewById(R.id.fragment_tab_home_user_right_money_tv);
        mModuleOneTv = view.findViewById(R.id.fragment_tab_home_module_one_tv);
        mCycleView = view.findViewById(R.id.fragment_tab_home_image_cycle_view);
        mModuleTwoTitleTv = view.findViewById(R.id.fragment_tab_home_module_two_tv);
        mBottomTimeTv = view.findViewById(R.id.fragment_Tab_home_bottom_time_tv);
        mDailyDesTv = view.findViewById(R.id.fragment_tab_home_daily_des_tv);
        mDailyNameTv = view.findViewById(R.id.fragment_tab_home_daily_name_tv);

        mModuleOneContainerLl = view.findViewById(R.id.fragment_tab_home_module_one_container_ll);
        mModuleOneRv = view.findViewById(R.id.fragment_tab_home_module_one_container_recycler_view);
        mModuleTwoContainerLl = view.findViewById(R.id.fragment_tab_home_module_two_container_ll);
        mUserContainerLl = view.findViewById(R.id.fragment_tab_home_user_container_ll);
        mModuleOneContainerSubFirstLl = view.findViewById(R.id.fragment_tab_home_module_one_container_sub_first_ll);
        mModuleOneContainerSubSecondLl = view.findViewById(R.id.fragment_tab_home_module_one_container_sub_second_ll);

        FontUtil.num(getContext(),
                mUserMoneyAllTv,
                mUserLeftMoneyTv,
                mUserMiddleMoneyTv,
                mUserRightMoneyTv);


        // QMUI radius of 4dp, shadow elevation of 5dp and full shadow alpha, both converted to
        // pixels for the current display density.
        userContainer.setRadiusAndShadow(
                QMUIDisplayHelper.dp2px(view.getContext(), 4),
                QMUIDisplayHelper.dp2px(view.getContext(), 5),
                1.0F
        );

        mCycleView.setFragment(this);

        // A null tag on mUserContainerLl means onResume has not run yet; null tags on the two
        // module views mean nothing is cached, so the next reply always renders them.
        mUserContainerLl.setTag(null);
        mModuleTwoContainerLl.setTag(null);
        mModuleOneRv.setTag(null);
    }

    @Override
    public void initData(FragmentActivity activity, View view) {
        // Registers for user-info change events, delivered to onUserInfoChanged; onDestroyView
        // unregisters with the same context.
        userInfoUtil = new UserInfoUtil();
        userInfoUtil.register(activity, this);

        mPresenter = new TabHomePresenter(this);


        // The first load hides content behind a spinner; the success or failure callback undoes
        // this.
        hideContentView();
        showSimpleLoading();
        mPresenter.requestGetTabHomeConfig();
    }


    @Override
    public void onFragmentSelect() {
        // Re-fetches whenever this tab is selected; unchanged module JSON is then skipped by the
        // tag checks, so repeated selection is cheap for the lists.
        super.onFragmentSelect();
        if (mPresenter != null) {
            mPresenter.requestGetTabHomeConfig();
        }
    }

    @Override
    public void onRetryClick() {
        // Clears the error view and shows the spinner before requesting, the same state the first
        // load starts from.
        super.onRetryClick();
        if (mPresenter != null) {
            hideContentView();
            dismissNetworkError();
            showSimpleLoading();
            mPresenter.requestGetTabHomeConfig();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // initData has already requested on the first resume, so that resume only sets the tag.
        // Later resumes, for example returning from WebSimpleActivity, re-fetch only while the tab
        // is visible.
        if (mUserContainerLl.getTag() == null) {
            mUserContainerLl.setTag("first time used.");
        } else {
            if (mPresenter != null && isVisibleToUser()) {
                mPresenter.requestGetTabHomeConfig();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismisses a dialog that is still showing before the view goes away, then drops the
        // reference so a rebuilt view starts fresh.
        if (wrOfficialDialog != null) {
            final OfficialAccountDialog dialog = wrOfficialDialog.get();
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            wrOfficialDialog.clear();
        }
        wrOfficialDialog = null;

        if (mPresenter != null) {
            mPresenter.unsubscribe();
            mPresenter = null;
        }

        if (userInfoUtil != null) {
            userInfoUtil.unregister(getContext());
        }

        // Clearing the cached JSON makes the next reply render both modules into the new views
        // instead of being skipped as unchanged.
        if (mModuleTwoContainerLl != null) {
            mModuleTwoContainerLl.setTag(null);
        }
        if (mModuleOneRv != null) {
            mModuleOneRv.setTag(null);
        }
    }

    /**
     * Shortcut that logs under this class's TAG.
     */
    private static void log(String msg) {
        log(TAG, msg);
    }

    @Override
    public void responseGetTabHomeConfigSuccess(TabHomeBean bean) {
        // A null or empty banner list hides the carousel instead of showing an empty one.
        ArrayList<TabHomeAdBean> image_urls = bean.getBanners();
        if (image_urls == null || image_urls.size() == 0) {
            mCycleView.setVisibility(View.GONE);
        } else {
            mCycleView.setVisibility(View.VISIBLE);
            mCycleView.setImageResources(image_urls, this);
        }

        // Both modules read the same list: index 0 feeds the grid and index 1 feeds the menu row.
        // The list is expected to be non-null, because size() is called on it.
        final ArrayList<TabHomeSubMenuBean> subMenus = bean.getMenuList();
        setFirstModuleMenu(subMenus);
        setSecondModuleMenu(subMenus);

        TabHomeBaseInfoBean infoBean = bean.getBeanInfo();
        loadHeadImage(infoBean.getMixCheckHeadUrl());
        mTopHeadTv.setText(infoBean.getNickname());
        mBottomTimeTv.setText(getString(R.string.xyts_tab_home_date, infoBean.getDate()));
        mDailyDesTv.setText(infoBean.getArouse());
        mDailyNameTv.setText(getString(R.string.xyts_tab_home_author, infoBean.getAuth()));
        // When income data may be shown, the four amounts and the detail link fill the panel and
        // the gift entry is hidden. Otherwise the panel is hidden and the gift entry opens the
        // pushing-hands link.
        if (infoBean.isIsShowData()) {
            mUserMoneyAllTv.setText(infoBean.getTotalIncome());
            mUserLeftMoneyTv.setText(infoBean.getYesterIncome());
            mUserMiddleMoneyTv.setText(infoBean.getTodayIncome());
            mUserRightMoneyTv.setText(infoBean.getReOutBalance());
            mUserMoneyDetailTv.setOnClickListener(
                    new SimpleUrlClickListener(infoBean.getBudgetDetailsLink())
            );
            mTopGiftTv.setVisibility(View.GONE);
            mUserContainerLl.setVisibility(View.VISIBLE);
        } else {
            setGoUpgradeUrl(infoBean.getRecommPushingHandsLink());
            mTopGiftTv.setOnClickListener(
                    new SimpleUrlClickListener(infoBean.getRecommPushingHandsLink())
            );
            mTopGiftTv.setVisibility(View.VISIBLE);
            mUserContainerLl.setVisibility(View.GONE);
        }

        // Content is shown before the dialogs below, so a dialog opens over the rendered page.
        dismissNetworkError();
        showContentView();
        dismissSimpleLoading();

        // The subscribe and upgrade flags are checked on their own, so one reply can open both
        // dialogs.
        if (infoBean.isSubscribe()) {
            this.officialAccount = infoBean.getAppId();
            showFocusOfficialAccountDialog();
        }

        if (infoBean.isShowUpgrade()) {
            setGoUpgradeUrl(infoBean.getRecommPushingHandsLink());
            // The upgrade link is stored here and in UserManager, so code outside this fragment
            // can reach the same link.
            UserManager.setGoUpgradeUrl(infoBean.getRecommPushingHandsLink());
            showUserUpgradeDialog(infoBean.getRecommPushingHandsLink());
        }
    }

    @Override
    public void responseGetTabHomeConfigFailure(Throwable throwable) {
        // On failure the content is hidden and the retry view is shown; onRetryClick then restarts
        // the request.
        log(TAG, "responseGetTabHomeConfigFailure()", throwable);
        hideContentView();
        showNetworkError();
        dismissSimpleLoading();
        AppUtil.dealException(getActivity(), throwable, R.string.xyts_get_tab_home_page_info_failure);
    }

    @Override
    public void onImageClick(TabHomeAdBean entity, int position, View view) {
        log("banner onItemClick position: " + position);
        // Only banners whose jump type is "H5" open a page; any other jump type does nothing on
        // click.
        if ("H5".equals(entity.getJumpType())) {
            WebBuilder builder = new WebBuilder();
            builder.setShowToolBar(true);
            builder.setUrl(entity.getH5Url());
            WebSimpleActivity.start(getActivity(), builder);
        }
    }

    /**
     * Renders the first menu group as a two-column grid. A missing group or an empty product list
     * hides the module and clears its cached JSON.
     */
    private void setFirstModuleMenu(ArrayList<TabHomeSubMenuBean> subMenus) {
        TabHomeSubMenuBean firstModuleBean = null;
        if (subMenus.size() >= 1) {
            firstModuleBean = subMenus.get(0);
        }
        if (firstModuleBean == null) {
            mModuleOneContainerLl.setVisibility(View.GONE);

            mModuleOneRv.setTag(null);
        } else {
            ArrayList<ProductBean> moduleOneRv = firstModuleBean.getProductList();
            if (moduleOneRv == null || moduleOneRv.size() == 0) {
                mModuleOneContainerLl.setVisibility(View.GONE);

                mModuleOneRv.setTag(null);
            } else {
                final String listJson = firstModuleBean.getOriginJson();
                final Object tag = mModuleOneRv.getTag();
                // When the group's raw JSON equals the cached tag, it returns early and keeps the
                // current adapter and scroll position. An identical reply after a resume is
                // therefore a no-op, and the group title is not rewritten either.
                if (tag != null && String.valueOf(tag).equals(listJson)) {
                    log("same list json data,ignore...");
                    log("list json length: " + listJson.length());
                    log("list json data: " + listJson);
                    return;
                }

                mModuleOneContainerLl.setVisibility(View.VISIBLE);
                mModuleOneTv.setText(firstModuleBean.getGroupName());

                mModuleOneRv.setTag(listJson);
                // Nested scrolling is off so the grid scrolls with the page's outer scroll
                // container instead of on its own.
                mModuleOneRv.setNestedScrollingEnabled(false);
                GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
                mModuleOneRv.setLayoutManager(gridLayoutManager);
                TabHomeModuleOneAdapter tabHomeModuleOneAdapter = new TabHomeModuleOneAdapter(this, moduleOneRv);
                tabHomeModuleOneAdapter.setOnItemClickListener(this);
                mModuleOneRv.setAdapter(tabHomeModuleOneAdapter);
            }
        }
    }

    /**
     * Renders the second menu group as a row of XytsTabHomeMenu views. It needs the activity to
     * create them, so a detached fragment hides the module as if there were no data.
     */
    private void setSecondModuleMenu(ArrayList<TabHomeSubMenuBean> subMenus) {
        final FragmentActivity context = getActivity();
        TabHomeSubMenuBean secondModuleBean = null;
        if (subMenus.size() >= 2) {
            secondModuleBean = subMenus.get(1);
        }
        if (secondModuleBean == null || context == null) {
            mModuleTwoTitleTv.setVisibility(View.GONE);
            mModuleTwoContainerLl.setVisibility(View.GONE);

            mModuleTwoContainerLl.setTag(null);
        } else {
            ArrayList<ProductBean> bottomMenus = secondModuleBean.getProductList();
            if (bottomMenus == null || bottomMenus.size() == 0) {
                mModuleTwoTitleTv.setVisibility(View.GONE);
                mModuleTwoContainerLl.setVisibility(View.GONE);

                mModuleTwoContainerLl.setTag(null);
            } else {
                final String listJson = secondModuleBean.getOriginJson();
                final Object tag = mModuleTwoContainerLl.getTag();
                // An unchanged group JSON skips the rebuild, as in the first module.
                if (tag != null && String.valueOf(tag).equals(listJson)) {
                    log("same menu json data,ignore...");
                    log("menu json length: " + listJson.length());
                    log("menu json data: " + listJson);
                    return;
                }

                mModuleTwoTitleTv.setVisibility(View.VISIBLE);
                mModuleTwoContainerLl.setVisibility(View.VISIBLE);

                mModuleTwoTitleTv.setText(secondModuleBean.getGroupName());

                // Old menu views are removed first; without this each changed reply would add a
                // further set of menus beside the previous ones.
                mModuleTwoContainerLl.removeAllViews();
                mModuleTwoContainerLl.setTag(listJson);
                for (int index = 0; index < bottomMenus.size(); index++) {
                    ProductBean item = bottomMenus.get(index);
                    XytsTabHomeMenu XytsTabHomeMenu = new XytsTabHomeMenu(context);
                    mModuleTwoContainerLl.addView(XytsTabHomeMenu);
                    setModuleTwo(XytsTabHomeMenu, item);
                    log("bottom menu index: " + index + " json: " + item.getOriginJson());
                }
            }
        }
    }

    /**
     * Binds one product to its menu view and gives it a click handler that gets a fresh
     * PermissionCallBack, the same handling that grid items get in onItemClick.
     */
    private void setModuleTwo(XytsTabHomeMenu XytsTabHomeMenu, ProductBean item) {
        XytsTabHomeMenu.update(this, item);
        XytsTabHomeMenu.setOnClickListener(
                new ModuleClickListener(getActivity(), item, new PermissionCallBack())
        );
    }

    /**
     * Only non-empty values are applied, so a change event that carries just a nickname keeps the
     * current avatar, and the other way round.
     */
    @Override
    public void onUserInfoChanged(UserInfoUtil.ChangeBean changeBean) {
        String nickName = changeBean.getNickName();
        if (!TextUtils.isEmpty(nickName)) {
            mTopHeadTv.setText(nickName);
        }
        String headUrl = changeBean.getImageHeadUrl();
        if (!TextUtils.isEmpty(headUrl)) {
            loadHeadImage(headUrl);
        }
    }

    /**
     * Loads into the header avatar with Glide tied to this fragment's lifecycle. Every cache level
     * is used, the default head image stands in while loading and on error, and the request times
     * out after 15 * 1000 = 15000 ms.
     */
    private void loadHeadImage(String url) {
        RequestOptions requestOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.img_default_tab_home_head)
                .error(R.drawable.img_default_tab_home_head)
                .timeout(15 * 1000);
        Glide.with(this).load(url).apply(requestOptions).into(mTopHeadIv);
    }

    /**
     * Grid taps look up the item in the adapter's data. Only ProductBean items are handled, and
     * they go through the same ModuleClickListener as the menu row.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Object objProduct = adapter.getData().get(position);
        if (objProduct instanceof ProductBean) {
            ProductBean product = (ProductBean) objProduct;
            log("onItemClick position: " + position + " json: " + product.getOriginJson());
            new ModuleClickListener(getActivity(), product, new PermissionCallBack()).click(view);
        }
    }

    /**
     * Reuses the dialog while the weak reference still holds it. The listener and account text are
     * set on every call, so a newer app id updates a dialog that is already open rather than
     * opening a second one.
     */
    private void showFocusOfficialAccountDialog() {
        OfficialAccountDialog dialog;
        if (wrOfficialDialog == null) {
            dialog = new OfficialAccountDialog(getActivity());
            this.wrOfficialDialog = new WeakReference<>(dialog);
        } else {
            dialog = wrOfficialDialog.get();
            if (dialog == null) {
                dialog = new OfficialAccountDialog(getActivity());
                this.wrOfficialDialog = new WeakReference<>(dialog);
            }
        }
        dialog.setClickListener(getOfficialDialogClickListener());
        dialog.setOfficialAccountNum(getString(R.string.xyts_dialog_official_account_num, getOfficialDialogData()));
        if (dialog.isShowing()) {
            log("user upgrade dialog is showing...");
        } else {
            dialog.show();
        }
    }

    private String getOfficialDialogData() {
        return officialAccount;
    }

    /**
     * Cancel only dismisses. Submit dismisses, copies the account id, shows a toast only if the
     * copy worked, and opens WeChat whether or not the copy succeeded.
     */
    private XytsDialog.ClickListener getOfficialDialogClickListener() {
        return new XytsDialog.ClickListener() {
            @Override
            public void onCancel(XytsDialog dialog, int which) {
                dialog.dismiss();
            }

            @Override
            public void onSubmit(XytsDialog dialog, int which) {
                dialog.dismiss();
                if (ClipboardUtil.copyText(getOfficialDialogData())) {
                    showToast(R.string.xyts_wechat_official_account_copy_success);
                } else {
                    BaseFragment.logE(TAG, "copy wechat official account failure...");
                }
                AppUtil.openWeChat(getActivity());
            }
        };
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_tab_home;
    }

    /**
     * Opens its URL in WebSimpleActivity with the toolbar shown. The URL is fixed when the
     * listener is built, so each reply installs a new listener with that reply's link.
     */
    private class SimpleUrlClickListener extends BaseOnClickListener {
        private final String url;

        private SimpleUrlClickListener(String url) {
            this.url = url;
        }

        @Override
        public void click(View view) {
            WebBuilder builder = new WebBuilder();
            builder.setShowToolBar(true);
            builder.setUrl(url);
            WebSimpleActivity.start(getActivity(), builder);
        }
    }
}
