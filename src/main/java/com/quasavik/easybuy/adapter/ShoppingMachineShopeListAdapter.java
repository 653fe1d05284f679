/*
 * Shows shop items as rows with a logo, a name, a description and a price, and reports row taps by
 * position to a registered OnItemClick. The adapter is itself the click listener for every row:
 * the position is stored in the item view's tag at bind time and read back in onClick. setData
 * either replaces or extends the adapter's own list before rebinding all rows.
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
import com.quasavik.easybuy.bean.ShoppingMachineBean;
import com.quasavik.easybuy.utils.ImageUtil;

import java.util.ArrayList;
import java.util.List;

public class ShoppingMachineShopeListAdapter extends RecyclerView.Adapter<ShoppingMachineShopeListAdapter.ViewHodler> implements View.OnClickListener{
    private Context mContext;
    private OnItemClick onItemClick;

    private List<ShoppingMachineBean.DataBean> mDatas = new ArrayList<>();

    public ShoppingMachineShopeListAdapter(Context context) {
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
     * With isRefresh true the list is replaced; with false the items are appended, for example 8
     * rows plus 4 gives 12. notifyDataSetChanged then rebinds everything.
     */
    public void setData(List<ShoppingMachineBean.DataBean> data, boolean isRefresh) {
        if (isRefresh) {
            mDatas.clear();
        }
        mDatas.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public ViewHodler onCreateViewHolder(ViewGroup viewGroup, final int viewType) {
        final View layout = LayoutInflater.from(mContext).inflate(R.layout.item_shopping_machine_shope_list, viewGroup, false);
        return new ViewHodler(layout);
    }

    @Override
    public void onBindViewHolder(final ViewHodler hodler, final int position) {
        ImageUtil.setImage(mDatas.get(position).getLogo(), mContext,hodler.xytsShoppingImage);
        hodler.mXytsShopeName.setText(mDatas.get(position).getName());
        hodler.mXytsBrief.setText(mDatas.get(position).getDesc());
        // String.valueOf turns the price into text with no currency sign or rounding added.
        hodler.mXytsPrice.setText(String.valueOf(mDatas.get(position).getPrice()));

        hodler.itemView.setTag(position);
        // The tag holds the position from this bind, so recycled views report their current row.
        hodler.itemView.setOnClickListener(this);
    }
    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public void onClick(View v) {
        // The tag is always an Integer set in onBindViewHolder. Without a registered OnItemClick,
        // the tap is ignored.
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
