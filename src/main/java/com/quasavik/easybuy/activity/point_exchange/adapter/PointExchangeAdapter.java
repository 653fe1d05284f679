/*
 * A RecyclerView adapter for a list of point exchange products, each shown with a name and a logo
 * image. It holds its own list, which setData replaces or extends. Clicks on a row are passed on
 * as the row position to a listener set through setOnItemClick. A logo is loaded through ImageUtil
 * only when it is not empty.
 */
package com.quasavik.easybuy.activity.point_exchange.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.base.BaseOnClickListener;
import com.quasavik.easybuy.bean.PointExchangeListBean;
import com.quasavik.easybuy.utils.ImageUtil;

import java.util.ArrayList;
import java.util.List;

public class PointExchangeAdapter extends RecyclerView.Adapter<PointExchangeAdapter.ViewHolder> {
    private Context mContext;
    private List<PointExchangeListBean> mDatas = new ArrayList<>();
    /**
     * Stays null until setOnItemClick is called, and row clicks are ignored while it is null.
     */
    private OnItemClick onItemClick;

    public PointExchangeAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * flag true clears the list before adding and false appends, and both redraw the whole list.
     */
    public void setData(List<PointExchangeListBean> datas, boolean flag) {
        if (flag) {
            this.mDatas.clear();
        }
        this.mDatas.addAll(datas);
        notifyDataSetChanged();
    }
    /**
     * A callback that receives the position of the clicked row, which the caller uses to look up
     * the item.
     */
    public interface OnItemClick{
        public void onItemClick(int position);
    }
    public void setOnItemClick(OnItemClick onItemClick){
        this.onItemClick=onItemClick;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_point_exchange, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.mItemPointExchangeTxt.setText(mDatas.get(position).getProductName());
        // TextUtils.isEmpty is true for both null and "", so neither kind of logo is passed to
        // ImageUtil.
        if (!TextUtils.isEmpty(mDatas.get(position).getLogo()))
            ImageUtil.setImage(mDatas.get(position).getLogo(), mContext, holder.imageView);
        else
            holder.imageView.setImageDrawable(null);
        // A new listener is set on each bind, and it uses the position passed to that bind.
        holder.itemView.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                // Checked at click time and not at bind time, so a listener set after the rows are
                // drawn still gets the clicks.
                if(onItemClick!=null){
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
        private ImageView imageView;
        private TextView mItemPointExchangeTxt;
        public ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.item_point_exchange_image);
            mItemPointExchangeTxt = itemView.findViewById(R.id.item_point_exchange_txt);
        }
    }
}
