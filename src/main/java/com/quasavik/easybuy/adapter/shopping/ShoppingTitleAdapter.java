/*
 * Draws title rows from MaterBean items and styles the row at mPosition as selected, with a
 * checked title, the tv_xht marker visible and a blue background; every other row gets a white
 * background with the marker gone. Tapping a row moves the selection there and redraws all rows.
 */
package com.quasavik.easybuy.adapter.shopping;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quasavik.easybuy.R;
import com.quasavik.easybuy.bean.MaterBean;

import java.util.List;

/**
 * 列表标题
 */
public class ShoppingTitleAdapter extends BaseQuickAdapter<MaterBean, BaseViewHolder> {
    /**
     * Starts at 0, so the first row is shown selected before any tap.
     */
    private int mPosition;

    public ShoppingTitleAdapter(List<MaterBean> data) {
        super(R.layout.item_shoppingtitle, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, MaterBean item) {
        helper.setText(R.id.item_title, item.getUrl());
        final TextView txt = helper.getView(R.id.tv_xht);
        helper.setOnClickListener(R.id.lin_title, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every row is redrawn so the previously selected row is switched back to white.
                mPosition = helper.getLayoutPosition();
                notifyDataSetChanged();

            }
        });
        if (helper.getPosition() == mPosition) {
            helper.setChecked(R.id.item_title, true);
            txt.setVisibility(View.VISIBLE);
            helper.setBackgroundColor(R.id.lin_title, mContext.getResources().getColor(R.color.blue_2e));
        } else {
            helper.setChecked(R.id.item_title, false);
            txt.setVisibility(View.GONE);
            helper.setBackgroundColor(R.id.lin_title, mContext.getResources().getColor(R.color.white));
        }
    }
}
