/*
 * Lists bank search results as single text rows, one per SearchBankBean. The row text is the
 * bean's name.
 */
package com.quasavik.easybuy.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quasavik.easybuy.R;
import com.quasavik.easybuy.base.XytsViewHolder;
import com.quasavik.easybuy.bean.SearchBankBean;

import java.util.List;

public final class SearchBankAdapter extends BaseQuickAdapter<SearchBankBean, SearchBankAdapter.SearchBankHolder> {
    public SearchBankAdapter(List<SearchBankBean> data) {
        super(R.layout.item_search_bank_layout, data);
    }

    @Override
    protected void convert(SearchBankHolder helper, SearchBankBean item) {
        helper.mDesTv.setText(item.getName());
    }

    public static class SearchBankHolder extends XytsViewHolder {
        /**
         * Package-private and filled once in the constructor from the row layout.
         */
        TextView mDesTv;

        public SearchBankHolder(View itemView) {
            super(itemView);

            mDesTv = (TextView) getView(R.id.item_search_bank_layout_des_tv);
        }
    }
}
