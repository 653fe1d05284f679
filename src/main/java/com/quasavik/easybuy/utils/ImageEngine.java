/*
 * Downloads, decodes, compresses and saves images on Android, using RxJava, OkHttp response
 * bodies, Luban and Glide. Network images come from HttpFactory.getFileApi().downloadImageFile and
 * base64 data URIs from DownloadBase64Runnable. Either way the bitmap is re-encoded as PNG by
 * save, at a path from getSaveImgPath (gallery-style folders) or getCachePath (an img cache
 * folder). downLoad, downloadBase64 and the two share variants run on the io scheduler, deliver on
 * the main thread, call AppUtil.notifyImageSaved and then the callback. The share variants add a
 * Luban pass and a PNG thumbnail under 32 KB, carried with the paths in a PathBean.
 */
package com.quasavik.easybuy.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.quasavik.easybuy.R;
import com.quasavik.easybuy.net.HttpFactory;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

import okhttp3.ResponseBody;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;

public final class ImageEngine {

    private static final String TAG = "ImageEngine";

    /**
     * Fire-and-forget. The subscription is not returned, errors go to an empty handler, and on
     * success ConsumerSuccess shows the saved file in iv through Glide.
     */
    @Deprecated
    public static void load(Context context, ImageView iv, String imgUrl) {
        String simpleName = context.getClass().getSimpleName();
        String cachePath = getCachePath(context);
        // getSimpleName is empty for anonymous classes, so calling with an anonymous context does
        // nothing.
        if (!TextUtils.isEmpty(cachePath) && !TextUtils.isEmpty(simpleName)) {
            // The `imgUrl`, with characters unsafe in a file name replaced, and the context class
            // name become part of the file name. The check below still keeps the path inside the
            // cache dir.
            final String savePath = cachePath + "/" + "img_" + "(" + simpleName + "_" + String.valueOf(imgUrl).replaceAll("[^A-Za-z0-9._-]", "_") + ")" + ".png";
            if (!isInsideDir(cachePath, savePath)) {
                return;
            }
            log("load img real path save: " + savePath);
            // The map runs on the io thread. DownloadImageFunction decodes the body and writes the
            // PNG, then ConsumerSuccess loads that File on the main thread.
            HttpFactory.getFileApi().downloadImageFile(imgUrl)
                    .map(new DownloadImageFunction().setPath(savePath))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ConsumerSuccess(context, iv), new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {

                        }
                    });
        }
    }

    /**
     * Saves a network image to a fresh path from getSaveImgPath and returns the subscription so
     * the caller can dispose it. When no path is found it shows a toast and returns null, and
     * callBack is not called.
     */
    public static Disposable downLoad(final Activity activity, String imgUrl, final CallBack callBack) {
        String savePath = getSaveImgPath(activity);
        if (TextUtils.isEmpty(savePath)) {
            ToastUtil.showToast(R.string.xyts_get_save_img_path_failure);
            return null;
        }
        log("load img real path save: " + savePath);

        return HttpFactory.getFileApi().downloadImageFile(imgUrl)
                .map(new DownloadImageFunction2().setPath(savePath))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String saveImgPath) throws Exception {
                        // The saved file is announced before the callback runs, both on the main
                        // thread.
                        AppUtil.notifyImageSaved(activity, saveImgPath);

                        if (callBack != null) callBack.onSuccess(saveImgPath);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                        if (callBack != null) callBack.onFailure(throwable);
                    }
                });
    }

    /**
     * Same flow as downLoad for a base64 data URI. subscribeOn takes effect wherever it is placed
     * in the chain, so the decode and save still run on io and only the subscriber runs on main.
     */
    public static Disposable downloadBase64(final Activity activity, String base64ImgContent, final CallBack callBack) {
        String savePath = getSaveImgPath(activity);

        if (TextUtils.isEmpty(savePath)) {
            ToastUtil.showToast(R.string.xyts_get_save_img_path_failure);
            return null;
        }

        log("load base64 img real path save: " + savePath);

        return Observable.create(new DownloadBase64Runnable(savePath, base64ImgContent))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String imgPath) throws Exception {
                        AppUtil.notifyImageSaved(activity, imgPath);

                        if (callBack != null) callBack.onSuccess(imgPath);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                        if (callBack != null) callBack.onFailure(throwable);
                    }
                });
    }

    /**
     * After the save, concatMap hands the saved path to createWechatShareCompressObservable.
     * onSuccess therefore gets the original saved path plus the thumbnail bytes, and an exception
     * in any stage reaches onFailure.
     */
    public static Disposable downLoadOfWechatShareImg(final Activity activity, String imgUrl, final CallBackOfWechatShareImg callBack) {
        log("downLoadOfWechatShareImg()");
        String savePath = getSaveImgPath(activity);
        if (TextUtils.isEmpty(savePath)) {
            ToastUtil.showToast(R.string.xyts_get_save_img_path_failure);
            return null;
        }
        log("load img real path save: " + savePath);

        return HttpFactory.getFileApi().downloadImageFile(imgUrl)

                .map(new DownloadImageFunction2().setPath(savePath))

                .concatMap(new Function<String, ObservableSource<PathBean>>() {
                    @Override
                    public ObservableSource<PathBean> apply(String saveImgPath) throws Exception {

                        return createWechatShareCompressObservable(activity, saveImgPath);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PathBean>() {
                    @Override
                    public void accept(PathBean saveImgPath) throws Exception {
                        // The gallery is told about the full-size saved image, not the compressed
                        // thumbnail source.
                        AppUtil.notifyImageSaved(activity, saveImgPath.getImgPath());

                        if (callBack != null)
                            callBack.onSuccess(saveImgPath.getImgPath(), saveImgPath.getThumbData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                        if (callBack != null) callBack.onFailure(throwable);
                    }
                });
    }

    /**
     * Base64 counterpart of the share download. The decode, the save and the thumbnail work all
     * run on io because of subscribeOn.
     */
    public static Disposable downloadBase64OfWechatShareImg(final Activity activity, String base64ImgContent, final CallBackOfWechatShareImg callBack) {
        log("downloadBase64OfWechatShareImg()");
        String savePath = getSaveImgPath(activity);

        if (TextUtils.isEmpty(savePath)) {
            ToastUtil.showToast(R.string.xyts_get_save_img_path_failure);
            return null;
        }

        log("load base64 img real path save: " + savePath);

        return Observable.create(new DownloadBase64Runnable(savePath, base64ImgContent))

                .concatMap(new Function<String, ObservableSource<PathBean>>() {
                    @Override
                    public ObservableSource<PathBean> apply(String saveImgPath) throws Exception {

                        return createWechatShareCompressObservable(activity, saveImgPath);
                    }
                })

                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<PathBean>() {
                    @Override
                    public void accept(PathBean saveImgPath) throws Exception {
                        AppUtil.notifyImageSaved(activity, saveImgPath.getImgPath());

                        if (callBack != null)
                            callBack.onSuccess(saveImgPath.getImgPath(), saveImgPath.getThumbData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                        if (callBack != null) callBack.onFailure(throwable);
                    }
                });
    }


    /**
     * Compresses imgPath with Luban in the background and reports the resulting file path. If the
     * first output exceeds 2,000,000 bytes, a second pass runs on it. Unlike the download methods,
     * this never returns null.
     */
    public static Disposable compress(final Activity activity, String imgPath, final CallBack callBack) {

        return Observable.create(new ObservableOnSubscribe<String>() {
            private Context context;
            private String filePath;

            // setData stores the arguments in fields and returns this, so the anonymous subscriber
            // can be configured inline inside Observable.create.
            private ObservableOnSubscribe<String> setData(Context context, String filePath) {
                this.filePath = filePath;
                this.context = context;
                return this;
            }

            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                log("start to compress image. ");

                File compressFile = compress(context, filePath);
                // A null Luban result ends the stream with an error naming the source path.
                if (compressFile == null) {
                    emitter.onError(new RuntimeException("compress image error,file path: " + filePath));
                    return;
                }

                long compressFileSize = compressFile.length();
                final String path = compressFile.getAbsolutePath();

                log("after compress save path: " + path);
                log("after compress file size: " + compressFileSize);

                // Example: a first result of 2,500,000 bytes is compressed again from its own
                // output path, while 1,900,000 bytes is emitted as it is.
                if (compressFileSize > 2000000L) {
                    log("file size > 200kb,we need compress again.");
                    compressFile = compress(context, path);
                    compressFileSize = compressFile.length();
                    log("try again after compress save path: " + compressFile.getAbsolutePath());
                    log("try again after compress file size: " + compressFileSize);
                }

                emitter.onNext(compressFile.getAbsolutePath());
                emitter.onComplete();
            }

        }.setData(activity, imgPath))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String imgPath) throws Exception {

                        if (callBack != null) callBack.onSuccess(imgPath);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                        if (callBack != null) callBack.onFailure(throwable);
                    }
                });
    }

    /**
     * Lazily builds a PathBean from the saved path, the Luban output path and the thumbnail bytes.
     * Nothing runs until it is subscribed to, which happens inside the caller's concatMap on the
     * io thread.
     */
    private static Observable<PathBean> createWechatShareCompressObservable(final Activity activity, final String imgPath) {

        return Observable.create(new ObservableOnSubscribe<PathBean>() {
            private Context context;
            private String filePath;

            private ObservableOnSubscribe<PathBean> setData(Context context, String filePath) {
                this.filePath = filePath;
                this.context = context;
                return this;
            }

            @Override
            public void subscribe(ObservableEmitter<PathBean> emitter) throws Exception {
                log("compress wechat share image start.");

                final float imgSize = AppUtil.getFileSize(filePath) / 1024f;
                log("src img: " + filePath + " img size: " + imgSize + " kb");

                PathBean pathBean = new PathBean();
                pathBean.setImgPath(filePath);

                // A null result errors the stream. Otherwise the Luban output becomes the source
                // the thumbnail is decoded from.
                File compressFile = compressOfWechatShareImg(context, filePath);
                if (compressFile == null) {
                    emitter.onError(new RuntimeException("compress image error,file path: " + filePath));
                    return;
                }

                final String thumbImgPath = compressFile.getAbsolutePath();
                pathBean.setThumbPath(thumbImgPath);
                final float thumbSize = AppUtil.getFileSize(thumbImgPath) / 1024f;
                log("thumb image path: " + thumbImgPath + " img size: " + thumbSize + " kb");

                // The bytes come back already encoded as PNG and sized below 32 KB when one of the
                // looped sizes achieves it.
                byte[] thumbData = getWechatShareImgThumb(thumbImgPath);
                log("thumb byte array length: " + thumbData.length);

                log("compress wechat share image end.");

                pathBean.setThumbData(thumbData);

                emitter.onNext(pathBean);
                emitter.onComplete();
            }

        }.setData(activity, imgPath));

    }

    /**
     * Builds a full new file path: a directory plus a name made of timestamp, UUID and ".png".
     * Directories are tried in order: DCIM/Camera, public Pictures, app-private external Pictures,
     * then external cache "/xyts". Returns null for a null context, unmounted external storage, or
     * a null external cache dir in the last step.
     */
    private static String getSaveImgPath(Context context) {
        if (context == null) return null;

        String result = null;
        final String postFix = ".png";

        try {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                // 1. 首先尝试保存到相册中
                try {
                    // `result` is set as soon as this string is built. A failed mkdirs clears it,
                    // so steps 2 to 4 run when the folder can't be created or an exception fires
                    // before the assignment.
                    result = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)+"/Camera/";
                    File file = new File(result);
                    if (!file.exists()) {
                        final boolean mkdirResult = file.mkdirs();
                        log("mkdir " + result + " result: " + mkdirResult);
                        if (!mkdirResult) result = null;
                    }
                } catch (Exception ignored) {
                }

                // 2. 如果1中出错,则尝试保存到公共的图片目录中
                if (TextUtils.isEmpty(result)) {
                    try {
                        result = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath();
                        File file = new File(result);
                        if (!file.exists()) {
                            final boolean mkdirResult = file.mkdirs();
                            log("mkdir " + result + " result: " + mkdirResult);
                            if (!mkdirResult) result = null;
                        }
                    } catch (Exception ignored) {
                    }
                }

                // 3. 如果2中出错,则尝试保存到App私有的存储空间中
                // data/Android/data/com.xxx.xxx/files/Pictures
                if (TextUtils.isEmpty(result)) {
                    // Unlike steps 1 and 2, a failed mkdirs does not clear result here. Step 4 is
                    // reached only when getExternalFilesDir returns null.
                    final File pictures = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                    if (pictures != null) {
                        result = pictures.getAbsolutePath();
                        if (!pictures.exists()) {
                            final boolean mkdirResult = pictures.mkdirs();
                            log("mkdir " + result + " result: " + mkdirResult);
                        }
                    }
                }
                // 4. 如果还是不行,则保存到App Sdcard Cache目录下的(/xyts)文件夹中
                if (TextUtils.isEmpty(result)) {
                    final File sdDir = context.getExternalCacheDir();
                    if (sdDir == null) return null;

                    result = sdDir.getAbsolutePath() + "/xyts";
                    final File dirA = new File(result);
                    if (!dirA.exists()) {
                        final boolean mkdirResult = dirA.mkdirs();
                        log("create dir " + result + " result: " + mkdirResult);
                    }
                }

                if (result != null) {
                    // 文件名，使用当前时间加随机串作为名字
                    String imgFileName = System.currentTimeMillis() / 1000 + "_" + UUID.randomUUID().toString() + postFix;
                    // The DCIM path is built with a trailing "/" and the others without one, so
                    // the separator is added only when it is missing.
                    if (result.endsWith("/")) {
                        result += imgFileName;
                    } else {
                        result += "/" + imgFileName;
                    }
                }
            }
        } catch (Exception ignored) {
        }

        return result;
    }

    /**
     * Canonicalises both paths, resolving ".." and symbolic links, and requires the target to
     * start with the base plus a separator. Example: "/c/img2/x" is not inside "/c/img". An
     * IOException counts as outside.
     */
    private static boolean isInsideDir(String dir, String path) {
        try {
            final String base = new File(dir).getCanonicalPath();
            final String target = new File(path).getCanonicalPath();
            return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Prefers the external cache dir plus "/img" when storage is mounted, and otherwise the
     * internal cache dir plus "/img", creating the folder if missing. The path is returned even if
     * mkdirs fails. It is null only for a null context or an exception before path was set.
     */
    private static String getCachePath(Context context) {
        if (context == null) return null;
        String path = null;
        try {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                File externalCacheDir = context.getExternalCacheDir();
                if (externalCacheDir != null) {
                    path = externalCacheDir.getAbsolutePath();
                    path += "/img";
                }
            }

            if (TextUtils.isEmpty(path)) {
                path = context.getCacheDir().getAbsolutePath();
                path += "/img";
            }
            File download = new File(path);
            if (!download.exists()) {
                final boolean mkdirResult = download.mkdirs();
                log("create download dir result: " + mkdirResult);
            }
        } catch (Exception ignore) {

        }
        return path;
    }

    /**
     * Replaces an existing regular file, then writes the bitmap as PNG, a lossless format that
     * ignores the quality value 100. The stream is closed in finally. A null bitmap, as
     * BitmapFactory returns for undecodable bytes, makes this throw, and the Rx chains turn that
     * into onError.
     */
    private static void save(Bitmap bitmap, String path) throws IOException {
        File f = new File(path);
        if (f.exists() && !f.isDirectory()) {
            boolean deleteResult = f.delete();
            log("rm file dir: " + path + " result: " + deleteResult);
        }
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(new File(path)));
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
            bos.flush();
        } finally {
            try {
                bos.close();
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * Synchronous Luban call; callers in this class run it on the io scheduler. ignoreBy(500)
     * leaves sources under 500 KB uncompressed, setFocusAlpha keeps transparency, and output goes
     * to the getCachePath folder. The filter lets every non-empty path be compressed.
     */
    public static File compress(Context context, String path) throws Exception {
        File result = Luban.with(context)
                .load(path)
                .ignoreBy(500)
                .setFocusAlpha(true)
                .setTargetDir(ImageEngine.getCachePath(context))
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        Log.e("compress", path);
                        return !TextUtils.isEmpty(path);
                    }
                }).get(path);

        return result;
    }

    /**
     * Same as compress but with a 30 KB ignore threshold, so much smaller images still go through
     * Luban before the thumbnail is built.
     */
    private static File compressOfWechatShareImg(Context context, String path)throws Exception{
        File result = Luban.with(context)
                .load(path)
                .ignoreBy(30)
                .setFocusAlpha(true)
                .setTargetDir(ImageEngine.getCachePath(context))
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        return !TextUtils.isEmpty(path);
                    }
                }).get(path);
        return result;
    }

    private static byte[] getWechatShareImgThumb(final String thumbImgPath) {
        // we need compress strategy
        // step1: try to compress loop 5 time. if suc return data.
        // step2: if step1 fail,then force compress to 30*30.

        Bitmap originBitmap = null;
        Bitmap thumbBitmap = null;
        byte[] thunmbData = null;
        final int maxCompressTime = 5;

        // step1
        for (int i = 0; i < maxCompressTime; i++) {
            log("get thumb loop index: " + i + " start.");
            // each loop shrinks the size by 20px, until the data < 32k

            int nextWidth = 200 - 20 * i;
            log("next width: " + nextWidth);
            int nextHeight = 200 - 20 * i;
            log("next height: " + nextHeight);

            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = false;// 直接读图片的像素数据
            // inSampleSize 2 halves each dimension on decode. For example, 1000x800 decodes to
            // 500x400, a quarter of the memory, before scaling.
            options.inSampleSize = 2;

            // decodeFile returns null on failure, and createScaledBitmap then throws, failing the
            // enclosing stream.
            originBitmap = BitmapFactory.decodeFile(thumbImgPath, options);

            thumbBitmap = Bitmap.createScaledBitmap(originBitmap, nextWidth, nextHeight, true);
            thunmbData = bmpToByteArray(thumbBitmap);


            log("share thumb data length: " + thunmbData.length);

            try {
                // bmpToByteArray has already recycled thumbBitmap, and the isRecycled checks
                // prevent a second recycle of either bitmap.
                if (!originBitmap.isRecycled()) {
                    originBitmap.recycle();
                }
            } catch (Exception e) {
                Log.w(TAG, "recycle bitmap error", e);
            }

            try {
                if (!thumbBitmap.isRecycled()) {
                    thumbBitmap.recycle();
                }
            } catch (Exception e) {
                Log.w(TAG, "recycle thumb bitmap error", e);
            }

            log("get thumb loop index: " + i + " end.");

            // The limit is 32 * 1024 = 32768 bytes. A pass yielding 40000 bytes is discarded by
            // nulling the data, and the next smaller size is tried.
            if (thunmbData.length < 32 * 1024) {
                break;
            }
            thunmbData = null;
        }

        // The data is non-null only when a pass broke out under the limit.
        if (thunmbData != null) return thunmbData;

        // 如果到了这步代表前面的不能满足WX的条件(缩略图小于32k),强行压缩成30*30像素大小
        // step2
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = false;// 直接读图片的像素数据
        options.inSampleSize = 2;

        originBitmap = BitmapFactory.decodeFile(thumbImgPath, options);

        int reqWidth = 30;
        int reqHeight = 30;
        // This 30x30 result is returned whatever its size; no limit check follows.
        thumbBitmap = Bitmap.createScaledBitmap(originBitmap, reqWidth, reqHeight, true);
        thunmbData = bmpToByteArray(thumbBitmap);
        log("force share thumb data length: " + thunmbData.length);

        try {
            if (!originBitmap.isRecycled()) {
                originBitmap.recycle();
            }
        } catch (Exception e) {
            Log.w(TAG, "recycle bitmap error", e);
        }

        try {
            if (!thumbBitmap.isRecycled()) {
                thumbBitmap.recycle();
            }
        } catch (Exception e) {
            Log.w(TAG, "recycle thumb bitmap error", e);
        }

        return thunmbData;
    }

    /**
     * Encodes as PNG and recycles bmp, so the bitmap is unusable after this returns.
     */
    private static byte[] bmpToByteArray(final Bitmap bmp) {
        final ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        byte[] bytes = output.toByteArray();
        try {
            bmp.recycle();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bytes;
    }

    /**
     * Keeps the context and view from load, and shows the downloaded file with Glide on the main
     * thread chosen by observeOn.
     */
    private static class ConsumerSuccess implements Consumer<File> {
        private final ImageView iv;
        private final Context context;

        private ConsumerSuccess(Context context, ImageView iv) {
            this.context = context;
            this.iv = iv;
        }

        @Override
        public void accept(File file) throws Exception {
            Glide.with(context).load(file).into(iv);
        }
    }

    /**
     * Expects a data URI such as "data:image/png;base64,AAAA"; only the text after the first
     * comma, up to any second comma, is decoded. A string with no comma throws
     * ArrayIndexOutOfBoundsException, which reaches the subscriber as onError.
     */
    private static class DownloadBase64Runnable implements ObservableOnSubscribe<String> {
        private final String savePath;
        private final String base64String;

        private DownloadBase64Runnable(String savePath, String base64String) {
            this.savePath = savePath;
            this.base64String = base64String;
        }

        @Override
        public void subscribe(ObservableEmitter<String> emitter) throws Exception {
            byte[] bytes = Base64.decode(base64String.split(",")[1], Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            save(bitmap, savePath);
            emitter.onNext(savePath);
            emitter.onComplete();
        }

    }

    /**
     * setPath must be called before use; it returns this so it can be chained inside map. apply
     * reads the whole response body into memory, saves it as PNG at path and returns a File for
     * that path.
     */
    private static class DownloadImageFunction implements Function<ResponseBody, File> {

        private String path;

        private Function<ResponseBody, File> setPath(String savePath) {
            this.path = savePath;
            return this;
        }

        @Override
        public File apply(ResponseBody body) throws Exception {
            byte[] bytes = body.bytes();
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            save(bitmap, path);
            return new File(path);

        }

    }

    /**
     * Same decode and save as DownloadImageFunction, but it returns the path string. It throws
     * when the file is missing after save, so a failed write surfaces as onError.
     */
    private static class DownloadImageFunction2 implements Function<ResponseBody, String> {

        private String path;

        private Function<ResponseBody, String> setPath(String savePath) {
            this.path = savePath;
            return this;
        }

        @Override
        public String apply(ResponseBody body) throws Exception {
            byte[] bytes = body.bytes();
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            save(bitmap, path);
            File file = new File(path);
            if (!file.exists()) throw new RuntimeException("");
            return path;
        }

    }

    /**
     * Carries the share pipeline's original saved path, Luban output path and thumbnail bytes. The
     * accessors are package-private.
     */
    public static class PathBean {
        private String imgPath;
        private String thumbPath;
        private byte[] thumbData;

        String getImgPath() {
            return imgPath;
        }

        void setImgPath(String imgPath) {
            this.imgPath = imgPath;
        }

        String getThumbPath() {
            return thumbPath;
        }

        void setThumbPath(String thumbPath) {
            this.thumbPath = thumbPath;
        }

        byte[] getThumbData() {
            return thumbData;
        }

        void setThumbData(byte[] thumbData) {
            this.thumbData = thumbData;
        }

    }

    /**
     * Called on the main thread. onSuccess gets the saved or compressed file path, and onFailure
     * gets any error from the chain.
     */
    public interface CallBack {
        void onSuccess(String saveImgPath);

        void onFailure(Throwable throwable);
    }

    /**
     * Like CallBack, but onSuccess also gets the thumbnail PNG bytes from getWechatShareImgThumb.
     */
    public interface CallBackOfWechatShareImg {
        void onSuccess(String saveImgPath, byte[] thums);

        void onFailure(Throwable throwable);
    }

    /**
     * The logging hooks have empty bodies, so every log call in this class has no effect.
     */
    private static void log(String msg) {
    }

    private static void logW(String msg) {
    }

    private static void log(String msg, final Throwable e) {
    }
}
