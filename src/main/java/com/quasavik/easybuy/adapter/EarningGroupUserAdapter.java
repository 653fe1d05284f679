/*
 * Binds rows of group users: a Glide-loaded avatar, the name, the level, and a description label.
 * The label is picked by the isKpiPage flag, which is given once to the constructor. So every row
 * in one adapter shows the same label text, and a KPI page and a normal earnings page each need
 * their own adapter instance. Image options are built once and reused for every row.
 */
package com.quasavik.easybuy.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quasavik.easybuy.R;
import com.quasavik.easybuy.base.XytsViewHolder;
import com.quasavik.easybuy.bean.EarningGroupUserBean;

import java.util.List;

public final class EarningGroupUserAdapter extends BaseQuickAdapter<EarningGroupUserBean, EarningGroupUserAdapter.EarningGroupUserHolder> {

    private Activity activity;
    private RequestOptions options;
    /**
     * Final, so the label choice cannot change after construction; a different page type needs a
     * new adapter.
     */
    private final boolean isKpiPage;

    public EarningGroupUserAdapter(Activity activity, boolean isKpiPage, List<EarningGroupUserBean> list) {
        super(R.layout.item_earning_group_user, list);
        this.activity = activity;
        this.isKpiPage = isKpiPage;
    }

    @Override
    protected void convert(EarningGroupUserHolder helper, EarningGroupUserBean item) {
        // A missing or failing avatar URL falls back to the default head drawable set in
        // getOptions.
        Glide.with(activity).load(item.getHeadImg()).apply(getOptions()).into(helper.mHeadIv);
        helper.mNameTv.setText(item.getName());
        helper.mLevelTv.setText(item.getLevel());
        // 先对KPI页面特殊处理这里
        if (isPageTypeOfKpi()) {
            // KPI pages show the group-money heading, while all other pages show the generic
            // earnings-detail text.
            helper.mEarningDesTv.setText(R.string.xyts_group_kpi_title_group_money_container);
        } else {
            helper.mEarningDesTv.setText(R.string.xyts_earning_group_des_detail);
        }
    }

    /**
     * Creates the options on first use and returns that one instance afterwards: disk caching for
     * all data, the head drawable as placeholder and error image, and a 15000 ms timeout.
     */
    private RequestOptions getOptions() {
        if (options == null) {
            options = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.icon_earning_user_head)
                    .error(R.drawable.icon_earning_user_head)
                    .timeout(15 * 1000);
        }
        return options;
    }

    /**
     * Reads the constructor flag; convert goes through this method instead of reading the field
     * directly.
     */
    private boolean isPageTypeOfKpi() {
        return isKpiPage;
    }

    /**
     * Resolves the row's views once per inflated layout.
     */
    public static class EarningGroupUserHolder extends XytsViewHolder {

        private ImageView mHeadIv;
        private TextView mNameTv;
        private TextView mLevelTv;
        private ImageView mGapIv;
        private TextView mEarningDesTv;

        public EarningGroupUserHolder(View view) {
            super(view);
            mHeadIv = getView(R.id.item_earning_group_user_head_iv);
            mNameTv = getView(R.id.item_earning_group_user_name_tv);
            mLevelTv = getView(R.id.item_earning_group_user_level_tv);
            mGapIv = getView(R.id.item_earning_group_user_gap_iv);
            mEarningDesTv = getView(R.id.item_earning_group_user_earning_des_tv);
        }
    }
}
