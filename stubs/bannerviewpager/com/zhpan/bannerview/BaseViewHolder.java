// Stand-in for BannerViewPager (com.zhpan.bannerview.BaseViewHolder): one page view and lookups of its children.
package com.zhpan.bannerview;

import android.util.SparseArray;
import android.view.View;

public class BaseViewHolder<T> {

    public final View itemView;
    private final SparseArray<View> views = new SparseArray<>();

    public BaseViewHolder(View itemView) {
        this.itemView = itemView;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V findViewById(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return (V) view;
    }
}
