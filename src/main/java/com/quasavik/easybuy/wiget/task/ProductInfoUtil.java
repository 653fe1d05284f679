package com.quasavik.easybuy.wiget.task;

import android.text.TextUtils;

import com.quasavik.easybuy.bean.ProductTagBean;
import com.quasavik.easybuy.net.HttpFactory;
import com.quasavik.easybuy.net.function.XytsResponseFunction;
import com.quasavik.easybuy.utils.Logger;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

/**
 * Process-wide singleton that holds one JSON string cache and two ProductTagBean list caches, all
 * reached through the static methods.
 */
public class ProductInfoUtil {
    private static final String TAG = "ProductInfoUtil";

    private static final ProductInfoUtil instance = new ProductInfoUtil();

    private String jsonProduct;
    private ArrayList<ProductTagBean> listMemory;
    private ArrayList<ProductTagBean> listMemory2;

    public static Observable<String> get() {
        return instance.realGet();
    }

    public static ArrayList<ProductTagBean> getCache() {
        return instance.realGetCache();
    }

    public static void update(String jsonProduct) {
        instance.realUpdate(jsonProduct);
    }

    public static void update(ArrayList<ProductTagBean> listMemory) {
        instance.realUpdate(listMemory);
    }

    public static Observable<String> get2() {
        return instance.realGet2();
    }

    public static ArrayList<ProductTagBean> getCache2() {
        return instance.realGetCache2();
    }

    public static void update2(ArrayList<ProductTagBean> listMemory) {
        instance.realUpdate2(listMemory);
    }

    /**
     * Returns null for both a missing and an empty cache. Otherwise it returns a new list of
     * copy() results, so edits by the caller never reach the cache.
     */
    private ArrayList<ProductTagBean> realGetCache() {
        if (listMemory == null) return null;
        if (listMemory.isEmpty()) return null;

        ArrayList<ProductTagBean> list = new ArrayList<ProductTagBean>();
        for (int index = 0; index < listMemory.size(); index++) {
            list.add(listMemory.get(index).copy());
        }
        return list;
    }
    private ArrayList<ProductTagBean> realGetCache2() {
        if (listMemory2 == null) return null;
        if (listMemory2.isEmpty()) return null;

        ArrayList<ProductTagBean> list = new ArrayList<ProductTagBean>();
        for (int index = 0; index < listMemory2.size(); index++) {
            list.add(listMemory2.get(index).copy());
        }
        return list;
    }

    /**
     * Null or empty input is ignored, so this cannot clear the cache. Otherwise the previous
     * contents are replaced by copies.
     */
    private void realUpdate(ArrayList<ProductTagBean> listMemory) {
        if (listMemory == null) return;
        if (listMemory.isEmpty()) return;

        if (this.listMemory == null) this.listMemory = new ArrayList<ProductTagBean>();
        this.listMemory.clear();
        for (int index = 0; index < listMemory.size(); index++) {
            this.listMemory.add(listMemory.get(index).copy());
        }
    }
    private void realUpdate2(ArrayList<ProductTagBean> listMemory) {
        if (listMemory == null) return;
        if (listMemory.isEmpty()) return;

        if (this.listMemory2 == null) this.listMemory2 = new ArrayList<ProductTagBean>();
        this.listMemory2.clear();
        for (int index = 0; index < listMemory.size(); index++) {
            this.listMemory2.add(listMemory.get(index).copy());
        }
    }

    private void realUpdate(String json) {
        this.jsonProduct = json;
    }

    /**
     * The network is used only while jsonProduct is null or empty. The response is not stored
     * here; the cache fills only through update(String).
     */
    private Observable<String> realGet() {
        Observable observable = null;

        if (TextUtils.isEmpty(jsonProduct)) {
            log("request from server...!");
            observable = HttpFactory.getHttpApi()
                    .getTabKpiProductInfo()
                    .map(new XytsResponseFunction())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io());
        } else {
            logW("use memory cache...!");
            // The cached string is emitted once on the main thread, and onComplete is not called.
            observable = Observable.create(new LocalProductInfoSubscribe(jsonProduct))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(AndroidSchedulers.mainThread());
        }

        return observable;
    }
    /**
     * Always goes to the network. listMemory2 is only read and written through getCache2 and
     * update2.
     */
    private Observable<String> realGet2() {
        Observable observable = HttpFactory.getHttpApi()
                    .getEarningDetailProductInfo()
                    .map(new XytsResponseFunction())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io());
        return observable;
    }

    private static void log(String format) {
        Logger.d(TAG, format);
    }

    private static void logW(String format) {
        Logger.w(TAG, format);
    }
    private static void logW(String format, Throwable throwable) {
        Logger.w(TAG, format, throwable);
    }

    private static class LocalProductInfoSubscribe implements ObservableOnSubscribe<String> {
        private String json;

        private LocalProductInfoSubscribe(String json) {
            this.json = json;
        }

        @Override
        public void subscribe(ObservableEmitter<String> e) throws Exception {
            e.onNext(json);
        }
    }
}
