package com.quasavik.easybuy.net;

import io.reactivex.Observable;

/**
 * HttpFactory.getFileApi binds T to Observable<ResponseBody>. getShoppingMachuneList ignores T and
 * always returns Observable<String>.
 */
public interface XytsFileApi<T> {

    /**
     * 图片
     * @param url   图片URL
     * @return      产生的结果
     */
    T downloadImageFile(String url);

    Observable<String> getShoppingMachuneList(int page);
}
