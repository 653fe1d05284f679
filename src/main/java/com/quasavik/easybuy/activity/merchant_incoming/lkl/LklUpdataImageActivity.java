/*
 * Runs one step of a merchant onboarding flow in which the user attaches photos, shown as a
 * two-column grid of tiles built from the launch extras. Tapping a tile records its image key and,
 * once camera permission is granted, opens a camera or album picker. The chosen photo is uploaded
 * through the presenter, and the returned URL is stored on the matching tile bean. Save and Submit
 * both copy the tile URLs into string fields, validate them, and send them through the presenter;
 * Submit then closes the screen on success. Back loads the onboarding detail and then reopens the
 * earlier info screen. The clicked-tile key and the last-pressed button id are held in fields, so
 * the callbacks that arrive later act on whatever those fields hold at that time.
 */
package com.quasavik.easybuy.activity.merchant_incoming.lkl;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.activity.merchant_incoming.adapter.MerchantImageAdapter;
import com.quasavik.easybuy.base.BaseOnClickListener;
import com.quasavik.easybuy.base.BaseSwipeActivity;
import com.quasavik.easybuy.bean.SFTMerchantImageBean;
import com.quasavik.easybuy.mvp.contract.LklUpdataImageContract;
import com.quasavik.easybuy.mvp.presenter.LklUpdataImagePresenter;
import com.quasavik.easybuy.utils.AppUtil;
import com.quasavik.easybuy.utils.GlideEngine;
import com.quasavik.easybuy.utils.GridSpaceItemDecoration;
import com.quasavik.easybuy.wiget.XytsSimpleToolBar;
import com.quasavik.easybuy.wiget.popup_winod.MerchantIncomingImagePopupWinod;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import com.lxj.xpopup.XPopup;

/**
 * Acts as the presenter's view: each request the presenter is asked to make is answered by a
 * paired success or failure callback, and every one of those callbacks first dismisses the loading
 * indicator shown before the request.
 */
public class LklUpdataImageActivity extends BaseSwipeActivity implements LklUpdataImageContract.View {

    private XytsSimpleToolBar mLklUpdataImageToolbar;
    private RecyclerView mLklUpdateImageRecycler;
    /**
     * The adapter receives this same list instance, so setting a URL on a bean here changes what
     * the grid shows after the next notify.
     */
    private List<SFTMerchantImageBean> mData = new ArrayList<>();
    private MerchantImageAdapter merchantImageAdapter;
    private LklUpdataImagePresenter presenter;
    /**
     * imageType holds the key of the tile tapped last, and the upload callback uses it to pick
     * which tile receives the URL; tapping another tile before an upload returns retargets that
     * result.
     */
    private String productcode, flowno, imageType = "", bankAccountType, acntArtifFlag;
    private Disposable subscribePermission;
    private WeakReference<QMUIDialog> wrPermissionDialog;
    /**
     * Apart from mProveLetter, which comes only from the launch intent, these fields are filled
     * solely by inputCheck from the tile beans and are exactly what the save and submit requests
     * send.
     */
    private String mIdDocCopy = "", mIdDocNational = "", mPrivateIdDocCopy = "", mPrivateIdDocNational = "", mBankCopy = "", mProveLetter = "", mLicenseCopy = "", mStoreEntrancePic = "", mFrontDeskPic = "", mIndoorPic = "", mAccountPic = "", mOrganizePic = "", mBankAccountPic = "";
    private Button mLklUpdataImagePreservation, mLklUpdataImageBack, mLklUpdataImageSubmit;
    private String subjectType = "";
    /**
     * butId holds the id of the last button pressed, so requestUpDataImageSuccess can tell a
     * submit from a save.
     */
    private int butId;

    /**
     * This overload puts no proveLetter extra, so mProveLetter reads back as null and inputCheck
     * can never pass its proof-letter check.
     */
    public static void start(Activity activity, String productcode, String flowNo, String bankAccountType, String acntArtifFlag, String subjectType) {
        Intent intent = new Intent(activity, LklUpdataImageActivity.class);
        intent.putExtra("PRODUCTCODE", productcode);
        intent.putExtra("FLOWNO", flowNo);
        intent.putExtra("bankAccountType", bankAccountType);
        intent.putExtra("acntArtifFlag", acntArtifFlag);
        intent.putExtra("SubjectType", subjectType);
        activity.startActivity(intent);
    }

    /**
     * This is the only launch path that supplies mProveLetter, which no grid tile sets.
     */
    public static void start(Activity activity, String productcode, String flowNo, String bankAccountType, String acntArtifFlag, String subjectType, String proveLetter) {
        Intent intent = new Intent(activity, LklUpdataImageActivity.class);
        intent.putExtra("PRODUCTCODE", productcode);
        intent.putExtra("FLOWNO", flowNo);
        intent.putExtra("bankAccountType", bankAccountType);
        intent.putExtra("acntArtifFlag", acntArtifFlag);
        intent.putExtra("SubjectType", subjectType);
        intent.putExtra("proveLetter", proveLetter);
        activity.startActivity(intent);
    }

    @Override
    public void initInOnCreate(@Nullable Bundle savedInstanceState) {
        super.initInOnCreate(savedInstanceState);
        setStatusBarLightMode();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_lkl_updata_image;
    }

    @Override
    public void initEndOfOnCreate(@Nullable Bundle savedInstanceState) {
        super.initEndOfOnCreate(savedInstanceState);
        mLklUpdataImageToolbar = findViewById(R.id.lkl_updata_image_toolbar);
        mLklUpdateImageRecycler = findViewById(R.id.lkl_update_image_recycler);
        mLklUpdataImagePreservation = findViewById(R.id.lkl_updata_image_preservation);
        mLklUpdataImageBack = findViewById(R.id.lkl_updata_image_back);
        mLklUpdataImageSubmit = findViewById(R.id.lkl_updata_image_submit);
        setToolBarLeftBackClickListener(mLklUpdataImageToolbar);
        mLklUpdateImageRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        mLklUpdateImageRecycler.addItemDecoration(new GridSpaceItemDecoration(2, 20, 65));
        // The extra keys here must match the keys written by both start overloads; a missing extra
        // reads back as null.
        productcode = getIntent().getStringExtra("PRODUCTCODE");
        flowno = getIntent().getStringExtra("FLOWNO");
        bankAccountType = getIntent().getStringExtra("bankAccountType");
        acntArtifFlag = getIntent().getStringExtra("acntArtifFlag");
        subjectType = getIntent().getStringExtra("SubjectType");
        mProveLetter = getIntent().getStringExtra("proveLetter");
        presenter = new LklUpdataImagePresenter(this);
        //默认数据
        mData.add(new SFTMerchantImageBean("身份证正面照", "idDocCopy"));
        mData.add(new SFTMerchantImageBean("身份证反面照", "idDocNational"));
        mData.add(new SFTMerchantImageBean("银行卡正面照", "bankCopy"));
        mData.add(new SFTMerchantImageBean("结算人身份证人像面", "privateIdDocCopy"));
        mData.add(new SFTMerchantImageBean("结算人身份证国徽面", "privateIdDocNational"));

        // Tile count example: TP_MERCHANT with bankAccountType "57" and acntArtifFlag "0" gives 5
        // + 5 + 2 = 12 tiles, without "57" it gives 5 + 4 + 2 = 11, and any other subject type
        // keeps just 5. Every image key appears at most once in the list, so each URL has a single
        // tile.
        if (subjectType.equals("TP_MERCHANT")) {
            if (bankAccountType.equals("57")) {
                mData.add(new SFTMerchantImageBean("开户许可证", "accountPic"));
                mData.add(new SFTMerchantImageBean("营业执照照片", "licenseCopy"));
                mData.add(new SFTMerchantImageBean("收银台照", "frontDeskPic"));
                mData.add(new SFTMerchantImageBean("门头照", "storeEntrancePic"));
                mData.add(new SFTMerchantImageBean("商铺内部照", "indoorPic"));
                if (acntArtifFlag.equals("0")) {
                    mData.add(new SFTMerchantImageBean("授权函合影", "organizePic"));
                    mData.add(new SFTMerchantImageBean("法人授权函", "bankAccountPic"));
                }
            } else {
                mData.add(new SFTMerchantImageBean("营业执照照片", "licenseCopy"));
                mData.add(new SFTMerchantImageBean("收银台照", "frontDeskPic"));
                mData.add(new SFTMerchantImageBean("门头照", "storeEntrancePic"));
                mData.add(new SFTMerchantImageBean("商铺内部照", "indoorPic"));
                if (acntArtifFlag.equals("0")) {
                    mData.add(new SFTMerchantImageBean("授权函合影", "organizePic"));
                    mData.add(new SFTMerchantImageBean("法人授权函", "bankAccountPic"));
                }
            }
        }
        merchantImageAdapter = new MerchantImageAdapter(getActivity(), mData);
        merchantImageAdapter.setHasStableIds(true);
        mLklUpdateImageRecycler.setAdapter(merchantImageAdapter);
        merchantImageAdapter.setOnItemClickListener(new MerchantImageAdapter.ItemClickListener() {
            @Override
            public void ItemClickListener(int position) {
                // The key is stored before the permission request and picker are launched, because
                // the photo result returns later through onActivityResult, which has no position.
                imageType = mData.get(position).getImageType();
                Log.e("imageType", imageType);
                SubmitOnClicl();
            }
        });

        mLklUpdataImageSubmit.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                // The id is recorded before validation, so even a failed check leaves butId
                // pointing at Submit.
                butId = mLklUpdataImageSubmit.getId();
                if (inputCheck()) {
                    if (presenter != null) {
                        showSimpleLoading();
                        // "TRUE" here and "FALSE" in the save handler is the only argument that
                        // differs between Submit and Save; the other values are the launch extras
                        // and the fields that inputCheck has just refreshed.
                        presenter.requestUpDataImage(productcode, "3", "TRUE", flowno, mIdDocCopy, mIdDocNational, mPrivateIdDocCopy, mPrivateIdDocNational, mBankCopy, mProveLetter, mLicenseCopy, mStoreEntrancePic, mFrontDeskPic, mIndoorPic, mAccountPic, mOrganizePic, mBankAccountPic);
                    }
                }

            }
        });
        mLklUpdataImageBack.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                // Back skips validation and requests the detail for flowno; navigation happens
                // only in requestIncominDetailSuccess.
                butId = v.getId();
                if (presenter != null) {
                    showSimpleLoading();
                    presenter.requestIncominDetail(2, flowno);
                }
            }
        });
        mLklUpdataImagePreservation.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                butId = mLklUpdataImagePreservation.getId();
                if (inputCheck()) {
                    if (presenter != null) {
                        showSimpleLoading();
                        // Save sends the same payload as Submit, but its success path keeps this
                        // screen open so more photos can be added.
                        presenter.requestUpDataImage(productcode, "3", "FALSE", flowno, mIdDocCopy, mIdDocNational, mPrivateIdDocCopy, mPrivateIdDocNational, mBankCopy, mProveLetter, mLicenseCopy, mStoreEntrancePic, mFrontDeskPic, mIndoorPic, mAccountPic, mOrganizePic, mBankAccountPic);
                    }
                }
            }
        });
    }

    /**
     * Each tap makes a new camera permission request and replaces subscribePermission with the new
     * subscription. If permission is granted, a popup offers camera or album, and both start with
     * request code 101 so a single onActivityResult branch handles either. If it is refused, an
     * explanation dialog is shown instead.
     */
    public void SubmitOnClicl() {
        subscribePermission = new RxPermissions((FragmentActivity) getActivity())
                .request(Manifest.permission.CAMERA)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        if (aBoolean) {
                            MerchantIncomingImagePopupWinod merchantIncomingImagePopupWinod = new MerchantIncomingImagePopupWinod(getActivity());
                            merchantIncomingImagePopupWinod.setOnItemClickListener(new MerchantIncomingImagePopupWinod.ItemClickListener() {
                                @Override
                                public void oneClickListener() {
                                    //拍照
                                    EasyPhotos.createCamera(getActivity(), false)
                                            .setFileProviderAuthority("com.quasavik.easybuy.fileProvider")
                                            .start(101);
                                }

                                @Override
                                public void twoClickListener() {
                                    //从相册中选
                                    EasyPhotos.createAlbum(getActivity(), false, false, GlideEngine.getInstance())
                                            .setPuzzleMenu(false)
                                            .setCleanMenu(false)
                                            .start(101);
                                }
                            });
                            // The popup closes on an outside touch or on back, and drag is turned
                            // off, so it can only be left by choosing an option or dismissing it.
                            new XPopup.Builder(getActivity())
                                    .dismissOnTouchOutside(true)
                                    .dismissOnBackPressed(true)
                                    .enableDrag(false)
                                    .asCustom(merchantIncomingImagePopupWinod)
                                    .show();

                        } else {
                            showCameraPermissionNoteDialog();
                        }
                    }
                });
    }

    /**
     * Any dialog still held through the weak reference is dismissed first, so repeated denials
     * never stack dialogs. The weak reference lets a dialog that has already gone be collected.
     */
    private void showCameraPermissionNoteDialog() {
        if (wrPermissionDialog != null) {
            QMUIDialog dialog = wrPermissionDialog.get();
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            wrPermissionDialog.clear();
        }

        QMUIDialog dialog = new QMUIDialog.MessageDialogBuilder(getActivity())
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

        // The dialog cannot be cancelled by back or an outside touch, so the user has to choose
        // Cancel or Settings.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        wrPermissionDialog = new WeakReference<>(dialog);
        dialog.show();
    }

    /**
     * Only RESULT_OK with request code 101 is handled, and only the first returned photo's path is
     * uploaded, tagged with the imageType saved when the tile was tapped.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode) {
            if (requestCode == 101) {
                ArrayList<Photo> resultPhotos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
                data.getBooleanExtra("keyOfEasyPhotosResultSelectedOriginal", false);
                if (resultPhotos != null && resultPhotos.size() > 0) {
                    if (presenter != null) {
                        showSimpleLoading();
                        presenter.requestUpImage(getActivity(), productcode, flowno, imageType, resultPhotos.get(0).path);
                    }
                } else {
                    // An OK result that carries no photos shows an error toast, and no upload
                    // starts.
                    showToast(R.string.xyts_take_photo_error);
                }
            }
        }
    }

    /**
     * The loop compares every tile's key with imageType; because keys are unique in mData, exactly
     * one tile gets the URL, and the grid is then refreshed to show it.
     */
    @Override
    public void requestUpImageSuccess(String imgUrl) {
        dismissSimpleLoading();
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).getImageType().equals(imageType)) {
                mData.get(i).setImageUrl(imgUrl);
            }
            merchantImageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void requestUpImageFailure(Throwable e) {
        dismissSimpleLoading();
        AppUtil.dealException(getActivity(), e, R.string.xyts_lkl_merchant_info_image_error);
    }

    /**
     * Only a success that follows Submit closes the screen, while a Save success just shows a
     * toast; Back never reaches this callback because it calls a different request.
     */
    @Override
    public void requestUpDataImageSuccess(String msg) {
        dismissSimpleLoading();
        if (butId == mLklUpdataImageSubmit.getId()) {
            showToast("提交成功");
            finish();
        } else {
            showToast("保存成功");
        }
    }

    @Override
    public void requestUpDataImageFailure(Throwable e) {
        dismissSimpleLoading();
        AppUtil.dealException(getActivity(), e, R.string.xyts_net_connect_error);
    }

    @Override
    public void requestIncominDetailSuccess(String data) {
        dismissSimpleLoading();
        // The data parameter is not used. this.productcode is the value from the launching
        // intent.
        LklUserInfoTwoNewActivity.start(getActivity(), this.productcode, flowno, subjectType);
        // Closing this screen after starting the info screen stops the two screens from stacking
        // as the user moves back a step.
        finish();
    }

    @Override
    public void requestIncominDetailFailure(Throwable e) {
        dismissSimpleLoading();
        AppUtil.dealException(getActivity(), e, R.string.xyts_net_connect_error);
    }

    /**
     * First pass: each tile's URL is copied into the field named by its key, and keys with no tile
     * leave their field untouched. Second pass: required fields are checked in a fixed order, and
     * the first empty one shows the same toast and returns false. The presenter request sends
     * these fields, so both buttons must call this method before sending.
     */
    public boolean inputCheck() {
        for (int i = 0; i < mData.size(); i++) {
            switch (mData.get(i).getImageType()) {
                case "idDocCopy":
                    mIdDocCopy = mData.get(i).getImageUrl();
                    break;
                case "idDocNational":
                    mIdDocNational = mData.get(i).getImageUrl();
                    break;
                case "privateIdDocCopy":
                    mPrivateIdDocCopy = mData.get(i).getImageUrl();
                    break;
                case "privateIdDocNational":
                    mPrivateIdDocNational = mData.get(i).getImageUrl();
                    break;
                case "bankCopy":
                    mBankCopy = mData.get(i).getImageUrl();
                    break;
                case "licenseCopy":
                    mLicenseCopy = mData.get(i).getImageUrl();
                    break;
                case "storeEntrancePic":
                    mStoreEntrancePic = mData.get(i).getImageUrl();
                    break;
                case "frontDeskPic":
                    mFrontDeskPic = mData.get(i).getImageUrl();
                    break;
                case "indoorPic":
                    mIndoorPic = mData.get(i).getImageUrl();
                    break;
                case "accountPic":
                    mAccountPic = mData.get(i).getImageUrl();
                    break;
                case "organizePic":
                    mOrganizePic = mData.get(i).getImageUrl();
                    break;
                case "bankAccountPic":
                    mBankAccountPic = mData.get(i).getImageUrl();
                    break;
            }

        }
        // These five tile checks and the proof-letter check run for every subject type. For
        // example, a missing bankCopy URL fails here even when all other tiles are filled.
        if (TextUtils.isEmpty(mIdDocCopy)) {
            showToast("信息不全，请完善信息");
            return false;
        }
        if (TextUtils.isEmpty(mIdDocNational)) {
            showToast("信息不全，请完善信息");
            return false;
        }
        if (TextUtils.isEmpty(mPrivateIdDocCopy)) {
            showToast("信息不全，请完善信息");
            return false;
        }
        if (TextUtils.isEmpty(mPrivateIdDocNational)) {
            showToast("信息不全，请完善信息");
            return false;
        }
        if (TextUtils.isEmpty(mBankCopy)) {
            showToast("信息不全，请完善信息");
            return false;
        }
        // mProveLetter is checked like a tile, but its only source is the launch extra; a null
        // value counts as empty for TextUtils.isEmpty.
        if (TextUtils.isEmpty(mProveLetter)) {
            showToast("信息不全，请完善信息");
            return false;
        }
        // For TP_MERCHANT, both branches require the license, front desk, storefront and indoor
        // photos. In the "57" branch, acntArtifFlag "0" also requires the organizePic and
        // bankAccountPic tiles.
        if (subjectType.equals("TP_MERCHANT")) {
            if (bankAccountType.equals("57")) {
                if (TextUtils.isEmpty(mLicenseCopy)) {
                    showToast("信息不全，请完善信息");
                    return false;
                }
                if (TextUtils.isEmpty(mFrontDeskPic)) {
                    showToast("信息不全，请完善信息");
                    return false;
                }
                if (TextUtils.isEmpty(mStoreEntrancePic)) {
                    showToast("信息不全，请完善信息");
                    return false;
                }
                if (TextUtils.isEmpty(mIndoorPic)) {
                    showToast("信息不全，请完善信息");
                    return false;
                }
                if (acntArtifFlag.equals("0")) {
                    if (TextUtils.isEmpty(mOrganizePic)) {
                        showToast("信息不全，请完善信息");
                        return false;
                    }
                    if (TextUtils.isEmpty(mBankAccountPic)) {
                        showToast("信息不全，请完善信息");
                        return false;
                    }
                }
            } else {
                if (TextUtils.isEmpty(mLicenseCopy)) {
                    showToast("信息不全，请完善信息");
                    return false;
                }
                if (TextUtils.isEmpty(mFrontDeskPic)) {
                    showToast("信息不全，请完善信息");
                    return false;
                }
                if (TextUtils.isEmpty(mStoreEntrancePic)) {
                    showToast("信息不全，请完善信息");
                    return false;
                }
                if (TextUtils.isEmpty(mIndoorPic)) {
                    showToast("信息不全，请完善信息");
                    return false;
                }
            }
        }
        // Reaching here means every required field for this subject type, account type and flag
        // combination is non-empty.
        return true;
    }
}
