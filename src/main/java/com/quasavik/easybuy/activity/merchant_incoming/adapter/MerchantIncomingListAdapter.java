/*
 * Shows onboarding products by name and opens a screen for the one tapped. setData fills or
 * extends the list. On a tap, the product code "TEMPLATE_DOWNLOAD" opens
 * TemplateDownloadListActivity with that entry's nested data list, and any other code starts
 * MerchantIncomingActivity with the code in the "productCode" extra.
 */
package com.quasavik.easybuy.activity.merchant_incoming.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.activity.merchant_incoming.MerchantIncomingActivity;
import com.quasavik.easybuy.base.BaseOnClickListener;
import com.quasavik.easybuy.bean.MerchantIncomingListBean;

import java.util.ArrayList;
import java.util.List;

public class MerchantIncomingListAdapter extends RecyclerView.Adapter<MerchantIncomingListAdapter.Viewholder> {
    private Context mContext;
    private List<MerchantIncomingListBean> mData = new ArrayList<>();

    public MerchantIncomingListAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * With isRefresh true the list is replaced, otherwise the rows are appended; every visible row
     * is then rebound.
     */
    public void setData(List<MerchantIncomingListBean> mData, boolean isRefresh) {
        if (isRefresh){
            this.mData.clear();
        }
        this.mData.addAll(mData);
        notifyDataSetChanged();
    }

    @Override
    public Viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_merchant_incoming_list, parent, false);
        return new Viewholder(view);
    }

    @Override
    public void onBindViewHolder(Viewholder holder, int position) {
        holder.mItemMerchantIncomingListText.setText(mData.get(position).getProductName());
        // A new handler is attached on every bind. It captures the bound position and reads that
        // row again when clicked.
        holder.itemView.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                // The product code must be non-null here, since equals is called on it.
                if (mData.get(position).getProductCode().equals("TEMPLATE_DOWNLOAD")){
                    List<MerchantIncomingListBean.DataDTO> datas = mData.get(position).getData();
                    TemplateDownloadListActivity.start(mContext,datas);
                }else {
                    Intent intent = new Intent(mContext, MerchantIncomingActivity.class);
                    // The "productCode" extra carries the chosen code to MerchantIncomingActivity.
                    intent.putExtra("productCode", mData.get(position).getProductCode());
                    mContext.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class Viewholder extends RecyclerView.ViewHolder {
        private TextView mItemMerchantIncomingListText;

        public Viewholder(View itemView) {
            super(itemView);
            mItemMerchantIncomingListText = (TextView) itemView.findViewById(R.id.item_merchant_incoming_list_text);
        }
    }
}
