/*
 * Shows a QR code image loaded from the URL in the start intent and lets the user replace it with
 * a photo picked from the device album. Tapping the toolbar's right text asks for storage
 * permissions and opens the EasyPhotos album with request code 101. onActivityResult passes the
 * path of the first chosen photo to the presenter for upload. The presenter answers through the
 * two response callbacks. On success the image reloads from the returned path and the changed user
 * info is broadcast. Both callbacks dismiss the loading indicator shown before the upload, and
 * onDestroy unsubscribes and drops the presenter.
 */
package com.quasavik.easybuy.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.quasavik.easybuy.R;
import com.quasavik.easybuy.base.BaseOnClickListener;
import com.quasavik.easybuy.bean.UserInfoBean;
import com.quasavik.easybuy.mvp.contract.QrCodeContract;
import com.quasavik.easybuy.mvp.presenter.QrCodePresenter;
import com.quasavik.easybuy.net.HttpFactory;
import com.quasavik.easybuy.utils.AppUtil;
import com.quasavik.easybuy.utils.GlideEngine;
import com.quasavik.easybuy.utils.UserInfoUtil;
import com.quasavik.easybuy.wiget.XytsSimpleToolBar;
import com.quasavik.easybuy.wiget.photo.PhotoView;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class QrCodeActivity extends BaseAlbumActivity implements QrCodeContract.View {

    private static final String TAG = "QrCodeActivity";

    /**
     * Key under which start stores the image URL that initEndOfOnCreate reads back.
     */
    private static final String EXTRA_URL_QR_CODE = "extra_url_qr_code";

    /**
     * Uses startActivity, not startActivityForResult, so the caller gets no activity result; an
     * upload is reported only through the user-info broadcast sent on success.
     */
    public static void start(Activity activity, String qrCodeUrl) {
        Intent intent = new Intent(activity, QrCodeActivity.class);
        intent.putExtra(EXTRA_URL_QR_CODE, qrCodeUrl);
        activity.startActivity(intent);
    }

    /**
     * Created at the end of initEndOfOnCreate and set to null in onDestroy; uploadImageOfWechat
     * checks for null, so it does nothing once the presenter is gone.
     */
    private QrCodeContract.Presenter mPresenter;

    @Nullable
    private PhotoView mPhotoView;

    /**
     * Holds the permission subscription from the latest tap; each tap overwrites it with a new
     * one.
     */
    private Disposable subscribePermission;
    private WeakReference<QMUIDialog> wrPermissionDialog;
    private String qrCodeUrl;

    @Override
    public void initInOnCreate(Bundle savedInstanceState) {
        super.initInOnCreate(savedInstanceState);
        setStatusBarLightMode();
    }

    @Override
    public void initEndOfOnCreate(Bundle savedInstanceState) {
        super.initEndOfOnCreate(savedInstanceState);

        Intent intent = getIntent();
        // Null if the caller put no URL; loadQrCode accepts a null URL.
        qrCodeUrl = intent.getStringExtra(EXTRA_URL_QR_CODE);

        XytsSimpleToolBar mToolBar = (XytsSimpleToolBar) findViewById(R.id.activity_qr_code_tool_bar);
        mPhotoView = (PhotoView) findViewById(R.id.activity_qr_code_photo_view);
        setToolBarLeftBackClickListener(mToolBar);

        // mPhotoView is already found at this point, so Glide has its target view.
        loadQrCode(qrCodeUrl);

        TextView tvRight = mToolBar.getRightTextView();
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(R.string.xyts_upload_again);
        tvRight.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                // RxPermissions takes a FragmentActivity, hence the cast of getActivity().
                RxPermissions rxPermissions = new RxPermissions((FragmentActivity) QrCodeActivity.this.getActivity());
                subscribePermission =
                        rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .subscribe(new Consumer<Boolean>() {
                                    @Override
                                    public void accept(@NonNull Boolean aBoolean) {
                                        // With several permissions requested, RxPermissions emits
                                        // true only when all of them are granted; if either
                                        // storage permission is refused, the note dialog is shown
                                        // instead of the album.
                                        if (aBoolean) {
                                            // Puzzle and clean menus are turned off, and 101 is
                                            // the request code that onActivityResult matches.
                                            EasyPhotos.createAlbum(QrCodeActivity.this.getActivity(), false, false, GlideEngine.getInstance())
                                                    .setPuzzleMenu(false)
                                                    .setCleanMenu(false)
                                                    .start(101);
                                        } else {
                                            showStoragePermissionNoteDialog();
                                        }
                                    }
                                });
            }
        });

        // The presenter gets this activity as its view, and upload results come back through the
        // response callbacks below.
        mPresenter = new QrCodePresenter(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 101 is acted on for RESULT_OK. A cancel shows a short "cancel" toast
        // whatever the request code.
        if (RESULT_OK == resultCode) {
            if (101 == requestCode) {
                // Only the first photo is uploaded. For example, with three photos selected, only
                // photos.get(0).path is sent.
                ArrayList<Photo> photos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
                boolean isSelectedOriginal = data.getBooleanExtra("keyOfEasyPhotosResultSelectedOriginal", false);
                // A null or empty list shows the photo-error toast instead of uploading.
                if (null != photos && photos.size() > 0) {
                    uploadImageOfWechat(photos.get(0).path);
                } else {
                    showToast(R.string.xyts_take_photo_error);
                }
            }
        } else if (RESULT_CANCELED == resultCode) {
            Toast.makeText(getApplicationContext(), "cancel", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 上传微信二维码
     *
     * @param imagePath 图片路径
     */
    private void uploadImageOfWechat(@NonNull String imagePath) {
        if (null != mPresenter) {
            // The loading indicator shown here is dismissed in both the success and the failure
            // callback.
            showSimpleLoading();
            mPresenter.requestUploadImageOfWeChatQrCode(this, imagePath);
        }
    }

    private void loadQrCode(@Nullable String url) {
        // Disk caching is off, so a new image at the same URL is not served from the disk cache.
        // The timeout is 15 * 1000 = 15000 ms.
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(R.drawable.img_load_default)
                .error(R.drawable.img_load_failure)
                .timeout(15 * 1000);

        Glide.with(this)
                .load(url)
                .apply(options)
                .into(mPhotoView);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_qr_code;
    }

    private static void log(@NonNull String info) {
        log(TAG, info);
    }

    @Override
    public void responseUploadImageOfWeChatQrCodeSuccess(UserInfoBean response) {
        // The server returns a path, which HttpFactory.createImageUrl turns into the URL used for
        // both the broadcast and the reload.
        String weChatImageUrl = HttpFactory.createImageUrl(response.getWxQrcodePath());
        // The change bean bundles nickname, head image URL and the new QR code URL for
        // UserInfoUtil.sendBroadcast.
        UserInfoUtil.ChangeBean changeBean = new UserInfoUtil.ChangeBean();
        changeBean.setNickName(response.getNickName());
        changeBean.setImageHeadUrl(response.getMixCheckHeadUrl());
        changeBean.setImageQrCodeUrl(weChatImageUrl);
        UserInfoUtil.sendBroadcast(this, changeBean);
        loadQrCode(weChatImageUrl);
        dismissSimpleLoading();
        showToast(R.string.xyts_upload_image_qr_code_wechat_success);
    }

    @Override
    public void responseUploadImageOfWeChatQrCodeFailure(@NonNull Throwable e) {
        log(TAG, "responseUploadImageOfWeChatQrCodeFailure()", e);
        // Dismisses the indicator before the error is reported, so it does not stay on screen over
        // the message.
        dismissSimpleLoading();
        AppUtil.dealException(this, e, R.string.xyts_upload_image_qr_code_wechat_failure);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After the field is cleared, uploadImageOfWechat no longer starts requests.
        if (null != mPresenter) {
            mPresenter.unsubscribe();
            mPresenter = null;
        }
    }

}
