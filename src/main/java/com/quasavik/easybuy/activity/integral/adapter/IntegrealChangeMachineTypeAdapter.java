/*
 * Shows product types as single-choice tabs in a RecyclerView, each row a text label styled by the
 * type's select flag. Callers fill it through setData, which appends or replaces the items and
 * redraws. Tapping a row clears the flag on every item, sets it on the tapped one, redraws, and
 * passes the tapped position to the OnItemClick listener if one is set. The select flags live on
 * the bean objects themselves, so the objects in the caller's list carry the selection state too.
 */
package com.quasavik.easybuy.activity.integral.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.bean.CpGoodsBean;

import java.util.ArrayList;
import java.util.List;

public class IntegrealChangeMachineTypeAdapter extends RecyclerView.Adapter<IntegrealChangeMachineTypeAdapter.ViewHolder> {

    private Context mContext;

    private List<CpGoodsBean.ProductTypesBean> mDatas = new ArrayList<CpGoodsBean.ProductTypesBean>();

    public IntegrealChangeMachineTypeAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * With clear true the list is replaced, otherwise new items are appended after the existing
     * ones; either way the whole list is redrawn, and an empty list with clear true empties the
     * tabs.
     */
    public void setData(List<CpGoodsBean.ProductTypesBean> data, boolean clear) {
        if (clear) {
            mDatas.clear();
        }
        mDatas.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView =
                LayoutInflater.from(mContext).inflate(R.layout.item_bill_detailed_list, parent, false);

        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Both branches set text and background colour, because a recycled holder otherwise keeps
        // the styling of the row it showed last.
        if (mDatas.get(position).isSelect()) {
            holder.mXytsText.setTextColor(mContext.getResources().getColor(R.color.text_color_blues));
            holder.mXytsText.setBackgroundColor(mContext.getResources().getColor(R.color.bg_xyts_time_txt));
        } else {
            holder.mXytsText.setTextColor(mContext.getResources().getColor(R.color.text_color_black));
            holder.mXytsText.setBackgroundColor(mContext.getResources().getColor(R.color.bg_xyts_time_new_txt));
        }
        holder.mXytsText.setText(mDatas.get(position).getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing every flag before setting the tapped one leaves exactly one item
                // selected after a tap.
                for (CpGoodsBean.ProductTypesBean bean : mDatas) {
                    bean.setSelect(false);
                }
                mDatas.get(position).setSelect(true);
                notifyDataSetChanged();
                // The listener receives the adapter position, not an id, so the caller has to
                // index into its own list to find the chosen type.
                if (onItemClick != null) {
                    onItemClick.onItemClick(position);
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
            mXytsText = (TextView) itemView.findViewById(R.id.xyts_text);
        }
    }

    private OnItemClick onItemClick;

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public interface OnItemClick {
        void onItemClick(int key);
    }
}
