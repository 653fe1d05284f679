/*
 * Holds one eagerly created shared instance to hand to EasyPhotos as its ImageEngine; the private
 * constructor prevents other instances.
 */
package com.quasavik.easybuy.utils;

import com.huantansheng.easyphotos.engine.ImageEngine;

/**
 * 交给 EasyPhotos 相册的图片加载引擎（单例）
 */
public final class GlideEngine implements ImageEngine {

    private static final GlideEngine INSTANCE = new GlideEngine();

    private GlideEngine() {
    }

    public static GlideEngine getInstance() {
        return INSTANCE;
    }
}
