/*
 * Shows a list of areas to pick from, with one text row per AreaSelectBean showing its name field.
 * Item inflation and holder creation are left to BaseQuickAdapter with item_area_select, and this
 * class registers no click handling of its own.
 */
package com.quasavik.easybuy.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quasavik.easybuy.R;
import com.quasavik.easybuy.base.XytsViewHolder;
import com.quasavik.easybuy.bean.AreaSelectBean;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public final class AreaSelectAdapter extends BaseQuickAdapter<AreaSelectBean, AreaSelectAdapter.AreaViewHolder> {
    public AreaSelectAdapter(List<AreaSelectBean> data) {
        super(R.layout.item_area_select, data);
    }

    @Override
    protected void convert(@NotNull AreaViewHolder holder, AreaSelectBean item) {
        // Each row's text is replaced on every bind, so a recycled row always shows the current
        // item's name.
        holder.mDesTv.setText(item.name);

    }

    /**
     * The text view is fetched in a field initializer, which runs after the super constructor has
     * stored the item view.
     */
    public static class AreaViewHolder extends XytsViewHolder {
        private TextView mDesTv = getView(R.id.item_area_select_tv);

        public AreaViewHolder(@NotNull View itemView) {
            super(itemView);
        }
    }

}
