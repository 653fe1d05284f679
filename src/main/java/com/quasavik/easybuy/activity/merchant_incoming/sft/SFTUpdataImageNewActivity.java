/*
 * Collects the photos for one merchant-onboarding application. It builds a grid of image rows
 * whose set depends on the merchant type it was started with, fills their URLs from a detail
 * query, and lets the user photograph or pick an image for a row. That image is compressed and
 * uploaded, and the returned URL is stored on the row. The save and submit buttons first call
 * check(), which copies every row URL into the per-field strings, then send those strings in one
 * request. The field imageType links a row tap to the later upload result, and both back controls
 * query the application and leave for the settlement screen only when a store name is already
 * recorded.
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

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasavik.easybuy.R;
import com.quasavik.easybuy.activity.merchant_incoming.adapter.MerchantImageAdapter;
import com.quasavik.easybuy.base.BaseOnClickListener;
import com.quasavik.easybuy.base.BaseSwipeActivity;
import com.quasavik.easybuy.bean.SFTMerchantImageBean;
import com.quasavik.easybuy.bean.SFTThisSettlementBean;
import com.quasavik.easybuy.bean.SFTThisUpDataImageBean;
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
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

import com.lxj.xpopup.XPopup;

/**
 * Calls helpers not declared in this class, such as XytsApi(), addSubscribe, the loading overlay
 * and showToast. Every network result is observed on the main thread, so mData only changes on the
 * main thread.
 */
public class SFTUpdataImageNewActivity extends BaseSwipeActivity {

    private XytsSimpleToolBar mXytsSftImageToolbar;
    private TextView mXytsOneTxt;
    private View mXytsLinearOneView;
    private TextView mXytsTwoText;
    private View mXytsLinearTwoView;
    private TextView mXytsThreeText;
    private TextView mXytsText1;
    private TextView mXytsText2;
    private TextView mXytsText3;
    private RecyclerView mXytsSftUpdataImageReycler;
    private Button mXytsSftMerchantPreservation;
    private Button mXytsSftMerchantBack;
    private Button mXytsSftMerchantSubmit;

    /**
     * Handle of the camera permission request. Each row tap replaces it, and it is kept apart from
     * the subscriptions registered through addSubscribe.
     */
    private Disposable subscribePermission;
    /**
     * Holds the last permission explanation dialog weakly, so a new dialog can close the old one
     * without this activity keeping the dialog alive.
     */
    private WeakReference<QMUIDialog> wrPermissionDialog;

    //上传图片的key
    private String imageType = "";
    /**
     * Grid rows in display order. Each row pairs a caption with an image key, and that key must
     * equal a property name of the detail response and a case in check(). The adapter shows this
     * same list, so any change to it must be followed by a notify call.
     */
    private List<SFTMerchantImageBean> mData = new ArrayList<>();
    private MerchantImageAdapter merchantImageAdapter;

    //接口传输字段
    private String idDocCopy = "";
    /**
     * These strings carry the URLs sent by the save and submit request. Both the detail query and
     * check() overwrite them. A row that does not exist for the merchant type leaves its string at
     * whatever the detail query last set, or empty.
     */
    private String idDocNational = "";
    private String storeEntrancePic = "";
    private String frontDeskPic = "";
    private String indoorPic = "";
    private String licenseCopy = "";
    private String accountPic = "";

    //商户类型：ENTERPRISE、PERSONAL_COMMERCIAL、PERSONAL
    private String subjectType = "";
    //结算账户类型
    private String bankAccounttype = "";
    //通道标识
    private String productCode = "";
    //申请单号
    private String flowNo = "";


    /**
     * Opens this screen for one application. The merchant type travels under the extra key
     * "ACCOUNTTYPE", which initEndOfOnCreate reads back into subjectType, so both sides must use
     * the same four keys.
     */
    public static void start(Activity activity, String subjectType, String bankAccounttype, String flowNo, String productCode) {
        Intent intent = new Intent(activity, SFTUpdataImageNewActivity.class);
        intent.putExtra("ACCOUNTTYPE", subjectType);
        intent.putExtra("BANKACCOUNTTYPE", bankAccounttype);
        intent.putExtra("FLOWNO", flowNo);
        intent.putExtra("PRODUCTCODE", productCode);
        activity.startActivity(intent);
    }

    @Override
    public void initInOnCreate(Bundle savedInstanceState) {
        super.initInOnCreate(savedInstanceState);
        setStatusBarLightMode();
    }


    @Override
    public int getContentViewId() {
        return R.layout.activity_s_f_t_updata_image;
    }

    @Override
    public void initEndOfOnCreate(Bundle savedInstanceState) {
        super.initEndOfOnCreate(savedInstanceState);
        // Copies the four extras into fields. Every later request and the screen change after a
        // back tap reuse them.
        if (getIntent() != null) {
            subjectType = getIntent().getStringExtra("ACCOUNTTYPE");
            bankAccounttype = getIntent().getStringExtra("BANKACCOUNTTYPE");
            flowNo = getIntent().getStringExtra("FLOWNO");
            productCode = getIntent().getStringExtra("PRODUCTCODE");
        }
        mXytsSftImageToolbar = (XytsSimpleToolBar) findViewById(R.id.xyts_sft_image_toolbar);
        mXytsOneTxt = (TextView) findViewById(R.id.xyts_one_txt);
        mXytsLinearOneView = findViewById(R.id.xyts_linear_one_view);
        mXytsTwoText = (TextView) findViewById(R.id.xyts_two_text);
        mXytsLinearTwoView = findViewById(R.id.xyts_linear_two_view);
        mXytsThreeText = (TextView) findViewById(R.id.xyts_three_text);
        mXytsText1 = (TextView) findViewById(R.id.xyts_text_1);
        mXytsText2 = (TextView) findViewById(R.id.xyts_text_2);
        mXytsText3 = (TextView) findViewById(R.id.xyts_text_3);
        mXytsSftUpdataImageReycler = (RecyclerView) findViewById(R.id.xyts_sft_updata_image_reycler);
        mXytsSftMerchantPreservation = (Button) findViewById(R.id.xyts_sft_merchant_preservation);
        mXytsSftMerchantBack = (Button) findViewById(R.id.xyts_sft_merchant_back);
        mXytsSftMerchantSubmit = (Button) findViewById(R.id.xyts_sft_merchant_submit);

        // Two columns, matching the span count given to the spacing decoration.
        mXytsSftUpdataImageReycler.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        mXytsSftUpdataImageReycler.addItemDecoration(new GridSpaceItemDecoration(2, 20, 65));
        //首次查询已上传的图片信息
        showSimpleLoading();
        // observeOn delivers the detail result on the main thread, so it cannot arrive before this
        // method finishes adding the rows below. The rows therefore exist when the response fills
        // in their URLs.
        getIncominDetail(3, flowNo);
        //按钮操作
        mXytsSftImageToolbar.setLeftBackClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                showSimpleLoading();
                getIncominDetail(2, flowNo, productCode);
            }
        });
        mData.add(new SFTMerchantImageBean("法人身份证正面照", "idDocCopy"));
        mData.add(new SFTMerchantImageBean("法人身份证反面照", "idDocNational"));
        mData.add(new SFTMerchantImageBean("手持身份证与店铺合影", "storeEntrancePic"));
        mData.add(new SFTMerchantImageBean("场地照片（门牌）", "frontDeskPic"));
        mData.add(new SFTMerchantImageBean("场地照片（营业区域）", "indoorPic"));
        // The rows depend on the merchant type. "PERSONAL" and "PERSONAL_COMMERCIAL" each give six
        // rows and differ only in the licenseCopy caption. Any other value, including
        // "ENTERPRISE", gives a seventh row for accountPic.
        if (subjectType.equals("PERSONAL")) {
            mData.add(new SFTMerchantImageBean("手持身份证", "licenseCopy"));
        } else if (subjectType.equals("PERSONAL_COMMERCIAL")) {
            mData.add(new SFTMerchantImageBean("营业执照", "licenseCopy"));
        } else {
            mData.add(new SFTMerchantImageBean("营业执照", "licenseCopy"));
            mData.add(new SFTMerchantImageBean("银行开户许可证", "accountPic"));
        }
        merchantImageAdapter = new MerchantImageAdapter(getActivity(), mData);
        merchantImageAdapter.setHasStableIds(true);
        mXytsSftUpdataImageReycler.setAdapter(merchantImageAdapter);
        merchantImageAdapter.setOnItemClickListener(new MerchantImageAdapter.ItemClickListener() {
            @Override
            public void ItemClickListener(int position) {
                // imageType records which row the next upload belongs to. upImageFile reads it
                // when it builds the upload request and again when the URL comes back.
                imageType = mData.get(position).getImageType();
                Log.e("imageType", imageType);
                SubmitOnClicl();
            }
        });
        //保存最新状态
        //SubmitFlag,提交标识：TRUE-最终提交；FALSE-暂时保存
        mXytsSftMerchantPreservation.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                // check() copies the row URLs into idDocCopy..accountPic before they are sent.
                if (check()) {
                    // "FALSE" marks a temporary save, and type 1 makes the response handler only
                    // show a toast.
                    String submitFlag = "FALSE";
                    sftThisMerchantThree(1, flowNo, productCode, submitFlag, idDocCopy, idDocNational, storeEntrancePic, frontDeskPic, indoorPic, licenseCopy, accountPic);
                }
            }
        });

        //提交资料认证
        mXytsSftMerchantSubmit.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                if (check()) {
                    // "TRUE" is the final submission, and type 2 closes this screen once the
                    // server accepts it.
                    String submitFlag = "TRUE";
                    sftThisMerchantThree(2, flowNo, productCode, submitFlag, idDocCopy, idDocNational, storeEntrancePic, frontDeskPic, indoorPic, licenseCopy, accountPic);
                }
            }
        });
        //返回上一页
        mXytsSftMerchantBack.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                //先查询状态，是否进行银行卡结算
                showSimpleLoading();
                getIncominDetail(2, flowNo, productCode);
            }
        });

    }

    /**
     * Forwards to the two-argument log with this class's tag.
     */
    private static void log(String msg) {
        log("SFTUpdataImageActivity", msg);
    }

    /**
     * Requests the camera permission, then shows a popup offering the camera or the album. Both
     * choices start EasyPhotos with request code 101, so onActivityResult handles the two sources
     * alike. If the permission is refused, the explanation dialog appears instead.
     */
    public void SubmitOnClicl() {
        //申请摄像头权限
        subscribePermission = new RxPermissions((FragmentActivity) getActivity())
                .request(Manifest.permission.CAMERA)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        //判断是否获取到权限
                        if (aBoolean) {
                            //弹出选择拍照还是图库弹窗选择
                            MerchantIncomingImagePopupWinod merchantIncomingImagePopupWinod = new MerchantIncomingImagePopupWinod(getActivity());
                            merchantIncomingImagePopupWinod.setOnItemClickListener(new MerchantIncomingImagePopupWinod.ItemClickListener() {

                                @Override
                                public void oneClickListener() {//点击相机回调
                                    EasyPhotos.createCamera(getActivity(), false)
                                            .setFileProviderAuthority("com.quasavik.easybuy.fileProvider")
                                            .start(101);//启动
                                }

                                @Override
                                public void twoClickListener() {//点击图库回调
                                    // Opens the album with its own camera and video buttons turned
                                    // off, so the camera is reached only through the popup's first
                                    // choice.
                                    EasyPhotos.createAlbum(
                                            getActivity(), //上下文
                                            false,//设置是否显示拍照按钮
                                            false,//设置是否显示拍视频按钮
                                            GlideEngine.getInstance()//图片加载引擎
                                    )
                                            .setPuzzleMenu(false)//设置隐藏拼图按钮
                                            .setCleanMenu(false)
                                            .start(101);//启动
                                }
                            });
                            new XPopup.Builder(getActivity()).dismissOnTouchOutside(true)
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

    private void showCameraPermissionNoteDialog() {
        // Closes and forgets any earlier explanation dialog first, so repeated refusals do not
        // stack dialogs.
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
        // The dialog cannot be cancelled by the back key or an outside touch. Only its cancel or
        // settings action closes it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        wrPermissionDialog = new WeakReference<>(dialog);
        dialog.show();
    }

    // 获取图片地址
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only successful results for code 101, so a cancelled pick leaves every row
        // unchanged. Only the first returned photo is uploaded, and an empty list shows the photo
        // error toast.
        if (RESULT_OK == resultCode) {
            if (requestCode == 101) {
                //返回对象集合：包含图片路径等信息
                ArrayList<Photo> resultPhotos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
                //是否选中原图
                boolean selectedOriginal = data.getBooleanExtra("keyOfEasyPhotosResultSelectedOriginal", false);
                if (resultPhotos != null && resultPhotos.size() > 0) {
                    showSimpleLoading();
                    upImageFile(resultPhotos.get(0).path);
                } else {
                    showToast(R.string.xyts_take_photo_error);
                }
            }
        }
    }

    /**
     * Compresses the image at path, uploads it under the current productCode, flowNo and
     * imageType, and writes the returned URL into the matching row. subscribeOn(io) runs the
     * compression and the request start on an IO thread, and observeOn moves the result back to
     * the main thread for the list update.
     */
    public void upImageFile(final String path) {
        //压缩图片
        Observable<File> compressObservable = Observable.create(new ObservableOnSubscribe<File>() {

            // An anonymous class cannot declare a constructor. setData therefore stores the
            // context and path and returns this object, so both values are set before
            // Observable.create receives it.
            private Context context;
            private String filePath;

            private ObservableOnSubscribe<File> setData(Context context, String filePath) {
                this.filePath = filePath;
                this.context = context;
                return this;
            }

            @Override
            public void subscribe(ObservableEmitter<File> emitter) throws Exception {
                log("start to compress image. ");
                File file = ImageEngine.compress(context, filePath);
                // A null from ImageEngine.compress counts as failure. It ends the chain in the
                // error consumer, and no upload is made.
                if (file == null) {
                    emitter.onError(new RuntimeException("compress image error," +
                            "file path: " + filePath));
                } else {
                    long fileLength = file.length();
                    String absolutePath = file.getAbsolutePath();
                    log("after compress save path: " + absolutePath);
                    log("after compress file size: " + fileLength);
                    // The threshold is 2 * 1000 * 1000 = 2,000,000 bytes. For example, a file of
                    // 3,500,000 bytes after the first pass is compressed once more from the
                    // compressed copy, while 1,800,000 bytes goes straight to upload. The second
                    // result is sent whatever its size.
                    if (fileLength > 2 * 1000 * 1000) {
                        log("file size > 200kb,we need compress again.");
                        //仍然过大时再压缩一次
                        file = ImageEngine.compress(context, absolutePath);
                        if (file == null) {
                            emitter.onError(new RuntimeException("compress image error," +
                                    "file path: " + absolutePath));
                            return;
                        }
                        long fileLength2 = file.length();
                        log("try again after compress save path: " + file.getAbsolutePath());
                        log("try again after compress file size: " + fileLength2);
                    }
                    emitter.onNext(file);
                    emitter.onComplete();
                }
            }

        }.setData(getActivity(), path));
        // concatMap starts the upload only after the single compressed file is emitted. imageType
        // is read at that moment, not at the time the row was tapped.
        Observable<String> uploadObservable = compressObservable.concatMap(new Function<File, ObservableSource<String>>() {
            @Override
            public ObservableSource<String> apply(File file) throws Exception {
                log("compress image successful. "+imageType);
                return XytsApi().datumUpload(productCode, flowNo, imageType, file);
            }
        });


        // XytsResponseFunction turns the raw response into its payload string, which here is used
        // as the uploaded image URL.
        addSubscribe(uploadObservable
                .map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String respones) throws Exception {
                        dismissSimpleLoading();
                        // Every row whose key equals imageType receives the URL. In the row sets
                        // built in initEndOfOnCreate, each key appears only once.
                        for (int i = 0; i < mData.size(); i++) {
                            if (mData.get(i).getImageType().equals(imageType)) {
                                mData.get(i).setImageUrl(respones);
                            }
                            merchantImageAdapter.notifyDataSetChanged();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissSimpleLoading();
                        // On failure the loading overlay is cleared and the row keeps its previous
                        // URL.
                        AppUtil.dealException(getActivity(), throwable, R.string.xyts_update_image);
                    }
                }));
    }

    //收集已上传的图片地址并校验是否完整
    public boolean check() {
        // Copies each row's URL into the field of the same key. It then tests the required fields
        // in a fixed order and stops at the first empty one with the same toast. For example, a
        // PERSONAL merchant with an empty storeEntrancePic gets the toast and false, and the
        // fields after it are not examined.
        for (int i = 0; i < mData.size(); i++) {
            switch (mData.get(i).getImageType()) {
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
                case "licenseCopy":
                    licenseCopy = mData.get(i).getImageUrl();
                    break;
                case "accountPic":
                    accountPic = mData.get(i).getImageUrl();
                    break;
            }
        }
        if (TextUtils.isEmpty(idDocCopy)) {
            showToast("信息不全，请完善信息");
            return false;
        } else if (TextUtils.isEmpty(idDocNational)) {
            showToast("信息不全，请完善信息");
            return false;
        } else if (TextUtils.isEmpty(storeEntrancePic)) {
            showToast("信息不全，请完善信息");
            return false;
        } else if (TextUtils.isEmpty(frontDeskPic)) {
            showToast("信息不全，请完善信息");
            return false;
        } else if (TextUtils.isEmpty(indoorPic)) {
            showToast("信息不全，请完善信息");
            return false;
        } else if (TextUtils.isEmpty(licenseCopy)) {
            showToast("信息不全，请完善信息");
            return false;
        } else if (subjectType.equals("ENTERPRISE")) {
            if (TextUtils.isEmpty(accountPic)) {
                showToast("信息不全，请完善信息");
                return false;
            }
        }
        return true;
    }

    //保存或提交图片资料
    public void sftThisMerchantThree(int type, String flowNo, String productCode, String submitFlag, String idDocCopy, String idDocNational, String storeEntrancePic, String frontDeskPic, String indoorPic, String licenseCopy, String accountPic) {
        // Sends all seven URLs with submitFlag. The parameters shadow the fields, so the values
        // sent are those passed in at call time. type chooses what happens on success: 1 shows a
        // toast, 2 shows a toast and finishes, and 3 re-queries with flag 2, which may move on to
        // the settlement screen.
        Observable<String> requestObservable = XytsApi().sftThisMerchantThree(flowNo, productCode, submitFlag, idDocCopy, idDocNational, storeEntrancePic, frontDeskPic, indoorPic, licenseCopy, accountPic);
        Observable<String> responseObservable = requestObservable.map(new XytsResponseFunction());
        addSubscribe(responseObservable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String respones) throws Exception {
                        Log.e("two", respones);
                        dismissSimpleLoading();
                        //类型 1保存  2提交审核 3 查询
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
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any failure, including one from XytsResponseFunction, lands here. The
                        // overlay is cleared and the user stays on this screen with the fields
                        // unchanged.
                        Log.e("two", throwable + "");
                        dismissSimpleLoading();
                        AppUtil.dealException(getActivity(), throwable, R.string.xyts_replacement_record_toast_error);
                    }
                }));
    }

    //查询门店信息接口返回最新数据
    public void getIncominDetail(int iflag, String flowNo) {
        // Loads the saved image URLs; onCreate calls it with flag 3. Each field is filled with
        // null turned into an empty string. The bean is then written back to JSON, and each key is
        // compared with the rows' image types, so a row gets a URL only when its key matches a
        // JSON property name exactly.
        Observable<String> requestObservable = XytsApi().getIncominDetail(iflag, flowNo);
        Observable<String> responseObservable = requestObservable.map(new XytsResponseFunction());
        addSubscribe(responseObservable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String respones) throws Exception {
                        Log.e("new", respones);
                        dismissSimpleLoading();
                        SFTThisUpDataImageBean sftThisUpDataImageBean = new Gson().fromJson(respones, new TypeToken<SFTThisUpDataImageBean>() {
                        }.getType());
                        // A null parse result, which Gson returns for empty input, leaves both the
                        // fields and the rows untouched.
                        if (sftThisUpDataImageBean != null) {
                            idDocCopy = StringUtils.null2Length0(sftThisUpDataImageBean.getIdDocCopy());
                            idDocNational = StringUtils.null2Length0(sftThisUpDataImageBean.getIdDocNational());
                            storeEntrancePic = StringUtils.null2Length0(sftThisUpDataImageBean.getStoreEntrancePic());
                            frontDeskPic = StringUtils.null2Length0(sftThisUpDataImageBean.getFrontDeskPic());
                            indoorPic = StringUtils.null2Length0(sftThisUpDataImageBean.getIndoorPic());
                            licenseCopy = StringUtils.null2Length0(sftThisUpDataImageBean.getLicenseCopy());
                            accountPic = StringUtils.null2Length0(sftThisUpDataImageBean.getAccountPic());
                            // By default Gson omits null fields. A value the server left out
                            // therefore adds no key, and the matching row keeps its current URL;
                            // optString writes the value in text form.
                            String s = new Gson().toJson(sftThisUpDataImageBean);
                            Log.e("json", s);
                            JSONObject jsonObject = new JSONObject(s);
                            Iterator<String> iterator = jsonObject.keys();
                            while (iterator.hasNext()) {
                                String key = iterator.next();
                                //循环判断
                                for (int i = 0; i < mData.size(); i++) {
                                    if (mData.get(i).getImageType().equals(key)) {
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
                        Log.e("throwable", throwable + "");
                        dismissSimpleLoading();
                        AppUtil.dealException(getActivity(), throwable, R.string.xyts_replacement_record_toast_error);
                    }
                }));
    }

    //查询门店信息，已有门店名称时跳转结算信息页
    public void getIncominDetail(int iflag, String flowNo, String productCode) {
        // Queries with the given flag and reads only the store name. A non-empty name starts the
        // settlement screen with the same four values and finishes this one. An empty name just
        // clears the overlay and leaves the user here. Both back controls and type-3 saves use
        // this method.
        Observable<String> requestObservable = XytsApi().getIncominDetail(iflag, flowNo);
        Observable<String> responseObservable = requestObservable.map(new XytsResponseFunction());
        addSubscribe(responseObservable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String respones) throws Exception {
                        Log.e("new", respones);
                        dismissSimpleLoading();
                        SFTThisSettlementBean sftThisSettlementBean = new Gson().fromJson(respones, new TypeToken<SFTThisSettlementBean>() {
                        }.getType());
                        if (!TextUtils.isEmpty(sftThisSettlementBean.getStoreName())) {
                            SFTThisSettlementNewActivity.start(getActivity(), subjectType, bankAccounttype, flowNo, productCode);
                            finish();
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
}
