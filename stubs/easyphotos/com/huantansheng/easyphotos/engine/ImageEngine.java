// Stand-in for EasyPhotos' ImageEngine (com.huantansheng.easyphotos.engine), which is not served.
package com.huantansheng.easyphotos.engine;

/**
 * 相册的图片加载引擎，app 的 GlideEngine 实现它并交给 EasyPhotos.createAlbum。
 * 这个替身的相册交给系统图片选择器，自己不画缩略图，所以不向引擎要任何东西。
 */
public interface ImageEngine {
}
