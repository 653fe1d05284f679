/*
 * Binds the rows of a bank card picker. An item flagged as the add type shows only the add entry.
 * Every other item shows the card's icon, account name and description, plus a check mark when
 * selected. Card icons load through Glide with one options object built in the constructor and
 * shared by all rows.
 */
package com.quasavik.easybuy.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quasavik.easybuy.R;
import com.quasavik.easybuy.base.XytsViewHolder;
import com.quasavik.easybuy.bean.UserWithdrawBankCardBean;

import java.util.List;

public class UserSelectBankAdapter extends BaseQuickAdapter<UserWithdrawBankCardBean, UserSelectBankAdapter.SelectBankViewHolder> {

    private final Activity activity;
    /**
     * Built once: full disk caching, the same default image for placeholder and error, and a 15000
     * ms timeout.
     */
    private final RequestOptions options;

    public UserSelectBankAdapter(Activity activity, List<UserWithdrawBankCardBean> datas) {
        super(R.layout.item_user_select_bank_layout, datas);
        this.activity = activity;
        options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.img_default_tab_home_module_two)
                .error(R.drawable.img_default_tab_home_module_two)
                .timeout(15 * 1000);
    }

    @Override
    protected void convert(SelectBankViewHolder holder, UserWithdrawBankCardBean item) {
        // Each branch sets both containers' visibility, because holders are recycled between add
        // rows and card rows.
        if (item.isTypeAdd()) {
            holder.mContainerAddTv.setVisibility(View.VISIBLE);
            holder.mContainerNormalLl.setVisibility(View.GONE);
        } else {
            // GONE rather than INVISIBLE, so an unselected card leaves no space for the check
            // mark.
            holder.mSelectIv.setVisibility(item.isSelected() ? View.VISIBLE : View.GONE);
            holder.mContainerAddTv.setVisibility(View.GONE);
            holder.mContainerNormalLl.setVisibility(View.VISIBLE);
            holder.mTitleTv.setText(item.getBankAccountName());
            holder.mDesTv.setText(item.getCardDesc());
            // The load follows the activity's lifecycle; a null or failing URL shows the default
            // image set in options.
            Glide.with(activity)
                    .load(item.getImgUrl())
                    .apply(options)
                    .into(holder.mIconIv);
        }
    }

    public static class SelectBankViewHolder extends XytsViewHolder {
        private LinearLayout mContainerNormalLl;
        private ImageView mIconIv;
        private TextView mTitleTv;
        private TextView mDesTv;
        private ImageView mSelectIv;
        private TextView mContainerAddTv;
        private ImageView mGapIv;

        public SelectBankViewHolder(View itemView) {
            super(itemView);
            mContainerNormalLl = getView(R.id.item_user_select_bank_container_normal_ll);
            mIconIv = getView(R.id.item_user_select_bank_icon_iv);
            mTitleTv = getView(R.id.item_user_select_bank_title_tv);
            mDesTv = getView(R.id.item_user_select_bank_des_tv);
            mSelectIv = getView(R.id.item_user_select_bank_select_iv);
            mContainerAddTv = getView(R.id.item_user_select_bank_container_add_tv);
            mGapIv = getView(R.id.item_user_select_bank_gap_iv);
        }
    }
}
