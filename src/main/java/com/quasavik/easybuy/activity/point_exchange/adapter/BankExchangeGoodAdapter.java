/*
 * A RecyclerView adapter that shows a fixed list of bank exchange goods, one row per bean, with
 * five text fields per row. The list is handed in once through the constructor, and the adapter
 * has no method to change it later. Each row's views are looked up once in ViewHolder, and
 * onBindViewHolder then only copies bean values into them.
 */
package com.quasavik.easybuy.activity.point_exchange.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.bean.BankExchangeGoodBean;

import java.util.ArrayList;
import java.util.List;

public class BankExchangeGoodAdapter extends RecyclerView.Adapter<BankExchangeGoodAdapter.ViewHolder> {
    private Context mContext;
    /**
     * The empty ArrayList is replaced in the constructor, so the list the adapter uses is always
     * the caller's list.
     */
    private List<BankExchangeGoodBean> mDatas = new ArrayList<>();

    public BankExchangeGoodAdapter(Context context, List<BankExchangeGoodBean> mDatas) {
        this.mContext = context;
        // The caller's list is kept by reference and not copied, so any change the caller makes
        // later shows up only after the caller calls a notify method. A null list makes
        // getItemCount throw.
        this.mDatas = mDatas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates the row with the parent for layout params but attachToRoot false, because
        // RecyclerView attaches the row itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_bank_exchange_good_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Each getter result is passed straight to setText, so the getters' return types decide
        // which setText overload runs.
        holder.mItemBankExchangeGoodsName.setText(mDatas.get(position).getGoodsName());
        holder.mItemBankExchangeGoodsPrice.setText(mDatas.get(position).getGoodsPrice());
        holder.mItemBankExchangeExchangeTimes.setText(mDatas.get(position).getExchangeTimes());
        holder.mItemBankExchangeExchangeAmount.setText(mDatas.get(position).getExchangeAmount());
        holder.mItemBankExchangeResidualIntegral.setText(mDatas.get(position).getResidualIntegral());
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Looks up the five TextViews once per inflated row, so binding a recycled row does no more
     * findViewById calls.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mItemBankExchangeGoodsName;
        private TextView mItemBankExchangeGoodsPrice;
        private TextView mItemBankExchangeExchangeTimes;
        private TextView mItemBankExchangeExchangeAmount;
        private TextView mItemBankExchangeResidualIntegral;

        public ViewHolder(View itemView) {
            super(itemView);
            mItemBankExchangeGoodsName = itemView.findViewById(R.id.item_bank_exchange_goods_name);
            mItemBankExchangeGoodsPrice = itemView.findViewById(R.id.item_bank_exchange_goods_price);
            mItemBankExchangeExchangeTimes = itemView.findViewById(R.id.item_bank_exchange_exchange_times);
            mItemBankExchangeExchangeAmount = itemView.findViewById(R.id.item_bank_exchange_exchange_amount);
            mItemBankExchangeResidualIntegral = itemView.findViewById(R.id.item_bank_exchange_residual_integral);
        }
    }
}
