/*
 * Draws a single-choice list of account types that works like BillDetailedAdapter but binds
 * AccTypesBean and reports both value and type. Each bean's show flag marks the selected row.
 * Tapping a row clears all flags, sets that row, redraws and notifies OnItemClick. setIsShow lets
 * the host clear the selection entirely.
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
import com.quasavik.easybuy.bean.BillDetailedListNewBean;

import java.util.ArrayList;
import java.util.List;

public class BillDetailedNewAdapter extends RecyclerView.Adapter<BillDetailedNewAdapter.ViewHolder> {
    private List<BillDetailedListNewBean.AccTypeGroupsBean.AccTypesBean> mDatas = new ArrayList<>();

    private Context mContext;

    public BillDetailedNewAdapter(Context context) {
        mContext = context;
    }

    /**
     * less true replaces the list; false appends, so 3 plus 3 gives 6, followed by a full redraw.
     */
    public void setData(List<BillDetailedListNewBean.AccTypeGroupsBean.AccTypesBean> data, boolean less) {
        if (less) {
            mDatas.clear();
        }
        mDatas.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // It uses the same item layout and xyts_text view as BillDetailedAdapter.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_bill_detailed_list, parent, false);
        return new ViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The selected row is blue on the highlight background and the others are black on the
        // plain background. Both colors are set each time, so recycled rows are reset.
        if (mDatas.get(position).isShow()) {
            holder.mXytsText.setTextColor(mContext.getResources().getColor(R.color.text_color_blues));
            holder.mXytsText.setBackgroundColor(mContext.getResources().getColor(R.color.bg_xyts_time_txt));
        } else {
            holder.mXytsText.setTextColor(mContext.getResources().getColor(R.color.text_color_black));
            holder.mXytsText.setBackgroundColor(mContext.getResources().getColor(R.color.bg_xyts_time_new_txt));
        }
        holder.mXytsText.setText(mDatas.get(position).getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing every flag before setting the tapped one keeps a single selection.
                for (BillDetailedListNewBean.AccTypeGroupsBean.AccTypesBean bean : mDatas) {
                    bean.setShow(false);
                }
                mDatas.get(position).setShow(true);
                // The full redraw also repaints the row that was selected before.
                notifyDataSetChanged();
                if (onItemClick != null) {
                    // Both the value and the type of the tapped bean are passed, and nothing is
                    // passed about its position.
                    onItemClick.onItemClick(mDatas.get(position).getValue(), mDatas.get(position).getType());
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView mXytsText;

        public ViewHolder(View itemView) {
            super(itemView);
            mXytsText = itemView.findViewById(R.id.xyts_text);

        }

    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    /**
     * Clears every flag and redraws, which leaves no row selected, unlike a tap, which always
     * leaves one. The listener is not called.
     */
    public void setIsShow() {
        for(BillDetailedListNewBean.AccTypeGroupsBean.AccTypesBean bean:mDatas){
            bean.setShow(false);
        }
        notifyDataSetChanged();
    }

    private OnItemClick onItemClick;

    public interface OnItemClick {
        void onItemClick(String value, String type);
    }

}
