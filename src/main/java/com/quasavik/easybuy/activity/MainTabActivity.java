/*
 * Hosts the app's main screen: a bottom tab bar whose tabs swap fragments inside
 * activity_main_container_fl. The tab set depends on whether the current user is a test account,
 * which gives three tabs, or a regular user, which gives four. On a tap at position 1 or 2, a
 * profile flag of "N" sends the user to the identity card screen and the bar falls back to tab 0.
 * Push notification clicks arrive as local broadcasts and go to dealJumpPage. The static helpers
 * do the same kind of routing from any Context. The activity also owns an optional web view dialog
 * and a two-press back-to-exit rule.
 */
package com.quasavik.easybuy.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.blankj.utilcode.util.FragmentUtils;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.quasavik.easybuy.R;
import com.quasavik.easybuy.activity.login.IdentityCardActivity;
import com.quasavik.easybuy.activity.shopping.PurchaseOrderFragment;
import com.quasavik.easybuy.base.BaseAppActivity;
import com.quasavik.easybuy.fragment.MainTabHomeNewFragment;
import com.quasavik.easybuy.fragment.MainTabInviteFragment;
import com.quasavik.easybuy.fragment.MainTabKpiThirdFragment;
import com.quasavik.easybuy.fragment.MainTabMeFragment;
import com.quasavik.easybuy.fragment.TabBaseFragment;
import com.quasavik.easybuy.fragment.test.MainTabTestHomeFragment;
import com.quasavik.easybuy.fragment.test.MainTabTestMeFragment;
import com.quasavik.easybuy.helper.PushHelper;
import com.quasavik.easybuy.utils.AppUtil;
import com.quasavik.easybuy.utils.ContextUtil;
import com.quasavik.easybuy.utils.Logger;
import com.quasavik.easybuy.utils.MyPreferences;
import com.quasavik.easybuy.utils.UpgradeTask;
import com.quasavik.easybuy.utils.UserManager;
import com.quasavik.easybuy.wiget.dialog.WebViewDialog;
import com.quasavik.easybuy.wiget.weak.SimpleHandler;
import com.quasavik.easybuy.wiget.weak.WeakRunnable;
import com.umeng.message.PushAgent;

import java.util.ArrayList;

/**
 * 主标签页面 - 新主页面
 */
public final class MainTabActivity extends BaseAppActivity {
    private static final String TAG = "MainTab";

    /**
     * 推送跳转参数Key
     */
    public static final String EXTRA_JUMP_PARAMS = "extra_jump_params";
    /**
     * Actions this activity registers for in initEndOfOnCreate. Only the clicked action leads to
     * navigation; the other two are received and ignored.
     */
    public static final String ACTION_FROM_JPUSH_NOTIFICATION_CLICKED = "action_from_jpush_notification_clicked";
    public static final String ACTION_FROM_JPUSH_ID_GENERATE = "action_from_jpush_id_generate";
    public static final String ACTION_FROM_JPUSH_NOTIFICATION_RECEIVED = "action_from_jpush_notification_received";

    /**
     * REORDER_TO_FRONT brings an existing instance of this activity forward instead of stacking a
     * second copy on the task.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, MainTabActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        activity.startActivity(intent);
    }
    private CommonTabLayout mBottomTabLayout;

    //底部导航tab: 标题 选中/未选中图片
    private static final class MainTabEntity implements CustomTabEntity {
        private String tabDes;
        private int tabSelectedIcon;
        private int tabNormalIcon;
        private MainTabEntity(String des, int selectedIcon, int normalIcon) {
            this.tabDes = des;
            this.tabSelectedIcon = selectedIcon;
            this.tabNormalIcon = normalIcon;
        }
        @Override
        public String getTabTitle() {
            return tabDes;
        }

        @Override
        public int getTabSelectedIcon() {
            return tabSelectedIcon;
        }

        @Override
        public int getTabUnselectedIcon() {
            return tabNormalIcon;
        }
    }

    /**
     * 初始化布局前执行
     *
     * @param savedInstanceState Bundle
     */
    @Override
    public void initInOnCreate(Bundle savedInstanceState) {
        super.initInOnCreate(savedInstanceState);
        ContextUtil.check(this);
        setStatusBarTranslucent();
        setStatusBarLightMode();
    }

    /**
     * 初始化布局后执行
     *
     * @param savedInstanceState Bundle
     */
    @Override
    public void initEndOfOnCreate(Bundle savedInstanceState) {
        super.initEndOfOnCreate(savedInstanceState);
        mContainerFl = (FrameLayout) findViewById(R.id.activity_main_container_fl);
        mBottomTabLayout = (CommonTabLayout) findViewById(R.id.activity_main_bottom_tab_layout);
        // A null tag marks the container as not yet initialised; onWindowFocusChanged replaces it
        // on the first focus change.
        mContainerFl.setTag(null);

        // Once the privacy agreement has been accepted, the push agent is only told that the app
        // started. Otherwise the agreement flag is stored as accepted before PushHelper.init runs.
        if (hasAgreedAgreement()) {
            PushAgent.getInstance(this).onAppStart();
        } else {
            MyPreferences.getInstance(this).setAgreePrivacyAgreement(true);
            PushHelper.init(this);
        }

        // Entries, fragments and tags are added in the same order, so index i in each list
        // describes the same tab. CommonTabLayout positions index directly into mListFragment.
        ArrayList<CustomTabEntity> tabEntityList = new ArrayList<>();
        final ArrayList<String> tabFragmentTagList = new ArrayList<>();
        // Test accounts get home, order and me tabs (positions 0 to 2). Other users get home, kpi,
        // invite and me (positions 0 to 3).
        if (UserManager.isTestAccount()) {
            Log.e(TAG, "current user is test account!" + UserManager.getUserNum());
            tabEntityList.add(new MainTabEntity(getString(R.string.xyts_main_tab_home),
                    R.drawable.icon_nav_home_selected,
                    R.drawable.icon_nav_home));
            tabEntityList.add(new MainTabEntity(getString(R.string.xyts_main_tab_order),
                    R.drawable.test_icon_nav_order_selected,
                    R.drawable.test_icon_nav_order));
            tabEntityList.add(new MainTabEntity(getString(R.string.xyts_main_tab_me),
                    R.drawable.icon_nav_me_selected,
                    R.drawable.icon_nav_me));
            //fragment
            mListFragment.add(getFragment(MainTabTestHomeFragment.class));
            mListFragment.add(getFragment(PurchaseOrderFragment.class));
            mListFragment.add(getFragment(MainTabTestMeFragment.class));
            //tag
            tabFragmentTagList.add(getFragmentTag(MainTabTestHomeFragment.class));
            tabFragmentTagList.add(getFragmentTag(PurchaseOrderFragment.class));
            tabFragmentTagList.add(getFragmentTag(MainTabTestMeFragment.class));
        } else {
            //底部导航图标/文字 - 根据选定列表顺序的ID
            tabEntityList.add(new MainTabEntity(getString(R.string.xyts_main_tab_home),
                    R.drawable.icon_nav_new_home_selected,
                    R.drawable.icon_nav_new_home_gray));
            tabEntityList.add(new MainTabEntity(getString(R.string.xyts_main_tab_kpi_new),
                    R.drawable.icon_nav_new_kpi_selected,
                    R.drawable.icon_nav_new_kpi_gray));
            tabEntityList.add(new MainTabEntity(getString(R.string.xyts_main_tab_invite),
                    R.drawable.icon_nav_invite_selected,
                    R.drawable.icon_nav_invite));
            tabEntityList.add(new MainTabEntity(getString(R.string.xyts_main_tab_me),
                    R.drawable.icon_nav_new_mine_selected,
                    R.drawable.icon_nav_new_mine_gray));
            //Fragment根据listTab顺序生成/TAG
            mListFragment.add(getFragment(MainTabHomeNewFragment.class));
            mListFragment.add(getFragment(MainTabKpiThirdFragment.class));
            mListFragment.add(getFragment(MainTabInviteFragment.class));
            mListFragment.add(getFragment(MainTabMeFragment.class));
            tabFragmentTagList.add(getFragmentTag(MainTabHomeNewFragment.class));
            tabFragmentTagList.add(getFragmentTag(MainTabKpiThirdFragment.class));
            tabFragmentTagList.add(getFragmentTag(MainTabInviteFragment.class));
            tabFragmentTagList.add(getFragmentTag(MainTabMeFragment.class));
        }

        // Fragments are shown in activity_main_container_fl.
        mBottomTabLayout.setTabData(tabEntityList, this, R.id.activity_main_container_fl, mListFragment);
        //设置阴影
        setViewElevation(mBottomTabLayout, 28);

        mBottomTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                log("onTabSelect: " + position);
                //认证后有功能，先认证
                if (position == 1) {
                    // The same check guards positions 1 and 2. When the profile flag is "N" the
                    // selection is undone by forcing tab 0, the identity card screen opens, and
                    // onFragmentSelect is skipped. For example, tapping position 2 with flag "N"
                    // leaves the first tab selected.
                    if (UserManager.getIsPerfectInfo().equals("N")) {
                        mBottomTabLayout.setCurrentTab(0);
                        IdentityCardActivity.start(getActivity());
                        return;
                    }
                } else if (position == 2) {
                    if (UserManager.getIsPerfectInfo().equals("N")) {
                        mBottomTabLayout.setCurrentTab(0);
                        IdentityCardActivity.start(getActivity());
                        return;
                    }
                }

                // Only fragments that extend TabBaseFragment receive the selection callback.
                Fragment fragment = mListFragment.get(position);
                if (fragment instanceof TabBaseFragment) {
                    ((TabBaseFragment) fragment).onFragmentSelect();
                }
            }

            @Override
            public void onTabReselect(int position) {
                log("onTabReselect: " + position);
            }
        });

        mBottomTabLayout.setCurrentTab(0);
        receiver = new MainBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_FROM_JPUSH_NOTIFICATION_CLICKED);
        filter.addAction(ACTION_FROM_JPUSH_ID_GENERATE);
        filter.addAction(ACTION_FROM_JPUSH_NOTIFICATION_RECEIVED);
        // The receiver is registered with LocalBroadcastManager, so only in-app local broadcasts
        // reach it. onDestroy unregisters it.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        log("onNewIntent()");
        //重新设置数据
        setIntent(intent);
    }

    @Override
    protected void onRestoreInstanceState(Bundle outState) {
        super.onRestoreInstanceState(outState);
        // After a state restore the bar is forced back to the first tab, whatever tab was saved.
        if (mBottomTabLayout != null) {
            mBottomTabLayout.setCurrentTab(0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //取当前可见的Fragment - 传给其进行操作
        if (mBottomTabLayout != null) {
            // The result goes only to the fragment at the current tab index. After that it also
            // goes to the web view dialog if one is showing, so both can get the same result.
            int currentIndex = mBottomTabLayout.getCurrentTab();
            if (mListFragment != null) {
                mListFragment.get(currentIndex).onActivityResult(requestCode, resultCode, data);
            }
        }

        // webviewDialog回调
        if (dialogWebView != null && dialogWebView.isShowing()) {
            dialogWebView.onActivityResult(requestCode, resultCode, data);
        }
    }

    private String getFragmentTag(Class<? extends Fragment> cls) {
        // The fixed prefix plus the simple class name gives the tag. For example,
        // MainTabMeFragment yields "xyts_main_MainTabMeFragment".
        return "xyts_main_" + cls.getSimpleName();
    }

    /**
     * Reuses a fragment that the support fragment manager already holds under the class's tag, as
     * happens after recreation. Otherwise it creates one through the no-argument constructor. Any
     * exception is logged and null is returned to the caller.
     */
    private Fragment getFragment(Class<? extends Fragment> cls) {
        try {
            Fragment targetFragment = FragmentUtils.findFragment(getSupportFragmentManager(), getFragmentTag(cls));
            if (targetFragment != null) {
                log("get fragment from memory cache: " + cls.getName());
                return targetFragment;
            } else {
                log("create a new fragment: " + cls.getName());
                return cls.newInstance();
            }
        } catch (Exception e) {
            Log.e(TAG, "create tab fragment error!", e);
            return null;
        }
    }

    private FrameLayout mContainerFl;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The container is marked only on the first focus change, whether focus is gained or lost;
        // later calls leave the tag as it is.
        if (mContainerFl != null && mContainerFl.getTag() == null) {
            mContainerFl.setTag("init end.");
        }
        // Each time the window gains focus, for example on returning from another screen, user
        // info is refreshed and an upgrade check runs.
        if (hasFocus) {
            ContextUtil.check(this);
            UserManager.refresh(this);//刷新用户信息
            UpgradeTask.check(this);//检查版本更新
        }
    }

    private static void log(String msg) {
        log(TAG, msg);
    }

    //--------------------------------------------------------------------------------------------

    @Override
    public int getContentViewId() {
        return R.layout.activity_main_tab;
    }

    //--------------------------------------------------------------------------------------------
    //替换Fragment
    private ArrayList<Fragment> mListFragment = new ArrayList<>();
    public Fragment getVisibleForUserFragment() {
        // The fragment for the selected tab position, looked up by that index in mListFragment.
        return mListFragment.get(mBottomTabLayout.getCurrentTab());
    }
    //退出应用
    private boolean mBackKeyPressed = false;//记录是否有首次按键

    @Override
    public void onBackPressed() {
        // 首先判断子Fragment是否需要处理返回事件
        final Fragment visibleForUserFragment = getVisibleForUserFragment();
        // A TabBaseFragment that reports it needs the back event consumes the press, and nothing
        // else happens.
        if (visibleForUserFragment instanceof TabBaseFragment && ((TabBaseFragment) visibleForUserFragment).isNeedBackEvent()) {
            return;
        }
        // A second press within 2000 ms of the toast exits the app through AppUtil.exitApp. Once
        // the delayed runnable resets the flag, the next press shows the toast again.
        if (!mBackKeyPressed) {
            // 首次点击
            mBackKeyPressed = true;
            showToast(R.string.xyts_pressed_again_back);
            new SimpleHandler(this).postDelayed(new BackPressedRunnable(this), 2000);
        } else {
            //退出应用
            AppUtil.exitApp(this);
        }
    }

    private static class BackPressedRunnable extends WeakRunnable<MainTabActivity> {
        private BackPressedRunnable(MainTabActivity activity) {
            super(activity);
        }

        @Override
        public void weakRun(MainTabActivity activity) {
            // When the delay ends, the flag on the activity handed to weakRun is cleared.
            activity.resetBackPressedFlag();
        }
    }

    private void resetBackPressedFlag() {
        this.mBackKeyPressed = false;
    }

    //--------------------------------------------------------------------------------------------
    private final class MainBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // A null action becomes an empty string so the equals checks below cannot throw.
            if (action == null) {
                action = "";
            }
            if (action.equals(ACTION_FROM_JPUSH_NOTIFICATION_CLICKED)) {
                final String params = intent.getStringExtra(EXTRA_JUMP_PARAMS);
                log("jiguang deal jump logic. params: " + params);
                dealJumpPage(params);
            } else if (action.equals(ACTION_FROM_JPUSH_ID_GENERATE)) {

            } else if (action.equals(ACTION_FROM_JPUSH_NOTIFICATION_RECEIVED)) {

            }
        }
    }
    private MainBroadcastReceiver receiver;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the upgrade task, unregisters the receiver from initEndOfOnCreate and dismisses
        // any open web view dialog.
        UpgradeTask.close();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        closeWebViewDialog();
    }

    /**
     * 切换到第几个页面
     *
     * @param position int
     */
    public void switchTab(int position) {
        try {
            // Any exception, such as a position outside mListFragment, is logged and swallowed.
            // setCurrentTab may already have taken effect by then.
            mBottomTabLayout.setCurrentTab(position);

            final Fragment fragment = mListFragment.get(position);
            if (fragment instanceof TabBaseFragment) {
                ((TabBaseFragment) fragment).onFragmentSelect();
            }
        } catch (Exception e) {
            Log.e(TAG, "switch tab error", e);
        }
    }

    /**
     * 处理跳转页面逻辑
     */
    private void dealJumpPage(String jumpPage) {
        // "MESSAGE" and "NOTICE" open the message center with that type. Any other value,
        // including null, brings this activity forward through start.
        if (jumpPage == null) {
            jumpPage = "";
        }
        if (jumpPage.equals("MESSAGE")) {//跳转到消息
            // 启动消息中心
            MessageCenterActivity.start(getActivity(), "MESSAGE");
        } else if (jumpPage.equals("NOTICE")) {
            // 启动公告
            MessageCenterActivity.start(getActivity(), "NOTICE");
        } else {
            // 启动主Activity
            MainTabActivity.start(getActivity());
        }
    }

    /**
     * 从推送通知打开应用
     *
     * @param context Context
     */
    public static void openAppFromPushNotification(Context context) {
        try {
            // Prefers the package's launcher intent and falls back to FlashActivity when the
            // package manager returns none. NEW_TASK is needed because the context here may not be
            // an activity.
            Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage("com.quasavik.easybuy");
            if (launchIntent == null) {
                launchIntent = new Intent(context, FlashActivity.class);
            }

            log("open app intent: " + launchIntent);
            launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            log("start app from...? " + context.getClass().getName());
            context.startActivity(launchIntent);
        } catch (Exception e) {
            Log.e(TAG, "openAppFromPushNotification() error", e);
        }
    }

    /**
     * 极光推送 - 【消息】或【公告】 跳转
     */
    public static void startOpenPage(Context context, String openPage) {
        // Uses the same page keys as dealJumpPage but works from any Context. MESSAGE and NOTICE
        // start MessageCenterActivity with extra_open_page_type set, and a failure there is only
        // logged. Any other value, including null, opens the app instead.
        if (openPage == null) {
            openPage = "";
        }
        if (openPage.equals("MESSAGE")) {// 消息
            try {
                final Intent intent = new Intent(context, MessageCenterActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                intent.putExtra("extra_open_page_type", "MESSAGE");
                context.startActivity(intent);
            } catch (Exception e) {
                Logger.e(TAG, "start msg center error.");
            }
        } else if (openPage.equals("NOTICE")) {// 公告
            try {
                final Intent intent = new Intent(context, MessageCenterActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                intent.putExtra("extra_open_page_type", "NOTICE");
                context.startActivity(intent);
            } catch (Exception e) {
                Logger.e(TAG, "start msg center error.");
            }
        } else {
            // 启动主Activity
            openAppFromPushNotification(context);
        }
    }

    //--------------------------------------------------------------------------------------------
    //H5弹窗
    private WebViewDialog dialogWebView;
    public void showWebViewDialog(String url, boolean isWebTitle) {
        // Only one dialog is kept at a time: the previous one is dismissed and dropped before the
        // new one is created and shown.
        closeWebViewDialog();
        dialogWebView = new WebViewDialog(this, url, isWebTitle);
        dialogWebView.show();
    }

    private void closeWebViewDialog() {
        if (dialogWebView != null) {
            if (dialogWebView.isShowing()) {
                dialogWebView.dismiss();
            }
        }
        // The field is cleared even when the dialog was not showing, so onActivityResult stops
        // forwarding results to it.
        dialogWebView = null;
    }

    //--------------------------------------------------------------------------------------------
    /**
     * 是否同意过隐私协议
     *
     * @return true表示同意过
     */
    private boolean hasAgreedAgreement() {
        final MyPreferences preferences = MyPreferences.getInstance(this);
        return preferences.hasAgreePrivacyAgreement();
    }
}
