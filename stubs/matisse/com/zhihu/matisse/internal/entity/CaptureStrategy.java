// Stand-in for Matisse's CaptureStrategy (com.zhihu.matisse.internal.entity), which is not served.
package com.zhihu.matisse.internal.entity;

/**
 * 拍照文件放在哪：isPublic 为 true 时放公共图片目录，否则放 app 自己的图片目录；authority 是交出文件用的 FileProvider。
 */
public class CaptureStrategy {
    public final boolean isPublic;
    public final String authority;

    public CaptureStrategy(boolean isPublic, String authority) {
        this.isPublic = isPublic;
        this.authority = authority;
    }
}
