/*
 * Binds a list of product names as selectable chips: each bean's isSelect flag picks either a blue
 * background with white text or the normal background with black text. Both colors are resolved
 * once in the constructor and reused on every bind.
 */
package com.quasavik.easybuy.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quasavik.easybuy.R;
import com.quasavik.easybuy.base.XytsViewHolder;
import com.quasavik.easybuy.bean.TabKpiProductDisplayBean;

import java.util.List;

public final class TabKpiProductDisplayAdapter extends BaseQuickAdapter<TabKpiProductDisplayBean, TabKpiProductDisplayAdapter.TabKpiProductDisplayViewHolder> {

    /**
     * Resolved color ints, not resource ids, so they go straight to setTextColor.
     */
    private final int colorBlack;
    private final int colorWhite;

    public TabKpiProductDisplayAdapter(Activity activity, List<TabKpiProductDisplayBean> datas) {
        super(R.layout.item_tab_kpi_third_top_product, datas);
        colorBlack = ContextCompat.getColor(activity, R.color.xyts_tab_kpi_product_black);
        colorWhite = ContextCompat.getColor(activity, R.color.xyts_public_white);
    }

    @Override
    protected void convert(TabKpiProductDisplayViewHolder holder, TabKpiProductDisplayBean item) {
        holder.mDesTv.setText(item.getProductName());
        // Both branches set the background and the text color, since a recycled holder keeps
        // whatever the previous item set.
        if (item.isSelect()) {
            holder.mDesTv.setBackgroundResource(R.drawable.xyts_bg_tab_kpi_top_product_blue);
            holder.mDesTv.setTextColor(colorWhite);
        } else {
            holder.mDesTv.setBackgroundResource(R.drawable.xyts_bg_tab_kpi_top_product_normal);
            holder.mDesTv.setTextColor(colorBlack);
        }
    }

    public static class TabKpiProductDisplayViewHolder extends XytsViewHolder {

        private TextView mDesTv;

        public TabKpiProductDisplayViewHolder(View itemView) {
            super(itemView);
            mDesTv = getView(R.id.item_tab_kpi_third_top_product_des_tv);
        }
    }

}
