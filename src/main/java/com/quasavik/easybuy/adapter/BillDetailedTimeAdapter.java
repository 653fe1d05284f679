/*
 * Shows a list of selectable time options as text cells and tracks which one is chosen. Each
 * item's isShow flag sets the cell's colours at bind time. A tap clears every flag, sets the
 * tapped one, rebinds the whole list, and then passes that item's type to the registered
 * OnItemCheckBoxClick listener. The list belongs to the caller, so flags changed here are visible
 * in the caller's own objects.
 */
package com.quasavik.easybuy.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.bean.BillDetailedTime;

import java.util.ArrayList;
import java.util.List;

public class BillDetailedTimeAdapter extends RecyclerView.Adapter<BillDetailedTimeAdapter.ViewHolder> {

    /**
     * Optional. When it is null, taps still change the selection but no callback is made.
     */
    private OnItemCheckBoxClick onItemCheckBoxClick;
    private Context mContext;
    private List<BillDetailedTime> mData = new ArrayList<>();

    public BillDetailedTimeAdapter(Context context, List<BillDetailedTime> data) {
        this.mContext = context;
        // Keeps the caller's list object itself, replacing the empty default list.
        this.mData = data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_bill_detailed_time, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Selected items get blue text on the selected background. All other items get black text
        // on the other background.
        if (mData.get(position).isShow()){
            holder.xytsText.setTextColor(mContext.getResources().getColor(R.color.text_color_blues));
            holder.xytsText.setBackgroundColor(mContext.getResources().getColor(R.color.bg_xyts_time_txt));
        } else {
            holder.xytsText.setTextColor(mContext.getResources().getColor(R.color.text_color_black));
            holder.xytsText.setBackgroundColor(mContext.getResources().getColor(R.color.bg_xyts_time_new_txt));
        }
        holder.xytsText.setText(mData.get(position).getTitle());
        holder.xytsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing every flag before setting the tapped one keeps the selection single.
                // Tapping the third of four items leaves only that item's flag true.
                for (BillDetailedTime billDetailedTime : mData){
                    billDetailedTime.setShow(false);
                }
                mData.get(position).setShow(true);
                // A full rebind is needed because the previously selected cell, wherever it sits,
                // must be repainted too.
                notifyDataSetChanged();
                if (onItemCheckBoxClick != null) {
                    onItemCheckBoxClick.onItemCheckBoxClick(mData.get(position).getType());
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView xytsText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            xytsText = itemView.findViewById(R.id.xyts_text);
        }
    }

    /**
     * Replaces any earlier listener. Passing null stops the callbacks.
     */
    public void setOnItemCheckBoxClick(OnItemCheckBoxClick onItemCheckBoxClick){
        this.onItemCheckBoxClick = onItemCheckBoxClick;
    }
    public interface OnItemCheckBoxClick {
        /** Called with the type of the item that was selected. */
        void onItemCheckBoxClick(int type);
    }
}
