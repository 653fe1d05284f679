/*
 * Shows the goods of an order as rows in a RecyclerView, one per GoodsArrBean. setData fills the
 * private list. onBindViewHolder copies each item's image, name, description, price and count into
 * the views that ViewHodler looks up once, when the row is inflated.
 */
package com.quasavik.easybuy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.bean.ShoppingOrderDetailBean;
import com.quasavik.easybuy.utils.ImageUtil;

import java.util.ArrayList;
import java.util.List;

public class ShoppingOrderListAdapter extends RecyclerView.Adapter<ShoppingOrderListAdapter.ViewHodler> {
    private List<ShoppingOrderDetailBean.DataBean.GoodsArrBean> mDatas = new ArrayList<>();
    private Context mContext;

    public ShoppingOrderListAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Appends to the current items unless needClear is true, then redraws every row; datas must be
     * non-null.
     */
    public void setData(List<ShoppingOrderDetailBean.DataBean.GoodsArrBean> datas, boolean needClear) {
        if (needClear) {
            mDatas.clear();
        }
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public ViewHodler onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so RecyclerView attaches the row itself, while the parent's layout
        // params still apply.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_confirm_order_list, parent, false);
        return new ViewHodler(view);
    }

    @Override
    public void onBindViewHolder(ViewHodler holder, int position) {
        // 设置数据
        ImageUtil.setImage(mDatas.get(position).getImage(), mContext, holder.mXytsShoppingImage);
        holder.mXytsShopeName.setText(mDatas.get(position).getName());
        holder.mXytsBrief.setText(mDatas.get(position).getDesc());
        // Price and count are shown with a currency-sign prefix and an "x" prefix, so a price of
        // 12.5 and a count of 3 read "¥12.5" and "x3".
        holder.mXytsPrice.setText("¥" + mDatas.get(position).getPrice());
        holder.mXytsAge.setText("x" + mDatas.get(position).getCount());
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Caches the row's views at creation so binding never searches the view tree again; mXytsAge
     * holds the quantity text.
     */
    public class ViewHodler extends RecyclerView.ViewHolder {

        private ImageView mXytsShoppingImage;
        private TextView mXytsShopeName;
        private TextView mXytsBrief;
        private TextView mXytsPrice;
        private TextView mXytsAge;

        public ViewHodler(View itemView) {
            super(itemView);
            mXytsShoppingImage = itemView.findViewById(R.id.xyts_shopping_image);
            mXytsShopeName = itemView.findViewById(R.id.xyts_shope_name);
            mXytsBrief = itemView.findViewById(R.id.xyts_brief);
            mXytsPrice = itemView.findViewById(R.id.xyts_price);
            mXytsAge = itemView.findViewById(R.id.xyts_age);
        }
    }
}
