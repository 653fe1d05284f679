/*
 * Shows and edits the signed-in user's profile: avatar, nickname, real name, ID card, WeChat QR
 * code, address, password, credit and logout. The presenter loads the profile on every onStart,
 * and its response callbacks fill the rows and switch between the loading, content and
 * network-error states. Avatar and QR changes go through a picker and onActivityResult, then an
 * upload whose success runs the same refresh as a normal load. clickAlbumFromPosition is shared
 * state that tells the result handler which upload to start. A broadcast receiver registered in
 * onCreate and released in onDestroy keeps the nickname and QR URL in step with edits made on
 * other screens.
 */
package com.quasavik.easybuy.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.quasavik.easybuy.R;
import com.quasavik.easybuy.activity.login.IdentityCardActivity;
import com.quasavik.easybuy.activity.login.PasswordLoginActivity;
import com.quasavik.easybuy.activity.xyts_credit.XytsCreditActivity;
import com.quasavik.easybuy.base.BaseOnClickListener;
import com.quasavik.easybuy.bean.UserInfoBean;
import com.quasavik.easybuy.mvp.contract.UserInfoContract;
import com.quasavik.easybuy.mvp.presenter.UserInfoInfoPresenter;
import com.quasavik.easybuy.net.HttpFactory;
import com.quasavik.easybuy.utils.AppUtil;
import com.quasavik.easybuy.utils.GlideEngine;
import com.quasavik.easybuy.utils.UMengUtil;
import com.quasavik.easybuy.utils.UserInfoUtil;
import com.quasavik.easybuy.utils.UserManager;
import com.quasavik.easybuy.wiget.XytsSimpleToolBar;
import com.quasavik.easybuy.wiget.XytsUserInfoMenu;
import com.quasavik.easybuy.wiget.dialog.UploadUserHeadImgDialog;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhihu.matisse.internal.utils.MediaStoreCompat;

import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * “我的”-”个人信息“
 */

public final class UserInfoActivity extends BaseAlbumActivity implements UserInfoUtil.CallBack, UserInfoContract.View {

    private static final String TAG = "UserInfoActivity";
    private static final int REQUEST_CODE_CAMERA = 33;

    private QMUIRadiusImageView mHeadIv;

    private LinearLayout mContainerLl;

    private LinearLayout mHeadContainerLl;

    private XytsUserInfoMenu mNicknameLl;

    private XytsUserInfoMenu mUsernameLl;
    private XytsUserInfoMenu mIdCardLl;

    private XytsUserInfoMenu mWechatQrCodeLl;
    private XytsUserInfoMenu mMyAddressLl;
    private XytsUserInfoMenu mIntentxcx;
    private XytsUserInfoMenu mActivityUserInfoMyAddressSck;
    private XytsUserInfoMenu mActivityUserInfoChangePassword;


    private TextView mLogoutTv;

    /**
     * Released in onDestroy only if it is still active, then set to null.
     */
    private Disposable subscribePermission;

    private MediaStoreCompat compat;

    /**
     * 权限提示框
     */
    private WeakReference<QMUIDialog> wrPermissionDialog;


    /**
     * Launches this screen from the given activity with a plain explicit intent that carries no
     * extras.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, UserInfoActivity.class));
    }

    private UserInfoContract.Presenter mPresenter;
    /**
     * Held weakly so that showUploadHeadDialog and onDestroy can dismiss an earlier dialog without
     * this activity keeping it alive.
     */
    private WeakReference<UploadUserHeadImgDialog> wrUploadDialog;

    /**
     * Set by the avatar or QR click just before picking starts, and read in onActivityResult to
     * choose the upload. It starts at 0, which matches neither constant, so a picker result that
     * arrives before any click uploads nothing.
     */
    private int clickAlbumFromPosition;
    /**
     * 头像
     */
    private final int CLICK_POSITION_HEAD = 1;
    /**
     * 微信二维码
     */
    private final int CLICK_POSITION_WECHAT = 2;

    /**
     * Empty means no QR code is known yet, so a tap opens the album instead of showing the code.
     * It is filled from the server path in responseGetUserInfoSuccess or from a broadcast.
     */
    private String urlWeChat;

    /**
     * 个人信息修改的广播
     */
    private UserInfoUtil userInfoUtil;


    @Override
    public int getContentViewId() {
        return R.layout.activity_user_info;
    }

    @Override
    public void initInOnCreate(Bundle savedInstanceState) {
        super.initInOnCreate(savedInstanceState);
        // 初始化的时候设置状态栏深色
        setStatusBarLightMode();
    }

    /**
     * Binds the rows, registers the change receiver, creates the presenter and wires every click
     * handler, then hides the content until the first load succeeds.
     */
    @Override
    public void initEndOfOnCreate(Bundle savedInstanceState) {
        super.initEndOfOnCreate(savedInstanceState);

        XytsSimpleToolBar toolBar = findViewById(R.id.activity_user_info_tool_bar);

        mNicknameLl = findViewById(R.id.activity_user_info_nickname_ll);
        mHeadContainerLl = findViewById(R.id.activity_user_info_head_container_ll);
        mContainerLl = findViewById(R.id.activity_user_info_container_ll);
        mHeadIv = findViewById(R.id.activity_user_info_head_iv);

        mUsernameLl = findViewById(R.id.activity_user_info_username_ll);
        mIdCardLl = findViewById(R.id.activity_user_info_id_card_ll);
        mWechatQrCodeLl = findViewById(R.id.activity_user_info_wechat_qr_code_ll);

        mMyAddressLl = findViewById(R.id.activity_user_info_my_address_ll);
        mLogoutTv = findViewById(R.id.activity_user_info_logout_tv);
        mIntentxcx = findViewById(R.id.activity_user_info_my_address_xcx);
        mActivityUserInfoChangePassword = findViewById(R.id.activity_user_info_change_password);
        mActivityUserInfoMyAddressSck = findViewById(R.id.activity_user_info_my_address_sck);


        userInfoUtil = new UserInfoUtil();
        // 个人信息修改的广播注册
        userInfoUtil.register(this, this);

        setToolBarLeftBackClickListener(toolBar);
        mPresenter = new UserInfoInfoPresenter(this);

        // Test accounts never see the QR row, but its click handler is still wired.
        if (UserManager.isTestAccount()) {
            mWechatQrCodeLl.setVisibility(View.GONE);
        }


        //贡献
        mActivityUserInfoMyAddressSck.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                XytsCreditActivity.start(getActivity());
            }
        });

        // 昵称的点击监听修改
        mNicknameLl.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                // A value of "N" sends the user to identity verification first; any other value
                // opens the nickname editor. The same gate guards the avatar, address and QR rows.
                if (UserManager.getIsPerfectInfo().equals("N")) {
                    IdentityCardActivity.start(getActivity());
                } else {
                    ModifyNicknameActivity.start(getActivity());
                }

            }
        });
        //修改密码
        mActivityUserInfoChangePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UpdatePasswordActivity.start(getActivity());
            }
        });
        // 头像的点击监听修改
        mHeadContainerLl.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                if (UserManager.getIsPerfectInfo().equals("N")) {
                    IdentityCardActivity.start(getActivity());
                } else {
                    // Must be set before the dialog opens so that a later album result is routed
                    // to the avatar upload.
                    clickAlbumFromPosition = CLICK_POSITION_HEAD;
                    showUploadHeadDialog();
                }

            }
        });

        // 打开微信小程序
        mIntentxcx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Builds a new API object on each tap and asks WeChat to open the mini program
                // named by req.userName.
                IWXAPI wxnew = WXAPIFactory.createWXAPI(UserInfoActivity.this, "YOUR_WECHAT_APP_ID");
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();

                req.userName = "YOUR_MINI_PROGRAM_ID";

                req.miniprogramType = 0;

                wxnew.sendReq(req);
            }
        });

        // 收货地址
        mMyAddressLl.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                if (UserManager.getIsPerfectInfo().equals("N")) {
                    IdentityCardActivity.start(getActivity());
                } else {
                    MyAddressActivity.start(getActivity());
                }

            }
        });

        // 微信二维码的点击监听
        mWechatQrCodeLl.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                if (UserManager.getIsPerfectInfo().equals("N")) {
                    IdentityCardActivity.start(getActivity());
                } else {
                    clickAlbumFromPosition = CLICK_POSITION_WECHAT;
                    // With no known QR URL, opens a single-image album with no camera and no
                    // animated images, using request code 101. Otherwise it shows the existing
                    // code.
                    if (TextUtils.isEmpty(urlWeChat)) {
                        EasyPhotos.createAlbum(
                                getActivity(),
                                false, //是否显示内置拍照
                                false, //是否显示动态图
                                GlideEngine.getInstance()
                        )
                                .setPuzzleMenu(false) //设置拼图菜单的显示模式：默认显示拼图菜单
                                .setCleanMenu(false) //设置是否显示清空按钮
                                .start(101);
                    } else {
                        QrCodeActivity.start(getActivity(), urlWeChat);
                    }

                }

            }
        });

        // 个人信息退出登录
        mLogoutTv.setOnClickListener(new LogoutClickListener());

        // A null tag marks that onStart has not run yet; onStart uses it to show the full loading
        // spinner only the first time.
        mNicknameLl.setTag(null); // 初始化null
        // The content stays hidden until responseGetUserInfoSuccess shows it.
        hideContentView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        log("onStart()");
        // On the first start the tag is null, so the marker is stored and the spinner shown. Later
        // starts, such as returning from the nickname editor, refresh without the spinner.
        if (mNicknameLl.getTag() == null) {
            mNicknameLl.setTag("first init end.");
            showSimpleLoading();
        }
        // Reloads on every start so that changes made on other screens appear when the user comes
        // back.
        mPresenter.requestGetUserInfo();
    }

    @Override
    public void onRetryClick() {
        // mPresenter is null only after onDestroy, so a retry that arrives late does nothing.
        if (mPresenter != null) {
            dismissNetworkError();
            hideContentView();
            showSimpleLoading();
            mPresenter.requestGetUserInfo();
        }
    }

    /**
     * 上传头像的Dialog
     */
    private void showUploadHeadDialog() {
        // Dismisses any earlier dialog first, so that only one upload dialog is ever showing.
        if (wrUploadDialog != null) {
            final UploadUserHeadImgDialog dialog = wrUploadDialog.get();
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            wrUploadDialog.clear();
        }

        final UploadUserHeadImgDialog dialog = new UploadUserHeadImgDialog(this);
        dialog.setUserClickListener(new UploadUserHeadImgDialog.UserClickListener() {
            @Override
            public void onActionCamera() {
                // Camera and album choices each go through a permission check first; cancel does
                // nothing because the dialog closes by itself.
                checkPermissionOfCamera();
            }

            @Override
            public void onActionAlbum() {
                checkPermissionOfStorage();
            }

            @Override
            public void onActionCancel() {

            }
        });
        // Keeps only a weak link to the new dialog for later cleanup.
        wrUploadDialog = new WeakReference<>(dialog);
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        // Releases in order the avatar dialog, the permission subscription, the permission dialog,
        // the broadcast receiver and the presenter's subscriptions, so that no late callback
        // reaches a destroyed screen.
        super.onDestroy();

        // 头像dialog释放
        if (wrUploadDialog != null) {
            final UploadUserHeadImgDialog dialog = wrUploadDialog.get();
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            wrUploadDialog.clear();
        }

        // 显示权限的RX释放
        if (subscribePermission != null && !subscribePermission.isDisposed()) {
            subscribePermission.dispose();
        }
        subscribePermission = null;

        // 权限提示框释放
        if (wrPermissionDialog != null) {
            final QMUIDialog dialog = wrPermissionDialog.get();
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            wrPermissionDialog.clear();
        }

        if (userInfoUtil != null) {
            userInfoUtil.unregister(this);
        }

        if (mPresenter != null) {
            mPresenter.unsubscribe();
            // Nulling it turns onRetryClick, the upload helpers and logout into no-ops after
            // destruction.
            mPresenter = null;
        }
    }

    /**
     * 打印日志
     *
     * @param msg 消息
     */
    private static void log(String msg) {
        // Passes TAG as the tag to the two-argument log overload.
        log(TAG, msg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled; a cancelled picker leaves everything unchanged.
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                // 101 is the request code given to EasyPhotos.start in the QR click handler.
                case 101:
                    ArrayList<Photo> resultPhotos =
                            data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
                    boolean selectedOriginal = data.getBooleanExtra("keyOfEasyPhotosResultSelectedOriginal", false);
                    // Only the first selected photo is used; an empty or missing list shows the
                    // photo error toast instead.
                    if (resultPhotos != null && resultPhotos.size() > 0) {
                        switch (clickAlbumFromPosition) {
                            case CLICK_POSITION_HEAD:
                                uploadImageOfHead(resultPhotos.get(0).path); // 上传头像
                                break;

                            case CLICK_POSITION_WECHAT:
                                uploadImageOfWechat(resultPhotos.get(0).path); // 上传微信
                                break;
                        }

                    } else {
                        showToast(R.string.xyts_take_photo_error);
                    }
                    break;

            }
        }
    }

    private void uploadImageOfHead(final String url) {
        // Without a presenter neither the spinner nor the request starts, so no loading state is
        // left hanging.
        if (mPresenter != null) {
            showSimpleLoading();
            mPresenter.requestUploadImageOfHead(this, url);
        }
    }

    private void uploadImageOfWechat(final String url) {
        if (mPresenter != null) {
            showSimpleLoading();
            mPresenter.requestUploadImageOfWeChatQrCode(this, url);
        }
    }

    /**
     * Receives changes broadcast from any screen, including this one's own avatar upload. The
     * nickname is always replaced; the QR URL is only replaced when the new one is non-empty, so a
     * change without a QR URL keeps the known one.
     */
    @Override
    public void onUserInfoChanged(UserInfoUtil.ChangeBean changeBean) {
        // 修改成功之后调用
        mNicknameLl.updateMenuDes(changeBean.getNickName());
        // 微信二维码
        final String imageQrCodeUrl = changeBean.getImageQrCodeUrl();
        if (!TextUtils.isEmpty(imageQrCodeUrl)) {
            urlWeChat = imageQrCodeUrl;
        }
    }

    /**
     * Broadcasts the new avatar URL and nickname to the other listeners, then refreshes this
     * screen from the same bean instead of making a second request.
     */
    @Override
    public void responseUploadImageOfHeadSuccess(UserInfoBean bean) {
        // 刷新个人信息(有可能修改了昵称和头像)
        UserInfoUtil.ChangeBean changeBean = new UserInfoUtil.ChangeBean();
        changeBean.setImageHeadUrl(bean.getMixCheckHeadUrl());
        changeBean.setNickName(bean.getNickName());
        UserInfoUtil.sendBroadcast(this, changeBean);

        responseGetUserInfoSuccess(bean);
        dismissSimpleLoading();
        showToast(R.string.xyts_upload_image_head_success);
    }

    @Override
    public void responseUploadImageOfHeadFailure(Throwable error) {
        dismissSimpleLoading();
        log(TAG, "responseUploadImageOfHeadFailure()", error);
        AppUtil.dealException(this, error, R.string.xyts_upload_image_head_failure);
    }

    /**
     * Stores the bean in UserManager before drawing, so other screens that read the cached user
     * see the new values.
     */
    @Override
    public void responseGetUserInfoSuccess(UserInfoBean bean) {
        // 刷新本地的个人信息
        UserManager.update(bean);
        // Caches both source and resized images, shows the default head while loading or on error,
        // and gives up after 15 * 1000 = 15000 ms.
        final RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.img_default_tab_me_head)
                .error(R.drawable.img_default_tab_me_head)
                .timeout(15 * 1000);

        Glide.with(this).load(bean.getMixCheckHeadUrl())
                .apply(options)
                .into(mHeadIv);
        // 昵称
        mNicknameLl.updateMenuDes(bean.getNickName());
        mUsernameLl.updateMenuDes(bean.getRealname());
        mIdCardLl.updateMenuDes(bean.getIdCard());
        // With a QR code the description is blank and the row shows its right image. Without one
        // the row reads "none", but urlWeChat keeps any value it already had.
        mWechatQrCodeLl.updateMenuDes(bean.isHasWxQrcode()?"":getString(R.string.xyts_wechat_qr_code_none_des));
        if (bean.isHasWxQrcode()) {
            urlWeChat = HttpFactory.createImageUrl(bean.getWxQrcodePath());
            mWechatQrCodeLl.showRightImageView();
        }
        mMyAddressLl.updateMenuDes(bean.isHasUserReceiveAddress() ? "" : getString(R.string.xyts_my_address_none_des));
        // 展示
        showContentView();
        // Shows the content, clears any error page left from a failed load, and stops whichever
        // spinner is showing.
        dismissNetworkError();
        dismissSimpleLoading();

    }

    /**
     * Replaces the content with the network-error page; its retry button comes back through
     * onRetryClick.
     */
    @Override
    public void responseGetUserInfoFailure(Throwable error) {
        log(TAG, "responseGetUserInfoFailure()", error);
        // 隐藏
        hideContentView();
        showNetworkError();
        dismissSimpleLoading();

        AppUtil.dealException(this, error, R.string.xyts_get_user_info_failure);
    }

    @Override
    public void requestLoginOutSuccess() {

        // Logout success only stops the spinner, because the click handler has already cleared the
        // session and left this screen.
        dismissSimpleLoading();

    }

    @Override
    public void requestLoginOutFailure(Throwable error) {
        dismissSimpleLoading();

        AppUtil.dealException(getActivity(), error, R.string.xyts_error);
    }

    @Override
    public void responseUploadImageOfWeChatQrCodeSuccess(UserInfoBean bean) {
        // Reuses the full refresh, so urlWeChat and the row image come from the returned bean.
        // Unlike the avatar upload, it sends no broadcast.
        responseGetUserInfoSuccess(bean);
        dismissSimpleLoading();
        showToast(R.string.xyts_upload_image_qr_code_wechat_success);
    }

    @Override
    public void responseUploadImageOfWeChatQrCodeFailure(Throwable error) {
        log(TAG, "responseUploadImageOfWeChatQrCodeFailure()", error);
        dismissSimpleLoading();

        AppUtil.dealException(this, error, R.string.xyts_upload_image_qr_code_wechat_failure);
    }


    /**
     * 退出登录的登录按钮
     */
    private class LogoutClickListener extends BaseOnClickListener {

        /**
         * Clears the session locally right away, without waiting for the server's logout response.
         */
        @Override
        public void click(View v) {
            // 发起网络请求
            if (mPresenter != null) {
                showSimpleLoading();
                mPresenter.requestLoginOut();
            }
            UMengUtil.userLogout();
            // 退出登录
            UserManager.logout();
            // 回到登录界面
            PasswordLoginActivity.start(getActivity());
            // Closes this screen and the main tab screen, so pressing back from the login screen
            // cannot reach signed-in pages.
            finish();
            ActivityUtils.finishActivity(MainTabActivity.class);

        }
    }

}
