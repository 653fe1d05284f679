/*
 * Draws a single-choice list of product-type filters, where each ProductTypesBean's show flag
 * marks the selected row. Tapping a row clears every flag, sets that row, redraws the list and
 * reports the row's value string to OnItemClick. setData either replaces or extends the list.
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

public class BillDetailedAdapter extends RecyclerView.Adapter<BillDetailedAdapter.ViewHolder> {
    private List<BillDetailedListNewBean.ProductTypesBean> mDatas = new ArrayList<>();

    private Context mContext;

    public BillDetailedAdapter(Context context) {
        mContext = context;
    }

    /**
     * less true clears the list before adding; false appends. For example, 4 types plus 2 gives 6.
     * Flags on the beans passed in are kept, so a preselected bean shows as selected.
     */
    public void setData(List<BillDetailedListNewBean.ProductTypesBean> data, boolean less) {
        if (less) {
            mDatas.clear();
        }
        mDatas.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_bill_detailed_list, parent, false);
        return new ViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // A selected row gets blue text on the highlight background; other rows get black text on
        // the plain background. Both branches set both colors, so recycled rows are reset.
        if (mDatas.get(position).isShow()) {
            holder.mXytsText.setTextColor(mContext.getResources().getColor(R.color.text_color_blues));
            holder.mXytsText.setBackgroundColor(mContext.getResources().getColor(R.color.bg_xyts_time_txt));
        } else {
            holder.mXytsText.setTextColor(mContext.getResources().getColor(R.color.text_color_black));
            holder.mXytsText.setBackgroundColor(mContext.getResources().getColor(R.color.bg_xyts_time_new_txt));
        }
        holder.mXytsText.setText(mDatas.get(position).getName());
        // The whole row is clickable, not just the text.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing every flag first means a tap leaves exactly one row selected, for
                // example only index 3 after tapping it.
                for (BillDetailedListNewBean.ProductTypesBean bean : mDatas) {
                    bean.setShow(false);
                }
                mDatas.get(position).setShow(true);
                // A full redraw is needed because the row that was selected before must lose its
                // highlight.
                notifyDataSetChanged();
                if (onItemClick != null) {
                    // The listener receives the bean's value string, not its position.
                    onItemClick.onItemClick(mDatas.get(position).getValue());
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

    private OnItemClick onItemClick;

    public interface OnItemClick {
        void onItemClick(String value);
    }

}
