/*
 * Base presenter that keeps one view and one CompositeDisposable, both set in the constructor.
 * Subclasses register Rx subscriptions through addCompositeDisposable, and unsubscribe clears them
 * all. XytsApi and Gson hand subclasses the shared HTTP API from HttpFactory and the Gson instance
 * from AppUtil.
 */
package com.quasavik.easybuy.mvp;

import com.google.gson.Gson;
import com.quasavik.easybuy.net.HttpFactory;
import com.quasavik.easybuy.net.XytsApi;
import com.quasavik.easybuy.utils.AppUtil;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public abstract class AppPresenter<V extends AbstractView> implements AbstractPresenter {

    /**
     * {@link AbstractView}
     */
    private V view;
    /**
     * {@link CompositeDisposable}
     * Rx订阅容器
     */
    private CompositeDisposable compositeDisposable;

    public AppPresenter(V view) {
        this.view = view;
        this.compositeDisposable = new CompositeDisposable();
    }

    public V getView() {
        return this.view;
    }

    /**
     * 清除Rxjava的资源
     */
    @Override
    public void unsubscribe() {
        // clear disposes every registered subscription but, unlike dispose, leaves the container
        // open, so subscriptions added after unsubscribe are still tracked.
        if (compositeDisposable != null) {
            compositeDisposable.clear();
        }
    }

    protected void addCompositeDisposable(Disposable disposable) {
        if (compositeDisposable != null) {
            compositeDisposable.add(disposable);
        }
    }

    public XytsApi<Observable<String>> XytsApi() {
        return HttpFactory.getHttpApi();
    }

    public Gson Gson() {
        return AppUtil.getGson();
    }

    /**
     * Left empty so subclasses override it only when they have work to start.
     */
    @Override
    public void subscribe() {
    }

}
