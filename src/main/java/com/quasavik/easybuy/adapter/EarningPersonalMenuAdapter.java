/*
 * Binds each personal-earnings menu row, showing the group name and the income from the bean. The
 * holder looks up its views once, so convert only sets text. The row has no click or image logic.
 */
package com.quasavik.easybuy.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quasavik.easybuy.R;
import com.quasavik.easybuy.base.XytsViewHolder;
import com.quasavik.easybuy.bean.EarningPersonalMenuBean;

import java.util.List;

public final class EarningPersonalMenuAdapter extends BaseQuickAdapter<EarningPersonalMenuBean, EarningPersonalMenuAdapter.EarningPersonalMenuHolder> {

    private Activity activity;

    public EarningPersonalMenuAdapter(Activity activity, List<EarningPersonalMenuBean> datas) {
        super(R.layout.item_earning_personal_menu, datas);
        this.activity = activity;
    }

    @Override
    protected void convert(EarningPersonalMenuHolder helper, EarningPersonalMenuBean item) {
        // Both values are shown as the bean returns them, with no formatting or null fallback.
        helper.mTitleTv.setText(item.getGroupName());
        helper.mMoneyTv.setText(item.getIncome());
    }

    /**
     * The IDs must match item_earning_personal_menu, the layout passed to the adapter's
     * constructor.
     */
    public static class EarningPersonalMenuHolder extends XytsViewHolder {

        private TextView mTitleTv;
        private TextView mMoneyTv;
        private ImageView mGapIv;

        /**
         * Runs once per inflated row; recycling reuses these references.
         */
        public EarningPersonalMenuHolder(View view) {
            super(view);
            mTitleTv = getView(R.id.item_earning_personal_menu_title_tv);
            mMoneyTv = getView(R.id.item_earning_personal_menu_money_tv);
            mGapIv = getView(R.id.item_earning_personal_menu_gap_iv);
        }
    }
}
