// Stand-in for Matisse's Filter (com.zhihu.matisse.filter), which is not served.
package com.zhihu.matisse.filter;

import android.content.Context;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;

import java.util.Set;

/**
 * 选图过滤器：filter 返回 null 表示接受，否则返回不能选的原因。
 */
public abstract class Filter {

    /** 这个过滤器管哪些类型。 */
    protected abstract Set<MimeType> constraintTypes();

    public abstract IncapableCause filter(Context context, Item item);

    /** item 的类型在 constraintTypes() 里时才需要过滤。 */
    protected boolean needFiltering(Context context, Item item) {
        for (MimeType type : constraintTypes()) {
            if (type.toString().equals(item.mimeType)) {
                return true;
            }
        }
        return false;
    }
}
