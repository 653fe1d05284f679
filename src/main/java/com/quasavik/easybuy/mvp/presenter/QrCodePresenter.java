/*
 * Compresses a local image, uploads it as the user's WeChat QR code, then fetches the refreshed
 * user profile, all in one chain subscribed on the io scheduler. Observable.create runs the
 * compression, and the File it emits feeds the upload through concatMap. The upload's mapped
 * response triggers getUserInfo, and the parsed UserInfoBean reaches the view on the main thread.
 * A failure at any step, including a failed compression, skips the remaining steps and calls the
 * view's failure method. The type parameter lets a subclass bind any QrCodeContract.View subtype
 * as its view.
 */
package com.quasavik.easybuy.mvp.presenter;

import android.content.Context;

import com.quasavik.easybuy.bean.UserInfoBean;
import com.quasavik.easybuy.mvp.AppPresenter;
import com.quasavik.easybuy.mvp.contract.QrCodeContract;
import com.quasavik.easybuy.net.function.XytsResponseFunction;
import com.quasavik.easybuy.utils.ImageEngine;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

/**
 * 微信二维码图片上传P
 */
public class QrCodePresenter<T extends QrCodeContract.View> extends AppPresenter<T> implements QrCodeContract.Presenter {
    public QrCodePresenter(T view) {
        super(view);
    }

    @Override
    public void requestUploadImageOfWeChatQrCode(final Context context, final String finalPath) {
        this.addCompositeDisposable(
                Observable.create(new ObservableOnSubscribe<File>() {
                    // These hold copies of the method's arguments, filled by setData before
                    // subscription; subscribe() reads these fields rather than the outer
                    // parameters.
                    private Context context;
                    private String filePath;

                    // Stores both values and returns this same instance, so the call can be
                    // chained directly into Observable.create.
                    private ObservableOnSubscribe<File> setData(Context context, String filePath) {
                        this.filePath = filePath;
                        this.context = context;
                        return this;
                    }

                    @Override
                    public void subscribe(ObservableEmitter<File> e) throws Exception {
                        log("start to compress image. ");
                        // Runs on an io thread because of subscribeOn below. A null result is
                        // treated as a compression failure.
                        File imgFile = ImageEngine.compress(context, filePath);
                        if (imgFile == null) {
                            // Emitting onError ends the chain here, so neither the upload nor the
                            // profile request is made.
                            e.onError(new RuntimeException("compress image error," +
                                    "file path: " + filePath));
                            return;
                        }
                        long afterLen = imgFile.length();
                        String path = imgFile.getAbsolutePath();
                        log("after compress save path: " + path);
                        log("after compress file size: " + afterLen);
                        // The limit is 2,000,000 bytes. A file of 2,500,000 bytes is compressed
                        // once more, and the file the second pass gives is used, whatever its size.
                        if (afterLen > 2000000) {
                            log("file size > 200kb,we need compress again.");
                            // The second pass compresses the already-compressed output path, not
                            // the original file.
                            imgFile = ImageEngine.compress(context, path);
                            if (imgFile == null) {
                                e.onError(new RuntimeException("compress image error," +
                                        "file path: " + path));
                                return;
                            }
                            afterLen = imgFile.length();
                            log("try again after compress save path: " + imgFile.getAbsolutePath());
                            log("try again after compress file size: " + afterLen);
                        }
                        // Exactly one file is emitted, so the upload below runs only once.
                        e.onNext(imgFile);
                        e.onComplete();
                    }
                }.setData(context, finalPath))
                        .concatMap(new Function<File, ObservableSource<String>>() {
                            @Override
                            public ObservableSource<String> apply(File file) throws Exception {
                                log("compress image successful. ");
                                // concatMap subscribes to the upload and passes its response on to
                                // XytsResponseFunction before the profile request starts.
                                return XytsApi().uploadImgOfWeChatQrCode(file);
                            }
                        })
                        .map(new XytsResponseFunction())
                        .concatMap(new Function<String, ObservableSource<String>>() {
                            @Override
                            public ObservableSource<String> apply(String s) throws Exception {
                                // The upload's own response string is discarded; only the fresh
                                // user profile is sent to the view.
                                return XytsApi().getUserInfo();
                            }
                        })
                        .map(new XytsResponseFunction())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String json) throws Exception {
                                getView().responseUploadImageOfWeChatQrCodeSuccess(UserInfoBean.parse(json));
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                getView().responseUploadImageOfWeChatQrCodeFailure(throwable);
                            }
                        }));
    }

    // Logging is disabled.
    private static void log(String text) {

    }
}
