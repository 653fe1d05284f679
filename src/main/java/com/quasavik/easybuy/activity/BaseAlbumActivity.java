/*
 * Base activity whose subclasses call it to open the EasyPhotos album or camera after checking
 * storage or camera permissions. When a permission is missing it shows an explanatory popup and
 * requests the permissions through RxPermissions. On a grant it launches the picker with request
 * code 101; on a refusal it shows a dialog that can open the app settings. The permission
 * subscription and the latest note dialog are kept in fields so that onDestroy can dispose and
 * dismiss them.
 */
package com.quasavik.easybuy.activity;

import android.Manifest;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.base.BaseSwipeActivity;
import com.quasavik.easybuy.utils.AppUtil;
import com.quasavik.easybuy.utils.GlideEngine;
import com.quasavik.easybuy.wiget.popup_winod.LimitsAuthorityPopupWinod;
import com.huantansheng.easyphotos.EasyPhotos;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;

import com.lxj.xpopup.XPopup;

/**
 * 父类，包含了一些可以使用的常用方法
 */
public class BaseAlbumActivity extends BaseSwipeActivity {

    static final int REQUEST_CODE_ALBUM = 32;

    /**
     * Holds the latest permission request so that onDestroy can dispose it and the callback cannot
     * launch a picker or dialog after the activity is gone.
     */
    private Disposable subscribePermission;
    /**
     * Weak reference to the current note dialog; each show method dismisses the previous dialog
     * before creating a new one.
     */
    private WeakReference<QMUIDialog> wrPermissionDialog;

    /**
     * 判断当前是否有“存储”权限，如果没有则动态申请权限
     */
    void checkPermissionOfStorage() {
        RxPermissions rxPermissions = new RxPermissions(this);
        // The request path runs only when neither read nor write storage is granted; if either one
        // is granted, the album opens directly.
        if (!rxPermissions.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE)
                && !rxPermissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // The explanation popup stays on screen while the system permission prompt is up and
            // is dismissed in both outcomes of the request.
            LimitsAuthorityPopupWinod cameraPopupWinod = new LimitsAuthorityPopupWinod(getActivity(), "储存", "我们需要您的“储存”权限，以便您在选取或拍摄照片、视频时能正常使用储存功能");
            new XPopup.Builder(getActivity()).hasShadowBg(true).asCustom(cameraPopupWinod).show();
            // CAMERA is requested along with storage; RxPermissions' request emits a single
            // Boolean that is true only when every listed permission is granted, so refusing any
            // one of the three leads to the storage note dialog.
            subscribePermission = rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA
            ).subscribe(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean accept) {
                    if (accept) {
                        // The picker result comes back to onActivityResult with request code 101.
                        EasyPhotos.createAlbum(getActivity(), false, false, GlideEngine.getInstance())
                                .setPuzzleMenu(false)
                                .setCleanMenu(false)
                                .start(101);
                        cameraPopupWinod.dismiss();
                    } else {
                        //拒绝权限或者授予了“拒绝并且不再提示”的权限，都需要提示用户备注权限
                        showStoragePermissionNoteDialog();
                        cameraPopupWinod.dismiss();
                    }
                }
            });
        } else {
            EasyPhotos.createAlbum(getActivity(), false, false, GlideEngine.getInstance())
                    .setPuzzleMenu(false)
                    .setCleanMenu(false)
                    .start(101);
        }
    }

    /**
     * 检测是否有相机权限
     */
    void checkPermissionOfCamera() {
        RxPermissions rxPermissions = new RxPermissions(this);
        if (rxPermissions.isGranted(Manifest.permission.CAMERA)) {
            // The authority string must match a FileProvider declared in the app manifest, because
            // the captured photo is exchanged through a content URI from that provider.
            EasyPhotos.createCamera(getActivity(), false).setFileProviderAuthority("com.quasavik.easybuy.fileProvider").start(101);
        } else {
            LimitsAuthorityPopupWinod cameraPopupWinod = new LimitsAuthorityPopupWinod(getActivity(), "相机", "我们需要您的“相机”权限，以便您在选取或拍摄照片、视频时能正常使用相机功能");
            new XPopup.Builder(getActivity()).hasShadowBg(true).asCustom(cameraPopupWinod).show();
            // The same three permissions are requested as in the storage path, so refusing any one
            // of them shows the camera note dialog.
            subscribePermission = rxPermissions.request(Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            ).subscribe(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean aBoolean) {
                    if (aBoolean) {
                        EasyPhotos.createCamera(getActivity(), false).setFileProviderAuthority("com.quasavik.easybuy.fileProvider").start(101);
                        cameraPopupWinod.dismiss();
                    } else {
                        //拒绝权限或者授予了“拒绝并且不再提示”的权限，都需要提示用户备注权限
                        showCameraPermissionNoteDialog();
                        cameraPopupWinod.dismiss();
                    }
                }
            });
        }
    }

    void showStoragePermissionNoteDialog() {
        // Dismisses any note dialog still showing, so the storage and camera dialogs do not stack.
        if (wrPermissionDialog != null) {
            QMUIDialog dialog = wrPermissionDialog.get();
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            wrPermissionDialog.clear();
        }
        QMUIDialog qmuiDialog = new QMUIDialog.MessageDialogBuilder(getActivity())
                .setTitle(R.string.xyts_permission_title)
                .setMessage(R.string.xyts_album_storage_permission_tips)
                .addAction(R.string.xyts_cancel, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(R.string.xyts_settings, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        // Opens the app's settings page, where permissions can be granted even
                        // after a "don't ask again" refusal.
                        AppUtil.openSettings(getActivity());
                    }
                })
                .create();
        // Neither back nor an outside tap closes the dialog, so it closes only through one of its
        // two actions.
        qmuiDialog.setCancelable(false);
        qmuiDialog.setCanceledOnTouchOutside(false);
        // Held weakly so that this field alone does not keep the dialog, and through it the
        // activity, alive.
        wrPermissionDialog = new WeakReference<>(qmuiDialog);
        qmuiDialog.show();
    }

    private void showCameraPermissionNoteDialog() {
        if (wrPermissionDialog != null) {
            QMUIDialog dialog = wrPermissionDialog.get();
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            wrPermissionDialog.clear();
        }
        QMUIDialog qmuiDialog = new QMUIDialog.MessageDialogBuilder(getActivity())
                .setTitle(R.string.xyts_permission_title)
                .setMessage(R.string.xyts_camera_permission_tips)
                .addAction(R.string.xyts_cancel, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(R.string.xyts_settings, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        AppUtil.openSettings(getActivity());
                    }
                })
                .create();
        qmuiDialog.setCancelable(false);
        qmuiDialog.setCanceledOnTouchOutside(false);
        wrPermissionDialog = new WeakReference<>(qmuiDialog);
        qmuiDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing stops a pending permission result from reaching the callback, which would
        // otherwise build dialogs for a destroyed activity.
        if (subscribePermission != null && !subscribePermission.isDisposed()) {
            subscribePermission.dispose();
        }
        subscribePermission = null;
        if (wrPermissionDialog != null) {
            // A note dialog that is still showing is dismissed so its window does not outlive the
            // activity.
            QMUIDialog dialog = wrPermissionDialog.get();
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            wrPermissionDialog.clear();
        }
    }
}
