/*
 * Lists bill records, with each row showing product type, operator type, time of day and amount.
 * setData either replaces the adapter's own list or appends to it, so a caller can load pages one
 * after another.
 */
package com.quasavik.easybuy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.bean.BillDetailedListBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BilldetailedListNewAdapter extends RecyclerView.Adapter<BilldetailedListNewAdapter.ViewHolder> {

    private Context mContext;
    private List<BillDetailedListBean.DataBean.RecordsBean> mDatas = new ArrayList<>();

    public BilldetailedListNewAdapter(Context context) {
        this.mContext = context;
    }

    public void setData(List<BillDetailedListBean.DataBean.RecordsBean> datas, boolean isClear) {
        if (isClear) {
            // Clearing first gives a fresh list, as for a refresh. Without it, the new records are
            // added after the existing ones.
            mDatas.clear();
        }
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_proj_plan_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.xytsState.setText(mDatas.get(position).getProductType());
        holder.xytsTitle.setText(mDatas.get(position).getOperatorType());
        holder.xytsTime.setText(getDateToString(mDatas.get(position).getTime()));
        // String.valueOf uses the number's own text form. No currency symbol or rounding is added
        // here.
        holder.xytsPrice.setText(String.valueOf(mDatas.get(position).getAmount()));
    }

    /**
     * Treats time as milliseconds since the epoch and keeps only the hour and minute, in 24-hour
     * form and the device's default time zone. A record at 13:05 local time on any day gives
     * "13:05", so the date is dropped. A new formatter is built on every call.
     */
    public String getDateToString(long time) {
        Date d = new Date(time);
        SimpleDateFormat sf = new SimpleDateFormat("HH:mm");
        return sf.format(d);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView xytsState;
        private TextView xytsTitle;
        private TextView xytsTime;
        private TextView xytsPrice;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            xytsState = itemView.findViewById(R.id.xyts_state);
            xytsTitle = itemView.findViewById(R.id.xyts_title);
            xytsTime = itemView.findViewById(R.id.xyts_time);
            xytsPrice = itemView.findViewById(R.id.xyts_price);
        }
    }

}
