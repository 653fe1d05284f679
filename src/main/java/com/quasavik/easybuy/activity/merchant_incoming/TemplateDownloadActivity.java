/*
 * Shows one template image handed over in the launching intent, scaled to the screen width, and
 * lets the user download it and copy it into the device gallery. start() puts the item into the
 * intent, and initEndOfOnCreate reads it back, sets the toolbar title, loads the image with Glide
 * and wires the download button. A click downloads the URL into the folder FileUtils creates. On
 * success the callback goes to the UI thread, which decodes the downloaded file to a Bitmap and
 * saves it: through saveImageToGallery below Android Q, or saveImageToMediaStore from Q on. A
 * toast then reports whether the copy worked.
 */
package com.quasavik.easybuy.activity.merchant_incoming;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.quasavik.easybuy.R;
import com.quasavik.easybuy.base.BaseOnClickListener;
import com.quasavik.easybuy.base.BaseSwipeActivity;
import com.quasavik.easybuy.bean.MerchantIncomingListBean;
import com.quasavik.easybuy.utils.DownloadUtil;
import com.quasavik.easybuy.utils.ToastUtil;
import com.quasavik.easybuy.wiget.XytsSimpleToolBar;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TemplateDownloadActivity extends BaseSwipeActivity {

    private Button mTemplateDownloadBut;
    private ImageView mTemplateDownloadImage;
    private XytsSimpleToolBar mTemplateDownloadToolbar;
    /**
     * Item read from the "MerchantIncomingListBean" extra; when it is null the title and image are
     * left unset and the download click returns at once.
     */
    private MerchantIncomingListBean.DataDTO merchantIncomingListBean;

    /**
     * The extra key must stay identical to the one read back with getSerializableExtra in
     * initEndOfOnCreate, or the activity receives null.
     */
    public static void start(Context context, MerchantIncomingListBean.DataDTO merchantIncomingListBean){
        Intent intent = new Intent(context,TemplateDownloadActivity.class);
        intent.putExtra("MerchantIncomingListBean",merchantIncomingListBean);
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

        mTemplateDownloadToolbar = findViewById(R.id.template_download_toolbar);
        mTemplateDownloadImage = findViewById(R.id.template_download_image);
        mTemplateDownloadBut = findViewById(R.id.template_download_but);

        setToolBarLeftBackClickListener(mTemplateDownloadToolbar);

        // Cast back from the extra stored by start(); a launch without that extra yields null
        // here.
        merchantIncomingListBean = (MerchantIncomingListBean.DataDTO) getIntent().getSerializableExtra("MerchantIncomingListBean");
        if (merchantIncomingListBean != null){
           mTemplateDownloadToolbar.setTitle(merchantIncomingListBean.getTitle());

            // Loading at original size with no transform keeps the drawable's intrinsic width and
            // height equal to the source image's. The listener relies on that for scaling, and
            // because a SimpleTarget is used Glide does not size the ImageView itself.
            Glide.with(getActivity())
                    .load(merchantIncomingListBean.getUrl())
                    .dontTransform()  // 不转换，加载原图
                    .format(DecodeFormat.PREFER_ARGB_8888)
                    .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)  // 加载原图尺寸
                    .into(new SimpleTarget<Drawable>() {
                              @Override
                              public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                  mTemplateDownloadImage.setImageDrawable(resource);
                                  //获取屏幕宽度与图片宽度的比例
                                  float scale = (float)getActivity().getWindowManager().getDefaultDisplay().getWidth() / resource.getMinimumWidth();
                                  //计算图片的宽高
                                  int width = (int)(resource.getMinimumWidth() * scale);
                                  // Both sides use the same factor, so the aspect ratio is kept;
                                  // e.g. screen width 1080 and image 540x800 give scale 2.0, so
                                  // the view becomes 1080x1600.
                                  int height = (int)(resource.getMinimumHeight() * scale);
                                  //重新适配布局参数
                                  ViewGroup.LayoutParams layoutParams = mTemplateDownloadImage.getLayoutParams();
                                  layoutParams.width = width;
                                  layoutParams.height = height;
                                  // Setting the params again is what makes the view re-layout at
                                  // the computed size; changing the fields alone does not request
                                  // a layout.
                                  mTemplateDownloadImage.setLayoutParams(layoutParams);
                              }
                          }
                    );

        }

        mTemplateDownloadBut.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                // Nothing to download without the intent item, so the loading view is never shown
                // in that case.
                if (merchantIncomingListBean == null) return;
                // The loading view is dismissed in both onDownloadSuccess and onDownloadFailed, so
                // every completed download removes it.
                showSimpleLoading();

                    // Each click builds a FileUtils, whose constructor creates the xyts_image
                    // folder when missing, and passes that folder as the download target; the path
                    // string s in the success callback is opened as the downloaded file.
                    DownloadUtil.get().download(getActivity(), merchantIncomingListBean.getUrl(), new FileUtils().getPath(), new DownloadUtil.OnDownloadListener() {
                        @Override
                        public void onDownloadSuccess(String s) {

                            Log.e("onDownloadSuccess",s);
                            // Dismissing the loading view and showing the toast touch the UI, so
                            // this block is posted with runOnUiThread; the file decode and gallery
                            // write also run inside it, on the main thread.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dismissSimpleLoading();
                                    // The toast appears after the gallery copy runs and reports
                                    // whether the copy succeeded.
                                    boolean saved = false;

                                    // MediaStore RELATIVE_PATH and IS_PENDING exist only from
                                    // Android Q, so older versions write a file straight into
                                    // external storage instead.
                                    if(Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                                        try (FileInputStream inputStream = new FileInputStream(new File(s))) {
                                            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                                            try {
                                                // An IOException from either the file open or the
                                                // save leaves saved false, so the toast below
                                                // reports failure.
                                                saved = saveImageToGallery(getActivity(),bitmap);
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                            }
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }else{
                                        Log.e("2","222222222");
                                        try (FileInputStream inputStream = new FileInputStream(new File(s))) {
                                            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                                            // saveImageToMediaStore returns false on its own
                                            // failures, so only the file open can throw here.
                                            saved = saveImageToMediaStore(getActivity(),bitmap);
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    ToastUtil.showToast(saved ? "保存成功" : "保存失败");
                                }
                            });

                        }

                        @Override
                        public void onDownloading(int progress) {
                            // Progress is only logged; no progress value reaches the UI.
                            Log.e("onDownloading",String.valueOf(progress));
                        }

                        @Override
                        public void onDownloadFailed(Exception e) {
                            // A failed download only removes the loading view; no toast tells the
                            // user.
                            dismissSimpleLoading();
                        }
                    });

            }
        });

    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_template_download;
    }

    /**
     * Writes the bitmap as a JPEG at quality 60 to a "dearxy" folder under the external storage
     * root, named by the current time in milliseconds, then asks the media scanner to index it. It
     * returns the result of compress. An IOException, including FileNotFoundException when the
     * folder cannot be made, returns false. mkdir creates only that one level.
     */
    public static boolean saveImageToGallery(Context context, Bitmap bmp) throws IOException {

        // 获取SD卡的路径下的dearxy文件目录，要保存的图片所在的文件夹
        String saveSDPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "dearxy";
            File appDir = new File(saveSDPath);

            if(!appDir.exists()){
                appDir.mkdir();
            }
                    /*
                     * 给要保存的文件起名字，这里是使用保存图片的时间
                     */
            String fileName = System.currentTimeMillis() + ".jpg";
                    /*
                     * 下面设置了保存路径，jpg。
                     */
            File file = new File(appDir, fileName);
            // Holds the compress result; it stays false if compress reports failure, even though
            // the scan broadcast is still sent.
            boolean success = false;

            try {
                FileOutputStream outputStream = new FileOutputStream(file);
                        /*
                         * 将图片压缩归档
                         */
                success = bmp.compress(Bitmap.CompressFormat.JPEG, 60, outputStream);
                /*
                 * 清空缓存
                 */
                outputStream.flush();

                /*
                 * 关闭输出流
                 */
                outputStream.close();

                // The scan request is sent only after the stream is closed, so the scanner sees
                // the complete file.
                Uri uri = Uri.fromFile(file);
                //发送通知，即时更新图库
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }

            if (success)
            {     // 如果保存成功的话
                return true;
            }
            else
            {
                return false;
            }
    }


    /**
     * 保存图片到系统相册
     * @param context 上下文
     * @param bitmap 要保存的图片
     * @return 是否保存成功
     */
    public static boolean saveImageToMediaStore(Context context, Bitmap bitmap) {

        //图片路径保存uri指针
        Uri mediaUri;

        // One timestamp feeds the file name, the added and modified dates, and the expiry.
        // MediaStore dates are in seconds, hence the division by 1000; the expiry is nowTime plus
        // 86,400,000 ms, which is 86,400 seconds later.
        long nowTime = System.currentTimeMillis();
        //对保存图片的时间标记格式化
        String nowTimeToStr = new SimpleDateFormat("yyyyMMdd-HHmmss").format(new Date(nowTime));
        //图片保存名称
        String saveFileName = String.format("xyts_%s.png", nowTimeToStr);

        //图片内容对象
        ContentValues valuesImages = new ContentValues();
        //set 图片所需目录，DIRECTORY_PICTURES是Android自带静态常量
        valuesImages.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + "xyts");
        //set 图片名
        valuesImages.put(MediaStore.MediaColumns.DISPLAY_NAME, saveFileName);
        //set 图片格式
        valuesImages.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
        //set 保存日期时间
        valuesImages.put(MediaStore.MediaColumns.DATE_ADDED, nowTime / 1000);
        //set 修改日期时间
        valuesImages.put(MediaStore.MediaColumns.DATE_MODIFIED, nowTime / 1000);
        //set 失效日期时间，设置为生成后的一天后，写入完成前若未清除会被系统相册删除。
        valuesImages.put(MediaStore.MediaColumns.DATE_EXPIRES, (nowTime + DateUtils.DAY_IN_MILLIS) / 1000);
        //set 图片写入中
        valuesImages.put(MediaStore.MediaColumns.IS_PENDING, 1);

        // The row is inserted with IS_PENDING 1 before any bytes are written, so the gallery does
        // not list a half-written image.
        ContentResolver resolver = context.getContentResolver();
        //先占好位置，等图片内容写入完成后，才放入图库中。
        mediaUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, valuesImages);
        try {
            // Open a stream to copy content into the pending file.
            try (OutputStream outputStream = resolver.openOutputStream(mediaUri)) {
                // PNG is lossless, so the quality 100 has no effect. When compress fails the
                // method returns false and leaves the pending row, whose DATE_EXPIRES lets the
                // system remove it.
                boolean saveSuccess = bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                if (!saveSuccess) {
                    return false;
                }
            }
            //变更property状态
            valuesImages.clear();
            // The values are cleared first so that the update changes only these two columns.
            // Setting IS_PENDING to 0 and removing DATE_EXPIRES publishes the image and keeps it
            // from expiring.
            valuesImages.put(MediaStore.MediaColumns.IS_PENDING, 0);
            valuesImages.putNull(MediaStore.MediaColumns.DATE_EXPIRES);
            resolver.update(mediaUri, valuesImages, null, null);

        } catch (IOException e) {
            // ContentResolver.delete(Uri, Bundle) exists only from Android R, so on Q the failed
            // pending row is left for its expiry to clean up.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                //如果保存失败。需要删除该文件。防止扰乱系统相册
                resolver.delete(mediaUri, null);
            }

            return false;
        }

        return true;
    }

    /**
     * Holds the folder path xyts_image under the external storage root and creates it, parents
     * included, when the object is built.
     */
    public static class FileUtils {
        private String path;

        public FileUtils() {
            this.path = Environment.getExternalStorageDirectory().toString() + "/xyts_image";
            File file = new File(path);
            if (!file.exists()) {
                file.mkdirs();
            }
        }

        /**
         * Only builds a File object inside the folder; nothing is created on disk.
         */
        public File createFile(String fileName) {

            return new File(this.path, fileName);
        }

        public String getPath() {
            return this.path;
        }
    }
}
