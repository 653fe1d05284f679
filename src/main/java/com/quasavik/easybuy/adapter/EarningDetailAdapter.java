/*
 * Binds each earnings-detail row by copying four strings from the bean into the row: the income
 * type, the creation time, the income label and the amount. The holder looks up its views once at
 * construction, so convert does no view lookups and only sets text. No click handling or image
 * loading takes place here.
 */
package com.quasavik.easybuy.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quasavik.easybuy.R;
import com.quasavik.easybuy.base.XytsViewHolder;
import com.quasavik.easybuy.bean.EarningDetailBean;

import java.util.List;

public final class EarningDetailAdapter extends BaseQuickAdapter<EarningDetailBean, EarningDetailAdapter.EarningDetailHolder> {

    private Activity activity;

    public EarningDetailAdapter(Activity active, List<EarningDetailBean> datas) {
        super(R.layout.item_earning_detail, datas);
        this.activity = active;
    }

    @Override
    protected void convert(EarningDetailHolder helper, EarningDetailBean item) {
        // The values are shown exactly as the bean returns them, with no formatting.
        helper.mTitleTv.setText(item.getIncomeTypeDesc());
        helper.mTimeTv.setText(item.getCreateTime());
        helper.mMoneyTitleTv.setText(item.getIncomeDesc());
        helper.mMoneyTv.setText(item.getIncome());
    }

    /**
     * The view IDs must exist in item_earning_detail, the layout passed to the adapter's
     * constructor.
     */
    public static class EarningDetailHolder extends XytsViewHolder {

        private TextView mTitleTv;
        private TextView mTimeTv;
        private TextView mMoneyTitleTv;
        private TextView mMoneyTv;
        private ImageView mGapIv;

        /**
         * Runs once per inflated row; recycled rows keep these references.
         */
        public EarningDetailHolder(View view) {
            super(view);
            mTitleTv = getView(R.id.item_earning_detail_title_tv);
            mTimeTv = getView(R.id.item_earning_detail_time_tv);
            mMoneyTitleTv = getView(R.id.item_earning_detail_money_title_tv);
            mMoneyTv = getView(R.id.item_earning_detail_money_tv);
            mGapIv = getView(R.id.item_earning_detail_gap_iv);
        }
    }
}
