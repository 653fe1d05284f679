/*
 * Binds one dated row of a user's earnings. Each row shows the count date, then two label and
 * value pairs: one for transactions and one for income. All values come straight from the bean as
 * text. The holder resolves its views once, so convert only assigns strings.
 */
package com.quasavik.easybuy.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quasavik.easybuy.R;
import com.quasavik.easybuy.base.XytsViewHolder;
import com.quasavik.easybuy.bean.EarningUserItemDetailBean;

import java.util.List;

public final class EarningUserAdapter extends BaseQuickAdapter<EarningUserItemDetailBean, EarningUserAdapter.EarningUserItemDetailHolder> {

    private Activity activity;

    public EarningUserAdapter(Activity activity, List<EarningUserItemDetailBean> datas) {
        super(R.layout.item_earning_user_detail, datas);
        this.activity = activity;
    }

    @Override
    protected void convert(EarningUserItemDetailHolder helper, EarningUserItemDetailBean item) {
        // The date is shown as given; no parsing or formatting happens here.
        helper.mTimeTv.setText(item.getCountDate());

        // The labels come from the bean, not from string resources, so their wording is decided
        // wherever the data is produced.
        helper.mTradeNumTitleTv.setText(item.getTransDesc());
        helper.mTradeNumTv.setText(item.getTransAmount());

        // The income pair mirrors the transaction pair: a label from getIncomeDesc and an amount
        // from getIncomeAmount.
        helper.mEarningNumTitleTv.setText(item.getIncomeDesc());
        helper.mEarningNumTv.setText(item.getIncomeAmount());

    }

    public static class EarningUserItemDetailHolder extends XytsViewHolder {

        private TextView mTimeTv;
        private TextView mTradeNumTitleTv;
        private TextView mTradeNumTv;
        private TextView mEarningNumTitleTv;
        private TextView mEarningNumTv;
        private ImageView mGapIv;

        /**
         * Called once per inflated row, and the fields are reused across binds.
         */
        public EarningUserItemDetailHolder(View view) {
            super(view);
            mTimeTv = getView(R.id.item_earning_user_detail_time_tv);
            mTradeNumTitleTv = getView(R.id.item_earning_user_detail_trade_num_title_tv);
            mTradeNumTv = getView(R.id.item_earning_user_detail_trade_num_tv);
            mEarningNumTitleTv = getView(R.id.item_earning_user_detail_earning_num_title_tv);
            mEarningNumTv = getView(R.id.item_earning_user_detail_earning_num_tv);
            mGapIv = getView(R.id.item_earning_group_user_detail_gap_iv);
        }
    }
}
