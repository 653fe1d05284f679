/*
 * Shows key/value rows of bill details. For one key, the last six characters of the value are
 * drawn in red. The list starts empty and is replaced whole by setRemarksList, which refreshes
 * every row.
 */
package com.quasavik.easybuy.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.bean.BillDetailedTitleListBean;

import java.util.ArrayList;
import java.util.List;

public class BilldetailedListAdapter extends RecyclerView.Adapter<BilldetailedListAdapter.ViewHolder> {

    private Context mContext;
    private List<BillDetailedTitleListBean> remarksList = new ArrayList<>();

    public BilldetailedListAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setRemarksList(List<BillDetailedTitleListBean> remarksList) {
        // Stores the given list object itself. Later changes to that list appear only after
        // another notify call.
        this.remarksList = remarksList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_bill_detailed, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.xytsStateName.setText(remarksList.get(position).getKeys());
        // Only a key equal to this exact literal gets the red tail. Any other key shows its value
        // as plain text.
        if (remarksList.get(position).getKeys().equals("序列号")) {
            int length = remarksList.get(position).getValues().length();

            // highlight the last six characters of the serial number
            SpannableString spannableString = new SpannableString(remarksList.get(position).getValues());
            // For a value of length 10, the span runs from index 4 to 10, which colours characters
            // five through ten. With SPAN_EXCLUSIVE_INCLUSIVE, text inserted at the span's end
            // would also take the colour.
            spannableString.setSpan(new ForegroundColorSpan(Color.RED), length - 6, length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            holder.xytsName.setText(spannableString);
        } else {
            holder.xytsName.setText(remarksList.get(position).getValues());
        }


    }

    @Override
    public int getItemCount() {
        return  remarksList.size();
    }

    /**
     * Holds the key label and the value label of one row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView xytsStateName;
        private TextView xytsName;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            xytsStateName = itemView.findViewById(R.id.xyts_state_name);
            xytsName = itemView.findViewById(R.id.xyts_name);
        }
    }
}
