/*
 * Shows a list of bank names to pick from, with one text row per BankNameBean showing getBankName.
 * BaseQuickAdapter inflates item_bank_info_select and creates the holders, and this class
 * registers no click handling of its own.
 */
package com.quasavik.easybuy.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quasavik.easybuy.R;
import com.quasavik.easybuy.base.XytsViewHolder;
import com.quasavik.easybuy.bean.BankNameBean;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public final class BankInfoSelectAdapter extends BaseQuickAdapter<BankNameBean, BankInfoSelectAdapter.AreaViewHolder> {
    public BankInfoSelectAdapter(List<BankNameBean> data) {
        super(R.layout.item_bank_info_select, data);
    }

    @Override
    protected void convert(@NotNull AreaViewHolder holder, BankNameBean item) {
        // Each row's text is set on every bind, so recycled rows never keep a stale bank name.
        holder.mDesTv.setText(item.getBankName());

    }

    /**
     * This holder looks up item_bank_info_select_tv in a field initializer, which runs after
     * super(itemView) has stored the view.
     */
    public static class AreaViewHolder extends XytsViewHolder {
        private TextView mDesTv = getView(R.id.item_bank_info_select_tv);

        public AreaViewHolder(@NotNull View itemView) {
            super(itemView);
        }
    }

}
