/*
 * Binds DataDTO entries to rows that show each entry's name and, on tap, open
 * TemplateDownloadActivity for that entry. The owning Activity creates the adapter and feeds it
 * through setData. The adapter holds entries in its own ArrayList, so later changes to the
 * caller's list are not shown until setData is called again.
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
import com.quasavik.easybuy.activity.merchant_incoming.TemplateDownloadActivity;
import com.quasavik.easybuy.base.BaseOnClickListener;
import com.quasavik.easybuy.bean.MerchantIncomingListBean;

import java.util.ArrayList;
import java.util.List;

public class TemplateDownloadListAdapter extends RecyclerView.Adapter<TemplateDownloadListAdapter.Viewholder>{

    private Context mContext;
    private List<MerchantIncomingListBean.DataDTO> mData = new ArrayList<>();

    public TemplateDownloadListAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * With isRefresh true the current rows are replaced; with false the new entries are appended
     * after them. data must be non-null, since addAll throws on null. The full
     * notifyDataSetChanged rebinds every visible row.
     */
    public void setData(List<MerchantIncomingListBean.DataDTO> data, boolean isRefresh) {
        if (isRefresh) {
            this.mData.clear();
        }
        this.mData.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public Viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // gives the row its layout params.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_merchant_incoming_list, parent, false);
        return new Viewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Viewholder holder, int position) {
        holder.mItemMerchantIncomingListText.setText(mData.get(position).getName());
        holder.itemView.setOnClickListener(new BaseOnClickListener(){

            @Override
            public void click(View view) {
                MerchantIncomingListBean.DataDTO dataDTO = mData.get(position);
                TemplateDownloadActivity.start(mContext,dataDTO);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class Viewholder extends RecyclerView.ViewHolder{
        private TextView mItemMerchantIncomingListText;

        public Viewholder(View itemView) {
            super(itemView);
            mItemMerchantIncomingListText = (TextView) itemView.findViewById(R.id.item_merchant_incoming_list_text);
        }
    }

}
