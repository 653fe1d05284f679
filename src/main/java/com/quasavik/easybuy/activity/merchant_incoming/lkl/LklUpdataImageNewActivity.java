/*
 * Drives the image step of editing a merchant application: it shows a two-column grid of document
 * photo slots, lets the user take or pick a photo for a slot, uploads it, and then saves or
 * submits the whole set. initEndOfOnCreate reads the intent extras, asks the presenter for the
 * application detail, and builds the slot list from subjectType, bankAccountType and
 * acntArtifFlag. requestIncominDetailSuccess then fills the slot URLs and the m* string fields. A
 * slot tap records imageType and runs the camera permission check, then opens the camera or album
 * with request code 101; onActivityResult uploads the photo and requestUpImageSuccess writes the
 * returned URL into the slot. Save and submit run inputCheck, which copies slot URLs into the m*
 * fields and validates them, before requestUpDataImage. The shared butId field tells the response
 * callbacks which button started the request.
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
import com.quasavik.easybuy.bean.LklIncominDetailBean;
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
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.lxj.xpopup.XPopup;

/**
 * Implements the presenter's view callbacks; each success or failure callback first dismisses the
 * loading indicator shown before its request.
 */
public class LklUpdataImageNewActivity extends BaseSwipeActivity implements LklUpdataImageContract.View{


    /**
     * View references bound in initEndOfOnCreate; the three buttons' ids are compared against
     * butId inside the response callbacks.
     */
    private XytsSimpleToolBar mLklUpdataImageToolbar;
    private RecyclerView mLklUpdateImageRecycler;
    private Button mLklUpdataImagePreservation;
    private Button mLklUpdataImageBack;
    private Button mLklUpdataImageSubmit;


    /**
     * Created once with this activity as its view; all four request kinds go through it and answer
     * through the Success/Failure methods below.
     */
    private LklUpdataImagePresenter presenter;

    //相机权限提示框
    private WeakReference<QMUIDialog> wrPermissionDialog;
    /**
     * Holds only the most recent camera permission request, because every slot tap replaces it
     * with a new subscription.
     */
    private Disposable subscribePermission;

    //标志当前的button
    private int butId;

    /**
     * Renders the mData list itself, so a changed item URL appears only after a
     * notifyDataSetChanged call.
     */
    private MerchantImageAdapter merchantImageAdapter;

    //产品编码
    private String productcode;
    //标志对应的修改流水号
    private String flowno;

    //此条数据的类型
    private String imageType = "";
    //数据源
    private List<SFTMerchantImageBean> mData = new ArrayList<>();
    //主体类型
    private  String subjectType;
    //银行账户类型
    private String bankAccountType;
    //结算账户标志
    private String acntArtifFlag;

    //身份证正面照
    private String mIdDocCopy = "";
    //身份证反面照
    private String mIdDocNational = "";
    //结算人身份证人像面照片
    private String mPrivateIdDocCopy = "";
    //结算人身份证国徽面照片
    private String mPrivateIdDocNational = "";
    //银行卡正面照
    private String mBankCopy = "";
    /**
     * Has no grid slot and is never set by inputCheck; its value comes only from the detail
     * response, yet inputCheck requires it to be non-empty.
     */
    private String mProveLetter = "";
    //营业执照
    private String mLicenseCopy = "";
    //店铺门头照
    private String mStoreEntrancePic = "";
    //收银台照片
    private String mFrontDeskPic = "";
    //商户内照片
    private String mIndoorPic = "";
    //开户许可证
    private String mAccountPic = "";
    //授权函合影
    private String mOrganizePic = "";
    //法人授权函
    private String mBankAccountPic = "";

    /**
     *
     * @param flowno  流水号
     */
    public static void start(Activity context, String productcode, String flowno,String bankAccountType,String acntArtifFlag,String subjectType) {
        // The extra keys written here must match the ones read back in initEndOfOnCreate.
        // subjectType must be non-null because equals is called on it. For TP_MERCHANT,
        // bankAccountType and acntArtifFlag must also be non-null.
        Intent intent = new Intent(context, LklUpdataImageNewActivity.class);
        intent.putExtra("PRODUCTCODE", productcode);
        intent.putExtra("FLOWNO", flowno);
        intent.putExtra("bankAccountType", bankAccountType);
        intent.putExtra("acntArtifFlag", acntArtifFlag);
        intent.putExtra("SubjectType", subjectType);
        context.startActivity(intent);
    }


    @Override
    public void initInOnCreate(Bundle savedInstanceState) {
        super.initInOnCreate(savedInstanceState);
        setStatusBarLightMode();
    }

    @Override
    public void initEndOfOnCreate(Bundle savedInstanceState) {
        super.initEndOfOnCreate(savedInstanceState);

        mLklUpdataImageToolbar = (XytsSimpleToolBar) findViewById(R.id.lkl_updata_image_toolbar);
        mLklUpdateImageRecycler = (RecyclerView) findViewById(R.id.lkl_update_image_recycler);
        mLklUpdataImagePreservation = (Button) findViewById(R.id.lkl_updata_image_preservation);
        mLklUpdataImageBack = (Button) findViewById(R.id.lkl_updata_image_back);
        mLklUpdataImageSubmit = (Button) findViewById(R.id.lkl_updata_image_submit);


        //toolbar
        setToolBarLeftBackClickListener(mLklUpdataImageToolbar);

        //recyclerview
        mLklUpdateImageRecycler.setLayoutManager(new GridLayoutManager(getActivity(),2));
        mLklUpdateImageRecycler.addItemDecoration(new GridSpaceItemDecoration(2, 20, 65));

        //取出传入的数据

        productcode = getIntent().getStringExtra("PRODUCTCODE");
        flowno = getIntent().getStringExtra("FLOWNO");
        bankAccountType  = getIntent().getStringExtra("bankAccountType");
        acntArtifFlag = getIntent().getStringExtra("acntArtifFlag");
        subjectType = this.getIntent().getStringExtra("SubjectType");

        //实例化P层
        presenter = new LklUpdataImagePresenter(this);
        if(presenter != null){
            showSimpleLoading();
            // The detail request is sent before the slot list below is built, and its success
            // handler matches response keys against mData. butId is still 0 at this point, so that
            // handler takes the grid-filling branch, not the back-navigation one.
            presenter.requestIncominDetail(3,flowno);
        }

        //初始化导向内容
        mData.add(new SFTMerchantImageBean("身份证正面照", "idDocCopy"));
        mData.add(new SFTMerchantImageBean("身份证反面照", "idDocNational"));
        mData.add(new SFTMerchantImageBean("银行卡正面照", "bankCopy"));
        mData.add(new SFTMerchantImageBean("结算人身份证人像面", "privateIdDocCopy"));
        mData.add(new SFTMerchantImageBean("结算人身份证国徽面", "privateIdDocNational"));

        // Example: TP_MERCHANT with bankAccountType 57 and acntArtifFlag 0 gives 5 + 5 + 2 = 12
        // slots. Any other bankAccountType with flag 1 gives 5 + 4 = 9. The two branches differ
        // only by the accountPic slot, and every type string appears at most once in mData.
        if(subjectType.equals("TP_MERCHANT")){

            if(bankAccountType.equals("57")){
                mData.add(new SFTMerchantImageBean("开户许可证", "accountPic"));
                mData.add(new SFTMerchantImageBean("营业执照照片", "licenseCopy"));
                mData.add(new SFTMerchantImageBean("收银台照", "frontDeskPic"));
                mData.add(new SFTMerchantImageBean("门头照", "storeEntrancePic"));
                mData.add(new SFTMerchantImageBean("商铺内部照", "indoorPic"));
                if(acntArtifFlag.equals("0")){
                    mData.add(new SFTMerchantImageBean("授权函合影", "organizePic"));
                    mData.add(new SFTMerchantImageBean("法人授权函", "bankAccountPic"));
                }
            }else {
                mData.add(new SFTMerchantImageBean("营业执照照片", "licenseCopy"));
                mData.add(new SFTMerchantImageBean("收银台照", "frontDeskPic"));
                mData.add(new SFTMerchantImageBean("门头照", "storeEntrancePic"));
                mData.add(new SFTMerchantImageBean("商铺内部照", "indoorPic"));
                if(acntArtifFlag.equals("0")){
                    mData.add(new SFTMerchantImageBean("授权函合影", "organizePic"));
                    mData.add(new SFTMerchantImageBean("法人授权函", "bankAccountPic"));
                }
            }

        }


        // The adapter receives this same list instance, so the setImageUrl calls made later on
        // mData items are what the grid shows.
        merchantImageAdapter = new MerchantImageAdapter(getActivity(), mData);
        merchantImageAdapter.setHasStableIds(true);
        mLklUpdateImageRecycler.setAdapter(merchantImageAdapter);

        merchantImageAdapter.setOnItemClickListener(new MerchantImageAdapter.ItemClickListener() {
            @Override
            public void ItemClickListener(int position) {
                //根据position确定当前内容的type
                imageType = mData.get(position).getImageType();
                Log.e("imageType",imageType);
                SubmitOnClicl();
            }
        });


        mLklUpdataImageSubmit.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View view) {
                // Recorded so that requestUpDataImageSuccess can tell a submit apart from a save
                // when the response arrives.
                butId = view.getId();
                // inputCheck first copies the slot URLs into the m* fields, so the values sent
                // below reflect the grid at click time; nothing is sent when it returns false.
                if(inputCheck()){
                    if(presenter != null){
                        showSimpleLoading();
                        // Submit and save send the same seventeen values and differ only in the
                        // third argument: TRUE here, FALSE for save.
                        presenter.requestUpDataImage(productcode,"3",
                                "TRUE",flowno,
                                mIdDocCopy,mIdDocNational,
                                mPrivateIdDocCopy,mPrivateIdDocNational,
                                mBankCopy,mProveLetter,
                                mLicenseCopy,mStoreEntrancePic,
                                mFrontDeskPic,mIndoorPic,
                                mAccountPic,mOrganizePic,mBankAccountPic);
                    }
                }

            }
        });

        mLklUpdataImagePreservation.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View view) {
                butId = view.getId();
                if(inputCheck()){
                    if(presenter != null){
                        showSimpleLoading();
                        // Same payload as submit; after a successful save the page stays open and
                        // only shows a toast.
                        presenter.requestUpDataImage(productcode,"3",
                                "FALSE",flowno,
                                mIdDocCopy,mIdDocNational,
                                mPrivateIdDocCopy,mPrivateIdDocNational,
                                mBankCopy,mProveLetter,
                                mLicenseCopy,mStoreEntrancePic,
                                mFrontDeskPic,mIndoorPic,
                                mAccountPic,mOrganizePic,mBankAccountPic);
                    }
                }


            }
        });

        mLklUpdataImageBack.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View view) {
                // Back does not finish at once. It fetches the detail again, and
                // requestIncominDetailSuccess sees this id in butId and opens
                // LklUserInfoTwoNewActivity.
                butId = view.getId();
                if(presenter != null){
                    showSimpleLoading();
                    presenter.requestIncominDetail(2,flowno);
                }
            }
        });

    }


    /**
     * 点击弹出照片提交方式
     */
    public void SubmitOnClicl(){
        //  先监测权限，后弹出popup
        subscribePermission = new RxPermissions((FragmentActivity) getActivity())
                .request(Manifest.permission.CAMERA)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) {
                        // If granted, the camera/album popup opens. If denied, the settings prompt
                        // appears instead and no photo flow starts.
                        if (granted) {
                            //同意获取权限
                            MerchantIncomingImagePopupWinod merchantIncomingImagePopupWinod = new MerchantIncomingImagePopupWinod(getActivity());
                            merchantIncomingImagePopupWinod.setOnItemClickListener(new MerchantIncomingImagePopupWinod.ItemClickListener() {
                                @Override
                                public void oneClickListener() {

                                    //启动相机

                                    EasyPhotos.createCamera(getActivity(), false)
                                            .setFileProviderAuthority("com.quasavik.easybuy.fileProvider")//FileProvider的Authorities
                                            .start(101);//101请求码

                                }

                                // Camera and album both use request code 101, so onActivityResult
                                // handles their results in the same way.
                                @Override
                                public void twoClickListener() {

                                    //启动相册，使用Glide为图片加载引擎
                                    EasyPhotos.createAlbum(getActivity(), false, false, GlideEngine.getInstance())
                                            .setPuzzleMenu(false)//不显示拼图
                                            .setCleanMenu(false)
                                            .start(101);//101请求码

                                }
                            });
                            //popup
                            new XPopup.Builder(getActivity())
                                    .dismissOnTouchOutside(true)
                                    .dismissOnBackPressed(true)
                                    .enableDrag(false)
                                    .asCustom(merchantIncomingImagePopupWinod)
                                    .show();
                        }else {
                            showCameraPermissionNoteDialog();
                        }
                    }
                });

    }

    /**
     * 弹出提示窗
     */
    private void showCameraPermissionNoteDialog() {
        // A prompt still held from an earlier denial is dismissed first, so a repeated denial
        // replaces it instead of stacking a second dialog.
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
                        // Opens the system settings so the camera permission can be granted there;
                        // the next slot tap requests it again.
                        AppUtil.openSettings(getActivity());
                    }
                })
                .create();
        // Neither the back key nor a touch outside closes it, so the user has to pick cancel or
        // settings.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        wrPermissionDialog = new WeakReference<>(dialog);
        dialog.show();
    }

    //拍照或选图返回后，上传第一张图片
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes fall through without changing anything.
        if (Activity.RESULT_OK == resultCode){
            if (requestCode ==101){

                //获取图片路径
                ArrayList<Photo> resultPhotos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
                //是否选择了原图（结果未使用）
                data.getBooleanExtra("keyOfEasyPhotosResultSelectedOriginal", false);
                //没有图片时提示
                if (resultPhotos == null || resultPhotos.size() <= 0) {
                    showToast(R.string.xyts_take_photo_error);
                    return;
                }
                //网络请求
                if(presenter != null){
                    showSimpleLoading();
                    // Only the first returned photo is uploaded, tagged with the imageType of the
                    // last tapped slot. The URL returns through requestUpImageSuccess, or the
                    // error through requestUpImageFailure.
                    presenter.requestUpImage(getActivity(),productcode,flowno,imageType,resultPhotos.get(0).path);
                }

            }
        }

    }




    //上传图片成功  更新UI界面
    @Override
    public void requestUpImageSuccess(String url) {
        dismissSimpleLoading();
        // The URL goes to the slot whose type equals imageType when this callback runs. Since
        // types are unique in mData, at most one slot changes.
        for(int i =0 ;i < mData.size();i++){
            if(mData.get(i).getImageType().equals(imageType)){
                //获取数据源中  对应的数据源
                mData.get(i).setImageUrl(url);
            }
            merchantImageAdapter.notifyDataSetChanged();
        }
    }

    //上传图片失败
    @Override
    public void requestUpImageFailure(Throwable e) {
        dismissSimpleLoading();
        AppUtil.dealException(getActivity(), e, R.string.xyts_lkl_merchant_info_image_error);
    }

    @Override
    public void requestUpDataImageSuccess(String result) {
        //保存或者提交成功的回调
            dismissSimpleLoading();
        // butId holds the id of the button clicked last. Submit closes the page after success,
        // while save leaves it open for further edits.
        if(butId == mLklUpdataImagePreservation.getId()){
            showToast("保存成功");
        }else if (butId == mLklUpdataImageSubmit.getId()){
            showToast("提交成功成功");
            //销毁此页面、
            finish();
        }


    }

    @Override
    public void requestUpDataImageFailure(Throwable e) {
        dismissSimpleLoading();
        AppUtil.dealException(getActivity(), e, R.string.xyts_net_connect_error);
    }

    @Override
    public void requestIncominDetailSuccess(String detailJson) throws JSONException {
        dismissSimpleLoading();


        // Gson returns null for empty input; on the grid branch a null bean leaves all fields and
        // slots as they were.
        LklIncominDetailBean bean = new Gson().fromJson(detailJson, new TypeToken<LklIncominDetailBean>(){}.getType());

        // On the back path the parsed detail is not used: the previous page opens with the same
        // product code, flow number and subject type, and this page closes.
        if(butId == mLklUpdataImageBack.getId()){
            //启动上一个页面
            LklUserInfoTwoNewActivity.start(getActivity(),productcode,flowno,subjectType);
            finish();
        }else {

            if(bean != null){
                // These fields keep the server values for types with no grid entry, empty where the
                // application has none. inputCheck overwrites only the types present in mData, so
                // the rest are sent back unchanged.
                mIdDocCopy = StringUtils.null2Length0(bean.getIdDocCopy());
                mIdDocNational = StringUtils.null2Length0(bean.getIdDocNational());
                mPrivateIdDocCopy = StringUtils.null2Length0(bean.getPrivateIdDocCopy());
                mPrivateIdDocNational = StringUtils.null2Length0(bean.getPrivateIdDocNational());
                mBankCopy = StringUtils.null2Length0(bean.getBankCopy());
                mProveLetter = StringUtils.null2Length0(bean.getProveLetter());
                mLicenseCopy = StringUtils.null2Length0(bean.getLicenseCopy());
                mStoreEntrancePic = StringUtils.null2Length0(bean.getStoreEntrancePic());
                mFrontDeskPic = StringUtils.null2Length0(bean.getFrontDeskPic());
                mIndoorPic = StringUtils.null2Length0(bean.getIndoorPic());
                mAccountPic = StringUtils.null2Length0(bean.getAccountPic());
                mOrganizePic = StringUtils.null2Length0(bean.getOrganizePic());
                mBankAccountPic = StringUtils.null2Length0(bean.getBankAccountPic());

                //先转为JSONObject
                String json =  new Gson().toJson(bean);

                Log.e("json",json);

                JSONObject detailObject = new JSONObject(json);
                //拿到json 的key值  利用迭代器
                Iterator<String> resultInterator = detailObject.keys();
                while (resultInterator.hasNext()){

                    String key = resultInterator.next();
                    //key是imageType  （用于匹配数据源中的type）  根据key获取 url 赋值
                    for(int i =0 ;i < mData.size();i++){
                        // A key sets a slot only when it equals that slot's type string; keys
                        // without a matching slot change nothing in the grid.
                        if(mData.get(i).getImageType().equals(key)){
                            //获取数据源中  对应的数据源
                            mData.get(i).setImageUrl(detailObject.optString(key));
                        }

                    }

                }
                // A single refresh after all keys have been applied.
                merchantImageAdapter.notifyDataSetChanged();

            }

        }

    }

    @Override
    public void requestIncominDetailFailure(Throwable e) {
        dismissSimpleLoading();
        AppUtil.dealException(getActivity(), e, R.string.xyts_net_connect_error);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_lkl_updata_image;
    }


    /**
     * Returns true only when every required image is present. As a side effect it overwrites the
     * m* field for each type present in mData with that slot's URL; save and submit then send
     * these fields. Fields whose type has no slot keep the value loaded from the detail response.
     */
    public boolean inputCheck(){
        //根据数据源 type给对应的值赋值
        for(int i =0 ;i < mData.size();i++){
            // The slot URL replaces the field whatever its content, so an empty slot empties its
            // field and fails the matching check below.
            switch (mData.get(i).getImageType()){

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


            // These six images are required for every subject type. The first empty one stops the
            // check with a single toast and returns false. mProveLetter can pass only when the
            // detail response supplied it.
            if(TextUtils.isEmpty(mIdDocCopy)){
                showToast("信息不全，请完善信息");
                return false;
            }else if (TextUtils.isEmpty(mIdDocNational)){
                showToast("信息不全，请完善信息");
                return false;
            }else if (TextUtils.isEmpty(mPrivateIdDocCopy)){
                showToast("信息不全，请完善信息");
                return false;
            }else if (TextUtils.isEmpty(mPrivateIdDocNational)){
                showToast("信息不全，请完善信息");
                return false;
            }else if (TextUtils.isEmpty(mBankCopy)){
                showToast("信息不全，请完善信息");
                return false;
            }else if (TextUtils.isEmpty(mProveLetter)){
                showToast("信息不全，请完善信息");
                return false;
            }
            // Both TP_MERCHANT branches require the same four shop images: licence, front desk,
            // store entrance and indoor.
            if(subjectType.equals("TP_MERCHANT")){
                if(bankAccountType.equals("57")){

                    if(TextUtils.isEmpty(mLicenseCopy)){
                        showToast("信息不全，请完善信息");
                        return false;
                    }else if (TextUtils.isEmpty(mFrontDeskPic)){
                        showToast("信息不全，请完善信息");
                        return false;
                    }else if (TextUtils.isEmpty(mStoreEntrancePic)){
                        showToast("信息不全，请完善信息");
                        return false;
                    }else if (TextUtils.isEmpty(mIndoorPic)){
                        showToast("信息不全，请完善信息");
                        return false;
                    }
                    // Only under bankAccountType 57, and only when acntArtifFlag is 0, are the two
                    // authorisation images required. accountPic is never required.
                    if(acntArtifFlag.equals("0")){

                        if(TextUtils.isEmpty(mOrganizePic )){
                            showToast("信息不全，请完善信息");
                            return false;
                        }else if (TextUtils.isEmpty(mBankAccountPic)){
                            showToast("信息不全，请完善信息");
                            return false;
                        }

                    }
                }else {
                    // With any other bankAccountType, only the four shop images are required for
                    // TP_MERCHANT.
                    if(TextUtils.isEmpty(mLicenseCopy)){
                        showToast("信息不全，请完善信息");
                        return false;
                    }else if (TextUtils.isEmpty(mFrontDeskPic)){
                        showToast("信息不全，请完善信息");
                        return false;
                    }else if (TextUtils.isEmpty(mStoreEntrancePic)){
                        showToast("信息不全，请完善信息");
                        return false;
                    }else if (TextUtils.isEmpty(mIndoorPic)){
                        showToast("信息不全，请完善信息");
                        return false;
                    }

                }

            }




        return true;
    }

}
