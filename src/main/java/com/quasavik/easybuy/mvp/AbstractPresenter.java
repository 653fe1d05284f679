package com.quasavik.easybuy.mvp;

/**
 * <p>
 * 实现划分 MVP 层级的
 * {@link AbstractPresenter}
 * </p>
 *
 */
public interface AbstractPresenter {
    //提供一个方法作为订阅
    void subscribe();

    //清除Rx注册
    void unsubscribe();
}
