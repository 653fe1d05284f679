/*
 * Collects the merchant onboarding photos for one flow number and product code, uploads each photo
 * to the server, and then saves or submits the set of returned URLs. The launcher's four extras
 * decide which tiles appear: five fixed photo tiles, plus one or two more depending on subject
 * type, shown in a two-column grid. Tapping a tile records its key in imageType, asks for camera
 * permission, and opens a camera-or-album picker whose result returns through onActivityResult
 * with request code 101. The first chosen photo is compressed, uploaded under that key, and the
 * URL that comes back is stored on the matching tile. Save and submit both run check() to gather
 * tile URLs into fields before sending them, while back and the toolbar arrow query the incoming
 * record and move on to the settlement screen.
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
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasavik.easybuy.R;
import com.quasavik.easybuy.activity.merchant_incoming.adapter.MerchantImageAdapter;
import com.quasavik.easybuy.base.BaseOnClickListener;
import com.quasavik.easybuy.base.BaseSwipeActivity;
import com.quasavik.easybuy.bean.SFTMerchantImageBean;
import com.quasavik.easybuy.bean.SFTThisSettlementBean;
import com.quasavik.easybuy.net.function.XytsResponseFunction;
import com.quasavik.easybuy.utils.AppUtil;
import com.quasavik.easybuy.utils.GlideEngine;
import com.quasavik.easybuy.utils.GridSpaceItemDecoration;
import com.quasavik.easybuy.utils.ImageEngine;
import com.quasavik.easybuy.wiget.XytsSimpleToolBar;
import com.quasavik.easybuy.wiget.popup_winod.MerchantIncomingImagePopupWinod;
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

public class SFTUpdataImageActivity extends BaseSwipeActivity {

    private XytsSimpleToolBar mXytsSftImageToolbar;
    private Disposable subscribePermission;
    /**
     * Holds the tiles in display order and is the only source for both the grid and check(). The
     * adapter receives this same list instance, so setImageUrl changes show up once the adapter is
     * notified.
     */
    private List<SFTMerchantImageBean> mData = new ArrayList<>();
    private RecyclerView mXytsSftUpdataImageReycler;
    private MerchantImageAdapter merchantImageAdapter;
    private Button mXytsSftMerchantPreservation;
    private Button mXytsSftMerchantBack;
    private Button mXytsSftMerchantSubmit;
    private TextView mXytsOneTxt;
    private View mXytsLinearOneView;
    private TextView mXytsTwoText;
    private View mXytsLinearTwoView;
    private TextView mXytsThreeText;
    private TextView mXytsText1;
    private TextView mXytsText2;
    private TextView mXytsText3;


    /**
     * The extra keys written here must match the ones read back in initEndOfOnCreate. Note that
     * subjectType travels under the key ACCOUNTTYPE, not under a key of its own name.
     */
    public static void start(Activity activity, String subjectType, String bankAccounttype, String flowNo, String productCode) {
        Intent intent = new Intent(activity, SFTUpdataImageActivity.class);
        intent.putExtra("ACCOUNTTYPE", subjectType);
        intent.putExtra("BANKACCOUNTTYPE", bankAccounttype);
        intent.putExtra("FLOWNO", flowNo);
        intent.putExtra("PRODUCTCODE", productCode);
        activity.startActivity(intent);
    }

    /**
     * Replaced by getStringExtra in initEndOfOnCreate, which returns null rather than "" when the
     * launcher did not put that extra.
     */
    private String subjectType = "";

    private String productCode = "";
    private String flowNo = "";
    private String bankAccounttype = "";

    /**
     * Held weakly so the field does not keep a closed dialog alive. It is only used to dismiss a
     * still-visible previous dialog before a new one is shown.
     */
    private WeakReference<QMUIDialog> wrPermissionDialog;//权限dialog

    @Override
    public void initInOnCreate(Bundle savedInstanceState) {
        super.initInOnCreate(savedInstanceState);
        //设置状态栏文本为黑色
        setStatusBarLightMode();
    }

    @Override
    public void initEndOfOnCreate(Bundle savedInstanceState) {
        super.initEndOfOnCreate(savedInstanceState);
        // Reads back the four values put by start(); flowNo and productCode are then passed to
        // every upload, save and query call on this screen.
        if (getIntent() != null) {
            subjectType = getIntent().getStringExtra("ACCOUNTTYPE");
            bankAccounttype = getIntent().getStringExtra("BANKACCOUNTTYPE");
            flowNo = getIntent().getStringExtra("FLOWNO");
            productCode = getIntent().getStringExtra("PRODUCTCODE");
        }

        mXytsSftImageToolbar = findViewById(R.id.xyts_sft_image_toolbar);
        mXytsOneTxt = findViewById(R.id.xyts_one_txt);
        mXytsLinearOneView = findViewById(R.id.xyts_linear_one_view);
        mXytsTwoText = findViewById(R.id.xyts_two_text);
        mXytsLinearTwoView = findViewById(R.id.xyts_linear_two_view);
        mXytsThreeText = findViewById(R.id.xyts_three_text);
        mXytsText1 = findViewById(R.id.xyts_text_1);
        mXytsText2 = findViewById(R.id.xyts_text_2);
        mXytsText3 = findViewById(R.id.xyts_text_3);
        mXytsSftUpdataImageReycler = findViewById(R.id.xyts_sft_updata_image_reycler);
        mXytsSftMerchantPreservation = findViewById(R.id.xyts_sft_merchant_preservation);
        mXytsSftMerchantBack = findViewById(R.id.xyts_sft_merchant_back);
        mXytsSftMerchantSubmit = findViewById(R.id.xyts_sft_merchant_submit);

        //显示列表
        mXytsSftUpdataImageReycler.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        // Two columns, matching the span count of the GridLayoutManager set just above.
        mXytsSftUpdataImageReycler.addItemDecoration(new GridSpaceItemDecoration(2, 20, 65));

        // The arrow does not simply finish this screen. It shows loading and queries the record,
        // and the success handler of getIncominDetail opens the settlement screen and finishes
        // this one.
        mXytsSftImageToolbar.setLeftBackClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                showSimpleLoading();
                getIncominDetail(2, flowNo, productCode);
            }
        });


        // The second argument is the tile key. check() switches on it, and upImageFile sends it to
        // datumUpload as the image type, so these strings must stay identical to the case labels
        // in check().
        mData.add(new SFTMerchantImageBean("法人身份证正面照", "idDocCopy"));
        mData.add(new SFTMerchantImageBean("法人身份证反面照", "idDocNational"));
        mData.add(new SFTMerchantImageBean("手持身份证与店铺合影", "storeEntrancePic"));
        mData.add(new SFTMerchantImageBean("场地照片（门牌）", "frontDeskPic"));
        mData.add(new SFTMerchantImageBean("场地照片（营业区域）", "indoorPic"));
        // subjectType is compared with equals, so the launcher must pass ACCOUNTTYPE. PERSONAL and
        // PERSONAL_COMMERCIAL get six tiles each, and any other value gets seven, adding the bank
        // account permit.
        if (subjectType.equals("PERSONAL")) {
            mData.add(new SFTMerchantImageBean("手持身份证", "licenseCopy"));
        } else if (subjectType.equals("PERSONAL_COMMERCIAL")) {
            mData.add(new SFTMerchantImageBean("营业执照", "licenseCopy"));
        } else {
            mData.add(new SFTMerchantImageBean("营业执照", "licenseCopy"));
            mData.add(new SFTMerchantImageBean("银行开户许可证", "accountPic"));
        }

        // Stable ids are switched on for this adapter before it is attached to the grid.
        merchantImageAdapter = new MerchantImageAdapter(getActivity(), mData);
        merchantImageAdapter.setHasStableIds(true);
        mXytsSftUpdataImageReycler.setAdapter(merchantImageAdapter);
        merchantImageAdapter.setOnItemClickListener(new MerchantImageAdapter.ItemClickListener() {
            @Override
            public void ItemClickListener(int position) {
                // imageType is the only link between the tapped tile and the later upload. It is
                // set here, before the permission request and the picker, and read again when the
                // picked photo is uploaded and when its URL is stored.
                imageType = mData.get(position).getImageType();
                Log.e("imageType", imageType);
                SubmitOnClicl();
            }
        });

        mXytsSftMerchantPreservation.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                // Save sends auditSubmit "FALSE" with type 1 and submit sends "TRUE" with type 2.
                // The type only chooses what the success handler does afterwards. Both calls pass
                // the fields that check() has just filled.
                if (check()) {
                    sftThisMerchantThree(1, flowNo, productCode, "FALSE", idDocCopy, idDocNational, storeEntrancePic, frontDeskPic, indoorPic, licenseCopy, accountPic);
                }
            }
        });
        mXytsSftMerchantSubmit.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                if (check()) {
                    sftThisMerchantThree(2, flowNo, productCode, "TRUE", idDocCopy, idDocNational, storeEntrancePic, frontDeskPic, indoorPic, licenseCopy, accountPic);
                }
            }
        });
        // Behaves exactly like the toolbar arrow: it queries the record and then navigates.
        mXytsSftMerchantBack.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                showSimpleLoading();
                getIncominDetail(2, flowNo, productCode);
            }
        });
    }


    /**
     * Forwards to the two-argument log overload, using this class's name as the tag.
     */
    private static void log(String msg) {
        log("SFTUpdataImageActivity", msg);
    }

    /**
     * Asks for CAMERA on every tap. When granted, it shows a popup that offers camera or album;
     * otherwise it explains the denial in a dialog. Both picker choices start with request code
     * 101, so onActivityResult handles them the same way and cannot tell which one was used.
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
                                    // A FileProvider authority has to match a provider declared in
                                    // the app manifest for the camera to write its output file
                                    // there.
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
                            // The popup closes on an outside touch or the back key and cannot be
                            // dragged.
                            new XPopup.Builder(getActivity())
                                    .dismissOnTouchOutside(true) //触摸外部是否关闭弹框
                                    .dismissOnBackPressed(true) //返回键是否关闭弹框
                                    .enableDrag(false) //是否可拖拽
                                    .asCustom(merchantIncomingImagePopupWinod)
                                    .show();
                        } else {
                            showCameraPermissionNoteDialog();
                        }
                    }
                });
    }

    /**
     * Dismisses and clears any earlier note dialog that is still showing, then builds a fresh one.
     * This keeps repeated denials from stacking several dialogs from this method on screen.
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
                        // After closing the dialog, this opens the settings screen for the app so
                        // the user can grant camera access by hand.
                        AppUtil.openSettings(getActivity());
                    }
                })
                .create();
        // With both flags false, only the cancel or settings buttons can close the dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        wrPermissionDialog = new WeakReference<>(dialog);
        dialog.show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns here before any loading is shown, so no tile changes.
        if (Activity.RESULT_OK != resultCode) {
            //取消选择，do nothing
            return;
        }

        if (requestCode == 101) {
            // The picker returns its selection under this key. A null or empty list gives an error
            // toast and returns without starting an upload.
            ArrayList<Photo> selectedPhotos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
            data.getBooleanExtra("keyOfEasyPhotosResultSelectedOriginal", false);
            if (selectedPhotos == null || selectedPhotos.size() <= 0) {
                showToast(R.string.xyts_take_photo_error);
                return;
            }
            showSimpleLoading();
            // The return inside the loop means only the first selected photo is uploaded. The
            // loading indicator shown just above is dismissed by either consumer in upImageFile.
            for (Photo each : selectedPhotos) {
                upImageFile(each.path);
                return;
            }
        }
    }

    /**
     * 上传图片再生成图片地址
     */
    public void upImageFile(String filepath) {
        // Chain: compress on an io thread, upload the compressed file, turn the response into a
        // String URL, and then switch to the main thread to update the tile or report the error.
        // Because subscribeOn sits below the create step, the compression in subscribe() also runs
        // on the io thread. The subscription is registered with addSubscribe.
        addSubscribe(
                Observable
                        .create(new ObservableOnSubscribe<File>() {
                            private Context context;
                            private String filePath;

                            // Copies the context and path into the anonymous emitter and returns
                            // it, so subscribe() can read them when the chain runs later.
                            private ObservableOnSubscribe<File> setData(Context context, String filePath) {
                                this.filePath = filePath;
                                this.context = context;
                                return this;
                            }

                            @Override
                            public void subscribe(ObservableEmitter<File> emitter) throws Exception {
                                log("start to compress image. ");
                                File file = ImageEngine.compress(context, filePath);
                                // A null result from compression becomes an error signal, which
                                // reaches the error consumer, dismisses the loading indicator and
                                // reports the failure.
                                if (file == null) {
                                    emitter.onError(new RuntimeException("compress image error,file path: " + filePath));
                                    return;
                                }
                                long size = file.length();
                                String savePath = file.getAbsolutePath();
                                log("after compress save path: " + savePath);
                                log("after compress file size: " + size);
                                //如果图片大于2000000字节，图片再次压缩
                                if (size > 200 * 10000) {
                                    log("file size > 200kb,we need compress again.");
                                    // The second compression works on the first output's path. Its
                                    // size is only logged and is not checked against the limit
                                    // again, so whatever it returns is uploaded.
                                    file = ImageEngine.compress(context, savePath);
                                    if (file == null) {
                                        emitter.onError(new RuntimeException("compress image error,file path: " + savePath));
                                        return;
                                    }
                                    long size_ = file.length();
                                    log("try again after compress save path: " + file.getAbsolutePath());
                                    log("try again after compress file size: " + size_);
                                }
                                emitter.onNext(file);
                                emitter.onComplete();
                            }
                        }
                                .setData(getActivity(), filepath)
                        )
                        .concatMap(new Function<File, ObservableSource<String>>() {
                            @Override
                            public ObservableSource<String> apply(File file) throws Exception {
                                log("compress image successful. " + imageType);
                                // imageType is read at this point, not when the tile was tapped,
                                // so it is whatever value the field holds when the upload starts.
                                return XytsApi().datumUpload(productCode, flowNo, imageType, file);
                            }
                        })
                        .map(new XytsResponseFunction())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(
                                new Consumer<String>() {
                                    @Override
                                    public void accept(String imageUrl) throws Exception {
                                        dismissSimpleLoading();
                                        // Every tile whose key equals imageType gets the URL. With
                                        // the keys added in initEndOfOnCreate that is exactly one
                                        // tile, and the grid is refreshed so the image appears.
                                        for (int i = 0; i < mData.size(); i++) {
                                            if (mData.get(i).getImageType().equals(imageType)) {
                                                mData.get(i).setImageUrl(imageUrl);
                                            }
                                            merchantImageAdapter.notifyDataSetChanged();
                                        }
                                    }
                                },
                                new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        dismissSimpleLoading();
                                        // Hands the throwable and a fallback message resource to
                                        // the shared exception handler.
                                        AppUtil.dealException(getActivity(), throwable, R.string.xyts_update_image);
                                    }
                                }
                        )
        );
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_s_f_t_updata_image;
    }

    /**
     * Key of the last tapped tile; "" until the first tap.
     */
    private String imageType = "";
    /**
     * These seven fields are filled only by check() and then passed to sftThisMerchantThree. Each
     * stays "" until its tile has an uploaded URL.
     */
    private String idDocCopy = "";
    private String idDocNational = "";
    private String storeEntrancePic = "";
    private String frontDeskPic = "";
    private String indoorPic = "";
    private String licenseCopy = "";
    private String accountPic = "";

    /**
     * Copies each tile's URL into idDocCopy to accountPic by key, then shows a toast and returns false at
     * the first empty required one. The fields keep their values between calls, and accountPic is
     * absent from the list for the two personal types, so accountPic stays at its initial empty value
     * there.
     */
    public boolean check() {
        for (int i = 0; i < mData.size(); i++) {
            switch (mData.get(i).getImageType()) {
                case "idDocCopy":  //身份证正面照
                    idDocCopy = mData.get(i).getImageUrl();
                    break;
                case "idDocNational":   //身份证反面照
                    idDocNational = mData.get(i).getImageUrl();
                    break;
                case "storeEntrancePic":    //手持身份证与店铺合影
                    storeEntrancePic = mData.get(i).getImageUrl();
                    break;
                case "frontDeskPic":     //场地照片 门牌
                    frontDeskPic = mData.get(i).getImageUrl();
                    break;
                case "indoorPic":     //场地照片营业区域
                    indoorPic = mData.get(i).getImageUrl();
                    break;
                case "licenseCopy":     //营业执照，个人 PERSONAL 为手持身份证
                    licenseCopy = mData.get(i).getImageUrl();
                    break;
                case "accountPic":     //银行开户许可证
                    accountPic = mData.get(i).getImageUrl();
                    break;
            }
        }

        if (TextUtils.isEmpty(idDocCopy)) {
            showToast("信息不全，请完善信息");
            return false;
        }

        if (TextUtils.isEmpty(idDocNational)) {
            showToast("信息不全，请完善信息");
            return false;
        }
        if (TextUtils.isEmpty(storeEntrancePic)) {
            showToast("信息不全，请完善信息");
            return false;
        }
        if (TextUtils.isEmpty(frontDeskPic)) {
            showToast("信息不全，请完善信息");
            return false;
        }
        if (TextUtils.isEmpty(indoorPic)) {
            showToast("信息不全，请完善信息");
            return false;
        }
        if (TextUtils.isEmpty(licenseCopy)) {
            showToast("信息不全，请完善信息");
            return false;
        }
        // accountPic is required only when subjectType is exactly "ENTERPRISE". Any other
        // non-personal type still shows the permit tile, but it passes this check even when that
        // tile is empty.
        if (subjectType.equals("ENTERPRISE") && TextUtils.isEmpty(accountPic)) {
            showToast("信息不全，请完善信息");
            return false;
        }
        return true;
    }

    /***
     * 商户进件第三步，图片
     * flowNo 流水
     * productCode  产品编号
     * auditSubmit   TRUE 提交 FALSE 保存 ('TRUE','FALSE')
     * idDocCopy   身份证正面照
     * idDocNational   身份证反面照
     * storeEntrancePic   手持身份证与店铺合影
     * frontDeskPic   场地照片 门牌
     * indoorPic   场地照片营业区域
     * licenseCopy   营业执照，个人 PERSONAL 为手持身份证
     * accountPic   银行开户许可证
     */

    public void sftThisMerchantThree(
            int type,
            String flowNo,
            String productCode,
            String auditSubmit,
            String idDocCopy,
            String idDocNational,
            String storeEntrancePic,
            String frontDeskPic,
            String indoorPic,
            String licenseCopy,
            String accountPic) {
        // The parameters shadow the fields of the same names, so this method sends only the values
        // its caller passed in. The Save and Submit buttons pass the fields right after check()
        // returns true.
        addSubscribe(
                XytsApi()
                        .sftThisMerchantThree(flowNo, productCode, auditSubmit, idDocCopy, idDocNational, storeEntrancePic, frontDeskPic, indoorPic, licenseCopy, accountPic)
                        .map(new XytsResponseFunction())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(
                                new Consumer<String>() {
                                    @Override
                                    public void accept(String response) throws Exception {
                                        Log.e("two", response);
                                        dismissSimpleLoading();
                                        // Type 1 keeps the user on this screen after a save, while
                                        // type 2 finishes the activity after a submit.
                                        if (type == 1) {
                                            showToast("保存成功");
                                        } else if (type == 2) {
                                            showToast("提交成功");
                                            finish();
                                        } else if (type == 3) {
                                            showSimpleLoading();
                                            getIncominDetail(2, flowNo, productCode);
                                        }
                                    }
                                },
                                new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        Log.e("two", "" + throwable);
                                        dismissSimpleLoading();
                                        AppUtil.dealException(getActivity(), throwable, R.string.xyts_replacement_record_toast_error);
                                    }
                                }
                        )
        );
    }

    //查询商户接口，然后返回结算信息页面
    public void getIncominDetail(int type, String flowNo, String productCode) {
        // Both callers pass type 2, which is forwarded to the API together with flowNo. The query
        // runs on io, and its handlers run on the main thread.
        addSubscribe(
                XytsApi()
                        .getIncominDetail(type, flowNo)
                        .map(new XytsResponseFunction())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String response) throws Exception {
                                Log.e("new", response);
                                dismissSimpleLoading();
                                // The response String is parsed with Gson into the settlement
                                // bean. Both branches start SFTThisSettlementNewActivity with the
                                // same four launch values and then finish this screen.
                                SFTThisSettlementBean sftThisSettlementBean = new Gson().fromJson(response, new TypeToken<SFTThisSettlementBean>() {
                                }.getType());
                                if (!TextUtils.isEmpty(sftThisSettlementBean.getStoreName())) {
                                    SFTThisSettlementNewActivity.start(getActivity(), subjectType, bankAccounttype, flowNo, productCode);
                                    finish();
                                } else {
                                    SFTThisSettlementNewActivity.start(getActivity(), subjectType, bankAccounttype, flowNo, productCode);
                                    finish();
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // On failure the loading indicator is dismissed and the user stays
                                // on this screen, with the error shown by the shared exception
                                // handler.
                                dismissSimpleLoading();
                                AppUtil.dealException(getActivity(), throwable, R.string.xyts_replacement_record_toast_error);
                            }
                        })
        );
    }
}
