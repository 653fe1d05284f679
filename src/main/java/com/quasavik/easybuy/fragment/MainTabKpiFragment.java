/*
 * Runs one bottom tab that shows either a native achievement/level screen or a web page, picked on
 * each selection from the jump type and URL in TabPageJumpBean. On the native path, the
 * init-config request either shows an empty view or chains into the real-config request. The
 * real-config request then fills the level header, the horizontal ad list and one of three bottom
 * shop panels. On the web path, a WebSimpleFragment is attached in a child container under a fixed
 * tag, and back presses and activity results are forwarded to it. The jump fields, the web
 * fragment reference, the ad list and a view tag used as a first-load flag are shared across these
 * calls.
 */
package com.quasavik.easybuy.fragment;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quasavik.easybuy.R;
import com.quasavik.easybuy.activity.KpiLevelActivity;
import com.quasavik.easybuy.activity.WebSimpleActivity;
import com.quasavik.easybuy.adapter.TabInviteAdapter;
import com.quasavik.easybuy.adapter.TabKpiTopAdAdapter;
import com.quasavik.easybuy.base.BaseOnClickListener;
import com.quasavik.easybuy.bean.TabHomeNewInfoBean;
import com.quasavik.easybuy.bean.TabInvitePageBean;
import com.quasavik.easybuy.bean.TabKpiBottomConfigBean;
import com.quasavik.easybuy.bean.TabKpiBottomItemBean;
import com.quasavik.easybuy.bean.TabKpiPageBean;
import com.quasavik.easybuy.bean.TabKpiTopAdBean;
import com.quasavik.easybuy.bean.TabKpiTopConfigBean;
import com.quasavik.easybuy.bean.TabPageJumpBean;
import com.quasavik.easybuy.bean.WebBuilder;
import com.quasavik.easybuy.mvp.contract.TabKpiContract;
import com.quasavik.easybuy.mvp.presenter.TabKpiPresenter;
import com.quasavik.easybuy.utils.AppUtil;
import com.quasavik.easybuy.utils.FontUtil;
import com.quasavik.easybuy.utils.UserManager;
import com.quasavik.easybuy.wiget.TabKpiArrowView;
import com.quasavik.easybuy.wiget.TabKpiProgressBar;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.util.ArrayList;

/**
 * Acts as the presenter's view through the TabKpiContract callbacks and as the click listener for
 * both whole items and child views of the top ad list.
 */
public final class MainTabKpiFragment extends TabBaseFragment implements TabKpiContract.View, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {
    private static final String TAG = "MainTabKpiFragment";

    private ImageView mTopLevelIv;
    private TextView mTopLevelTitleTv;
    private TextView mTopLevelDesTv;
    private TextView mTopLevelUpgradeTv;

    private FrameLayout mTopBaseContainerFl;
    private ScrollView mTopNativeContainerSv;
    private FrameLayout mTopWebViewContainerFl;

    private RecyclerView mRecyclerView;

    private QMUILinearLayout mShopContainerLl;
    private LinearLayout mContainerLevelMaxLl;
    private TextView mContainerLevelMaxAllTv;
    private TextView mContainerLevelMaxMoneyDesTv;
    private TextView mContainerLevelMaxDetailTv;
    private TextView mContainerLevelMaxOpenShopTv;
    private LinearLayout mContainerLevelEmptyLl;
    private TextView mContainerLevelEmptyOpenShopTv;
    private LinearLayout mThirdContainerLl;
    private TextView mThirdTopMoneyTv;
    private TextView mThirdTopDesTv;
    private TextView mThirdGoDetailTv;
    private TextView mThirdOpenShopTv;
    private TabKpiProgressBar mProgressBar;
    private TabKpiArrowView mArrowView;

    private LinearLayout mPageContentLl;
    private LinearLayout mPageEmptyLl;
    private TextView mEmptyClickTv;

    private WebSimpleFragment mWebViewFragment;
    private TabKpiContract.Presenter mPresenter;
    private TabKpiTopAdAdapter adapter;

    /**
     * Handed to the adapter once in initData and afterwards refilled in place, never reassigned;
     * the click handlers index into it by adapter position, so it must match what the list shows.
     */
    private final ArrayList<TabKpiTopAdBean> adBeans = new ArrayList<>();

    /**
     * Starts empty rather than null so isDisplayNative can call equals before the first selection;
     * an empty value takes the web branch.
     */
    private String jumpType = ""; // NATIVE(原生)，其他为网页
    /**
     * Used as the web page to load and compared with the attached web fragment's URL to decide
     * whether it must be rebuilt.
     */
    private String jumpUrl = "";

    @Override
    public int getContentViewId() {
        return R.layout.fragment_tab_kpi;
    }

    @Override
    public void initView(View view) {
        mTopBaseContainerFl = view.findViewById(R.id.fragment_tab_kpi_top_base_container_fl);
        mTopNativeContainerSv = view.findViewById(R.id.fragment_tab_kpi_top_native_container_sv);
        mTopWebViewContainerFl = view.findViewById(R.id.fragment_tab_kpi_top_web_view_container_fl);
        mPageContentLl = view.findViewById(R.id.fragment_tab_kpi_page_content_ll);
        mPageEmptyLl = view.findViewById(R.id.layout_empty_view_tab_kpi_page_empty_ll);
        mEmptyClickTv = view.findViewById(R.id.layout_empty_view_tab_kpi_click_tv);
        mTopLevelIv = view.findViewById(R.id.fragment_tab_kpi_top_level_iv);
        mTopLevelTitleTv = view.findViewById(R.id.fragment_tab_kpi_top_level_title_tv);
        mTopLevelDesTv = view.findViewById(R.id.fragment_tab_kpi_top_level_des_tv);
        mTopLevelUpgradeTv = view.findViewById(R.id.fragment_tab_kpi_top_level_upgrade_tv);
        mRecyclerView = view.findViewById(R.id.fragment_tab_kpi_recycler_view);
        mShopContainerLl = view.findViewById(R.id.fragment_tab_kpi_shop_container_ll);
        mContainerLevelMaxLl = view.findViewById(R.id.fragment_tab_kpi_container_level_max_ll);
        mContainerLevelMaxAllTv = view.findViewById(R.id.fragment_tab_kpi_container_level_max_all_tv);
        mContainerLevelMaxMoneyDesTv = view.findViewById(R.id.fragment_tab_kpi_container_level_max_money_des_tv);
        mContainerLevelMaxDetailTv = view.findViewById(R.id.fragment_tab_kpi_container_level_max_detail_tv);
        mContainerLevelMaxOpenShopTv = view.findViewById(R.id.fragment_tab_kpi_container_level_max_open_shop_tv);
        mContainerLevelEmptyLl = view.findViewById(R.id.fragment_tab_kpi_container_level_empty_ll);
        mContainerLevelEmptyOpenShopTv = view.findViewById(R.id.fragment_tab_kpi_container_level_empty_open_shop_tv);
        mThirdContainerLl = view.findViewById(R.id.fragment_tab_kpi_level_third_container_ll);
        mThirdTopMoneyTv = view.findViewById(R.id.fragment_tab_kpi_level_third_top_money_tv);
        mThirdTopDesTv = view.findViewById(R.id.fragment_tab_kpi_level_third_top_des_tv);
        mThirdGoDetailTv = view.findViewById(R.id.fragment_tab_kpi_level_third_go_detail_tv);
        mThirdOpenShopTv = view.findViewById(R.id.fragment_tab_kpi_level_third_open_shop_tv);
        mProgressBar = view.findViewById(R.id.fragment_tab_kpi_level_third_progress_bar);
        mArrowView = view.findViewById(R.id.fragment_tab_kpi_level_third_arrow_view);
        // 设置字体
        FontUtil.num(getContext(), mContainerLevelMaxAllTv, mThirdTopMoneyTv);
        // Rounds the shop card by 4dp and gives it a 5dp shadow at 0.2 alpha.
        int radius = QMUIDisplayHelper.dp2px(view.getContext(), 4);
        int shadowSize = QMUIDisplayHelper.dp2px(view.getContext(), 5);
        mShopContainerLl.setRadiusAndShadow(radius, shadowSize, 0.2F);
        mTopLevelUpgradeTv.setOnClickListener(new GoUpgradeClickListener());
        mTopLevelUpgradeTv.setVisibility(View.GONE);
        // A null tag on the shop container marks that the native page has not yet been loaded
        // since this view was created; onFragmentSelect reads and sets it.
        mShopContainerLl.setTag(null);
        mTopNativeContainerSv.setTag(null);
        mTopBaseContainerFl.setTag(null);
    }

    @Override
    public void initData(FragmentActivity activity, View view) {
        // A horizontal list for the ad cards at the top of the native page.
        LinearLayoutManager manager = new LinearLayoutManager(view.getContext());
        manager.setOrientation(RecyclerView.HORIZONTAL);
        mRecyclerView.setLayoutManager(manager);
        adapter = new TabKpiTopAdAdapter(adBeans);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        mRecyclerView.setAdapter(adapter);
        // Created after the adapter. Callers null-check it because onDestroyView clears it.
        mPresenter = new TabKpiPresenter(this);
        // Everything starts hidden, so nothing shows until the first response or the web branch
        // reveals content.
        hidePageContentView();
        hidePageEmptyView();
        hideContentView();
    }

    @Override
    public void onFragmentSelect() {
        // Read on every selection, so the tab can switch between native and web display while the
        // fragment lives.
        TabPageJumpBean jumpBean = TabPageJumpBean.get();
        log("jump bean:" + jumpBean);
        jumpType = jumpBean.getAchJumpType();
        jumpUrl = jumpBean.getAchJumpPath();
        if (isDisplayNative()) {
            // 初始化
            mTopWebViewContainerFl.setVisibility(View.GONE);
            // Any web fragment left over from an earlier web selection is removed before the
            // native content is shown.
            clearWebViewFragment();
            mTopNativeContainerSv.setVisibility(View.VISIBLE);
            if (mPresenter != null) {
                // Only the first native selection shows the blocking loading view; later
                // selections refresh in the background with what is already on screen.
                if (mShopContainerLl.getTag() == null) {
                    mShopContainerLl.setTag("init end.");
                    showSimpleLoading();
                }
                // Sent on every native selection, not just the first, so the data is refreshed
                // each time the tab is chosen.
                mPresenter.requestGetPageInitConfig();
            }
            // A null check, since the view is looked up by id and may be missing from the layout.
            if (mProgressBar != null) {
                mProgressBar.startAnim();
            }
        } else {
            // 公用网页显示内容
            showContentView();
            mTopNativeContainerSv.setVisibility(View.GONE);
            mTopWebViewContainerFl.setVisibility(View.VISIBLE);
            // Builds or reuses the web fragment for jumpUrl inside the now-visible web container.
            initWebViewFragment();
        }
    }

    private void clearWebViewFragment() {
        // Removal is only tried when the fragment is attached. It commits synchronously, so the
        // fragment is gone before a later add reuses the same tag. The field is cleared even if
        // the removal threw.
        if (mWebViewFragment != null && mWebViewFragment.isAdded()) {
            try {
                FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
                fragmentTransaction.remove(mWebViewFragment);
                // 避免状态丢失异常
                fragmentTransaction.commitNowAllowingStateLoss();
                log("clearWebViewFragment() success");
            } catch (Exception e) {
                Log.w(TAG, "clearWebViewFragment() error", e);
            }
        }
        mWebViewFragment = null;
    }

    private void initWebViewFragment() {
        if (mWebViewFragment != null && mWebViewFragment.isAdded()) {
            // Keeps the attached page when the URL is unchanged, so reselecting the tab does not
            // reload it or lose its navigation history.
            if (mWebViewFragment.getUrl().equals(jumpUrl)) {
                logW(TAG, "same first jump url,ignore refresh web view fragment...");
                return;
            }
            clearWebViewFragment();
        }
        WebBuilder webViewBuilder = new WebBuilder();
        webViewBuilder.setShowBackBt(false);
        webViewBuilder.setShowToolBar(false);
        webViewBuilder.setUrl(jumpUrl);
        FragmentManager childFragmentManager = getChildFragmentManager();
        // A fixed tag lets the child FragmentManager return a fragment it already holds, for
        // example one restored after recreation, instead of adding a second copy.
        String tag = getFragmentTag();
        mWebViewFragment = null;
        try {
            mWebViewFragment = (WebSimpleFragment) childFragmentManager.findFragmentByTag(tag);
        } catch (Exception e) {
            Log.e(TAG, "find fragment error(tag: " + tag + ")!", e);
        }
        if (mWebViewFragment == null) {
            mWebViewFragment = WebSimpleFragment.newInstance(webViewBuilder);
            log("create new web view fragment instance.");
        } else {
            log("create new fragment web view from memory cache.");
        }
        if (mWebViewFragment.isAdded()) {
            logW(TAG, "fragment is added...!");
        } else {
            log("add web view fragment to container.");
            // This commit is asynchronous, unlike the immediate one in clearWebViewFragment.
            FragmentTransaction fragmentTransaction = childFragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.fragment_tab_kpi_top_web_view_container_fl, mWebViewFragment, tag);
            // 避免状态丢失异常
            fragmentTransaction.commitAllowingStateLoss();
        }
        log("mTopWebViewContainerFl state: " + mTopWebViewContainerFl.getVisibility());
        log("mTopNativeContainerSv state: " + mTopNativeContainerSv.getVisibility());
    }

    private String getFragmentTag() {
        // The same constant value on every call, so the add and the find-by-tag lookup always
        // agree.
        return "xyts_tab_kpi_web_" + WebSimpleFragment.class.getSimpleName();
    }

    @Override
    public void onRetryClick() {
        // Does nothing once onDestroyView has cleared the presenter. Otherwise it restarts the
        // flow from the init request, showing the loading view until a response arrives.
        if (mPresenter != null) {
            dismissNetworkError();
            hideContentView();
            showSimpleLoading();
            mPresenter.requestGetPageInitConfig();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes silently when returning to a visible native tab. The web branch is left alone
        // so the page keeps its state.
        if (isDisplayNative() && mPresenter != null && isVisibleToUser()) {
            // 获取实时数据
            mPresenter.requestGetPageInitConfig();
        }
    }

    @Override
    public void responseGetPageInitConfigSuccess(TabInvitePageBean invitePageBean) {
        TabHomeNewInfoBean info = invitePageBean.getInfo();
        // Stores the link in UserManager before branching, so it is saved whether or not the page
        // data is empty.
        UserManager.setGoUpgradeUrl(info.getRecommPushingHandsLink());
        if (invitePageBean.isDataEmpty()) {
            // Rebinds the empty view's button on each empty response with the current link,
            // replacing any earlier listener.
            mEmptyClickTv.setOnClickListener(new GetGiftClickListener(info.getRecommPushingHandsLink()));
            // 数据为空
            dismissNetworkError();
            hidePageContentView();
            showPageEmptyView();
            showContentView();
            dismissSimpleLoading();
        } else {
            // 获取实时数据
            hidePageEmptyView();
            // The loading view stays up here. The real-config callbacks dismiss it.
            mPresenter.requestGetPageRealConfig();
        }
    }

    @Override
    public void responseGetPageInitConfigFailure(Throwable e) {
        log(TAG, "responseGetPageInitConfigFailure()", e);
        // Reports the error through AppUtil with a fallback message, then swaps the content for
        // the network error view that onRetryClick works with.
        AppUtil.dealException(getActivity(), e, R.string.xyts_get_page_data_get_failure);
        hideContentView();
        showNetworkError();
        dismissSimpleLoading();
    }

    @Override
    public void responseGetPageRealConfigSuccess(TabKpiPageBean pageBean) {
        TabKpiTopConfigBean top = pageBean.getTop();
        String topImage = top.getMixCheckLevelImgUrl();
        log("user level img path: " + topImage);
        // The level image appears only when the server enables it and supplies a non-empty URL.
        // Otherwise the view is collapsed.
        if (top.isShowLevelImg() && !TextUtils.isEmpty(topImage)) {
            mTopLevelIv.setVisibility(View.VISIBLE);
            Context context = mTopLevelIv.getContext();
            // Heights of 18dp and 34dp are converted to pixels and passed with the title view to
            // TabInviteAdapter.loadLevelImage.
            int maxH = QMUIDisplayHelper.dp2px(context, 34);
            int minH = QMUIDisplayHelper.dp2px(context, 18);
            TabInviteAdapter.loadLevelImage(this, mTopLevelTitleTv, mTopLevelIv, topImage, getOptionOfLevel(), minH, maxH, minH);
        } else {
            mTopLevelIv.setVisibility(View.GONE);
        }
        String bussMessage = top.getBussMessage();
        // An empty message collapses the description line rather than showing a blank row.
        if (TextUtils.isEmpty(bussMessage)) {
            mTopLevelDesTv.setVisibility(View.GONE);
        } else {
            mTopLevelDesTv.setText(bussMessage);
            mTopLevelDesTv.setVisibility(View.VISIBLE);
        }
        // Clears and refills the shared list so the adapter and the click handlers see the same
        // items after notifyDataSetChanged.
        adBeans.clear();
        adBeans.addAll(top.getList());
        adapter.notifyDataSetChanged();
        TabKpiBottomConfigBean bottom = pageBean.getBottom();
        ArrayList<TabKpiBottomItemBean> progressBar = bottom.getProgressBar();
        // 是否达到最大等级
        boolean maxLevel = progressBar.size() >= 1 && progressBar.get(progressBar.size() - 1).getSubRatio() >= 1;
        if (maxLevel) {
            mContainerLevelEmptyLl.setVisibility(View.GONE);
            mContainerLevelMaxLl.setVisibility(View.VISIBLE);
            mThirdContainerLl.setVisibility(View.GONE);
            // 监听事件
            mContainerLevelMaxAllTv.setText(AppUtil.formatMoney(String.valueOf(bottom.getMonthtrans())));
            mContainerLevelMaxDetailTv.setOnClickListener(new OpenDetailClickListener(bottom.getQueryDetail()));
            mContainerLevelMaxOpenShopTv.setOnClickListener(new OpenShopClickListener(bottom.getRecommendShop()));
        }
        // These blocks are separate ifs, not else-ifs, so order matters. A shop scope of 0 runs
        // after the max-level block and overrides it, showing the empty panel even at max level. A
        // negative scope below max level matches no block, so the panels keep whatever visibility
        // they had.
        if (bottom.getShopScope() == 0) {
            mThirdContainerLl.setVisibility(View.GONE);
            mContainerLevelEmptyLl.setVisibility(View.VISIBLE);
            mContainerLevelMaxLl.setVisibility(View.GONE);
            mContainerLevelEmptyOpenShopTv.setOnClickListener(new OpenShopClickListener(bottom.getRecommendShop()));
        }
        if (bottom.getShopScope() > 0 && !maxLevel) {
            mContainerLevelEmptyLl.setVisibility(View.GONE);
            mContainerLevelMaxLl.setVisibility(View.GONE);
            mThirdContainerLl.setVisibility(View.VISIBLE);
            mThirdTopMoneyTv.setText(AppUtil.formatMoney(bottom.getMonthtrans()));

            // The arrow view is filled first, because the progress bar receives it along with the
            // open-shop button and the same progress items.
            mArrowView.setData(bottom.getProgressBar(), bottom.getTransMessage());
            mProgressBar.setData(mArrowView, mThirdOpenShopTv, bottom.getProgressBar());

            mThirdGoDetailTv.setOnClickListener(new OpenDetailClickListener(bottom.getQueryDetail()));
            mThirdOpenShopTv.setOnClickListener(new OpenShopClickListener(bottom.getRecommendShop()));
        }

        // Runs on every success: reveals the page, clears any empty or error state and ends the
        // loading view started earlier.
        showContentView();
        hidePageEmptyView();
        showPageContentView();
        dismissNetworkError();
        dismissSimpleLoading();
    }

    @Override
    public void responseGetPageRealConfigFailure(Throwable e) {
        log(TAG, "responseGetPageRealConfigFailure()", e);
        // Same recovery as the init failure: the content is hidden and the network error view is
        // shown for a retry.
        hideContentView();
        showNetworkError();
        dismissSimpleLoading();
        AppUtil.dealException(getActivity(), e, R.string.xyts_get_page_data_get_failure);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        log("onItemChildClick: " + position);
        // The position indexes the shared ad list directly. A tap on a child view and a tap on the
        // whole item open the same detail link in a web activity with a toolbar.
        TabKpiTopAdBean bean = adBeans.get(position);
        WebBuilder webBuilder = new WebBuilder();
        webBuilder.setShowToolBar(true);
        webBuilder.setUrl(bean.getToDetailLink());
        WebSimpleActivity.start(getActivity(), webBuilder);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        log("onItemClick: " + position);
        TabKpiTopAdBean bean = adBeans.get(position);
        WebBuilder webBuilder = new WebBuilder();
        webBuilder.setShowToolBar(true);
        webBuilder.setUrl(bean.getToDetailLink());
        WebSimpleActivity.start(getActivity(), webBuilder);
    }

    private void hidePageContentView() {
        if (mPageContentLl != null)
            mPageContentLl.setVisibility(View.GONE);
    }

    private void showPageContentView() {
        if (mPageContentLl != null)
            mPageContentLl.setVisibility(View.VISIBLE);
    }

    private void hidePageEmptyView() {
        if (mPageEmptyLl != null)
            mPageEmptyLl.setVisibility(View.GONE);
    }

    private void showPageEmptyView() {
        if (mPageEmptyLl != null)
            mPageEmptyLl.setVisibility(View.VISIBLE);
    }

    /**
     * Tags messages with this class's TAG through the inherited two-argument log.
     */
    private static void log(String msg) {
        log(TAG, msg);
    }

    @Override
    public boolean isNeedBackEvent() {
        // Returns true only when the web fragment used the back press to go back in its own
        // history. The native page and a web page at its first entry let the host handle it.
        if (isDisplayNative()) return false;
        if (mWebViewFragment == null) return false;
        if (mWebViewFragment.canBack()) {
            mWebViewFragment.goBack();
            return true;
        } else {
            return false;
        }
    }

    private RequestOptions getOptionOfLevel() {
        // Caches the level image on disk, shows the default level icon while loading and on error,
        // and times out after 15 seconds (1000 * 15 ms).
        return new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.icon_default_user_level)
                .error(R.drawable.icon_default_user_level)
                .timeout(1000 * 15);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        log("onActivityResult() requestCode: " + requestCode + " resultCode: " + resultCode);
        // Forwards results to the embedded web fragment, which may have started the activity that
        // returned them.
        if (mWebViewFragment != null) {
            // 分发至web fragment
            mWebViewFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unsubscribes and clears the presenter so retry, resume and select skip requests once the
        // view is gone.
        if (mPresenter != null) {
            mPresenter.unsubscribe();
            mPresenter = null;
        }
    }

    private boolean isDisplayNative() {
        // An exact, case-sensitive match. Any other value, including the initial empty string,
        // means web display.
        return jumpType.equals("NATIVE");
    }

    /**
     * Opens the level screen from the upgrade button, which initView binds and hides.
     */
    private class GoUpgradeClickListener extends BaseOnClickListener {
        @Override
        public void click(View v) {
            FragmentActivity activity = getActivity();
            // Skipped when the fragment is no longer attached to an activity.
            if (activity != null) KpiLevelActivity.start(activity);
        }
    }

    /**
     * Holds the link captured from the init response, so the empty view's button opens the link
     * that was current when it was bound.
     */
    private class GetGiftClickListener extends BaseOnClickListener {
        private final String url;

        private GetGiftClickListener(String url) {
            this.url = url;
        }

        @Override
        public void click(View v) {
            WebBuilder webBuilder = new WebBuilder();
            webBuilder.setShowToolBar(true);
            webBuilder.setUrl(url);
            WebSimpleActivity.start(getActivity(), webBuilder);
        }
    }

    /**
     * Opens the recommended-shop link in a web activity with a toolbar. It is bound to the
     * open-shop buttons of all three bottom panels.
     */
    private class OpenShopClickListener extends BaseOnClickListener {
        private final String url;

        private OpenShopClickListener(String url) {
            this.url = url;
        }

        @Override
        public void click(View v) {
            WebBuilder builder = new WebBuilder();
            builder.setUrl(url);
            builder.setShowToolBar(true);
            WebSimpleActivity.start(getActivity(), builder);
        }
    }

    /**
     * Opens the query-detail link in a web activity with a toolbar. It is bound to the detail
     * buttons of the max-level and progress panels.
     */
    private class OpenDetailClickListener extends BaseOnClickListener {
        private final String url;

        private OpenDetailClickListener(String url) {
            this.url = url;
        }

        @Override
        public void click(View v) {
            WebBuilder builder = new WebBuilder();
            builder.setUrl(url);
            builder.setShowToolBar(true);
            WebSimpleActivity.start(getActivity(), builder);
        }
    }

}
