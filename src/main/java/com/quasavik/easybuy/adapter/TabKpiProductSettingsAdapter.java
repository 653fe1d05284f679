/*
 * Binds product configuration rows: each shows the product name and an open or closed icon chosen
 * from the bean's isShow string. Taps on the icon are reported through the adapter's child click
 * listener for that view id; the adapter itself changes no state on a tap.
 */
package com.quasavik.easybuy.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quasavik.easybuy.R;
import com.quasavik.easybuy.base.XytsViewHolder;
import com.quasavik.easybuy.bean.TabKpiProductSettingsBean;

import java.util.List;

/**
 * 产品配置
 */
public final class TabKpiProductSettingsAdapter extends BaseQuickAdapter<TabKpiProductSettingsBean, TabKpiProductSettingsAdapter.TabKpiProductSettingsViewHolder> {

    public TabKpiProductSettingsAdapter(Activity activity, List<TabKpiProductSettingsBean> datas) {
        super(R.layout.item_tab_kpi_product_settings, datas);
    }

    @Override
    protected void convert(TabKpiProductSettingsViewHolder holder, TabKpiProductSettingsBean item) {
        holder.mDesTv.setText(item.getProductName());
        holder.addOnClickListener(R.id.item_tab_kpi_product_settings_state_iv);
        // isShow is a string compared case-insensitively, so "true" or "TRUE" shows the open icon
        // and anything else, such as "false", shows the closed one; a null value would throw here.
        if (item.getIsShow().equalsIgnoreCase("true")) {
            holder.mStateIv.setImageResource(R.drawable.icon_tab_kpi_product_open);
        } else {
            holder.mStateIv.setImageResource(R.drawable.icon_tab_kpi_product_close);
        }
    }

    public static class TabKpiProductSettingsViewHolder extends XytsViewHolder {

        private TextView mDesTv;
        private ImageView mStateIv;


        public TabKpiProductSettingsViewHolder(View itemView) {
            super(itemView);
            mDesTv = getView(R.id.item_tab_kpi_product_settings_des_tv);
            mStateIv = getView(R.id.item_tab_kpi_product_settings_state_iv);
        }
    }

}
