/*
 * Renders the "me" tab from page data fetched through TabMePresenter: profile, level progress,
 * balance, and two server-driven menu modules. initView binds the views, then initData creates the
 * presenter and the user-info listener and hides content until the first response arrives.
 * Selecting the tab, resuming while visible, or retrying after an error calls requestGetPageData.
 * The presenter answers with responseGetPageDataSuccess or responseGetPageDataFailure, and the
 * update-check and notice requests get their own response callbacks. mPresenter is set to null in
 * onDestroyView, and every request path checks it first, so nothing is requested once the view is
 * torn down.
 */
package com.quasavik.easybuy.fragment;

import android.content.pm.PackageManager;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.quasavik.easybuy.R;
import com.quasavik.easybuy.activity.UserInfoActivity;
import com.quasavik.easybuy.activity.UserWithdrawActivity;
import com.quasavik.easybuy.activity.WebSimpleActivity;
import com.quasavik.easybuy.activity.login.IdentityCardActivity;
import com.quasavik.easybuy.base.BaseOnClickListener;
import com.quasavik.easybuy.bean.AppUpgradeBean;
import com.quasavik.easybuy.bean.TabHomeSubMenuBean;
import com.quasavik.easybuy.bean.TabMeBean;
import com.quasavik.easybuy.bean.UserInfoBean;
import com.quasavik.easybuy.bean.WebBuilder;
import com.quasavik.easybuy.mvp.contract.TabMeContract;
import com.quasavik.easybuy.mvp.presenter.TabMePresenter;
import com.quasavik.easybuy.net.HttpFactory;
import com.quasavik.easybuy.utils.AntiShakeUtil;
import com.quasavik.easybuy.utils.AppUtil;
import com.quasavik.easybuy.utils.FontUtil;
import com.quasavik.easybuy.utils.NotificationsUtils;
import com.quasavik.easybuy.utils.UpgradeUtil;
import com.quasavik.easybuy.utils.UserInfoUtil;
import com.quasavik.easybuy.utils.UserManager;
import com.quasavik.easybuy.wiget.XytsTabMeMenu;
import com.quasavik.easybuy.wiget.dialog.UpgradeDialog;
import com.quasavik.easybuy.wiget.popup_winod.MainTabMePrivilegePopupWinod;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIProgressBar;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.text.MessageFormat;
import java.util.ArrayList;

import listener.Md5CheckResultListener;
import listener.UpdateDownloadListener;

import model.UiConfig;
import model.UpdateConfig;

import update.UpdateAppUtils;

import com.lxj.xpopup.XPopup;

public final class MainTabMeFragment extends TabBaseFragment implements UserInfoUtil.CallBack,
        TabMeContract.View,View.OnClickListener {

    private static final String TAG = "MainTabMeFragment";

    private LinearLayout mBaseContainerLl;

    private QMUILinearLayout mTopUserContainerLl;
    private RelativeLayout mUserContainerLl;

    private QMUIRadiusImageView mTopHeadIv;
    private TextView mTopHeadNicknameTv;
    private ImageView mTopHeadLevelIv;
    private TextView mTopDesTv;
    private TextView mUserNumTv;
    private ImageView mTopGapOneIv;

    private FrameLayout mLevelContainerFl;
    private QMUIProgressBar mLevelPb;
    private TextView mLevelLeftTv;
    private ImageView mLevelLeftIv;
    private TextView mLevelRightTv;
    private ImageView mLevelRightIv;
    private TextView mLevelBottomTv;

    private ImageView mTopGapTwoIv;
    private TextView mUpgradeTv;
    private ImageView mUserXytsHomeImage;

    private QMUILinearLayout mMoneyContainerLl;
    private TextView mWithdrawMoneyTv;
    private TextView mWithdrawGoTv;
    private TextView mTabMeGradeDate;

    private LinearLayout mBottomContainerLl;

    /**
     * Created in initData and cleared in onDestroyView; every request path checks it for null
     * first.
     */
    private TabMeContract.Presenter mPresenter;

    /**
     * Registered in initData so onUserInfoChanged reloads the avatar, and unregistered in
     * onDestroyView.
     */
    private UserInfoUtil userInfoUtil;

    /**
     * Filled from the page data's upgrade link and opened by onClick; it stays empty until the
     * first successful response.
     */
    private String mUpgradeUrl = "";
    private LinearLayout mFragmentTabMeUserPrivilegeLinear;
    private ImageView       mFragmentTabMeUserPrivilegeOne , mFragmentTabMeUserPrivilegeTwo;  // 特权
    /**
     * User info from the last successful page response; it is null before that, and
     * ShowPopupClickListener does nothing while it is null.
     */
    private UserInfoBean info;

    private LinearLayout mModuleOneContainerLl;
    private LinearLayout mShopLl;
    private ImageView mShopIv;
    private TextView mShopTv;
    private LinearLayout mCardLl;
    private ImageView mCardIv;
    private TextView mCardTv;
    private ImageView mCardGapIv;
    private LinearLayout mLoanLl;
    private ImageView mLoanIv;
    private TextView mLoanTv;
    private ImageView mLoanGapIv;

    @Override
    public void initView(View contentView) {
        mBaseContainerLl = contentView.findViewById(R.id.fragment_tab_me_base_container_ll);

        mTopUserContainerLl = contentView.findViewById(R.id.fragment_tab_me_top_user_container_ll);
        mUserContainerLl = contentView.findViewById(R.id.fragment_tab_me_user_container_ll);
        mTopHeadIv = contentView.findViewById(R.id.fragment_tab_me_top_head_iv);
        mTopHeadNicknameTv = contentView.findViewById(R.id.fragment_tab_me_top_head_nickname_tv);
        mTopHeadLevelIv = contentView.findViewById(R.id.fragment_tab_me_top_head_level_iv);
        mTopDesTv = contentView.findViewById(R.id.fragment_tab_me_top_des_tv);
        mUserNumTv = contentView.findViewById(R.id.fragment_tab_me_user_num_tv);
        mTopGapOneIv = contentView.findViewById(R.id.fragment_tab_me_top_user_gap_one_iv);

        mLevelContainerFl = contentView.findViewById(R.id.fragment_tab_me_level_container_fl);
        mLevelPb = contentView.findViewById(R.id.fragment_tab_me_top_level_pb);
        mLevelLeftTv = contentView.findViewById(R.id.fragment_tab_me_level_left_tv);
        mLevelLeftIv = contentView.findViewById(R.id.fragment_tab_me_level_left_iv);
        mLevelRightTv = contentView.findViewById(R.id.fragment_tab_me_level_right_tv);
        mLevelRightIv = contentView.findViewById(R.id.fragment_tab_me_level_right_iv);
        mLevelBottomTv = contentView.findViewById(R.id.fragment_tab_me_level_bottom_tv);

        mTopGapTwoIv = contentView.findViewById(R.id.fragment_tab_me_top_user_gap_two_iv);
        mUpgradeTv = contentView.findViewById(R.id.fragment_tab_me_level_upgrade_tv);
        mUserXytsHomeImage = contentView.findViewById(R.id.fragment_tab_me_me_user_xyts_home);

        mMoneyContainerLl = contentView.findViewById(R.id.fragment_tab_me_money_container_ll);
        mWithdrawMoneyTv = contentView.findViewById(R.id.fragment_tab_me_withdraw_money_tv);
        mWithdrawGoTv = contentView.findViewById(R.id.fragment_tab_me_withdraw_go_tv);

        mBottomContainerLl = contentView.findViewById(R.id.fragment_tab_me_bottom_container_ll);
        mTabMeGradeDate = contentView.findViewById(R.id.fragment_tab_me_grade_date);

        //模块一
        mModuleOneContainerLl = contentView.findViewById(R.id.fragment_tab_me_module_one_container_ll);
        mShopLl = contentView.findViewById(R.id.fragment_tab_me_menu_order_shop_ll);
        mShopIv = contentView.findViewById(R.id.fragment_tab_me_menu_order_shop_iv);
        mShopTv = contentView.findViewById(R.id.fragment_tab_me_menu_order_shop_tv);
        mCardLl = contentView.findViewById(R.id.fragment_tab_me_menu_order_card_ll);
        mCardIv = contentView.findViewById(R.id.fragment_tab_me_menu_order_card_iv);
        mCardTv = contentView.findViewById(R.id.fragment_tab_me_menu_order_card_tv);
        mCardGapIv = contentView.findViewById(R.id.fragment_tab_me_menu_order_shop_card_gap_iv);
        mLoanLl = contentView.findViewById(R.id.fragment_tab_me_menu_order_loan_ll);
        mLoanIv = contentView.findViewById(R.id.fragment_tab_me_menu_order_loan_iv);
        mLoanTv = contentView.findViewById(R.id.fragment_tab_me_menu_order_loan_tv);
        mLoanGapIv = contentView.findViewById(R.id.fragment_tab_me_menu_order_shop_logan_gap_iv);


        mFragmentTabMeUserPrivilegeOne = contentView.findViewById(R.id.fragment_tab_me_user_privilege_one);
        mFragmentTabMeUserPrivilegeTwo = contentView.findViewById(R.id.fragment_tab_me_user_privilege_two);


        mUpgradeTv.setOnClickListener(this);

        // The maximum of 100 makes progress a percentage, which matches initLevelBlock scaling the
        // ratio by 100.
        mLevelPb.setType(2);
        mLevelPb.setMaxValue(100);
        mLevelPb.setProgress(0);

        // Both values are converted from dp to pixels for the current screen density; the card
        // gets a 4dp corner, a 5dp shadow and 0.2 shadow alpha.
        int radius      = QMUIDisplayHelper.dp2px(contentView.getContext(), 4);
        int shadowLimit = QMUIDisplayHelper.dp2px(contentView.getContext(), 5);
        mTopUserContainerLl.setRadiusAndShadow(radius, shadowLimit, 0.2f);

        // A null tag on the bottom container means no menu data has been stored there yet.
        mBottomContainerLl.setTag(null);

        FontUtil.num(getContext(), mWithdrawMoneyTv);

        int moneyRadius = QMUIDisplayHelper.dp2px(contentView.getContext(), 13);
        mMoneyContainerLl.setRadius(moneyRadius, 3);

        // A null tag here makes onFragmentSelect treat the next selection as the first and show
        // the loading indicator.
        mBaseContainerLl.setTag(null);

        mFragmentTabMeUserPrivilegeLinear = contentView.findViewById(R.id.fragment_tab_me_user_privilege_linear);

    }

    @Override
    public void initData(final FragmentActivity activity, View contentView) {
        // The presenter receives this fragment as its view, so its results come back through the
        // response methods below.
        mPresenter = new TabMePresenter(this);

        userInfoUtil = new UserInfoUtil();
        userInfoUtil.register(activity, this);

        mUserContainerLl.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                UserInfoActivity.start(activity);
            }
        });
        mWithdrawGoTv.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                // Only the exact value "N" routes to identity-card entry; any other value opens
                // the withdraw screen.
                if (UserManager.getIsPerfectInfo().equals("N")) {
                   IdentityCardActivity.start(getActivity());
                } else {

                    UserWithdrawActivity.start(activity);
                }

            }
        });

        mFragmentTabMeUserPrivilegeLinear.setOnClickListener(new ShowPopupClickListener());

        // Content stays hidden until responseGetPageDataSuccess calls showContentView.
        hideContentView();
    }

    @Override
    public void onRetryClick() {
        super.onRetryClick();

        // A null presenter means the view has been destroyed, so a retry then does nothing.
        if (mPresenter != null) {
            showSimpleLoading();

            // Content and the error view are both hidden, so only the loading indicator shows
            // until the new response picks one of them.
            hideContentView();
            dismissNetworkError();

            mPresenter.requestGetPageData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The request is made only while the tab is visible to the user, so a hidden tab does no
        // network work on resume.
        if (mPresenter != null) {
            /*显示的时候请求一下*/
            if (isVisibleToUser()) {
                //刷新数据
                mPresenter.requestGetPageData();
            }

        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_tab_me;
    }

    @Override
    public void onFragmentSelect() {
        if (mPresenter != null) {
            // The progress bar is zeroed first so that startProgressAnim can replay its fill
            // animation.
            resetProgress();

            // The container tag acts as a one-time flag: the loading indicator is shown only on
            // the first selection after the tag was cleared in initView.
            if (mBaseContainerLl.getTag() == null) {
                mBaseContainerLl.setTag("init end.");

                showSimpleLoading();
            }

            //请求页面数据
            mPresenter.requestGetPageData();

            startProgressAnim();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Unregistering here matches the register call in initData.
        if (userInfoUtil != null) {
            userInfoUtil.unregister(getContext());
        }

        if (mPresenter != null) {
            // Unsubscribing drops pending requests, and nulling the presenter makes the click
            // listeners, retry and resume skip any further requests.
            mPresenter.unsubscribe();
            mPresenter = null;
        }

        if (mBottomContainerLl != null) {
            mBottomContainerLl.setTag(null);
        }
    }

    @Override
    public void onUserInfoChanged(UserInfoUtil.ChangeBean changeBean) {
        // Only the avatar is refreshed on a user-info change; the other fields wait for the next
        // page response.
        loadHeadImage(changeBean.getImageHeadUrl());
    }

    private void loadHeadImage(String headImgPath) {
        // Glide is bound to this fragment, so the load follows its lifecycle. The default head
        // image shows while loading and on error, and the request times out after 15 seconds.
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.img_default_tab_me_head)
                .error(R.drawable.img_default_tab_me_head)
                .timeout(15 * 1000);

        Glide.with(this).load(headImgPath).apply(options).into(mTopHeadIv);
    }

    /**
     * Static so that any fragment can load a level badge into its own ImageView with the same
     * default icon and 15-second timeout.
     */
    public static void loadLevelImage(Fragment f, ImageView imageView, String levelImgPath) {
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.icon_default_user_level)
                .error(R.drawable.icon_default_user_level)
                .timeout(15 * 1000);

        Glide.with(f).load(levelImgPath).apply(options).into(imageView);
    }

    @Override
    public void responseGetPageDataSuccess(TabMeBean data) {

         // The info is kept in a field so the privilege popup can show it later.
         info = data.getInfo();

        mTopHeadNicknameTv.setText(info.getRealname());
        loadHeadImage(info.getMixCheckHeadUrl()); // 头像

        //有效时间
         if (info.getLevelEndTime().equals("一年以上")){
             mTabMeGradeDate.setText("等级有效期："+info.getLevelEndTime());
         }else {
             mTabMeGradeDate.setText("等级有效期至："+info.getLevelEndTime());
         }

        //邀请特权

        if (info.getBussBonusStatus().equals("Y")){
            mFragmentTabMeUserPrivilegeTwo.setVisibility(View.VISIBLE);
        }else {
            mFragmentTabMeUserPrivilegeTwo.setVisibility(View.GONE);
        }
        //下单特权

        if (info.getMemberOrderScore().equals("Y")){
            mFragmentTabMeUserPrivilegeOne.setVisibility(View.VISIBLE);
        }else {
            mFragmentTabMeUserPrivilegeOne.setVisibility(View.GONE);
        }


        String levelImagePath = info.getMixCheckLevelImgUrl();
        log("user level img path: " + levelImagePath);

        boolean showLevel = info.isShowLevelImg();
        // The badge needs both the show flag and a non-empty URL; otherwise it is hidden with
        // GONE.
        if (showLevel && !TextUtils.isEmpty(levelImagePath)) {
            mTopHeadLevelIv.setVisibility(View.VISIBLE);
            loadLevelImage(this, mTopHeadLevelIv, levelImagePath);
        } else {
            mTopHeadLevelIv.setVisibility(View.GONE);
        }

        mUserNumTv.setText(getString(R.string.xyts_user_num_des, info.getUserNo())); // 用户编号

        mUpgradeUrl = info.getUpgradeLink();
        int newLevelGrade = info.getLevelNewCode();
        // Codes -1 through 2 show the gap and fill the level block. Any other code only hides the
        // gap and leaves the level texts and icons as they were.
        switch (newLevelGrade) {
            case -1:
            case 0:
            case 1: {
                mTopGapOneIv.setVisibility(View.VISIBLE);
                initLevelBlock(info);
                break;
            }
            case 2: {
                mTopGapOneIv.setVisibility(View.VISIBLE);

                initLevelBlock(info);
                break;
            }
            default: {
                mTopGapOneIv.setVisibility(View.GONE);
            }
        }

        //余额
        String money = info.getBalance(); // 余额
        // The raw balance string goes through AppUtil.formatMoney before display.
        String formatMoney = AppUtil.formatMoney(money);
        mWithdrawMoneyTv.setText(formatMoney);

        // The same list feeds both modules: the first module reads entry 0 and the second reads
        // entry 1.
        ArrayList<TabHomeSubMenuBean> list = data.getList();
        setFirstModuleMenu(list);
        setSecondModuleMenu(list);

        // The error view is cleared and content shown before the loading indicator is dismissed,
        // so no blank state appears in between.
        dismissNetworkError();
        showContentView();

        dismissSimpleLoading();
    }

    /**
     * Fills the level progress area for codes -1 to 2. The left side shows a level and its medal,
     * and the right side shows the next level.
     */
    private void initLevelBlock(UserInfoBean infoBean) {
        String upgradeTips = infoBean.getUpgradeTips();
        // The tips may hold HTML markup; if parsing throws, the raw string is shown instead.
        try {
            Spanned spanned = Html.fromHtml(upgradeTips);
            mLevelBottomTv.setText(spanned);
        } catch (Exception e) {
            log("MainTabMeFragment", "format html text error", e);
            mLevelBottomTv.setText(upgradeTips);
        }

        int currentProgress = mLevelPb.getProgress();
        // The ratio is a fraction of progress toward the next level. For example, 0.456 becomes
        // 45.6, which the cast truncates to 45, and 1.3 becomes 130, which is capped at 100.
        double ratio = infoBean.getRatio() * 100;
        int progress = (int) ratio;
        if (progress > 100) {
            progress = 100;
        }
        // The bar animates only when the value changes. It jumps to 0 without animation and then
        // animates up to the new value, so a repeat response with the same value does not restart
        // the animation.
        if (progress != currentProgress) {
            //取消动画
            mLevelPb.setProgress(0, false);
            //开启动画
            mLevelPb.setProgress(progress, true);
        }
        int newLevelCode = infoBean.getLevelNewCode();

        //粉丝和实习小编
        if (-1 == newLevelCode) {
            mLevelLeftTv.setText(R.string.xyts_user_level_des_one);
            mLevelRightTv.setText(R.string.xyts_user_level_des_two);

            mLevelLeftIv.setImageResource(R.drawable.medal_fensi);
            mLevelRightIv.setImageResource(R.drawable.medal_shixi);
        }
        //实习小编和推手
        if (0 == newLevelCode) {
            mLevelLeftTv.setText(R.string.xyts_user_level_des_two);
            mLevelRightTv.setText(R.string.xyts_user_level_des_three);

            mLevelLeftIv.setImageResource(R.drawable.medal_shixi);
            mLevelRightIv.setImageResource(R.drawable.medal_tuishou);
        }
        //推手和主管
        if (1 == newLevelCode) {
            mLevelLeftTv.setText(R.string.xyts_user_level_des_three);
            mLevelRightTv.setText(R.string.xyts_user_level_des_four);

            mLevelLeftIv.setImageResource(R.drawable.medal_tuishou);
            mLevelRightIv.setImageResource(R.drawable.medal_zhuguan);
        }
        //主管和经理
        if (2 == newLevelCode) {
            mLevelLeftTv.setText(R.string.xyts_user_level_des_four);
            mLevelRightTv.setText(R.string.xyts_user_level_des_five);

            mLevelLeftIv.setImageResource(R.drawable.medal_zhuguan);
            mLevelRightIv.setImageResource(R.drawable.medal_jingli);
        }
    }

    @Override
    public void responseGetPageDataFailure(Throwable e) {
        // Failure hides content and shows the network error view, whose retry leads to
        // onRetryClick.
        log(TAG, "responseGetPageDataFailure()", e);

        hideContentView();
        showNetworkError();

        dismissSimpleLoading();

        // AppUtil.dealException gets the tab-specific failure message as its fallback text.
        AppUtil.dealException(getActivity(), e, R.string.xyts_tab_me_data_init_failure);
    }

    @Override
    public void requestSetNoticeSuccess() {
        // The loading indicator shown by setNoticeClickListener is dismissed before the push
        // settings are handed to NotificationsUtils.
        dismissSimpleLoading();


        NotificationsUtils.openPush(getActivity());
    }

    @Override
    public void requestSetBoticeFailure(Throwable e) {
        // The loading indicator is dismissed on failure as well, so it never stays on screen after
        // a notice request.
        dismissSimpleLoading();

        AppUtil.dealException(getActivity(), e, R.string.xyts_error);
    }



    /**
     * 设置模块
     */
    private void setMenuModuleOne(LinearLayout menuRootView, ImageView iconIV, TextView menuNameTv,
                                  TabHomeSubMenuBean.ProductBean productBean) {
        RequestOptions options =
                new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.img_default_tab_home_module_one)
                        .error(R.drawable.img_default_tab_home_module_one)
                        .timeout(15 * 1000);
        // The product's image path is turned into a full URL by HttpFactory before loading.
        String url = HttpFactory.createImageUrl(productBean.getImgUrl());
        Glide.with(this).load(url).apply(options).into(iconIV);

        menuNameTv.setText(productBean.getMenuName());

        // A tap is routed through ModuleClickListener with this product's data and a new
        // PermissionCallBack.
        menuRootView.setOnClickListener(new ModuleClickListener(getActivity(), productBean,
                new PermissionCallBack()));
    }


    @Override
    public void onClick(View v) {
        // AntiShakeUtil gates rapid repeated taps. Only the upgrade label is registered with this
        // listener.
        if (AntiShakeUtil.isPass(v)) {
            int id = v.getId();
            if (id == R.id.fragment_tab_me_level_upgrade_tv) {
                WebBuilder builder = new WebBuilder();
                builder.setShowBackBt(true);
                builder.setShowToolBar(true);
                // If page data has not loaded yet, this is the empty default URL.
                builder.setUrl(mUpgradeUrl);

                WebSimpleActivity.start(getActivity(), builder);
            }
        }
    }

    @Override
    public void responseCheckUpdateSuccess(AppUpgradeBean bean) {
        // The loading indicator from UpgradeClickListener is dismissed before any of the early
        // returns below.
        dismissSimpleLoading();

        log("check app update success: " + bean);
        //当前没有 activity 则不执行
        if(getActivity() == null){
            return;
        }
        if (bean == null) {
            //当前已是最新版本..
            showToast(R.string.xyts_no_update_version);
            return;
        }

        // A bean exists but says "N", so there is nothing to offer; a toast says the app is up to
        // date.
        if (bean.getIsUpdate().equals("N")){
            //当前已是最新版本
            showToast(R.string.xyts_no_update_version);
            return;
        }
        // 本地版本和远程版本比较
        if (!UpgradeUtil.isHaveNewVersion(bean.getVersion())) {
            //当前已是最新版本..
            showToast(R.string.xyts_no_update_version);
            log("don't have new version...");
            return;
        }

        // "F" marks a forced update, but on Huawei devices it is always downgraded to optional.
        boolean forceUpdate = bean.getIsUpdate().equals("F");
        if (forceUpdate && isHW()) {
            forceUpdate = false;
        }

        log("is force update: " + forceUpdate);

        //-----UpdateAppUtils 更新------
        //配置更新参数
        UpdateConfig updateConfig = new UpdateConfig();
        // Downloads check for Wi-Fi, verify the MD5, always show the download dialog, and report
        // progress in a notification with the launcher icon instead of a toast.
        updateConfig.setCheckWifi(true);
        updateConfig.setNeedCheckMd5(true);
        updateConfig.setForce(forceUpdate);
        updateConfig.setAlwaysShowDownLoadDialog(true);
        updateConfig.setShowDownloadingToast(false);

        //更新进度条和提示信息
        updateConfig.setShowNotification(true);
        updateConfig.setNotifyImgRes(R.mipmap.xyts_ic_launcher);


        UiConfig uiConfig = new UiConfig();
        uiConfig.setUiType("SIMPLE");

        //---- 更新--------
        UpdateAppUtils
                .getInstance()
                .apkUrl(bean.getAppDownloadUrl())
                .updateTitle(getString(R.string.xyts_app_name) + bean.getVersion())
                .updateContent(bean.getDescription())
                .updateConfig(updateConfig)
                .setMd5CheckResultListener(new Md5CheckResultListener() {
                    @Override
                    public void onResult(boolean result) {

                    }
                })
                .setUpdateDownloadListener(new UpdateDownloadListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onDownload(int progress) {

                    }

                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                })
                .update();



    }

    @Override
    public void responseCheckUpdateFailure(Throwable e) {
        log(TAG, "responseCheckUpdateFailure()", e);

        dismissSimpleLoading();

        AppUtil.dealException(getActivity(), e, R.string.xyts_check_update_failure);
    }

    /**
     * Prefixes messages with TAG before handing them to the two-argument log method.
     */
    private static void log(String log) {
        log(TAG, log);
    }

    private void showNewVersionDialog(AppUpgradeBean appUpgradeBean, boolean isForceUpdate) {
        UpgradeDialog.show(getActivity(),appUpgradeBean,isForceUpdate);
    }

    /**
     * 设置模块
     */
    private void setFirstModuleMenu(ArrayList<TabHomeSubMenuBean> list) {
        // Only the first group is used, and an empty list hides the whole module.
        TabHomeSubMenuBean firstMenuGroup = null;
        if (list.size() >= 1) {
            firstMenuGroup = list.get(0);
        }

        if (firstMenuGroup == null) {
            mModuleOneContainerLl.setVisibility(View.GONE);
            return;
        }

        ArrayList<TabHomeSubMenuBean.ProductBean> productList = firstMenuGroup.getProductList();
        if (productList == null || productList.size() == 0) {
            mModuleOneContainerLl.setVisibility(View.GONE);
            return;
        }

        mModuleOneContainerLl.setVisibility(View.VISIBLE);
        // There are always three fixed slots: shop, card and loan. Products past the third are
        // ignored, and missing ones leave their slot empty.
        for (int index = 0; index < 3; index++) {
            //业务数据对象
            TabHomeSubMenuBean.ProductBean productBean = null;
            //业务数据对象 是否超边界  true 表示不超
            boolean hasProduct = false;
            // True while index is a valid position. With two products, indexes 0 and 1 are true
            // and index 2 is false.
            hasProduct = index <= productList.size() - 1;
            if (hasProduct) {
                productBean = productList.get(index);
            }
            LinearLayout menuRootView = null;
            ImageView iconIV = null;
            TextView menuNameTv = null;
            if (index == 0) {
                menuRootView = mShopLl;
                iconIV = mShopIv;
                menuNameTv = mShopTv;
            } else if (index == 1) {
                menuRootView = mCardLl;
                iconIV = mCardIv;
                menuNameTv = mCardTv;
            } else if (index == 2) {
                menuRootView = mLoanLl;
                iconIV = mLoanIv;
                menuNameTv = mLoanTv;
            }

            // An empty slot uses INVISIBLE rather than GONE, so the row keeps its spacing. The gap
            // before the card or loan slot follows that slot's visibility.
            if (productBean == null) {
                menuRootView.setVisibility(View.INVISIBLE);
                iconIV.setVisibility(View.INVISIBLE);
                menuNameTv.setVisibility(View.INVISIBLE);
                if (1 == index) {
                    mCardGapIv.setVisibility(View.INVISIBLE);
                }
                if (2 == index) {
                    mLoanGapIv.setVisibility(View.INVISIBLE);
                }
            } else {

                // Visibility is restored explicitly because an earlier response may have hidden
                // this slot.
                menuRootView.setVisibility(View.VISIBLE);
                iconIV.setVisibility(View.VISIBLE);
                menuNameTv.setVisibility(View.VISIBLE);
                if (1 == index) {
                    mCardGapIv.setVisibility(View.VISIBLE);
                }
                if (2 == index) {
                    mLoanGapIv.setVisibility(View.VISIBLE);
                }

                //设置图标 与 文字 以及 跳转
                setMenuModuleOne(menuRootView, iconIV, menuNameTv, productBean);
            }

        }
    }

    private void setSecondModuleMenu(ArrayList<TabHomeSubMenuBean> list) {
        // The menu rows need a context, so a detached fragment hides the bottom module.
        FragmentActivity context = getActivity();

        TabHomeSubMenuBean secondMenuGroup = null;
        if (list.size() >= 2) {
            secondMenuGroup = list.get(1);
        }

        // Without a second group, the bottom module is hidden and its tag cleared.
        if (secondMenuGroup == null || context == null) {
            mBottomContainerLl.setVisibility(View.GONE);
            mBottomContainerLl.setTag(null);

            return;
        }

        String menuJson = secondMenuGroup.getOriginJson();

        mBottomContainerLl.setTag(null);
        Object menuTagJson = mBottomContainerLl.getTag();
        if (menuTagJson != null) {
            if (String.valueOf(menuTagJson).equals(menuJson)) {
                //相同数据 不重新加载.
                log("same menu json data,ignore...");
                log("menu json length: " + menuJson.length());
                log("menu json data: " + menuJson);
                return;
            }
        }

        ArrayList<TabHomeSubMenuBean.ProductBean> productList = secondMenuGroup.getProductList();

        // The rows are rebuilt from scratch, one XytsTabMeMenu per product, in list order.
        mBottomContainerLl.setVisibility(View.VISIBLE);
        mBottomContainerLl.removeAllViews();

        mBottomContainerLl.setTag(menuJson);

        for (int index = 0; index < productList.size(); index++) {
            TabHomeSubMenuBean.ProductBean productBean = productList.get(index);
            XytsTabMeMenu meMenu = new XytsTabMeMenu(context);
            TextView meMenuDesTextView = meMenu.getMenuDesTextView();
            String menuName = productBean.getMenuName();
            // Menus are matched by their display name. The update-check entry gets a fixed title,
            // the update listener, a grey description and the installed version.
            if (menuName.equals("检查更新")){
                meMenu.setMenuTitle("检查更新");
                meMenu.setOnClickListener(new UpgradeClickListener());
                meMenuDesTextView.setTextColor(ContextCompat.getColor(context,R.color.xyts_common_text_40));
                // This literal is shown only if the package lookup fails.
                String versionName = "5.8.0";
                try {
                    versionName = context.getPackageManager()
                            .getPackageInfo(context.getPackageName(), 0).versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    log(TAG, "get version name error", e);
                }
                // Formats the version as "V" plus the name, for example "1.2.3" becomes "V1.2.3".
                meMenu.setMenuDes(MessageFormat.format("V{0}", versionName));
            }else if (menuName.equals("通知推送")){
                //通知推送菜单不设置标题和点击

            } else {

                meMenu.setMenuTitle(productBean.getMenuName());
                meMenu.setMenuDes("");

                meMenu.setOnClickListener(new ModuleClickListener(getActivity(),
                        productBean, new PermissionCallBack()));
            }
            mBottomContainerLl.addView(meMenu);

            log("bottom menu index: " + index + " json: " + productBean.getOriginJson());
        }
    }


    /**
     * Sends the opposite of the current notice flag: "Y" requests "N" and "N" requests "Y". Any
     * other value shows loading but sends no request.
     */
    private class setNoticeClickListener extends BaseOnClickListener {

        private String isNotier;
        public setNoticeClickListener(String isNotier) {
            this.isNotier = isNotier;
        }

        @Override
        public void click(View v) {
            if (mPresenter != null) {
                showSimpleLoading();
                if (isNotier.equals("Y")){
                    mPresenter.requestSetNotice("N");
                }else if (isNotier.equals("N")){
                    mPresenter.requestSetNotice("Y");
                }
            }
        }
    }

    /**
     * Shows loading and asks the presenter to check for updates. The result arrives in
     * responseCheckUpdateSuccess or responseCheckUpdateFailure, which both dismiss the loading.
     */
    private class UpgradeClickListener extends BaseOnClickListener {

        @Override
        public void click(View v) {
            if (mPresenter != null) {
                showSimpleLoading();
                mPresenter.requestCheckUpdate();
            }
        }
    }
    /**
     * Opens the privilege popup with the last page's user info. Touching outside or pressing back
     * does not dismiss it.
     */
    private class ShowPopupClickListener extends BaseOnClickListener {

        @Override
        public void click(View v) {
            if (info != null) {
                MainTabMePrivilegePopupWinod popupWinod = new MainTabMePrivilegePopupWinod(getContext(),info);
                new XPopup.Builder(getContext())
                        .dismissOnTouchOutside(false)
                        .dismissOnBackPressed(false)
                        .asCustom(popupWinod)
                        .show();
            }
        }
    }


    /**
     * Only a visible bar is zeroed, with no animation.
     */
    private void resetProgress() {
        if (mLevelPb != null) {
            if (mLevelPb.getVisibility() == View.VISIBLE) {
                mLevelPb.setProgress(0, false);
            }
        }
    }

    /**
     * Replays the fill animation by jumping to 0 and animating back to the value the bar held.
     */
    private void startProgressAnim() {
        if (mLevelPb != null) {
            if (mLevelPb.getVisibility() == View.VISIBLE) {
                int currentProgress = mLevelPb.getProgress();
                mLevelPb.setProgress(0, false);

                 //开启动画
                mLevelPb.setProgress(currentProgress, true);
            }
        }
    }

    /**
     * Compares the device manufacturer with "huawei", ignoring case; responseCheckUpdateSuccess
     * uses this to turn off forced updates.
     */
    public static boolean isHW() {
        if ("huawei".equalsIgnoreCase(Build.MANUFACTURER)) {
            return true;
        }
        return false;
    }

}
