/*
 * Shows goods as rows with a logo, a name and a stock count, and reports row taps to a registered
 * OnItemClick. The adapter is itself the shared click listener: each bind stores the row position
 * in the item view's tag, and onClick reads it back. setData replaces or appends items, and
 * getDatas hands out the internal list.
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
import com.quasavik.easybuy.bean.ShoppingGoodsListBean;
import com.quasavik.easybuy.utils.ImageUtil;

import java.util.ArrayList;
import java.util.List;

public class ShoppingGoodsAdapter extends RecyclerView.Adapter<ShoppingGoodsAdapter.ViewHodler> implements View.OnClickListener{
    private Context mContext;
    private OnItemClick onItemClick;

    /**
     * Returns the internal list itself, so a caller that changes it changes the adapter's data
     * without any redraw.
     */
    public List<ShoppingGoodsListBean.ProductsBean> getDatas() {
        return mDatas;
    }

    private List<ShoppingGoodsListBean.ProductsBean> mDatas = new ArrayList<>();

    public ShoppingGoodsAdapter(Context context) {
        this.mContext = context;
    }
    /**
     * Only stored and returned for callers. Binding does not read it, and setting it does not
     * redraw rows.
     */
    private int selectItem = 0;

    public int getSelectItem() {
        return selectItem;
    }

    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }

    /**
     * With isRefresh true the list is replaced; with false the items are appended, and then every
     * row is rebound.
     */
    public void setData(List<ShoppingGoodsListBean.ProductsBean> data, boolean isRefresh) {
        if (isRefresh) {
            mDatas.clear();
        }
        mDatas.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public ViewHodler onCreateViewHolder(ViewGroup viewGroup, final int viewType) {
        final View layout = LayoutInflater.from(mContext).inflate(R.layout.item_shopping_goods, viewGroup, false);
        return new ViewHodler(layout);
    }

    @Override
    public void onBindViewHolder(final ViewHodler hodler, final int position) {
        ImageUtil.setImage(mDatas.get(position).getLogo(), mContext,hodler.xytsShoppingImage);
        hodler.mXytsShopeName.setText(mDatas.get(position).getName());
        // The price view shows the stock prefixed with "库存：" rather than a price.
        hodler.mXytsPrice.setText("库存："+mDatas.get(position).getStock());

        // The tag is rewritten on each bind, so a recycled view reports the position it was last
        // bound to; for example, a view rebound from row 2 to row 9 reports 9.
        hodler.itemView.setTag(position);
        hodler.itemView.setOnClickListener(this);
    }
    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public void onClick(View v) {
        // The tag is always an Integer set in onBindViewHolder. With no listener registered, the
        // tap is dropped.
        int position = (int) v.getTag();
        if (onItemClick != null) {
            onItemClick.onItemClick(position);
        }
    }

    public class ViewHodler extends RecyclerView.ViewHolder{
        private final ImageView xytsShoppingImage;
        private TextView mXytsShopeName;
        private TextView mXytsBrief;
        private TextView mXytsRmb;
        private TextView mXytsPrice;

        public ViewHodler(View itemView) {
            super(itemView);
            xytsShoppingImage = (ImageView) itemView.findViewById(R.id.xyts_shopping_image);
            mXytsShopeName = (TextView) itemView.findViewById(R.id.xyts_shope_name);
            mXytsBrief = (TextView) itemView.findViewById(R.id.xyts_brief);
            mXytsRmb = (TextView) itemView.findViewById(R.id.xyts_rmb);
            mXytsPrice = (TextView) itemView.findViewById(R.id.xyts_price);
        }
    }

    public interface OnItemClick {
        void onItemClick(int position);
    }
    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }
}
