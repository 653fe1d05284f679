/*
 * Collects the document photos for one merchant onboarding flow, uploads each photo, and then
 * saves or submits the resulting image URLs. On creation it reads the subject type, account type,
 * product code, flow number and acntArtifFlag from the launching intent, and builds mData, the
 * ordered list of photo tiles that the grid adapter shows. Tapping a tile records its imageType,
 * requests camera permission and opens a camera-or-album popup. The chosen photo comes back
 * through onActivityResult, is compressed and uploaded on an IO thread, and the returned URL is
 * written into the matching tile. Save and submit both run check(), which copies the tile URLs
 * into per-document fields and applies the same per-subject rules used to build the list, then
 * send every field in one request.
 */
package com.quasavik.easybuy.activity.merchant_incoming.fy;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.activity.merchant_incoming.MerchantIncomingActivity;
import com.quasavik.easybuy.activity.merchant_incoming.adapter.MerchantImageAdapter;
import com.quasavik.easybuy.base.BaseOnClickListener;
import com.quasavik.easybuy.base.BaseSwipeActivity;
import com.quasavik.easybuy.bean.SFTMerchantImageBean;
import com.quasavik.easybuy.net.function.XytsResponseFunction;
import com.quasavik.easybuy.utils.AppUtil;
import com.quasavik.easybuy.utils.GlideEngine;
import com.quasavik.easybuy.utils.GridSpaceItemDecoration;
import com.quasavik.easybuy.utils.ImageEngine;
import com.quasavik.easybuy.wiget.XytsSimpleToolBar;
import com.quasavik.easybuy.wiget.popup_winod.MerchantIncomingImagePopupWinod;
import com.quasavik.easybuy.wiget.popup_winod.SFTMerchantNextStepPopupWinod;
import com.quasavik.easybuy.wiget.popup_winod.SFTMerchantSavePreservationPopupWinod;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import com.lxj.xpopup.XPopup;

/**
 * Screen state lives in two places: mData holds each tile's URL while the user works, and the
 * per-document String fields receive those URLs only when check() runs just before a save or
 * submit.
 */
public class FYImageActivity extends BaseSwipeActivity {
    private XytsSimpleToolBar mXytsFyImageToolbar;
    private Button mXytsFyMerchantPreservation;
    private Button mXytsFyMerchantBack;
    private Button mXytsFyMerchantSubmit;
    private RecyclerView mXytsFyImageRecycler;
    private MerchantImageAdapter merchantImageAdapter;
    /**
     * Defaults to an empty string, but initEndOfOnCreate overwrites it with whatever the intent
     * carries, which is null if the extra is absent.
     */
    private String subjectType = "";            //         	主体类型
    private String bankAccountType = "";        //         	结算账户类型
    private String flowNo = "";            //         	流程号
    private String productCode = "";       //         	产品类型
    /**
     * Each document field below stays empty until check() copies the URL of the tile with the
     * matching imageType into it; documents with no tile for the current subject type keep their
     * previous value.
     */
    private String idDocCopy = "";         // 法人身份证正面照
    private String idDocNational = "";     // 法人身份证反面照
    private String storeEntrancePic = "";  // 门头照片
    private String licenseCopy = ""; // 营业执照
    private String organizePic = ""; // 组织机构证
    private String taxRegisterPic = "";    // 税务登记证
    private String accountPic = "";        //开户许可证
    private String handDocImg = "";        // 手持证件照
    private String bankCopy = "";        // 入账卡正面照
    private String privateIdDocCopy = "";  // 非法人身份证正面照
    private String privateIdDocNational = "";  // 非法人身份证反面照
    private String unincorporateIdPic = "";   // 入账非法人证明
    private String proveLetter = "";       // 事业单位证明函
    private String acntArtifFlag = "";          // 是否法人代开
    private String indoorPic="";          //门脸照片

    /**
     * Ordered list of tiles, one SFTMerchantImageBean per required document, holding a display
     * label, an imageType key and, after upload, an image URL. The adapter, the upload callback
     * and check() all read this same list.
     */
    private List<SFTMerchantImageBean>mData=new ArrayList<>();
    /**
     * Key of the tile most recently tapped. It is read again when the upload request is built and
     * when its response arrives, so it must still name the same tile during that whole round trip.
     */
    private String imageType="";//传输图片的名称
    private String imageFace="";
    private String imageBack="";
    @Override
    public void initInOnCreate(Bundle savedInstanceState) {
        super.initInOnCreate(savedInstanceState);
        setStatusBarLightMode();
    }

    @Override
    public void initEndOfOnCreate(Bundle savedInstanceState) {
        // The views must be bound before the toolbar listener and the adapter are attached below.
        super.initEndOfOnCreate(savedInstanceState);
        initView();
        setToolBarLeftBackClickListener(mXytsFyImageToolbar);
        // These five extras decide which tiles appear and which are required, and they are passed
        // unchanged to the settlement screen on back navigation.
        subjectType=getIntent().getStringExtra("subjectType");
        bankAccountType=getIntent().getStringExtra("bankAccountType");
        productCode=getIntent().getStringExtra("productCode");
        flowNo=getIntent().getStringExtra("flowNo");
        acntArtifFlag=getIntent().getStringExtra("acntArtifFlag");
        // These four tiles are added for every subject type, including values that match none of
        // the branches below.
        mData.add(new SFTMerchantImageBean("法人身份证正面照","idDocCopy"));
        mData.add(new SFTMerchantImageBean("法人身份证反面照","idDocNational"));
        mData.add(new SFTMerchantImageBean("门脸照片","indoorPic"));
        mData.add(new SFTMerchantImageBean("门头照片","storeEntrancePic"));

        // Worked example for subject type "0" with bankAccountType "2" and acntArtifFlag "0": 4
        // common tiles, then 4 certificate tiles, 1 card tile and 3 non-legal-person tiles, giving
        // 12 tiles in all.
        if (subjectType.equals("0")){
            mData.add(new SFTMerchantImageBean("营业执照","licenseCopy"));
            mData.add(new SFTMerchantImageBean("组织机构代码证","organizePic"));
            mData.add(new SFTMerchantImageBean("税务登记证","taxRegisterPic"));
            mData.add(new SFTMerchantImageBean("开户许可证","accountPic"));
            // The card-front tile is added only when bankAccountType is "2" in every branch except
            // "A", which always adds it.
            if (bankAccountType.equals("2")){
                mData.add(new SFTMerchantImageBean("入账卡正面","bankCopy"));
            }
            // When acntArtifFlag is "0", three more tiles are added: both sides of a
            // non-legal-person ID and the non-legal-person account proof.
            if (acntArtifFlag.equals("0")){
                mData.add(new SFTMerchantImageBean("非法人身份证正面","privateIdDocCopy"));
                mData.add(new SFTMerchantImageBean("非法人身份证反面","privateIdDocNational"));
                mData.add(new SFTMerchantImageBean("入账非法人证明","unincorporateIdPic"));
            }
        }else if (subjectType.equals("1")){
            mData.add(new SFTMerchantImageBean("营业执照","licenseCopy"));
            mData.add(new SFTMerchantImageBean("开户许可证","accountPic"));
            if (bankAccountType.equals("2")){
                mData.add(new SFTMerchantImageBean("入账卡正面","bankCopy"));
            }
            if (acntArtifFlag.equals("0")){
                mData.add(new SFTMerchantImageBean("非法人身份证正面","privateIdDocCopy"));
                mData.add(new SFTMerchantImageBean("非法人身份证反面","privateIdDocNational"));
                mData.add(new SFTMerchantImageBean("入账非法人证明","unincorporateIdPic"));
            }
        }else if (subjectType.equals("A")){
            mData.add(new SFTMerchantImageBean("手持证件照","handDocImg"));
            mData.add(new SFTMerchantImageBean("入账卡正面","bankCopy"));
        }else if (subjectType.equals("B")){
            mData.add(new SFTMerchantImageBean("营业执照","licenseCopy"));
            if (bankAccountType.equals("2")) {
                mData.add(new SFTMerchantImageBean("入账卡正面", "bankCopy"));
            }
            if (bankAccountType.equals("1")){
                mData.add(new SFTMerchantImageBean("开户许可证","accountPic"));
            }
            if (acntArtifFlag.equals("0")) {
                mData.add(new SFTMerchantImageBean("非法人身份证正面", "privateIdDocCopy"));
                mData.add(new SFTMerchantImageBean("非法人身份证反面", "privateIdDocNational"));
                mData.add(new SFTMerchantImageBean("入账非法人证明", "unincorporateIdPic"));
            }
        }else if(subjectType.equals("2")){
            mData.add(new SFTMerchantImageBean("营业执照","licenseCopy"));
            mData.add(new SFTMerchantImageBean("开户许可证","accountPic"));
            if (bankAccountType.equals("2")){
                mData.add(new SFTMerchantImageBean("入账卡正面","bankCopy"));
            }
            if (acntArtifFlag.equals("0")){
                mData.add(new SFTMerchantImageBean("非法人身份证正面","privateIdDocCopy"));
                mData.add(new SFTMerchantImageBean("非法人身份证反面","privateIdDocNational"));
                mData.add(new SFTMerchantImageBean("入账非法人证明","unincorporateIdPic"));
            }
            // With bankAccountType "1" and acntArtifFlag "1" this branch yields 4 + 2 + 1 = 7
            // tiles.
            mData.add(new SFTMerchantImageBean("事业单位证明函","proveLetter"));
        }
        // The adapter receives mData itself, so later setImageUrl calls on its items show after a
        // notifyDataSetChanged.
        merchantImageAdapter=new MerchantImageAdapter(getActivity(),mData);
        merchantImageAdapter.setHasStableIds(true);
        mXytsFyImageRecycler.setAdapter(merchantImageAdapter);
        merchantImageAdapter.setOnItemClickListener(new MerchantImageAdapter.ItemClickListener() {
            @Override
            public void ItemClickListener(int position) {
                // The position indexes mData directly, so the adapter's item order must match the
                // list order.
                imageType=mData.get(position).getImageType();
                Log.e("imageType",imageType);
               SubmitOnClicl();
            }
        });
        // Save: stores the collected URLs with submitFlag "FALSE" and type 2, which later selects
        // the save-confirmation popup.
        mXytsFyMerchantPreservation.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                if (check()){
                    // The arguments are the fields that check() has just filled; calling without
                    // check() first would send stale or empty values.
                    customerIncominSaveFyThree(2,flowNo,productCode,"FALSE",idDocCopy,idDocNational,licenseCopy,
                            storeEntrancePic,indoorPic,accountPic,bankCopy,handDocImg,proveLetter,
                            unincorporateIdPic,privateIdDocCopy,privateIdDocNational,organizePic,taxRegisterPic
                            );
                }
            }
        });
        // The back button and the toolbar's right button run identical code: they reopen the
        // settlement step with the same five extras and close this screen.
        mXytsFyMerchantBack.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                Intent intent=new Intent(getActivity(), FYSettlementNewActivity.class);
                intent.putExtra("subjectType",subjectType);
                intent.putExtra("bankAccountType",bankAccountType);
                intent.putExtra("productCode",productCode);
                intent.putExtra("flowNo",flowNo);
                intent.putExtra("acntArtifFlag",acntArtifFlag);
                startActivity(intent);
                finish();
            }
        });
        mXytsFyImageToolbar.setRightBackClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                Intent intent=new Intent(getActivity(), FYSettlementNewActivity.class);
                intent.putExtra("subjectType",subjectType);
                intent.putExtra("bankAccountType",bankAccountType);
                intent.putExtra("productCode",productCode);
                intent.putExtra("flowNo",flowNo);
                intent.putExtra("acntArtifFlag",acntArtifFlag);
                startActivity(intent);
                finish();
            }
        });
        // Submit: same request as save, but with submitFlag "TRUE" and type 1, so success leads to
        // the next-step popup.
        mXytsFyMerchantSubmit.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                if (check()){
                    customerIncominSaveFyThree(1,flowNo,productCode,"TRUE",idDocCopy,idDocNational,licenseCopy,
                            storeEntrancePic,indoorPic,accountPic,bankCopy,handDocImg,proveLetter,
                            unincorporateIdPic,privateIdDocCopy,privateIdDocNational,organizePic,taxRegisterPic
                            );
                }
            }
        });
    }

    private void initView() {
        mXytsFyImageToolbar=findViewById(R.id.xyts_fy_image_toolbar);
        mXytsFyMerchantPreservation=findViewById(R.id.xyts_fy_merchant_preservation);
        mXytsFyMerchantBack=findViewById(R.id.xyts_fy_merchant_back);
        mXytsFyMerchantSubmit=findViewById(R.id.xyts_fy_merchant_submit);
        mXytsFyImageRecycler=findViewById(R.id.xyts_fy_image_recycler);
        // A two-column grid, which is what the two tile columns of the layout rely on.
        mXytsFyImageRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        mXytsFyImageRecycler.addItemDecoration(new GridSpaceItemDecoration(2, 20, 65));
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_f_y_image;
    }


    /**
     * The dialog is held only weakly, so this activity does not keep it alive; the reference may
     * read as null once the dialog is gone.
     */
    private WeakReference<QMUIDialog> wrPermissionDialog;
    private Disposable subscribePermission;

    /**
     * Runs on every tile tap and asks for the camera permission each time. The result decides
     * between the picker popup and the explanation dialog.
     */
    public void SubmitOnClicl(){
        subscribePermission = new RxPermissions((FragmentActivity) getActivity()).request(Manifest.permission.CAMERA)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) {
                        // Both picker options start with request code 101, which is the only code
                        // onActivityResult handles.
                        if (granted) {
                            MerchantIncomingImagePopupWinod winod=new MerchantIncomingImagePopupWinod(getActivity());
                            winod.setOnItemClickListener(new MerchantIncomingImagePopupWinod.ItemClickListener() {
                                @Override
                                public void oneClickListener() {
                                    // Camera capture writes through the app's FileProvider
                                    // authority, which must match the provider declared for the
                                    // app.
                                    EasyPhotos.createCamera(getActivity(),false)
                                            .setFileProviderAuthority("com.quasavik.easybuy.fileProvider")
                                            .start(101);
                                }

                                @Override
                                public void twoClickListener() {
                                    // Album selection is started with the puzzle and clean menus
                                    // turned off, so only the photo pick flow is available.
                                    EasyPhotos.createAlbum(getActivity(), false, false, GlideEngine.getInstance())
                                            .setPuzzleMenu(false)
                                            .setCleanMenu(false)
                                            .start(101);
                                }
                            });
                            // The popup can be closed by tapping outside or pressing back, which
                            // leaves imageType set without starting an upload.
                            new XPopup.Builder(getActivity()).dismissOnTouchOutside(true)
                                    .dismissOnBackPressed(true).enableDrag(false)
                                    .asCustom(winod).show();
                        } else{
                            // On denial the user gets a dialog that explains the permission and
                            // offers a path to system settings.
                            showCameraPermissionNoteDialog();
                        }
                    }
                });
    }

    /**
     * Before building a new dialog, any earlier one still showing is dismissed and the reference
     * is cleared, so repeated denials never stack dialogs.
     */
    private void showCameraPermissionNoteDialog() {
        if (wrPermissionDialog != null) {
            QMUIDialog permissionDialog = wrPermissionDialog.get();
            if (permissionDialog != null && permissionDialog.isShowing()) {
                permissionDialog.dismiss();
            }
            wrPermissionDialog.clear();
        }

        QMUIDialog permissionDialog = new QMUIDialog.MessageDialogBuilder(getActivity())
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
        // The dialog can be neither cancelled nor dismissed by an outside tap, so the user has to
        // pick cancel or settings.
        permissionDialog.setCancelable(false);
        permissionDialog.setCanceledOnTouchOutside(false);
        wrPermissionDialog = new WeakReference<>(permissionDialog);
        permissionDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from other request codes, or cancelled picks, are ignored here apart from the
        // super call.
        if (RESULT_OK == resultCode && requestCode == 101) {
            List<Photo> selectedResultList = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
            boolean selectedOriginal = data.getBooleanExtra("keyOfEasyPhotosResultSelectedOriginal", false);

            // Only the first selected photo is uploaded; an empty or missing list shows an error
            // toast instead.
            if (null != selectedResultList && selectedResultList.size() > 0) {
                // The loading indicator shown here is hidden by either the success or the error
                // consumer in upImageFile.
                showSimpleLoading();
                upImageFile(selectedResultList.get(0).path);
            } else {
                showToast(R.string.xyts_take_photo_error);
            }
        }
    }

    /**
     * Compresses the photo once, compresses the result a second time if it is still over 2000000
     * bytes, uploads it under the current productCode, flowNo and imageType, and writes the
     * returned URL into the matching tile.
     */
    public void upImageFile(String filePath){
        // The subscription is handed to the base class's addSubscribe rather than kept in a field.
        addSubscribe(Observable.create(new ObservableOnSubscribe<File>() {
            private Context context;
            private String filePath;

            // The anonymous source cannot take constructor arguments, so setData stores the
            // context and path on it and returns it for use in Observable.create.
            private ObservableOnSubscribe<File> setData(Context context, String filePath) {
                this.filePath = filePath;
                this.context = context;
                return this;
            }

            @Override
            public void subscribe(ObservableEmitter<File> emitter) throws Exception {
                log("start to compress image. ");
                File imageFile = ImageEngine.compress(context, filePath);
                // A null result from the compressor ends the stream with an error, so the upload
                // step never runs and the error consumer shows the failure.
                if (imageFile == null) {
                    emitter.onError(new RuntimeException("compress image error,file path: " + filePath));
                    return;
                }
                long imageFileSize = imageFile.length();
                String imageSavePath = imageFile.getAbsolutePath();
                log("after compress save path: " + imageSavePath);
                log("after compress file size: " + imageFileSize);
                // Example: a first pass giving 2500000 bytes is compressed again from the saved
                // path. There is at most one retry, so the second output is emitted whatever its
                // size.
                if (imageFileSize > 2000000L) {
                    log("file size > 200kb,we need compress again.");
                    imageFile = ImageEngine.compress(context, imageSavePath);
                    if (imageFile == null) {
                        emitter.onError(new RuntimeException("compress image error,file path: " + imageSavePath));
                        return;
                    }
                    imageFileSize = imageFile.length();
                    imageSavePath = imageFile.getAbsolutePath();
                    log("try again after compress save path: " + imageSavePath);
                    log("try again after compress file size: " + imageFileSize);
                }
                emitter.onNext(imageFile);
                emitter.onComplete();
            }
        }.setData(getActivity(), filePath))
                .concatMap(new Function<File, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(File file) throws Exception {
                        log("compress image successful. ");
                        // imageType is read here, after compression finishes, not at the moment
                        // the tile was tapped.
                        return XytsApi().datumUpload(productCode,flowNo,imageType,file);
                    }
                })
                .map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String imageUrl) throws Exception {
                        dismissSimpleLoading();
                        Log.e("imageUrl",imageUrl);
                        // Every tile whose imageType matches the current key gets the URL. Since
                        // the list is built with one tile per key, that is one tile.
                        for (int i=0;i<mData.size();i++){
                            if (mData.get(i).getImageType().equals(imageType)){
                                mData.get(i).setImageUrl(imageUrl);
                                Log.e("imageUrlList",mData.get(i).getImageUrl());
                            }
                            merchantImageAdapter.notifyDataSetChanged();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e("图片路径",""+throwable);
                        dismissSimpleLoading();
                        AppUtil.dealException(getActivity(), throwable, R.string.xyts_update_image);
                    }
                }));
    }
    /**
     * 收集已上传图片地址并校验必填图片
     */
    public boolean check(){
        // Fields are overwritten only for keys present in mData, and the first missing required
        // document returns false after a single toast.
        for (int i=0;i<mData.size();i++){
            String image=mData.get(i).getImageType();
            switch (image){
                case "idDocCopy":
                    idDocCopy=mData.get(i).getImageUrl();
                    break;
                case "idDocNational":
                    idDocNational=mData.get(i).getImageUrl();
                    break;
                case "storeEntrancePic":
                    storeEntrancePic=mData.get(i).getImageUrl();
                    break;
                case "licenseCopy":
                    licenseCopy=mData.get(i).getImageUrl();
                    break;
                case "organizePic":
                    organizePic=mData.get(i).getImageUrl();
                    break;
                case "taxRegisterPic":
                    taxRegisterPic=mData.get(i).getImageUrl();
                    break;
                case "accountPic":
                    accountPic=mData.get(i).getImageUrl();
                    break;
                case "indoorPic":
                    indoorPic=mData.get(i).getImageUrl();
                    break;
                case "handDocImg":
                    handDocImg=mData.get(i).getImageUrl();
                    break;
                case "privateIdDocCopy":
                    privateIdDocCopy=mData.get(i).getImageUrl();
                    break;
                case "privateIdDocNational":
                    privateIdDocNational=mData.get(i).getImageUrl();
                    break;
                case "unincorporateIdPic":
                    unincorporateIdPic=mData.get(i).getImageUrl();
                    break;
                case "proveLetter":
                    proveLetter=mData.get(i).getImageUrl();
                    break;
                case "bankCopy":
                    bankCopy=mData.get(i).getImageUrl();
                    break;
            }
        }
        // The four common documents are checked first for every subject type, matching the four
        // tiles that are always added.
        if (TextUtils.isEmpty(idDocCopy)){
            showToast("信息不全，请完善信息");
            return false;
        }
            if (TextUtils.isEmpty(idDocNational)){
                showToast("信息不全，请完善信息");
                return false;
            }
            if (TextUtils.isEmpty(storeEntrancePic)){
                showToast("信息不全，请完善信息");
                return false;
            }
            if (TextUtils.isEmpty(indoorPic)){
                showToast("信息不全，请完善信息");
                return false;
            }
         // Each branch requires exactly the tiles that initEndOfOnCreate added for the same
         // subjectType, bankAccountType and acntArtifFlag. If one side changes, the other must
         // change with it, or a required tile could be missing or an extra one skipped.
         if (subjectType.equals("0")){
            if (TextUtils.isEmpty(licenseCopy)){
                showToast("信息不全，请完善信息");
                return false;
            }
            if (TextUtils.isEmpty(organizePic)){
                showToast("信息不全，请完善信息");
                return false;
            }
            if (TextUtils.isEmpty(taxRegisterPic)){
                showToast("信息不全，请完善信息");
                return false;
            }
            if (TextUtils.isEmpty(accountPic)){
                showToast("信息不全，请完善信息");
                return false;
            }
            if (bankAccountType.equals("2")){
                if (TextUtils.isEmpty(bankCopy)){
                    showToast("信息不全，请完善信息");
                    return false;
                }
            }
            if (acntArtifFlag.equals("0")){
                if (TextUtils.isEmpty(privateIdDocCopy)){
                    showToast("信息不全，请完善信息");
                    return false;
                }
                if (TextUtils.isEmpty(privateIdDocNational)){
                    showToast("信息不全，请完善信息");
                    return false;
                }
                if (TextUtils.isEmpty(unincorporateIdPic)){
                    showToast("信息不全，请完善信息");
                    return false;
                }
            }
        }else if (subjectType.equals("1")){
            if (TextUtils.isEmpty(licenseCopy)){
                showToast("信息不全，请完善信息");
                return false;
            }
             if (TextUtils.isEmpty(accountPic)){
                 showToast("信息不全，请完善信息");
                 return false;
             }
             if (bankAccountType.equals("2")){
                 if (TextUtils.isEmpty(bankCopy)){
                     showToast("信息不全，请完善信息");
                     return false;
                 }
             }
             if (acntArtifFlag.equals("0")){
                 if (TextUtils.isEmpty(privateIdDocCopy)){
                     showToast("信息不全，请完善信息");
                     return false;
                 }
                 if (TextUtils.isEmpty(privateIdDocNational)){
                     showToast("信息不全，请完善信息");
                     return false;
                 }
                 if (TextUtils.isEmpty(unincorporateIdPic)){
                     showToast("信息不全，请完善信息");
                     return false;
                 }
             }
        }else if (subjectType.equals("A")){
             if (TextUtils.isEmpty(handDocImg)){
                 showToast("信息不全，请完善信息");
                 return false;
             }
             if (TextUtils.isEmpty(bankCopy)){
                 showToast("信息不全，请完善信息");
                 return false;
             }
        }else if (subjectType.equals("B")){
             if (TextUtils.isEmpty(licenseCopy)){
                 showToast("信息不全，请完善信息");
                 return false;
             }
             if (bankAccountType.equals("2")){
                 if (TextUtils.isEmpty(bankCopy)){
                     showToast("信息不全，请完善信息");
                     return false;
                 }
             }
             if (bankAccountType.equals("1")){
                 if (TextUtils.isEmpty(accountPic)){
                     showToast("信息不全，请完善信息");
                     return false;
                 }
             }
             if (acntArtifFlag.equals("0")){
                 if (TextUtils.isEmpty(privateIdDocCopy)){
                     showToast("信息不全，请完善信息");
                     return false;
                 }
                 if (TextUtils.isEmpty(privateIdDocNational)){
                     showToast("信息不全，请完善信息");
                     return false;
                 }
                 if (TextUtils.isEmpty(unincorporateIdPic)){
                     showToast("信息不全，请完善信息");
                     return false;
                 }
             }

        }else if (subjectType.equals("2")){
             if (TextUtils.isEmpty(licenseCopy)){
                 showToast("信息不全，请完善信息");
                 return false;
             }
             if (TextUtils.isEmpty(accountPic)){
                 showToast("信息不全，请完善信息");
                 return false;
             }
             if (bankAccountType.equals("2")){
                 if (TextUtils.isEmpty(bankCopy)){
                     showToast("信息不全，请完善信息");
                     return false;
                 }
             }
             if (acntArtifFlag.equals("0")){
                 if (TextUtils.isEmpty(privateIdDocCopy)){
                     showToast("信息不全，请完善信息");
                     return false;
                 }
                 if (TextUtils.isEmpty(privateIdDocNational)){
                     showToast("信息不全，请完善信息");
                     return false;
                 }
                 if (TextUtils.isEmpty(unincorporateIdPic)){
                     showToast("信息不全，请完善信息");
                     return false;
                 }
             }
             if (TextUtils.isEmpty(proveLetter)){
                 showToast("信息不全，请完善信息");
                 return false;
             }

        }
        // Reached only when every document required for this subject type has a non-empty URL;
        // subject types that match no branch need only the four common ones.
        return true;
    }
        /**
         *
         * @param message 内容
         */

        private static void log(String message) {
            // Delegates to the two-argument log with a fixed tag, so all compression and upload
            // messages share one tag.
            log("SFTImageActivity", message);
        }

    /**
     * 保存商户图片资料
     */
    public void customerIncominSaveFyThree(int type,String flowNo,String productCode,String submitFlag,String idDocCopy,
                                           String idDocNational,String licenseCopy,String storeEntrancePic,String indoorPic,String accountPic,
                                           String bankCopy,String handDocImg,String proveLetter,String unincorporateIdPic,String privateIdDocCopy,
                                           String privateIdDocNational,String organizePic,String taxRegisterPic
    ){
        // One request carries all sixteen document and flow values, whichever subject type is
        // active; documents that do not apply are sent as whatever their field currently holds.
        addSubscribe(XytsApi().customerIncominSaveFyThree(flowNo,productCode,submitFlag,idDocCopy,idDocNational,licenseCopy,
                storeEntrancePic,indoorPic,accountPic,bankCopy,handDocImg,proveLetter,unincorporateIdPic,
                privateIdDocCopy,privateIdDocNational,organizePic,taxRegisterPic)
                .map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        Log.e("one",s);
                        // type 2 comes from the save button and shows the save-confirmation popup;
                        // any other value, which is 1 from submit, shows the next-step popup.
                        if(type==2){
                            showPreservation();
                        }else{
                            showNextStep();
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissSimpleLoading();
                        AppUtil.dealException(getActivity(), throwable, R.string.xyts_replacement_record_toast_error);
                    }
                }));
    }

    /**
     * 保存弹出框
     */
    public void showPreservation(){
        // The popup cannot be closed by an outside tap or by back, so its own button is the only
        // exit, and the user stays on this screen.
        SFTMerchantSavePreservationPopupWinod sftMerchantSavePreservationPopupWinod=new SFTMerchantSavePreservationPopupWinod(getActivity());
        sftMerchantSavePreservationPopupWinod.setOnItemClickListener(new SFTMerchantSavePreservationPopupWinod.ItemClickListener() {
            @Override
            public void submitClickListener() {
                sftMerchantSavePreservationPopupWinod.dismiss();
            }
        });
        new XPopup.Builder(getActivity()).dismissOnTouchOutside(false)
                .dismissOnBackPressed(false).enableDrag(false)
                .asCustom(sftMerchantSavePreservationPopupWinod).show();
    }
    /**
     * After a successful submit, the popup's button opens the merchant incoming screen with only
     * the product code and finishes this one.
     */
    public void showNextStep(){
        SFTMerchantNextStepPopupWinod sftMerchantNextStepPopupWinod=new SFTMerchantNextStepPopupWinod(getActivity());
        sftMerchantNextStepPopupWinod.setOnItemClickListener(new SFTMerchantNextStepPopupWinod.ItemClickListener() {
            @Override
            public void submitClickListener() {
                sftMerchantNextStepPopupWinod.dismiss();
                Intent intent=new Intent(getActivity(), MerchantIncomingActivity.class);
                intent.putExtra("productCode",productCode);
                startActivity(intent);
                finish();
            }
        });
        new XPopup.Builder(getActivity()).dismissOnTouchOutside(false)
                .dismissOnBackPressed(false).enableDrag(false)
                .asCustom(sftMerchantNextStepPopupWinod).show();
    }
}
