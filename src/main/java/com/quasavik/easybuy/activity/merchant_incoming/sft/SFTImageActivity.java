/*
 * Collects the images a merchant onboarding flow needs and submits them, either to save progress
 * or to submit for the next step. The tile list is built from the subjectType and bankAccountType
 * extras. Tapping a tile stores its type in imageType, asks for camera permission and offers
 * camera or album. The chosen photo comes back through onActivityResult with request code 101, is
 * compressed, uploaded, and its URL is written onto every tile of that type. Save and submit both
 * run check(), which copies tile URLs into the nine string fields, then send them with
 * customerIncominSaveThree.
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

public class SFTImageActivity extends BaseSwipeActivity {

    /**
     * View references filled by initView; they stay null until initEndOfOnCreate has called it.
     */
    private XytsSimpleToolBar mXytsSftImageToolbar;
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
    private RecyclerView mXytsSftImageReycler;

    /**
     * One entry per required image, each with a label, an image type key and the uploaded URL;
     * upImageFile writes the URLs and check() reads them.
     */
    private List<SFTMerchantImageBean> mData = new ArrayList<>();

    private String subjectType;
    private String productCode;
    private String bankAccountType;
    private String flowNo;

    @Override
    public int getContentViewId()
    {
        return R.layout.activity_s_f_t_image;
    }

    /**
     * Puts the four values under the keys initEndOfOnCreate reads back; the back and toolbar
     * handlers reuse the same keys when opening SfTSettlementNewActivity.
     */
    public static void start(Activity from, String subjectType, String productCode, String bankAccountType, String flowNo)
    {
        Intent intent = new Intent(from, SFTImageActivity.class);
        intent.putExtra("subjectType", subjectType);
        intent.putExtra("productCode", productCode);
        intent.putExtra("bankAccountType", bankAccountType);
        intent.putExtra("flowNo", flowNo);
        from.startActivity(intent);
    }

    @Override
    public void initInOnCreate(Bundle savedInstanceState)
    {
        super.initInOnCreate(savedInstanceState);
        setStatusBarLightMode();


    }

    /**
     * Order matters here: initView must run before any listener is attached or the adapter is set,
     * and the extras must be read before the tile list is built from them.
     */
    @Override
    public void initEndOfOnCreate(Bundle savedInstanceState)
    {
        super.initEndOfOnCreate(savedInstanceState);
        initView();
        setToolBarLeftBackClickListener(mXytsSftImageToolbar);
        // subjectType and bankAccountType must be present, because equals is called on them below
        // and on a null value it throws NullPointerException.
        subjectType = getIntent().getStringExtra("subjectType");
        productCode = getIntent().getStringExtra("productCode");
        bankAccountType = getIntent().getStringExtra("bankAccountType");
        flowNo = getIntent().getStringExtra("flowNo");
        // The five tiles every merchant gets, whatever the subject type.
        mData.add(new SFTMerchantImageBean("法人身份证正面照", "idDocCopy"));
        mData.add(new SFTMerchantImageBean("法人身份证反面照", "idDocNational"));
        mData.add(new SFTMerchantImageBean("门头照", "storeEntrancePic"));
        mData.add(new SFTMerchantImageBean("前台照", "frontDeskPic"));
        mData.add(new SFTMerchantImageBean("内部照", "indoorPic"));

        // Example: PERSONAL with account type "C" yields 7 tiles (five shared, hand-held ID, bank
        // card); ENTERPRISE with "B" yields 7 (five shared, licence, account permit); any other
        // subject type keeps only the five shared tiles, and any other account type adds no
        // account image.
        if (subjectType.equals("PERSONAL"))
        {
            mData.add(new SFTMerchantImageBean("法人手持身份证照片", "handDocImg"));
            if (bankAccountType.equals("B"))
            {
                mData.add(new SFTMerchantImageBean("开户许可证", "accountPic"));
            }
            else if (bankAccountType.equals("C"))
            {
                mData.add(new SFTMerchantImageBean("银行卡照片", "bankAccountPic"));
            }

        }
        else if (subjectType.equals("ENTERPRISE") || subjectType.equals("INDIVIDUAL"))
        {
            mData.add(new SFTMerchantImageBean("营业执照", "licenseCopy"));
            if (bankAccountType.equals("B"))
            {
                mData.add(new SFTMerchantImageBean("开户许可证", "accountPic"));
            }
            else if (bankAccountType.equals("C"))
            {
                mData.add(new SFTMerchantImageBean("银行卡照片", "bankAccountPic"));
            }
        }

        // The adapter receives mData; upImageFile changes entries of mData and then calls
        // notifyDataSetChanged on this adapter.
        merchantImageAdapter = new MerchantImageAdapter(getActivity(), mData);
        merchantImageAdapter.setHasStableIds(true);
        mXytsSftImageReycler.setAdapter(merchantImageAdapter);

        merchantImageAdapter.setOnItemClickListener(new MerchantImageAdapter.ItemClickListener()
        {
            // The tapped tile's type is kept in the imageType field before the permission and
            // picker flow starts, because the photo arrives later in onActivityResult and the
            // upload reads this field to know which tile it belongs to.
            @Override
            public void ItemClickListener(int i)
            {
                imageType = mData.get(i).getImageType();
                Log.e("imageType", imageType);
                SubmitOnClicl();
            }
        });

        // Returning goes back to SfTSettlementNewActivity with all four values and finishes this
        // screen, so it is not left on the back stack.
        mXytsSftMerchantBack.setOnClickListener(new BaseOnClickListener()
        {
            @Override
            public void click(View v)
            {
                Intent intent = new Intent(getActivity(), SfTSettlementNewActivity.class);
                intent.putExtra("productCode", productCode);
                intent.putExtra("flowNo", flowNo);
                intent.putExtra("subjectType", subjectType);
                intent.putExtra("bankAccountType", bankAccountType);
                startActivity(intent);
                finish();
            }
        });

        // A tap anywhere on the toolbar does the same as the back button and reopens
        // SfTSettlementNewActivity with the four values.
        mXytsSftImageToolbar.setOnClickListener(new BaseOnClickListener()
        {
            @Override
            public void click(View v)
            {

                Intent intent = new Intent(getActivity(), SfTSettlementNewActivity.class);
                intent.putExtra("productCode", productCode);
                intent.putExtra("flowNo", flowNo);
                intent.putExtra("subjectType", subjectType);
                intent.putExtra("bankAccountType", bankAccountType);
                startActivity(intent);
                finish();
            }
        });

        // Submit sends the flag "TRUE"; on success customerIncominSaveThree shows the next-step
        // popup.
        mXytsSftMerchantSubmit.setOnClickListener(new BaseOnClickListener()
        {
            @Override
            public void click(View v)
            {
                if (check())
                {
                    // The nine URL fields passed here are only current because check() has just
                    // copied them from mData.
                    customerIncominSaveThree(flowNo, productCode, "TRUE", idDocCopy, idDocNational, storeEntrancePic, frontDeskPic, indoorPic, handDocImg, licenseCopy, accountPic, bankAccountPic);
                }
            }
        });

        // Same navigation as the earlier back handler; setOnClickListener keeps only the last
        // listener set on a view.
        mXytsSftMerchantBack.setOnClickListener(new BaseOnClickListener()
        {
            @Override
            public void click(View v)
            {
                Intent intent = new Intent(getActivity(), SfTSettlementNewActivity.class);
                intent.putExtra("productCode", productCode);
                intent.putExtra("flowNo", flowNo);
                intent.putExtra("subjectType", subjectType);
                intent.putExtra("bankAccountType", bankAccountType);
                startActivity(intent);
                finish();
            }
        });

        // Save sends the flag "FALSE" and, on success, shows the save confirmation popup instead
        // of moving on.
        mXytsSftMerchantPreservation.setOnClickListener(new BaseOnClickListener()
        {
            @Override
            public void click(View v)
            {
                if (check())
                {
                    customerIncominSaveThree(flowNo, productCode, "FALSE", idDocCopy, idDocNational, storeEntrancePic, frontDeskPic, indoorPic, handDocImg, licenseCopy, accountPic, bankAccountPic);


                }
            }
        });


    }

    /**
     * Binds the views and lays the tiles out in a two-column grid with the spacing given to
     * GridSpaceItemDecoration.
     */
    private void initView()
    {
        mXytsSftImageToolbar = findViewById(R.id.xyts_sft_image_toolbar);
        mXytsSftMerchantPreservation = findViewById(R.id.xyts_sft_merchant_preservation);
        mXytsSftMerchantBack = findViewById(R.id.xyts_sft_merchant_back);
        mXytsSftMerchantSubmit = findViewById(R.id.xyts_sft_merchant_submit);
        mXytsOneTxt = findViewById(R.id.xyts_one_txt);
        mXytsLinearOneView = findViewById(R.id.xyts_linear_one_view);
        mXytsTwoText = findViewById(R.id.xyts_two_text);
        mXytsLinearTwoView = findViewById(R.id.xyts_linear_two_view);
        mXytsThreeText = findViewById(R.id.xyts_three_text);
        mXytsText1 = findViewById(R.id.xyts_text_1);
        mXytsText2 = findViewById(R.id.xyts_text_2);
        mXytsText3 = findViewById(R.id.xyts_text_3);
        mXytsSftImageReycler = findViewById(R.id.xyts_sft_image_reycler);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        mXytsSftImageReycler.setLayoutManager(layoutManager);
        mXytsSftImageReycler.addItemDecoration(new GridSpaceItemDecoration(2, 20, 65));
    }

    /**
     * Filled only inside check(); "" means no URL has been copied for that type yet, and these are
     * the values sent to customerIncominSaveThree.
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
     * Copies each tile's URL into the field named for its type, then requires the five shared
     * images plus the ones for the subject and account type. It returns false after a toast at the
     * first gap. Fields are written only for types present in mData, so the rest keep "" or a
     * value from an earlier call. The field order matches the argument order of
     * customerIncominSaveThree.
     */
    public boolean check()
    {
        // Tiles whose type matches none of the cases are ignored by the default branch.
        for (int i = 0; i < mData.size(); i++)
        {
            switch (mData.get(i).getImageType())
            {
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
                default:
                    break;
            }
        }
        // The five shared images are checked in list order, so the toast appears for the first
        // missing one and no later checks run.
        if (TextUtils.isEmpty(idDocCopy))
        {
            showToast("信息不全，请完善信息");
            return false;
        }
        else if (TextUtils.isEmpty(idDocNational))
        {
            showToast("信息不全，请完善信息");
            return false;
        }
        else if (TextUtils.isEmpty(storeEntrancePic))
        {
            showToast("信息不全，请完善信息");
            return false;
        }
        else if (TextUtils.isEmpty(frontDeskPic))
        {
            showToast("信息不全，请完善信息");
            return false;
        }
        else if (TextUtils.isEmpty(indoorPic))
        {
            showToast("信息不全，请完善信息");
            return false;
        }
        // A subject type other than these three values passes with only the five shared images
        // checked.
        if (subjectType.equals("PERSONAL"))
        {

            if (TextUtils.isEmpty(handDocImg))
            {
                showToast("信息不全，请完善信息");
                return false;
            }
            else
            {
                // For an account type other than "B" or "C" no account image is required and the
                // check passes.
                if (bankAccountType.equals("B"))
                {
                    if (TextUtils.isEmpty(accountPic))
                    {
                        showToast("信息不全，请完善信息");
                        return false;
                    }
                }
                else if (bankAccountType.equals("C"))
                {
                    if (TextUtils.isEmpty(bankAccountPic))
                    {
                        showToast("信息不全，请完善信息");
                        return false;
                    }
                }
            }

        }
        else if (subjectType.equals("ENTERPRISE") || subjectType.equals("INDIVIDUAL"))
        {
            if (TextUtils.isEmpty(licenseCopy))
            {
                showToast("信息不全，请完善信息");
                return false;
            }
            else
            {
                if (bankAccountType.equals("B"))
                {
                    if (TextUtils.isEmpty(accountPic))
                    {
                        showToast("信息不全，请完善信息");
                        return false;
                    }
                }
                else if (bankAccountType.equals("C"))
                {
                    if (TextUtils.isEmpty(bankAccountPic))
                    {
                        showToast("信息不全，请完善信息");
                        return false;
                    }
                }
            }
        }
        return true;
    }


    /**
     * Holds the camera permission request subscription; each tile tap replaces it with a new one.
     */
    private Disposable subscribePermission;

    /**
     * A weak reference, so the field alone does not keep a dismissed dialog alive.
     */
    private WeakReference<QMUIDialog> wrPermissionDialog;


    /**
     * 显示权限说明对话框
     */
    private void showCameraPermissionNoteDialog()
    {
        // Dismisses any dialog still showing from an earlier denial, so repeated denials never
        // stack dialogs.
        if (wrPermissionDialog != null)
        {
            QMUIDialog dialog = wrPermissionDialog.get();
            if (dialog != null && dialog.isShowing())
            {
                dialog.dismiss();
            }
            wrPermissionDialog.clear();
        }
        QMUIDialog dialog = new QMUIDialog.MessageDialogBuilder(getActivity())
                .setTitle(R.string.xyts_permission_title)
                .setMessage(R.string.xyts_camera_permission_tips)
                .addAction(R.string.xyts_cancel, ((dialog1, index) -> dialog1.dismiss()))
                .addAction(R.string.xyts_settings, (dialog1, index) ->
                {
                    dialog1.dismiss();
                    AppUtil.openSettings(getActivity());
                }).create();
        // Neither back nor an outside tap closes it; the user must pick cancel or settings.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        wrPermissionDialog = new WeakReference<>(dialog);
        dialog.show();
    }

    private MerchantImageAdapter merchantImageAdapter;

    /**
     * Only results for request code 101 are handled; both the camera and the album are started
     * with that code in SubmitOnClicl.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        //相机或相册回调
        if (Activity.RESULT_OK == resultCode && requestCode == 101)
        {
            // Only the first selected photo is uploaded; an empty or missing list shows the photo
            // error toast instead.
            ArrayList<Photo> selectedPhotos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
            boolean selectedOriginal = data.getBooleanExtra("keyOfEasyPhotosResultSelectedOriginal", false);
            if (selectedPhotos != null && selectedPhotos.size() > 0)
            {
                // The loading indicator shown here is dismissed by either the success or the error
                // consumer of upImageFile.
                showSimpleLoading();
                String path = selectedPhotos.get(0).path;
                upImageFile(path, imageType);

            }
            else
            {
                showToast(R.string.xyts_take_photo_error);
            }
        }
    }


    /**
     * Set by a tile tap and read by upImageFile's upload and tile update, so the value current
     * when the upload runs decides where the URL goes.
     */
    private String imageType = "";

    /**
     * Compresses the image on the io scheduler, uploads the result, and on the main thread puts
     * the returned URL on the matching tiles. The upload and the tile match both read the
     * imageType field, not the parameter.
     */
    public void upImageFile(String path, String imageType)
    {
        addSubscribe(Observable
                .create(new ObservableOnSubscribe<File>()
                {
                    // An anonymous class cannot take constructor arguments, so setData stores the
                    // context and path and returns the same instance for Observable.create.
                    private ObservableOnSubscribe<File> setData(Context context, String filePath)
                    {
                        this.filePath = filePath;
                        this.context = context;
                        return this;
                    }

                    private Context context;
                    private String filePath;

                    @Override
                    public void subscribe(ObservableEmitter<File> emitter) throws Exception
                    {
                        log("start to compress image. ");
                        File outFile = ImageEngine.compress(context, filePath);
                        // A null result from ImageEngine.compress ends the stream with an error,
                        // which reaches the error consumer that dismisses loading and reports it.
                        if (outFile == null)
                        {
                            emitter.onError(new RuntimeException("compress image error," + "file path: " + filePath));
                        }
                        else
                        {
                            long fileSize = outFile.length();
                            String outPath = outFile.getAbsolutePath();

                            log("after compress save path: " + outPath);
                            log("after compress file size: " + fileSize);

                            // File.length is in bytes, so the limit is 2,000,000 bytes; a larger
                            // file is compressed once more from its first output, and the second
                            // result is used whatever its size.
                            if (fileSize > 200 * 10000)
                            {
                                //二次压缩
                                log("file size > 200kb,we need compress again.");
                                outFile = ImageEngine.compress(context, outPath);
                                if (outFile == null)
                                {
                                    emitter.onError(new RuntimeException("compress image error," + "file path: " + outPath));
                                    return;
                                }
                                fileSize = outFile.length();
                                outPath = outFile.getAbsolutePath();
                                log("try again after compress save path: " + outPath);
                                log("try again after compress file size: " + fileSize);
                            }

                            // Exactly one file is emitted, so concatMap starts exactly one upload
                            // per photo.
                            emitter.onNext(outFile);
                            emitter.onComplete();
                        }
                    }
                }.setData(getActivity(), path))
                .concatMap(new Function<File, ObservableSource<String>>()
                {
                    @Override
                    public ObservableSource<String> apply(File file) throws Exception
                    {
                        log("compress image successful. ");
                        // Uploads under productCode and flowNo with the current imageType field as
                        // the image type; XytsResponseFunction then maps the response to the
                        // String URL the success consumer gets.
                        return (ObservableSource) XytsApi().datumUpload(productCode, flowNo, SFTImageActivity.this.imageType,
                                file);
                    }
                })
                .map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe((Consumer<String>) url ->
                {
                    dismissSimpleLoading();
                    // Every tile whose type equals the imageType field receives the URL; check()
                    // later copies these URLs into the fields sent on save or submit.
                    for (int i = 0; i < mData.size(); i++)
                    {
                        if (mData.get(i).getImageType().equals(this.imageType))
                        {
                            mData.get(i).setImageUrl(url);
                        }
                        merchantImageAdapter.notifyDataSetChanged();
                    }

                }, (Consumer<Throwable>) throwable ->
                {
                    dismissSimpleLoading();
                    AppUtil.dealException(getActivity(), throwable, R.string.xyts_update_image);
                })
        );

    }

    /**
     * Forwards to the two-argument log overload with this activity's name as the tag.
     */
    private static void log(String content)
    {
        log("SFTImageActivity", content);
    }

    /**
     * Asks for CAMERA permission; when granted it shows a popup whose first option opens the
     * camera and whose second opens the album, and when denied it shows the explanation dialog.
     */
    public void SubmitOnClicl()
    {
        subscribePermission = new RxPermissions((FragmentActivity) SFTImageActivity.this.getActivity())
                .request(Manifest.permission.CAMERA)
                .subscribe(granted ->
                {
                    if (granted)
                    {
                        MerchantIncomingImagePopupWinod merchantIncomingImagePopupWinod = new MerchantIncomingImagePopupWinod(SFTImageActivity.this.getActivity());
                        merchantIncomingImagePopupWinod.setOnItemClickListener(new MerchantIncomingImagePopupWinod.ItemClickListener()
                        {
                            @Override
                            public void oneClickListener()
                            {
                                // The authority string must match a FileProvider authority
                                // declared for the app, or the camera cannot be handed a file to
                                // write to.
                                EasyPhotos.createCamera(SFTImageActivity.this.getActivity(), false)
                                        .setFileProviderAuthority("com.quasavik.easybuy.fileProvider")
                                        .start(101);
                            }

                            @Override
                            public void twoClickListener()
                            {
                                // Album opened for a single pick with the puzzle and clean menus
                                // hidden; the result also arrives under request code 101.
                                EasyPhotos.createAlbum(SFTImageActivity.this.getActivity(), false, false, GlideEngine.getInstance())
                                        .setPuzzleMenu(false)
                                        .setCleanMenu(false)
                                        .start(101);
                            }
                        });
                        new XPopup.Builder(SFTImageActivity.this.getActivity())
                                .dismissOnTouchOutside(true)
                                .dismissOnBackPressed(true)
                                .enableDrag(false)
                                .asCustom(merchantIncomingImagePopupWinod)
                                .show();

                    }
                    else
                    {
                        showCameraPermissionNoteDialog();
                    }
                });
    }


    /**
     * Sends the flow number, product code, the submit flag ("TRUE" or "FALSE") and the nine image
     * URLs in one request. The flag decides which popup follows success, and any error is passed
     * to AppUtil.dealException.
     */
    public void customerIncominSaveThree(String flowNo, String productCode, String submitFlag, String idDocCopy, String idDocNational, String storeEntrancePic, String frontDeskPic, String indoorPic, String handDocImg, String licenseCopy, String accountPic, String bankAccountPic)
    {

        addSubscribe(
                ((Observable) XytsApi()
                        .customerIncominSaveThree(flowNo, productCode, submitFlag, idDocCopy, idDocNational, storeEntrancePic, frontDeskPic, indoorPic, handDocImg, licenseCopy, accountPic, bankAccountPic))
                        .map(new XytsResponseFunction())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe((Consumer<String>) data ->
                        {
                            Log.e("two", data);
                            dismissSimpleLoading();
                            // Compares the flag as given by the caller, so only the exact string
                            // "TRUE" leads to the next-step popup.
                            if (submitFlag.equals("TRUE"))
                            {
                                showNextStep();
                            }
                            else
                            {
                                showPreservation();
                            }
                        }, (Consumer<Throwable>) throwable ->
                        {
                            dismissSimpleLoading();
                            AppUtil.dealException(getActivity(), throwable, R.string.xyts_replacement_record_toast_error);
                        })
        );
    }

    /**
     * The popup cannot be closed by back or an outside tap, so its button is the only way on: it
     * opens MerchantIncomingActivity with productCode and finishes this screen.
     */
    public void showNextStep()
    {
        SFTMerchantNextStepPopupWinod merchantNextStepPopupWinod = new SFTMerchantNextStepPopupWinod(getActivity());
        merchantNextStepPopupWinod.setOnItemClickListener(new SFTMerchantNextStepPopupWinod.ItemClickListener()
        {
            @Override
            public void submitClickListener()
            {
                Intent intent = new Intent(getActivity(), MerchantIncomingActivity.class);
                intent.putExtra("productCode", productCode);
                startActivity(intent);
                finish();
                merchantNextStepPopupWinod.dismiss();
            }
        });
        new XPopup.Builder(SFTImageActivity.this.getActivity())
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .enableDrag(false)
                .asCustom(merchantNextStepPopupWinod)
                .show();
    }
    /**
     * Confirms a save; its button only dismisses the popup, and the user stays on this screen to
     * keep editing.
     */
    public void showPreservation()
    {
        SFTMerchantSavePreservationPopupWinod merchantSavePreservationPopupWinod = new SFTMerchantSavePreservationPopupWinod(getActivity());
        merchantSavePreservationPopupWinod.setOnItemClickListener(new SFTMerchantSavePreservationPopupWinod.ItemClickListener()
        {
            @Override
            public void submitClickListener()
            {
                merchantSavePreservationPopupWinod.dismiss();
            }
        });
        new XPopup.Builder(SFTImageActivity.this.getActivity())
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .enableDrag(false)
                .asCustom(merchantSavePreservationPopupWinod)
                .show();
    }
}
