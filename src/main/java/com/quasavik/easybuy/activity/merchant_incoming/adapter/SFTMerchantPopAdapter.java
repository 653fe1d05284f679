/*
 * Shows a single-choice list of named entries, each with a check box, so one entry can be picked
 * by code and name. The selection lives in each bean's check flag. A tap clears all flags, checks
 * the tapped entry, rebinds every row, and passes that entry's code and name to the
 * NewItemClickListener. setData fills or extends the list.
 */
package com.quasavik.easybuy.activity.merchant_incoming.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.base.BaseOnClickListener;
import com.quasavik.easybuy.bean.SFRMerchantBean;

import java.util.ArrayList;
import java.util.List;

public class SFTMerchantPopAdapter extends RecyclerView.Adapter<SFTMerchantPopAdapter.ViewHodler> {
    private Context mContext;
    private List<SFRMerchantBean> mData = new ArrayList<>();
    private NewItemClickListener newListener;

    public SFTMerchantPopAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * With isRefresh true the list is replaced, otherwise the entries are appended. The rebind
     * then shows whatever check state each bean carries.
     */
    public void setData(List<SFRMerchantBean> data, boolean isRefresh) {
        if (isRefresh)
            mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public ViewHodler onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_sft_merchant, parent, false);
        return new ViewHodler(view);
    }

    @Override
    public void onBindViewHolder(ViewHodler holder, int position) {
        // Sets the check box both ways, so a recycled holder reflects this bean and not the last
        // row it showed.
        if (mData.get(position).isCheck()) {
            holder.mItemSftMerchantCheck.setChecked(true);
        } else {
            holder.mItemSftMerchantCheck.setChecked(false);
        }
        holder.mItemSftMerchantName.setText(mData.get(position).getName());
        holder.itemView.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                // Clearing all flags first leaves exactly one entry checked after a tap. With
                // entries A and B and A checked, tapping B checks only B.
                for (SFRMerchantBean datum : mData) {
                    datum.setCheck(false);
                }
                mData.get(position).setCheck(true);
                // Rebinds all rows so the previously checked box is cleared on screen.
                notifyDataSetChanged();
                // The callback is skipped while no listener is set, but the selection still
                // changes.
                if (newListener != null) {
                    newListener.submitClickListener(mData.get(position).getCode(), mData.get(position).getName());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class ViewHodler extends RecyclerView.ViewHolder {
        private TextView mItemSftMerchantName;
        private CheckBox mItemSftMerchantCheck;

        public ViewHodler(View itemView) {
            super(itemView);
            mItemSftMerchantName = (TextView) itemView.findViewById(R.id.item_sft_merchant_name);
            mItemSftMerchantCheck = (CheckBox) itemView.findViewById(R.id.item_sft_merchant_check);
        }
    }

    public interface NewItemClickListener {
        void submitClickListener(String code, String name);
    }

    /**
     * Replaces any previous listener; null stops the callbacks.
     */
    public void setOnItemClickListener(NewItemClickListener listener) {
        this.newListener = listener;
    }
}
