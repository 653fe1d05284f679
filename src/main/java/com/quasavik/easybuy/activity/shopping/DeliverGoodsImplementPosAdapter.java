/*
 * Displays a plain list of strings, each shown after an "Sn：" prefix in its own row. setData
 * either replaces or extends the list and then redraws every row.
 */
package com.quasavik.easybuy.activity.shopping;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quasavik.easybuy.R;

import java.util.ArrayList;
import java.util.List;

//简单的一个adapter
public class DeliverGoodsImplementPosAdapter extends RecyclerView.Adapter<DeliverGoodsImplementPosAdapter.ViewHolder> {
    private List<String> mData = new ArrayList<>();
    private Context mContext;

    public DeliverGoodsImplementPosAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * type true clears the old rows first, so an empty list with true empties the view; false
     * appends to what is shown.
     */
    public void setData(List<String> data, boolean type) {
        if (type) {
            mData.clear();
        }
        mData.addAll(data);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_deliver_goods_implement_pos, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Example: the entry "ABC" is shown as "Sn：ABC".
        holder.mItemDeliverGoodsImplementPosTitle.setText("Sn：" + mData.get(position));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mItemDeliverGoodsImplementPosTitle;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mItemDeliverGoodsImplementPosTitle = itemView.findViewById(R.id.item_deliver_goods_implement_pos_title);
        }
    }
}
