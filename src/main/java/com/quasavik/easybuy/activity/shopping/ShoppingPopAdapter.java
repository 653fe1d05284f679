/*
 * Lists package options, each labelled with its count, and lets the user pick one. A click clears
 * every item's check flag, checks the clicked item, redraws the list and reports the position to
 * an optional listener. The selection is stored on the data items themselves, so a caller reads it
 * through getData.
 */
package com.quasavik.easybuy.activity.shopping;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.bean.ShoppingMachineBean;

import java.util.ArrayList;
import java.util.List;

public class ShoppingPopAdapter extends RecyclerView.Adapter<ShoppingPopAdapter.Viewholder> {
    private List<ShoppingMachineBean.DataBean> mData = new ArrayList<>();
    private Context mContext;
    private OnItemClick onItemClick;

    public ShoppingPopAdapter(Context context) {
        mContext = context;
    }

    /**
     * With clear set to true the new items replace the list; otherwise they are appended. The
     * whole list is then redrawn.
     */
    public void setData(List<ShoppingMachineBean.DataBean> data, boolean clear) {
        if (clear) {
            mData.clear();
        }
        mData.addAll(data);
        notifyDataSetChanged();

    }

    @Override
    public Viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_shopping_goods_pop, parent, false);
        return new Viewholder(itemView);
    }

    @Override
    public void onBindViewHolder(Viewholder holder, int position) {
        // Background and text colour follow the item's check flag, so the redraw after a click
        // moves the highlight.
        if (mData.get(position).isCheck()) {
            //选中颜色
            holder.mItemShoppingGoods.setBackgroundResource(R.drawable.bg_shopping_goods_t);
            holder.mItemShoppingGoods.setTextColor(mContext.getResources().getColor(R.color.text_color_blues));
        } else {
            //未选中颜色
            holder.mItemShoppingGoods.setBackgroundResource(R.drawable.bg_shopping_pop_f);
            holder.mItemShoppingGoods.setTextColor(mContext.getResources().getColor(R.color.text_color_black));
        }
        holder.mItemShoppingGoods.setText(mData.get(position).getCount() + "台礼包");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing every flag first leaves only the clicked item checked.
                for (ShoppingMachineBean.DataBean itm : mData) {
                    itm.setCheck(false);
                }
                mData.get(position).setCheck(true);
                notifyDataSetChanged();
                // The listener is optional; with none set, a click only changes the selection.
                if (onItemClick!=null){
                    onItemClick.onItemClick(position);
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class Viewholder extends RecyclerView.ViewHolder {
        private TextView mItemShoppingGoods;

        public Viewholder(View v) {
            super(v);
            mItemShoppingGoods = (TextView) v.findViewById(R.id.item_shopping_goods);
        }
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    /**
     * Returns the adapter's own list, so a caller's changes show up after the next refresh.
     */
    public List<ShoppingMachineBean.DataBean> getData(){
        return mData;
    }

    public interface OnItemClick {
        //点击
        void onItemClick(int position);
    }
}
