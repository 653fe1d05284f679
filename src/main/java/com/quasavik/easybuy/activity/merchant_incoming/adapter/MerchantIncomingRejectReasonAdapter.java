/*
 * Lists reject reasons for an onboarding record, each row showing a formatted time and the reason
 * text. The list comes in through the constructor and is kept by reference, with no setData, so
 * the adapter shows whatever that list holds whenever RecyclerView next binds. stampToDate turns
 * each record's millisecond create time into a readable string.
 */
package com.quasavik.easybuy.activity.merchant_incoming.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.bean.MerchantInconmingRejectBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MerchantIncomingRejectReasonAdapter extends RecyclerView.Adapter<MerchantIncomingRejectReasonAdapter.Viewholder> {
    private Context mContext;
    /**
     * The caller's list itself, not a copy; it must be non-null, since getItemCount calls size on
     * it.
     */
    private List<MerchantInconmingRejectBean> mData;

    public MerchantIncomingRejectReasonAdapter(Context context, List<MerchantInconmingRejectBean> data) {
        this.mContext = context;
        this.mData = data;
    }

    @Override
    public Viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_merchant_incoming_reject_reason, parent, false);
        return new Viewholder(view);
    }

    @Override
    public void onBindViewHolder(Viewholder holder, int position) {
        // The create time is treated as milliseconds since the epoch and formatted by stampToDate
        // below.
        holder.mItemMerchantIncomingDate.setText(stampToDate(mData.get(position).getCreateTime()));
        holder.mItemMerchantIncomingDeos.setText(mData.get(position).getReason());
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class Viewholder extends RecyclerView.ViewHolder {
        private TextView mItemMerchantIncomingDate;
        private TextView mItemMerchantIncomingDeos;
        private TextView mItemMerchantIncomingType;

        public Viewholder(View itemView) {
            super(itemView);
            mItemMerchantIncomingDate = (TextView) itemView.findViewById(R.id.item_merchant_incoming_date);
            mItemMerchantIncomingDeos = (TextView) itemView.findViewById(R.id.item_merchant_incoming_deos);
            mItemMerchantIncomingType = (TextView) itemView.findViewById(R.id.item_merchant_incoming_type);
        }
    }


    /**
     * 时间戳转字符串
     *
     * @param time 毫秒时间戳
     * @return 字符串
     */
    public static String stampToDate(long time) {
        // A fresh formatter on each call avoids sharing a SimpleDateFormat, which is not
        // thread-safe. It uses the device's default locale and time zone with 24-hour HH, so 0
        // gives "1970-01-01 00:00:00" only on a device set to UTC.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return simpleDateFormat.format(new Date(time));
    }
}
