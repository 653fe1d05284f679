/*
 * Builds the home tab as one scroll view. It holds a user header with a compact title bar that
 * fades in, income summary slots, a paged two-row menu, a banner, a daily note, a one-row menu and
 * a news list, each filled from one of four presenter requests. initView binds the views and
 * schedules repeated layout measurements, initData creates the adapters and the presenter and
 * fires the requests, and each response callback fills its own block. The last JSON shown is kept
 * as a view tag, so banner and menu responses skip rebuilding when the server sends identical
 * data. Local broadcasts, message and permission dialogs and QR scan results connect the page to
 * other screens, and onDestroyView removes the receiver and the user-info registration.
 */
package com.quasavik.easybuy.fragment;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quasavik.easybuy.R;
import com.quasavik.easybuy.activity.MainTabActivity;
import com.quasavik.easybuy.activity.MessageCenterActivity;
import com.quasavik.easybuy.activity.MessageDetailActivity;
import com.quasavik.easybuy.activity.QrScanActivity;
import com.quasavik.easybuy.activity.UserInfoActivity;
import com.quasavik.easybuy.activity.WebSimpleActivity;
import com.quasavik.easybuy.activity.login.IdentityCardActivity;
import com.quasavik.easybuy.adapter.CommonHomeNewsAdapter;
import com.quasavik.easybuy.adapter.TabHomeMenuBottomAdapter;
import com.quasavik.easybuy.adapter.TabHomeMenuMiddleAdapter;
import com.quasavik.easybuy.bean.TabHomeAdBean;
import com.quasavik.easybuy.bean.TabHomeMsgBean;
import com.quasavik.easybuy.bean.TabHomeNewInfoBean;
import com.quasavik.easybuy.bean.TabHomeNewPageBean;
import com.quasavik.easybuy.bean.TabHomeNewProductBean;
import com.quasavik.easybuy.bean.TabHomeNewsBean;
import com.quasavik.easybuy.bean.TabHomeTopGuideBean;
import com.quasavik.easybuy.bean.TabPageJumpBean;
import com.quasavik.easybuy.bean.WebBuilder;
import com.quasavik.easybuy.mvp.contract.TabHomeNewContract;
import com.quasavik.easybuy.mvp.presenter.TabHomeNewPresenter;
import com.quasavik.easybuy.net.function.XytsResponseFunction;
import com.quasavik.easybuy.utils.AntiShakeUtil;
import com.quasavik.easybuy.utils.AppUtil;
import com.quasavik.easybuy.utils.ClipboardUtil;
import com.quasavik.easybuy.utils.ContextUtil;
import com.quasavik.easybuy.utils.SPConfig;
import com.quasavik.easybuy.utils.UserInfoUtil;
import com.quasavik.easybuy.utils.UserManager;
import com.quasavik.easybuy.wiget.RoundRectImageView;
import com.quasavik.easybuy.wiget.SimpleIndicatorView;
import com.quasavik.easybuy.wiget.StateScrollView;
import com.quasavik.easybuy.wiget.compartor.GuideOrderComparator;
import com.quasavik.easybuy.wiget.dialog.OfficialAccountDialog;
import com.quasavik.easybuy.wiget.dialog.TabHomeMsgDialog;
import com.quasavik.easybuy.wiget.dialog.XytsDialog;
import com.quasavik.easybuy.wiget.guide.TabHomeMenuGuide;
import com.quasavik.easybuy.wiget.weak.WeakRunnable;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

/**
 * Serves as its own scroll, banner, click and user-info listener and as the contract view the
 * presenter reports to, so nearly every callback lands directly in this class.
 */
public final class MainTabHomeNewFragment extends TabBaseFragment
        implements StateScrollView.OnScrollListener, OnBannerListener, TabHomeNewContract.View,
        View.OnClickListener, UserInfoUtil.CallBack {

    @Override
    public int getContentViewId() {
        return R.layout.fragment_tab_home_new;
    }

    /**
     * Passed as the tag argument of the logging calls that take one.
     */
    private static final String TAG = "com.quasavik.easybuy.fragment.MainTabHomeNewFragment";

    /**
     * Action of the broadcast sent by showHomeGuide; TabHomeBroadcastReceiver answers it by
     * building the menu guide.
     */
    private static final String ACTION_SHOW_HOME_GUIDE = "action_show_home_guide";

    /**
     * Action of the broadcast sent by switchAppTab; the receiver turns its extra into a tab index
     * for MainTabActivity.
     */
    private static final String ACTION_APP_SWITCH_TAB = "action_app_switch_tab";

    private LinearLayout mTopSmallContentLl;

    private QMUIRadiusImageView mTopSmallHeadIv;

    private TextView mTopSmallNameTv;

    /**
     * Measured height of the user info block, set by updateUserInfoContainerHeight; onScroll
     * divides the scroll offset by it to get the fade amount, and it stays 0 until the first
     * measurement runs.
     */
    private float heightOfUserInfoContainer;

    /**
     * -1 marks a colour that has not been resolved yet; onScroll looks up the colour resource once
     * and reuses the value afterwards.
     */
    private int colorWhite = -1;

    private int colorTrans = -1;

    private TextView mTopMsgDesTv;

    private FrameLayout mTopMsgDesFl;

    private StateScrollView mScrollView;

    private LinearLayout mUserInfoLl;

    private QMUIRadiusImageView mUserHeadIv;

    private TextView mUserNameTv;

    private TextView mUserUidTv;

    private RecyclerView mMenuMiddleRv;

    private ImageView mMenuMiddleAnimIv;

    private ImageView mTopQrScanIv;

    private SimpleIndicatorView mMenuMiddleSIV;

    /**
     * Top of the middle-menu frame, set by updateTopOfMenuMiddleContainer; once the scroll offset
     * reaches it, onScroll gives the anim image a white background instead of the transparent one.
     */
    private float topOfMenuMiddleContainer;

    /**
     * Created lazily by getMenuMiddleRunnable; the same instance is posted several times from
     * initView.
     */
    private TopMenuDiddleRunnable menuMiddleRunnable;

    private TabHomeMenuMiddleAdapter mAdapterMenuMiddle;

    private LinearLayout mMenuTopContainerLl;
    private LinearLayout mMenuTopOneContainerLl;
    private TextView mMenuTopOneDesTv;
    private TextView mMenuTopOneTitleTv;
    private ImageView mMenuTopGapOneIv;

    private LinearLayout mMenuTopTwoContainerLl;
    private TextView mMenuTopTwoDesTv;
    private TextView mMenuTopTwoTitleTv;
    private ImageView mMenuTopGapTwoIv;

    private LinearLayout mMenuTopThreeContainerLl;
    private TextView mMenuTopThreeDesTv;
    private TextView mMenuTopThreeTitleTv;
    private ImageView mMenuTopGapThreeIv;

    private LinearLayout mMenuTopFourContainerLl;
    private TextView mMenuTopFourDesTv;
    private TextView mMenuTopFourTitleTv;

    private Banner mBannerView;

    private LinearLayout mDailyNoteContainerLl;
    private TextView mDailyNoteTitleTv;
    private ImageView mDailyNoteDesIv;
    private TextView mDailyNoteDesTv;

    private LinearLayout mMenuBottomContainerLl;

    private RecyclerView mMenuBottomRv;

    private TabHomeMenuBottomAdapter mAdapterMenuBottom;

    private SimpleIndicatorView mBottomIndicatorView;

    private LinearLayout mNewsContainerLl;

    private RecyclerView mNewsRecyclerView;

    private TextView mNewsTitleTv;

    private TextView mNewsMoreTv;

    /**
     * Created lazily by getHeightUserRunnable and shared by every post made in initView.
     */
    private HeightUserRunnable heightUserRunnable;

    private ImageView mTopBgTwoIv;

    private MenuMiddleItemClickListener menuMiddleItemClickListener;

    /**
     * Eight fixed slots for the two-row middle grid followed by any extra items; rebuilt by
     * initMenuMiddle and indexed by adapter position in the click listener and the guide.
     */
    private ArrayList<TabHomeNewProductBean> listMenuMiddle = new ArrayList<>();

    private ArrayList<TabHomeNewProductBean> listMenuBottom = new ArrayList<>();

    /**
     * Mirrors the list handed to the banner, so OnBannerClick can turn a slide position back into
     * its ad bean.
     */
    private ArrayList<TabHomeAdBean> banners = new ArrayList<>();

    /**
     * Passed unchanged to QrScanActivity.start on every scanner launch.
     */
    private String qrScanType = "qrCode";

    /**
     * Latest home data; the top-menu and daily-note click cases read from it and do nothing while
     * it is still null.
     */
    private TabHomeNewPageBean page;

    private CommonHomeNewsAdapter adapterNews;

    /**
     * Backing list of the news adapter; responseGetHomeNewsSuccess replaces its contents in place
     * so the adapter keeps the same list.
     */
    private ArrayList<TabHomeNewsBean> listNews = new ArrayList<>();

    /**
     * Last list given to showCommonMsgDialog, stored even when empty; the message dialog listener
     * acts on its first entry.
     */
    private ArrayList<TabHomeMsgBean> msgList;

    private GuideOrderComparator guideOrderComparator;

    /**
     * Reused by initGuideView, which clears it before each build.
     */
    private ArrayList<TabHomeTopGuideBean> listGuide = new ArrayList<>();

    /**
     * Base URL taken from the home data; onActivityResult appends the scan result to it.
     */
    private String scanJumpAddress = "";

    /**
     * Registered with LocalBroadcastManager in initData and unregistered in onDestroyView.
     */
    private TabHomeBroadcastReceiver receiver;

    /**
     * Make sure we will not leak the android context.
     */
    private WeakReference<TabHomeMsgDialog> wrDialogMsg;

    /**
     * Registered in initData so profile edits reach onUserInfoChanged; unregistered in
     * onDestroyView.
     */
    private UserInfoUtil userInfoUtil;

    private DialogMsgClickListener mListenerMsg;

    /**
     * Built on the first camera permission denial and reused for later ones.
     */
    private QMUIDialog dialogPermission;

    /**
     * Lets showFocusOfficialAccountDialog reuse the dialog while the reference still returns it.
     */
    private WeakReference<OfficialAccountDialog> wrOfficialDialog;

    /**
     * Account id from the home data; shown in the official account dialog and copied to the
     * clipboard when the user confirms.
     */
    private String officialAccount;

    private OfficialDialogClickListener officialDialogClickListener;

    private LinearLayout mMenuMiddleContainerLl;

    private NewsItemClickListener newsItemClickListener;

    private FrameLayout mMenuMiddleContainerFl;

    /**
     * Set in initData; onFragmentSelect, onRetryClick and onResume send no requests while it is
     * still null.
     */
    private TabHomeNewContract.Presenter mPresenter;

    @Override
    public void initView(View view) {
        // Called before initData; every view is bound here once, and the click targets registered
        // below all reach onClick, which dispatches on the view id.
        log("initView()");
        mTopSmallContentLl =
                (LinearLayout) view.findViewById(R.id.fragment_tab_home_new_top_small_content_ll);
        mTopSmallHeadIv =
                (QMUIRadiusImageView) view.findViewById(R.id.fragment_tab_home_new_top_small_head_iv);
        mTopSmallNameTv =
                (TextView) view.findViewById(R.id.fragment_tab_home_new_top_small_name_tv);
        mTopQrScanIv = (ImageView) view.findViewById(R.id.fragment_tab_home_new_top_qr_scan_iv);
        mTopMsgDesFl = (FrameLayout) view.findViewById(R.id.fragment_tab_home_new_top_msg_des_fl);
        mTopMsgDesTv = (TextView) view.findViewById(R.id.fragment_tab_home_new_top_msg_des_tv);
        mScrollView = (StateScrollView) view.findViewById(R.id.fragment_tab_home_new_top_scroll_view);
        mUserInfoLl = (LinearLayout) view.findViewById(R.id.fragment_tab_home_new_user_info_ll);
        mUserHeadIv =
                (QMUIRadiusImageView) view.findViewById(R.id.fragment_tab_home_new_user_head_iv);
        mUserNameTv = (TextView) view.findViewById(R.id.fragment_tab_home_new_user_name_tv);
        mUserUidTv = (TextView) view.findViewById(R.id.fragment_tab_home_new_user_uid_tv);
        mMenuTopContainerLl = (LinearLayout) view.findViewById(R.id.fragment_tab_home_new_menu_top_container_ll);
        mMenuTopOneContainerLl = (LinearLayout) view.findViewById(R.id.fragment_tab_home_new_menu_top_one_container_ll);
        mMenuTopOneDesTv = (TextView) view.findViewById(R.id.fragment_tab_home_new_menu_top_one_des_tv);
        mMenuTopOneTitleTv = (TextView) view.findViewById(R.id.fragment_tab_home_new_menu_top_one_title_tv);
        mMenuTopGapOneIv = (ImageView) view.findViewById(R.id.fragment_tab_home_new_menu_top_gap_one_iv);

        mMenuTopTwoContainerLl = (LinearLayout) view.findViewById(R.id.fragment_tab_home_new_menu_top_two_container_ll);
        mMenuTopTwoDesTv = (TextView) view.findViewById(R.id.fragment_tab_home_new_menu_top_two_des_tv);
        mMenuTopTwoTitleTv = (TextView) view.findViewById(R.id.fragment_tab_home_new_menu_top_two_title_tv);
        mMenuTopGapTwoIv = (ImageView) view.findViewById(R.id.fragment_tab_home_new_menu_top_gap_two_iv);

        mMenuTopThreeContainerLl = (LinearLayout) view.findViewById(R.id.fragment_tab_home_new_menu_top_three_container_ll);
        mMenuTopThreeDesTv = (TextView) view.findViewById(R.id.fragment_tab_home_new_menu_top_three_des_tv);
        mMenuTopThreeTitleTv = (TextView) view.findViewById(R.id.fragment_tab_home_new_menu_top_three_title_tv);
        mMenuTopGapThreeIv = (ImageView) view.findViewById(R.id.fragment_tab_home_new_menu_top_gap_three_iv);

        mMenuTopFourContainerLl = (LinearLayout) view.findViewById(R.id.fragment_tab_home_new_menu_top_four_container_ll);
        mMenuTopFourDesTv = (TextView) view.findViewById(R.id.fragment_tab_home_new_menu_top_four_des_tv);
        mMenuTopFourTitleTv = (TextView) view.findViewById(R.id.fragment_tab_home_new_menu_top_four_title_tv);

        mMenuMiddleContainerFl = (FrameLayout) view.findViewById(R.id.fragment_tab_home_new_menu_middle_container_fl);
        mTopBgTwoIv = (ImageView) view.findViewById(R.id.fragment_tab_home_new_top_bg_two_iv);
        mBannerView = (Banner) view.findViewById(R.id.fragment_tab_home_new_banner_view);
        mDailyNoteContainerLl = (LinearLayout) view.findViewById(R.id.fragment_tab_home_new_daily_note_container_ll);
        mDailyNoteTitleTv = (TextView) view.findViewById(R.id.fragment_tab_home_new_daily_note_title_tv);
        mDailyNoteDesIv = (ImageView) view.findViewById(R.id.fragment_tab_home_new_daily_note_des_iv);
        mDailyNoteDesTv = (TextView) view.findViewById(R.id.fragment_tab_home_new_daily_note_des_tv);
        mMenuBottomContainerLl = (LinearLayout) view.findViewById(R.id.fragment_tab_home_new_menu_bottom_container_ll);
        mMenuBottomRv = (RecyclerView) view.findViewById(R.id.fragment_tab_home_new_menu_bottom_recycler_view);
        mBottomIndicatorView = (SimpleIndicatorView) view.findViewById(R.id.fragment_tab_home_new_menu_bottom_indicator_view);
        mNewsContainerLl = (LinearLayout) view.findViewById(R.id.fragment_tab_home_new_news_container_ll);
        mNewsRecyclerView = (RecyclerView) view.findViewById(R.id.fragment_tab_home_new_news_recycler_view);
        mNewsTitleTv = (TextView) view.findViewById(R.id.fragment_tab_home_new_news_title_tv);
        mNewsMoreTv = (TextView) view.findViewById(R.id.fragment_tab_home_new_news_more_tv);

        mMenuMiddleAnimIv =
                (ImageView) view.findViewById(R.id.fragment_tab_home_new_menu_middle_anim_iv);
        mMenuMiddleContainerLl =
                (LinearLayout) view.findViewById(R.id.fragment_tab_home_new_menu_middle_container_ll);
        mMenuMiddleSIV = (SimpleIndicatorView) view.findViewById(R.id.fragment_tab_home_new_menu_middle_indicator_view);
        mMenuMiddleRv = (RecyclerView) view.findViewById(R.id.fragment_tab_home_new_menu_middle_recycler_view);
        mNewsMoreTv.setOnClickListener(this);
        mTopMsgDesFl.setOnClickListener(this);
        mTopQrScanIv.setOnClickListener(this);
        mUserInfoLl.setOnClickListener(this);

        mMenuTopOneContainerLl.setOnClickListener(this);
        mMenuTopTwoContainerLl.setOnClickListener(this);
        mMenuTopThreeContainerLl.setOnClickListener(this);
        mMenuTopFourContainerLl.setOnClickListener(this);

        mDailyNoteContainerLl.setOnClickListener(this);

        // 滚动监听用户信息区域隐藏-显示标题栏
        mScrollView.setOnScrollListener(this);
        // The user block height is read at once and again at 0.5, 1, 2, 3 and 4 seconds, because
        // server data and images can change the layout after the first pass; the same runnable is
        // posted each time and the latest reading wins.
        mScrollView.post(getHeightUserRunnable());
        mScrollView.postDelayed(getHeightUserRunnable(), 500);
        mScrollView.postDelayed(getHeightUserRunnable(), 1000);
        mScrollView.postDelayed(getHeightUserRunnable(), 2000);
        mScrollView.postDelayed(getHeightUserRunnable(), 3000);
        mScrollView.postDelayed(getHeightUserRunnable(), 4000);

        // The same schedule keeps topOfMenuMiddleContainer current while blocks above the middle
        // menu appear, disappear or change size.
        mMenuMiddleContainerFl.post(getMenuMiddleRunnable());
        mMenuMiddleContainerFl.postDelayed(getMenuMiddleRunnable(), 500);
        mMenuMiddleContainerFl.postDelayed(getMenuMiddleRunnable(), 1000);
        mMenuMiddleContainerFl.postDelayed(getMenuMiddleRunnable(), 2000);
        mMenuMiddleContainerFl.postDelayed(getMenuMiddleRunnable(), 3000);
        mMenuMiddleContainerFl.postDelayed(getMenuMiddleRunnable(), 4000);

        // Null tags on the three containers make the first menu and banner responses always
        // rebuild, and a null tag on the compact bar tells onResume that the first resume has not
        // happened yet.
        mMenuMiddleContainerLl.setTag(null);
        mMenuBottomContainerLl.setTag(null);
        mBannerView.setTag(null);
        mTopSmallContentLl.setTag(null);
    }

    /**
     * Sets up the banner, the news list and both horizontal menus; it must run before any response
     * arrives, because the response callbacks notify the adapters created here.
     */
    private void initBasic() {
        initBanner();
        initNews();

        // A horizontal grid with two spans lays items out column by column: position 0 on the top
        // row, 1 beneath it, 2 on the top row of the next column, and so on. initMenuMiddle places
        // its items by this order.
        GridLayoutManager layoutManagerMiddle = new GridLayoutManager(getActivity(), 2);
        layoutManagerMiddle.setOrientation(LinearLayoutManager.HORIZONTAL);
        layoutManagerMiddle.setAutoMeasureEnabled(false);
        mMenuMiddleRv.setLayoutManager(layoutManagerMiddle);
        mAdapterMenuMiddle = new TabHomeMenuMiddleAdapter(getActivity(), this, listMenuMiddle);
        menuMiddleItemClickListener = new MenuMiddleItemClickListener();
        mAdapterMenuMiddle.setOnItemClickListener(menuMiddleItemClickListener);
        mAdapterMenuMiddle.bindToRecyclerView(mMenuMiddleRv);
        mMenuMiddleRv.setAdapter(mAdapterMenuMiddle);
        OverScrollDecoratorHelper.setUpOverScroll(mMenuMiddleRv, OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL);
        mMenuMiddleSIV.setPageCount(8);

        // One span gives a single horizontal row, so bottom menu items appear left to right in
        // list order.
        GridLayoutManager layoutManagerBottom = new GridLayoutManager(getActivity(), 1);
        layoutManagerBottom.setOrientation(LinearLayoutManager.HORIZONTAL);
        layoutManagerBottom.setAutoMeasureEnabled(false);
        mMenuBottomRv.setLayoutManager(layoutManagerBottom);
        mAdapterMenuBottom = new TabHomeMenuBottomAdapter(getActivity(), this, listMenuBottom);
        mAdapterMenuBottom.setOnItemClickListener(new MenuBottomItemClickListener());
        mAdapterMenuBottom.bindToRecyclerView(mMenuBottomRv);
        mMenuBottomRv.setAdapter(mAdapterMenuBottom);
        OverScrollDecoratorHelper.setUpOverScroll(mMenuBottomRv, OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL);
        mBottomIndicatorView.setPageCount(4);
    }

    @Override
    public void initData(final FragmentActivity activity, View fragmentView) {
        log("initData()");
        initBasic();
        receiver = new TabHomeBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_SHOW_HOME_GUIDE);
        filter.addAction(ACTION_APP_SWITCH_TAB);
        // Uses the activity as the LocalBroadcastManager context, and onDestroyView unregisters
        // through the same activity.
        LocalBroadcastManager.getInstance(activity).registerReceiver(receiver, filter);
        userInfoUtil = new UserInfoUtil();
        userInfoUtil.register(activity, this);
        mPresenter = new TabHomeNewPresenter(this);
        hideContentView();
        showSimpleLoading();
        // The four requests are sent together. Only the home-data callbacks end the loading state,
        // so the page appears when that response succeeds even if the banner, messages or news are
        // still pending.
        mPresenter.requestGetBanner();
        mPresenter.requestGetHomeData();
        mPresenter.requestGetMsgList();
        mPresenter.requestGetHomeNews();
    }

    @Override
    public void onFragmentSelect() {
        super.onFragmentSelect();
        if (null != mPresenter) {
            mPresenter.requestGetHomeData();
            mPresenter.requestGetBanner();
            mPresenter.requestGetMsgList();
            mPresenter.requestGetHomeNews();
        }
    }

    @Override
    public void onRetryClick() {
        super.onRetryClick();
        if (null != mPresenter) {
            hideContentView();
            dismissNetworkError();
            showSimpleLoading();
            mPresenter.requestGetHomeData();
            mPresenter.requestGetBanner();
            mPresenter.requestGetMsgList();
            mPresenter.requestGetHomeNews();
        }
    }

    @Override
    public void onClick(View v) {
        if (!AntiShakeUtil.isPass(v)) {
            return;
        }
        FragmentActivity activity = this.getActivity();
        if (activity == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.fragment_tab_home_new_top_qr_scan_iv:
                analyse("xyts_click_home_scan");
                dealClickOfQrScan();
                break;

            case R.id.fragment_tab_home_new_top_msg_des_fl:
                analyse("xyts_click_home_msg_center");
                MessageCenterActivity.start(activity);
                break;

            case R.id.fragment_tab_home_new_user_info_ll:
                analyse("xyts_click_home_person_info");
                UserInfoActivity.start(activity);
                break;

            // Each top-menu slot first checks the profile flag: "N" sends the user to the identity
            // card page instead. Otherwise the slot's menu bean from the latest home data decides
            // the jump, and a tap before home data arrives does nothing.
            case R.id.fragment_tab_home_new_menu_top_one_container_ll:
                if (UserManager.getIsPerfectInfo().equals("N")) {
                    IdentityCardActivity.start(this.getActivity());
                    return;
                }
                if (null != page) {
                    TabHomeNewInfoBean bean = page.getInfo();
                    if (null != bean) {
                        analyse("xyts_click_home_top_menu_one");
                        dealClickOfTopMenu(bean.getTodayIncome());
                    }
                }
                break;

            // Same flow as the first slot, using getYestIncome.
            case R.id.fragment_tab_home_new_menu_top_two_container_ll:
                if (UserManager.getIsPerfectInfo().equals("N")) {
                    IdentityCardActivity.start(this.getActivity());
                    return;
                }
                if (null != page) {
                    TabHomeNewInfoBean bean = page.getInfo();
                    if (null != bean) {
                        analyse("xyts_click_home_top_menu_two");
                        dealClickOfTopMenu(bean.getYestIncome());
                    }
                }
                break;

            // Same flow as the first slot, using getTotalIncome.
            case R.id.fragment_tab_home_new_menu_top_three_container_ll:
                if (UserManager.getIsPerfectInfo().equals("N")) {
                    IdentityCardActivity.start(this.getActivity());
                    return;
                }
                if (null != page) {
                    TabHomeNewInfoBean bean = page.getInfo();
                    if (null != bean) {
                        analyse("xyts_click_home_top_menu_three");
                        dealClickOfTopMenu(bean.getTotalIncome());
                    }
                }
                break;

            // Same flow as the first slot, using getFans; responseGetHomeDataSuccess hides this
            // slot whenever it shows the data block.
            case R.id.fragment_tab_home_new_menu_top_four_container_ll:
                if (UserManager.getIsPerfectInfo().equals("N")) {
                    IdentityCardActivity.start(this.getActivity());
                    return;
                }
                if (null != page) {
                    TabHomeNewInfoBean bean = page.getInfo();
                    if (null != bean) {
                        analyse("xyts_click_home_top_menu_four");
                        dealClickOfTopMenu(bean.getFans());
                    }
                }
                break;

            // Opens the daily note link in a web page with a toolbar; an empty or null link leaves
            // the tap without effect.
            case R.id.fragment_tab_home_new_daily_note_container_ll:
                if (UserManager.getIsPerfectInfo().equals("N")) {
                    IdentityCardActivity.start(this.getActivity());
                    return;
                }
                if (null != page) {
                    TabHomeNewInfoBean bean = page.getInfo();
                    if (null != bean) {
                        analyse("xyts_click_daily_push");
                        String dailyJumpLink = bean.getDailyPushJumpLink();
                        log("daily note click: " + dailyJumpLink);
                        if (!TextUtils.isEmpty(dailyJumpLink)) {
                            WebBuilder builder = new WebBuilder();
                            builder.setUrl(dailyJumpLink);
                            builder.setShowToolBar(true);
                            WebSimpleActivity.start(this.getActivity(), builder);
                        }
                    }
                }
                break;

            // responseGetHomeNewsSuccess stores the more link as this view's tag; until news
            // arrives the tag is null and the tap does nothing.
            case R.id.fragment_tab_home_new_news_more_tv:
                if (UserManager.getIsPerfectInfo().equals("N")) {
                    IdentityCardActivity.start(this.getActivity());
                    return;
                }
                Object tag = mNewsMoreTv.getTag();
                if (null != tag) {
                    String moreLink = String.valueOf(tag);
                    if (!TextUtils.isEmpty(moreLink)) {
                        analyse("xyts_click_home_bottom_more");
                        WebBuilder builder = new WebBuilder();
                        builder.setShowToolBar(true);
                        builder.setUrl(moreLink);
                        WebSimpleActivity.start(this.getActivity(), builder);
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * Opens the slot's jump link only when the bean reports isJump; otherwise it only logs. A null
     * bean, which means the server left that slot out, is ignored.
     */
    private void dealClickOfTopMenu(TabHomeNewInfoBean.Menu bean) {
        if (null == bean)
            return;
        if (bean.isJump()) {
            String jumpLink = bean.getJumpLink();
            WebBuilder builder = new WebBuilder();
            builder.setUrl(jumpLink);
            builder.setShowToolBar(true);
            WebSimpleActivity.start(this.getActivity(), builder);
        } else {
            logW("server tell us that we can't jump...");
        }
    }

    private void initNews() {
        // With nested scrolling off and a fixed height set by updateNewsBlockHeight, the news list
        // scrolls with the outer scroll view instead of on its own.
        mNewsRecyclerView.setNestedScrollingEnabled(false);
        mNewsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapterNews = new CommonHomeNewsAdapter(this, listNews);
        adapterNews.setOnItemClickListener(getNewsItemClickListener());
        mNewsRecyclerView.setAdapter(adapterNews);
        // A zero-delay post still defers the height update until the view's message queue runs it,
        // after the current pass.
        mNewsRecyclerView.postDelayed(new NewsHeightRunnable(this), 0);
    }

    @Override
    public void onStart() {
        super.onStart();
        log("onStart()");
        if (null != mBannerView) {
            mBannerView.startAutoPlay();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        log("onResume()");
        // 避免刚进入首页时发起一次重复请求。
        if (null == mTopSmallContentLl.getTag()) {
            // The stored string is only a marker: any non-null tag makes later resumes refresh,
            // and they refresh only while the tab is visible to the user.
            mTopSmallContentLl.setTag("first time used.");
        } else {
            if (null != mPresenter) {
                if (isVisibleToUser()) {
                    mPresenter.requestGetHomeData();
                    mPresenter.requestGetBanner();
                    mPresenter.requestGetMsgList();
                    mPresenter.requestGetHomeNews();
                }
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        log("onStop()");
        if (null != mBannerView) {
            mBannerView.stopAutoPlay();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (null != userInfoUtil) {
            userInfoUtil.unregister(getContext());
        }
        if (null != wrDialogMsg) {
            TabHomeMsgDialog dialogMsg = wrDialogMsg.get();
            if (null != dialogMsg) {
                if (dialogMsg.isShowing()) {
                    dialogMsg.dismiss();
                }
            }
            wrDialogMsg.clear();
        }
        wrDialogMsg = null;
        // Closes any guide that initGuideView opened through TabHomeMenuGuide.deal.
        TabHomeMenuGuide.close();
        FragmentActivity activity = this.getActivity();
        if (null != activity && null != receiver) {
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(receiver);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (QrScanActivity.isScan(requestCode)) {
            String scanResult = QrScanActivity.getScanResult(requestCode, resultCode, data);
            log("qr scan result: " + scanResult);
            if (TextUtils.isEmpty(scanResult)) {
                showToast(R.string.xyts_scan_result_empty);
            } else {
                // A null address is turned into "" so the URL never starts with "null". With
                // address "A" and result "B", the page opens "A?scanParams=B"; the result is
                // URL-encoded, so "a&b" arrives as "a%26b".
                if (TextUtils.isEmpty(scanJumpAddress)) {
                    scanJumpAddress = "";
                }
                WebBuilder builder = new WebBuilder();
                builder.setUrl(scanJumpAddress + "?scanParams=" + Uri.encode(scanResult));
                builder.setShowToolBar(true);
                builder.setShowBackBt(true);
                WebSimpleActivity.start(this.getActivity(), builder);
            }
        }
    }

    private void initBanner() {
        // The loader draws each TabHomeAdBean, slides advance every 3000 ms, and taps come back to
        // OnBannerClick.
        mBannerView.setImageLoader(new BannerImageLoader(this));
        mBannerView.isAutoPlay(true);
        mBannerView.setDelayTime(3000);
        mBannerView.setOnBannerListener(this);
    }

    @Override
    public void onScroll(StateScrollView view, int l, int t, int oldl, int oldt) {
        log("onScroll() l: " + l + " t: " + t + " oldL: " + oldl + " oldT: " + oldt);
        if (null != mTopSmallContentLl) {
            int state = mTopSmallContentLl.getVisibility();
            // 这里的判断第一次情况有误，故而加上前面的 t > 0
            if (t > 0 && state != View.VISIBLE) {
                mTopSmallContentLl.setVisibility(View.VISIBLE);
            }
            // At t of 0 or 1 the compact bar is removed from the layout, overriding the show step
            // above.
            if (t <= 1) {
                mTopSmallContentLl.setVisibility(View.GONE);
            }

            // Before the first measurement the height is 0, so any positive offset divides to
            // infinity and is clamped to full opacity.
            float alpha = (t / heightOfUserInfoContainer);
            if (alpha >= 1.0F) {
                alpha = 1.0F;
            }
            if (alpha < 0.0F) {
                alpha = 0.0F;
            }
            if (mTopSmallContentLl.getAlpha() <= 1.0F) {
                mTopSmallContentLl.setAlpha(alpha);
                if (null != mUserInfoLl) {
                    mUserInfoLl.setAlpha(1.0F - alpha);
                }
            }
        }
        Context context = this.getActivity();
        if (null != mMenuMiddleAnimIv && null != context) {
            // The threshold is 0 until updateTopOfMenuMiddleContainer first runs, so until then
            // every offset takes the white branch.
            if (t >= topOfMenuMiddleContainer) {
                // 这里使用新变量来保存颜色，以避免每次重新获取，以提高性能
                if (-1 == colorWhite) {
                    colorWhite = ContextCompat.getColor(context, R.color.xyts_public_white);
                }
                mMenuMiddleAnimIv.setBackgroundColor(colorWhite);
            } else {
                // 这里使用新变量来保存颜色，以避免每次重新获取，以提高性能
                if (-1 == colorTrans) {
                    colorTrans = ContextCompat.getColor(context, R.color.xyts_public_trans);
                }
                mMenuMiddleAnimIv.setBackgroundColor(colorTrans);
            }
        }
    }

    /**
     * 获取个人信息区域正常时的高度
     */
    private void updateUserInfoContainerHeight() {
        // Only the measured height feeds the fade; the real height is only logged.
        // HeightUserRunnable calls this repeatedly on the schedule set in initView.
        int measureHeight = mUserInfoLl.getMeasuredHeight();
        int realHeight = mUserInfoLl.getHeight();
        heightOfUserInfoContainer = measureHeight;
        log("user info container normal height: " + realHeight + " measure height: "
                + measureHeight);
    }

    private void updateTopOfMenuMiddleContainer() {
        // Read through TopMenuDiddleRunnable on the same repeated schedule; each run overwrites
        // the previous value.
        int topOfMR = mMenuMiddleContainerFl.getTop();
        topOfMenuMiddleContainer = topOfMR;
        log("menu middle top: " + topOfMR);
    }

    /**
     * Creates one runnable lazily so that every post in initView shares it.
     */
    private HeightUserRunnable getHeightUserRunnable() {
        if (null == heightUserRunnable) {
            heightUserRunnable = new HeightUserRunnable(this);
        }
        return heightUserRunnable;
    }

    /**
     * Creates one runnable lazily, in the same way as getHeightUserRunnable.
     */
    private TopMenuDiddleRunnable getMenuMiddleRunnable() {
        if (null == menuMiddleRunnable) {
            menuMiddleRunnable = new TopMenuDiddleRunnable(this);
        }
        return menuMiddleRunnable;
    }

    @Override
    public void OnBannerClick(int position) {
        log("banner onItemClick position: " + position);
        analyse("xyts_click_home_banner", String.valueOf(position));
        // transfer position to actual object.
        TabHomeAdBean bean = banners.get(position);
        // position indexes banners, which holds the same list passed to setImages. Only the "H5"
        // jump type opens a page, and any other type is ignored after the analytics call.
        if ("H5".equals(bean.getJumpType())) {
            WebBuilder builder = new WebBuilder();
            builder.setShowToolBar(true);
            builder.setUrl(bean.getH5Url());
            WebSimpleActivity.start(this.getActivity(), builder);
        }
    }

    @Override
    public void responseGetHomeDataSuccess(TabHomeNewPageBean bean) {
        page = bean;
        TabHomeNewInfoBean subBean = page.getInfo();
        mTopSmallNameTv.setText(subBean.getNickname());
        mUserNameTv.setText(subBean.getNickname());
        // A non-empty user number is copied into SPConfig.MAIN_USER_NO; an empty one leaves the
        // earlier value in place, although the label below still shows it.
        if (!subBean.getUserNo().isEmpty()) {
            SPConfig.MAIN_USER_NO = subBean.getUserNo();
        }
        mUserUidTv.setText(getString(R.string.xyts_tab_home_uid_des, subBean.getUserNo()));
        // The scan button shows only when the server's isIsShowScan flag is set.
        mTopQrScanIv.setVisibility(subBean.isIsShowScan() ? View.VISIBLE : View.GONE);
        scanJumpAddress = subBean.getScanJumpaddress();
        loadHeadImage(subBean.getMixCheckHeadUrl());
        // Unread badge: 5 shows "5", 99 shows "99", 100 or more shows "...", and 0 or less hides
        // the badge.
        int msgCount = subBean.getTotalUnderMessage();
        if (msgCount > 0) {
            String desMessage = msgCount > 99 ? "..." : String.valueOf(msgCount);
            mTopMsgDesTv.setText(desMessage);
            mTopMsgDesTv.setVisibility(View.VISIBLE);
        } else {
            mTopMsgDesTv.setVisibility(View.GONE);
        }

        // The daily note block shows only when the server sets isIsShowDailyPush; its picture is
        // loaded with the avatar's default image.
        if (subBean.isIsShowDailyPush()) {
            mDailyNoteContainerLl.setVisibility(View.VISIBLE);
            mDailyNoteTitleTv.setText(subBean.getDailyPushTitle());
            mDailyNoteDesTv.setText(subBean.getDailyPushContext());
            loadDailyImage(subBean.getMixCheckDailyUrl());
        } else {
            mDailyNoteContainerLl.setVisibility(View.GONE);
        }

        // Each of the first three slots hides together with its separator image when the server
        // leaves its menu bean null, so a missing slot leaves no gap.
        if (subBean.isIsShowData()) {
            mMenuTopContainerLl.setVisibility(View.VISIBLE);
            TabHomeNewInfoBean.Menu menu = subBean.getTodayIncome();
            if (menu == null) {
                mMenuTopOneContainerLl.setVisibility(View.GONE);
                mMenuTopGapOneIv.setVisibility(View.GONE);
            } else {
                mMenuTopOneContainerLl.setVisibility(View.VISIBLE);
                mMenuTopGapOneIv.setVisibility(View.VISIBLE);
                mMenuTopOneDesTv.setText(menu.getIncome());
                mMenuTopOneTitleTv.setText(menu.getRemark());
            }

            menu = subBean.getYestIncome();
            if (menu == null) {
                mMenuTopTwoContainerLl.setVisibility(View.GONE);
                mMenuTopGapTwoIv.setVisibility(View.GONE);
            } else {
                mMenuTopTwoContainerLl.setVisibility(View.VISIBLE);
                mMenuTopGapTwoIv.setVisibility(View.VISIBLE);
                mMenuTopTwoDesTv.setText(menu.getIncome());
                mMenuTopTwoTitleTv.setText(menu.getRemark());
            }

            menu = subBean.getTotalIncome();
            if (menu == null) {
                mMenuTopThreeContainerLl.setVisibility(View.GONE);
                mMenuTopGapThreeIv.setVisibility(View.GONE);
            } else {
                mMenuTopThreeContainerLl.setVisibility(View.VISIBLE);
                mMenuTopGapThreeIv.setVisibility(View.VISIBLE);
                mMenuTopThreeDesTv.setText(menu.getIncome());
                mMenuTopThreeTitleTv.setText(menu.getRemark());
            }

            // The fourth slot stays hidden whenever the data block is shown.
            mMenuTopFourContainerLl.setVisibility(View.GONE);
        } else {
            mMenuTopContainerLl.setVisibility(View.GONE);
        }

        // 是否显示关注微信公众号窗口。
        officialAccount = subBean.getAppId();
        // The prompt needs both the subscribe flag and a non-empty account id;
        // showFocusOfficialAccountDialog reuses a still-referenced dialog, so repeated refreshes
        // do not stack copies.
        if (subBean.isSubscribe()) {
            if (!TextUtils.isEmpty(officialAccount)) {
                showFocusOfficialAccountDialog();
            }
        }

        // Stores the link through UserManager.setGoUpgradeUrl.
        UserManager.setGoUpgradeUrl(subBean.getRecommPushingHandsLink());
        subBean.isIsShowUpgrade();

        // 保存标签页使用的跳转数据。
        TabPageJumpBean jumpBean = new TabPageJumpBean();
        // The four jump fields are serialized with AppUtil's Gson instance and passed to
        // TabPageJumpBean.save as one JSON string.
        jumpBean.setInviteJumpType(subBean.getInviteJumpType());
        jumpBean.setAchJumpType(subBean.getAchJumpType());
        jumpBean.setInviteJumpPath(subBean.getInviteJumpPath());
        jumpBean.setAchJumpPath(subBean.getAchJumpPath());
        String jumpJson = AppUtil.getGson().toJson(jumpBean);
        log("tab jump json: " + jumpJson);
        TabPageJumpBean.save(jumpJson);

        // Both menu methods skip rebuilding when page's stored JSON matches the JSON they showed
        // last.
        ArrayList<TabHomeNewProductBean> listMenuOne = page.getMenuListOne();
        log("menu one: " + listMenuOne.size());
        initMenuMiddle(listMenuOne);

        ArrayList<TabHomeNewProductBean> listMenuTwo = page.getMenuListTwo();
        log("menu two: " + listMenuTwo.size());
        initMenuBottom(listMenuTwo);

        // The member dialog opens only when the host is MainTabActivity; the link and the closable
        // flag come straight from the home data.
        if (subBean.isShowMember()) {
            FragmentActivity activity = this.getActivity();
            if (activity instanceof MainTabActivity) { // 检查是否避免了空指针异常
                ((MainTabActivity) activity).showWebViewDialog(subBean.getMemberEquityLink(), subBean.isDisplayClosed());
            }
        }

        // Runs on every success, so a later refresh after an earlier failure removes the error
        // layer and shows the page.
        dismissNetworkError();
        showContentView();
        dismissSimpleLoading();
    }

    /**
     * Places up to eight items across two rows of a column-first grid. With three items A, B and
     * C, slots 0, 2 and 4 hold them and the other five stay empty placeholders, so all three line
     * up on the top row. A ninth item and later ones are appended after slot 7 and keep the
     * column-first order.
     */
    private void initMenuMiddle(ArrayList<TabHomeNewProductBean> listMenuOne) {
        if (listMenuOne.isEmpty()) {
            // An empty list hides the frame and the second top background but keeps the old tag,
            // so a later list equal to the last one shown makes them visible again and then skips
            // the rebuild.
            mMenuMiddleContainerFl.setVisibility(View.GONE);

            mTopBgTwoIv.setVisibility(View.GONE);
        } else {
            mTopBgTwoIv.setVisibility(View.VISIBLE);

            mMenuMiddleContainerFl.setVisibility(View.VISIBLE);

            // The tag holds the JSON of the menu last shown; equal JSON returns early, leaving the
            // slots and indicator as they are.
            Object tag = mMenuMiddleContainerLl.getTag();
            if (null != tag) {
                String des = String.valueOf(tag);
                if (!TextUtils.isEmpty(des)) {
                    if (des.equals(page.getJsonMenuOne())) {
                        logW(TAG, "same json data, ignore refresh menu one...");
                        return;
                    }
                }
            }
            mMenuMiddleContainerLl.setTag(page.getJsonMenuOne());

            // Eight placeholders make set() at indices 0 to 7 valid even when fewer than eight
            // items arrive.
            listMenuMiddle.clear();
            for (int i = 0; i < 8; i++) {
                TabHomeNewProductBean emptyBean = new TabHomeNewProductBean();
                emptyBean.setEmpty(true);
                listMenuMiddle.add(emptyBean);
            }
            // The first eight items fill two rows: items 0-3 go to the top row, 4-7 to the bottom row.
            for (int i = 0; i < listMenuOne.size(); i++) {
                TabHomeNewProductBean bean = listMenuOne.get(i);
                if (i < 8) {
                    if (0 == i) {
                        listMenuMiddle.set(0, bean);
                    }
                    if (1 == i) {
                        listMenuMiddle.set(2, bean);
                    }
                    if (2 == i) {
                        listMenuMiddle.set(4, bean);
                    }
                    if (3 == i) {
                        listMenuMiddle.set(6, bean);
                    }
                    if (4 == i) {
                        listMenuMiddle.set(1, bean);
                    }
                    if (5 == i) {
                        listMenuMiddle.set(3, bean);
                    }
                    if (6 == i) {
                        listMenuMiddle.set(5, bean);
                    }
                    if (7 == i) {
                        listMenuMiddle.set(7, bean);
                    }
                } else {
                    listMenuMiddle.add(bean);
                }
            }
            mAdapterMenuMiddle.notifyDataSetChanged();
            // The indicator is bound to the list only when there is more than one item; with a
            // single item it is hidden and unbound.
            if (listMenuOne.size() > 1) {
                mMenuMiddleSIV.setVisibility(View.VISIBLE);
                mMenuMiddleSIV.bind(mMenuMiddleRv);
            } else {
                mMenuMiddleSIV.setVisibility(View.GONE);
                mMenuMiddleSIV.unbind();
            }
        }

    }

    /**
     * Keeps server order and uses the same tag check as the middle menu; an empty list hides the
     * block without touching the tag.
     */
    private void initMenuBottom(ArrayList<TabHomeNewProductBean> listMenuTwo) {
        if (listMenuTwo.size() > 0) {
            mMenuBottomContainerLl.setVisibility(View.VISIBLE);
            Object tag = mMenuBottomContainerLl.getTag();
            if (null != tag) {
                String des = String.valueOf(tag);
                if (!TextUtils.isEmpty(des)) {
                    if (des.equals(page.getJsonMenuTwo())) {
                        logW(TAG, "same json data, ignore refresh menu two...");
                        return;
                    }
                }
            }
            mMenuBottomContainerLl.setTag(page.getJsonMenuTwo());
            listMenuBottom.clear();
            listMenuBottom.addAll(listMenuTwo);
            mAdapterMenuBottom.notifyDataSetChanged();
            if (listMenuTwo.size() > 1) {
                mBottomIndicatorView.setVisibility(View.VISIBLE);
                mBottomIndicatorView.bind(mMenuBottomRv);
            } else {
                mBottomIndicatorView.setVisibility(View.GONE);
                mBottomIndicatorView.unbind();
            }
        } else {
            mMenuBottomContainerLl.setVisibility(View.GONE);
        }
    }

    @Override
    public void responseGetHomeDataFailure(Throwable e) {
        log(TAG, "responseGetHomeDataFailure()", e);
        hideContentView();
        showNetworkError();
        dismissSimpleLoading();
        AppUtil.dealException(MainTabHomeNewFragment.this.getActivity(), e, R.string.xyts_get_tab_home_page_info_failure);
    }

    @Override
    public void responseGetBannerSuccess(ArrayList<TabHomeAdBean> listAd, String json) {
        if (listAd.size() > 0) {
            mBannerView.setVisibility(View.VISIBLE);
            Object tag = mBannerView.getTag();
            if (null != tag) {
                String des = String.valueOf(tag);
                if (!TextUtils.isEmpty(des)) {
                    if (des.equals(json)) {
                        logW(TAG, "same json data, ignore refresh banner...");
                        return;
                    }
                }
            }
            mBannerView.setTag(json);
            // banners is refilled before setImages, so positions reported to OnBannerClick match
            // this list.
            banners.clear();
            banners.addAll(listAd);
            mBannerView.setImages(listAd);
            mBannerView.start();
        } else {
            mBannerView.setVisibility(View.GONE);
            mBannerView.stopAutoPlay();
        }
    }

    @Override
    public void responseGeBannerFailure(Throwable e) {
        log(TAG, "responseGeBannerFailure()", e);
        AppUtil.dealException(MainTabHomeNewFragment.this.getActivity(), e, R.string.xyts_get_tab_home_page_banner_failure);
    }

    @Override
    public void responseGetMsgListSuccess(ArrayList<TabHomeMsgBean> list) {
        showCommonMsgDialog(list);
    }

    @Override
    public void responseGetMsgListFailure(Throwable e) {
        log(TAG, "responseGetMsgListFailure()", e);
        AppUtil.dealException(MainTabHomeNewFragment.this.getActivity(), e, R.string.xyts_get_tab_home_msg_list_failure);
    }

    @Override
    public void responseGetHomeNewsSuccess(String title, ArrayList<TabHomeNewsBean> listData, boolean showMore, String moreLink) {
        if (listData.isEmpty()) {
            mNewsContainerLl.setVisibility(View.GONE);
        } else {
            mNewsContainerLl.setVisibility(View.VISIBLE);
            mNewsTitleTv.setText(title);
            mNewsMoreTv.setVisibility(showMore ? View.VISIBLE : View.GONE);
            mNewsMoreTv.setTag(moreLink);

            listNews.clear();
            listNews.addAll(listData);
            adapterNews.notifyDataSetChanged();
            mNewsRecyclerView.postDelayed(new NewsHeightRunnable(this), 0);
        }
    }

    @Override
    public void responseGetHomeNewsFailure(Throwable e) {
        log(TAG, "responseGetHomeNewsFailure()", e);
        AppUtil.dealException(MainTabHomeNewFragment.this.getActivity(), e, R.string.xyts_get_home_news_failure);
    }

    @Override
    public void onUserInfoChanged(UserInfoUtil.ChangeBean bean) {
        String nickName = bean.getNickName();
        if (!TextUtils.isEmpty(nickName)) {
            mTopSmallNameTv.setText(nickName);
            mUserNameTv.setText(nickName);
        }
        String headUrl = bean.getImageHeadUrl();
        if (!TextUtils.isEmpty(headUrl)) {
            loadHeadImage(headUrl);
        }
    }

    /**
     * Sets the news list height to the item height times the item count: 5 items of 120 px give
     * 600 px, so every row is laid out inside the outer scroll view. With no view or no adapter
     * there is nothing to size.
     */
    private void updateNewsBlockHeight() {
        if (null == mNewsRecyclerView)
            return;
        RecyclerView.Adapter adapter = mNewsRecyclerView.getAdapter();
        if (null == adapter) {
            return;
        }
        int eachHeight = ContextUtil.getDimensionPixelSize(R.dimen.common_news_item_height);
        int finalHeight = (int) ((float) eachHeight * adapter.getItemCount());
        ViewGroup.LayoutParams layoutParam = mNewsRecyclerView.getLayoutParams();
        layoutParam.height = finalHeight;
        mNewsRecyclerView.setLayoutParams(layoutParam);
        mNewsRecyclerView.invalidate();
    }

    private void dealClickOfQrScan() {
        // 6.0以上手机需要请求权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            final RxPermissions rxPermission = new RxPermissions(this.getFragment());// 传入fragment
            // RxPermissions emits one Boolean for the three permissions together, true only when
            // all are granted; a denial opens the settings prompt and an error in the stream shows
            // a toast.
            addSubscribe(rxPermission.request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean granted) throws Exception {
                            if (granted) {
                                QrScanActivity.start(MainTabHomeNewFragment.this.getActivity(), qrScanType);
                            } else {
                                showPermissionNoteDialog();
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            log(TAG, "check camera permission error", throwable);
                            showToast(R.string.xyts_fragment_page_context_error);
                        }
                    })
            );
        } else {
            QrScanActivity.start(MainTabHomeNewFragment.this.getActivity(), qrScanType);
        }
    }

    private void showPermissionNoteDialog() {
        // If building or showing the dialog throws, the scanner is opened anyway.
        try {
            if (null == dialogPermission) {
                QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(getActivity());
                builder.setTitle(getString(R.string.xyts_note_permission));
                builder.setMessage(getString(R.string.xyts_get_camera_permission_tip));
                builder.addAction(R.string.xyts_cancel, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                });
                builder.addAction(R.string.xyts_settings, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        openSettings();
                        dialog.dismiss();
                    }
                });
                dialogPermission = builder.create();
                // The dialog closes only through its two actions, not by back or an outside tap.
                dialogPermission.setCancelable(false);
                dialogPermission.setCanceledOnTouchOutside(false);
            }
            if (!dialogPermission.isShowing()) {
                dialogPermission.show();
            }
        } catch (Exception e) {
            log(TAG, "show permission tips dialog error", e);
            QrScanActivity.start(MainTabHomeNewFragment.this.getActivity(), qrScanType);
        }
    }

    /**
     * 打开设置页面
     */
    private void openSettings() {
        // Opens the system details screen for this package in a new task. When no activity can
        // handle the intent, or anything throws, a toast asks the user to open settings by hand.
        try {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
            if (AppUtil.isIntentAvailable(getActivity(), intent)) {
                startActivity(intent);
            } else {
                showToast(R.string.xyts_manual_open_settings_app);
            }
        } catch (Exception e) {
            log(TAG, "open phone settings error.", e);
            showToast(R.string.xyts_manual_open_settings_app);
        }
    }

    /**
     * Loads the same URL into the full avatar and the compact one, caching all variants on disk,
     * showing the default head image while loading and on error, and giving up after 15000 ms.
     */
    private void loadHeadImage(String url) {
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.img_default_tab_home_head)
                .error(R.drawable.img_default_tab_home_head)
                .timeout(15000);
        Glide.with(this).load(url).apply(options).into(mUserHeadIv);

        Glide.with(this).load(url).apply(options).into(mTopSmallHeadIv);
    }

    /**
     * Uses the avatar's options, including its default image, for the daily note picture.
     */
    private void loadDailyImage(String url) {
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.img_default_tab_home_head)
                .error(R.drawable.img_default_tab_home_head)
                .timeout(15000);
        Glide.with(this).load(url).apply(options).into(mDailyNoteDesIv);
    }

    /**
     * The list is stored before the empty check, so the dialog listener always sees the latest
     * list. The dialog is reused while the weak reference still returns it, the listener is
     * created once, and the dialog is shown before update so an already open dialog gets new
     * content.
     */
    private void showCommonMsgDialog(ArrayList<TabHomeMsgBean> list) {
        msgList = list;
        if (null == list || list.isEmpty()) {
            return;
        }

        TabHomeMsgDialog dialogMsg = null;
        if (null != wrDialogMsg) {
            dialogMsg = wrDialogMsg.get();
        }
        if (null == dialogMsg) {
            dialogMsg = new TabHomeMsgDialog(getActivity());
            wrDialogMsg = new WeakReference<>(dialogMsg);
        }
        if (null == mListenerMsg) {
            mListenerMsg = new DialogMsgClickListener();
        }
        dialogMsg.setClickListener(mListenerMsg);
        if (!dialogMsg.isShowing()) {
            dialogMsg.show();
        }
        dialogMsg.update(list);
    }

    /**
     * The response goes through XytsResponseFunction, with the work on an IO thread and the result
     * on the main thread. Success asks for home data again so the badge and the rest of the header
     * refresh; failure is only logged.
     */
    private void requestMarkMessageShow(String type, String id) {
        addSubscribe(XytsApi().tabHomeMarkMessage(type, id)
                .map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        log("requestMarkMessageShow() success");
                        if (mPresenter != null) {
                            mPresenter.requestGetHomeData();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        log(TAG, "requestMarkMessageShow() response error", throwable);
                    }
                }));
    }

    private void requestMarkMessageRead(String type, String id) {
        // The id is sent as a one-element JSON array: id "17" becomes ["17"]. Type "NOTICE" in any
        // letter case uses the notice endpoint and every other type the personal one; both
        // outcomes are only logged.
        String[] ids = new String[]{id};
        String json = AppUtil.getGson().toJson(ids);
        if (type.equalsIgnoreCase("NOTICE")) {
            addSubscribe(XytsApi().markReadMessageNotice(json)
                    .map(new XytsResponseFunction())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String s) throws Exception {
                            log("requestMarkMessageShow()[notice] success");
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            log(TAG, "requestMarkMessageRead()[notice] response error", throwable);
                        }
                    }));
        } else {
            addSubscribe(XytsApi().markReadMessagePersonal(json)
                    .map(new XytsResponseFunction())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String s) throws Exception {
                            log("requestMarkMessageShow()[personal] success");
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            log(TAG, "requestMarkMessageRead()[personal] response error", throwable);
                        }
                    }));
        }
    }

    /**
     * Creates one comparator lazily and reuses it for each sort.
     */
    private GuideOrderComparator getGuideOrderComparator() {
        if (null == guideOrderComparator) {
            guideOrderComparator = new GuideOrderComparator();
        }
        return guideOrderComparator;
    }

    /**
     * A slot among the first eight qualifies when it is not a placeholder, has a group order of 0
     * or more, and has non-empty feature and button text. Each step keeps its slot index, the
     * steps are sorted by the comparator and passed with the middle list to TabHomeMenuGuide.deal,
     * and no guide opens when no slot qualifies.
     */
    private void initGuideView() {
        listGuide.clear();
        for (int i = 0; i < listMenuMiddle.size(); i++) {
            TabHomeNewProductBean bean = listMenuMiddle.get(i);
            if (i <= 7) {
                if (bean.getGroupOrder() >= 0
                        && !bean.isEmpty()
                        && !TextUtils.isEmpty(bean.getFeature())
                        && !TextUtils.isEmpty(bean.getButton())) {
                    TabHomeTopGuideBean guideBean = new TabHomeTopGuideBean();
                    guideBean.setPosition(i);
                    guideBean.setMenu(bean);
                    listGuide.add(guideBean);
                }
            }
        }
        int size = listGuide.size();
        log("list guide size: " + size);
        if (size > 0) {
            Collections.sort(listGuide, getGuideOrderComparator());
            log("list guide: " + listGuide);
            TabHomeMenuGuide.deal(MainTabHomeNewFragment.this.getActivity(), this, listGuide, mMenuMiddleRv);
        }
    }

    /**
     * Receives a slot index from the guide and reuses the middle-menu click path, passing null for
     * the adapter and view, which that listener does not read; nothing happens before initBasic
     * has created the listener.
     */
    public void dealGuideJump(int position) {
        // method onItemClick() has already deal the onClick event, so we reuse it.
        if (null != menuMiddleItemClickListener) {
            menuMiddleItemClickListener.onItemClick(null, null, position);
        }
    }

    private NewsItemClickListener getNewsItemClickListener() {
        if (null == newsItemClickListener) {
            newsItemClickListener = new NewsItemClickListener();
        }
        return newsItemClickListener;
    }

    /**
     * Opens the item's link with a toolbar when the bean reports isJump, otherwise only logs; a
     * null bean is ignored.
     */
    private void dealOnItemJump(TabHomeNewProductBean bean) {
        if (null != bean) {
            if (bean.isJump()) {
                String jumpLink = bean.getJumpLink();
                WebBuilder builder = new WebBuilder();
                builder.setUrl(jumpLink);
                builder.setShowToolBar(true);
                WebSimpleActivity.start(MainTabHomeNewFragment.this.getActivity(), builder);
            } else {
                logW("server tell us that we can't jump...");
            }
        }
    }

    /**
     * A dialog is created when none was referenced or the reference was cleared. Its text is a
     * string resource with the account id inserted, and a dialog already showing only gets its
     * text and listener set again.
     */
    private void showFocusOfficialAccountDialog() {
        OfficialAccountDialog dialog = null;
        if (null == wrOfficialDialog) {
            dialog = new OfficialAccountDialog(getActivity());
            wrOfficialDialog = new WeakReference<>(dialog);
        } else {
            dialog = wrOfficialDialog.get();
            if (null == dialog) {
                dialog = new OfficialAccountDialog(getActivity());
                wrOfficialDialog = new WeakReference<>(dialog);
            }
        }
        if (null == officialDialogClickListener) {
            officialDialogClickListener = new OfficialDialogClickListener();
        }
        dialog.setClickListener(officialDialogClickListener);
        String htmlResult = getString(R.string.xyts_dialog_official_account_num, officialAccount);
        dialog.setOfficialAccountNum(htmlResult);
        if (!dialog.isShowing()) {
            dialog.show();
        } else {
            log("user upgrade dialog is showing...");
        }
    }

    /**
     * Static, so any component with a Context can ask for the guide; the receiver registered in
     * initData reacts while this fragment's view exists.
     */
    public static void showHomeGuide(Context context) {
        Intent intent = new Intent();
        intent.setAction(ACTION_SHOW_HOME_GUIDE);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * tab is a one-based number as text: "1" to "4" select tabs 0 to 3.
     */
    public static void switchAppTab(Context context, String tab) {
        Intent intent = new Intent();
        intent.setAction(ACTION_APP_SWITCH_TAB);
        intent.putExtra("extra_tab_index", tab);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    private static void log(String msg) {
    }

    private static void logW(String msg) {
    }

    /**
     * Posted by the receiver with a 200 ms delay; it builds the guide through initGuideView.
     */
    private static class GuideRunnable extends WeakRunnable<MainTabHomeNewFragment> {

        private GuideRunnable(MainTabHomeNewFragment object) {
            super(object);
        }

        @Override
        public void weakRun(MainTabHomeNewFragment object) {
            object.initGuideView();
        }
    }

    /**
     * An inner class, so it can reach the fragment's views and activity directly.
     */
    private final class TabHomeBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (null == action) {
                return;
            }
            if (action.equals(ACTION_SHOW_HOME_GUIDE)) {
                // Posting to the middle list runs the guide on the UI thread after 200 ms, giving
                // the grid time to lay out.
                if (null != mMenuMiddleRv) {
                    mMenuMiddleRv.postDelayed(new GuideRunnable(MainTabHomeNewFragment.this), 200);
                }
            }
            if (action.equals(ACTION_APP_SWITCH_TAB)) {
                FragmentActivity activity = MainTabHomeNewFragment.this.getActivity();
                if (activity instanceof MainTabActivity) {
                    int index = -1;
                    try {
                        // "2" gives index 1. "0", "5" and text that is not a number (parsing
                        // throws and index stays -1) fall outside the checked range and are
                        // ignored.
                        String indexStr = intent.getStringExtra("extra_tab_index");
                        // start index from '1'.
                        index = Integer.parseInt(indexStr) - 1;
                    } catch (Exception e) {
                        logE(TAG, "parse tab index error", e);
                    }
                    if (index >= 0 && index <= 3) {
                        ((MainTabActivity) activity).switchTab(index);
                    }
                }
            }
        }
    }

    private final class NewsItemClickListener implements BaseQuickAdapter.OnItemClickListener {

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // Same profile gate as the top menu. A position outside listNews leaves the link null
            // so nothing opens, and the analytics call gets the item id.
            if (UserManager.getIsPerfectInfo().equals("N")) {
                IdentityCardActivity.start(MainTabHomeNewFragment.this.getActivity());
                return;
            }
            String detailJump = null;
            String dataId = "";
            try {
                TabHomeNewsBean newsBean = listNews.get(position);
                dataId = String.valueOf(newsBean.getId());
                detailJump = newsBean.getDetailJumpLink();
            } catch (Exception e) {
                // an invalid position simply leaves nothing to open.
            }

            if (!TextUtils.isEmpty(detailJump)) {
                analyse("xyts_click_home_bottom_news", dataId);
                WebBuilder builder = new WebBuilder();
                builder.setUrl(detailJump);
                builder.setShowToolBar(true);
                WebSimpleActivity.start(MainTabHomeNewFragment.this.getActivity(), builder);
            }
        }
    }

    private final class MenuBottomItemClickListener implements BaseQuickAdapter.OnItemClickListener {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // A position outside listMenuBottom leaves bean null; the error is logged, analytics
            // is skipped, and the null bean is still passed on.
            TabHomeNewProductBean bean = null;
            try {
                if (null != listMenuBottom) {
                    bean = listMenuBottom.get(position);
                }
            } catch (Exception e) {
                log(TAG, "onItemClick error", e);
            }
            log("menu middle onItemClick position: " + position
                    + " bean: " + bean);
            if (null != bean) {
                analyse("xyts_click_home_top_menu_dynamic", bean.getMenuName());
            }
            dealOnItemClick(bean);
        }
    }

    private final class MenuMiddleItemClickListener implements BaseQuickAdapter.OnItemClickListener {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // Positions index the slot list, so a tap on a placeholder gives its empty bean rather
            // than null; dealGuideJump also calls this with a null adapter and view.
            TabHomeNewProductBean bean = null;
            try {
                if (null != listMenuMiddle) {
                    bean = listMenuMiddle.get(position);
                }
            } catch (Exception e) {
                log(TAG, "onItemClick error", e);
            }
            log("menu middle onItemClick position: " + position
                    + " bean: " + bean);
            if (null != bean) {
                analyse("xyts_click_home_top_menu_dynamic", bean.getMenuName());
            }
            dealOnItemClick(bean);
        }
    }

    private final class DialogMsgClickListener implements XytsDialog.ClickListener {

        @Override
        public void onCancel(XytsDialog dialog, int type) {
            // The dialog closes first, so it closes even when no list has been recorded.
            dialog.dismiss();
            if (null == msgList) {
                return;
            }
            // Only the first message in the list is acted on. Cancelling marks it as shown, and
            // confirming opens its detail page and then marks it shown and read.
            if (msgList.size() >= 1) {
                TabHomeMsgBean bean = msgList.get(0);
                log("msg dialog: " + bean);
                requestMarkMessageShow(bean.getType(), bean.getId());
            }
        }

        @Override
        public void onSubmit(XytsDialog dialog, int type) {
            // The detail page opens before the two mark requests are sent, and the requests run
            // independently of each other.
            dialog.dismiss();
            if (null == msgList) {
                return;
            }
            if (msgList.size() >= 1) {
                TabHomeMsgBean bean = msgList.get(0);
                log("msg dialog: " + bean);
                MessageDetailActivity.start(MainTabHomeNewFragment.this.getActivity(), bean.getId(), bean.getType());
                requestMarkMessageShow(bean.getType(), bean.getId());
                requestMarkMessageRead(bean.getType(), bean.getId());
            }
        }
    }

    /**
     * Static and holds the fragment explicitly, so Glide ties each request to the fragment's
     * lifecycle.
     */
    private static class BannerImageLoader extends ImageLoader {

        private static final long serialVersionUID = -1537944958397976196L;

        private RequestOptions options;

        private final Fragment fragment;

        public BannerImageLoader(Fragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            if (path instanceof TabHomeAdBean) {
                TabHomeAdBean tabHomeAdBean = (TabHomeAdBean) path;
                log("item: " + tabHomeAdBean);

                Glide.with(fragment).load(tabHomeAdBean.getAbsoluteImgUrl())
                        .apply(getGlideOptions())
                        .into(imageView);
            }
        }

        @Override
        public ImageView createImageView(Context context) {
            // Each slide is a RoundRectImageView stretched with FIT_XY, so the picture fills the
            // slide without keeping its aspect ratio.
            RoundRectImageView imageView = new RoundRectImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        /**
         * Built once per loader and shared by every slide.
         */
        private RequestOptions getGlideOptions() {
            if (null == options) {
                options = new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.img_default_tab_home_banner)
                        .error(R.drawable.img_default_tab_home_banner)
                        .timeout(15000);
            }
            return options;
        }
    }

    /**
     * Runs updateUserInfoContainerHeight each time initView's schedule fires.
     */
    private static final class HeightUserRunnable extends WeakRunnable<MainTabHomeNewFragment> {

        private HeightUserRunnable(MainTabHomeNewFragment object) {
            super(object);
        }

        @Override
        public void weakRun(MainTabHomeNewFragment outer) {
            outer.updateUserInfoContainerHeight();
        }
    }

    /**
     * Runs updateTopOfMenuMiddleContainer each time initView's schedule fires.
     */
    private static final class TopMenuDiddleRunnable extends WeakRunnable<MainTabHomeNewFragment> {

        private TopMenuDiddleRunnable(MainTabHomeNewFragment object) {
            super(object);
        }

        @Override
        public void weakRun(MainTabHomeNewFragment outer) {
            outer.updateTopOfMenuMiddleContainer();
        }
    }

    /**
     * Resets the height of the news list so that it fits all of its items.
     */
    private static class NewsHeightRunnable extends WeakRunnable<MainTabHomeNewFragment> {

        private NewsHeightRunnable(MainTabHomeNewFragment object) {
            super(object);
        }

        @Override
        public void weakRun(MainTabHomeNewFragment object) {
            object.updateNewsBlockHeight();
        }
    }

    /**
     * Cancel only closes the dialog. Confirm closes it and copies the account id: success shows a
     * toast and failure is only logged. AppUtil.openWeChat then runs whether the copy worked or
     * not.
     */
    private final class OfficialDialogClickListener implements XytsDialog.ClickListener {

        @Override
        public void onCancel(XytsDialog dialog, int type) {
            dialog.dismiss();
        }

        @Override
        public void onSubmit(XytsDialog dialog, int type) {
            dialog.dismiss();
            if (ClipboardUtil.copyText(officialAccount)) {
                showToast(R.string.xyts_wechat_official_account_copy_success);
            } else {
                logE(TAG, "copy wechat official account failure...");
            }
            AppUtil.openWeChat(MainTabHomeNewFragment.this.getActivity());
        }
    }
}
