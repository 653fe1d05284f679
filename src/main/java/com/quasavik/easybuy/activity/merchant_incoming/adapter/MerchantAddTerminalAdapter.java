/*
 * Lists terminals added to a merchant, one row each, showing a numbered label, the terminal's POS
 * serial and a status text. setDatas replaces or appends the held items and redraws the whole
 * list.
 */
package com.quasavik.easybuy.activity.merchant_incoming.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.bean.MerchantAddTermainalBean;

import java.util.ArrayList;
import java.util.List;

public class MerchantAddTerminalAdapter extends RecyclerView.Adapter<MerchantAddTerminalAdapter.ViewHolder> {


    private List<MerchantAddTermainalBean> mDatas = new ArrayList<>();
    private Context mContext;

    public MerchantAddTerminalAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * update true clears the current items first; false appends the new ones after them.
     */
    public void setDatas(List<MerchantAddTermainalBean> mDatas,boolean update) {

        if (update){
            this.mDatas.clear();
        }
        this.mDatas.addAll(mDatas);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_merchant_add_termainal, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The label counts from 1, so position 0 shows "终端1" and position 2 shows "终端3".
        holder.mItemMerchantAddTermainalAge.setText("终端"+(position+1));
        holder.mItemMerchantAddTermainalPos.setText(mDatas.get(position).getPosSn());
        // The status is the same fixed text for every row; no field of the item is read for it.
        holder.mItemMerchantAddTermainalType.setText("审核通过");
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView mItemMerchantAddTermainalAge;
        private TextView mItemMerchantAddTermainalPos;
        private TextView mItemMerchantAddTermainalType;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            mItemMerchantAddTermainalAge = itemView.findViewById(R.id.item_merchant_add_termainal_age);
            mItemMerchantAddTermainalPos = itemView.findViewById(R.id.item_merchant_add_termainal_pos);
            mItemMerchantAddTermainalType = itemView.findViewById(R.id.item_merchant_add_termainal_type);
        }
    }
}
