/*
 * A merchant onboarding screen that collects the document photos for one application, identified
 * by the flowNo extra, and saves or submits them to the server. On start it fetches any images
 * already on file and builds a two-column grid of image slots; which slots appear depends on the
 * subjectType, bankAccountType and acntArtifFlag extras. Tapping a slot records its type in
 * imageType, asks for camera permission and lets the user shoot or pick a photo. The photo comes
 * back through onActivityResult, is compressed and uploaded, and the returned URL is stored on the
 * matching slot. Save and submit copy the slot URLs into per-document fields, check that every
 * required one is set, then send them all in one request.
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
import android.widget.TextView;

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
import com.quasavik.easybuy.bean.FYMerchantNew;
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
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

import com.lxj.xpopup.XPopup;

public class FYImageNewActivity extends BaseSwipeActivity {

    private RecyclerView mXytsFyImageRecycler;

    private XytsSimpleToolBar mXytsFyImageToolbar;
    private Button mXytsFyMerchantPreservation, mXytsFyMerchantBack, mXytsFyMerchantSubmit;
    private View mXytsLinearOneView, mXytsLinearTwoView;
    private TextView mXytsText1, mXytsText2, mXytsText3, mXytsOneTxt, mXytsTwoText, mXytsThreeText;
    /**
     * Holds the permission explanation dialog weakly, so a second denial can find and dismiss the
     * earlier dialog while the reference itself keeps nothing alive.
     */
    private WeakReference<QMUIDialog> wrPermissionDialog;
    private Disposable subscribePermission;
    private MerchantImageAdapter merchantImageAdapter;

    /**
     * Filled from the intent extras in initEndOfOnCreate and passed back unchanged when returning
     * to FYSettlementNewActivity. The three type codes choose both the slot list and the checks in
     * check().
     */
    private String subjectType = "", bankAccountType = "", flowNo = "", productCode = "";

    /**
     * One image URL per document type. Each starts empty, is filled from the server by
     * getIncominDetailThree, and is overwritten by check() from the matching slot before every
     * save or submit. acntArtifFlag is the exception: it comes only from the intent.
     */
    private String idDocCopy = "", idDocNational = "", storeEntrancePic = "", licenseCopy = "", organizePic = "", taxRegisterPic = "", accountPic = "", handDocImg = "", bankCopy = "",
            privateIdDocCopy = "", privateIdDocNational = "", unincorporateIdPic = "", proveLetter = "", acntArtifFlag = "",indoorPic = "";
    /**
     * Image slots in grid order. Each pairs a display label with an imageType key, and that key
     * matches a field name above, a key in the server detail JSON, and the type sent with an
     * upload.
     */
    private List<SFTMerchantImageBean> mData = new ArrayList<>();

    /**
     * Type key of the slot the user last tapped. The upload pipeline reads it when the upload
     * starts and again when the result arrives, to decide which slot gets the returned URL.
     */
    private String imageType = "", imageFace = "", imageBack = "";

    @Override
    public void initInOnCreate( Bundle savedInstanceState )
    {
        super.initInOnCreate( savedInstanceState );
        setStatusBarLightMode ();
    }

    /**
     * Reads the extras, starts fetching the saved detail, builds the slot list for the subject
     * type, and wires the grid and the three buttons.
     */
    @Override
    public void initEndOfOnCreate( Bundle savedInstanceState )
    {
        super.initEndOfOnCreate( savedInstanceState );
        initView ();
        setToolBarLeftBackClickListener ( mXytsFyImageToolbar );
        subjectType = getIntent ().getStringExtra ( "subjectType" );
        bankAccountType = getIntent ().getStringExtra ( "bankAccountType" );
        productCode = getIntent ().getStringExtra ( "productCode" );
        flowNo = getIntent ().getStringExtra ( "flowNo" );
        acntArtifFlag = getIntent ().getStringExtra ( "acntArtifFlag" );
        // The detail callback is delivered on the main thread, which is still running this method,
        // so mData and merchantImageAdapter are both in place before the callback fills them in.
        // The loading indicator is dismissed in either callback.
        showSimpleLoading ();
        getIncominDetailThree ( 3,flowNo );
        // The four common slots come first for every subject type. An unrecognised subjectType
        // gets only these four, and check() then requires only these four.
        mData.add ( new SFTMerchantImageBean ( "法人身份证正面照", "idDocCopy" ) );
        mData.add ( new SFTMerchantImageBean ( "法人身份证反面照", "idDocNational" ) );
        mData.add ( new SFTMerchantImageBean ( "门脸照片", "indoorPic" ) );
        mData.add ( new SFTMerchantImageBean ( "门头照片", "storeEntrancePic" ) );
        // Slot counts per case, for example: subjectType "0" with bankAccountType "2" and
        // acntArtifFlag "0" gives 4 + 4 + 1 + 3 = 12 slots. With bankAccountType "1" and
        // acntArtifFlag "1" it gives 8.
        if(subjectType.equals ( "0" ))
        {
            mData.add ( new SFTMerchantImageBean ( "营业执照", "licenseCopy" ) );
            mData.add ( new SFTMerchantImageBean ( "组织机构代码证", "organizePic" ) );
            mData.add ( new SFTMerchantImageBean ( "税务登记证", "taxRegisterPic" ) );
            mData.add ( new SFTMerchantImageBean ( "开户许可证", "accountPic" ) );
            if(bankAccountType.equals ( "2" )){
                mData.add ( new SFTMerchantImageBean ( "入账卡正面", "bankCopy" ) );
            }
            if(acntArtifFlag.equals ( "0" )){
                mData.add ( new SFTMerchantImageBean ( "非法人身份证正面", "privateIdDocCopy" ) );
                mData.add ( new SFTMerchantImageBean ( "非法人身份证反面面", "privateIdDocNational" ) );
                mData.add ( new SFTMerchantImageBean ( "入账非法人证明", "unincorporateIdPic" ) );
            }
        } else if(subjectType.equals ( "1" ))
        {
            mData.add ( new SFTMerchantImageBean ( "营业执照", "licenseCopy" ) );
            mData.add ( new SFTMerchantImageBean ( "开户许可证", "accountPic" ) );
            if(bankAccountType.equals ( "2" )){
                mData.add ( new SFTMerchantImageBean ( "入账卡正面", "bankCopy" ) );
            }
            if(acntArtifFlag.equals ( "0" )){
                mData.add ( new SFTMerchantImageBean ( "非法人身份证正面", "privateIdDocCopy" ) );
                mData.add ( new SFTMerchantImageBean ( "非法人身份证反面面", "privateIdDocNational" ) );
                mData.add ( new SFTMerchantImageBean ( "入账非法人证明", "unincorporateIdPic" ) );
            }
        } else if(subjectType.equals ( "A" ))
        {
            // Type "A" always gets the bank card slot, whatever bankAccountType is, so it has
            // exactly 6 slots.
            mData.add ( new SFTMerchantImageBean ( "手持证件照", "handDocImg" ) );
            mData.add ( new SFTMerchantImageBean ( "入账卡正面", "bankCopy" ) );
        } else if(subjectType.equals ( "B" ))
        {

            // Unlike "0", "1" and "2", type "B" shows the account permit only when bankAccountType
            // is "1". So "B" with "1" has 6 slots: the 4 common, the licence and the permit.
            mData.add ( new SFTMerchantImageBean ( "营业执照", "licenseCopy" ) );
            if(bankAccountType.equals ( "1" ))
            {
                mData.add ( new SFTMerchantImageBean ( "开户许可证", "accountPic" ) );
            }
            if(bankAccountType.equals ( "2" ))
            {
                mData.add ( new SFTMerchantImageBean ( "入账卡正面", "bankCopy" ) );

            }if(acntArtifFlag.equals ( "0" )){
                mData.add ( new SFTMerchantImageBean ( "非法人身份证正面", "privateIdDocCopy" ) );
                mData.add ( new SFTMerchantImageBean ( "非法人身份证反面面", "privateIdDocNational" ) );
                mData.add ( new SFTMerchantImageBean ( "入账非法人证明", "unincorporateIdPic" ) );
            }
        } else if(subjectType.equals ( "2" ))
        {
            mData.add ( new SFTMerchantImageBean ( "营业执照", "licenseCopy" ) );
            mData.add ( new SFTMerchantImageBean ( "开户许可证", "accountPic" ) );
            if(bankAccountType.equals ( "2" )){
                mData.add ( new SFTMerchantImageBean ( "入账卡正面", "bankCopy" ) );
            }
            if(acntArtifFlag.equals ( "0" )){
                mData.add ( new SFTMerchantImageBean ( "非法人身份证正面", "privateIdDocCopy" ) );
                mData.add ( new SFTMerchantImageBean ( "非法人身份证反面面", "privateIdDocNational" ) );
                mData.add ( new SFTMerchantImageBean ( "入账非法人证明", "unincorporateIdPic" ) );
            }
            // The certifying letter is added last, so it always sits at the end of the grid for
            // type "2".
            mData.add ( new SFTMerchantImageBean ( "事业单位正面函", "proveLetter" ) );
        }

        // The adapter receives the same list object, so later setImageUrl calls on mData items
        // show up after notifyDataSetChanged.
        merchantImageAdapter = new MerchantImageAdapter ( getActivity (), mData );
        merchantImageAdapter.setHasStableIds ( true );
        mXytsFyImageRecycler.setAdapter ( merchantImageAdapter );
        merchantImageAdapter.setOnItemClickListener ( new MerchantImageAdapter.ItemClickListener () {
            @Override
            public void ItemClickListener( int position )
            {
                // imageType has to be recorded before the permission flow starts, because
                // onActivityResult and the upload read only this field to know which slot the
                // photo belongs to.
                imageType = mData.get ( position ).getImageType ();
                Log.e ( "imageType", imageType );
                SubmitOnClicl ();

            }
        } );

        mXytsFyMerchantPreservation.setOnClickListener ( new BaseOnClickListener () {
            @Override
            public void click( View view )
            {
                if(check ())
                {
                    // Save uses state 2 with submitFlag "FALSE". On success it shows the saved
                    // popup and stays here. It runs only after check() passes, so a saved draft
                    // also needs every required image.
                    customerIncominSaveFyThree ( 2, flowNo, productCode, "FALSE", idDocCopy, idDocNational, licenseCopy, storeEntrancePic,indoorPic, accountPic, bankCopy, handDocImg, proveLetter, unincorporateIdPic, privateIdDocCopy, privateIdDocNational,organizePic,taxRegisterPic );
                }
            }
        } );

        // Starts the settlement step again with all five extras and finishes this screen, instead
        // of returning to an earlier instance. Images uploaded here stay on the server, but slot
        // URLs not yet saved are not passed along.
        mXytsFyMerchantBack.setOnClickListener ( new BaseOnClickListener () {
            @Override
            public void click( View view )
            {
                Intent intent = new Intent ( getActivity (), FYSettlementNewActivity.class );
                intent.putExtra ( "subjectType", subjectType );
                intent.putExtra ( "bankAccountType", bankAccountType );
                intent.putExtra ( "productCode", productCode );
                intent.putExtra ( "flowNo", flowNo );
                intent.putExtra ( "acntArtifFlag", acntArtifFlag );
                startActivity ( intent );
                finish ();
            }
        } );
        // Does the same as the back button, so the toolbar's right action and the back button
        // behave alike.
        mXytsFyImageToolbar.setRightBackClickListener ( new BaseOnClickListener () {
            @Override
            public void click( View view )
            {
                Intent intent = new Intent ( getActivity (), FYSettlementNewActivity.class );
                intent.putExtra ( "subjectType", subjectType );
                intent.putExtra ( "bankAccountType", bankAccountType );
                intent.putExtra ( "productCode", productCode );
                intent.putExtra ( "flowNo", flowNo );
                intent.putExtra ( "acntArtifFlag", acntArtifFlag );
                startActivity ( intent );
                finish ();
            }
        } );
        mXytsFyMerchantSubmit.setOnClickListener ( new BaseOnClickListener () {
            @Override
            public void click( View view )
            {
                if(check ())
                {
                    // Submit uses state 1 with submitFlag "TRUE". On success it moves on through
                    // showNextStep.
                    customerIncominSaveFyThree ( 1, flowNo, productCode, "TRUE", idDocCopy, idDocNational, licenseCopy, storeEntrancePic, indoorPic, accountPic, bankCopy, handDocImg, proveLetter, unincorporateIdPic, privateIdDocCopy, privateIdDocNational, organizePic,taxRegisterPic );
                }
            }
        } );
    }

    /**
     * Looks up every view used here and sets up the image grid. The recycler gets a two-column
     * grid layout manager, so slots fill left to right, two per row.
     */
    private void initView()
    {
        mXytsFyImageToolbar = findViewById ( R.id.xyts_fy_image_toolbar );
        mXytsFyMerchantPreservation = findViewById ( R.id.xyts_fy_merchant_preservation );
        mXytsFyMerchantBack = findViewById ( R.id.xyts_fy_merchant_back );
        mXytsFyMerchantSubmit = findViewById ( R.id.xyts_fy_merchant_submit );
        mXytsOneTxt = findViewById ( R.id.xyts_one_txt );
        mXytsLinearOneView = findViewById ( R.id.xyts_linear_one_view );
        mXytsTwoText = findViewById ( R.id.xyts_two_text );
        mXytsLinearTwoView = findViewById ( R.id.xyts_linear_two_view );
        mXytsThreeText = findViewById ( R.id.xyts_three_text );
        mXytsText1 = findViewById ( R.id.xyts_text_1 );
        mXytsText2 = findViewById ( R.id.xyts_text_2 );
        mXytsText3 = findViewById ( R.id.xyts_text_3 );
        mXytsFyImageRecycler = findViewById ( R.id.xyts_fy_image_recycler );
        //一定要设置这个布局管理器
        mXytsFyImageRecycler.setLayoutManager ( new GridLayoutManager ( getActivity (), 2 ) );
        mXytsFyImageRecycler.addItemDecoration ( new GridSpaceItemDecoration ( 2, 20, 65 ) );
    }

    /**
     * Requests the camera permission through RxPermissions. When granted it shows a chooser popup;
     * when denied it shows the explanation dialog. Both choices launch EasyPhotos with request
     * code 101, so onActivityResult handles camera and album results the same way.
     */
    public void SubmitOnClicl()
    {
        subscribePermission = new RxPermissions ( (FragmentActivity) getActivity () ).request ( Manifest.permission.CAMERA ).subscribe ( new Consumer<Boolean> () {
            @Override
            public void accept( Boolean aBoolean ) throws Exception
            {
                if(aBoolean)
                {
                    MerchantIncomingImagePopupWinod merchantIncomingImagePopupWinod = new MerchantIncomingImagePopupWinod ( getActivity () );
                    merchantIncomingImagePopupWinod.setOnItemClickListener ( new MerchantIncomingImagePopupWinod.ItemClickListener () {
                        @Override
                        public void oneClickListener()
                        {
                            // The file provider authority passed here is the one EasyPhotos uses
                            // to share the camera output file.
                            EasyPhotos.createCamera ( getActivity (), false ).setFileProviderAuthority ( "com.quasavik.easybuy.fileProvider" ).start ( 101 );

                        }

                        @Override
                        public void twoClickListener()
                        {
                            EasyPhotos.createAlbum ( getActivity (), false, false, GlideEngine.getInstance () ).setPuzzleMenu ( false ).setCleanMenu ( false ).start ( 101 );
                        }
                    } );
                    // The chooser can be closed by tapping outside it or pressing back. In that
                    // case no activity starts and imageType just keeps the tapped slot's key.
                    new XPopup.Builder ( getActivity () ).dismissOnTouchOutside ( true ).dismissOnBackPressed ( true ).enableDrag ( false ).asCustom ( merchantIncomingImagePopupWinod ).show ();
                } else
                {
                    showCameraPermissionNoteDialog ();
                }
            }
        } );
    }

    /**
     * Replaces any earlier permission dialog with a new one that offers Cancel or a jump to the
     * app settings.
     */
    private void showCameraPermissionNoteDialog()
    {
        // A denial while the earlier dialog is still showing closes that one first, so only one
        // explanation is visible at a time.
        if(wrPermissionDialog != null)
        {
            QMUIDialog dialog = wrPermissionDialog.get ();
            if(dialog != null && dialog.isShowing ())
            {
                dialog.dismiss ();
            }
            wrPermissionDialog.clear ();
        }
        QMUIDialog dialog = new QMUIDialog.MessageDialogBuilder ( getActivity () ).setTitle ( R.string.xyts_permission_title ).setMessage ( R.string.xyts_camera_permission_tips ).addAction ( R.string.xyts_cancel, new QMUIDialogAction.ActionListener () {
            @Override
            public void onClick( QMUIDialog dialog, int index )
            {
                dialog.dismiss ();
            }
        } ).addAction ( R.string.xyts_settings, new QMUIDialogAction.ActionListener () {
            @Override
            public void onClick( QMUIDialog dialog, int index )
            {
                dialog.dismiss ();
                AppUtil.openSettings ( getActivity () );
            }
        } ).create ();
        // With no cancel by back or outside touch, the user has to pick one of the two actions.
        dialog.setCancelable ( false );
        dialog.setCanceledOnTouchOutside ( false );
        wrPermissionDialog = new WeakReference<> ( dialog );
        dialog.show ();
    }

    /**
     * Only successful results with request code 101 are handled; a cancelled capture or pick does
     * nothing. Only the first returned photo is used, so each upload fills exactly one slot.
     */
    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data )
    {
        super.onActivityResult ( requestCode, resultCode, data );
        if (RESULT_OK == resultCode)
        {
            if(requestCode == 101)
            {
                // An empty or missing photo list shows an error toast instead of starting an
                // upload.
                ArrayList<Photo> resultPhotos = data.getParcelableArrayListExtra ( EasyPhotos.RESULT_PHOTOS );
                boolean selectedOriginal = data.getBooleanExtra ( EasyPhotos.RESULT_SELECTED_ORIGINAL, false );
                if(resultPhotos != null && resultPhotos.size () > 0)
                {
                    // The loading indicator shown here is dismissed by the upload's success or
                    // error callback.
                    showSimpleLoading ();
                    upImageFile (resultPhotos.get ( 0 ).path);
                } else
                {
                    showToast ( R.string.xyts_take_photo_error );
                }
            }
        }
    }

    /**
     * Compresses the image at path on an IO thread, uploads it for the current imageType, and on
     * success writes the returned URL into every slot with that type. Failure at any stage goes to
     * the error consumer.
     */
    public void upImageFile( String path )
    {
        addSubscribe ( Observable.create ( new ObservableOnSubscribe<File> () {
            private Context context;
            private String filePath;

            // Copies the context and path into the anonymous emitter and returns it, so the values
            // can be bound in the same expression that passes it to Observable.create.
            private ObservableOnSubscribe<File> setData( Context context, String filePath )
            {
                this.filePath = filePath;
                this.context = context;
                return this;
            }

            @Override
            public void subscribe( ObservableEmitter<File> emitter ) throws Exception
            {
                log ( "start to compress image. " );
                // A null result from ImageEngine ends the stream with an error carrying the path,
                // and the error consumer then shows the upload failure.
                File file = ImageEngine.compress ( context, filePath );
                if(null == file)
                {
                    // 错误
                    emitter.onError ( new RuntimeException ( "compress image error,file path: " + filePath ) );
                    return;
                }
                long size = file.length ();
                String destPath = file.getAbsolutePath ();
                log ( "after compress save path: " + destPath );
                log ( "after compress file size: " + size );
                // The threshold is 2,000,000 bytes. For example, a first pass that yields
                // 2,500,000 bytes triggers a second compression of that output. Whatever the
                // second pass produces is uploaded, even if it is still larger.
                if(size > 2000 * 1000)
                {
                    // 压缩后仍超过2m时再压缩一次
                    log ( "file size > 200kb,we need compress again." );
                    file = ImageEngine.compress ( context, destPath );
                    if(null == file)
                    {
                        emitter.onError ( new RuntimeException ( "compress image error,file path: " + destPath ) );
                        return;
                    }
                    size = file.length ();
                    log ( "try again after compress save path: " + file.getAbsolutePath () );
                    log ( "try again after compress file size: " + size );
                }
                emitter.onNext ( file );
                emitter.onComplete ();
            }
        }.setData ( getActivity (), path ) ).concatMap ( new Function<File, ObservableSource<String>> () {
            @Override
            public ObservableSource<String> apply( File file ) throws Exception
            {
                log ( "compress image successful. " );
                // The upload is tagged with productCode, flowNo and the imageType current at this
                // moment.
                Observable<String> obs = XytsApi ().datumUpload ( productCode,flowNo, imageType, file );
                return obs;
            }
        } ).map ( new XytsResponseFunction () ).observeOn ( AndroidSchedulers.mainThread () ).subscribeOn ( Schedulers.io () ).subscribe ( new Consumer<String> () {
            @Override
            public void accept( String result ) throws Exception
            {
                dismissSimpleLoading ();
                // Matches on imageType rather than on a position. Each slot type appears at most
                // once in mData, so one slot changes, then the grid redraws.
                for(int i = 0; i < mData.size (); i++)
                {

                    if(mData.get ( i ).getImageType ().equals ( imageType ))
                    {

                        mData.get ( i ).setImageUrl ( result );
                    }
                    merchantImageAdapter.notifyDataSetChanged ();
                }
            }
        }, new Consumer<Throwable> () {
            @Override
            public void accept( Throwable throwable ) throws Exception
            {
                Log.e ( "图片路径", "" + throwable );
                dismissSimpleLoading ();
                // The error is reported with the image-upload message, and the slot keeps its
                // previous URL.
                AppUtil.dealException ( getActivity (), throwable, R.string.xyts_update_image );

            }
        } ) );
    }

    public boolean check()
    {
        // First copies each slot's URL into the field of the same name, so uploads made on this
        // screen replace values loaded from the server. Fields whose type has no slot for this
        // subjectType keep the loaded value (empty where the application has none) and are still
        // sent on save.
        for(int i = 0; i < mData.size (); i++)
        {
            switch(mData.get ( i ).getImageType ())
            {
                case "idDocCopy":
                    idDocCopy = mData.get ( i ).getImageUrl ();
                    break;
                case "idDocNational":
                    idDocNational = mData.get ( i ).getImageUrl ();
                    break;
                case "storeEntrancePic":
                    storeEntrancePic = mData.get ( i ).getImageUrl ();
                    break;
                case "indoorPic":
                    indoorPic = mData.get ( i ).getImageUrl ();
                    break;
                case "organizePic":
                    organizePic = mData.get ( i ).getImageUrl ();
                    break;
                case "taxRegisterPic":
                    taxRegisterPic = mData.get ( i ).getImageUrl ();
                    break;
                case "licenseCopy":
                    licenseCopy = mData.get ( i ).getImageUrl ();
                    break;
                case "accountPic":
                    accountPic = mData.get ( i ).getImageUrl ();
                    break;
                case "handDocImg":
                    handDocImg = mData.get ( i ).getImageUrl ();
                    break;
                case "bankCopy":
                    bankCopy = mData.get ( i ).getImageUrl ();
                    break;
                case "privateIdDocCopy":
                    privateIdDocCopy = mData.get ( i ).getImageUrl ();
                    break;
                case "privateIdDocNational":
                    privateIdDocNational = mData.get ( i ).getImageUrl ();
                    break;
                case "unincorporateIdPic":
                    unincorporateIdPic = mData.get ( i ).getImageUrl ();
                    break;
                case "proveLetter":
                    proveLetter = mData.get ( i ).getImageUrl ();
                    break;
            }
        }
        // Checks run in a fixed order and stop at the first empty URL, all showing the same
        // incomplete-information toast. The order is the two legal-person ID sides, the storefront
        // photo, the indoor photo, then the subject-specific documents.
        if(TextUtils.isEmpty ( idDocCopy ))
        {
            showToast ( "信息不全，请完善信息" );
            return false;
        }
        if(TextUtils.isEmpty ( idDocNational ))
        {
            showToast ( "信息不全，请完善信息" );
            return false;
        }
        //门头照片 门脸照  门脸照片：需要上传
        if(TextUtils.isEmpty ( storeEntrancePic ))
        {
            showToast ( "信息不全，请完善信息" );
            return false;
        }
        if(TextUtils.isEmpty ( indoorPic ))
        {
            showToast ( "信息不全，请完善信息" );
            return false;
        }
        // Each branch requires the documents whose slots initEndOfOnCreate added for the same
        // subjectType, bankAccountType and acntArtifFlag. A field can therefore be empty only if
        // the user never filled a slot that is actually shown.
        if(subjectType.equals ( "0" ))
        {
            if(TextUtils.isEmpty ( licenseCopy ))
            {
                showToast ( "信息不全，请完善信息" );
                return false;
            }
            if(TextUtils.isEmpty ( organizePic ))
            {
                showToast ( "信息不全，请完善信息" );
                return false;
            }
            if(TextUtils.isEmpty ( taxRegisterPic ))
            {
                showToast ( "信息不全，请完善信息" );
                return false;
            }
            if(TextUtils.isEmpty ( accountPic ))
            {
                showToast ( "信息不全，请完善信息" );
                return false;
            }
            if(bankAccountType.equals ( "2" ))
            {
                if(TextUtils.isEmpty ( bankCopy ))
                {
                    showToast ( "信息不全，请完善信息" );
                    return false;
                }
            }
            if(acntArtifFlag.equals ( "0" )){
                if(TextUtils.isEmpty ( privateIdDocCopy ))
                {
                    showToast ( "信息不全，请完善信息" );
                    return false;
                }
                if(TextUtils.isEmpty ( privateIdDocNational ))
                {
                    showToast ( "信息不全，请完善信息" );
                    return false;
                }

                if(TextUtils.isEmpty ( unincorporateIdPic ))
                {
                    showToast ( "信息不全，请完善信息" );
                    return false;
                }
            }
        } else if(subjectType.equals ( "1" ))
        {
            if(TextUtils.isEmpty ( licenseCopy ))
            {
                showToast ( "信息不全，请完善信息" );
                return false;
            }
            if(TextUtils.isEmpty ( accountPic ))
            {
                showToast ( "信息不全，请完善信息" );
                return false;
            }

            if(bankAccountType.equals ( "2" ))
            {
                if(TextUtils.isEmpty ( bankCopy ))
                {
                    showToast ( "信息不全，请完善信息" );
                    return false;
                }
            }

            if(acntArtifFlag.equals ( "0" )){
                if(TextUtils.isEmpty ( privateIdDocCopy ))
                {
                    showToast ( "信息不全，请完善信息" );
                    return false;
                }
                if(TextUtils.isEmpty ( privateIdDocNational ))
                {
                    showToast ( "信息不全，请完善信息" );
                    return false;
                }
                if(TextUtils.isEmpty ( unincorporateIdPic ))
                {
                    showToast ( "信息不全，请完善信息" );
                    return false;
                }
            }
        } else if(subjectType.equals ( "A" ))
        {
            // Type "A" requires the handheld ID photo and the bank card, whatever bankAccountType
            // is.
            if(TextUtils.isEmpty ( handDocImg ))
            {
                showToast ( "信息不全，请完善信息" );
                return false;
            }
            if(TextUtils.isEmpty ( bankCopy ))
            {
                showToast ( "信息不全，请完善信息" );
                return false;
            }
        } else if(subjectType.equals ( "B" ))
        {
            if(TextUtils.isEmpty ( licenseCopy ))
            {
                showToast ( "信息不全，请完善信息" );
                return false;
            }
            // For "B" a bankAccountType other than "1" or "2" requires neither the permit nor the
            // bank card.
            if(bankAccountType.equals ( "1" ))
            {
                if(TextUtils.isEmpty ( accountPic ))
                {
                    showToast ( "信息不全，请完善信息" );
                    return false;
                }
            }
            if(bankAccountType.equals ( "2" ))
            {
                if(TextUtils.isEmpty ( bankCopy ))
                {
                    showToast ( "信息不全，请完善信息" );
                    return false;
                }
            }
            if(acntArtifFlag.equals ( "0" )){
                if(TextUtils.isEmpty ( privateIdDocCopy ))
                {
                    showToast ( "信息不全，请完善信息" );
                    return false;
                }
                if(TextUtils.isEmpty ( privateIdDocNational ))
                {
                    showToast ( "信息不全，请完善信息" );
                    return false;
                }
                if(TextUtils.isEmpty ( unincorporateIdPic ))
                {
                    showToast ( "信息不全，请完善信息" );
                    return false;
                }
            }
        } else if(subjectType.equals ( "2" ))
        {
            if(TextUtils.isEmpty ( licenseCopy ))
            {
                showToast ( "信息不全，请完善信息" );
                return false;
            }
            if(TextUtils.isEmpty ( accountPic ))
            {
                showToast ( "信息不全，请完善信息" );
                return false;
            }
            if(bankAccountType.equals ( "2" ))
            {
                if(TextUtils.isEmpty ( bankCopy ))
                {
                    showToast ( "信息不全，请完善信息" );
                    return false;
                }
            }

            if(acntArtifFlag.equals ( "0" )){
                if(TextUtils.isEmpty ( privateIdDocCopy ))
                {
                    showToast ( "信息不全，请完善信息" );
                    return false;
                }
                if(TextUtils.isEmpty ( privateIdDocNational ))
                {
                    showToast ( "信息不全，请完善信息" );
                    return false;
                }
                if(TextUtils.isEmpty ( unincorporateIdPic ))
                {
                    showToast ( "信息不全，请完善信息" );
                    return false;
                }
            }

            // The certifying letter is checked last and only for type "2".
            if(TextUtils.isEmpty ( proveLetter ))
            {
                showToast ( "信息不全，请完善信息" );
                return false;
            }
        }
        // Any subjectType outside the five handled codes passes once the four common images are
        // present.
        return true;
    }

    /**
     * Sends compression progress through the two-argument log with a fixed tag.
     */
    private static void log( String msg )
    {
        log ( "SFTImageActivity", msg );
    }

    /**
     * Sends every document URL in one request. The parameters shadow the fields of the same names,
     * so the values used are the ones check() has just refreshed. state takes no part in the
     * request; it only picks what happens after success.
     */
    public void customerIncominSaveFyThree( int state, String flowNo, String productCode, String submitFlag, String idDocCopy, String idDocNational, String licenseCopy, String storeEntrancePic, String indoorPic,String accountPic, String bankCopy, String handDocImg, String proveLetter, String unincorporateIdPic, String privateIdDocCopy, String privateIdDocNational, String organizePic, String taxRegisterPic )
    {
        addSubscribe ( XytsApi ().customerIncominSaveFyThree ( flowNo, productCode, submitFlag, idDocCopy, idDocNational, licenseCopy, storeEntrancePic, indoorPic, accountPic, bankCopy, handDocImg, proveLetter, unincorporateIdPic, privateIdDocCopy, privateIdDocNational, organizePic, taxRegisterPic ).map ( new XytsResponseFunction () ).observeOn ( AndroidSchedulers.mainThread () ).subscribeOn ( Schedulers.io () ).subscribe ( new Consumer<String> () {
            @Override
            public void accept( String s ) throws Exception
            {
                Log.e ( "one", s );
                dismissSimpleLoading ();
                // State 2, the save button, shows the saved popup and stays. Any other value,
                // which is 1 from submit, shows the next-step popup that leaves this screen.
                if(state == 2)
                {
                    showPreservation ();
                } else
                {
                    showNextStep ();
                }
            }
        }, new Consumer<Throwable> () {
            @Override
            public void accept( Throwable throwable ) throws Exception
            {
                dismissSimpleLoading ();
                // A failed save or submit changes no state here, so the user can simply press the
                // button again.
                AppUtil.dealException ( getActivity (), throwable, R.string.xyts_replacement_record_toast_error );

            }
        } ) );
    }

    /**
     * Fetches the saved application for step typeFy and loads it into the URL fields and the
     * matching grid slots. It is called with 3 from initEndOfOnCreate.
     */
    public void getIncominDetailThree( int typeFy, String flowNo )
    {
        addSubscribe ( XytsApi ().getIncominDetail ( typeFy, flowNo ).map ( new XytsResponseFunction () ).observeOn ( AndroidSchedulers.mainThread () ).subscribeOn ( Schedulers.io () ).subscribe ( new Consumer<String> () {
            @Override
            public void accept( String s ) throws Exception
            {
                Log.e ( "new", s );
                dismissSimpleLoading ();
                // The body is parsed twice: once into the bean for the typed fields, and then,
                // below, as generic JSON so slots can be filled by key.
                FYMerchantNew fyMerchantNew = new Gson ().fromJson ( s, new TypeToken<FYMerchantNew> () {
                }.getType () );
                if(fyMerchantNew != null)
                {
                    // null2Length0 turns a missing value into an empty string. That keeps check()
                    // and the save request working with "" rather than null.
                    idDocCopy = StringUtils.null2Length0 ( fyMerchantNew.getIdDocCopy () );
                    idDocNational = StringUtils.null2Length0 ( fyMerchantNew.getIdDocNational () );
                    indoorPic = StringUtils.null2Length0 ( fyMerchantNew.getIndoorPic () );
                    storeEntrancePic = StringUtils.null2Length0 ( fyMerchantNew.getStoreEntrancePic () );
                    licenseCopy = StringUtils.null2Length0 ( fyMerchantNew.getLicenseCopy () );
                    organizePic = StringUtils.null2Length0 ( fyMerchantNew.getOrganizePic () );
                    taxRegisterPic = StringUtils.null2Length0 ( fyMerchantNew.getTaxRegisterPic () );
                    accountPic = StringUtils.null2Length0 ( fyMerchantNew.getAccountPic () );
                    handDocImg = StringUtils.null2Length0 ( fyMerchantNew.getHandDocImg () );
                    bankCopy = StringUtils.null2Length0 ( fyMerchantNew.getBankCopy () );
                    privateIdDocCopy = StringUtils.null2Length0 ( fyMerchantNew.getPrivateIdDocCopy () );
                    privateIdDocNational = StringUtils.null2Length0 ( fyMerchantNew.getPrivateIdDocNational () );
                    unincorporateIdPic = StringUtils.null2Length0 ( fyMerchantNew.getUnincorporateIdPic () );
                    proveLetter = StringUtils.null2Length0 ( fyMerchantNew.getProveLetter () );

                    // Serialising the bean back out means only its known fields are walked. Gson
                    // leaves null fields out by default, so a slot with no stored image keeps its
                    // empty URL.
                    String json = new Gson ().toJson ( fyMerchantNew );
                    Log.e ( "json", json );
                    JSONObject jsonObject = new JSONObject ( json );
                    Iterator iterator = jsonObject.keys ();
                    while(iterator.hasNext ())
                    {
                        String key = (String) iterator.next ();
                        for(int i = 0; i < mData.size (); i++)
                        {
                            // A slot is filled only when a serialised key equals its imageType
                            // string exactly. Keys with no slot on this screen are ignored.
                            if(mData.get ( i ).getImageType ().equals ( key ))
                            {
                                mData.get ( i ).setImageUrl ( jsonObject.optString ( key ) );
                            }
                        }

                    }
                    // One redraw after all keys are applied refreshes every slot at once.
                    merchantImageAdapter.notifyDataSetChanged ();
                }

            }
        }, new Consumer<Throwable> () {
            @Override
            public void accept( Throwable throwable ) throws Exception
            {
                dismissSimpleLoading ();
                AppUtil.dealException ( getActivity (), throwable, R.string.xyts_replacement_record_toast_error );

            }
        } ) );
    }

    /**
     * Confirms a save. The popup cannot be closed by outside touch or back, and its button only
     * dismisses it, leaving the user on this screen to keep editing.
     */
    public void showPreservation()
    {
        SFTMerchantSavePreservationPopupWinod popupWinod = new SFTMerchantSavePreservationPopupWinod ( getActivity () );

        popupWinod.setOnItemClickListener ( new SFTMerchantSavePreservationPopupWinod.ItemClickListener () {
            @Override
            public void submitClickListener()
            {
                popupWinod.dismiss ();
            }
        } );

        new XPopup.Builder ( getActivity () ).dismissOnTouchOutside ( false ).dismissOnBackPressed ( false ).enableDrag ( false ).asCustom ( popupWinod ).show ();

    }

    public void showNextStep()
    {
        // Confirms a submit. The popup cannot be closed by outside touch or back, so its button is
        // the only way forward.
        SFTMerchantNextStepPopupWinod popupWinod = new SFTMerchantNextStepPopupWinod ( getActivity () );

        popupWinod.setOnItemClickListener ( new SFTMerchantNextStepPopupWinod.ItemClickListener () {
            @Override
            public void submitClickListener()
            {

                popupWinod.dismiss ();
                // Opens the onboarding entry screen with productCode alone and finishes this one,
                // which ends the image step for this flowNo.
                Intent intent = new Intent ( getActivity (), MerchantIncomingActivity.class );
                intent.putExtra ( "productCode", productCode );
                startActivity ( intent );
                finish ();
            }
        } );
        new XPopup.Builder ( getActivity () ).dismissOnTouchOutside ( false ).dismissOnBackPressed ( false ).enableDrag ( false ).asCustom ( popupWinod ).show ();

    }

    /**
     * Supplies the layout whose views initView looks up by id.
     */
    @Override
    public int getContentViewId()
    {
        return R.layout.activity_f_y_image;
    }
}
