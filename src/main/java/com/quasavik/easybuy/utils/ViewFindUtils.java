/*
 * Looks up child views of a parent, either directly or through a per-parent cache keyed by view
 * id.
 */
package com.quasavik.easybuy.utils;

import android.util.SparseArray;
import android.view.View;

/**
 * viewFind工具类
 */

public class ViewFindUtils {

    /**
     * 使用SparseArray缓存View，提高已find的View的获取速度
     */
    public static <T extends View> T hold(View parent, int id) {
        // The cache lives in the parent's tag, so that tag must be unused or already hold this
        // SparseArray; any other tag type fails this cast.
        SparseArray<View> viewHolder = (SparseArray<View>) parent.getTag();
        if (null == viewHolder) {
            viewHolder = new SparseArray<>();
            parent.setTag(viewHolder);
        }
        View childView = viewHolder.get(id);
        // A lookup that found nothing is stored as null, so it is searched again on the next call.
        if (null == childView) {
            childView = parent.findViewById(id);
            viewHolder.put(id, childView);
        }
        return (T) childView;
    }

    public static <T extends View> T find(View parent, int id) {
        return parent.findViewById(id);
    }
}
