/*
 * Shows a list of orders, one row per order, with the order number, a status label, the total
 * amount and a nested list of that order's goods. setData either replaces or extends the adapter's
 * own list and then redraws every row. onBindViewHolder reads the order at the bound position and
 * builds a fresh OrderListNewAdapter over its goods. Each row has three click targets: one opens
 * the order detail screen, one opens the cashier screen (its button is shown only for status "1"),
 * and one copies the order number to the clipboard through copy.
 */
package com.quasavik.easybuy.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.activity.shopping.CashierActivity;
import com.quasavik.easybuy.activity.shopping.ShoppingOrderActivity;
import com.quasavik.easybuy.base.BaseOnClickListener;
import com.quasavik.easybuy.bean.OrderListBean;
import com.quasavik.easybuy.utils.ImageUtil;
import com.quasavik.easybuy.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class OrderListAdapter extends RecyclerView.Adapter<OrderListAdapter.ViewHodler> {
    private Context mContext;
    /**
     * Owned by the adapter: setData copies the elements into this list rather than keeping the
     * caller's list object.
     */
    private List<OrderListBean.DataBean> mDatas = new ArrayList<>();

    public OrderListAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * With isRefresh true the list is replaced; with false the items are appended. For example,
     * with 10 rows, setData(five items, false) gives 15 rows, while setData(five items, true)
     * gives 5. notifyDataSetChanged then rebinds every visible row, not just the new ones.
     */
    public void setData(List<OrderListBean.DataBean> data, boolean isRefresh) {
        if (isRefresh) {
            mDatas.clear();
        }
        mDatas.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public ViewHodler onCreateViewHolder(ViewGroup viewGroup, final int viewType) {
        final View layout = LayoutInflater.from(mContext).inflate(R.layout.item_order_list, viewGroup, false);
        return new ViewHodler(layout);
    }

    @Override
    public void onBindViewHolder(ViewHodler hodler, final int position) {
        // Holders are recycled, so the pay button is hidden first; otherwise a row that last
        // showed a status "1" order would keep its button for an order of another status.
        hodler.mXytsToPay.setVisibility(View.GONE);
        hodler.mXytsOrderCode.setText("订单编号：" + mDatas.get(position).getOrderNo());
        // Only status "1" shows the pay button. Statuses "2" to "4" only set the label text, so
        // the button stays hidden for them.
        if (mDatas.get(position).getStatus().equals("1")) {
            hodler.mXytsState.setText("待付款");
            hodler.mXytsToPay.setVisibility(View.VISIBLE);
        } else if (mDatas.get(position).getStatus().equals("2")) {
            hodler.mXytsState.setText("待发货");
        } else if (mDatas.get(position).getStatus().equals("3")) {
            hodler.mXytsState.setText("已发货");
        } else if (mDatas.get(position).getStatus().equals("4")) {
            hodler.mXytsState.setText("已失效");
            hodler.mXytsToPay.setVisibility(View.GONE);
        }
        hodler.mXytsMoney.setText("总计：¥" + mDatas.get(position).getAmount());
        // A new layout manager and a new nested adapter are created on every bind, so the goods
        // list always reflects getGoodsArr of the order now at this position.
        hodler.mXytsRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        OrderListNewAdapter orderListAdapter = new OrderListNewAdapter(mDatas.get(position).getGoodsArr());
        hodler.mXytsRecyclerView.setAdapter(orderListAdapter);
        // The listeners capture the bind-time position and read mDatas only when clicked, so the
        // order opened is the one at that index in the list at click time.
        hodler.mXytsLookDetails.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                Intent intent = new Intent(mContext, ShoppingOrderActivity.class);
                intent.putExtra("orderNo", mDatas.get(position).getOrderNo());
                // The detail screen gets the amount under "payAmount", while the cashier below
                // gets it under "payMent". Each key has to match what its target activity reads.
                intent.putExtra("payAmount", mDatas.get(position).getAmount());
                mContext.startActivity(intent);
            }
        });
        hodler.mXytsToPay.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                Intent intent = new Intent(mContext, CashierActivity.class);
                intent.putExtra("orderNo", mDatas.get(position).getOrderNo());
                intent.putExtra("payMent", mDatas.get(position).getAmount());
                // The cashier is always opened with isShowIntegral set to true from this list.
                intent.putExtra("isShowIntegral", true);

                mContext.startActivity(intent);
            }
        });
        hodler.xytsCopy.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                copy(mDatas.get(position).getOrderNo());
            }
        });

    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Caches the views of item_order_list once per holder, so binding does not repeat
     * findViewById.
     */
    public class ViewHodler extends RecyclerView.ViewHolder {
        private TextView mXytsOrderCode;
        private TextView mXytsState;
        private TextView mXytsMoney;
        private TextView mXytsToPay, xytsCopy;
        private TextView mXytsLookDetails;
        private RecyclerView mXytsRecyclerView;

        public ViewHodler(View itemView) {
            super(itemView);
            mXytsOrderCode = (TextView) itemView.findViewById(R.id.xyts_order_code);
            mXytsState = (TextView) itemView.findViewById(R.id.xyts_state);
            mXytsRecyclerView = (RecyclerView) itemView.findViewById(R.id.xyts_recycler_view);
            mXytsMoney = (TextView) itemView.findViewById(R.id.xyts_money);
            mXytsLookDetails = (TextView) itemView.findViewById(R.id.xyts_look_details);
            mXytsToPay = (TextView) itemView.findViewById(R.id.xyts_to_pay);
            xytsCopy = (TextView) itemView.findViewById(R.id.xyts_copy);
        }
    }

    /**
     * Declared as an inner class so it can use the outer mContext for inflating rows and loading
     * images. It keeps the given goods list itself rather than a copy.
     */
    private class OrderListNewAdapter extends RecyclerView.Adapter<OrderListNewAdapter.ViewHodler> {
        private List<OrderListBean.DataBean.GoodsArrBean> mData = new ArrayList<>();

        public OrderListNewAdapter(List<OrderListBean.DataBean.GoodsArrBean> goodsArr) {
            this.mData = goodsArr;
        }

        @Override
        public OrderListNewAdapter.ViewHodler onCreateViewHolder(ViewGroup viewGroup, final int viewType) {
            final View layout = LayoutInflater.from(mContext).inflate(R.layout.item_confirm_order_list, viewGroup, false);
            return new OrderListNewAdapter.ViewHodler(layout);
        }

        @Override
        public void onBindViewHolder(OrderListNewAdapter.ViewHodler hodler, int position) {
            ImageUtil.setImage(mData.get(position).getImage(), mContext, hodler.mXytsShoppingImage);//设置图片
            hodler.mXytsShopeName.setText(mData.get(position).getName());
            hodler.mXytsBrief.setText(mData.get(position).getDesc());
            // Price gets a "¥" prefix and the count an "x" prefix; a count of 3 shows as "x3".
            hodler.mXytsPrice.setText("¥" + mData.get(position).getPrice());
            hodler.mXytsAge.setText("x" + mData.get(position).getCount());

        }

        @Override
        public int getItemCount() {
            return mData.size();
        }

        public class ViewHodler extends RecyclerView.ViewHolder {
            private ImageView mXytsShoppingImage;
            private TextView mXytsShopeName;
            private TextView mXytsBrief;
            private TextView mXytsPrice;
            private TextView mXytsAge;


            public ViewHodler(View itemView) {
                super(itemView);
                mXytsShoppingImage = (ImageView) itemView.findViewById(R.id.xyts_shopping_image);
                mXytsShopeName = (TextView) itemView.findViewById(R.id.xyts_shope_name);
                mXytsBrief = (TextView) itemView.findViewById(R.id.xyts_brief);
                mXytsPrice = (TextView) itemView.findViewById(R.id.xyts_price);
                mXytsAge = (TextView) itemView.findViewById(R.id.xyts_age);


            }
        }
    }

    /**
     * Puts the text on the system clipboard as plain text under the label "Label" and shows a
     * success toast. Any exception skips the toast and returns false; the click handler ignores
     * the return value.
     */
    private boolean copy(String message) {
        try {
            //获取剪贴板管理器：
            ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            // 创建普通字符型ClipData
            ClipData mClipData = ClipData.newPlainText("Label", message);
            // 将ClipData内容放到系统剪贴板里。
            cm.setPrimaryClip(mClipData);
            ToastUtil.showToast("复制成功！");

        } catch (Exception e) {
            return false;
        }
        return true;

    }
}
