/*
 * Presenter for the user info screen: it uploads a new head image, reloads user info and logs the
 * user out. The upload path compresses the chosen image, compressing again if the first result
 * exceeds 2,000,000 bytes, and uploads the file. It then fetches fresh user info, so the view
 * receives an updated UserInfoBean rather than the upload response. All work, compression
 * included, runs on the io scheduler, with view callbacks on the Android main thread and each
 * subscription passed to addCompositeDisposable. It extends QrCodePresenter.
 */
package com.quasavik.easybuy.mvp.presenter;

import android.content.Context;

import com.quasavik.easybuy.bean.UserInfoBean;
import com.quasavik.easybuy.mvp.contract.UserInfoContract;
import com.quasavik.easybuy.net.function.XytsResponseFunction;
import com.quasavik.easybuy.utils.ImageEngine;
import com.quasavik.easybuy.utils.SPConfig;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

public final class UserInfoInfoPresenter extends QrCodePresenter<UserInfoContract.View> implements UserInfoContract.Presenter {

    public UserInfoInfoPresenter(UserInfoContract.View view) {
        super(view);
    }

    @Override
    public void requestUploadImageOfHead(Context context, String path) {

        // Anonymous ObservableOnSubscribe that gets its context and path through setData, called
        // right after construction, instead of capturing the method parameters; inside the class
        // its fields shadow those parameters.
        ObservableOnSubscribe<File> uploadImageOnSubscribe = new ObservableOnSubscribe<File>() {
            private String filePath;
            private Context context;

            // Returns this so the call can follow the anonymous class body directly. It must run
            // before subscribe, which reads both fields.
            private ObservableOnSubscribe<File> setData(Context context, String filePath) {
                this.filePath = filePath;
                this.context = context;
                return this;
            }

            @Override
            public void subscribe(ObservableEmitter<File> emitter) throws Exception {
                log("start to compress image. ");
                File file = ImageEngine.compress(context, filePath);
                // A null result from compress is turned into an error carrying the path; the
                // return keeps onNext from being called after onError.
                if (null == file) {
                    emitter.onError(new RuntimeException("compress image error,file path: " + filePath));
                    return;
                }
                long fileSize = file.length();
                String afterCompressPath = file.getAbsolutePath();
                log("after compress save path: " + afterCompressPath);
                log("after compress file size: " + fileSize);
                // The threshold is 2,000,000 bytes. Above it, the already compressed file is
                // compressed once more, and the file that second pass returns is emitted with no
                // further size check.
                if (fileSize > 2000000) {
                    log("file size > 200kb,we need compress again.");
                    file = ImageEngine.compress(context, afterCompressPath);
                    if (null == file) {
                        emitter.onError(new RuntimeException("compress image error,file path: " + afterCompressPath));
                        return;
                    }
                    fileSize = file.length();
                    log("try again after compress save path: " + file.getAbsolutePath());
                    log("try again after compress file size: " + fileSize);
                }
                emitter.onNext(file);
                emitter.onComplete();
            }
        }.setData(context, path);

        Observable<String> imgOb = Observable
                .create(uploadImageOnSubscribe)
                .concatMap(new Function<File, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(File file) throws Exception {
                        log("compress image successful. ");
                        return XytsApi().uploadImgOfHead(file).map(new XytsResponseFunction());
                    }
                })
                .concatMap(new Function<String, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(String s) throws Exception {
                        return XytsApi().getUserInfo();
                    }
                })
                .map(new XytsResponseFunction());

        addCompositeDisposable(
                imgOb
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe
                                (
                                        new Consumer<String>() {
                                            @Override
                                            public void accept(String json) throws Exception {
                                                getView().responseUploadImageOfHeadSuccess(UserInfoBean.parse(json));
                                            }
                                        },
                                        new Consumer<Throwable>() {
                                            @Override
                                            public void accept(Throwable e) throws Exception {
                                                // Compression errors, upload failures and user-info
                                                // failures all arrive here as one failure callback,
                                                // with no sign of which step failed.
                                                getView().responseUploadImageOfHeadFailure(e);
                                            }
                                        }
                                )
        );
    }

    @Override
    public void requestGetUserInfo() {

        addCompositeDisposable(
                XytsApi().getUserInfo()
                        .map(new XytsResponseFunction())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(
                                new Consumer<String>() {
                                    @Override
                                    public void accept(String json) throws Exception {
                                        getView().responseGetUserInfoSuccess(UserInfoBean.parse(json));
                                    }
                                },
                                new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable e) throws Exception {
                                        getView().responseGetUserInfoFailure(e);
                                    }
                                }
                        )
        );
    }

    @Override
    public void requestLoginOut() {
        addCompositeDisposable(
                XytsApi().logingOut(SPConfig.DEVICE_TOKEN)
                        .map(new XytsResponseFunction())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(
                                new Consumer<String>() {
                                    @Override
                                    public void accept(String json) throws Exception {
                                        getView().requestLoginOutSuccess();
                                    }
                                },
                                new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable e) throws Exception {
                                        getView().requestLoginOutFailure(e);
                                    }
                                }
                        )
        );
    }


    private static void log(String msg) {
    }
}
