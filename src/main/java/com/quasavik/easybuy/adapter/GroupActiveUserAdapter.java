/*
 * Binds rows of active group users. Each row shows a Glide-loaded avatar, the name, the level and
 * the phone number, plus two label and count lines for activated and opened shops. The labels and
 * counts both come from the bean and are joined with MessageFormat. The avatar options are built
 * once and shared by all rows.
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
import com.quasavik.easybuy.bean.GroupActiveUserBean;

import java.text.MessageFormat;
import java.util.List;

public final class GroupActiveUserAdapter extends BaseQuickAdapter<GroupActiveUserBean, GroupActiveUserAdapter.GroupActiveUserHolder> {

    private Activity activity;
    /**
     * Built lazily on the first bind and reused for every row.
     */
    private RequestOptions options;

    public GroupActiveUserAdapter(Activity active, List<GroupActiveUserBean> datas) {
        super(R.layout.item_group_active_user, datas);
        this.activity = active;
    }

    @Override
    protected void convert(GroupActiveUserHolder helper, GroupActiveUserBean item) {
        // Ties the load to the activity's lifecycle; on failure the default head drawable is
        // shown.
        Glide.with(activity).load(item.getHeadImgPath()).apply(getOptions()).into(helper.mUserHeadIv);
        helper.mUserNameTv.setText(item.getName());
        helper.mUserLevelTv.setText(item.getLevel());
        // The phone is shown as given. The shop lines below use an ASCII colon, e.g. "Activated"
        // and "3" give "Activated:3".
        helper.mUserPhoneTv.setText(item.getPhoneNo());

        // 激活店铺数
        helper.mActiveShopNumTv.setText(MessageFormat.format("{0}:{1}", item.getActivationDesc(), item.getActivationCustCount()));
        // 开通店铺数
        helper.mOpenShopNumTv.setText(MessageFormat.format("{0}:{1}", item.getOpenDesc(), item.getOpenCustCount()));
    }

    /**
     * The options use disk caching for all data, the head drawable as placeholder and error image,
     * and a 15000 ms timeout.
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
     * Resolves all seven views once per inflated row.
     */
    public static class GroupActiveUserHolder extends XytsViewHolder {

        private ImageView mUserHeadIv;
        private TextView mUserNameTv;
        private TextView mUserLevelTv;
        private TextView mUserPhoneTv;
        private TextView mActiveShopNumTv;
        private TextView mOpenShopNumTv;

        private ImageView mGapIv;

        /**
         * The IDs must exist in item_group_active_user, the layout passed to the adapter's
         * constructor.
         */
        public GroupActiveUserHolder(View view) {
            super(view);
            mUserHeadIv = getView(R.id.item_group_active_user_head_iv);
            mUserNameTv = getView(R.id.item_group_active_user_name_tv);
            mUserLevelTv = getView(R.id.item_group_active_user_level_tv);
            mUserPhoneTv = getView(R.id.item_group_active_user_phone_tv);
            mActiveShopNumTv = getView(R.id.item_group_active_active_shop_num_tv);
            mOpenShopNumTv = getView(R.id.item_group_active_open_shop_num_tv);
            mGapIv = getView(R.id.item_group_active_gap_iv);
        }
    }
}
