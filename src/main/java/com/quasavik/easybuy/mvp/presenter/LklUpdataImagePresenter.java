/*
 * Drives the third step of the Lkl merchant application: uploading picked images, sending the
 * image fields to save or submit the application, and reading back a saved step. requestUpImage
 * builds its own Observable that compresses a local file with ImageEngine, then chains the upload
 * onto it. The other two methods are single request chains. Every chain does its work on the io
 * scheduler and reports one success or failure to the view on the main thread. No state is kept
 * between calls, so each image upload is independent.
 */
package com.quasavik.easybuy.mvp.presenter;

import android.content.Context;

import com.quasavik.easybuy.mvp.AppPresenter;
import com.quasavik.easybuy.mvp.contract.LklUpdataImageContract;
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
 * 拉卡拉进件 第三步 P层
 */
public final class LklUpdataImagePresenter extends AppPresenter<LklUpdataImageContract.View> implements LklUpdataImageContract.Presenter {

    public LklUpdataImagePresenter(LklUpdataImageContract.View view) {
        super(view);
    }

    /**
     * Compresses the picked image (twice when the first pass is still over 2,000,000 bytes) on the
     * io scheduler, uploads it under imageType and hands the returned image address to the view.
     */
    @Override
    public void requestUpImage(Context context, final String productCode, final String flowNo, final String imageType, String path) {
        // An anonymous ObservableOnSubscribe cannot take constructor arguments. setData stores
        // context and path in fields and returns this so the instance can be built inline.
        ObservableOnSubscribe<File> compressOnSubscribe = new ObservableOnSubscribe<File>() {
            private Context context;
            private String filePath;

            private ObservableOnSubscribe<File> setData(Context context, String filePath) {
                this.context = context;
                this.filePath = filePath;
                return this;
            }

            @Override
            public void subscribe(ObservableEmitter<File> emitter) throws Exception {
                // This runs on the io scheduler because of subscribeOn below, so compression stays
                // off the main thread. A null result is turned into an error that reaches
                // requestUpImageFailure.
                File file = ImageEngine.compress(context, filePath);
                if (file == null) {
                    emitter.onError(new RuntimeException("compress image error,file path: " + filePath));
                    return;
                }
                // There are at most two passes. For example, a file compressed to 2,400,000 bytes
                // is compressed again, while one at 1,800,000 bytes is uploaded after the first
                // pass. Whatever the second pass yields is uploaded as it is.
                if (file.length() > 2000000) {
                    file = ImageEngine.compress(context, file.getAbsolutePath());
                }
                emitter.onNext(file);
                emitter.onComplete();
            }
        }.setData(context, path);

        addCompositeDisposable(Observable.create(compressOnSubscribe)
                .concatMap(new Function<File, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(File file) throws Exception {
                        // productCode, flowNo and imageType are declared final so that this inner
                        // class can capture them.
                        return XytsApi().datumUpload(productCode, flowNo, imageType, file);
                    }
                })
                .map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String url) throws Exception {
                        // url is the String that XytsResponseFunction produced from the upload
                        // answer.
                        getView().requestUpImageSuccess(url);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Compression errors, including the null-file error above, and upload
                        // errors all arrive here.
                        getView().requestUpImageFailure(throwable);
                    }
                }));
    }

    /**
     * submitFlag "TRUE" submits the application, "FALSE" only saves it.
     */
    @Override
    public void requestUpDataImage(String productCode, String part, String submitFlag, String flowNo, String idDocCopy,
                                   String idDocNational, String privateIdDocCopy, String privateIdDocNational,
                                   String bankCopy, String proveLetter, String licenseCopy, String storeEntrancePic,
                                   String frontDeskPic, String indoorPic, String accountPic, String organizePic,
                                   String bankAccountPic) {
        // All seventeen values are forwarded by position to saveLklMerchantThree. Because every
        // one is a String, a swapped pair still compiles but fills the wrong fields, so the
        // parameter order here and in that method must change together.
        addCompositeDisposable(XytsApi().saveLklMerchantThree(productCode, part, submitFlag, flowNo, idDocCopy,
                idDocNational, privateIdDocCopy, privateIdDocNational, bankCopy, proveLetter, licenseCopy,
                storeEntrancePic, frontDeskPic, indoorPic, accountPic, organizePic, bankAccountPic)
                .map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String data) throws Exception {
                        getView().requestUpDataImageSuccess(data);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().requestUpDataImageFailure(throwable);
                    }
                }));
    }

    /**
     * part picks which step of the application is read back (1 merchant, 2 settlement, 3 images).
     */
    @Override
    public void requestIncominDetail(int part, String flowNo) {
        // This is the same detail chain as in the other two Lkl step presenters. The raw String
        // goes to the view, which reads it.
        addCompositeDisposable(XytsApi().getIncominDetail(part, flowNo)
                .map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String data) throws Exception {
                        getView().requestIncominDetailSuccess(data);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().requestIncominDetailFailure(throwable);
                    }
                }));
    }
}
