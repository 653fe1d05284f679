/*
 * Backs a single-choice list of tracking-number entries. setData fills or replaces the list, and
 * each bound row is styled by its entry's check flag. Tapping a row makes it the only checked
 * entry, redraws all rows and reports its title through OnItemClick. The flags live on the entry
 * objects, and addAll copies references, so the caller's own list sees the selection change as
 * well.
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
import com.quasavik.easybuy.bean.DeliverGoodsImplementListBean;

import java.util.ArrayList;
import java.util.List;

public class DeliverGoodsImplementPopAdapter extends RecyclerView.Adapter<DeliverGoodsImplementPopAdapter.Viewhodler> {
    private List<DeliverGoodsImplementListBean> mData = new ArrayList<>();
    private Context mContext;
    private DeliverGoodsImplementPopAdapter.OnItemClick onItemClick;

    public DeliverGoodsImplementPopAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * istype true replaces the current entries; false appends after them.
     */
    public void setData(List<DeliverGoodsImplementListBean> mData, boolean istype) {
        if (istype) {
            this.mData.clear();
        }
        this.mData.addAll(mData);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Viewhodler onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_deliver_goods_implement, parent, false);
        return new Viewhodler(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Viewhodler holder, int position) {
        // Checked rows get the blue background and text colour; all others get the default pair,
        // so recycled views never keep a stale highlight.
        if (mData.get(position).isCheck()) {
            holder.mXytsText.setBackground(mContext.getResources().getDrawable(R.drawable.bg_deliver_goods_implement_implement_bule));
            holder.mXytsText.setTextColor(mContext.getResources().getColor(R.color.text_color_blues));
        } else {
            holder.mXytsText.setBackground(mContext.getResources().getDrawable(R.drawable.bg_deliver_goods_implement_implement));
            holder.mXytsText.setTextColor(mContext.getResources().getColor(R.color.text_color_black));
        }
        holder.mXytsText.setText(mData.get(position).getTitle());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing every flag before setting the tapped one leaves exactly one checked
                // entry after each tap.
                for (DeliverGoodsImplementListBean d : mData) {
                    d.setCheck(false);
                }
                mData.get(position).setCheck(true);
                notifyDataSetChanged();
                // The listener is optional; without one the tap only moves the highlight.
                if (null != onItemClick) {
                    onItemClick.onItemClick(mData.get(position).getTitle());
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class Viewhodler extends RecyclerView.ViewHolder {
        private TextView mXytsText;

        public Viewhodler(@NonNull View itemView) {
            super(itemView);
            mXytsText = itemView.findViewById(R.id.xyts_text);
        }
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public interface OnItemClick {
        void onItemClick(String sn);
    }

}
