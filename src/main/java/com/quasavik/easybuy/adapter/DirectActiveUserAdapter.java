/*
 * Lists directly activated users as cards. Each card has a head image loaded with Glide, the name,
 * a description joined with a customer number, and two title/value pairs for activation time and
 * serial number. All text comes from the bean unchanged, and each title is shown next to its
 * value.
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
import com.quasavik.easybuy.bean.DirectActiveUserBean;

import java.text.MessageFormat;
import java.util.List;

public final class DirectActiveUserAdapter
        extends BaseQuickAdapter<DirectActiveUserBean, DirectActiveUserAdapter.DirectActiveUserHolder> {
    /**
     * Used as the Glide owner, so image loads follow this activity's lifecycle.
     */
    private Activity activity;
    private RequestOptions options;

    public DirectActiveUserAdapter(Activity activity, List<DirectActiveUserBean> data) {
        super(R.layout.item_direct_active_user, data);
        this.activity = activity;
    }

    @Override
    protected void convert(DirectActiveUserHolder holder, DirectActiveUserBean bean) {
        // Loads the head image with the shared options. A missing or failing image shows the
        // default head picture.
        Glide.with(activity)
                .load(bean.getHeadImgPath())
                .apply(getOptions())
                .into(holder.mUserHeadIv);
        holder.mUserNameTv.setText(bean.getCustName());
        // Joins description and number with " : ". For description D and number N, the text is "D
        // : N".
        holder.mShopNumTv.setText(MessageFormat.format("{0} : {1}",
                bean.getCustDesc(), bean.getCustomerNo()));
        holder.mTimeTitleTv.setText(bean.getActivationName());
        holder.mTimeDesTv.setText(bean.getActivationTime());
        holder.mSerialTitleTv.setText(bean.getPosSnName());
        holder.mSerialDesTv.setText(bean.getPosSn());
    }

    /**
     * Builds the options on the first call and returns the same instance afterwards. It caches on
     * disk, uses the default head picture as placeholder and error image, and times out after
     * 15000 ms.
     */
    private RequestOptions getOptions() {
        if (null == options) {
            options = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.icon_earning_user_head)
                    .error(R.drawable.icon_earning_user_head)
                    .timeout(15000);
        }
        return options;
    }

    public static class DirectActiveUserHolder extends XytsViewHolder {
        private ImageView mUserHeadIv;
        private TextView mUserNameTv;
        private TextView mShopNumTv;
        private TextView mTimeTitleTv;
        private TextView mTimeDesTv;
        private TextView mSerialTitleTv;
        private TextView mSerialDesTv;
        private ImageView mBottomGapIv;

        /**
         * Fetches each view through the base holder's getView and casts it to the expected widget
         * type.
         */
        public DirectActiveUserHolder(View itemView) {
            super(itemView);
            mUserHeadIv = (ImageView) getView(R.id.item_direct_active_user_head_iv);
            mUserNameTv = (TextView) getView(R.id.item_direct_active_user_name_tv);
            mShopNumTv = (TextView) getView(R.id.item_direct_active_shop_num_tv);
            mTimeTitleTv = (TextView) getView(R.id.item_direct_active_time_title_tv);
            mTimeDesTv = (TextView) getView(R.id.item_direct_active_time_des_tv);
            mSerialTitleTv = (TextView) getView(R.id.item_direct_active_serial_title_tv);
            mSerialDesTv = (TextView) getView(R.id.item_direct_active_serial_des_tv);
            mBottomGapIv = (ImageView) getView(R.id.item_direct_active_bottom_gap_iv);
        }
    }
}
