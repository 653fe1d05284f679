/*
 * Lists direct trade orders, filling each row's order number, amount and transaction time into the
 * activity's formatted string resources.
 */
package com.quasavik.easybuy.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quasavik.easybuy.R;
import com.quasavik.easybuy.base.XytsViewHolder;
import com.quasavik.easybuy.bean.DirectTradeOrderDetailBean;

import java.util.List;

public final class DirectTradeOrderDetailAdapter extends BaseQuickAdapter<DirectTradeOrderDetailBean, DirectTradeOrderDetailAdapter.EarningDetailHolder> {
    private Activity activity;

    public DirectTradeOrderDetailAdapter(Activity activity, List<DirectTradeOrderDetailBean> data) {
        super(R.layout.item_direct_trade_order_detail, data);
        this.activity = activity;
    }

    @Override
    protected void convert(EarningDetailHolder holder, DirectTradeOrderDetailBean bean) {
        // getString with arguments puts the bean value into the resource's format placeholder, so
        // the label wording stays in resources.
        holder.mNumTv.setText(activity.getResources().getString(R.string.xyts_direct_trade_order_no, bean.getOrderNo()));
        holder.mMoneyTv.setText(activity.getResources().getString(R.string.xyts_direct_trade_order_money, bean.getAmount()));
        holder.mTimeTv.setText(activity.getResources().getString(R.string.xyts_direct_trade_order_time, bean.getTransTime()));
    }

    /**
     * Holds the three text views of one order row.
     */
    public static class EarningDetailHolder extends XytsViewHolder {
        private TextView mNumTv;
        private TextView mMoneyTv;
        private TextView mTimeTv;

        public EarningDetailHolder(View itemView) {
            super(itemView);
            mNumTv = (TextView) getView(R.id.item_direct_trade_order_num_tv);
            mMoneyTv = (TextView) getView(R.id.item_direct_trade_order_money_tv);
            mTimeTv = (TextView) getView(R.id.item_direct_trade_order_time_tv);
        }
    }
}
