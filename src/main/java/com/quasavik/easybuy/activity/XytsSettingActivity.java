/*
 * Builds the settings screen, whose menu rows depend on whether the user is a test account and on
 * the notification flag in the user info. On creation it shows a loading indicator and asks
 * XytsSettingPresenter for user info; requestUserInfoSuccess then rebuilds the menu from the
 * returned changer status. Toggling notifications sends the opposite flag, and on success it
 * requests user info again so the menu is rebuilt with the new state. The update row asks the
 * presenter for the latest version and hands a newer one to UpdateAppUtils. Every presenter
 * callback dismisses the loading indicator first.
 */
package com.quasavik.easybuy.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.AppUtils;
import com.quasavik.easybuy.R;
import com.quasavik.easybuy.base.BaseOnClickListener;
import com.quasavik.easybuy.base.BaseSwipeActivity;
import com.quasavik.easybuy.bean.AppUpgradeBean;
import com.quasavik.easybuy.bean.UserInfoBean;
import com.quasavik.easybuy.bean.WebBuilder;
import com.quasavik.easybuy.mvp.contract.XytsSettingContract;
import com.quasavik.easybuy.mvp.presenter.XytsSettingPresenter;
import com.quasavik.easybuy.utils.AppUtil;
import com.quasavik.easybuy.utils.UpgradeUtil;
import com.quasavik.easybuy.utils.UserManager;
import com.quasavik.easybuy.wiget.XytsSimpleToolBar;
import com.quasavik.easybuy.wiget.XytsTabMeMenu;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import listener.Md5CheckResultListener;
import listener.UpdateDownloadListener;

import model.UiConfig;
import model.UpdateConfig;

import update.UpdateAppUtils;

public class XytsSettingActivity extends BaseSwipeActivity implements XytsSettingContract.View {

    private LinearLayout mSettingMenu;
    private XytsSimpleToolBar mSettingToolbar;
    /**
     * Holds the latest user info from requestUserInfoSuccess; it stays null until the first
     * non-null reply.
     */
    private UserInfoBean mInfo;
    /**
     * Created in initEndOfOnCreate with this screen as its view; each request below answers
     * through the matching callback method of this class.
     */
    private XytsSettingPresenter presenter;

    /**
     * 快速启动当前界面
     *
     * @param activity 启动界面
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, XytsSettingActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void initInOnCreate(Bundle savedInstanceState) {
        super.initInOnCreate(savedInstanceState);
        setStatusBarLightMode();
    }

    @Override
    public void initEndOfOnCreate(Bundle savedInstanceState) {
        super.initEndOfOnCreate(savedInstanceState);
        mSettingToolbar = findViewById(R.id.setting_toolbar);
        mSettingMenu = findViewById(R.id.setting_menu);
        // 设置返回事件
        setToolBarLeftBackClickListener(mSettingToolbar);
        presenter = new XytsSettingPresenter(this);
        if (presenter != null) {
            // The indicator stays up until requestUserInfoSuccess or requestUserInfoFailure
            // dismisses it.
            showSimpleLoading();
            presenter.requestUserInfo();
        }
    }

    /**
     * Rebuilds the rows from scratch on each call: a test account gets two rows (注销账号, 备案号) and
     * any other account gets three (检查更新, 通知推送, 备案号). changerStatus is the notification flag, and
     * the toggle acts only on "Y" or "N".
     */
    private void setMeMenu(final String changerStatus) {
        final List<String> mList = new ArrayList<>();
        if (!UserManager.isTestAccount()) {
            mList.add("检查更新");
        }
        if (UserManager.isTestAccount()) {
            mList.add("注销账号");
        } else {
            mList.add("通知推送");
        }
        mList.add("备案号");
        // 添加菜单
        mSettingMenu.removeAllViews();
        XytsTabMeMenu menu;
        for (int i = 0; i < mList.size(); i++) {
            menu = new XytsTabMeMenu(getActivity());
            final TextView menuDesTextView = menu.getMenuDesTextView();
            menu.setMenuTitle(mList.get(i));
            String menuTitle = mList.get(i);
            // The row title string itself selects the behaviour, so a title changed in the list
            // above must be changed here too.
            if (mList.get(i).equals("检查更新")) {
                menu.setMenuTitle(menuTitle);
                menu.setOnClickListener(new UpgradeClickListener());
                menuDesTextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.xyts_common_text_40));
                // The shown version is the installed package's.
                menu.setMenuDes(MessageFormat.format("V{0}", AppUtils.getAppVersionName()));
            } else if (mList.get(i).equals("通知推送")) {
                menu.setMenuTitle(menuTitle);
                final ImageView rigtImg = menu.getRigtImg();
                // The icon is set on the UI thread; a null or empty status leaves the icon as the
                // row created it.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!TextUtils.isEmpty(changerStatus)) {
                            if (changerStatus.equals("Y")) {
                                rigtImg.setImageResource(R.drawable.icon_select_img_false);
                            } else {
                                rigtImg.setImageResource(R.drawable.icon_select_img_true);
                            }
                        }
                    }
                });
                // The listener keeps the status from build time. It stays current only because
                // each successful toggle rebuilds the menu with fresh user info.
                menu.setOnClickListener(new setNoticeClickListener(changerStatus));
            } else if (mList.get(i).equals("备案号")) {
                menuDesTextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.xyts_common_text_40));
                // A fixed string shown as is; tapping the row opens a web page through
                // ToWebClickListener.
                menu.setMenuDes("苏ICP备19075201号-3A");
                menu.setOnClickListener(new ToWebClickListener());
            } else if (mList.get(i).equals("注销账号")) {
                menu.setOnClickListener(new BaseOnClickListener() {
                    @Override
                    public void click(View view) {
                        CancelAccountActivity.start(XytsSettingActivity.this.getActivity());
                    }
                });
            } else {
                menu.setMenuDes("");
            }
            mSettingMenu.addView(menu);
        }
    }

    /**
     * 检查本地版本和服务器的版本
     **/
    private class UpgradeClickListener extends BaseOnClickListener {
        @Override
        public void click(View view) {
            // The reply arrives in responseCheckUpdateSuccess or responseCheckUpdateFailure, and
            // both dismiss this indicator.
            if (presenter != null) {
                showSimpleLoading();
                presenter.requestCheckUpdate();
            }
        }
    }

    /**
     * 修改通知
     **/
    private class setNoticeClickListener extends BaseOnClickListener {
        /**
         * The notification flag captured when the row was built.
         */
        private String isNotier;

        public setNoticeClickListener(String isNotier) {
            this.isNotier = isNotier;
        }

        @Override
        public void click(View view) {
            if (presenter != null) {
                showSimpleLoading();
                // Sends the opposite of the current flag: "Y" sends "N" and "N" sends "Y". Any
                // other value, including null, sends nothing and removes the indicator shown
                // above.
                if ("Y".equals(isNotier)) {
                    showSimpleLoading();
                    presenter.requestSetNotice("N");
                } else if ("N".equals(isNotier)) {
                    showSimpleLoading();
                    presenter.requestSetNotice("Y");
                } else {
                    dismissSimpleLoading();
                }
            }
        }
    }

    /**
     * 备案号
     **/
    private class ToWebClickListener extends BaseOnClickListener {
        @Override
        public void click(View view) {
            // 执行Web跳转
            WebBuilder webBuilder = new WebBuilder();
            webBuilder.setShowToolBar(true);
            webBuilder.setUrl("https://beian.miit.gov.cn/#/Integrated/recordQuery");
            WebSimpleActivity.start(XytsSettingActivity.this.getActivity(), webBuilder);
        }
    }

    @Override
    public void requestUserInfoSuccess(UserInfoBean userInfoBean) {
        dismissSimpleLoading();
        // Only a non-null reply rebuilds the menu; a null reply leaves the current rows untouched.
        if (userInfoBean != null) {
            mInfo = userInfoBean;
            setMeMenu(userInfoBean.getChangerStatus());
        }
    }

    @Override
    public void requestUserInfoFailure(Throwable throwable) {
        dismissSimpleLoading();
        // 解析业务异常
        AppUtil.dealException(getActivity(), throwable, R.string.xyts_net_connect_error);
    }

    @Override
    public void requestSetNoticeSuccess() {
        // The toggle's indicator is dismissed and a new one shown for the follow-up user-info
        // request, whose reply rebuilds the menu with the new status.
        dismissSimpleLoading();
        if (presenter != null) {
            showSimpleLoading();
            presenter.requestUserInfo();
        }

    }

    @Override
    public void requestSetBoticeFailure(Throwable throwable) {
        dismissSimpleLoading();
        // 解析业务异常
        AppUtil.dealException(getActivity(), throwable, R.string.xyts_net_connect_error);
    }

    @Override
    public void responseCheckUpdateSuccess(AppUpgradeBean value) {
        dismissSimpleLoading();
        // Stops here if the activity is no longer available, since the toasts and the update
        // dialog below need it.
        if (getActivity() == null) {
            return;
        }
        // Three cases show the same no-update toast: a null reply, an isUpdate of "N", or a
        // version that UpgradeUtil.isHaveNewVersion does not report as new. Any other isUpdate
        // value with a new version starts the update, and "F" makes it forced.
        if (value == null) {
            // 提示没有新版本
            showToast(R.string.xyts_no_update_version);
        } else {
            if (value.getIsUpdate().equals("N")) {
                // 提示用户不需要升级
                showToast(R.string.xyts_no_update_version);
            } else {
                if (!UpgradeUtil.isHaveNewVersion(value.getVersion())) {
                    showToast(R.string.xyts_no_update_version);
                } else {
                    boolean isForceUpdate = value.getIsUpdate().equals("F");
                    UpdateConfig updateConfig = new UpdateConfig();
                    // The update checks for Wi-Fi and verifies the file's MD5. It always shows the
                    // download dialog, shows no progress toasts and tracks the download in a
                    // notification with the launcher icon.
                    updateConfig.setCheckWifi(true);
                    updateConfig.setNeedCheckMd5(true);
                    updateConfig.setForce(isForceUpdate);
                    updateConfig.setAlwaysShowDownLoadDialog(true);
                    updateConfig.setShowDownloadingToast(false);
                    updateConfig.setShowNotification(true);
                    updateConfig.setNotifyImgRes(R.mipmap.xyts_ic_launcher);
                    // UI设置
                    UiConfig uiConfig = new UiConfig();
                    uiConfig.setUiType("SIMPLE");
                    UpdateAppUtils
                            .getInstance()
                            .apkUrl(value.getAppDownloadUrl())
                            .updateTitle(getString(R.string.xyts_app_name) + value.getVersion())
                            .updateContent(value.getDescription())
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
            }
        }
    }

    @Override
    public void responseCheckUpdateFailure(Throwable throwable) {
        dismissSimpleLoading();
        AppUtil.dealException(getActivity(), throwable, R.string.xyts_net_connect_error);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_xyts_setting;
    }

}
