// Stand-in for Matisse's Item (com.zhihu.matisse.internal.entity), which is not served.
package com.zhihu.matisse.internal.entity;

import android.net.Uri;

/**
 * 一个媒体条目：内容 Uri、MIME 类型和字节数。
 */
public class Item {
    public final String mimeType;
    public final long size;
    private final Uri uri;

    public Item(Uri uri, String mimeType, long size) {
        this.uri = uri;
        this.mimeType = mimeType;
        this.size = size;
    }

    public Uri getContentUri() {
        return uri;
    }
}
