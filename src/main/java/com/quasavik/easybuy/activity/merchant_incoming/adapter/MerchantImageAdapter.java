/*
 * Shows merchant images in a list, each row with a title and a picture loaded from a download
 * address built from the item's stored image path. Rows whose path is empty clear their picture. A
 * row click passes its position to an optional listener.
 */
package com.quasavik.easybuy.activity.merchant_incoming.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.base.BaseOnClickListener;
import com.quasavik.easybuy.bean.SFTMerchantImageBean;
import com.quasavik.easybuy.wiget.MyImageView;

import java.util.ArrayList;
import java.util.List;

public class MerchantImageAdapter extends RecyclerView.Adapter<MerchantImageAdapter.Viewholder>{

    private List<SFTMerchantImageBean> mData = new ArrayList<>();
    private Context mContext;
    /**
     * The caller's list is kept as it is, not copied, so later changes to it show after the caller
     * notifies the adapter.
     */
    public MerchantImageAdapter(Context mContext,List<SFTMerchantImageBean> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }


    @NonNull
    @Override
    public Viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_merchant_image, parent, false);

        return new Viewholder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull Viewholder holder, int position) {

        holder.mItemMerchantImageTitle.setText(mData.get(position).getImageTitle());
        // A row with an empty path sets the drawable to null so a recycled view does not keep the
        // previous row's picture.
        if (!TextUtils.isEmpty(mData.get(position).getImageUrl())){
            Log.e("adapter",mData.get(position).getImageUrl());
            // The stored path is appended as the filePath query parameter of the fixed download
            // address.
            holder.mItemMerchantImage.setImageURL("https://files.example/dirsell-mobile-front/file/downloadFile"+"?filePath="+mData.get(position).getImageUrl());
        } else {
            holder.mItemMerchantImage.setImageDrawable(null);
        }

        holder.itemView.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                if (listener != null){
                    // Only the position is passed; the listener looks the item up in its own copy
                    // of the list.
                    listener.ItemClickListener(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class Viewholder extends RecyclerView.ViewHolder {

        private TextView mItemMerchantImageTitle;
        private MyImageView mItemMerchantImage;

        public Viewholder(@NonNull View itemView) {
            super(itemView);

            mItemMerchantImageTitle = itemView.findViewById(R.id.item_merchant_image_title);
            mItemMerchantImage = itemView.findViewById(R.id.item_merchant_image);
        }
    }

    private ItemClickListener listener;

    /**
     * 设置条目点击监听
     * @param listener
     */
    public void setOnItemClickListener(ItemClickListener listener){
        this.listener = listener;
    }

    /**
     * @function 业务列表图片点击监听
     */
    public interface ItemClickListener {
        /**
         * 点击当前item方法
         */
        void ItemClickListener(int position);

    }

    /**
     * Returns the position as the id, so an item's id changes whenever the list order changes.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
}
