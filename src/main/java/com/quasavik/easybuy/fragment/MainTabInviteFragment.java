/*
 * Shows an invite tab in one of two modes, picked on each selection from the jump type and path
 * held by TabPageJumpBean: a native mode with two paged lists under a sliding tab bar, or a web
 * mode that embeds a WebSimpleFragment. In native mode, selection or resume asks the presenter for
 * page config, and a successful response builds the pager once through initPage. Later selections
 * and resumes instead forward onFragmentSelect to the item pages. Null-or-set tags on the tab
 * layout and the view pager act as shared flags for "loading already shown" and "pager built". The
 * presenter lives from initData to onDestroyView, and every request path checks it for null.
 */
package com.quasavik.easybuy.fragment;

import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.quasavik.easybuy.R;
import com.quasavik.easybuy.activity.WebSimpleActivity;
import com.quasavik.easybuy.adapter.BaseFragmentStatePagerAdapter;
import com.quasavik.easybuy.adapter.TabLayoutViewPagerAdapter;
import com.quasavik.easybuy.base.BaseOnClickListener;
import com.quasavik.easybuy.bean.TabHomeNewInfoBean;
import com.quasavik.easybuy.bean.TabInviteConfigBean;
import com.quasavik.easybuy.bean.TabInvitePageBean;
import com.quasavik.easybuy.bean.TabPageJumpBean;
import com.quasavik.easybuy.bean.WebBuilder;
import com.quasavik.easybuy.mvp.contract.TabInviteContract;
import com.quasavik.easybuy.mvp.presenter.TabInvitePresenter;
import com.quasavik.easybuy.utils.AppUtil;
import com.quasavik.easybuy.utils.UserManager;

import java.util.ArrayList;
import java.util.List;

public final class MainTabInviteFragment extends TabBaseFragment  implements TabInviteContract.View {

    private static final String TAG = "MainTabInviteFragment";

    /**
     * Holds the two item pages in tab order; initPage clears and refills it, and onResume and
     * onFragmentSelect iterate it to forward selection.
     */
    private final ArrayList<Fragment> fragments = new ArrayList<>();

    private LinearLayout mContentLl;

    private LinearLayout mEmptyLl;

    private SlidingTabLayout mTabLayout;

    private ViewPager mViewPager;

    /**
     * Current embedded web page, or null after clearWebViewFragment; isNeedBackEvent relies on it
     * for back navigation in web mode.
     */
    private WebSimpleFragment mWebViewFragment;

    private FrameLayout mTopWebViewContainerFl;

    private LinearLayout mTopNativeContainerFl;

    private FrameLayout mTopBaseContainerFl;

    private TextView mTitleOneTv;

    private TextView mTitleTwoTv;

    private TextView mFragmentTabInviteTitle;

    /**
     * Starts empty, so isDisplayNative is false and onResume does nothing until onFragmentSelect
     * has read the jump bean.
     */
    private String jumpType = "";

    private String jumpUrl = "";

    private TabInviteContract.Presenter mPresenter;

    /**
     * The whole inflated view; hiding it blanks the entire tab while loading or after a config
     * failure, not only a sub-container.
     */
    private View mRootView;

    @Override
    public void initView(View view) {
        // All three regions end up hidden here and are revealed only by a config response, by the
        // web path, or by the retry flow.
        mRootView = view;
        mTopBaseContainerFl = view.findViewById(R.id.fragment_tab_invite_top_base_container_fl);
        mTopNativeContainerFl = view.findViewById(R.id.fragment_tab_invite_top_native_container_fl);
        mTopWebViewContainerFl = view.findViewById(R.id.fragment_tab_invite_top_web_view_container_fl);
        mTabLayout = view.findViewById(R.id.fragment_tab_invite_tab_layout);
        mViewPager = view.findViewById(R.id.fragment_tab_invite_view_pager);
        mContentLl = view.findViewById(R.id.fragment_tab_invite_content_ll);
        mEmptyLl = view.findViewById(R.id.layout_empty_view_invite_container_ll);

        mFragmentTabInviteTitle = view.findViewById(R.id.fragment_tab_invite_title);
        TextView tv = view.findViewById(R.id.layout_empty_view_invite_invite_tv);
        AppUtil.adaptPageStatusBar(view.getContext(), mTopNativeContainerFl);
        if(UserManager.isTestAccount()){
            tv.setVisibility(View.GONE);
            mFragmentTabInviteTitle.setText(R.string.xyts_main_tab_order);
        }

        tv.setOnClickListener(new InviteMoreClickListener());
        // Clearing both tags marks "no loading shown yet" and "pager not built", so the first
        // native selection shows the spinner and requests config.
        mTabLayout.setTag(null);
        mViewPager.setTag(null);

        hideEmptyView();
        hideFirstContentView();
        hideRealContentView();
    }

    @Override
    public void initData(FragmentActivity activity, View view) {
        // Until this runs mPresenter is null, and the retry, resume, selection and click paths
        // skip their requests.
        mPresenter = new TabInvitePresenter(this);
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_tab_invite;
    }

    @Override
    public void onRetryClick() {
        // Hides the whole view and shows loading before re-requesting; the success or failure
        // callback restores the view and dismisses loading.
        super.onRetryClick();
        if (mPresenter != null) {
            dismissNetworkError();
            hideRealContentView();
            showSimpleLoading();
            mPresenter.requestGetPageConfig();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        log("onResume()");
        // Only native mode reacts to resume; web mode keeps whatever the embedded page shows.
        if (isDisplayNative()) {
            // Re-requests config while the pager is still unbuilt, for example after an earlier
            // failure, but without a spinner, unlike onFragmentSelect.
            if (mPresenter != null && isVisibleToUser() && mViewPager.getTag() == null) {
                log("requestGetPageConfig()");
                mPresenter.requestGetPageConfig();
            }

            // Once built, each item page gets its own onFragmentSelect so it can refresh on return
            // to the tab.
            if (mViewPager.getTag() != null && isVisibleToUser()) {
                for (int i = 0; i < fragments.size(); ++i) {
                    Fragment fragment = fragments.get(i);
                    if (fragment instanceof MainTabInviteItemFragment) {
                        ((MainTabInviteItemFragment) fragment).onFragmentSelect();
                    }
                }
            }
        }
    }

    @Override
    public void onFragmentSelect() {
        // The jump values are re-read on every selection, so the tab can switch between native and
        // web mode between selections.
        TabPageJumpBean urlBean = TabPageJumpBean.get();
        log("jump bean:" + urlBean);
        jumpType = urlBean.getInviteJumpType();
        jumpUrl = urlBean.getInviteJumpPath();

        if (isDisplayNative()) {
            mTopWebViewContainerFl.setVisibility(View.GONE);
            // Removes any web page left from a previous web-mode selection before the native views
            // are shown.
            clearWebViewFragment();
            mTopNativeContainerFl.setVisibility(View.VISIBLE);
            if (mPresenter != null && mViewPager.getTag() == null) {
                // The tab layout tag limits the spinner to the first request; a later selection
                // before the pager is built requests again without it.
                if (mTabLayout.getTag() == null) {
                    mTabLayout.setTag("init end.");
                    showSimpleLoading();
                }

                mPresenter.requestGetPageConfig();
            }

            if (mViewPager.getTag() != null) {
                for (int i = 0; i < fragments.size(); ++i) {
                    Fragment fragment = fragments.get(i);
                    if (fragment instanceof MainTabInviteItemFragment) {
                        ((MainTabInviteItemFragment) fragment).onFragmentSelect();
                    }
                }
            }
        } else {
            mTopWebViewContainerFl.setVisibility(View.VISIBLE);
            mTopNativeContainerFl.setVisibility(View.GONE);
            showRealContentView();
            initWebViewFragment();
        }
    }

    private void clearWebViewFragment() {
        if (mWebViewFragment != null && mWebViewFragment.isAdded()) {
            try {
                FragmentTransaction ft = getChildFragmentManager().beginTransaction();
                ft.remove(mWebViewFragment);
                // commitNow removes the page synchronously, so the reference can be dropped right
                // after; removal errors are only logged.
                ft.commitNowAllowingStateLoss();
                log("clearWebViewFragment() success");
            } catch (Exception e) {
                Log.w(TAG, "clearWebViewFragment() error", e);
            }
        }

        // Nulled even when removal failed or nothing was added, so callers always get a fresh
        // start.
        mWebViewFragment = null;
    }

    private void initWebViewFragment() {
        if (mWebViewFragment != null && mWebViewFragment.isAdded()) {
            // The same URL keeps the existing page, and its navigation state, instead of reloading
            // it.
            if (mWebViewFragment.getUrl().equals(jumpUrl)) {
                logW(TAG, "same first jump url,ignore refresh web view fragment...");
                return;
            } else {
                clearWebViewFragment();
            }
        }

        WebBuilder webBuilder = new WebBuilder();
        webBuilder.setShowBackBt(false);
        webBuilder.setShowToolBar(false);
        webBuilder.setUrl(jumpUrl);
        FragmentManager fm = getChildFragmentManager();
        // A fixed tag lets a page already held by the child manager, for example one restored
        // after recreation, be found and reused.
        String fragmentTag = getFragmentTag();
        mWebViewFragment = null;
        try {
            // The cast sits inside the try, so a fragment of another type under this tag is logged
            // and leaves the reference null, which leads to a new instance.
            mWebViewFragment = (WebSimpleFragment) fm.findFragmentByTag(fragmentTag);
        } catch (Exception e) {
            Log.e(TAG, "find fragment error(tag: " + fragmentTag + ")!", e);
        }

        if (mWebViewFragment == null) {
            // The builder, with the current jumpUrl and no toolbar or back button, is applied only
            // here; a page found by tag keeps its own settings.
            mWebViewFragment = WebSimpleFragment.newInstance(webBuilder);
            log("create new web view fragment instance.");
        } else {
            log("create new fragment web view from memory cache.");
        }

        if (!mWebViewFragment.isAdded()) {
            log("add web view fragment to container.");
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(R.id.fragment_tab_invite_top_web_view_container_fl, mWebViewFragment, fragmentTag);
            // This commit is asynchronous, so isAdded may still be false right after it returns.
            ft.commitAllowingStateLoss();
        } else {
            logW(TAG, "fragment is added...!");
        }
    }

    private String getFragmentTag() {
        // Kept separate from getFragmentTagSuffix so web and pager fragments never share a tag.
        return "xyts_tab_invite_web_" + WebSimpleFragment.class.getSimpleName();
    }

    private void initPage() {
        fragments.clear();
        // Lookup keys follow makeFragmentName(pagerId, position) + ":" + suffix, so pages the
        // child manager still holds are reused instead of duplicated.
        String tabTag = getFragmentTagSuffix();
        // The first page is the non-fans list with "Y" for isShowInvite; the second is the fans
        // list with "N".
        MainTabInviteItemFragment fragmentOne = getFragment(0, tabTag, false, "Y");
        MainTabInviteItemFragment fragmentTwo = getFragment(1, getFragmentTagSuffix(), true, "N");

        fragments.add(fragmentOne);
        fragments.add(fragmentTwo);

        List<String> mTitles = new ArrayList<>();
        // Titles are formatted with each page's initial count, falling back to 0 when a page could
        // not be obtained.
        mTitles.add(getString(R.string.xyts_invite_title_one, fragmentOne == null ? 0 : fragmentOne.getInitPageCount()));
        mTitles.add(getString(R.string.xyts_invite_title_two, fragmentTwo == null ? 0 : fragmentTwo.getInitPageCount()));
        Log.e("0000000000",fragmentOne.getInitPageCount()+"");
        new SimpleTabLayoutController(getChildFragmentManager(), mTabLayout, mViewPager, fragments, mTitles, getFragmentTagSuffix()).initialize();

        int tabLayoutChildCount = mTabLayout.getChildCount();
        log("tab layout child count: " + tabLayoutChildCount);

        // Reaches into the tab layout's first child for the two title TextViews so updateTitle can
        // rewrite them; if the layout differs they stay null and updateTitle does nothing.
        if (tabLayoutChildCount >= 1) {
            View firstLine = mTabLayout.getChildAt(0);
            if (firstLine instanceof LinearLayout) {
                LinearLayout linearLayout = (LinearLayout) firstLine;
                int sonCount = linearLayout.getChildCount();
                log("tab layout son child count: " + sonCount);
                if (sonCount == 2) {
                    View firstTag = linearLayout.getChildAt(0);
                    View secondTag = linearLayout.getChildAt(1);

                    mTitleOneTv = firstTag.findViewById(R.id.tv_tab_title);
                    mTitleTwoTv = secondTag.findViewById(R.id.tv_tab_title);

                    log("title one: " + mTitleOneTv.getText() + " title two: " + mTitleTwoTv.getText());
                }
            }
        }

        // Marks the pager as built, which switches onResume and onFragmentSelect from requesting
        // config to forwarding selection.
        mViewPager.setTag("real content init end.");
    }

    /**
     * isTrue selects the fans title, the second tab; for example updateTitle(5, true) formats
     * title two with "5", and false updates title one.
     */
    public void updateTitle(int count, boolean isTrue) {
        log("update title count: " + count + " isFans: " + isTrue);
        if (mTitleOneTv != null && mTitleTwoTv != null) {
            if (isTrue) {
                mTitleTwoTv.setText(getString(R.string.xyts_invite_title_two, String.valueOf(count)));
            } else {
                mTitleOneTv.setText(getString(R.string.xyts_invite_title_one, String.valueOf(count)));
            }
        }
    }

    private MainTabInviteItemFragment getFragment(int pos, String tabTag, boolean isFans, String isShowInvite) {
        try {
            // Returns null when the lookup throws, which initPage guards against when it builds
            // the titles.
            Fragment fragment = getChildFragmentManager().findFragmentByTag(BaseFragmentStatePagerAdapter.makeFragmentName(mViewPager.getId(), pos) + ":" + tabTag);
            if (fragment != null) {
                log("get invite item fragment from memory cache.");
                return (MainTabInviteItemFragment) fragment;
            } else {
                log("create a new invite fragment.");
                return MainTabInviteItemFragment.newInstance(isFans, isShowInvite);
            }
        } catch (Exception e) {
            Log.e(TAG, "create trade list fragment error!", e);
        }
        return null;
    }

    @Override
    public void responseGetPageConfigSuccess(TabInvitePageBean bean) {
        TabHomeNewInfoBean info =bean.getInfo();
        // When data is not shown, the recommended link is stored and later read by
        // responseGetJumpUrlSuccess for the upgrade dialog.
        if (!info.isIsShowData()) {
            UserManager.setGoUpgradeUrl(info.getRecommPushingHandsLink());
        }
        // An empty result shows the empty view, which holds the invite-more button, and leaves the
        // pager unbuilt.
        if (bean.isDataEmpty()) {
            showEmptyView();
            hideFirstContentView();
        } else {
            hideEmptyView();
            showFirstContentView();
            initPage();
        }

        // Every success ends with loading dismissed and the whole view visible, whichever region
        // was chosen above.
        dismissNetworkError();
        dismissSimpleLoading();
        showRealContentView();
    }

    @Override
    public void responseGetPageConfigFailure(Throwable e) {
        log(TAG, "responseGetPageConfigFailure()", e);
        // The pager tag stays null here, so the next resume or selection requests config again.
        showNetworkError();
        hideRealContentView();
        dismissSimpleLoading();
        AppUtil.dealException(getActivity(), e, R.string.xyts_get_page_data_get_failure);
    }

    @Override
    public void responseGetJumpUrlSuccess(TabInviteConfigBean bean) {
        dismissSimpleLoading();
        // With the right, the invitation path opens in a new activity with a toolbar; without it,
        // the dialog uses the last link stored by a config response.
        if (bean.isHaveRight()) {
            WebBuilder builder = new WebBuilder();
            builder.setShowToolBar(true);
            builder.setUrl(bean.getInvitationPath());
            WebSimpleActivity.start(getActivity(), builder);
        } else {
            showUserUpgradeDialog(UserManager.getGoUpgradeUrl());
        }
    }

    @Override
    public void responseGetJumpUrlFailure(Throwable e) {
        log(TAG, "responseGetJumpUrlFailure()", e);
        dismissSimpleLoading();
        AppUtil.dealException(getActivity(), e, R.string.xyts_get_jump_url_failure);
    }

    private void hideRealContentView() {
        if (mRootView != null) {
            mRootView.setVisibility(View.GONE);
        }
    }

    private void showRealContentView() {
        if (mRootView != null) {
            mRootView.setVisibility(View.VISIBLE);
        }
    }

    private void hideFirstContentView() {
        if (mContentLl != null) {
            mContentLl.setVisibility(View.GONE);
        }
    }

    private void showFirstContentView() {
        if (mContentLl != null) {
            mContentLl.setVisibility(View.VISIBLE);
        }
    }

    private void hideEmptyView() {
        if (mEmptyLl != null) {
            mEmptyLl.setVisibility(View.GONE);
        }
    }

    private void showEmptyView() {
        if (mEmptyLl != null) {
            mEmptyLl.setVisibility(View.VISIBLE);
        }
    }

    private static void log(String msg) {
        log(TAG, msg);
    }

    @Override
    public boolean isNeedBackEvent() {
        // Back is consumed only in web mode, and only when the embedded page can go back in its
        // own history.
        if (isDisplayNative()) {
            return false;
        }

        if (mWebViewFragment == null) {
            return false;
        }

        if (mWebViewFragment.canBack()) {
            mWebViewFragment.goBack();
            return true;
        }

        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the presenter makes every later request path a no-op until initData creates a
        // new one.
        if (mPresenter != null) {
            mPresenter.unsubscribe();
            mPresenter = null;
        }
    }

    /**
     * Click handler for the button in the empty view; it shows loading and the jump-url response
     * opens the page or the dialog.
     */
    private class InviteMoreClickListener extends BaseOnClickListener {

        @Override
        public void click(View v) {
            if (mPresenter != null) {
                showSimpleLoading();
                mPresenter.requestGetJumpUrl();
            }
        }
    }

    private boolean isDisplayNative() {
        // Exact and case-sensitive match, so any other value, including the initial empty string,
        // takes the web branch in onFragmentSelect.
        return jumpType.equals("NATIVE");
    }

    private String getFragmentTagSuffix() {
        // Shared by initPage's tag lookup and the pager adapter, so both use the same suffix.
        return "xyts_tab_invite" ;
    }

    /**
     * Binds the adapter built from the page list, the titles and the tag suffix to the pager and
     * the tab bar.
     */
    private static class SimpleTabLayoutController {

        private TabLayoutViewPagerAdapter mAdapter;
        private ViewPager viewPager;
        private SlidingTabLayout tabLayout;

        private SimpleTabLayoutController(FragmentManager fragmentManager,
                                          SlidingTabLayout tabLayout,
                                          ViewPager viewPager,
                                          ArrayList<Fragment> fragments,
                                          List<String> mTitles,
                                          String fragmentTag) {
            mAdapter = new TabLayoutViewPagerAdapter(fragmentManager, fragments, mTitles, fragmentTag);
            this.tabLayout = tabLayout;
            this.viewPager = viewPager;
        }

        void initialize() {
            // The adapter is set first because the tab layout takes its tabs and titles from the
            // pager's adapter when it is bound.
            viewPager.setAdapter(mAdapter);
            tabLayout.setViewPager(viewPager);
        }
    }
}
