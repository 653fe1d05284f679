/*
 * Draws a single-choice row of time tabs, where each BillDetailedTime's show flag marks the
 * highlighted tab. Tapping a tab clears every flag, sets the tapped one and redraws all rows. It
 * then reports that item's type to OnItemCheckBoxClick. The flags are stored in the list objects
 * handed to the constructor, so the selection survives rebinding and the caller can read it.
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
import com.quasavik.easybuy.bean.BillDetailedTime;

import java.util.ArrayList;
import java.util.List;

public class pointsTimeAdapter extends RecyclerView.Adapter<pointsTimeAdapter.ViewHolder> {
    /**
     * The constructor replaces this empty list with the caller's list and keeps a reference to it,
     * not a copy.
     */
    private List<BillDetailedTime> mData = new ArrayList<>();

    private Context mContext;

    public pointsTimeAdapter(Context context, List<BillDetailedTime> data) {
        mContext = context;
        mData = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_bill_detailed_time, parent, false);
        return new ViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // A selected tab gets white text on the brown background; any other tab gets black text on
        // the plain tab background. Both branches set both colors, so recycled views are fully
        // reset.
        if (mData.get(position).isShow()){
            holder.xytsText.setTextColor(mContext.getResources().getColor(R.color.text_color_white));
            holder.xytsText.setBackgroundColor(mContext.getResources().getColor(R.color.xyts_brown_bg));
        }else {
            holder.xytsText.setTextColor(mContext.getResources().getColor(R.color.text_color_black));
            holder.xytsText.setBackgroundColor(mContext.getResources().getColor(R.color.bg_xyts_time_new_txt));
        }
        holder.xytsText.setText(mData.get(position).getTitle());
        // The listener sits on the text view, not on itemView, so only taps on the text select a
        // tab.
        holder.xytsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing every flag first keeps at most one tab selected. If tab 0 was shown and
                // tab 2 is tapped, only tab 2 ends up true.
                for(BillDetailedTime item:mData){
                    item.setShow(false);
                }
                mData.get(position).setShow(true);
                // A full redraw is needed because the tab that was selected before must also
                // change color.
                notifyDataSetChanged();
                if (onItemCheckBoxClick != null) {
                    // The listener receives the item's type, not its position.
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

        public ViewHolder(View itemView) {
            super(itemView);
            xytsText = itemView.findViewById(R.id.xyts_text);

        }

    }

    public void setOnItemCheckBoxClick(OnItemCheckBoxClick onItemCheckBoxClick) {
        this.onItemCheckBoxClick = onItemCheckBoxClick;
    }

    private OnItemCheckBoxClick onItemCheckBoxClick;

    public interface OnItemCheckBoxClick {
        void onItemCheckBoxClick(int type);

    }
}
