/*
 * Keeps product data in memory for the whole process and hands it out as RxJava observables or
 * list copies. Each static method forwards to one shared instance. Once update(String) stores a
 * non-empty string, get() emits that string on the main thread instead of asking the server. The
 * general and earning tag lists are written and read as new lists of copy() results, so callers
 * never hold the stored list itself.
 */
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

public class ProductInfoUtil {
    private static final String TAG = "ProductInfoUtil";

    /**
     * Created eagerly, so every static call works on the same three fields.
     */
    private static final ProductInfoUtil instance = new ProductInfoUtil();

    private String jsonProduct;
    private ArrayList<ProductTagBean> listMemory;
    private ArrayList<ProductTagBean> earningListMemory;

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

    public static Observable<String> getEarning() {
        return instance.realGetEarning();
    }

    public static ArrayList<ProductTagBean> getEarningCache() {
        return instance.realGetEarningCache();
    }

    public static void updateEarning(ArrayList<ProductTagBean> listMemory) {
        instance.realUpdateEarning(listMemory);
    }

    private ArrayList<ProductTagBean> realGetCache() {
        // Both null and empty give null, never an empty list, so callers must null-check the
        // result.
        if (listMemory == null) return null;
        if (listMemory.isEmpty()) return null;

        // Builds a fresh list from each element's copy(), so changes the caller makes to the list
        // do not reach listMemory.
        ArrayList<ProductTagBean> list = new ArrayList<ProductTagBean>();
        for (int index = 0; index < listMemory.size(); index++) {
            list.add(listMemory.get(index).copy());
        }
        return list;
    }
    private ArrayList<ProductTagBean> realGetEarningCache() {
        if (earningListMemory == null) return null;
        if (earningListMemory.isEmpty()) return null;

        ArrayList<ProductTagBean> list = new ArrayList<ProductTagBean>();
        for (int index = 0; index < earningListMemory.size(); index++) {
            list.add(earningListMemory.get(index).copy());
        }
        return list;
    }

    private void realUpdate(ArrayList<ProductTagBean> listMemory) {
        // A null or empty argument returns at once and leaves the stored list as it was, so this
        // cannot be used to empty the cache.
        if (listMemory == null) return;
        if (listMemory.isEmpty()) return;

        if (this.listMemory == null) this.listMemory = new ArrayList<ProductTagBean>();
        // Clearing before refilling makes each update replace the old contents rather than add to
        // them.
        this.listMemory.clear();
        for (int index = 0; index < listMemory.size(); index++) {
            this.listMemory.add(listMemory.get(index).copy());
        }
    }
    private void realUpdateEarning(ArrayList<ProductTagBean> listMemory) {
        if (listMemory == null) return;
        if (listMemory.isEmpty()) return;

        if (this.earningListMemory == null) this.earningListMemory = new ArrayList<ProductTagBean>();
        this.earningListMemory.clear();
        for (int index = 0; index < listMemory.size(); index++) {
            this.earningListMemory.add(listMemory.get(index).copy());
        }
    }

    private void realUpdate(String json) {
        // Passing null or "" makes the next get() go to the server again, because realGet tests
        // this field with TextUtils.isEmpty.
        this.jsonProduct = json;
    }

    private Observable<String> realGet() {
        Observable observable = null;

        // The stored string picks the path: for example, after update("{...}") the cached branch
        // runs, and while nothing is stored the network branch runs.
        if (TextUtils.isEmpty(jsonProduct)) {
            log("request from server...!");
            // The request runs on the io scheduler, the response passes through
            // XytsResponseFunction, and the result is delivered on the main thread.
            observable = HttpFactory.getHttpApi()
                    .getTabKpiProductInfo()
                    .map(new XytsResponseFunction())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io());
        } else {
            logW("use memory cache...!");
            // Subscribing and emitting both happen on the main thread, because no request is made
            // here.
            observable = Observable.create(new LocalProductInfoSubscribe(jsonProduct))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(AndroidSchedulers.mainThread());
        }

        return observable;
    }
    /**
     * Always goes to the network. earningListMemory is only read and written through getEarningCache and
     * updateEarning.
     */
    private Observable<String> realGetEarning() {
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

    /**
     * Emits the string it was built with at the moment of subscription.
     */
    private static class LocalProductInfoSubscribe implements ObservableOnSubscribe<String> {
        private String json;

        private LocalProductInfoSubscribe(String json) {
            this.json = json;
        }

        @Override
        public void subscribe(ObservableEmitter<String> e) throws Exception {
            // Only onNext is called, with no onComplete, so a subscriber that waits for completion
            // will not get it from this source.
            e.onNext(json);
        }
    }
}
