/*
 * Captures a handwritten signature, joins it under an image decoded from a stored Base64 string,
 * and uploads the result. initEndOfOnCreate reads the flow identifiers from the Intent, decodes
 * the stored image into srcBitmap and starts the signature board. Submit first checks storage
 * permission, then scales the signature, stacks it under srcBitmap with splitVertical, saves the
 * JPEG to the album and resolves its file path. upImage compresses that file and uploads it with
 * productcode and flowno. On success it moves on to LklUpdataImageActivity with the returned
 * string, closing this screen and lklAgreementActivity.
 */
package com.quasavik.easybuy.activity.merchant_incoming.lkl;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.ActivityUtils;
import com.quasavik.easybuy.R;
import com.quasavik.easybuy.base.BaseOnClickListener;
import com.quasavik.easybuy.base.BaseSwipeActivity;
import com.quasavik.easybuy.net.function.XytsResponseFunction;
import com.quasavik.easybuy.utils.AppUtil;
import com.quasavik.easybuy.utils.ImageSaveUtil;
import com.quasavik.easybuy.utils.UserManager;
import com.quasavik.easybuy.wiget.SignBoradView;
import com.quasavik.easybuy.wiget.XytsSimpleToolBar;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.tbruyelle.rxpermissions2.RxPermissions;

import id.zelory.compressor.Compressor;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.ref.WeakReference;

public class LklSignBoradActivity extends BaseSwipeActivity {

    private XytsSimpleToolBar mLklSignBoradToolbar;
    private SignBoradView mLklSignBoradView;
    private Button mLklSignBoradCanl, mLklSignBoradSubmit;
    /**
     * Flow values copied from the launching Intent in initEndOfOnCreate and forwarded unchanged to
     * the upload call and to the next screen.
     */
    private String productcode = "";
    private String flowno = "";
    private String bankAccountType = "";
    private String acntArtifFlag = "";
    private String subjectType = "";
    /**
     * Image decoded from UserManager.getAgreement(); it stays null when that string is empty or
     * does not decode to a bitmap, and then submit does nothing.
     */
    private Bitmap srcBitmap;

    /**
     * Every argument is passed as a String extra; productcode and flowno go under upper-case keys,
     * which initEndOfOnCreate reads back with the same spelling.
     */
    public static void start(Activity activity, String uri, String productcode, String flowno, String bankAccountType, String acntArtifFlag, String subjectType ){
        Intent intent=new Intent(activity,LklSignBoradActivity.class);
        intent.putExtra("uri",uri);
        intent.putExtra("PRODUCTCODE",productcode);
        intent.putExtra("FLOWNO",flowno);
        intent.putExtra("bankAccountType",bankAccountType);
        intent.putExtra("acntArtifFlag",acntArtifFlag);
        intent.putExtra("subjectType",subjectType);
        activity.startActivity(intent);
    }

    @Override
    public void initInOnCreate(Bundle savedInstanceState) {
        super.initInOnCreate(savedInstanceState);
        setStatusBarLightMode();
    }

    @Override
    public void initEndOfOnCreate(Bundle savedInstanceState) {
        super.initEndOfOnCreate(savedInstanceState);
        mLklSignBoradToolbar = (XytsSimpleToolBar)findViewById( R.id.lkl_sign_borad_toolbar  );
        mLklSignBoradView = (SignBoradView)findViewById( R.id.lkl_sign_borad_view  );
        mLklSignBoradCanl = (Button)findViewById( R.id.lkl_sign_borad_canl  );
        mLklSignBoradSubmit = (Button)findViewById( R.id.lkl_sign_borad_submit  );
        setToolBarLeftBackClickListener( mLklSignBoradToolbar  );
        productcode = getIntent().getStringExtra("PRODUCTCODE");
        flowno = getIntent().getStringExtra("FLOWNO");
        bankAccountType = getIntent().getStringExtra("bankAccountType");
        acntArtifFlag = getIntent().getStringExtra("acntArtifFlag");
        subjectType = getIntent().getStringExtra("subjectType");
        // Reset before decoding so a failed or skipped decode leaves the submit guard below in
        // effect.
        srcBitmap=null;
        if (!TextUtils.isEmpty(UserManager.getAgreement())) {
            byte[] decode = Base64.decode(UserManager.getAgreement(), Base64.DEFAULT);
            Log.e("Base64", "Base64---->" + decode);
            srcBitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(decode));
            Log.e("Base64", String.valueOf("Base64---->" + (srcBitmap == null)));
        }
        mLklSignBoradView.start();
        mLklSignBoradCanl.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View view) {
                // Cancel wipes the strokes and restarts the board so a new signature can be drawn.
                mLklSignBoradView.clear();
                mLklSignBoradView.start();
            }
        });
        mLklSignBoradSubmit.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View view) {
                // isNeedPermissionCheck starts true, so the first tap only asks for storage
                // permission and returns; once granted, a second tap runs the rest.
                if (isNeedPermissionCheck) {
                    showPermissions();
                    return;
                }
                if (srcBitmap == null) {
                    return;
                }
                Bitmap result = mLklSignBoradView.getResult();
                int newWidth = srcBitmap.getWidth();
                int newHeight = srcBitmap.getHeight();

                // 计算宽高缩放率
                int mWidth = result.getWidth();
                int mHeight = result.getHeight();
                // scaleWidth maps the signature width onto the stored image width, e.g. a
                // 1080-pixel-wide signature over a 600-pixel-wide image gives 600 / 1080 ≈ 0.556.
                float scaleWidth = ((float) newWidth) / mWidth;
                float scaleHeight = ((float) newWidth) /mHeight;
                // 创建操作图片是用的matrix对象
                Matrix matrix = new Matrix();
                // 缩放图片动作
                matrix.postScale(scaleWidth, scaleHeight/2);
                result.setConfig(Bitmap.Config.ARGB_8888);
                // createBitmap applies the matrix to the whole signature; filter true smooths the
                // downscaled strokes.
                Bitmap resizeImage = Bitmap.createBitmap(result, 0, 0, mWidth, mHeight, matrix, true);

                Log.e("newWidth", "newWidth" + resizeImage.getWidth());
                Log.e("newHeight", "newHeight" + resizeImage.getHeight());
                // The stored image sits on top and the scaled signature below it.
                Bitmap mbitmap = splitVertical(srcBitmap, resizeImage);

                // The combined image is saved to the album as JPEG and its Uri is turned into a
                // file path, because the compressor in upImage reads from a File.
                Uri pathUrl = ImageSaveUtil.saveAlbum(getActivity(), mbitmap, Bitmap.CompressFormat.JPEG, 1, true);
                Log.e("ImageURL", getRealPathFromURI(getActivity(), pathUrl));

                // The loading indicator is dismissed in both the success and error consumers of
                // upImage.
                showSimpleLoading();

                upImage(getRealPathFromURI(getActivity(), pathUrl));
            }
        });
    }

    /**
     * Holds the permission request subscription; isNeedPermissionCheck is cleared only when both
     * storage permissions are granted.
     */
    private Disposable subscribePermission;
    private boolean isNeedPermissionCheck = true;

    public void showPermissions(){
        // RxPermissions emits a single true only when every requested permission is granted.
        RxPermissions rxPermissions=new RxPermissions((FragmentActivity) getActivity());
        subscribePermission = rxPermissions
                .request(Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        if (aBoolean) {
                            isNeedPermissionCheck = false;
                        } else {
                            // On denial the flag stays true, so the next submit asks again.
                            showCameraPermissionNoteDialog();
                        }
                    }
                });
    }
    /**
     * A weak reference does not keep the dialog alive, yet lets a repeat denial dismiss the
     * previous dialog before a new one is shown.
     */
    private WeakReference<QMUIDialog> wrPermissionDialog;

    //显示打开权限提示对话框
    private void showCameraPermissionNoteDialog() {
        if (wrPermissionDialog != null) {
            QMUIDialog mDialog = wrPermissionDialog.get();
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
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
                        // Resets the flag so the next submit requests permissions again.
                        isNeedPermissionCheck = true;
                    }
                })
                .addAction(R.string.xyts_settings, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        // The flag is left true, so on return submit asks again and passes once
                        // permission has been granted in settings.
                        AppUtil.openSettings(getActivity());
                    }
                })
                .create();
        // Both cancel paths are disabled so the user must choose Cancel or Settings.
        permissionDialog.setCancelable(false);
        permissionDialog.setCanceledOnTouchOutside(false);
        wrPermissionDialog = new WeakReference<>(permissionDialog);
        permissionDialog.show();
    }

    public void upImage(String filePath) {
        // The Compressor Flowable is wrapped in Observable.create so it can feed concatMap; one
        // compressed File is emitted and then completed, or the error is forwarded.
        addSubscribe(Observable.create(new ObservableOnSubscribe<File>() {
            private Context context;
            private String filePath;

            // Anonymous classes have no constructors, so this returns itself after storing the
            // Context and path needed inside subscribe.
            private ObservableOnSubscribe<File> setData(Context context, String filePath) {
                this.filePath = filePath;
                this.context = context;
                return this;
            }

            @Override
            public void subscribe(ObservableEmitter<File> e) throws Exception {
                // Quality 20 JPEG shrinks the file before upload; compression runs on the io
                // scheduler and the result comes back on the main thread.
                new Compressor(context)
                        .setQuality(20)
                        .setCompressFormat(Bitmap.CompressFormat.JPEG)
                        .compressToFileAsFlowable(new File(filePath))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<File>() {
                            @Override
                            public void accept(File file) {
                                e.onNext(file);
                                e.onComplete();
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                throwable.printStackTrace();
                                e.onError(throwable);
                            }
                        });
            }
        }.setData(getActivity(), filePath))
                .concatMap(new Function<File, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(File file) throws Exception {
                        // Uploads the compressed file with the flow identifiers and the fixed tag
                        // "proveLetter". The raw cast lets the API's observable pass concatMap's
                        // type check; XytsResponseFunction then turns its items into the String
                        // handed to the success consumer.
                        return (ObservableSource) XytsApi().datumUpload(productcode,flowno, "proveLetter",file);
                    }
                })
                .map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        dismissSimpleLoading();
                        Log.e("s",s);
                        // The returned string s is passed to LklUpdataImageActivity, then
                        // lklAgreementActivity and this screen are finished so back navigation
                        // skips both.
                        LklUpdataImageActivity.start(getActivity(),productcode,flowno,bankAccountType,acntArtifFlag,subjectType,s);
                        ActivityUtils.finishActivity(lklAgreementActivity.class);
                        finish();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissSimpleLoading();
                        // Errors, including a failed compression, are shown through
                        // AppUtil.dealException with the image error string resource.
                        AppUtil.dealException(getActivity(), throwable, R.string.xyts_lkl_merchant_info_image_error);
                    }
                }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the board started in initEndOfOnCreate and wipes its strokes.
        mLklSignBoradView.stop();
        mLklSignBoradView.clear();
    }

    /**
     * Stacks lower under upper on a canvas as wide as the wider input; e.g. 600x800 over 600x200
     * gives 600x1000, with lower drawn from y = 800. Any strip beside the narrower bitmap stays
     * transparent.
     */
    public static Bitmap splitVertical(Bitmap upper, Bitmap lower) {
        Bitmap result = Bitmap.createBitmap(Math.max(upper.getWidth(), lower.getWidth()), upper.getHeight() + lower.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(upper, 0, 0, null);
        canvas.drawBitmap(lower, 0, upper.getHeight(), null);
        return result;
    }

    /**
     * content Uris are resolved through the MediaStore DATA column of the first row, and file Uris
     * return their path. Any other scheme, or an empty cursor, returns an empty string. The cursor
     * is closed in finally even if the column lookup throws.
     */
    public String getRealPathFromURI(Context context, Uri contentUri) {
        String result = "";
        if (contentUri.getScheme().equals("content")) {
            Cursor cursor = context.getContentResolver().query(contentUri, null, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        int idx = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA);
                        result = cursor.getString(idx);
                    }
                } finally {
                    cursor.close();
                }
            }
        } else if (contentUri.getScheme().equals("file")) {
            result = contentUri.getPath();
        }
        return result;
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_lkl_sign_borad ;
    }
}
