// Stand-in for Matisse's MimeType (com.zhihu.matisse), which is not served.
package com.zhihu.matisse;

/**
 * 过滤器按类型筛选时用的 MIME 类型；app 只用 GIF。
 */
public enum MimeType {
    GIF("image/gif");

    private final String mimeTypeName;

    MimeType(String mimeTypeName) {
        this.mimeTypeName = mimeTypeName;
    }

    @Override
    public String toString() {
        return mimeTypeName;
    }
}
