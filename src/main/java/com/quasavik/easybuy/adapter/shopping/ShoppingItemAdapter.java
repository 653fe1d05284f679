/*
 * Binds MaterBean items into item_shoppingitem rows through BaseQuickAdapter, showing each item's
 * url value in tv_goodname and opening GoodsDetailActivity when the lin_good area is tapped.
 */
package com.quasavik.easybuy.adapter.shopping;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quasavik.easybuy.R;
import com.quasavik.easybuy.activity.GoodsDetailActivity;
import com.quasavik.easybuy.bean.MaterBean;

import java.util.List;

/**
 * 商品列表
 */
public class ShoppingItemAdapter extends BaseQuickAdapter<MaterBean, BaseViewHolder> {
    public ShoppingItemAdapter(List<MaterBean> data) {
        super(R.layout.item_shoppingitem, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MaterBean item) {
        helper.setText(R.id.tv_goodname, item.getUrl());
        helper.setOnClickListener(R.id.lin_good, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Intent carries no extras, so the detail screen receives nothing about which
                // item was tapped.
                mContext.startActivity(new Intent(mContext, GoodsDetailActivity.class));
            }
        });
    }
}
