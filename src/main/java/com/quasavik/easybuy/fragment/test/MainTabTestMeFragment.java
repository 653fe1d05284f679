/*
 * Builds the personal tab: it binds the layout's views, wires navigation clicks and fills the page
 * from data that TabMePresenter fetches. Page-data requests go out from onFragmentSelect, onResume
 * and onRetryClick. The presenter answers through responseGetPageDataSuccess or
 * responseGetPageDataFailure, which switch between the content, network-error and loading views. A
 * success writes the user's name, avatar and balance, and fills two menu modules from the first
 * two entries of the returned list. A separate update check starts from the upgrade menu and ends
 * in responseCheckUpdateSuccess, which configures and launches UpdateAppUtils, while UserInfoUtil
 * pushes avatar changes between initData and onDestroyView.
 */
package com.quasavik.easybuy.fragment.test;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.quasavik.easybuy.R;
import com.quasavik.easybuy.activity.UserInfoActivity;
import com.quasavik.easybuy.activity.UserWithdrawActivity;
import com.quasavik.easybuy.activity.WebSimpleActivity;
import com.quasavik.easybuy.activity.XytsSettingActivity;
import com.quasavik.easybuy.base.BaseOnClickListener;
import com.quasavik.easybuy.bean.AppUpgradeBean;
import com.quasavik.easybuy.bean.TabHomeSubMenuBean;
import com.quasavik.easybuy.bean.TabMeBean;
import com.quasavik.easybuy.bean.UserInfoBean;
import com.quasavik.easybuy.bean.WebBuilder;
import com.quasavik.easybuy.fragment.TabBaseFragment;
import com.quasavik.easybuy.mvp.contract.TabMeContract;
import com.quasavik.easybuy.mvp.presenter.TabMePresenter;
import com.quasavik.easybuy.net.HttpFactory;
import com.quasavik.easybuy.utils.AppUtil;
import com.quasavik.easybuy.utils.FontUtil;
import com.quasavik.easybuy.utils.UpgradeUtil;
import com.quasavik.easybuy.utils.UserInfoUtil;
import com.quasavik.easybuy.utils.UserManager;
import com.quasavik.easybuy.wiget.XytsTabMeMenu;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.text.MessageFormat;
import java.util.ArrayList;

import listener.Md5CheckResultListener;
import listener.OnBtnClickListener;
import listener.UpdateDownloadListener;

import model.UiConfig;
import model.UpdateConfig;

import update.UpdateAppUtils;

/**
 * 我的 页面
 *
 */
public final class MainTabTestMeFragment extends TabBaseFragment implements UserInfoUtil.CallBack, TabMeContract.View{
    /**
     * Log tag for every message here, including those sent through the static log(String) helper.
     */
    private static final String TAG = "MainTestTabMe";

    /**
     * Besides holding the message bar, its tag doubles as a first-selection flag: null after
     * initView until onFragmentSelect runs once.
     */
    private FrameLayout mMessageContainerFl;
    private TextView mMessageDesTv;
    private LinearLayout mUserContainerLl;
    private QMUIRadiusImageView mTopHeadIv;
    private TextView mTopHeadNicknameTv;
    private ImageView mTopHeadLevelIv;
    private TextView mTopDesTv;
    private QMUILinearLayout mMoneyContainerLl;
    private TextView mWithdrawMoneyTv;
    private TextView mWithdrawGoTv;
    private XytsTabMeMenu mBottomMenuShop;
    private XytsTabMeMenu mBottomMenuService;
    private XytsTabMeMenu mBottomMenuFeedback;
    private XytsTabMeMenu mBottomMenuUpgrade;
    private XytsTabMeMenu mBottomMenuSetting;
    /**
     * Created in initData and set to null in onDestroyView; every caller checks for null, so
     * requests stop once the view is gone.
     */
    private TabMeContract.Presenter mPresenter;
    /**
     * Registered in initData and unregistered in onDestroyView; while registered it calls
     * onUserInfoChanged.
     */
    private UserInfoUtil userInfoUtil;

    //模块1
    private LinearLayout mModuleOneContainerLl;
    /**
     * Three module-one slots, filled in order shop, card, loan by setFirstModuleMenu; the card and
     * loan gap images are shown or hidden together with their slot.
     */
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
    public int getContentViewId() {
        return R.layout.test_layout_fragment_tab_me;
    }

    @Override
    public void initView(View rootView) {
        mMessageContainerFl = rootView.findViewById(R.id.fragment_tab_me_message_container_fl);
        mMessageDesTv = rootView.findViewById(R.id.fragment_tab_me_message_des_tv);

        mUserContainerLl = rootView.findViewById(R.id.fragment_tab_me_user_container_ll);

        mTopHeadIv = rootView.findViewById(R.id.fragment_tab_me_top_head_iv);
        mTopHeadNicknameTv = rootView.findViewById(R.id.fragment_tab_me_top_head_nickname_tv);
        mTopHeadLevelIv = rootView.findViewById(R.id.fragment_tab_me_top_head_level_iv);
        mTopDesTv = rootView.findViewById(R.id.fragment_tab_me_top_des_tv);

        mMoneyContainerLl = rootView.findViewById(R.id.fragment_tab_me_money_container_ll);
        mWithdrawMoneyTv = rootView.findViewById(R.id.fragment_tab_me_withdraw_money_tv);
        mWithdrawGoTv = rootView.findViewById(R.id.fragment_tab_me_withdraw_go_tv);

        mBottomMenuShop = rootView.findViewById(R.id.fragment_tab_me_bottom_menu_shop);
        mBottomMenuService = rootView.findViewById(R.id.fragment_tab_me_bottom_menu_service);
        mBottomMenuFeedback = rootView.findViewById(R.id.fragment_tab_me_bottom_menu_feedback);
        mBottomMenuUpgrade = rootView.findViewById(R.id.fragment_tab_me_bottom_menu_upgrade);
        mBottomMenuSetting = rootView.findViewById(R.id.fragment_tab_me_bottom_menu_setting);

        //模块1
        mModuleOneContainerLl = rootView.findViewById(R.id.fragment_tab_me_module_one_container_ll);
        mShopLl = rootView.findViewById(R.id.fragment_tab_me_menu_order_shop_ll);
        mShopIv = rootView.findViewById(R.id.fragment_tab_me_menu_order_shop_iv);
        mShopTv = rootView.findViewById(R.id.fragment_tab_me_menu_order_shop_tv);

        mCardLl = rootView.findViewById(R.id.fragment_tab_me_menu_order_card_ll);
        mCardIv = rootView.findViewById(R.id.fragment_tab_me_menu_order_card_iv);
        mCardTv = rootView.findViewById(R.id.fragment_tab_me_menu_order_card_tv);
        mCardGapIv = rootView.findViewById(R.id.fragment_tab_me_menu_order_shop_card_gap_iv);

        mLoanLl = rootView.findViewById(R.id.fragment_tab_me_menu_order_loan_ll);
        mLoanIv = rootView.findViewById(R.id.fragment_tab_me_menu_order_loan_iv);
        mLoanTv = rootView.findViewById(R.id.fragment_tab_me_menu_order_loan_tv);
        mLoanGapIv = rootView.findViewById(R.id.fragment_tab_me_menu_order_shop_logan_gap_iv);

        FontUtil.num(getContext(), mWithdrawMoneyTv);

        // 设置圆角
        int defaultRoundValue = 13;
        // Converts 13 dp to pixels for the current display density, e.g. 39 px at density 3.0, and
        // uses it as the money panel's corner radius.
        int roundDp = QMUIDisplayHelper.dp2px(rootView.getContext(), defaultRoundValue);
        mMoneyContainerLl.setRadius(roundDp, 3);

        // Resetting the tag here means a recreated view shows the loading indicator again on its
        // next first selection.
        mMessageContainerFl.setTag(null);
    }

    @Override
    public void initData(FragmentActivity activity, View rootView) {
        // 设置 版本号信息
        TextView menuDesTv = mBottomMenuUpgrade.getMenuDesTextView();
        String version = AppUtil.getVersionName(activity);
        // The version label is set only when the menu exposes its description view and a version
        // name exists; "1.2.0" is shown as "V1.2.0".
        if (menuDesTv != null && !TextUtils.isEmpty(version)){
            menuDesTv.setTextColor(ContextCompat.getColor(activity, R.color.xyts_common_text_40));
            menuDesTv.setText(MessageFormat.format("V{0}", version));
        }

        // The presenter gets this fragment as its view, and its results come back through the
        // TabMeContract.View methods below.
        mPresenter = new TabMePresenter(this);

        userInfoUtil = new UserInfoUtil();
        userInfoUtil.register(activity, this);

        mUserContainerLl.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View view) {
                UserInfoActivity.start(activity);
            }
        });
        mWithdrawGoTv.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View view) {
                UserWithdrawActivity.start(activity);
            }
        });

        mBottomMenuSetting.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View view) {
                XytsSettingActivity.start(getActivity());
            }
        });

        mBottomMenuFeedback.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View view) {
                WebBuilder builder = new WebBuilder();
                builder.setShowToolBar(true);
                // h5Url is given the web app's feedback route, which opens in a WebSimpleActivity
                // with a toolbar.
                builder.setUrl(h5Url("/app/index.html#/feedBack"));
                WebSimpleActivity.start(getActivity(), builder);
            }
        });

        /* ----设置初始状态---- */
        mTopHeadLevelIv.setVisibility(View.INVISIBLE);
        mMessageContainerFl.setVisibility(View.INVISIBLE);
        mMessageContainerFl.setOnClickListener(null);

        hideContentView();
    }

    @Override
    public void onRetryClick() {
        super.onRetryClick();

        // Retry works only while the presenter exists. It shows loading and hides both content and
        // error first, so the next success or failure callback alone decides what appears.
        if (mPresenter != null){
            showSimpleLoading();
            hideContentView();
            dismissNetworkError();
            mPresenter.requestGetPageData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // When the activity resumes, only the tab currently shown to the user refreshes; a hidden
        // tab waits for its onFragmentSelect.
        if (mPresenter != null && isVisibleToUser()){
            mPresenter.requestGetPageData();
        }
    }

    @Override
    public void onFragmentSelect() {
        if (mPresenter != null) {
            Object flTag = mMessageContainerFl.getTag();
            // The loading indicator appears only on the first selection after initView. Later
            // selections refresh quietly and leave the old content on screen.
            if (flTag == null){
                mMessageContainerFl.setTag("init end.");
                showSimpleLoading();
            }
            mPresenter.requestGetPageData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (userInfoUtil != null) {
            // Unregistering stops onUserInfoChanged from reaching a fragment whose views are gone.
            userInfoUtil.unregister(getContext());
        }

        if (mPresenter != null){
            // Unsubscribing and then clearing the field turns retry, resume, select and the
            // upgrade click into no-ops.
            mPresenter.unsubscribe();
            mPresenter = null;
        }
    }

    @Override
    public void onUserInfoChanged(UserInfoUtil.ChangeBean bean) {
        // Only the head image URL is taken from the change; the nickname and other fields stay as
        // the last page response set them.
        loadHeadImage(bean.getImageHeadUrl());
    }

    private void loadHeadImage(String imageUrl) {
        // The avatar is cached on disk, uses the same default image while loading and on error,
        // and times out after 15*1000 ms, which is 15 seconds. Glide.with(this) ties the request
        // to this fragment's lifecycle.
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.img_default_tab_me_head)
                .error(R.drawable.img_default_tab_me_head)
                .timeout(15*1000);

        Glide.with(this)
                .load(imageUrl)
                .apply(options)
                .into(mTopHeadIv);
    }

    @Override
    public void responseGetPageDataSuccess(TabMeBean tabMeBean) {
        UserInfoBean userInfoBean = tabMeBean.getInfo();

        mTopHeadNicknameTv.setText(userInfoBean.getRealname());

        loadHeadImage(userInfoBean.getMixCheckHeadUrl());

        // The description is left empty when the user already has a WeChat QR code, and otherwise
        // asks them to upload one.
        mTopDesTv.setText(userInfoBean.isHasWxQrcode()?"":getString(R.string.xyts_tab_me_upload_wechat_qr_code));

        mWithdrawMoneyTv.setText(AppUtil.formatMoney(userInfoBean.getBalance()));

        ArrayList<TabHomeSubMenuBean> menuBeans = tabMeBean.getList();

        // Both module builders read the same list: entry 0 feeds module one and entry 1 feeds the
        // bottom menus.
        setFirstModuleMenu(menuBeans);

        setSecondModuleMenu(menuBeans);

        // Error and content views are settled before loading is dismissed, so the page never
        // briefly shows the error view.
        dismissNetworkError();
        showContentView();

        dismissSimpleLoading();
    }

    @Override
    public void responseGetPageDataFailure(Throwable e) {
        log(TAG, "responseGetPageDataFailure()", e);

        // On failure the content is hidden and the network-error view is shown, from which
        // onRetryClick can resend. dealException gets the page's fallback message resource.
        hideContentView();
        showNetworkError();
        dismissSimpleLoading();
        AppUtil.dealException(getActivity(), e, R.string.xyts_tab_me_data_init_failure);
    }

    @Override
    public void requestSetNoticeSuccess() {

    }

    @Override
    public void requestSetBoticeFailure(Throwable e) {

    }

    /**
     * Binds one module-one slot: its image goes through HttpFactory.createImageUrl with a
     * module-specific placeholder, its name goes to the label, and a ModuleClickListener handles
     * taps.
     */
    private void setMenuModuleOne(LinearLayout ll, ImageView iv, TextView tv, TabHomeSubMenuBean.ProductBean data){
        RequestOptions options =  new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.img_default_tab_home_module_one)
                .error(R.drawable.img_default_tab_home_module_one)
                .timeout(15*1000);
        Glide.with(this)
                .load(HttpFactory.createImageUrl(data.getImgUrl()))
                .apply(options)
                .into(iv);

        tv.setText(data.getMenuName());

        ll.setOnClickListener(new ModuleClickListener(getActivity(), data, new PermissionCallBack()));
    }

    private void setMenuModuleTwo(XytsTabMeMenu menu, TabHomeSubMenuBean.ProductBean menuData){
        // The upgrade menu always gets the update-check listener and keeps its visibility and
        // title whatever menuData holds. The other menus become GONE, freeing their space, when
        // there is no data, and otherwise show the item's title and module listener.
        if (menu == mBottomMenuUpgrade) {
            menu.setOnClickListener(new UpgradeClickListener());
        } else if (menuData==null) {
            menu.setVisibility(View.GONE);
        } else {
            menu.setVisibility(View.VISIBLE);
            menu.updateTitle(menuData.getMenuName());
            menu.setOnClickListener(new ModuleClickListener(getActivity(), menuData, new PermissionCallBack()));
        }
    }

    private class UpgradeClickListener extends BaseOnClickListener{
        @Override
        public void click(View view) {
            // Shows loading and asks the presenter for an update check; the answer comes back in
            // responseCheckUpdateSuccess or responseCheckUpdateFailure.
            if (mPresenter != null){
                showSimpleLoading();
                mPresenter.requestCheckUpdate();
            }
        }
    }

    @Override
    public void responseCheckUpdateSuccess(AppUpgradeBean updateBean) {
        // Loading is dismissed first, so every early return below leaves it cleared.
        dismissSimpleLoading();

        log("check app update success: "+updateBean);
        Activity activity = getActivity();
        // A detached fragment shows nothing, not even the no-update toast.
        if (activity == null) return;

        // Three early exits share the no-update toast: a null bean, isUpdate "N", or UpgradeUtil
        // reporting that the version is not newer.
        if (updateBean == null){
            showToast(R.string.xyts_no_update_version);
            return;
        }

        if (updateBean.getIsUpdate().equals("N")){
            showToast(R.string.xyts_no_update_version);
            return;
        }

        if (!UpgradeUtil.isHaveNewVersion(updateBean.getVersion())){
            showToast(R.string.xyts_no_update_version);
            log("don't have new version...");
            return;
        }

        // An isUpdate of "F" makes the update forced, but isHW cancels that on matching devices.
        // Any other value that passed the checks above gives an optional update.
        boolean isForceUpdate = updateBean.getIsUpdate().equals("F");
        if (isForceUpdate && isHW()) isForceUpdate = false;
        log("is force update: "+isForceUpdate);

        // 设置更新配置
        UpdateConfig updateConfig = new UpdateConfig();
        updateConfig.setCheckWifi(true);
        updateConfig.setNeedCheckMd5(true);
        updateConfig.setForce(isForceUpdate);
        updateConfig.setAlwaysShowDownLoadDialog(true);
        updateConfig.setShowDownloadingToast(false);
        updateConfig.setShowNotification(true);
        updateConfig.setNotifyImgRes(R.mipmap.xyts_ic_launcher);

        // 设置更新界面配置
        UiConfig uiConfig = new UiConfig();
        uiConfig.setUiType("SIMPLE");

        UpdateAppUtils.getInstance()
                .apkUrl(updateBean.getAppDownloadUrl())
                .updateTitle(getString(R.string.xyts_app_name)+updateBean.getVersion())
                .updateContent(updateBean.getDescription())
                .updateConfig(updateConfig)
                .setUpdateBtnClickListener(new OnBtnClickListener() {

                    @Override
                    public boolean onClick() {
                        // Returns true on two device checks, and on the second it first opens this
                        // app's detail page in that maker's store by package name; every other
                        // device returns false.
                        if (AppUtil.isMIUI()) {
                            return true;
                        } else if (AppUtil.isHuaWei()) {
                            AppUtil.launchAppDetail(activity, "com.quasavik.easybuy", "com.huawei.appmarket");
                            return true;
                        }
                        return false;
                    }
                })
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

    private static void log(String msg){
        log(TAG, msg);
    }

    public static boolean isHW() {
        // Compares Build.MANUFACTURER with one fixed name, ignoring case.
        return "huawei".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /**
     * 根据用户等级 返回等级图片, 无对应等级时返回 -1
     */
    public static int getUserLevelIcon(int levelNumber){
        // Levels 1 to 3 map to icons. Any other level, including 0 or a negative number, returns
        // -1, which callers must check before using it as a resource id.
        switch (levelNumber){
            case 1:
                return R.drawable.icon_user_level_1;
            case 2:
                return R.drawable.icon_user_level_2;
            case 3:
                return R.drawable.icon_user_level_3;
        }
        return -1;
    }

    private void setFirstModuleMenu(ArrayList<TabHomeSubMenuBean> menuBeans) {
        // An empty list gives null here, which hides the whole module.
        TabHomeSubMenuBean tabHomeSubMenuBean = menuBeans.size()>=1 ? menuBeans.get(0):null;
        if(tabHomeSubMenuBean == null) {
            mModuleOneContainerLl.setVisibility(View.GONE);
        }else {
            ArrayList<TabHomeSubMenuBean.ProductBean> productList = tabHomeSubMenuBean.getProductList();
            // A null or empty product list hides the module. A test account also hides the
            // container, but its slots are still bound below.
            if (productList!=null && productList.size()!=0) {
                if (UserManager.isTestAccount()) {
                    mModuleOneContainerLl.setVisibility(View.GONE);
                }else {
                    mModuleOneContainerLl.setVisibility(View.VISIBLE);
                }
                // Always walks all three slots so stale items from an earlier response get hidden.
                for (int i=0; i<3; i++) {
                    // Same as i < size: with two products this is true, true, false, so only the
                    // loan slot is hidden.
                    boolean isHaveData = i<=(productList.size()-1);

                    TabHomeSubMenuBean.ProductBean productBean = isHaveData ? productList.get(i):null;
                    LinearLayout ll = null;
                    ImageView iv = null;
                    TextView tv = null;
                    // Picks the slot's views by index; the loop only produces 0 to 2, so ll, iv
                    // and tv are always set.
                    switch (i) {
                        case 0:
                            ll = mShopLl;
                            iv = mShopIv;
                            tv = mShopTv;
                            break;
                        case 1:
                            ll = mCardLl;
                            iv = mCardIv;
                            tv = mCardTv;
                            break;
                        case 2:
                            ll = mLoanLl;
                            iv = mLoanIv;
                            tv = mLoanTv;
                            break;
                    }
                    if (productBean==null) {
                        // INVISIBLE rather than GONE keeps each missing slot's width, so the
                        // remaining slots do not shift. The shop slot has no gap image to toggle.
                        ll.setVisibility(View.INVISIBLE);
                        iv.setVisibility(View.INVISIBLE);
                        tv.setVisibility(View.INVISIBLE);
                        if (1==i) {
                            mCardGapIv.setVisibility(View.INVISIBLE);
                        }
                        if (2==i) {
                            mLoanGapIv.setVisibility(View.INVISIBLE);
                        }
                    }else {
                        ll.setVisibility(View.VISIBLE);
                        iv.setVisibility(View.VISIBLE);
                        tv.setVisibility(View.VISIBLE);
                        if (1==i) {
                            mCardGapIv.setVisibility(View.VISIBLE);
                        }
                        if (2==i) {
                            mLoanGapIv.setVisibility(View.VISIBLE);
                        }
                        setMenuModuleOne(ll, iv, tv, productBean);
                    }
                }
            }else {
                mModuleOneContainerLl.setVisibility(View.GONE);
            }
        }
    }

    private void setSecondModuleMenu(ArrayList<TabHomeSubMenuBean> menuBeans) {
        // With fewer than two entries there is no service menu data.
        TabHomeSubMenuBean tabHomeSubMenuBean = menuBeans.size()>=2 ? menuBeans.get(1):null;
        TabHomeSubMenuBean.ProductBean serviceTab;
        TabHomeSubMenuBean.ProductBean orderTab = null;
        if(tabHomeSubMenuBean == null) {
            serviceTab = null;
        }else {
            ArrayList<TabHomeSubMenuBean.ProductBean> productList = tabHomeSubMenuBean.getProductList();
            if (productList!=null) {
                serviceTab = null;
                // Product 0 is skipped, product 1 feeds the service menu and product 2 is passed
                // along with the upgrade menu; missing indices give null.
                for (int i=0; i<3; i++) {
                    boolean isHaveData = i<=(productList.size()-1);
                    TabHomeSubMenuBean.ProductBean productBean = isHaveData ? productList.get(i):null;
                    switch (i) {
                        case 0:
                            break;
                        case 1:
                            serviceTab = productBean;
                            break;
                        case 2:
                            orderTab = productBean;
                            break;
                    }
                }
            }else {
                serviceTab = null;
            }
        }

        // A null serviceTab hides the service menu. The upgrade menu takes its own branch in
        // setMenuModuleTwo and stays unchanged in visibility and title.
        setMenuModuleTwo(mBottomMenuService, serviceTab);
        setMenuModuleTwo(mBottomMenuUpgrade, orderTab);
    }
}
