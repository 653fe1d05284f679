/*
 * Shows a list of collection records in a RecyclerView. Callers hand records to setData, which
 * either replaces or extends the adapter's own list and then redraws every row. Each row is
 * inflated from item_collection_record, and its holder looks up the views once. Binding then fills
 * the title with the VIP type, a masked phone number, the creation time and the status text of the
 * record at that position.
 */
package com.quasavik.easybuy.activity.member.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.bean.CollectionRecordListBean;

import java.util.ArrayList;
import java.util.List;

public class CollectionRecordListAdapter extends RecyclerView.Adapter<CollectionRecordListAdapter.ViewHolder> {

    private Context mContext;

    public CollectionRecordListAdapter(Context mContext) {
        this.mContext = mContext;
    }

    private List<CollectionRecordListBean.Data> mDatas = new ArrayList<>();

    /**
     * With clear true the given records replace the current ones; with false they are appended
     * after them. The elements are added into the adapter's own list, so later changes to the
     * caller's list do not show until setData runs again. A null list makes addAll throw.
     */
    public void setData(List<CollectionRecordListBean.Data> mDatas, boolean clear) {
        if (clear) {
            this.mDatas.clear();
        }
        this.mDatas.addAll(mDatas);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_collection_record, parent, false);

        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.mItemCollectionRecordTitle.setText(mDatas.get(position).getVipType());
        String phone = mDatas.get(position).getPhone();
        // Mask the middle digits of the phone number
        String replace = phone.substring(0, 3) + "****" + phone.substring(7, phone.length());
        holder.mItemCollectionPhone.setText(replace);
        holder.mItemCollectionTime.setText(mDatas.get(position).getGmtCreate());
        holder.mItemCollectionStart.setText(mDatas.get(position).getStatusDescribe());
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView mItemCollectionRecordImage;
        private TextView mItemCollectionRecordTitle;
        private TextView mItemCollectionPhone;
        private TextView mItemCollectionTime;
        private TextView mItemCollectionStart;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            mItemCollectionRecordImage = itemView.findViewById(R.id.item_collection_record_image);
            mItemCollectionRecordTitle = itemView.findViewById(R.id.item_collection_record_title);
            mItemCollectionPhone = itemView.findViewById(R.id.item_collection_phone);
            mItemCollectionTime = itemView.findViewById(R.id.item_collection_time);
            mItemCollectionStart = itemView.findViewById(R.id.item_collection_start);
        }
    }


}
