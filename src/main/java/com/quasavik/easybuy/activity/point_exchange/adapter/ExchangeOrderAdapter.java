/*
 * A RecyclerView adapter for exchange order records. setData replaces or extends its own list, and
 * each row shows the bank, the goods, the integral used, the amount and the exchange time, each
 * behind a fixed Chinese label. The row views are looked up once in ViewHodler and then filled on
 * every bind.
 */
package com.quasavik.easybuy.activity.point_exchange.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.bean.ExchangeOrderBean;

import java.util.ArrayList;
import java.util.List;

public class ExchangeOrderAdapter extends RecyclerView.Adapter<ExchangeOrderAdapter.ViewHodler> {
    private Context mContext;
    /**
     * Created empty and owned by the adapter, so getItemCount returns 0 until setData is called.
     */
    private List<ExchangeOrderBean.ObjectBean> mDatas = new ArrayList<>();

    public ExchangeOrderAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * flag true replaces the current orders and false appends to them, for example to load a
     * further page. Passing null makes addAll throw.
     */
    public void setData(List<ExchangeOrderBean.ObjectBean> datas, boolean flag) {
        if (flag)
            this.mDatas.clear();
        this.mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public ViewHodler onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_exchange_order, parent, false);
        return new ViewHodler(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHodler holder, int position) {
        // Each value is joined to its label by string concatenation, so a null field shows as the
        // text "null" after the label.
        holder.mItemExchangeOrderTitle.setText("银行名称：" + mDatas.get(position).getBankName());
        holder.mItemExchangeOrderGoodsName.setText("产品名称：" + mDatas.get(position).getGoodsName());
        holder.mItemExchangeOrderIntegral.setText("使用积分：" + mDatas.get(position).getIntegralAmount());
        holder.mItemExchangeOrderMoney.setText("兑换金额：" + mDatas.get(position).getAmount());
        holder.mItemExchangeOrderDate.setText("兑换时间：" + mDatas.get(position).getExchangeTime());
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Caches the five row TextViews when the row is inflated, so binding only sets text.
     */
    public class ViewHodler extends RecyclerView.ViewHolder {
        private TextView mItemExchangeOrderTitle;
        private TextView mItemExchangeOrderGoodsName;
        private TextView mItemExchangeOrderIntegral;
        private TextView mItemExchangeOrderMoney;
        private TextView mItemExchangeOrderDate;

        public ViewHodler(View itemView) {
            super(itemView);
            mItemExchangeOrderTitle = itemView.findViewById(R.id.item_exchange_order_title);
            mItemExchangeOrderGoodsName = itemView.findViewById(R.id.item_exchange_order_goods_name);
            mItemExchangeOrderIntegral = itemView.findViewById(R.id.item_exchange_order_integral);
            mItemExchangeOrderMoney = itemView.findViewById(R.id.item_exchange_order_money);
            mItemExchangeOrderDate = itemView.findViewById(R.id.item_exchange_order_date);
        }
    }
}
