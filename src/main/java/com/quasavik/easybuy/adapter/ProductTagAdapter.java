/*
 * Renders a list of product tags in which each tag's look follows its isSelect flag: a blue
 * background with white text when selected, a gray background with black text otherwise. Both
 * colors are resolved once from the given context in the constructor, and convert only applies
 * them.
 */
package com.quasavik.easybuy.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quasavik.easybuy.R;
import com.quasavik.easybuy.base.XytsViewHolder;
import com.quasavik.easybuy.bean.ProductTagBean;

import java.util.List;

public final class ProductTagAdapter extends BaseQuickAdapter<ProductTagBean, ProductTagAdapter.ProductTagHolder> {
    private int colorBlack;
    private int colorWhite;

    public ProductTagAdapter(Context context, List<ProductTagBean> data) {
        super(R.layout.item_dialog_choose_product, data);

        // Resolved once here so that convert does no resource lookups on each bind.
        colorWhite = ContextCompat.getColor(context, R.color.xyts_public_white);
        colorBlack = ContextCompat.getColor(context, R.color.xyts_product_tag_black);
    }

    @Override
    protected void convert(ProductTagHolder helper, ProductTagBean item) {
        helper.mTagTv.setText(item.getProductName());
        // Both branches set the background and the text color, so a recycled view never keeps the
        // look of the tag it showed before.
        if (item.isSelect()) {
            helper.mTagTv.setBackgroundResource(R.drawable.xyts_bg_choose_product_blue);
            helper.mTagTv.setTextColor(colorWhite);
        } else {
            helper.mTagTv.setBackgroundResource(R.drawable.xyts_bg_choose_product_gray);
            helper.mTagTv.setTextColor(colorBlack);
        }
    }

    public static class ProductTagHolder extends XytsViewHolder {
        private TextView mTagTv;

        public ProductTagHolder(View itemView) {
            super(itemView);

            mTagTv = (TextView) getView(R.id.item_dialog_choose_product_tag_tv);
        }
    }
}
