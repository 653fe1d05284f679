/*
 * Shows a list of review records, each row holding the record's text and its time turned into a
 * readable date string. Callers push records in through setData, either replacing the list or
 * appending to it, and each bound row reads the record at its own position.
 */
package com.quasavik.easybuy.activity.xyts_credit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.bean.PointsOrderReasonRejectionBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PointsOrderReasonRejectionAdapter extends RecyclerView.Adapter<PointsOrderReasonRejectionAdapter.ViewHolder> {

    private Context mContext;
    private List<PointsOrderReasonRejectionBean> mData = new ArrayList<>();


    public PointsOrderReasonRejectionAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * The list is cleared only when isRefresh is true; otherwise new records are appended after
     * the existing rows. A null list makes addAll throw, while an empty list with isRefresh true
     * leaves the adapter showing nothing.
     */
    public void setData(List<PointsOrderReasonRejectionBean> data, boolean isRefresh) {
        if (isRefresh) {
            mData.clear();
        }
        mData.addAll(data);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_points_order_reason_rejection,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.mItemDoes.setText(mData.get(position).getExamineContext());
        holder.mItemDoesDate.setText(stampToDate(mData.get(position).getExamineTime()));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView mItemDoesDate,mItemDoes;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            mItemDoesDate = itemView.findViewById(R.id.item_does_date);
            mItemDoes = itemView.findViewById(R.id.item_does);
        }
    }
    /**
     * Treats stamp as milliseconds since the epoch and formats it in the device's default time
     * zone, so 0 gives 1970-01-01 00:00:00 when that zone is UTC. A new formatter is built on each
     * call, so no SimpleDateFormat instance, which is not thread-safe, is shared between calls.
     */
    public static String stampToDate(long stamp) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return simpleDateFormat.format(new Date(stamp));
    }
}
