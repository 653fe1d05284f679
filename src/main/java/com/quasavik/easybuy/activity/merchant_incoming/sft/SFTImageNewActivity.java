/*
 * Collects the merchant images for one onboarding flow and sends them to the server. It does this
 * as a two-column grid of tiles, where the set of tiles depends on the subject type and bank
 * account type passed in the Intent. On open it loads the images already saved for the flow number
 * and writes their URLs into matching tiles. Tapping a tile records its type and asks for camera
 * permission. The user then takes a photo or picks one from the album, and the photo is
 * compressed, uploaded and its returned URL stored in that tile. Submit and save both run check()
 * to copy tile URLs into per-type fields, then send them with flag "TRUE" or "FALSE". The server's
 * answer picks the follow-up popup.
 */
package com.quasavik.easybuy.activity.merchant_incoming.sft;

import android.Manifest;
import android.app.Activity;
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

import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasavik.easybuy.R;
import com.quasavik.easybuy.activity.merchant_incoming.MerchantIncomingActivity;
import com.quasavik.easybuy.activity.merchant_incoming.adapter.MerchantImageAdapter;
import com.quasavik.easybuy.base.BaseOnClickListener;
import com.quasavik.easybuy.base.BaseSwipeActivity;
import com.quasavik.easybuy.bean.SFTMerchantImageBean;
import com.quasavik.easybuy.bean.SFTMerchantNewBean;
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
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

import com.lxj.xpopup.XPopup;

/**
 * Every request in this class calls dismissSimpleLoading in both its success and its error
 * callback, so the loading indicator closes either way.
 */
public class SFTImageNewActivity extends BaseSwipeActivity {

    private XytsSimpleToolBar mXytsSftImageToolbar;
    private Button mXytsSftMerchantPreservation;
    private Button mXytsSftMerchantBack;
    private Button mXytsSftMerchantSubmit;
    private RecyclerView mXytsSftImageReycler;
    private MerchantImageAdapter merchantImageAdapter;


    /**
     * Puts four extras under the same keys that initEndOfOnCreate reads back. subjectType and
     * bankAccountType must not be null, because the tile setup calls equals on them.
     */
    public static void start(Activity activity, String subjectType, String productCode, String bankAccountType, String flowNo) {
        Intent intent = new Intent(activity, SFTImageNewActivity.class);
        intent.putExtra("subjectType", subjectType);
        intent.putExtra("productCode", productCode);
        intent.putExtra("bankAccountType", bankAccountType);
        intent.putExtra("flowNo", flowNo);
        activity.startActivity(intent);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_s_f_t_image;
    }

    /**
     * Holds one bean per image type. The adapter is built over this same list, so changes made by
     * the detail load and by uploads show up after notifyDataSetChanged.
     */
    private List<SFTMerchantImageBean> mData = new ArrayList<>();
    private String subjectType;
    private String bankAccountType;
    private String productCode;
    private String flowNo;
    /**
     * Held weakly so that a dialog from an earlier denial can be dismissed before a new one is
     * shown, without this field keeping the dialog alive.
     */
    private WeakReference<QMUIDialog> wrPermissionDialog;
    /**
     * These nine fields hold one image URL per type. The detail load fills them first, and check()
     * later overwrites each one that has a tile. Together they are the arguments sent by
     * customerIncominSaveThree.
     */
    private String idDocCopy = "";
    private String idDocNational = "";
    private String storeEntrancePic = "";
    private String frontDeskPic = "";
    private String indoorPic = "";
    private String handDocImg = "";
    private String licenseCopy = "";
    private String accountPic = "";
    private String bankAccountPic = "";
    /**
     * Set when a tile is tapped. The upload request and its result handler both read this field
     * when they run, so its value at those moments decides which type is uploaded and which tile
     * gets the URL.
     */
    private String imageType = "";
    private Disposable subscribePermission;

    @Override
    public void initInOnCreate(Bundle savedInstanceState) {
        super.initInOnCreate(savedInstanceState);
        setStatusBarLightMode();
    }

    @Override
    public void initEndOfOnCreate(Bundle savedInstanceState) {
        super.initEndOfOnCreate(savedInstanceState);

        initView();
        setToolBarLeftBackClickListener(mXytsSftImageToolbar);
        subjectType = getIntent().getStringExtra("subjectType");
        productCode = getIntent().getStringExtra("productCode");
        bankAccountType = getIntent().getStringExtra("bankAccountType");
        flowNo = getIntent().getStringExtra("flowNo");
        showSimpleLoading();
        // The request is started before mData is filled and before the adapter exists. That is
        // fine because its result is delivered on the main thread, and this method also runs
        // there, so the callback cannot run until this method has returned.
        getIncominDetailThree(3, flowNo);
        mData.add(new SFTMerchantImageBean("法人身份证正面照","idDocCopy"));
        mData.add(new SFTMerchantImageBean("法人身份证反面照","idDocNational"));
        mData.add(new SFTMerchantImageBean("门头照","storeEntrancePic"));
        mData.add(new SFTMerchantImageBean("前台照","frontDeskPic"));
        mData.add(new SFTMerchantImageBean("内部照","indoorPic"));
        // The five base tiles are always added. PERSONAL then adds handDocImg, and ENTERPRISE or
        // INDIVIDUAL add licenseCopy. "B" adds accountPic and "C" adds bankAccountPic. For
        // example, PERSONAL with "B" gives 7 tiles and ENTERPRISE with "C" gives 7. Any other
        // subject gives only the 5 base tiles, and any other account type adds no account tile.
        if (subjectType.equals("PERSONAL")) {
            mData.add(new SFTMerchantImageBean("法人手持身份证照片","handDocImg"));
            if (bankAccountType.equals("B")) {
                mData.add(new SFTMerchantImageBean("开户许可证","accountPic"));
            } else if (bankAccountType.equals("C")) {
                mData.add(new SFTMerchantImageBean("银行卡照片","bankAccountPic"));
            }
        } else if (subjectType.equals("ENTERPRISE") || subjectType.equals("INDIVIDUAL")) {
            mData.add(new SFTMerchantImageBean("营业执照","licenseCopy"));
            if (bankAccountType.equals("B")) {
                mData.add(new SFTMerchantImageBean("开户许可证","accountPic"));
            } else if (bankAccountType.equals("C")) {
                mData.add(new SFTMerchantImageBean("银行卡照片","bankAccountPic"));
            }
        }

        merchantImageAdapter = new MerchantImageAdapter(getActivity(), mData);
        // With stable ids, RecyclerView matches items across the full refreshes from
        // notifyDataSetChanged using the adapter's getItemId values.
        merchantImageAdapter.setHasStableIds(true);
        mXytsSftImageReycler.setAdapter(merchantImageAdapter);

        merchantImageAdapter.setOnItemClickListener(new MerchantImageAdapter.ItemClickListener() {
            @Override
            public void ItemClickListener(int PositionValue) {
                // Only records which type was tapped and then goes through the permission check.
                // The tile itself changes only after an upload succeeds.
                imageType = mData.get(PositionValue).getImageType();
                SubmitOnClicl();
            }
        });


        // Returns to the settlement screen with the same four extras and finishes, so this screen
        // is not left in the back stack.
        mXytsSftMerchantBack.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                Intent intent = new Intent(getActivity(), SfTSettlementNewActivity.class);
                intent.putExtra("productCode", productCode);
                intent.putExtra("flowNo", flowNo);
                intent.putExtra("subjectType", subjectType);
                intent.putExtra("bankAccountType", bankAccountType);
                startActivity(intent);
                finish();
            }
        });

        // A click anywhere on the toolbar view does the same thing as the back button.
        mXytsSftImageToolbar.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {

                Intent intent = new Intent(getActivity(), SfTSettlementNewActivity.class);
                intent.putExtra("productCode", productCode);
                intent.putExtra("flowNo", flowNo);
                intent.putExtra("subjectType", subjectType);
                intent.putExtra("bankAccountType", bankAccountType);
                startActivity(intent);
                finish();
            }
        });

        mXytsSftMerchantSubmit.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {

                // check() copies the current tile URLs into the fields before validating, so the
                // fields passed here are the values it just checked.
                if (check()) {
                    customerIncominSaveThree(flowNo, productCode, "TRUE", idDocCopy, idDocNational, storeEntrancePic, frontDeskPic, indoorPic, handDocImg, licenseCopy, accountPic, bankAccountPic);
                }
            }
        });

        mXytsSftMerchantPreservation.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {

                // Saving with "FALSE" still goes through check(), so a save also needs every
                // required image.
                if (check()) {
                   customerIncominSaveThree(flowNo, productCode, "FALSE", idDocCopy, idDocNational, storeEntrancePic, frontDeskPic, indoorPic, handDocImg, licenseCopy, accountPic, bankAccountPic);
                   }
            }
        });


    }


    private void initView() {
        mXytsSftImageToolbar = findViewById(R.id.xyts_sft_image_toolbar);
        mXytsSftMerchantPreservation = findViewById(R.id.xyts_sft_merchant_preservation);
        mXytsSftMerchantBack = findViewById(R.id.xyts_sft_merchant_back);
        mXytsSftMerchantSubmit = findViewById(R.id.xyts_sft_merchant_submit);
        mXytsSftImageReycler = findViewById(R.id.xyts_sft_image_reycler);
        // Two columns, so each row holds two image tiles.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        mXytsSftImageReycler.setLayoutManager(gridLayoutManager);
        GridSpaceItemDecoration gridSpaceItemDecoration = new GridSpaceItemDecoration(2, 20, 65);
        mXytsSftImageReycler.addItemDecoration(gridSpaceItemDecoration);
    }


    /**
     * Copies each tile's URL into the field named for its type, then checks the required set. Types
     * with no tile keep the value loaded from the server, or "". TextUtils.isEmpty treats null and
     * "" alike. It stops at the first missing image and shows the same toast for every case.
     */
    public boolean check() {
        for (int i = 0; i < mData.size(); i++) {

            switch (mData.get(i).getImageType()){
                case "idDocCopy":
                    idDocCopy = mData.get(i).getImageUrl();
                    break;
                case "idDocNational":
                    idDocNational = mData.get(i).getImageUrl();
                    break;
                case "storeEntrancePic":
                    storeEntrancePic = mData.get(i).getImageUrl();
                    break;
                case "frontDeskPic":
                    frontDeskPic = mData.get(i).getImageUrl();
                    break;
                case "indoorPic":
                    indoorPic = mData.get(i).getImageUrl();
                    break;
                case "handDocImg":
                    handDocImg = mData.get(i).getImageUrl();
                    break;
                case "licenseCopy":
                    licenseCopy = mData.get(i).getImageUrl();
                    break;
                case "accountPic":
                    accountPic = mData.get(i).getImageUrl();
                    break;
                case "bankAccountPic":
                    bankAccountPic = mData.get(i).getImageUrl();
                    break;
            }


        }

        if (TextUtils.isEmpty(idDocCopy)){
            showToast("信息不全，请完善信息");
            return  false;
        }

        if (TextUtils.isEmpty(idDocNational)){
            showToast("信息不全，请完善信息");
            return  false;
        }

        if (TextUtils.isEmpty(storeEntrancePic)){
            showToast("信息不全，请完善信息");
            return  false;
        }

        if (TextUtils.isEmpty(frontDeskPic)){
            showToast("信息不全，请完善信息");
            return  false;
        }

        if (TextUtils.isEmpty(indoorPic)){
            showToast("信息不全，请完善信息");
            return  false;
        }


        // Only the account image for "B" or "C" is required. For example, INDIVIDUAL with "B"
        // where licenseCopy is set but accountPic is "" returns false and shows the toast. A
        // subject outside the three listed needs only the five base images.
        if (subjectType.equals("PERSONAL")) {

            if (TextUtils.isEmpty(handDocImg)){
                showToast("信息不全，请完善信息");
                return  false;
            }

            if (bankAccountType.equals("B")) {
                if (TextUtils.isEmpty(accountPic)){
                    showToast("信息不全，请完善信息");
                    return  false;
                }
                } else if (bankAccountType.equals("C")) {
                if (TextUtils.isEmpty(bankAccountPic)){
                    showToast("信息不全，请完善信息");
                    return  false;
                }
            }
        } else if (subjectType.equals("ENTERPRISE") || subjectType.equals("INDIVIDUAL")) {

            if (TextUtils.isEmpty(licenseCopy)){
                showToast("信息不全，请完善信息");
                return  false;
            }

            if (bankAccountType.equals("B")) {
                if (TextUtils.isEmpty(accountPic)){
                    showToast("信息不全，请完善信息");
                    return  false;
                }
            } else if (bankAccountType.equals("C")) {
                if (TextUtils.isEmpty(bankAccountPic)){
                    showToast("信息不全，请完善信息");
                    return  false;
                }
            }
        }

        return true;
    }


    /**
     * Dismisses any earlier note dialog before building a new one. The dialog is neither
     * cancelable nor closed by an outside touch, so only its cancel or settings action closes it.
     * Settings also calls AppUtil.openSettings.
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
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        wrPermissionDialog = new WeakReference<>(dialog);
        dialog.show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 101 matches both the camera and album launches in SubmitOnClicl. Only the
        // first returned photo is uploaded, and an empty or missing list shows the photo error
        // toast.
        if (RESULT_OK == resultCode && requestCode == 101) {
            ArrayList<Photo> resultPhotos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
            data.getBooleanExtra("keyOfEasyPhotosResultSelectedOriginal", false);
            if (resultPhotos != null && resultPhotos.size() > 0) {
                showSimpleLoading();
                upImageFile(resultPhotos.get(0).path, imageType);

            } else {
                showToast(R.string.xyts_take_photo_error);
            }
        }
    }


    /**
     * Compresses the file and uploads it on an io thread, then writes the returned URL into the
     * tile on the main thread. The upload and the tile update read the imageType field, not the
     * parameter of the same name.
     */
    public void upImageFile(final String filePath, final String imageType) {
        Disposable subscribe = Observable.create(new ObservableOnSubscribe<File>() {
            private String filePath;
            private Context context;

            // Returns this so the anonymous subscriber can receive the context and path before it
            // is passed to Observable.create.
            private ObservableOnSubscribe<File> setData(Context context, String filePath) {
                this.filePath = filePath;
                this.context = context;
                return this;
            }

            @Override
            public void subscribe(ObservableEmitter<File> emitter) throws Exception {
                log("start to compress image. ");
                File imageFile = ImageEngine.compress(context, filePath);
                if (imageFile == null) {
                    emitter.onError(new RuntimeException("compress image error,file path: " + filePath));
                    return;
                }
                long fileSize = imageFile.length();
                String savePath = imageFile.getAbsolutePath();
                log("after compress save path: " + savePath);
                log("after compress file size: " + fileSize);
                // 200 * 10 * 1000 is 2,000,000 bytes. Above that, the already compressed file is
                // compressed once more. Whatever size results is then uploaded, with no further
                // check.
                if (fileSize > 200 * 10 * 1000) {
                    log("file size > 200kb,we need compress again.");
                    imageFile = ImageEngine.compress(context, savePath);
                    if (imageFile == null) {
                        emitter.onError(new RuntimeException("compress image error,file path: " + savePath));
                        return;
                    }
                    fileSize = imageFile.length();
                    log("try again after compress save path: " + imageFile.getAbsolutePath());
                    log("try again after compress file size: " + fileSize);
                }
                emitter.onNext(imageFile);
                emitter.onComplete();
            }
        }.setData(getActivity(), filePath))
                .concatMap(new Function<File, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(File file) throws Exception {
                        log("compress image successful. ");
                        return XytsApi().datumUpload(productCode, flowNo, SFTImageNewActivity.this.imageType, file);
                    }
                })
                .map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        dismissSimpleLoading();
                        // Every tile whose type equals the current imageType gets the returned
                        // string, which is the URL as converted by XytsResponseFunction.
                        for (int i = 0; i < mData.size(); i++) {

                            if (mData.get(i).getImageType().equals(SFTImageNewActivity.this.imageType)){
                                mData.get(i).setImageUrl(s);
                            }

                            merchantImageAdapter.notifyDataSetChanged();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissSimpleLoading();
                        AppUtil.dealException(getActivity(), throwable, R.string.xyts_update_image);

                    }
                });

        addSubscribe(subscribe);

    }

    /**
     * Sends each message through the two-argument log with a fixed tag.
     */
    private static void log(String msg) {
        log("SFTImageActivity", msg);
    }




    /**
     * Asks for the camera permission. If granted, it shows a popup whose two options open the
     * camera or the album, both with request code 101, so the result arrives in onActivityResult.
     * If denied, it shows the note dialog pointing to settings.
     */
    public void SubmitOnClicl() {

        subscribePermission = new RxPermissions((FragmentActivity) getActivity())
                .request(Manifest.permission.CAMERA)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) {
                        if (granted) {
                            MerchantIncomingImagePopupWinod merchantIncomingImagePopupWinod = new MerchantIncomingImagePopupWinod(getActivity());
                            merchantIncomingImagePopupWinod.setOnItemClickListener(new MerchantIncomingImagePopupWinod.ItemClickListener() {
                                @Override
                                public void oneClickListener() {

                                    // The authority passed here must match a FileProvider declared
                                    // in the manifest for the camera to get a writable file.
                                    EasyPhotos.createCamera(getActivity(), false)
                                            .setFileProviderAuthority("com.quasavik.easybuy.fileProvider")
                                            .start(101);
                                }

                                @Override
                                public void twoClickListener() {

                                    EasyPhotos.createAlbum(getActivity(), false, false, GlideEngine.getInstance())
                                            .setPuzzleMenu(false)
                                            .setCleanMenu(false)
                                            .start(101);
                                }
                            });
                            new XPopup.Builder(getActivity()).dismissOnTouchOutside(true)
                                    .dismissOnBackPressed(true)
                                    .enableDrag(false)
                                    .asCustom(merchantIncomingImagePopupWinod).show();

                        } else {
                            showCameraPermissionNoteDialog();
                        }
                    }
                });
    }


    /**
     * Sends the flow, product, flag and nine image URLs. On success the flag chooses the popup:
     * "TRUE" shows the next-step popup and anything else shows the save confirmation.
     */
    public void customerIncominSaveThree(String flowNo, String productCode, String submitFlag, String idDocCopy, String idDocNational, String storeEntrancePic, String frontDeskPic, String indoorPic, String handDocImg, String licenseCopy, String accountPic, String bankAccountPic){
        Disposable subscribe = XytsApi().customerIncominSaveThree(flowNo, productCode, submitFlag, idDocCopy, idDocNational, storeEntrancePic, frontDeskPic, indoorPic, handDocImg, licenseCopy, accountPic,bankAccountPic)
                .map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        Log.e("two",s);
                        dismissSimpleLoading();
                        if(submitFlag.equals("TRUE")){
                            showNextStep();
                            }else {
                            showPreservation();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissSimpleLoading();
                        AppUtil.dealException(getActivity(),throwable,R.string.xyts_replacement_record_toast_error);
                    }
                });

        addSubscribe(subscribe);
    }



    /**
     * Parses the response into the bean, and copies its nine URLs into the fields with nulls
     * turned into "", so check() later starts from either saved URLs or "". It then turns the bean
     * back into JSON and sets each tile whose image type equals a JSON key. Gson leaves null
     * fields out by default. For example, a bean with idDocCopy "u1" and indoorPic null sets only
     * the idDocCopy tile, and the indoorPic tile stays empty.
     */
    public void getIncominDetailThree(int step, String flowNo){
        Disposable subscribe = XytsApi().getIncominDetail(step, flowNo)
                .map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        Log.e("new",s);
                        dismissSimpleLoading();
                        SFTMerchantNewBean sftMerchantNewBean = new Gson().fromJson(s,new TypeToken<SFTMerchantNewBean>(){}.getType());
                        if(sftMerchantNewBean!=null){

                            idDocCopy = StringUtils.null2Length0(sftMerchantNewBean.getIdDocCopy());
                            idDocNational = StringUtils.null2Length0(sftMerchantNewBean.getIdDocNational());
                            storeEntrancePic = StringUtils.null2Length0(sftMerchantNewBean.getStoreEntrancePic());
                            frontDeskPic = StringUtils.null2Length0(sftMerchantNewBean.getFrontDeskPic());
                            indoorPic = StringUtils.null2Length0(sftMerchantNewBean.getIndoorPic());
                            handDocImg = StringUtils.null2Length0(sftMerchantNewBean.getHandDocImg());
                            licenseCopy = StringUtils.null2Length0(sftMerchantNewBean.getLicenseCopy());
                            accountPic = StringUtils.null2Length0(sftMerchantNewBean.getAccountPic());
                            bankAccountPic = StringUtils.null2Length0(sftMerchantNewBean.getBankAccountPic());


                            String json = new Gson().toJson(sftMerchantNewBean);
                            Log.e("json",json);

                            // Matching works only where the bean's serialized property names equal
                            // the tile types used in mData. Keys with no matching tile are
                            // ignored.
                            JSONObject jsonObject = new JSONObject(json);
                            Iterator<String> keys = jsonObject.keys();
                            while (keys.hasNext()) {
                                String key = keys.next();
                                for (int i = 0; i < mData.size(); i++) {

                                    if (mData.get(i).getImageType().equals(key)){
                                        mData.get(i).setImageUrl(jsonObject.optString(key));
                                    }
                                }
                            }


                            merchantImageAdapter.notifyDataSetChanged();
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissSimpleLoading();
                        AppUtil.dealException(getActivity(),throwable,R.string.xyts_replacement_record_toast_error);
                    }
                });

        addSubscribe(subscribe);
    }



    /**
     * The popup cannot be closed by an outside touch or the back key. Its button opens
     * MerchantIncomingActivity with only productCode, finishes this screen, then dismisses the
     * popup.
     */
    public void showNextStep() {

        SFTMerchantNextStepPopupWinod sftMerchantNextStepPopupWinod = new SFTMerchantNextStepPopupWinod(getActivity());
        sftMerchantNextStepPopupWinod.setOnItemClickListener(new SFTMerchantNextStepPopupWinod.ItemClickListener() {
            @Override
            public void submitClickListener() {

                Intent intent = new Intent(getActivity(),MerchantIncomingActivity.class);
                intent.putExtra("productCode",productCode);
                startActivity(intent);
                finish();
                sftMerchantNextStepPopupWinod.dismiss();
            }
        });
        new XPopup.Builder(getActivity()).dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .enableDrag(false)
                .asCustom(sftMerchantNextStepPopupWinod).show();

    }

    /**
     * Shown after a save with "FALSE". It also blocks an outside touch and the back key, and its
     * button only dismisses it, so the user stays on this screen.
     */
    public void showPreservation() {

        SFTMerchantSavePreservationPopupWinod sftMerchantSavePreservationPopupWinod = new SFTMerchantSavePreservationPopupWinod(getActivity());
        sftMerchantSavePreservationPopupWinod.setOnItemClickListener(new SFTMerchantSavePreservationPopupWinod.ItemClickListener() {
            @Override
            public void submitClickListener() {
                sftMerchantSavePreservationPopupWinod.dismiss();
            }
        });
        new XPopup.Builder(getActivity()).dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .enableDrag(false)
                .asCustom(sftMerchantSavePreservationPopupWinod).show();
    }


}
