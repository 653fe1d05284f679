/*
 * A RecyclerView adapter for the list of integral-convertible goods. It holds its own list, which
 * setData either replaces or extends. On each bind it shows the name, the integral cost, the price
 * per ten thousand points and the convert count. A second view is shown only when the item has a
 * cash part to pay.
 */
package com.quasavik.easybuy.activity.point_exchange.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.bean.BankExchangeOneBean;
import com.quasavik.easybuy.utils.DoubleUtils;

import java.util.ArrayList;
import java.util.List;

public class BankExchangeOneAdapter extends RecyclerView.Adapter<BankExchangeOneAdapter.ViewHolder> {
    private Context mContext;
    /**
     * The adapter owns this list from construction, so setData can clear it and add to it, and it
     * is never null.
     */
    private List<BankExchangeOneBean.IntegralConvertGoodsBean> mDatas = new ArrayList<>();

    public BankExchangeOneAdapter(Context context) {
        this.mContext = context;
    }
    /**
     * When flag is true the old rows are cleared before adding, so the list is replaced. When flag
     * is false the new rows are appended, for example 10 rows plus 10 more gives 20. A null datas
     * list makes addAll throw.
     */
    public void setData(List<BankExchangeOneBean.IntegralConvertGoodsBean> datas,boolean flag){
        if(flag)
            this.mDatas.clear();
        this.mDatas.addAll(datas);
        // Redraws every row, because the method does not track which positions changed.
        notifyDataSetChanged();
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_bank_exchange_one, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Only a pay amount above zero counts as needing cash. Zero or a negative amount hides the
        // view with GONE, so it takes no space.
        if(mDatas.get(position).getPayAmount()>0.00)
            holder.mItemBankExchangeSteatNew.setVisibility(View.VISIBLE);
        else
            holder.mItemBankExchangeSteatNew.setVisibility(View.GONE);
        holder.mItemBankExchangeOneName.setText(mDatas.get(position).getGoodsName());
        // Builds the cost text. With an initial integral of 1000 and a pay amount of 0, it is
        // "起兑积分1000". With a positive pay amount, "+现金", the amount formatted by DoubleUtils and
        // "元" are appended.
        holder.mItemBankExchangeOneIntegral.setText("起兑积分"+mDatas.get(position).getIntegralInitialNum()+(mDatas.get(position).getPayAmount()>0.00 ?"+现金"+ DoubleUtils.getDoubleString(mDatas.get(position).getPayAmount())+"元":""));
        holder.mItemBankExchangeOneMoney.setText(mDatas.get(position).getIntehralConvertPrice()+"元/万分");
        // Joining with an empty string makes the argument a String, so setText takes the text
        // overload.
        holder.mItemBankExchangeSteat.setText(mDatas.get(position).getConvertNum()+"");
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mItemBankExchangeOneName;
        private TextView mItemBankExchangeOneIntegral;
        private TextView mItemBankExchangeOneMoney;
        private TextView mItemBankExchangeSteat;
        private TextView mItemBankExchangeSteatNew;

        public ViewHolder(View itemView) {
            super(itemView);
            mItemBankExchangeOneName = itemView.findViewById(R.id.item_bank_exchange_one_name);
            mItemBankExchangeOneIntegral = itemView.findViewById(R.id.item_bank_exchange_one_integral);
            mItemBankExchangeOneMoney = itemView.findViewById(R.id.item_bank_exchange_one_money);
            mItemBankExchangeSteat = itemView.findViewById(R.id.item_bank_exchange_steat);
            mItemBankExchangeSteatNew = itemView.findViewById(R.id.item_bank_exchange_steat_new);
        }
    }

    /**
     * Returns the adapter's own live list, not a copy. Changes made through it need a notify call
     * before the rows update.
     */
    public List<BankExchangeOneBean.IntegralConvertGoodsBean> getmDatas() {
        return mDatas;
    }
}
