/*
 * Home tab that asks a presenter for a config and fills a header (avatar and nickname), a daily
 * quote block and four shortcut buttons. initData registers for user-info changes, creates
 * TabTestHomePresenter with this fragment as its view, hides the content behind a loading
 * indicator and requests the config. The presenter answers through responseGetTabHomeConfigSuccess
 * or responseGetTabHomeConfigFailure, which switch between the content and the network-error view.
 * The config is requested again when the tab is selected, on retry and on each resume after the
 * first. onDestroyView unsubscribes and clears mPresenter, and each refresh path checks it for
 * null, so no request is sent after that.
 */
package com.quasavik.easybuy.fragment.test;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.quasavik.easybuy.R;
import com.quasavik.easybuy.activity.MainTabActivity;
import com.quasavik.easybuy.activity.WebSimpleActivity;
import com.quasavik.easybuy.activity.shopping.ShoppingListNewActivity;
import com.quasavik.easybuy.base.BaseOnClickListener;
import com.quasavik.easybuy.bean.TabHomeBaseInfoBean;
import com.quasavik.easybuy.bean.TabHomeBean;
import com.quasavik.easybuy.bean.WebBuilder;
import com.quasavik.easybuy.fragment.TabBaseFragment;
import com.quasavik.easybuy.mvp.contract.TabHomeContract;
import com.quasavik.easybuy.mvp.presenter.TabTestHomePresenter;
import com.quasavik.easybuy.utils.AppUtil;
import com.quasavik.easybuy.utils.UserInfoUtil;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

/**
 * Implements TabHomeContract.View to receive the presenter's results and UserInfoUtil.CallBack so
 * that profile edits reach the header without a reload.
 */
public final class MainTabTestHomeFragment
        extends TabBaseFragment
        implements TabHomeContract.View,
                   UserInfoUtil.CallBack  {
    private static final String TAG = "MainTestTabHome";

    private QMUIRadiusImageView mTopHeadIv;
    private TextView mTopHeadTv;
    private TextView mBottomTimeTv;
    private TextView mDailyDesTv;
    private TextView mDailyNameTv;

    /**
     * Set in initData and nulled in onDestroyView; while it is null the refresh paths send
     * nothing.
     */
    private TabHomeContract.Presenter mPresenter;
    private UserInfoUtil userInfoUtil;

    @Override
    public int getContentViewId() {
        return R.layout.test_layout_fragment_tab_home;
    }

    @Override
    public void initView(View v) {
        mTopHeadIv = v.findViewById(R.id.fragment_tab_home_top_head_iv);
        mTopHeadTv = v.findViewById(R.id.fragment_tab_home_top_head_tv);
        ImageView mFunctionOneIv = v.findViewById(R.id.fragment_tab_home_module_one_item_one_iv);
        ImageView mFunctionTwoIv = v.findViewById(R.id.fragment_tab_home_module_one_item_two_iv);
        ImageView mFunctionThreeIv = v.findViewById(R.id.fragment_tab_home_module_one_item_three_iv);
        ImageView mFunctionFourIv = v.findViewById(R.id.fragment_tab_home_module_one_item_four_iv);
        mBottomTimeTv = v.findViewById(R.id.fragment_Tab_home_bottom_time_tv);
        mDailyDesTv = v.findViewById(R.id.fragment_tab_home_daily_des_tv);
        mDailyNameTv = v.findViewById(R.id.fragment_tab_home_daily_name_tv);

        mFunctionOneIv.setOnClickListener(new FunctionOneClickListener());
        mFunctionTwoIv.setOnClickListener(new FunctionTwoClickListener());
        mFunctionThreeIv.setOnClickListener(new FunctionThreeClickListener());
        mFunctionFourIv.setOnClickListener(new FunctionFourClickListener());

        // The tag doubles as a first-resume flag: it is null here and set by the first onResume,
        // so that resume does not repeat the request initData already sent.
        mBottomTimeTv.setTag(null);
    }

    @Override
    public void initData(FragmentActivity activity, View parentView) {
        userInfoUtil = new UserInfoUtil();
        userInfoUtil.register(activity, this);
        mPresenter = new TabTestHomePresenter(this);
        hideContentView();
        showSimpleLoading();
        mPresenter.requestGetTabHomeConfig();
    }

    @Override
    public void onFragmentSelect() {
        super.onFragmentSelect();
        // Skips the refresh when selection happens before initData or after onDestroyView.
        if (mPresenter != null) {
            mPresenter.requestGetTabHomeConfig();
        }
    }

    @Override
    public void onRetryClick() {
        super.onRetryClick();
        if (mPresenter != null) {
            // Puts the screen back into the same loading state that initData sets up before asking
            // again.
            hideContentView();
            dismissNetworkError();
            showSimpleLoading();
            mPresenter.requestGetTabHomeConfig();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Example: opening the tab, initData requests once and the first onResume only sets the
        // tag; leaving and coming back finds the tag set, so a visible fragment refreshes.
        if (mBottomTimeTv.getTag() == null) {
            mBottomTimeTv.setTag("first time used.");
        }
        else {
            if (mPresenter != null) {
                // 仅在Fragment可见时刷新
                if (isVisibleToUser()) {
                    mPresenter.requestGetTabHomeConfig();
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mPresenter != null) {
            // Unsubscribing stops pending responses from calling back into the destroyed view, and
            // nulling it turns off the refresh paths above.
            mPresenter.unsubscribe();
            mPresenter = null;
        }
        if (userInfoUtil != null) {
            userInfoUtil.unregister(getContext());
        }
    }

    @Override
    public void responseGetTabHomeConfigSuccess(TabHomeBean bean) {
        // Reads every field from the base info object, so the bean must carry a non-null one.
        TabHomeBaseInfoBean beanInfo = bean.getBeanInfo();

        // 顶部布局模块
        loadHeadImage(beanInfo.getMixCheckHeadUrl());
        mTopHeadTv.setText(beanInfo.getNickname());
        // 每日一签
        mBottomTimeTv.setText(
                getString(R.string.xyts_tab_home_date, beanInfo.getDate())
        );
        mDailyDesTv.setText(beanInfo.getArouse());
        mDailyNameTv.setText(
                getString(R.string.xyts_tab_home_author, beanInfo.getAuth())
        );

        // All fields are filled first; only then is the error view removed, the content shown and
        // loading dismissed.
        dismissNetworkError();
        showContentView();
        dismissSimpleLoading();
    }

    @Override
    public void responseGetTabHomeConfigFailure(Throwable e) {
        log(TAG, "responseGetTabHomeConfigFailure()", e);
        // The reverse of the success path: content hidden and the error view shown, the state that
        // onRetryClick resets from.
        hideContentView();
        showNetworkError();
        dismissSimpleLoading();
        AppUtil.dealException(getActivity(), e, R.string.xyts_get_tab_home_page_info_failure);
    }

    @Override
    public void onUserInfoChanged(UserInfoUtil.ChangeBean bean) {
        String nickname = bean.getNickName();
        // Only non-empty values overwrite the header, so a change carrying just a new avatar keeps
        // the current nickname, and the reverse.
        if (!TextUtils.isEmpty(nickname)) {
            mTopHeadTv.setText(nickname);
        }
        String imageHeadUrl = bean.getImageHeadUrl();
        if (!TextUtils.isEmpty(imageHeadUrl)) {
            loadHeadImage(imageHeadUrl);
        }
    }

    // === 私有方法 START ===

    private void loadHeadImage(String mixCheckHeadUrl) {
        // Caches all variants on disk, shows the default head image while loading and on failure,
        // and gives up after 1000 * 15 = 15000 ms; Glide.with(this) ties the request to this
        // fragment's lifecycle.
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.img_default_tab_home_head)
                .error(R.drawable.img_default_tab_home_head)
                .timeout(1000 * 15);
        Glide.with(this)
                .load(mixCheckHeadUrl)
                .apply(options)
                .into(mTopHeadIv);
    }

    // === 私有方法 END ===

    // === 监听事件 START ===

    private class FunctionOneClickListener extends BaseOnClickListener {

        @Override
        public void click(View v) {
            Intent intent = new Intent(getContext(), ShoppingListNewActivity.class);
            // Opens the shopping list screen with the TYPE extra set to 1011.
            intent.putExtra("TYPE", 1011);
            startActivity(intent);
        }
    }

    private class FunctionTwoClickListener extends BaseOnClickListener {

        @Override
        public void click(View v) {
            FragmentActivity a = getActivity();
            // Only a MainTabActivity host can switch tabs to index 1; under any other host the tap
            // does nothing.
            if (a instanceof MainTabActivity) {
                MainTabActivity ta = (MainTabActivity) a;
                ta.switchTab(1);
            }
        }
    }

    private class FunctionThreeClickListener extends BaseOnClickListener {

        @Override
        public void click(View v) {
            WebBuilder parameter = new WebBuilder();
            parameter.setShowToolBar(true);
            // Passes the app-relative page path through h5Url and opens the resulting page with
            // its toolbar shown.
            parameter.setUrl(h5Url("/app/index.html#/mall_detail?type=0"));
            WebSimpleActivity.start(getActivity(), parameter);
        }
    }

    private class FunctionFourClickListener extends BaseOnClickListener {

        @Override
        public void click(View v) {
            WebBuilder parameter = new WebBuilder();
            parameter.setShowToolBar(true);
            // Same as the previous shortcut, with the feedback page path.
            parameter.setUrl(h5Url("/app/index.html#/feedBack"));
            WebSimpleActivity.start(getActivity(), parameter);
        }
    }

    // === 监听事件 END ===

    // === Log ===

    private static void log(String message) {
        // Forwards the message under this fragment's TAG.
        log(TAG, message);
    }
}
